/*
 * Implements the PDASupplier device interface for one handheld model. Each call picks one of two
 * back ends through isAndroid9. On API 28 and above it uses the DeviceControlManager,
 * DeviceRestrictionManager and DeviceApplicationManager singletons and an NV-item content
 * provider. Below API 28 it uses the MDMApi object and a serial-number content provider. Scanning
 * goes through a NewActApiScanner built in the constructor, whose callback onDestroy clears. USB
 * debugging and auto screen lock exist only as boolean fields of this object, which onCreate sets
 * back to false.
 */
package norbeto.android.app.pda;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.WorkerThread;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.action.actionmdm.MDMApi;
import com.action.mdm.sdk.DeviceApplicationManager;
import com.action.mdm.sdk.DeviceControlManager;
import com.action.mdm.sdk.DeviceRestrictionManager;
import com.action.mdm.sdk.IApplicationInstallObserver;

import java.io.File;
import java.io.IOException;

import norbeto.android.app.PDAException;
import norbeto.android.app.ScannerModel;
import norbeto.android.app.Utils;
import norbeto.android.app.provider.PDAHelper;
import norbeto.android.app.scanner.NewActApiScanner;
import norbeto.android.app.scanner.Scanner;
import norbeto.android.sdk.PDALog;

/**
 * 选择Kaicom H702系列机型的功能接口实现类
 * 此机型的相关功能逻辑处理
 */
public class NorbetoH702 implements PDASupplier {

    /**
     * Extra key that carries the quiet flag on the install intent; only the API 24+ branch of
     * installApkWithSilence puts it.
     */
    private static final String DEFAULT_OPEN = "default_open";
    private static final String TAG = "NorbetoH702";

    private final Context context;
    private NewActApiScanner scanner;
    /**
     * Back end for calls below API 28; setIndicatorLightStatus also uses it on every API level.
     */
    private MDMApi mdmApi;

    /**
     * Only stored here: setUsbDebugEnabled changes no device setting, and isUsbDebuggable just
     * returns this value.
     */
    private boolean usbDebugEnabled;
    private boolean autoScreenLockEnabled;

    /**
     * context must be assigned before MDMApi is built, because that constructor receives
     * getContext(). Both helpers are created eagerly, so the MDMApi object exists even on API 28+,
     * where most calls bypass it.
     */
    public NorbetoH702(Context context) {
        this.context = context;
        scanner = new NewActApiScanner(context);
        mdmApi = new MDMApi(getContext());
    }

    /**
     * True on API 28 and later, since O_MR1 is API 27. Every back-end choice in this class is made
     * by this check at call time.
     */
    private boolean isAndroid9() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1;
    }

    /**
     * Clears both stored flags through their setters. The fields start false, so this only changes
     * something if a setter ran before onCreate.
     */
    @Override
    public void onCreate() {
        if (usbDebugEnabled) {
            setUsbDebugEnabled(false);
        }
        if (autoScreenLockEnabled) {
            setAutoScreenLockEnabled(false);
        }
    }

    /**
     * Detaches the scanner callback so scan results no longer reach a listener after teardown.
     */
    @Override
    public void onDestroy() {
        scanner.setScannerCallback(null);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Scanner getScanner() {
        return scanner;
    }

    @Override
    public ScannerModel getScannerModel() {
        return scanner.getScannerModel();
    }

    /**
     * On API 28+ the code goes to NV item 6854 through NvUtils.writeNv, which pads it with spaces
     * to 20 characters. Below that it goes to writeSn, which throws on an empty code or an
     * unavailable provider.
     */
    @Override
    public void setMachineCode(String code) {
        if (isAndroid9()) {
            NvUtils.writeNv(context, 6854, code);
        } else {
            writeSn(code);
        }
    }

    /**
     * Reads the same NV item that setMachineCode writes. An empty read is retried once after a 100
     * ms sleep, so this can block the calling thread. Below API 28 it reads through readSN. Both
     * paths pass the value through Utils.notNullValue before returning it.
     */
    @Override
    public String getMachineCode() {
        if (isAndroid9()) {
            String code = NvUtils.readNvStr(context, 6854);
            if (TextUtils.isEmpty(code)) {
                SystemClock.sleep(100);
                code = NvUtils.readNvStr(context, 6854);
            }
            return Utils.notNullValue(code);
        } else {
            return Utils.notNullValue(readSN());
        }
    }

    @Override
    public void reboot() {
        if (isAndroid9()) {
            DeviceControlManager.getInstance().deviceReboot();
        } else {
            mdmApi.reboot();
        }
    }

    @Override
    public void shutdown() {
        if (isAndroid9()) {
            DeviceControlManager.getInstance().deviceShutDown();
        } else {
            mdmApi.shutdown();
        }
    }

    /**
     * Only the MDMApi back end is called, so on API 28+ the timestamp is ignored.
     */
    @Override
    public void setSystemTime(long timestamp) {
        if (!isAndroid9()) {
            mdmApi.setTime(timestamp);
        }
    }

    /**
     * Both back ends store the inverse, a restriction or disable flag that is set when expansion
     * is not enabled. isStatusBarExpandEnabled negates it back.
     */
    @Override
    public void setStatusBarExpandEnabled(boolean enabled) {
        if (isAndroid9()) {
            DeviceRestrictionManager.getInstance().setRestriction("disallow_statusbar", !enabled);
        } else {
            mdmApi.setDisableStatusBar(!enabled);
        }
    }

    @Override
    public boolean isStatusBarExpandEnabled() {
        if (isAndroid9()) {
            return !DeviceRestrictionManager.getInstance().hasRestriction("disallow_statusbar");
        } else {
            return !mdmApi.isDisableStatusBar();
        }
    }

    @Override
    public void setTouchScreenEnabled(boolean enabled) {
    }

    @Override
    public boolean isTouchScreenEnabled() {
        return true;
    }

    /**
     * On API 28+ this reports true in every case, matching setInstallThirdPackagesAllowable, which
     * acts only below API 28.
     */
    @Override
    public boolean isAllowInstallThirdPackages() {
        if (isAndroid9()) {
            return true;
        } else {
            return !mdmApi.isDisableInstallAllApk();
        }
    }

    @Override
    public void setSystemScanEnabled(boolean enabled, boolean b) {
    }

    @Override
    public void setBrowserEnabled(boolean enabled) {
    }

    @Override
    public void setUsbDebugEnabled(boolean enable) {
        usbDebugEnabled = enable;
    }

    @Override
    public boolean isUsbDebuggable() {
        return usbDebugEnabled;
    }

    @Override
    public void setAutoScreenLockEnabled(boolean autoScreenLockEnabled) {
        this.autoScreenLockEnabled = autoScreenLockEnabled;
    }

    @Override
    public boolean isAutoScreenLockEnabled() {
        return autoScreenLockEnabled;
    }

    /**
     * Below API 28 the MDMApi virtual-key switch takes enabled directly. On API 28+ the
     * disallow_home restriction takes its inverse.
     */
    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        if (!isAndroid9()) {
            mdmApi.setVirtualKeyEnable("home", enabled);
        } else {
            DeviceRestrictionManager.getInstance().setRestriction("disallow_home", !enabled);
        }
    }

    @Override
    public boolean isHomeButtonEnabled() {
        if (isAndroid9()) {
            return !DeviceRestrictionManager.getInstance().hasRestriction("disallow_home");
        } else {
            return mdmApi.hasVirtualKeyEnable("home");
        }
    }

    /**
     * Below API 28 the menu and app_switch virtual keys are switched together, while
     * isMenuButtonEnabled reads back only the menu key. On API 28+ the single disallow_switch
     * restriction covers it.
     */
    @Override
    public void setMenuButtonEnabled(boolean enabled) {
        if (!isAndroid9()) {
            mdmApi.setVirtualKeyEnable("menu", enabled);
            mdmApi.setVirtualKeyEnable("app_switch", enabled);
        } else {
            DeviceRestrictionManager.getInstance().setRestriction("disallow_switch", !enabled);
        }
    }

    @Override
    public boolean isMenuButtonEnabled() {
        if (isAndroid9()) {
            return !DeviceRestrictionManager.getInstance().hasRestriction("disallow_switch");
        } else {
            return mdmApi.hasVirtualKeyEnable("menu");
        }
    }

    @Override
    public void setBackButtonEnabled(boolean enabled) {
        if (isAndroid9()) {
            DeviceRestrictionManager.getInstance().setRestriction("disallow_back", !enabled);
        } else {
            mdmApi.setVirtualKeyEnable("back", enabled);
        }
    }

    @Override
    public boolean isBackButtonEnabled() {
        if (isAndroid9()) {
            return !DeviceRestrictionManager.getInstance().hasRestriction("disallow_back");
        } else {
            return mdmApi.hasVirtualKeyEnable("back");
        }
    }

    /**
     * Uses MDMApi on every API level. When enable is true, status 1, 2 and 3 map to tricolor 0, 2
     * and 1, and any other status makes no call. When enable is false the status is ignored and
     * tricolor 3 is sent; for example (2, false) sends 3.
     */
    @Override
    public void setIndicatorLightStatus(int status, boolean enable) {
        if (enable) {
            switch (status) {
                case 1:
                    mdmApi.setTricolor(0);
                    break;
                case 2:
                    mdmApi.setTricolor(2);
                    break;
                case 3:
                    mdmApi.setTricolor(1);
                    break;
            }
        } else {
            mdmApi.setTricolor(3);
        }
    }

    @Override
    public void setInstallThirdPackagesAllowable(boolean allowable) {
        if (!isAndroid9()) {
            mdmApi.setDisableInstallAllApk(!allowable);
        }
    }

    /**
     * On API 28+ the path goes straight to DeviceApplicationManager with an observer that only
     * logs the package and message. Below that the file is copied to tmp.apk in the app's files
     * directory and a VIEW intent with a package-archive MIME type is started. Because the copy
     * path is fixed, successive installs share one file name. A failed copy, or a copy that does
     * not exist afterwards, returns without starting any intent.
     */
    @Override
    public void installApkWithSilence(String path, boolean quiet) {
        if (isAndroid9()) {
            DeviceApplicationManager.getInstance().installPackage(path, new IApplicationInstallObserver() {
                @Override
                public void onApplicationInstalled(String pkg, int returnCode, String msg, Bundle bundle) throws RemoteException {
                    Log.d(TAG, "apk安装：" + pkg + " " + msg);
                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            }, quiet);
        } else {
            //从内存中复制文件一到个临时文件
            String newPath = context.getFilesDir().getAbsolutePath() + File.separator + "tmp.apk";
            try {
                Utils.copyFile(path, newPath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            File file = new File(newPath);
            if (!file.exists()) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String type = "application/vnd.android.package-archive-silence";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                Log.w(TAG, "版本大于 N ，开始使用 fileProvider 进行安装…");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.putExtra(DEFAULT_OPEN, quiet);
                Uri uri = FileProvider.getUriForFile(context,
                        "com.example.otg.otgmaster.fileprovider", file);

                intent.setDataAndType(uri, type);
            } else {
                Log.w(TAG, "正常进行安装…");
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            // FLAG_ACTIVITY_NEW_TASK, set above, is what lets a non-activity context start this
            // activity.
            context.startActivity(intent);
        }
    }

    /**
     * Returns null, so callers must handle having no PDAHelper for this model.
     */
    @Override
    public PDAHelper getPDAHelper() {
        return null;
    }

    @Override
    public String getLibraryVersion() {
        return "2.1.1";
    }

    @Override
    public int getPlatform() {
        return 11;
    }


    /**
     * Sends the serial through the write_sn call of the provider behind the sn content URI. An
     * empty value, as judged by Utils.isEmpty, throws IllegalArgumentException, and an unavailable
     * provider throws PDAException. A RemoteException is only printed, and the client is closed in
     * every case.
     */
    private void writeSn(String sn) {
        if (Utils.isEmpty(sn)) {
            throw new IllegalArgumentException("sn must be assign a valid value");
        }
        Uri uri = Uri.parse("content://cn.norbeto.apiservice.sn");
        ContentProviderClient client = getContext().getContentResolver().acquireContentProviderClient(uri);
        if (client == null) {
            throw new PDAException("can not write SN from H702");
        }
        try {
            client.call("write_sn", sn, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            client.close();
        }
    }

    /**
     * Returns "" when the provider answers with no bundle, when the call throws RemoteException,
     * or when the stored text is "null" in any letter case. A bundle without an sn entry yields
     * null, which getMachineCode then passes to Utils.notNullValue. An unavailable provider throws
     * PDAException.
     */
    private String readSN() {
        Uri uri = Uri.parse("content://cn.norbeto.apiservice.sn");
        ContentProviderClient client = getContext().getContentResolver().acquireContentProviderClient(uri);
        if (client == null) {
            throw new PDAException("can not read SN from H702");
        }
        String sn = "";
        try {
            final Bundle bundle = client.call("read_sn", null, null);
            if (bundle != null) {
                sn = bundle.getString("sn");
                PDALog.d(TAG, "readsn:" + sn);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PDALog.e(TAG, "readSN", e);
        } finally {
            client.close();
        }
        return "null".equalsIgnoreCase(sn) ? "" : sn;
    }

    @Override
    public void configKeyWakeUp(int keyCode) {
    }

    @Override
    public int getKeyWakeUpStatus() {
        return 1;
    }

    /**
     * Wraps the NV content provider. Each method acquires a fresh client for NV_URI, puts the item
     * number under nv_item, makes one named call and releases the client in finally. A missing
     * provider gives null or false instead of throwing, and a RemoteException is printed and
     * treated the same way.
     */
    private static class NvUtils {
        private final static Uri NV_URI = Uri.parse("content://com.action.nvprovider.api");
        private final static String METHOD_READ_STR = "read_str";
        private final static String METHOD_READ_BYTES = "read_bytes";
        private final static String METHOD_WRITE_STR = "write_str";
        private final static String METHOD_WRITE_BYTES = "write_bytes";
        private final static String METHOD_DEBUG = "debug";
        private final static String KEY_NV_ITEM = "nv_item";
        private final static String KEY_NV_VALUE = "nv_value";

        /**
         * Returns the nv_value byte array, or null if the provider is absent, returns no bundle or
         * has no such key.
         */
        @WorkerThread
        public static byte[] readNvBytes(Context context, int nvItem) {
            byte[] result = null;
            final ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(NV_URI);
            if (client != null) {
                Bundle extra = new Bundle();
                extra.putInt(KEY_NV_ITEM, nvItem);
                try {
                    Bundle bundle = client.call(METHOD_READ_BYTES, null, extra);
                    if (bundle != null) {
                        result = bundle.getByteArray(KEY_NV_VALUE);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    client.release();
                }
            }
            return result;
        }

        /**
         * Trims the result, which strips the space padding that writeNv(String) adds. For example,
         * a stored "AB12" followed by 16 spaces comes back as "AB12".
         */
        @WorkerThread
        public static String readNvStr(Context context, int nvItem) {
            String result = null;
            final ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(NV_URI);
            if (client != null) {
                Bundle extra = new Bundle();
                extra.putInt(KEY_NV_ITEM, nvItem);
                try {
                    Bundle bundle = client.call(METHOD_READ_STR, null, extra);
                    if (bundle != null) {
                        result = bundle.getString(KEY_NV_VALUE);
                        if (result != null) {
                            result = result.trim();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    client.release();
                }
            }
            return result;
        }

        /**
         * A true result only means the provider returned a non-null bundle for write_str.
         */
        @WorkerThread
        public static boolean writeNv(Context context, int nvItem, String value) {
            boolean result = false;
            final ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(NV_URI);
            // value must be non-null, because it reaches the StringBuilder constructor before the
            // client is checked.
            StringBuilder sb = new StringBuilder(value);

            // Right-pads to 20 characters: a 6-character code gets 14 spaces. A code of 20 or more
            // characters gives len zero or below, so the loop adds nothing and the value is sent
            // unchanged.
            int NV_MAX_STR_LEN = 20;
            int len = NV_MAX_STR_LEN - value.length();
            for (int i = 0; i < len; i++) {
                sb.append(" ");
            }
            if (client != null) {
                Bundle extra = new Bundle();
                extra.putInt(KEY_NV_ITEM, nvItem);
                extra.putString(KEY_NV_VALUE, sb.toString());
                try {
                    Bundle bundle = client.call(METHOD_WRITE_STR, null, extra);
                    if (bundle != null) {
                        result = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    client.release();
                }
            }

            return result;
        }

        /**
         * Sends the bytes as given, with no padding, through write_bytes; true again means only a
         * non-null reply bundle.
         */
        @WorkerThread
        public static boolean writeNv(Context context, int nvItem, byte[] bytes) {
            boolean result = false;
            final ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(NV_URI);
            if (client != null) {
                Bundle extra = new Bundle();
                extra.putInt(KEY_NV_ITEM, nvItem);
                extra.putByteArray(KEY_NV_VALUE, bytes);
                try {
                    Bundle bundle = client.call(METHOD_WRITE_BYTES, null, extra);
                    if (bundle != null) {
                        result = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    client.release();
                }
            }
            return result;
        }

        /**
         * 是否开启debug模式，打印更多日志，用于调试
         */
        @WorkerThread
        public static void setDebug(Context context, boolean pDebug) {
            // The flag goes under the key debug, the same string as the call name, and the
            // provider's reply is not read.
            final ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(NV_URI);
            if (client != null) {
                Bundle extra = new Bundle();
                extra.putBoolean(METHOD_DEBUG, pDebug);
                try {
                    client.call(METHOD_DEBUG, null, extra);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    client.release();
                }
            }
        }
    }
}
