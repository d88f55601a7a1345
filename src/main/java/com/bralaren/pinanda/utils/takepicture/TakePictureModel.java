/*
 * Holds the save path, image name and owning TakePicture, and startCamera launches
 * TakePictureActivity for a result from that owner's Activity.
 */
package com.bralaren.pinanda.utils.takepicture;

import android.content.Intent;

import com.bralaren.pinanda.activity.TakePictureActivity;

public class TakePictureModel {
    private String savePath;
    private String imageName;
    private TakePicture takePicture;

    public TakePictureModel(String savePath,String imageName,TakePicture takePicture){
        this.savePath = savePath;
        this.imageName = imageName;
        this.takePicture = takePicture;
    }

    /**
     * resultCode goes into the extras and is also the request code, so the caller's
     * onActivityResult sees it as requestCode; e.g. startCamera(3) comes back with requestCode 3.
     */
    public void startCamera(int resultCode){
        Intent intent = new Intent(takePicture.getActivity(),TakePictureActivity.class);
        intent.putExtra(TakePictureActivity.SAVE_PATH,savePath);
        intent.putExtra(TakePictureActivity.IMAGE_NAME,imageName);
        intent.putExtra(TakePictureActivity.RESULT_CODE,resultCode);
        takePicture.getActivity().startActivityForResult(intent,resultCode);
    }
}
