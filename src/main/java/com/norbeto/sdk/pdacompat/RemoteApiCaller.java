package com.norbeto.sdk.pdacompat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calls the PDA API server app (com.norbeto.pdacompat.apiserver.NorbetoApiProvider) through its
 * content provider. The target names the server side part ("callApiServer", "callServerScanner",
 * ...), method the API method; the answer is never null, so callers read it with defaults.
 */
public class RemoteApiCaller {

    private static final String AUTHORITY = "com.norbeto.pdacompat.apiserver";
    private static final Uri API_URI = Uri.parse("content://" + AUTHORITY);

    private final Context context;

    public RemoteApiCaller(Context context) {
        this.context = context;
    }

    /**
     * true when the API server app is installed on the device.
     */
    public boolean isAvailable() {
        return context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }

    public Bundle call(String method, String target, Bundle args) {
        Bundle result = null;
        try {
            result = context.getContentResolver().call(API_URI, target, method, args);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result == null ? new Bundle() : result;
    }
}
