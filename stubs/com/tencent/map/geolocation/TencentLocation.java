// Stand-in for the Tencent location SDK (location, a device/host service): a position fix.
package com.tencent.map.geolocation;

public interface TencentLocation {

    double getLatitude();

    double getLongitude();
}
