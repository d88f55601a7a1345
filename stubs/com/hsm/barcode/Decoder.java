// Stand-in for the Honeywell (HSM) scan engine decoder (a device): there is no decoder library
// here, so connecting fails and nothing is decoded.
package com.hsm.barcode;

public class Decoder {

    public void connectDecoderLibrary() throws DecoderException {
        throw new DecoderException("no HSM decoder on this device");
    }

    public void disconnectDecoderLibrary() throws DecoderException {
    }

    public void setDecoderListeners(DecoderListener listener) {
    }

    public void waitForDecodeTwo(int timeout, DecodeResult result) throws DecoderException {
        result.length = 0;
    }

    public byte[] getBarcodeByteData() {
        return new byte[0];
    }

    public void disableSymbology(int symbology) throws DecoderException {
    }
}
