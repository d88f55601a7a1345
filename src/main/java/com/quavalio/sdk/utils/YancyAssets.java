package com.quavalio.sdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's icons from the app's assets.
 */
public class YancyAssets {

    /**
     * Returns the image, or a transparent drawable when the asset cannot be read.
     */
    public static Drawable getAssetsDrawable(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Drawable drawable = Drawable.createFromStream(in, fileName);
            if (drawable != null) {
                return drawable;
            }
        } catch (IOException e) {
            Log.e("yancy", "getAssetsDrawable: " + fileName, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
