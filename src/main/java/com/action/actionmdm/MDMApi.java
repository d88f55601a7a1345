/*
 * Wraps a device-management content provider at one fixed URI behind plain Java calls. Each
 * provider-backed method fetches the resolver if it is null, uses acquireContentProviderClient
 * only to test that the provider exists, and then invokes ContentResolver.call with a method-name
 * string and a Bundle. Getters read their answer from the returned Bundle under the same key as
 * the method name. List values travel as one comma-joined string: setters join the items and
 * getters split the string. install instead launches a view activity for a package file. The
 * methods share only the context and the cached resolver, and none needs another to be called
 * first.
 */
package com.action.actionmdm;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MDMApi {

    private static final String TAG = "act-mdm";
    /**
     * Every provider call targets this authority; acquireContentProviderClient returns null when
     * no provider is registered for it, and each method treats that null as "provider unavailable"
     * and only logs.
     */
    private static final Uri ACTION_MDM_URI = Uri.parse("content://com.action.mdm_provider");
    /**
     * Each of these strings is passed as the method name to ContentResolver.call, and for getters
     * and setters it is also the Bundle key under which the argument is stored or the result is
     * read, so both uses must stay identical.
     */
    private static final String GET_MEID_IMEI = "get_meid_imei";
    private static final String GET_DISABLE_INSTALL_PKGS = "get_disable_install_pkgs";
    private static final String SET_DISABLE_INSTALL_PKGS = "set_disable_install_pkgs";
    private static final String IS_DISABLE_INSTALL_ALL_APP = "is_disable_install_all_app";
    private static final String SET_DISABLE_INSTALL_ALL_APP = "set_disable_install_all_app";
    private static final String IS_DISABLED_STATUSBAR = "is_disabled_statusbar";
    private static final String SET_DISABLED_STATUSBAR = "set_disabled_statusbar";
    private static final String GET_NOT_DISPLAY_DESKTOP_ICONS = "get_not_display_desktop_icons";
    private static final String SET_NOT_DISPLAY_DESKTOP_ICONS = "set_not_display_desktop_icons";
    private static final String SET_TIME = "set_time";
    private static final String REBOOT_DEVICE_KEY = "reboot_device";
    private static final String SHUTDOWN_DEVICE_KEY = "shutdown_device";
    private static final String SET_TRICOLOR_LAMP = "set_tricolor_lamp";

    /**
     * Only UNINSTALLER_APP is a method name; the next three are argument keys inside its Bundle.
     */
    private static final String UNINSTALLER_APP = "uninstaller_app";
    private static final String UNINSTALLER_PKG = "uninstaller_pkg";
    private static final String UNINSTALLER_ALLUSERS = "uninstaller_allusers";
    private static final String UNINSTALLER_SILENCE = "uninstaller_pkg_silence";

    /**
     * Intent extra key, attached only on the N-and-later branch of install.
     */
    private static final String DEFAULT_OPEN = "default_open";

    private Context mContext;
    /**
     * Set in the constructor and fetched again from the context whenever a method finds it null.
     */
    private ContentResolver resolver = null;

    /**
     * The context is kept for the whole lifetime of this object: it supplies the resolver and, in
     * install, starts the activity and resolves the FileProvider URI.
     */
    public MDMApi(Context context) {
        this.mContext = context;
        resolver = mContext.getContentResolver();
    }

    /**
     * 获取MEID和IMEI
     *
     * @return
     */
    public List<String> getMeidAndImei() {
        // The same null guard opens every provider-backed method below.
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        // The client is only tested for null; the actual call goes through resolver.call.
        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        // Stays null when the provider is missing, the reply Bundle is null, or the value is
        // empty, so callers get null rather than an empty list.
        List<String> result = null;
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            Bundle out = resolver.call(ACTION_MDM_URI, GET_MEID_IMEI, null, in);
            String value = null;
            if (out != null) {
                value = out.getString(GET_MEID_IMEI, null);
            }
            if (!TextUtils.isEmpty(value)) {
                // For example "111,222" becomes ["111","222"]; String.split drops trailing empty
                // pieces, so "111," yields one item, and Arrays.asList is fixed-size, so add or
                // remove on the result throws UnsupportedOperationException.
                result = Arrays.asList(value.split(","));
            }
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return result;
    }

    /**
     * 获取禁止安装应用的列表
     *
     * @return
     */
    public List<String> getDisableInstallPkgs() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        // Follows the same null-on-absent and comma-splitting contract as getMeidAndImei.
        List<String> result = null;
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            Bundle out = resolver.call(ACTION_MDM_URI, GET_DISABLE_INSTALL_PKGS, null, in);
            String value = null;
            if (out != null) {
                value = out.getString(GET_DISABLE_INSTALL_PKGS, null);
            }
            if (!TextUtils.isEmpty(value)) {
                result = Arrays.asList(value.split(","));
            }
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return result;
    }

    /**
     * 设置禁止安装应用的列表
     *
     * @param packages
     */
    public void setDisableInstallPkgs(List<String> packages) {
        // A null or empty list returns before any provider call, so an empty list never reaches
        // the provider through this method.
        if (packages == null || packages.size() <= 0) {
            return;
        }
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        // Joins with a trailing comma that the substring then strips: ["a","b"] gives "a,b," and
        // then "a,b". The substring relies on the guard above ensuring at least one item. Items
        // must not contain commas, because the getter splits on them.
        String pkgs = "";
        for (String item : packages) {
            pkgs = pkgs + item + ",";
        }
        pkgs = pkgs.substring(0, pkgs.length() - 1);

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            in.putString(SET_DISABLE_INSTALL_PKGS, pkgs);
            resolver.call(ACTION_MDM_URI, SET_DISABLE_INSTALL_PKGS, null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 获取是否禁止安装APP
     *
     * @return
     */
    public boolean isDisableInstallAllApk() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        // False both when the provider is absent and when it reports false; callers cannot tell
        // the two apart.
        boolean result = false;
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            Bundle out = resolver.call(ACTION_MDM_URI, IS_DISABLE_INSTALL_ALL_APP, null, in);
            if (out != null) {
                result = out.getBoolean(IS_DISABLE_INSTALL_ALL_APP, false);
            }
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return result;
    }

    /**
     * 设置是否禁止安装应用
     *
     * @param isDisable
     */
    public void setDisableInstallAllApk(boolean isDisable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            // The flag goes under the same key that names the method.
            in.putBoolean(SET_DISABLE_INSTALL_ALL_APP, isDisable);
            resolver.call(ACTION_MDM_URI, SET_DISABLE_INSTALL_ALL_APP, null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 获取状态栏是否可用状态
     * true为禁止下拉
     * false为允许下拉
     *
     * @return
     */
    public boolean isDisableStatusBar() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        // Defaults to false (pull-down allowed) when the provider is missing or returns no Bundle.
        boolean result = false;
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            Bundle out = resolver.call(ACTION_MDM_URI, IS_DISABLED_STATUSBAR, null, in);
            if (out != null) {
                result = out.getBoolean(IS_DISABLED_STATUSBAR, false);
            }
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return result;
    }

    /**
     * 设置状态栏
     * true为禁止下拉
     * false为允许下拉
     *
     * @param newStatus
     */
    public void setDisableStatusBar(boolean newStatus) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            // Key and method name are the same string, matching the convention the getter relies
            // on.
            in.putBoolean(SET_DISABLED_STATUSBAR, newStatus);
            resolver.call(ACTION_MDM_URI, SET_DISABLED_STATUSBAR, null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 获取隐藏桌面图标
     *
     * @return
     */
    public List<String> getNotDisplayDesktopIcons() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        // Same contract as the other list getters: null when unavailable or empty, otherwise a
        // fixed-size list split on commas.
        List<String> result = null;
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            Bundle out = resolver.call(ACTION_MDM_URI, GET_NOT_DISPLAY_DESKTOP_ICONS, null, in);
            String value = null;
            if (out != null) {
                value = out.getString(GET_NOT_DISPLAY_DESKTOP_ICONS, null);
            }

            if (!TextUtils.isEmpty(value)) {
                result = Arrays.asList(value.split(","));
            }
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        return result;
    }

    /**
     * 设置隐藏桌面图标
     *
     * @param packages
     */
    public void setNotDisplayDesktopIcons(List<String> packages) {
        // Shares the guard and comma-join rules of setDisableInstallPkgs.
        if (packages == null || packages.size() <= 0) {
            return;
        }
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }
        String pkgs = "";
        for (String item : packages) {
            pkgs = pkgs + item + ",";
        }
        pkgs = pkgs.substring(0, pkgs.length() - 1);

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            in.putString(SET_NOT_DISPLAY_DESKTOP_ICONS, pkgs);
            resolver.call(ACTION_MDM_URI, SET_NOT_DISPLAY_DESKTOP_ICONS, null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 卸载APP
     *
     * @param packageName  pkg
     * @param isAllUsers   是否为所有用户卸载
     * @param uninstalerSi 是否静默卸载
     */
    public void uninstallApp(String packageName, boolean isAllUsers, boolean uninstalerSi) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            // The package name is sent as given, without a null or empty check here.
            Bundle in = new Bundle();
            in.putString(UNINSTALLER_PKG, packageName);
            in.putBoolean(UNINSTALLER_ALLUSERS, isAllUsers);
            in.putBoolean(UNINSTALLER_SILENCE, uninstalerSi);
            resolver.call(ACTION_MDM_URI, UNINSTALLER_APP, null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * 设置系统的时间
     *
     * @param time
     */
    public void setTime(long time) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            // The long is passed through unchanged, with no range check.
            in.putLong(SET_TIME, time);
            resolver.call(ACTION_MDM_URI, SET_TIME, null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * Sends an empty Bundle and ignores any reply; the method name alone selects the action.
     */
    public void reboot() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            resolver.call(ACTION_MDM_URI, REBOOT_DEVICE_KEY, null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * Same shape as reboot, with only the method name differing.
     */
    public void shutdown() {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            resolver.call(ACTION_MDM_URI, SHUTDOWN_DEVICE_KEY, null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * The status int is forwarded as is, without validation.
     */
    public void setTricolor(int status) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            in.putInt(SET_TRICOLOR_LAMP, status);
            resolver.call(ACTION_MDM_URI, SET_TRICOLOR_LAMP, null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    /**
     * Does not use the provider. It returns silently if the path does not exist; otherwise it
     * fires an ACTION_VIEW intent for the file using the custom package-archive MIME type set
     * below.
     */
    public void install(String path, boolean defaultOpen) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is required when the stored context is not an Activity, otherwise startActivity
        // throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.w(TAG, "版本大于 N ，开始使用 fileProvider 进行安装…");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(DEFAULT_OPEN, defaultOpen);
            // getUriForFile throws IllegalArgumentException if the authority has no matching
            // declared provider or the file lies outside its configured paths.
            Uri contentUri =
                    FileProvider.getUriForFile(mContext, "com.example.otg.otgmaster.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive-silence");
        } else {
            Log.w(TAG, "正常进行安装…");
            // Before N a raw file URI is accepted, and the DEFAULT_OPEN extra is not sent on this
            // branch.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive-silence");
        }
        // Throws ActivityNotFoundException if no activity handles this data and type.
        mContext.startActivity(intent);
    }

    public boolean hasAdbEnable() {

        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        boolean result = false;
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            // The method name and the result key are both the literal "get_adb_state".
            Bundle out = resolver.call(ACTION_MDM_URI, "get_adb_state", null, new Bundle());
            if (out != null) {
                result = out.getBoolean("get_adb_state", false);
            }
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
        return result;
    }

    public void setAdbEnable(boolean isopen) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            // The setter uses "set_adb_state" for both key and method name, separate from the
            // getter's string.
            in.putBoolean("set_adb_state", isopen);
            resolver.call(ACTION_MDM_URI, "set_adb_state", null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }
    }

    public boolean hasVirtualKeyEnable(String keyCode) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        // Because the return value is inverted, a missing provider or null reply leaves result
        // false and the method reports the key as enabled (true).
        boolean result = false;
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            Bundle in = new Bundle();
            in.putString("get_key_state", keyCode);
            Bundle out = resolver.call(ACTION_MDM_URI, "get_key_state", null, in);
            if (out != null) {
                result = out.getBoolean("get_key_state", false);
            }
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

        //设置的时候是disable状态，这里需要修正一下返回
        return !result;
    }

    public void setVirtualKeyEnable(String keyCode, boolean isEnable) {
        if (resolver == null) {
            resolver = mContext.getContentResolver();
        }

        ContentProviderClient client = resolver.acquireContentProviderClient(ACTION_MDM_URI);
        if (client != null) {
            Log.d(TAG, "find provider " + ACTION_MDM_URI);
            // Unlike the getter, the setter uses separate key names for the key code and the
            // value. For example, isEnable=true is sent as value false.
            Bundle in = new Bundle();
            in.putString("set_key_state_key", keyCode);
            //设置的时候是disable状态，这里需要修正一下设置参数
            in.putBoolean("set_key_state_value", !isEnable);
            resolver.call(ACTION_MDM_URI, "set_key_state", null, in);
        } else {
            Log.d(TAG, "Could Not Find Provider " + ACTION_MDM_URI);
        }

    }
}
