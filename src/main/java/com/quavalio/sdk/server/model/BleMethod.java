package com.quavalio.sdk.server.model;

/**
 * How a ring is named in a connect/reset call: by its Bluetooth name or its address.
 */
public enum BleMethod {
    NAME, MAC
}
