// Stand-in for the Tencent location SDK (location, a device/host service): there is no
// location service here, so a request never yields a fix and the listener is not called.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Looper;

public class TencentLocationManager {

    private static TencentLocationManager instance;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * Asks for one fix; reports none.
     */
    public void requestSingleFreshLocation(Object request, TencentLocationListener listener, Looper looper) {
    }
}
