/*
 * Extends NorbetoJniSupplier directly, so indicator calls and the touch-screen query still go to
 * provider. The system-scan, key wake-up, touch-screen and auto screen lock setters do nothing,
 * and the matching getters return fixed values.
 */
package norbeto.android.app.pda;

public class NorbetoK50 extends NorbetoJniSupplier {

    public NorbetoK50(Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "norbeto50";
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean reboot) {
        // do nothing
    }

    @Override
    public void configKeyWakeUp(int keyCode) {
        // do nothing
    }

    @Override
    public int getKeyWakeUpStatus() {
        return 0;
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        return true;
    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {
    }

    @Override
    public void setAutoScreenLockEnabled(boolean autoScreenLockEnabled) {
    }

    /**
     * Reports true in every case, because setAutoScreenLockEnabled above stores nothing.
     */
    @Override
    public boolean isAutoScreenLockEnabled() {
        return true;
    }

}
