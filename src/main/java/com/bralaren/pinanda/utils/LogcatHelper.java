/*
 * Keeps one helper for the whole process. Its log directory is fixed when the helper is first
 * created. It runs at most one background LogDumper thread, which copies a logcat subprocess's
 * output line by line into a timestamped file in that directory. start and stop are synchronized
 * on the helper, so calling start while a dumper is alive does nothing. ZipFolder does not depend
 * on the dumper; it packs any directory tree into a zip.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把本进程的 logcat 输出写到 SD 卡 A_logInfo/yyyyMMdd/ 下（按天一个目录，跨天由 BaseActivity 重建实例）。
 */
public class LogcatHelper {

    /**
     * Public, and filled only by newInstance. Because newInstance reuses a non-null instance, this
     * field must be cleared before a helper for a new day's folder can be made.
     */
    public static LogcatHelper mInstance;

    private final String dirPath;
    private LogDumper dumper;

    private LogcatHelper(Context context) {
        // The day folder is worked out once here, so a dumper started after midnight still writes
        // into the folder for the day the helper was created.
        dirPath = Environment.getExternalStorageDirectory().getPath() + "/A_logInfo/"
                + JGDateUtils.convertStringNohour(Calendar.getInstance());
    }

    public static synchronized LogcatHelper newInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LogcatHelper(context);
        }
        return mInstance;
    }

    public synchronized void start() {
        // A dumper whose thread has already ended does not count as running, so start replaces it
        // with a new file.
        if (isRunning()) {
            return;
        }
        new File(dirPath).mkdirs();
        dumper = new LogDumper(new File(dirPath, "logcat-" + System.currentTimeMillis() + ".log"));
        dumper.start();
    }

    public synchronized void stop() {
        if (dumper != null) {
            // stopLogs only clears the flag and kills logcat; it does not wait for the thread to
            // close its file.
            dumper.stopLogs();
            dumper = null;
        }
    }

    public synchronized boolean isRunning() {
        return dumper != null && dumper.isAlive();
    }

    /** 把目录 srcPath（含子目录）压缩成 zip 文件 zipPath。 */
    public static void ZipFolder(String srcPath, String zipPath) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            File src = new File(srcPath);
            zipFile(out, src, src.getName());
        } finally {
            out.close();
        }
    }

    private static void zipFile(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // Each directory gets its own entry with a trailing slash, so empty directories are
            // kept in the archive. Children are named relative to the root folder, e.g.
            // 20240105/logcat-1.log.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zipFile(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }

    private static class LogDumper extends Thread {
        private final File file;
        /**
         * volatile, so the reading loop sees the value that stopLogs sets on another thread.
         */
        private volatile boolean running = true;
        private java.lang.Process logcat;

        LogDumper(File file) {
            this.file = file;
        }

        void stopLogs() {
            running = false;
            if (logcat != null) {
                logcat.destroy();
            }
        }

        @Override
        public void run() {
            FileOutputStream out = null;
            try {
                // From API 24, --pid limits logcat to this process. Older systems get every line
                // logcat lets this app read.
                String cmd = Build.VERSION.SDK_INT >= 24 ? "logcat -v time --pid=" + Process.myPid() : "logcat -v time";
                logcat = Runtime.getRuntime().exec(cmd);
                BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
                out = new FileOutputStream(file, true);
                String line;
                // Destroying the process from stopLogs makes readLine return null or throw
                // IOException; either way a blocked read ends.
                while (running && (line = reader.readLine()) != null) {
                    out.write((line + "\n").getBytes("UTF-8"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (logcat != null) {
                    logcat.destroy();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
