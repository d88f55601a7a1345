/*
 * A scanner that does nothing: every command is a no-op, and both state queries return false.
 */
package com.norbeto.device;

/**
 * 一个空的扫描器
 */
@Deprecated
public final class EmptyScanner implements Scanner {
    /**
     * The callback is discarded, so it will never be invoked.
     */
    @Override
    public void setScanCallback(ScanCallback callback) {
    }

    @Override
    public void setScannerTimeout(int timeout) {
    }

    @Override
    public void scannerOn() {
    }

    @Override
    public void scannerOff() {
    }

    @Override
    public void startScanner() {
    }

    @Override
    public void stopScanner() {
    }

    @Override
    public boolean isScanning() {
        return false;
    }

    @Override
    public boolean is2DScanner() {
        return false;
    }


}
