// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, not served by Maven Central):
// asks Android for runtime permissions for real (through a headless fragment that calls
// requestPermissions and receives onRequestPermissionsResult) and emits the answer as an rxjava2
// Observable.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 向系统申请尚未授予的权限；用户答复后发出一次：全部授予为 true，否则 false
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                List<String> ask = new ArrayList<>();
                for (String p : permissions) {
                    if (!isGranted(p)) {
                        ask.add(p);
                    }
                }
                if (ask.isEmpty()) {
                    emitResult(emitter, permissions);
                    return;
                }
                getFragment().request(ask.toArray(new String[0]), new Runnable() {
                    @Override
                    public void run() {
                        emitResult(emitter, permissions);
                    }
                });
            }
        });
    }

    private void emitResult(ObservableEmitter<Boolean> emitter, String[] permissions) {
        boolean all = true;
        for (String p : permissions) {
            all = all && isGranted(p);
        }
        emitter.onNext(all);
        emitter.onComplete();
    }

    private PermissionsFragment getFragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * 无界面的 Fragment，代 Activity 申请权限并接收结果
     */
    public static class PermissionsFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private Runnable onResult;

        void request(String[] permissions, Runnable onResult) {
            this.onResult = onResult;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE && onResult != null) {
                Runnable r = onResult;
                onResult = null;
                r.run();
            }
        }
    }
}
