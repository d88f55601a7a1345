/*
 * Adapts RongQiSupplier for one model. It chooses the native library by API level, with API 23 and
 * above using the n name, and translates indicator indexes into device values.
 */
package norbeto.android.app.pda;

import android.os.Build;

public class NorbetoK2 extends RongQiSupplier {

    public NorbetoK2(Factory factory) {
        super(factory);
    }

    @Override
    protected String getSoName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return "kaicomk2n";
        }
        return "kaicomk2";
    }

    /**
     * Index 2 to 6 map to 80, 96, 128, 64 and 144. Index 1 and any unknown index fall to the
     * default 48.
     */
    @Override
    public void setIndicatorLightStatus(int lightIndex, boolean lightOn) {
        int keyCode;
        switch (lightIndex) {
            case 2:
                keyCode = 80;
                break;
            case 3:
                keyCode = 96;
                break;
            case 4:
                keyCode = 128;
                break;
            case 5:
                keyCode = 64;
                break;
            case 6:
                keyCode = 144;
                break;
            default:
                keyCode = 48;
                break;
        }
        provider.setIndicatorLightStatus(keyCode, lightOn);
    }
}
