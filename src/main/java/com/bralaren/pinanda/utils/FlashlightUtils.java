/*
 * destroy releases the static camera once and clears the field, so calling it again does nothing.
 */
package com.bralaren.pinanda.utils;

import android.hardware.Camera;

/**
 * 闪光灯：打开闪光灯时占用的相机，在页面销毁时释放。
 */
public class FlashlightUtils {

    private static Camera camera;

    public static synchronized void destroy() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
