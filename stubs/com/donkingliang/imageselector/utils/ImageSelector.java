// Stand-in for ImageSelector of the donkingliang ImageSelector library (not on Maven Central):
// opens ImageSelectorActivity, which lets the user pick images with the system picker and
// returns their file paths under SELECT_RESULT.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

    /** Result extra: ArrayList<String> of the picked images' file paths. */
    public static final String SELECT_RESULT = "select_result";

    private boolean single;
    private int maxSelectCount;

    public static ImageSelector builder() {
        return new ImageSelector();
    }

    /** The system picker offers its own sources; kept for the callers' chain. */
    public ImageSelector useCamera(boolean useCamera) {
        return this;
    }

    public ImageSelector setSingle(boolean single) {
        this.single = single;
        return this;
    }

    /** 0 or less: no limit. */
    public ImageSelector setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    /** The system picker has its own preview; kept for the callers' chain. */
    public ImageSelector canPreview(boolean canPreview) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_SINGLE, single);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, maxSelectCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
