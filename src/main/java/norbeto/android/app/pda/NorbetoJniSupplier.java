/*
 * Base for suppliers backed by a native library. The constructor loads the library that getSoName
 * names, and touch-screen and indicator calls go straight to provider.
 */
package norbeto.android.app.pda;

import norbeto.android.sdk.PDALog;

public abstract class NorbetoJniSupplier extends NorbetoPDASupplier {
    private static final String TAG = "NorbetoJniSupplier";

    public NorbetoJniSupplier(Factory factory) {
        super(factory);
        loadSoLibrary();
    }

    /**
     * Runs from the constructor, after super(factory) but before any subclass field is
     * initialised, so getSoName must not read subclass instance state. A missing library makes
     * System.loadLibrary throw UnsatisfiedLinkError, which fails construction.
     */
    private void loadSoLibrary() {
        String soName = getSoName();
        System.loadLibrary(soName);
        PDALog.d("load so ---> " + soName);
    }

    protected abstract String getSoName();

    @Override
    public boolean isTouchScreenEnabled() {
        return provider.isTouchScreenEnabled();
    }

    @Override
    public void setIndicatorLightStatus(int lightIndex, boolean lightOn) {
        provider.setIndicatorLightStatus(lightIndex, lightOn);
    }


}
