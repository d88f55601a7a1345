/*
 * Adapts RongQiSupplier for one model whose native library name and platform number depend on the
 * API level. The hardware keys are not switched through provider but by broadcast. Each button
 * sends the com.norbeto.disable_keypad action with a boolean extra holding the inverse of enabled
 * and a string extra naming the key. Touch-screen and indicator calls go to provider, the latter
 * after the light index is mapped.
 */
package norbeto.android.app.pda;

import android.content.Intent;
import android.os.Build;

public class NorbetoH8 extends RongQiSupplier {

    public NorbetoH8(Factory factory) {
        super(factory);
    }

    /**
     * API 23 exactly picks the m library, any later level the o library, and anything earlier the
     * base name.
     */
    @Override
    protected String getSoName() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return "kaicomh8m";
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return "kaicomh8o";
        }
        return "kaicomh8";
    }

    /**
     * Above API 22 the platform is fixed at 3; at API 22 or below the superclass value is kept.
     */
    @Override
    public int getPlatform() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return 3;
        }
        return super.getPlatform();
    }

    /**
     * Throwable is caught, so any failure inside provider, including a linkage error, is only
     * printed.
     */
    @Override
    public void setTouchScreenEnabled(boolean enabled) {
        try {
            provider.setTouchScreenEnabled(enabled);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports false whatever setTouchScreenEnabled last received.
     */
    @Override
    public boolean isTouchScreenEnabled() {
        return false;
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_keypad");
        intent.putExtra("com.norbeto.disable_keypad", !enabled);
        intent.putExtra("norbeto_disable_keypad_string", "3");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setMenuButtonEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_keypad");
        intent.putExtra("com.norbeto.disable_keypad", !enabled);
        intent.putExtra("norbeto_disable_keypad_string", "82");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {
        Intent intent = new Intent("com.norbeto.disable_keypad");
        intent.putExtra("com.norbeto.disable_keypad", !enabled);
        intent.putExtra("norbeto_disable_keypad_string", "4");
        getContext().sendBroadcast(intent);
    }

    /**
     * Index 1, 2 and 3 become 48, 80 and 96, and any other index becomes 0.
     */
    @Override
    public void setIndicatorLightStatus(int lightIndex, boolean lightOn) {
        int light;
        switch (lightIndex) {
            case 3:
                light = 96;
                break;
            case 1:
                light = 48;
                break;
            case 2:
                light = 80;
                break;
            default:
                light = 0;
                break;
        }
        provider.setIndicatorLightStatus(light, lightOn);
    }
}
