/*
 * Runs LoginActivity under Robolectric with offline login ticked, against an app database reset
 * and seeded per test, and checks whether it starts HomeActivity or refuses with a dialog or
 * toast. setUp grants permissions and resets the database before each test, so rows inserted by
 * one test never reach another. login builds the screen, fills it, clicks and idles the main
 * looper, so any toast, dialog or started intent exists when assertions run. opensHome empties the
 * queue of started intents, so each activity answers it meaningfully only once.
 */
package com.bralaren.pinanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.bralaren.pinanda.activity.HomeActivity;
import com.bralaren.pinanda.activity.LoginActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.LoginInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Offline login from the login screen (LoginActivity.onClick / offLineLogin) up to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Replaced in every setUp; tests insert the rows the login screen will look up here.
     */
    private DBExecutor db;

    @Before
    public void setUp() throws Exception {
        // Granted before any activity is built in a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        // Must run before the login screen is built, so the screen and this test use the same
        // database instance.
        db = TestSupport.freshDb(RuntimeEnvironment.getApplication());
    }

    /** Types code and password into the login screen, ticks 离线登录 and taps 登录. */
    private static LoginActivity login(String code, String password) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_usercode)).setText(code);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbox_offline_login)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Whether the screen started HomeActivity (on a first start the login screen also restarts itself for its language). */
    private static boolean opensHome(Activity activity) {
        // Each call pops one intent, so the loop drains the queue. With a language restart of
        // LoginActivity followed by HomeActivity, the first pop fails the match and the second
        // returns true.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(HomeActivity.class.getName())) return true;
        }
        return false;
    }

    /**
     * Collects, via AppStartTest.texts, the texts under the view with this id into one string.
     */
    private static String shown(Activity activity, int id) {
        StringBuilder out = new StringBuilder();
        AppStartTest.texts(activity.findViewById(id), out);
        return out.toString();
    }

    @Test
    public void offlineLoginOfTheLastOnlineUserOpensHomeWithItsThreeTabs() {
        // the row LoginActivity.saveUserToDB keeps after an online login
        assertTrue(db.insert(TestSupport.user("DG001", "张三", "769001", "东莞网点", "网点")));

        // 123456 is the password TestSupport.user stores, so this matches the seeded row.
        LoginActivity login = login("DG001", "123456");
        assertTrue(opensHome(login));
        assertTrue(login.isFinishing());

        // Robolectric records the started intent but does not launch it, so the home screen is
        // built here separately.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView scan = (GridView) home.findViewById(R.id.grid_scan);
        assertTrue(scan.getAdapter().getCount() > 0);
        String scanTab = shown(home, R.id.fragment_content);
        System.out.println("== scan tab:\n" + scanTab);
        assertTrue(scanTab.contains(home.getString(R.string.send_delivery)));

        // Idling after each tab click lets the fragment change finish before its texts are read.
        home.findViewById(R.id.fra_tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home, R.id.grid_search).contains(home.getString(R.string.bill_query)));

        home.findViewById(R.id.fra_tv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String settings = shown(home, R.id.fragment_content);
        System.out.println("== settings tab:\n" + settings);
        assertTrue(settings.contains("退出登录"));
        // The settings tab shows name and code run together: 张三 followed by DG001.
        assertTrue(settings.contains("张三DG001"));
    }

    @Test
    public void aBranchCodeMayNotLogInOffline() {
        // No row is inserted; the code 123456 is expected to draw the refusal dialog instead of
        // any lookup result.
        LoginActivity login = login("123456", "123456");
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        AppStartTest.texts(dialog.getWindow().getDecorView(), out);
        // The dialog's texts are the assertion message, so a failure shows what the dialog
        // actually said.
        assertTrue(out.toString(), out.toString().contains("使用网点账号仅允许联网在线登录，不允许离线登录"));
        assertFalse(opensHome(login));
    }

    @Test
    public void aWrongPasswordOfTheLastOnlineUserIsRefusedOffline() {
        assertTrue(db.insert(TestSupport.user("DG001", "张三", "769001", "东莞网点", "网点")));
        LoginActivity login = login("DG001", "wrong");
        // A matching row with the wrong password gets the same toast as an unknown code.
        assertEquals("没有查到当前用户:DG001或账号密码有误", ShadowToast.getTextOfLatestToast());
        assertFalse(opensHome(login));
    }

    @Test
    public void aWrongPasswordIsRefusedOffline() {
        // an employee of the downloaded list (logininfo) who never logged in online on this device
        LoginInfoBean employee = new LoginInfoBean();
        // Only code and password are set, which is all the offline check is expected to compare.
        employee.setEMPLOYEE_CODE("DG002");
        employee.setBAR_PASSWORD("654321");
        assertTrue(db.insert(employee));
        LoginActivity login = login("DG002", "wrong");
        assertEquals("没有查到当前用户:DG002或账号密码有误", ShadowToast.getTextOfLatestToast());
        assertFalse(opensHome(login));
    }
}
