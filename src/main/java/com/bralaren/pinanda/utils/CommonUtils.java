/*
 * Collects unrelated static helpers used across screens. They cover text formatting for printing
 * (null cleanup, amounts in Chinese capitals, bill-code grouping, zero padding), payment and user
 * lookups, time checks and sorting, click throttling, file deletion, network state and bitmap
 * decoding. The only shared state is lastClickTime, which isFastClick reads and writes.
 */
package com.bralaren.pinanda.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.view.ProgressLoadingDialog;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 通用工具
 */
public class CommonUtils {

    private static final String[] DIGIT = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] SMALL_UNIT = {"", "拾", "佰", "仟"};
    private static final String[] BIG_UNIT = {"", "万", "亿", "万亿"};

    /**
     * Shared by every isFastClick caller rather than kept per button.
     */
    private static long lastClickTime;

    /** null 或 "null" 转为 ""，其它原样返回（打印、显示前用）。 */
    public static String isNull(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }

    /** 金额转人民币大写，如 1005.5 → 壹仟零伍元伍角；0 → 零元整。 */
    public static String digitUppercase(double n) {
        // BigDecimal.valueOf goes through the shortest decimal form of the double, so 0.1 rounds
        // as 0.10 and not as its binary approximation. The sign is dropped here and handled
        // separately.
        long cents = BigDecimal.valueOf(Math.abs(n)).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
        long yuan = cents / 100;
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);
        // No minus word is added when the amount rounds to zero cents, so -0.001 gives 零元整.
        StringBuilder sb = new StringBuilder(n < 0 && cents > 0 ? "负" : "");
        if (yuan > 0) {
            String s = Long.toString(yuan);
            // pendingZero holds back a zero until a later non-zero digit, so a run of zeros
            // collapses to one 零 and trailing zeros write nothing. groupHasDigit keeps an all-zero
            // four-digit group from getting its 万 or 亿.
            boolean pendingZero = false, groupHasDigit = false;
            for (int i = 0; i < s.length(); i++) {
                int d = s.charAt(i) - '0';
                int pos = s.length() - 1 - i;
                if (d == 0) {
                    pendingZero = true;
                } else {
                    if (pendingZero) {
                        sb.append(DIGIT[0]);
                    }
                    pendingZero = false;
                    groupHasDigit = true;
                    sb.append(DIGIT[d]).append(SMALL_UNIT[pos % 4]);
                }
                // Trace for 100000: pos 5 writes 壹拾, pos 4 closes the group with 万, the remaining
                // zeros stay pending, and pos 0 adds nothing, giving 壹拾万元整.
                if (pos % 4 == 0 && groupHasDigit) {
                    sb.append(BIG_UNIT[pos / 4]);
                    groupHasDigit = false;
                }
            }
            sb.append("元");
        }
        if (jiao == 0 && fen == 0) {
            return yuan == 0 ? "零元整" : sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGIT[jiao]).append("角");
        } else if (yuan > 0) {
            sb.append(DIGIT[0]);
        }
        if (fen > 0) {
            sb.append(DIGIT[fen]).append("分");
        }
        return sb.toString();
    }

    /** 本机登录用户（user 表第一行），没有时为 null。 */
    public static User getUser(Context context) {
        // An empty or null result gives null, so callers must check.
        List<User> users = DBExecutor.getInstance(context).findAll(User.class);
        return users != null && users.size() > 0 ? users.get(0) : null;
    }

    /**
     * 付款方式与到付金额：[0] 付款方式文字（String），[1] 到付金额（Double：到付款大于0时取到付款，否则取运费）。
     */
    public static Object[] getPayMent(PrintEntity2 entity) {
        String type = isNull(entity.getPaymentType());
        Double topay = entity.getTopayMent();
        Double freight = entity.getFreight();
        // Example: topay 0 and freight 12.5 give 12.5; both null give 0.0.
        double money = topay != null && topay > 0 ? topay : (freight == null ? 0.0 : freight);
        return new Object[]{type, Double.valueOf(money)};
    }

    /** Context 是已结束的 Activity 时为 true。 */
    public static boolean isContextFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /** 单号每 4 位加一个空格，印在条码下方便阅读。 */
    public static String add_(String billCode) {
        String s = isNull(billCode);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // A space goes before every fourth character, so 12345678901 becomes 1234 5678 901;
            // null gives an empty string.
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(s.charAt(i));
        }
        return sb.toString();
    }

    public static ProgressLoadingDialog showLoadingDialog(Context context, String msg) {
        ProgressLoadingDialog dialog = new ProgressLoadingDialog(context, msg);
        dialog.show();
        return dialog;
    }

    /** 数字左补 0 到 length 位，如 (7,3) → "007"。 */
    public static String frontCompWithZore(int value, int length) {
        // Longer numbers are not cut, so (1234, 3) gives 1234.
        return String.format("%0" + length + "d", value);
    }

    /** 两个时间相差的整天数（date2 - date1）。 */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Integer division truncates toward zero, so 47 hours counts as 1 day; the result is
        // negative when date2 is earlier.
        return (int) ((date2.getTime() - date1.getTime()) / (1000L * 3600 * 24));
    }

    /** 按扫描时间排序，isAsc 为 false 时最新的在前。 */
    public static void sort(List<Shoujian> list, final boolean isAsc) {
        Collections.sort(list, new Comparator<Shoujian>() {
            @Override
            public int compare(Shoujian a, Shoujian b) {
                // Compares plain strings, which orders correctly only for timestamps of the same
                // zero-padded format. Null times count as empty and come first in ascending order.
                int c = isNull(a.getDateTime()).compareTo(isNull(b.getDateTime()));
                return isAsc ? c : -c;
            }
        });
    }

    /** 查询时间段检查（yyyy-MM-dd HH:mm:ss）：开始不能晚于结束，不合格时提示并返回 false。 */
    public static boolean checkTime(Context context, String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Equal times pass, and an unparseable string shows the format toast instead.
            if (format.parse(start).getTime() > format.parse(end).getTime()) {
                Toast.makeText(context, "起始时间大于终止时间，请重新选择", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (ParseException e) {
            Toast.makeText(context, "时间格式错误", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** 距上次点击不足 ms 毫秒时为 true（防重复点击）。 */
    public static boolean isFastClick(int ms) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < ms;
        // The timestamp updates even on a rejected click, so with ms 1000, taps at 0, 600 and 1500
        // ms give false, true, true.
        lastClickTime = now;
        return fast;
    }

    /** 删除目录及其下所有文件。 */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children are deleted first because File.delete removes a directory only when
                    // it is empty; failures are ignored.
                    deleteDir(f.getPath());
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        // Directories and missing paths are left alone.
        if (file.isFile()) {
            file.delete();
        }
    }

    /** 有可用网络时为 true。 */
    public static boolean checkNet(Context context) {
        return isNetSystemUsable(context);
    }

    public static boolean isNetSystemUsable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 安装包最近一次安装（或覆盖安装）的时间，取不到时为 0。 */
    public static long getApkInstallTime() {
        try {
            Context context = JGApplication.CONTEXT;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // lastUpdateTime is in milliseconds since the epoch and equals the first install time
            // until the app is updated.
            return info.lastUpdateTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 按图片原尺寸解码资源（不随屏幕密度缩放），打印用。 */
    public static Bitmap getRealSizeBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false, the density of the drawable folder does not resize the pixels, so
        // the image keeps its pixel size on paper.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
