/*
 * Uploads pending sign images in the background: each intent reads the images recorded in the
 * database with a non-empty path and uploadResultCode 0, copies each one into the app's external
 * "image" directory, uploads the copy and writes the outcome back to that row. uploadSignImage3
 * uploads through JGHttpUpload and sends the AutoUpLoadImageSucess broadcast when its loop ends.
 * uploadSignImage2 does the same copy but uploads through UploadImageUtil, judges the response
 * text and calls itself after each success. Both keep per-image failure counts in imgReload, which
 * lasts for one intent. On API 26 and above, onCreate also runs the service in the foreground with
 * a low-importance notification.
 */
package com.bralaren.pinanda.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.donkingliang.imageselector.utils.UriUtils;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.SignImageBean;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.JGHttpUpload;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.utils.UploadImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 自动上传图片service
 */

public class UploadImageService2 extends IntentService {

    private static final String TAG = UploadImageService2.class.getSimpleName();
    /**
     * Action of the broadcast that uploadSignImage3 sends after a pass over a non-empty batch; the
     * intent carries no extras.
     */
    public static final String AutoUpLoadImageSucess = "AutoUpdataService.UpLoadImageSucess";
    /**
     * result and responseBody are set only by uploadSignImage2 and, being fields, keep their
     * values between its iterations and recursive calls.
     */
    private String result;
    private ResponseBody responseBody;
    /**
     * Assigned at the start of every onHandleIntent, before any upload method uses it.
     */
    public DBExecutor mDbExecutor;

    // 走重试机制的图片集合key-ID,value-重试次数
    private Map<Integer, Integer> imgReload;

    /**
     * IntentService uses this name for its worker thread.
     */
    public UploadImageService2() {
        super(TAG);
    }

    /**
     * Runs before any intent is handled; below API 26 it does nothing beyond the superclass.
     */
    @SuppressLint({"NewApi", "LocalSuppress"})
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "package_name";
            String CHANNEL_ONE_NAME = "My Background Service";
            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists does not add a second channel, so
            // repeated service creation is harmless here.
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this, CHANNEL_ONE_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentText("IM服务正在运行")
                    .build();
            startForeground(2, notification);
        }
    }

    /**
     * Runs on the worker thread, one intent at a time; the retry map is rebuilt here, so failure
     * counts only build up within a single pass.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG, "照片上传service");
        imgReload = new HashMap<Integer, Integer>();
        mDbExecutor = DBExecutor.getInstance(this);
        uploadSignImage3();
    }

    /**
     * 批量上传图片
     */
    private void uploadSignImage3() {
        // The first stored user's site and employee codes name every copied file; the query keeps
        // rows whose upload has not yet succeeded.
        List<User> users = mDbExecutor.findAll(User.class);
        FindSql findSql = SqlFactory.find(SignImageBean.class)
                .where("imagePath <> '' and uploadResultCode=?", 0);
        List<SignImageBean> beans = mDbExecutor.executeQuery(findSql);
        //集合中没有数据则直接返回
        if (beans.size() == 0) {
            // With nothing pending the method returns before the broadcast, so none is sent.
            return;
        }
        for (SignImageBean bean : beans) {
            String path = bean.getImagePath();
            // A content Uri lets the image be read through the ContentResolver rather than by file
            // path.
            Uri uri = UriUtils.getImageContentUri(this, path);
            //创建缓存文件夹
            File avartar = getExternalFilesDir("image");
            if (!avartar.exists()) avartar.mkdir();
            File targetFile;
            // One try covers copy, upload and database update; an exception for one image is
            // printed and the loop goes on, leaving that row at uploadResultCode 0 so a later
            // intent picks it up again.
            try {
                //以网点号、员工号和时间戳命名文件
                targetFile = new File(avartar.getAbsolutePath() + File.separator +
                        users.get(0).getSiteCode() + "_" +
                        users.get(0).getEmpCode() + "_" +
                        System.currentTimeMillis() + ".jpg");
                InputStream inputStream = null;
                ContentResolver cr = getContentResolver();
                inputStream = cr.openInputStream(uri);
                FileOutputStream fos = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of stream, and only len bytes are written, so a final
                // partial chunk writes no stale buffer bytes.
                while (-1 != (len = inputStream.read(buffer))) {
                    fos.write(buffer, 0, len);
                }
                inputStream.close();
                fos.flush();
                fos.close();
                //上传文件
                File file = new File(targetFile.getAbsolutePath());
                Log.i("zs", "targetFile.getPath()=" + file.getPath());

                //使用JGHttpUpload上传图片
                boolean bResult = JGHttpUpload.uploadFile(file.getPath(), new RouteInterface(this).uploadAiSignPic());

                // Marking the row with code 1 removes it from the pending query on later passes.
                if (bResult) {
                    //检查走重试机制的图片，如果在重试列表中存在，就需要移除掉
                    if (imgReload.containsKey(bean.get_id())) {
                        imgReload.remove(bean.get_id());
                    }
                    //更新数据
                    bean.setIsDoUpload(1);//是否执行了上传
                    bean.setUploadResultCode(1);//服务器返回上传结果状态 1-成功 其他-失败

                    Log.i(TAG, "循环内长度:" + beans.size());
                    // A false return is only logged; the row then keeps code 0 and is retried on a
                    // later intent.
                    boolean isSuc = mDbExecutor.updateById(bean);
                    if (!isSuc) {
                        Log.i(TAG, "更新图片数据失败");
                    }
                } else {
                    //上传失败，累加该图片的重试次数
                    int imgReloadNum = 0;
                    if (imgReload.containsKey(bean.get_id())) {
                        imgReloadNum = imgReload.get(bean.get_id());
                    }
                    // Pre-increment makes the first failure store 1; a stored 1 becomes 2, which
                    // is removed just below, so a later failure starts again at 1.
                    imgReload.put(bean.get_id(), ++imgReloadNum);
                    // Only the retry count changes; uploadResultCode stays 0, so the row remains
                    // pending.
                    bean.setIsRetry(imgReloadNum);
                    if (imgReloadNum == 2) { //不再重试
                        //从集合中去除本条数据
                        imgReload.remove(bean.get_id());
                    }
                    //更新数据
                    boolean isSuc = mDbExecutor.updateById(bean);
                    if (!isSuc) {
                        Log.i(TAG, "更新图片数据失败");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sent after every bean has been tried, whatever the individual results were.
        Intent intent1 = new Intent();
        intent1.setAction(AutoUpLoadImageSucess);
        sendBroadcast(intent1);
    }

    /**
     * 批量上传图片
     */
    private void uploadSignImage2() {
        // Same query and local copy as uploadSignImage3, but with no empty check and no broadcast.
        List<User> users = mDbExecutor.findAll(User.class);
        FindSql findSql = SqlFactory.find(SignImageBean.class).where("imagePath <> '' and uploadResultCode=? ", 0);
        List<SignImageBean> beans = mDbExecutor.executeQuery(findSql);
        for (SignImageBean bean : beans) {
            // Stays null when the copy step throws.
            File file = null;
            String path = bean.getImagePath();
            Uri uri = UriUtils.getImageContentUri(this, path);
            //创建缓存文件夹
            File avartar = getExternalFilesDir("image");
            if (!avartar.exists()) avartar.mkdir();
            File targetFile;
            try {
                //以网点号、员工号和时间戳命名文件
                targetFile = new File(avartar.getAbsolutePath() + File.separator +
                        users.get(0).getSiteCode() + "_" +
                        users.get(0).getEmpCode() + "_" +
                        System.currentTimeMillis() + ".jpg");
                InputStream inputStream = null;
                ContentResolver cr = getContentResolver();
                inputStream = cr.openInputStream(uri);
                FileOutputStream fos = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                int len;
                while (-1 != (len = inputStream.read(buffer))) {
                    fos.write(buffer, 0, len);
                }
                inputStream.close();
                fos.flush();
                fos.close();
                //上传文件
                file = new File(targetFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }


            //上传图片逻辑
            HashMap<String, String> paramsMap = new HashMap<>();
            try {
                responseBody = UploadImageUtil.uploadFile(new RouteInterface(this).uploadAiSignPic(),
                        file, file.getName(), paramsMap);
                // string() reads the whole response body as text.
                result = responseBody.string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("Rxjava", "accept: " + result);
            //返回值判断
            boolean bResult = Boolean.parseBoolean(result);
            Log.i("zs11", "bResult=" + bResult);
            if (bResult) {
                //检查走重试机制的图片，如果在重试列表中存在，就需要移除掉
                if (imgReload.containsKey(bean.get_id())) {
                    imgReload.remove(bean.get_id());
                }
                //更新数据
                bean.setUploadResultCode(1);//服务器返回上传结果状态 1-成功 其他-失败

                Log.i(TAG, "循环内长度:" + beans.size());
                // After the row is written the method calls itself, and the new query sees only
                // rows still at code 0; the outer loop then goes on over its own remaining beans.
                boolean isSuc = mDbExecutor.updateById(bean);
                if (!isSuc) {
                    Log.i(TAG, "更新图片数据失败");
                }
                //添加完成后继续递归上传
                uploadSignImage2();
            } else {
                //上传失败，累加该图片的重试次数
                int imgReloadNum = 0;
                if (imgReload.containsKey(bean.get_id())) {
                    imgReloadNum = imgReload.get(bean.get_id());
                }
                // Counting works as in uploadSignImage3; because of the recursive passes, one
                // image can fail more than once in a single intent.
                imgReload.put(bean.get_id(), ++imgReloadNum);
                bean.setIsRetry(imgReloadNum);
                if (imgReloadNum == 2) { //不再重试
                    //从集合中去除本条数据
                    imgReload.remove(bean.get_id());
                }
                //更新数据
                boolean isSuc = mDbExecutor.updateById(bean);
                if (!isSuc) {
                    Log.i(TAG, "更新图片数据失败");
                }
            }
        }
    }
}
