/*
 * Robolectric test that starts the app as Android would. It checks that the application is
 * JGApplication, grants the listed permissions, resolves the launcher activity from the manifest's
 * launch intent and expects LoginActivity. It then builds that activity through setup, gathers the
 * text of every visible view under the window, prints it, and requires the version string among
 * it.
 */
package com.bralaren.pinanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaren.pinanda.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does: the Application named in the manifest is created, the launcher
 * activity is created and resumed; prints the texts of the visible views (README: start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The runtime permissions LoginActivity asks for; a user on a first start grants them all. */
    static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof JGApplication);
        // Granted before the activity is built, so permission checks during setup find them
        // already granted.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Resolved from the manifest's launcher entry, so a change of launcher activity fails the
        // assertEquals below.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(LoginActivity.class, launcher);
        // setup() runs create, start, postCreate, resume and makes the activity visible, as a real
        // launch does.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        StringBuilder screen = new StringBuilder();
        texts(activity.getWindow().getDecorView(), screen);
        System.out.println("== " + launcher.getSimpleName() + " shows:\n" + screen);
        // The version text must be on screen; a layout that hides or drops it fails the test.
        assertTrue(screen.toString().contains(app.getString(R.string.version_number)));
    }

    static void texts(View v, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            // Text is preferred; a hint is used only for an empty field, e.g. an empty field with
            // hint "Password" gives "[Password]".
            if (t != null && t.length() > 0) out.append(t).append('\n');
            else if (h != null && h.length() > 0) out.append('[').append(h).append("]\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth first, in child order, so the output follows the layout's order.
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }
}
