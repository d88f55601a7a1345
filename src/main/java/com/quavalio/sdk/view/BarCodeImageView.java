package com.quavalio.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * Shows a Code 128 barcode (the pairing code a ring scans to connect).
 */
public class BarCodeImageView extends ImageView {

    public BarCodeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Draws content as Code 128. functions are function characters put in front of the content
     * ("FNC1" .. "FNC4"); margin is the quiet zone in modules.
     */
    public void drawCode128(String content, String[] functions, int margin) {
        StringBuilder text = new StringBuilder();
        if (functions != null) {
            for (String f : functions) {
                if ("FNC1".equals(f)) text.append('\u00f1');
                else if ("FNC2".equals(f)) text.append('\u00f2');
                else if ("FNC3".equals(f)) text.append('\u00f3');
                else if ("FNC4".equals(f)) text.append('\u00f4');
            }
        }
        text.append(content);
        int width = getWidth() > 0 ? getWidth() : 600;
        int height = getHeight() > 0 ? getHeight() : 200;
        try {
            BitMatrix matrix = new Code128Writer().encode(text.toString(), BarcodeFormat.CODE_128, width, height,
                    java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.MARGIN, (Object) margin));
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e("yancy", "drawCode128: " + content, e);
        }
    }
}
