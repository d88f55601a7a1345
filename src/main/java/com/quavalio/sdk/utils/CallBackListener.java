package com.quavalio.sdk.utils;

import com.quavalio.sdk.pojo.ScanData;

/**
 * Receives each code a ring scans, as text and with the ring's data.
 */
public interface CallBackListener {

    void scanCode(String data);

    void scanCode(ScanData scanData);
}
