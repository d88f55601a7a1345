/*
 * Uploads locally stored delivery photos and signature images to server routes, then marks each
 * database row as uploaded or records how many times its upload has failed. onHandleIntent resets
 * the retry map, obtains the DBExecutor and starts a fixed chain: received items, then problem
 * items, then retained items, then signatures via uploadSignImage2. Each step queries rows with a
 * non-empty imagePath, uploads each file with JGHttpUpload and writes the updated row back with
 * updateById. The retry map imgReload and mDbExecutor are shared by every step, so both must be
 * set before the chain starts.
 */
package com.bralaren.pinanda.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.donkingliang.imageselector.utils.UriUtils;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.SignImageBean;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.http.JGHttpUpload;
import com.bralaren.pinanda.http.RouteInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * IntentService runs onHandleIntent on a worker thread, one intent at a time, so a single pass of
 * the upload chain runs per start request.
 */
public class UploadImageService extends IntentService {

    private static final String TAG = UploadImageService.class.getSimpleName();
    /**
     * Assigned in onHandleIntent, not in onCreate, so no upload method may run before an intent
     * arrives.
     */
    public DBExecutor mDbExecutor;

    private String result;
    // 存放上传失败图片的重试次数
    private Map<Integer, Integer> imgReload;
    private ResponseBody responseBody;
    // 采集图片自动上传
    public static final String AutoUpLoadImageSucess = "AutoUpdataService.UpLoadImageSucess";


    public UploadImageService() {
        super(TAG);
    }

    /**
     * Runs once per service instance, before any intent is handled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //兼容Service 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id given here must match the id passed to Notification.Builder below, or
            // the notification has no valid channel on Android 8.0 and later.
            NotificationChannel channel = new NotificationChannel("package_name", "My Background Service",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, "package_name")
                    .setSmallIcon(R.drawable.ic_launcher).setWhen(System.currentTimeMillis())
                    .setContentText("IM服务正在运行")
                    .build();
            // Promotes the service to the foreground with notification id 2, which Android 8.0 and
            // later expects of a service started in the foreground. Below API 26 the service stays
            // in the background and no notification is shown.
            startForeground(2, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "照片上传service");

        // Created anew for each intent, so failure counts last only for one pass of the chain and
        // are never stored across intents.
        imgReload = new HashMap<Integer, Integer>();
        mDbExecutor = DBExecutor.getInstance(this);
        uploadShoujianImage();
    }

    /**
     * 上传收件照片
     */
    private void uploadShoujianImage() {
        try {
            // Selects rows with a non-empty imagePath, uploadResultCode equal to 1 and imgIsUpload
            // false. Once a row's image upload succeeds it drops out of later queries.
            FindSql sql = SqlFactory.find(Shoujian.class)
                    .where("imagePath <> '' and uploadResultCode=? and imgIsUpload=?",
                            new Object[]{1, false});
            List<Shoujian> shoujians = mDbExecutor.executeQuery(sql);
            for (Shoujian qshjian : shoujians) {
                // A new RouteInterface is built for each row to get the upload route. A true
                // result means the upload succeeded.
                if (JGHttpUpload.uploadFile(qshjian.getImagePath(), new RouteInterface(this).getRecPIC())) {
                    // After a success, any failure count kept for this id is cleared, so a later
                    // failure starts counting again from 1.
                    if (imgReload.containsKey(qshjian.get_id())) {
                        imgReload.remove(qshjian.get_id());
                    }
                    qshjian.setImgIsUpload(true);
                    if (mDbExecutor.updateById(qshjian)) {
                        Log.i(TAG, "更新图片数据:" + qshjian.getWaybill());
                    } else {
                        Log.i(TAG, "更新图片数据失败");
                    }
                    Log.i(TAG, "循环内长度:" + shoujians.size());
                } else {
                    Log.i(TAG, "id:" + qshjian.get_id());
                    // Counts failures per row id. The first failure stores 1 and the second stores
                    // 2, which is written to the row through setIsRetry. The entry is then
                    // removed, so a third failure writes 1 again: 1, 2, 1, 2 and so on.
                    int i = 0;
                    if (imgReload.containsKey(qshjian.get_id())) {
                        i = imgReload.get(qshjian.get_id());
                    }
                    ++i;
                    imgReload.put(qshjian.get_id(), i);
                    qshjian.setIsRetry(i);
                    if (i == 2) {
                        imgReload.remove(qshjian.get_id());
                    }
                    if (mDbExecutor.updateById(qshjian)) {
                        Log.i(TAG, "更新图片数据:" + qshjian.getWaybill());
                    } else {
                        Log.i(TAG, "更新图片数据失败");
                    }
                }

            }
        } catch (Exception e) {
            Log.i("zs", "e=" + e.toString());
        }

        // Called outside the try block, so an exception while querying or uploading received items
        // ends only that loop, and the problem-item step still runs.
        uploadWentiImage();

    }

    /**
     * 上传问题件照片
     */
    private void uploadWentiImage() {
        try {
            FindSql sql = SqlFactory.find(WenTijian.class)
                    .where("imagePath <> '' and uploadResultCode=? and imgIsUpload=?",
                            new Object[]{1, false});
            List<WenTijian> wentis = mDbExecutor.executeQuery(sql);
            for (WenTijian qshjian : wentis) {

                // Unlike the other uploads, this call also sends the row's dateTime, waybill and
                // problemType along with the file.
                if (JGHttpUpload.uploadFilePro(qshjian.getImagePath(), new RouteInterface(this).getPROBLEMPIC(),
                        qshjian.getDateTime(), qshjian.getWaybill(),qshjian.getProblemType())) {
                    if (imgReload.containsKey(qshjian.get_id())) {
                        imgReload.remove(qshjian.get_id());
                    }
                    qshjian.setImgIsUpload(true);
                    if (mDbExecutor.updateById(qshjian)) {
                        Log.i(TAG, "更新图片数据:" + qshjian.getWaybill());
                    } else {
                        Log.i(TAG, "更新图片数据失败");
                    }
                    Log.i(TAG, "循环内长度:" + wentis.size());
                } else {
                    int i = 0;
                    if (imgReload.containsKey(qshjian.get_id())) {
                        i = imgReload.get(qshjian.get_id());
                    }
                    ++i;
                    imgReload.put(qshjian.get_id(), i);
                    qshjian.setIsRetry(i);
                    if (i == 2) {
                        imgReload.remove(qshjian.get_id());
                    }
                    if (mDbExecutor.updateById(qshjian)) {
                        Log.i(TAG, "更新图片数据:" + qshjian.getWaybill());
                    } else {
                        Log.i(TAG, "更新图片数据失败");
                    }
                }

            }
        } catch (Exception e) {
            Log.i("zs", "e=" + e.toString());
        }

        // Runs after the problem-item loop whether that loop finished or ended in an exception.
        uploadLiucangImage();
    }


    /**
     * 上传留仓件照片
     */
    private void uploadLiucangImage() {

        try {
            // Uses the same selection as the other item tables: non-empty imagePath,
            // uploadResultCode 1 and imgIsUpload false.
            FindSql sql = SqlFactory.find(Liucangjian.class).where("imagePath <> '' and uploadResultCode=? and imgIsUpload=? ",
                    new Object[]{1, false});
            List<Liucangjian> fljians = mDbExecutor.executeQuery(sql);

            for (Liucangjian fljian : fljians) {

                if (JGHttpUpload.uploadFile(fljian.getImagePath(), new RouteInterface(this).getLIUCANGPIC())) {
                    if (imgReload.containsKey(fljian.get_id())) {
                        imgReload.remove(fljian.get_id());
                    }
                    fljian.setImgIsUpload(true);
                    Log.i(TAG, "循环内长度:" + fljians.size());
                    if (mDbExecutor.updateById(fljian)) {
                        Log.i(TAG, "更新图片数据:" + fljian.getWaybill());
                    } else {
                        Log.i(TAG, "更新图片数据失败");
                    }
                } else {
                    int i = 0;
                    if (imgReload.containsKey(fljian.get_id())) {
                        i = imgReload.get(fljian.get_id());
                    }
                    ++i;
                    imgReload.put(fljian.get_id(), i);
                    fljian.setIsRetry(i);
                    if (i == 2) {
                        imgReload.remove(fljian.get_id());
                    }
                    if (mDbExecutor.updateById(fljian)) {
                        Log.i(TAG, "更新图片数据:" + fljian.getWaybill());
                    } else {
                        Log.i(TAG, "更新图片数据失败");
                    }
                }
            }
        } catch (Exception e) {
            Log.i("zs", "e=" + e.toString());
        }

        // The chain ends with uploadSignImage2. Unlike the earlier steps, it has no outer try
        // block, so an exception thrown by its query or its user lookup is not caught here.
        uploadSignImage2();
    }


    /**
     * 上传签名图片
     */
    private void uploadSignImage() {

        // Has no try block, so any exception from the query, upload or update reaches the caller.
        FindSql sql = SqlFactory.find(Qianshoujian.class).where("imagePath <> '' and uploadResultCode=? and imgIsUpload=?",
                new Object[]{1, false});
        List<Qianshoujian> qficians = mDbExecutor.executeQuery(sql);
        for (Qianshoujian qficisn : qficians) {

            if (JGHttpUpload.uploadFile(qficisn.getImagePath(), new RouteInterface(this).getSIGNPIC())) {
                if (imgReload.containsKey(qficisn.get_id())) {
                    imgReload.remove(qficisn.get_id());
                }
                qficisn.setImgIsUpload(true);
                Log.i(TAG, "循环内长度:" + qficians.size());
                if (mDbExecutor.updateById(qficisn)) {
                    Log.i(TAG, "更新图片数据:" + qficisn.getWaybill());
                } else {
                    Log.i(TAG, "更新图片数据失败");
                }
                // Calls itself again after each success and runs a fresh query. A row whose update
                // saved imgIsUpload as true is left out of that new query.
                uploadSignImage();
            } else {

                int i = 0;
                if (imgReload.containsKey(qficisn.get_id())) {
                    i = imgReload.get(qficisn.get_id());
                }
                ++i;
                imgReload.put(qficisn.get_id(), i);
                qficisn.setIsRetry(i);
                if (i == 2) {
                    imgReload.remove(qficisn.get_id());
                }

                if (mDbExecutor.updateById(qficisn)) {
                    Log.i(TAG, "更新图片数据:" + qficisn.getWaybill());
                } else {
                    Log.i(TAG, "更新图片数据失败");
                }
            }
        }


    }

    /**
     * 上传签名图片2
     */
    private void uploadSignImage2() {
        // Only the first User row is used. Its site code and employee code become part of each
        // copied file name.
        List<User> users = mDbExecutor.findAll(User.class);
        FindSql sql = SqlFactory.find(Qianshoujian.class).where("imagePath <> '' and uploadResultCode=? and imgIsUpload=?",
                new Object[]{1, false});
        List<Qianshoujian> qficians = mDbExecutor.executeQuery(sql);
        for (Qianshoujian qficisn : qficians) {
            // Turns the stored imagePath into a content Uri, so the image is read through the
            // ContentResolver and not straight from that path.
            Uri imageUri = UriUtils.getImageContentUri(this, qficisn.getImagePath());
            // 照片的存放目录
            File fileDir = getExternalFilesDir("image");
            // 创建照片的存储目录
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            File file = null;
            try {
                // The name is built as siteCode_empCode_waybill.jpg, so each retry for the same
                // waybill overwrites the same copy in the app's external "image" directory. Any
                // exception from here to the end of the try block, including an empty users list,
                // skips only this row.
                file = new File(fileDir.getAbsolutePath() + File.separator + users.get(0).getSiteCode()
                        + "_" + users.get(0).getEmpCode() + "_" + qficisn.getWaybill() + ".jpg");
                //先把原图片存到应用关联目录
                InputStream is = null;
                is = this.getContentResolver().openInputStream(imageUri);

                FileOutputStream fos = new FileOutputStream(file);
                // Copies the image in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int len = 0;
                while (-1 != (len = is.read(buffer))) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.flush();
                fos.close();
                // 获取复制后的图片，完整路径
                File targetFile = new File(file
                        .getAbsolutePath());
                // Uploads the local copy, not the original image, to the signature route. The
                // retry counting below works the same way as in the item uploads.
                if (JGHttpUpload.uploadFile(targetFile.getPath(), new RouteInterface(this).getSIGNPIC())) {
                    if (imgReload.containsKey(qficisn.get_id())) {
                        imgReload.remove(qficisn.get_id());
                    }
                    qficisn.setImgIsUpload(true);
                    Log.i(TAG, "循环内长度:" + qficians.size());
                    if (mDbExecutor.updateById(qficisn)) {
                        Log.i(TAG, "更新图片数据:" + qficisn.getWaybill());
                    } else {
                        Log.i(TAG, "更新图片数据失败");
                    }
                } else {

                    int i = 0;
                    if (imgReload.containsKey(qficisn.get_id())) {
                        i = imgReload.get(qficisn.get_id());
                    }
                    ++i;
                    imgReload.put(qficisn.get_id(), i);
                    qficisn.setIsRetry(i);
                    if (i == 2) {
                        imgReload.remove(qficisn.get_id());
                    }

                    if (mDbExecutor.updateById(qficisn)) {
                        Log.i(TAG, "更新图片数据:" + qficisn.getWaybill());
                    } else {
                        Log.i(TAG, "更新图片数据失败");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 上传AI签名图片
     */
    private void uploadSignImage3() {
        List<User> users = mDbExecutor.findAll(User.class);
        // Selects signature beans with a non-empty imagePath, isDoUpload equal to 1 and
        // uploadResultCode equal to 0.
        FindSql sql = SqlFactory.find(SignImageBean.class).where("imagePath <> '' and isDoUpload=? and uploadResultCode=?",
                new Object[]{1,0});
        List<SignImageBean> signImageBeans = mDbExecutor.executeQuery(sql);
        for (SignImageBean bean : signImageBeans) {
            Uri imageUri = UriUtils.getImageContentUri(this, bean.getImagePath());
            // 照片的存放目录
            File fileDir = getExternalFilesDir("image");
            // 创建照片的存储目录
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            File file = null;
            File targetFile = null;
            try {
                // The name ends in System.currentTimeMillis(), so each attempt writes a new file
                // and does not overwrite an earlier copy.
                file = new File(fileDir.getAbsolutePath() + File.separator + users.get(0).getSiteCode()
                        + "_" + users.get(0).getEmpCode() + "_" + System.currentTimeMillis() + ".jpg");
                //先把原图片存到应用关联目录
                InputStream is = null;
                is = this.getContentResolver().openInputStream(imageUri);

                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                while (-1 != (len = is.read(buffer))) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.flush();
                fos.close();
                // 获取复制后的图片，完整路径
                targetFile = new File(file
                        .getAbsolutePath());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // targetFile is set only when the copy above completes. If the copy throws, it stays
            // null when it reaches this line.
            Log.i("zs","targetFile.getPath()="+targetFile.getPath());
            if (JGHttpUpload.uploadFile(targetFile.getPath(), new RouteInterface(this).uploadAiSignPic())) {
                if (imgReload.containsKey(bean.get_id())) {
                    imgReload.remove(bean.get_id());
                }
                // Setting uploadResultCode to 1 removes the bean from the selection above once
                // updateById saves it.
                bean.setUploadResultCode(1);
                Log.i(TAG, "循环内长度:" + signImageBeans.size());
                if (!mDbExecutor.updateById(bean)) {
                    Log.i(TAG, "更新图片数据失败");
                }
                // Calls itself again after each success, so the next pass runs a fresh query over
                // beans still marked with uploadResultCode 0.
                uploadSignImage3();
            } else {

                int i = 0;
                if (imgReload.containsKey(bean.get_id())) {
                    i = imgReload.get(bean.get_id());
                }
                ++i;
                imgReload.put(bean.get_id(), i);
                bean.setIsRetry(i);
                if (i == 2) {
                    imgReload.remove(bean.get_id());
                }

                if (!mDbExecutor.updateById(bean)) {
                    Log.i(TAG, "更新图片数据失败");
                }
            }
        }


    }

}
