/*
 * Supplies PDASupplier.Factory instances that pair a NorbetoBroadcastProvider with a broadcast
 * scanner; the two variants differ only in which scanner class createScanner returns. Callers
 * obtain them through the two static methods, since the implementing classes are private.
 */
package norbeto.android.app;

import android.content.Context;

import norbeto.android.app.pda.PDASupplier;
import norbeto.android.app.provider.NorbetoBroadcastProvider;
import norbeto.android.app.provider.PDAProvider;
import norbeto.android.app.scanner.NorbetoBroadcastScanner;
import norbeto.android.app.scanner.NewScannerBroadcastScanner;
import norbeto.android.app.scanner.Scanner;

/**
 * Chooses between the broadcast scanner implementations; both variants use the same
 * NorbetoBroadcastProvider.
 */
public final class PDASupplierFactory {
	
	/**
	 * Keeps the context given at creation for the provider; createScanner instead uses the context
	 * passed to it and ignores its model argument.
	 */
	private static class BroadcastPDASupplierFactory implements PDASupplier.Factory {
		private Context context;
		
		BroadcastPDASupplierFactory(Context context) {
			this.context = context;
		}

		@Override
		public PDAProvider createProvider() {
			return new NorbetoBroadcastProvider(context);
		}

		@Override
		public Scanner createScanner(Context context, ScannerModel model) {
			return new NorbetoBroadcastScanner(context);
		}
	}
	
	/**
	 * Inherits createProvider, so both variants build the same provider.
	 */
	private static class NewBroadcastPDASupplierFactory extends BroadcastPDASupplierFactory {
		NewBroadcastPDASupplierFactory(Context context) {
			super(context);
		}

		@Override
		public Scanner createScanner(Context context, ScannerModel model) {
			return new NewScannerBroadcastScanner(context);
		}
	}
	
	public static PDASupplier.Factory createBroadcastSupplierFactory(Context context) {
		return new BroadcastPDASupplierFactory(context);
	}
	
	public static PDASupplier.Factory createNewBroadcastSupplierFactory(Context context) {
		return new NewBroadcastPDASupplierFactory(context);
	}
}
