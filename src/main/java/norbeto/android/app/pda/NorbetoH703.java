/*
 * Adapts RongQiSupplier for one model. It names its native library, forwards the home, menu and
 * back switches straight to provider, and maps the indicator light index to a device value before
 * forwarding it.
 */
package norbeto.android.app.pda;

public class NorbetoH703 extends RongQiSupplier {

    public NorbetoH703(Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "kaicomh703";
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        provider.setHomeButtonEnabled(enabled);
    }

    @Override
    public void setMenuButtonEnabled(boolean enabled) {
        provider.setMenuButtonEnabled(enabled);
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {
        provider.setBackButtonEnabled(enabled);
    }

    /**
     * Index 1, 2 and 3 become 48, 64 and 144, and any other index becomes 0; lightOn is passed
     * unchanged.
     */
    @Override
    public void setIndicatorLightStatus(int lightIndex, boolean lightOn) {
        int light;
        switch (lightIndex) {
            case 3:
                light = 144;
                break;
            case 1:
                light = 48;
                break;
            case 2:
                light = 64;
                break;
            default:
                light = 0;
                break;
        }
        provider.setIndicatorLightStatus(light, lightOn);
    }
}
