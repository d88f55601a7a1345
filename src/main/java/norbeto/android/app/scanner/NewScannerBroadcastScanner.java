/*
 * Extends NorbetoBroadcastScanner so that turning the scanner on first broadcasts a tone setting
 * of false and then sends the usual on request; everything else is inherited.
 */
package norbeto.android.app.scanner;

import android.content.Context;
import android.content.Intent;

import norbeto.android.sdk.PDALog;

public class NewScannerBroadcastScanner extends NorbetoBroadcastScanner
{
    private static final String NORBETO_ENABLE_SCANNER_MESSAGE_TONE = "com.norbeto.enable.scannerMessage.tone";
    private final Context context;

    public NewScannerBroadcastScanner(Context context)
    {
        // The parent constructor already registers the receiver; the context is kept again here
        // because the parent's field is private.
        super(context);
        this.context = context;
    }

    @Override
    public void scannerOn()
    {
        PDALog.trace();
        Intent intent = new Intent(NORBETO_ENABLE_SCANNER_MESSAGE_TONE);
        intent.putExtra(NORBETO_ENABLE_SCANNER_MESSAGE_TONE, false);
        context.sendBroadcast(intent);
        super.scannerOn();
    }
}
