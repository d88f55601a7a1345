// Stand-in for the camera driver of the QR capture screen (the camera is a device): opening and
// closing the driver touch no camera; codes reach the screen only when fed to its
// CaptureActivityHandler.
package com.bralaren.pinanda.qrscan.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
    }

    public void closeDriver() {
    }
}
