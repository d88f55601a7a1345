// Stand-in for the HSM scan engine's decode result (a device): length of the decoded data.
package com.hsm.barcode;

public class DecodeResult {

    public int length;
}
