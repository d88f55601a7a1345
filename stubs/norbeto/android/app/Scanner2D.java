// Stand-in for the Norbeto 2D scan engine driver (a device): opens nothing and reports no scans.
package norbeto.android.app;

import android.content.Context;

public class Scanner2D {

    public void doOpen(Context context) {
    }

    public void doClose() {
    }

    public void doStart() {
    }

    public void doStop() {
    }

    public void doSetValue(int key, int value) {
    }

    public void setTimeout(int timeout) {
    }

    public void resetTrigger() {
    }

    public void setParameter(int parameter) {
    }

    public void setCallback(NorbetoJNI.ScanCallBack callback) {
    }
}
