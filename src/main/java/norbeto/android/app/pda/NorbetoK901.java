/*
 * Builds on the parent supplier for the K901. It adds a fallback source for the machine code and
 * translates the shared light codes into device values before passing them to the provider.
 */
package norbeto.android.app.pda;

import android.os.Build;
import android.text.TextUtils;

public class NorbetoK901 extends RongQiSupplier {

    public NorbetoK901(Factory factory) {
        super(factory);
    }

    @Override
    public String getMachineCode() {
        String serial = super.getMachineCode();
        // Build.getSerial, available from API 26, is tried only when the parent returns null or
        // empty. On older releases the empty result is returned unchanged.
        if (TextUtils.isEmpty(serial)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            }
        }
        return serial;
    }

    @Override public void setIndicatorLightStatus(int lightsColor, boolean isOn) {
        int norbetoColor = 0;
        // Codes 1, 2 and 3 become 0x30, 0x40 and 0x90; any other code passes 0 to the provider.
        switch (lightsColor) {
            case 1:
                norbetoColor = 0x30;
                break;
            case 2:
                norbetoColor = 0x40;
                break;
            case 3:
                norbetoColor = 0x90;
                break;
        }
        provider.setIndicatorLightStatus(norbetoColor, isOn);
    }

    @Override protected String getSoName() {
        return "kaicomk901";
    }
}
