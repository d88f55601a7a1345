/*
 * Wraps RxPermissions behind one callback interface. Permissions already held are filtered out
 * first, and only the missing ones are requested. The single combined Boolean result is then
 * turned into either success or a failure that lists the names still denied. Errors in the Rx
 * stream go to the supplied Consumer; getRxErrorHandle provides a default one that logs and shows
 * a toast.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 运行时权限申请（RxPermissions）。
 */
public class PermissionUtil {

    private static final String TAG = PermissionUtil.class.getSimpleName();

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    /** 申请过程出错时的处理：记日志并提示。 */
    public static Consumer<Throwable> getRxErrorHandle(final Context context) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e(TAG, "request permission error", throwable);
                Toast.makeText(context, "权限申请出错:" + throwable, Toast.LENGTH_SHORT).show();
            }
        };
    }

    /** 已全部授予时直接回调成功；否则申请未授予的权限，全部同意回调成功，否则回调失败并给出未授予的权限。 */
    public static void requestPermission(final RequestPermission callback, final RxPermissions rxPermissions,
                                         Consumer<Throwable> errorHandler, String... permissions) {
        final List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            // Filtering first means no system dialog appears when everything is already granted.
            // An empty permissions array also ends in success.
            if (!rxPermissions.isGranted(permission)) {
                needRequest.add(permission);
            }
        }
        if (needRequest.isEmpty()) {
            callback.onRequestPermissionSuccess();
            return;
        }
        // request emits a single Boolean, which is true only when every requested permission was
        // granted.
        rxPermissions.request(needRequest.toArray(new String[needRequest.size()]))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            callback.onRequestPermissionSuccess();
                        } else {
                            // The denied list is rebuilt by checking each permission again, so the
                            // failure callback gets only those still missing: asking for CAMERA
                            // and STORAGE with CAMERA granted reports just STORAGE.
                            List<String> denied = new ArrayList<>();
                            for (String permission : needRequest) {
                                if (!rxPermissions.isGranted(permission)) {
                                    denied.add(permission);
                                }
                            }
                            callback.onRequestPermissionFailure(denied);
                        }
                    }
                }, errorHandler);
    }
}
