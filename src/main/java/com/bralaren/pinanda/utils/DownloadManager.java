/*
 * Downloads an APK over HTTP with OkHttp into dirPath/version.apk, reports percentage progress to
 * a DownloadListener, and then asks the system package installer to open the file. The whole
 * download blocks the calling thread, so it must run off the main thread. On success the listener
 * sees progress up to 100 and then onCheckerDownloadSuccess, and only after that does the
 * installer start. Any failure deletes the partial file and calls onCheckerDownloadFail instead.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包（在调用线程同步执行），报告进度，完成后打开安装界面。
 */
public class DownloadManager {

    private static final String TAG = DownloadManager.class.getSimpleName();

    /**
     * @param dirPath      保存目录
     * @param version      版本号，文件名为 version + ".apk"
     * @param fromActivity 发起更新的页面类（安装界面从应用上下文打开，不依赖它）
     */
    public static void downloadAPK(Context context, String url, String dirPath, String version,
                                   Class<?> fromActivity, DownloadListener listener) {
        File dir = new File(dirPath);
        // The result of mkdirs is ignored; if the directory cannot be made, opening the output
        // stream throws and control goes to the catch.
        dir.mkdirs();
        File file = new File(dir, version + ".apk");
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // Non-2xx replies and empty bodies go to the same catch as I/O errors, so the
                // caller sees a single failure path.
                throw new IllegalStateException("HTTP " + response.code());
            }
            long total = body.contentLength();
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1, n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // Progress is a whole percent: with total 2000000 and done 1000000 it is 50. An
                // unknown length (contentLength -1) keeps it at 0 until the final 100.
                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                // Only changes are reported, so there are at most 101 progress callbacks, one for
                // each value from 0 to 100.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    listener.onCheckerDownloading(progress);
                }
            }
            out.close();
            in.close();
            listener.onCheckerDownloading(100);
            listener.onCheckerDownloadSuccess(file);
            install(context, file);
        } catch (Exception e) {
            Log.e(TAG, "download apk failed: " + url, e);
            file.delete();
            listener.onCheckerDownloadFail();
        }
    }

    private static void install(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24, file URIs cannot be passed to another app, so the APK is shared
                // through the authority packageName + ".versionProvider" with a temporary read
                // grant.
                uri = VersionFileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "open installer failed", e);
        }
    }
}
