/*
 * Base activity that reads the UI locale, checks the fine-location permission on each start and
 * reports success through the overridable requestPermissionSuccess hook. On API 23 and later the
 * permission is checked and, if missing, requested with request code REQUEST_ENABLE_BT. Earlier
 * versions succeed at once. A denied request shows a dialog offering to ask again or to close the
 * activity. Subclasses bind their BLE service in the hook and fetch texts through getStringById,
 * keyed by the locale's country code.
 */
package com.quavalio.sdk.ui;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.quavalio.sdk.config.HycoString;
import com.quavalio.sdk.view.YancyDialog;

public class PermissionActivity extends Activity {

    private static final String TAG = "yancy";
    /**
     * Country code used for text lookup; it is CN until onCreate replaces it with the device
     * configuration's country.
     */
    protected String locale = "CN";
    public static final int REQUEST_ENABLE_BT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: " + this);
        locale = getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Text comes from HycoString for the current locale, so results taken before onCreate use the
     * CN default.
     */
    protected String getStringById(int id) {
        return HycoString.newInstance().getSting(locale, id);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so requestPermissionSuccess can fire again each time the activity
        // returns to the foreground.
        requestPermission();
        Log.e(TAG, "onStart: this=" + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " + this);
    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestPermissionSuccess();
                return;
            }
            // The answer arrives later in onRequestPermissionsResult under the same request code.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ENABLE_BT);
        } else requestPermissionSuccess();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_ENABLE_BT) {
            // An empty grantResults array counts as a denial, as does any result other than
            // PERMISSION_GRANTED for the single permission requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestPermissionSuccess();
            } else
                YancyDialog.newInstance().buildView(this, getStringById(-10010),
                        getStringById(-10021),
                        getStringById(-10015),
                        getStringById(-10014),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry runs the whole check again, which either succeeds directly
                                // or shows the system prompt once more.
                                requestPermission();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: this=" + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop:  " + this);
    }

    /**
     * Returns false below API 24, when the manager is null, or when the lookup throws; the context
     * parameter is not read.
     */
    private boolean isNotificationEnabled(Context context) {
        boolean enabled = false;
        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                enabled = mNotificationManager != null && mNotificationManager.areNotificationsEnabled();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Builds a notification-settings intent with the action and extras that match each API range,
     * falling back to the app details screen below API 21, and starts it as a new task.
     */
    private void gotoSet() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);


    }

    /**
     * Empty by default; subclasses override it to start work that needs the permission, and it may
     * run on every onStart.
     */
    public void requestPermissionSuccess() {

    }
}
