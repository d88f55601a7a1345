/*
 * Downloads a new app package in the background and prepares local data for the update. The URL
 * and version from the intent extras go to DownloadManager.downloadAPK, together with a directory
 * on external storage and BaseActivity.class. Download progress is forwarded to other components
 * as EventProgress events on the default EventBus. On success, both print block tables are cleared
 * and the NEED_INIT_DATA flag is set in the app's shared preferences, so that later code can
 * rebuild that data. A failed download does nothing.
 */
package com.bralaren.pinanda.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.EventProgress;
import com.bralaren.pinanda.entity.PrintBlockChildEntity;
import com.bralaren.pinanda.entity.PrintBlockEntity;
import com.bralaren.pinanda.utils.DownloadListener;
import com.bralaren.pinanda.utils.DownloadManager;
import com.bralaren.pinanda.utils.RunningLog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载app安装包
 */

public class DownloadApkService extends IntentService {

    private static final String TAG = DownloadApkService.class.getSimpleName();

    public DownloadApkService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Neither extra is checked here; both values are passed straight to the downloader.
        String url = intent.getStringExtra("url");
        String version = intent.getStringExtra("version");

        DownloadManager.downloadAPK(this, url,
                Environment.getExternalStorageDirectory() + "/AllenVersionPath",
                version,
                BaseActivity.class,
                new DownloadListener() {
                    @Override
                    public void onCheckerDownloading(int i) {
                        // The callback value is posted as the current progress against a fixed
                        // total of 100.
                        EventBus.getDefault().post(new EventProgress(i,100,"正在更新版本"));
                    }

                    @Override
                    public void onCheckerDownloadSuccess(File file) {
                        // Both tables are always cleared, even if the first deleteAll fails, and a
                        // failure of either one is only written to the running log.
                        boolean result1 = DBExecutor.getInstance(DownloadApkService.this).deleteAll(PrintBlockEntity.class);
                        boolean result2 = DBExecutor.getInstance(DownloadApkService.this).deleteAll(PrintBlockChildEntity.class);
                        if(!result1 || !result2){
                            RunningLog.getInstance().e("删除旧打印数据出错");
                        }
                        // commit() writes synchronously, so the flag is already stored when this
                        // callback returns. It is set even if clearing the print tables failed.
                        getSP().edit().putBoolean(JGConfig.NEED_INIT_DATA, true).commit();
                    }

                    @Override
                    public void onCheckerDownloadFail() {
                    }
                });

    }

    /**
     * Always opens the same private preferences file named by JGConfig.SP_NAME.
     */
    public SharedPreferences getSP(){
        return getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
    }

}
