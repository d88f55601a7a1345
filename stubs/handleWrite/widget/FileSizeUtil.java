// Stand-in for FileSizeUtil of a hand-writing widget library (not on Maven Central): loads an
// image file scaled down to fit a size.
package handleWrite.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileSizeUtil {

    /**
     * The image at filePath, decoded with the largest power-of-two sample size that keeps it at
     * least reqWidth x reqHeight (or reqHeight x reqWidth for a portrait image); null when it is
     * not a readable image.
     */
    public static Bitmap compressBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = Math.max(options.outWidth, options.outHeight);
        int height = Math.min(options.outWidth, options.outHeight);
        int longSide = Math.max(reqWidth, reqHeight);
        int shortSide = Math.min(reqWidth, reqHeight);
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= longSide && height / (sampleSize * 2) >= shortSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
