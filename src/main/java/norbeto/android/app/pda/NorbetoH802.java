/*
 * Adapts RongQiSupplier for one model with a fixed platform number of 3 and a fixed HN5600 scanner
 * model. USB debugging and browser switches are forwarded directly to provider.
 */
package norbeto.android.app.pda;

import norbeto.android.app.ScannerModel;

public class NorbetoH802 extends RongQiSupplier {

    public NorbetoH802(Factory factory) {
        super(factory);
    }

    @Override
    public int getPlatform() {
        return 3;
    }

    @Override
    protected String getSoName() {
        return "kaicomh802";
    }

    @Override
    public ScannerModel getScannerModel() {
        return ScannerModel.HN5600;
    }

    @Override
    public void setUsbDebugEnabled(boolean enabled) {
        provider.setUsbDebugEnabled(enabled);
    }

    @Override
    public boolean isUsbDebuggable() {
        return provider.isUsbDebuggable();
    }

    @Override
    public void setBrowserEnabled(boolean enabled) {
        provider.setBrowserEnabled(enabled);
    }
}
