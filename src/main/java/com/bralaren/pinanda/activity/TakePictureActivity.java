/*
 * Takes a target directory and file name from the launching intent, has the system camera write a
 * photo to that file, and returns the file's absolute path to the caller. onCreate reads the
 * extras and either calls startCamera or shows a toast and finishes when either value is empty.
 * startCamera builds the target File with createImageFile, wraps it in a URI and stores the path
 * in mCameraImagePath. onActivityResult reads that stored path once the camera returns, so the
 * path must be set before the camera is launched.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.os.EnvironmentCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.bralaren.pinanda.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePictureActivity extends Activity {
    /**
     * Tags the camera request so onActivityResult can tell its reply apart; replies with other
     * codes are passed to super only.
     */
    private static final int CAMERA_REQUEST_CODE = 0x10;
    /**
     * URI handed to the camera as EXTRA_OUTPUT; stays null when no target file could be built.
     */
    private Uri mCameraUri;
    /**
     * Absolute path of the file the camera writes; returned to the caller under the "image_path"
     * key.
     */
    private String mCameraImagePath;
    private String savePath;
    private String imageName;
    private int result;
    private ImageView iv_test;
    /**
     * Public extra keys that callers use when starting this activity.
     */
    public static String SAVE_PATH = "save_path";
    public static String IMAGE_NAME = "image_name";
    public static String RESULT_CODE = "result_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takepicture);
        savePath = getIntent().getStringExtra(SAVE_PATH);
        imageName = getIntent().getStringExtra(IMAGE_NAME);
        // Falls back to 2020 when the caller sends no result code.
        result = getIntent().getIntExtra(RESULT_CODE, 2020);
        iv_test = (ImageView) findViewById(R.id.iv_test);
        // TextUtils.isEmpty is true for both null and "", so both extras must be present and
        // non-empty before the camera opens.
        if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(imageName)) {
            startCamera();
        } else {
            Toast.makeText(this, "图片存储路径或图片名称有误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 启动相机
     */
    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = null;
        try {
            // On IOException the trace is printed and imageFile stays null, so no URI is built and
            // the camera is not started.
            imageFile = createImageFile(savePath, imageName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri imageUri = null;
        if (imageFile != null) {
            mCameraImagePath = imageFile.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }

        }
        mCameraUri = imageUri;
        if (imageUri != null) {
            // Asks camera apps that honour this extra to return right after the shot, with no
            // confirm screen.
            intent.putExtra("android.intent.extra.quickCapture", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Applies from API 23 up and lets the camera app write through the content URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE) {
            // A cancelled capture sets no result, so the caller gets the default RESULT_CANCELED;
            // this activity finishes in both cases.
            if (resultCode == RESULT_OK) {
                Log.e("info", "onActivityResult: " + mCameraImagePath);
                Intent intent = new Intent();
                intent.putExtra("image_path", mCameraImagePath);
                this.setResult(resultCode, intent);
            }
            finish();
        }
    }

    /**
     * 拷贝文件
     */
    public boolean copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);

            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            FileInputStream fileInputStream = new FileInputStream(oldPath);
            FileOutputStream fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            // read returns -1 at end of file, and only byteRead bytes are written; a 2500-byte
            // file is copied as 1024, 1024 and 452 bytes.
            while (-1 != (byteRead = fileInputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Creates any missing parent directories but not the file itself, which the camera writes
     * later.
     */
    private File createImageFile(String savePath, String imageName) throws IOException {
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File tempFile = new File(dir, imageName);
        Log.e("info", "tempFile: " + EnvironmentCompat.getStorageState(tempFile));
        return tempFile;
    }

    /**
     * Inserts a row into the external images table with the given display name and JPEG type and
     * returns the new row's URI.
     */
    private Uri createImageUri(String directory, String imageName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }
}
