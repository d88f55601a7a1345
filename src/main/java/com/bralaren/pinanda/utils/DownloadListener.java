/*
 * DownloadManager.downloadAPK reports progress, then either success with the saved file or
 * failure.
 */
package com.bralaren.pinanda.utils;

import java.io.File;

/**
 * 安装包下载回调
 */
public interface DownloadListener {

    /** 下载进度 0-100 */
    void onCheckerDownloading(int progress);

    void onCheckerDownloadSuccess(File file);

    void onCheckerDownloadFail();
}
