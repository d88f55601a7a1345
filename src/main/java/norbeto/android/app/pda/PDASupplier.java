/*
 * Adds scanner access, lifecycle hooks and a factory to the provider contract. The factory builds
 * the provider first and the scanner later, from a scanner model.
 */
package norbeto.android.app.pda;

import android.content.Context;

import norbeto.android.app.ApiMethod;
import norbeto.android.app.ScannerModel;
import norbeto.android.app.provider.PDAProvider;
import norbeto.android.app.scanner.Scanner;

public interface PDASupplier extends PDAProvider {

    Scanner getScanner();

    @ApiMethod void onCreate();

    @ApiMethod void onDestroy();

    interface Factory {
        PDAProvider createProvider();
        Scanner createScanner(Context context, ScannerModel model);
    }
}
