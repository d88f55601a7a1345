/*
 * Entry point for taking a picture: the calling Activity is held only through a weak reference,
 * and setModel binds it with a save path and image name into a TakePictureModel that launches the
 * capture screen.
 */
package com.bralaren.pinanda.utils.takepicture;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class TakePicture {
    private final WeakReference<Activity> mActivity;

    public TakePicture(Activity activity){
        mActivity = new WeakReference<>(activity);
    }

    public static TakePicture create(Activity activity){
        return new TakePicture(activity);
    }

    public TakePictureModel setModel(String savePath,String imageName){
        return new TakePictureModel(savePath,imageName,this);
    }

    Activity getActivity(){
        return mActivity.get();
    }
}
