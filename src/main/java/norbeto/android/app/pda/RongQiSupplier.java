/*
 * Abstract device supplier that carries out most controls by sending Android intents instead of
 * native calls. Machine code, reboot, shutdown, clock, scan-message, screen-lock and random-event
 * requests are started as services in one fixed target package. Touch-screen and key wake-up
 * changes are broadcast. Button, wake-up and indicator-light state goes to the inherited provider.
 * Screen-lock, install and (on newer releases) wake-up state are read from Settings.Global. The
 * machine code is read back from a file rather than from the service that sets it.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import norbeto.android.app.Utils;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.sdk.PDALog;

public abstract class RongQiSupplier extends NorbetoJniSupplier {
    private static final String TAG = "RongQiSupplier";

    public RongQiSupplier(Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        return "";
    }

    @Override
    public void setMachineCode(String machineCode) {
        setRongQiMachineCode(machineCode);
    }

    @Override
    public String getMachineCode() {
        return getRongQiMachineCode();
    }

    @Override
    public void reboot() {
        rongQiReboot();
    }

    @Override
    public void shutdown() {
        rongQiShutdown();
    }

    @Override
    public void setSystemTime(long newTime) {
        // The time travels as a decimal string, not as a long extra, so the receiving service has
        // to parse it.
        Intent intent = new Intent("com.kaili.setsystemtime");
        intent.putExtra("time", String.valueOf(newTime));
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    @Override
    public void setSystemScanEnabled(boolean allow, boolean allowEnter) {
        if (allowEnter) {
            Intent intent = new Intent("com.norbeto.disable.scan.message.enter");
            intent.putExtra("com.norbeto.disable.scan.message.enter", !allow);
            intent.setPackage("com.android.kailibtest");
            getContext().startService(intent);
        } else {
            Intent intent = new Intent("com.norbeto.disable.scan.message");
            intent.putExtra("com.norbeto.disable.scan.message", !allow);
            intent.setPackage("com.android.kailibtest");
            getContext().startService(intent);
        }
    }

    @Override
    public void setAutoScreenLockEnabled(boolean enable) {
        Intent intent = new Intent("com.norbeto.disable.screen_lock");
        // Inverted like the scan flag: enable=true sends disable=false.
        intent.putExtra("com.norbeto.disable.screen_lock", !enable);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        // Settings.Global only exists from API 17 (JELLY_BEAN_MR1), so older systems always report
        // the lock as enabled. An absent setting defaults to 1 and also counts as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }
        return Settings.Global.getInt(getContext().getContentResolver(), "screen_lock_on", 1) == 1;
    }

    @Override
    public void setTouchScreenEnabled(boolean enable) {
        // The first broadcast is limited to the system UI package, the second goes to any
        // receiver. Both carry the inverted flag. The provider is updated last so that its stored
        // state matches what was broadcast.
        Intent intent = new Intent("com.norbeto.tp.lock.change");
        intent.putExtra("com.norbeto.tp.lock.change", !enable);
        intent.setPackage("com.android.systemui");
        getContext().sendBroadcast(intent);
        Intent intent1 = new Intent("com.norbeto.disable.touch_screen");
        intent1.putExtra("com.norbeto.disable.touch_screen", !enable);
        getContext().sendBroadcast(intent1);
        provider.setTouchScreenEnabled(enable);
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return provider.isHomeButtonEnabled();
    }

    @Override
    public boolean isMenuButtonEnabled() {
        return provider.isMenuButtonEnabled();
    }

    @Override
    public boolean isBackButtonEnabled() {
        return provider.isBackButtonEnabled();
    }

    @Override
    public void setHomeButtonEnabled(boolean enable) {
        provider.setHomeButtonEnabled(enable);
    }

    @Override
    public void setMenuButtonEnabled(boolean enable) {
        provider.setMenuButtonEnabled(enable);
    }

    @Override
    public void setBackButtonEnabled(boolean enable) {
        provider.setBackButtonEnabled(enable);
    }

    @Override
    public boolean isAllowInstallThirdPackages() {
        // Same API-level guard and default as isAutoScreenLockEnabled: old systems and an unset
        // value both report installs as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }
        return Settings.Global.getInt(getContext().getContentResolver(), "install_enabled", 1) == 1;
    }

    @Override
    public void configKeyWakeUp(int mode) {
        // The provider is updated before the broadcast. The broadcast flag is true only for mode
        // 0, so every other mode sends false. It is sent through the inherited context field
        // rather than getContext().
        provider.configKeyWakeUp(mode);
        Intent intent = new Intent("com.norbeto.enable.anykeyWakeUp");
        intent.putExtra("com.norbeto.enable.anykeyWakeUp", mode == 0);
        context.sendBroadcast(intent);
    }

    @Override
    public int getKeyWakeUpStatus() {
        // The test is strictly greater than O, so API 26 itself still asks the provider. Newer
        // releases read the global setting, which yields 1 when it is absent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O)
            return Settings.Global.getInt(getContext().getContentResolver(), "boogoob.anyKey.wakeup", 1);
        else
            return provider.getKeyWakeUpStatus();
    }

    @Override
    public void setIndicatorLightStatus(int which, boolean onOrOff) {
        int which2;
        // Maps indices 1–6 to the codes the provider expects; 1 and any unknown index fall back to
        // 0x30. For example, which=4 becomes 0x80 and is passed on with onOrOff unchanged.
        switch (which) {
            case 2:
                which2 = 0x40; // 64
                break;
            case 3:
                which2 = 0x90; // 144
                break;
            case 4:
                which2 = 0x80; // 128
                break;
            case 5:
                which2 = 0x50; // 80
                break;
            case 6:
                which2 = 0x60; // 96
                break;
            case 1:
            default:
                which2 = 0x30; // 48
                break;
        }
        provider.setIndicatorLightStatus(which2, onOrOff);
    }

    private void rongQiReboot() {
        Intent intent = new Intent("com.kaili.reboot");
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void rongQiShutdown() {
        Intent intent = new Intent("com.kaili.shutdown");
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    /**
     * The code is started as a service request and not written here. getRongQiMachineCode reads it
     * back from a file, so a value set here may not be readable at once.
     */
    private void setRongQiMachineCode(String macineCode) {
        Intent intent = new Intent("com.kaili.SetMachineCode");
        intent.putExtra("com.kaili.SetMachineCode", macineCode);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private String getRongQiMachineCode() {
        // Only the first line of the file is used. An empty file makes readLine return null, and
        // an IOException is logged and also leaves machineCode null; either way the null is passed
        // to Utils.notNullValue.
        InputStream inputStream = null;
        String machineCode = null;
        try {
            inputStream = new FileInputStream("/data/app/machine_code.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            machineCode = bufferedReader.readLine();
        } catch (IOException e) {
            PDALog.e(TAG, "getRongQiMachineCode", e);
        } finally {
            // Closing the underlying FileInputStream releases the file even though the reader
            // wrapping it is never closed. A failure to close is only printed and does not change
            // the result.
            if (inputStream != null){
                try{
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return Utils.notNullValue(machineCode);
    }

    @Override
    public PDAHelper getPDAHelper() {
        // A new helper is built on every call. It holds no state of its own and reaches the outer
        // supplier and its provider.
        return new RongQiPDAHelper();
    }

    private class RongQiPDAHelper implements PDAHelper {

        /**
         * On and off are sent as two separate methods that start the same action, with the boolean
         * extra set to true or false.
         */
        @Override
        public void setRandomTsEventOn(boolean on) {
            if (on) {
                rongQi_setRandomTsEventOn();
            } else {
                rongQi_setRandomTsEventOff();
            }
        }

        @Override
        public void setRandomTsEventTimeOut(int timeoutInSeconds) {
            rongQi_setRandomTsEventTimeOut(timeoutInSeconds);
        }

        /**
         * Battery adjustment and sampling are accepted but do nothing on this device.
         */
        @Override
        public void setBatteryAdjustValue(int value) {

        }

        @Override
        public void setBatterySampleOpen(boolean open) {

        }

        @Override
        public int getBatteryVoltage() {
            // Both queries forward to the provider's own helper and return 0 when the provider has
            // none, so 0 cannot be told apart from a real zero reading.
            PDAHelper helper = provider.getPDAHelper();
            if (helper != null) {
                return helper.getBatteryVoltage();
            } else {
                return 0;
            }
        }

        @Override
        public int getHardWareVersion() {
            PDAHelper helper = provider.getPDAHelper();
            if (helper != null) {
                return helper.getHardWareVersion();
            } else {
                return 0;
            }
        }
    }

    private void rongQi_setRandomTsEventOn() {
        Intent intent = new Intent("com.kaili.setRandomEvent");
        intent.putExtra("com.kaili.setRandomEvent", true);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void rongQi_setRandomTsEventOff() {
        Intent intent = new Intent("com.kaili.setRandomEvent");
        intent.putExtra("com.kaili.setRandomEvent", false);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

    private void rongQi_setRandomTsEventTimeOut(int sec) {
        Intent intent = new Intent("com.kaili.setRandomEventTimeOut");
        // The timeout is passed through as an int number of seconds, without checking its range.
        intent.putExtra("com.kaili.setRandomEventTimeOut", sec);
        intent.setPackage("com.android.kailibtest");
        getContext().startService(intent);
    }

}
