// Stand-in for the Boogoob UHF (RFID) reader protocol library (a device): value conversions.
package com.boogoob.uhf.protocol.utils;

public final class ProtocolUtils {

    private ProtocolUtils() {
    }

    /**
     * The PA power value for a power given in dBm, e.g. "26" or "26.5" (whole dBm).
     */
    public static int dbmToPaPower(String dbm) {
        return (int) Double.parseDouble(dbm.trim());
    }
}
