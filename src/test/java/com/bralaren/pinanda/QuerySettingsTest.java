/*
 * Robolectric tests that drive the app's query, report and settings screens through clicks,
 * against a local PdaServer and a freshly created local database. They check rendered texts,
 * toasts, preferences and server rows. setUp grants permissions, rebuilds the database, starts the
 * server from seed.sql on PdaServer.APP_PORTS and points both server preferences at the local
 * machine. tearDown drains the main looper before stopping the server and resetting static flags.
 * Each test logs in or opens the login screen, reaches a screen through a grid cell, an explicit
 * intent or a button, and waits with waitFor for answers that come from background calls.
 */
package com.bralaren.pinanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bralaren.pinanda.TestSupport.serverRow;
import static com.bralaren.pinanda.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.pinanda.activity.DaZiQueryActivity;
import com.bralaren.pinanda.activity.DaiPaijianActivity;
import com.bralaren.pinanda.activity.HomeActivity;
import com.bralaren.pinanda.activity.LoginActivity;
import com.bralaren.pinanda.activity.OrderRecviceScanActivity;
import com.bralaren.pinanda.activity.QryAreaActivity;
import com.bralaren.pinanda.activity.ReplyProblemActivity;
import com.bralaren.pinanda.activity.ServicePictureActivity;
import com.bralaren.pinanda.activity.SetSeverIpActiviity;
import com.bralaren.pinanda.activity.SettingsActivity;
import com.bralaren.pinanda.activity.YunDanDetailQueryActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Liuche;
import com.bralaren.pinanda.entity.ProblemType;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.WeixinCity;
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.Zhuangche;
import com.bralaren.pinanda.service.CheckVersionService;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PdaServer;

/**
 * The query tab (waybill tracking, local scan query, quick recharge and its
 * history), the centre reports of the scan grid, the settings tab and the pre-login settings, each
 * opened the way the app opens it, against the server replacement on the app's ports.
 */
@RunWith(RobolectricTestRunner.class)
public class QuerySettingsTest {

    /**
     * The Robolectric application. It supplies the preferences, and its shadow grants permissions
     * and records started services.
     */
    private Application app;
    /**
     * Recreated for each test. The local-scan tests insert their rows straight into it.
     */
    private DBExecutor db;
    /**
     * Started in setUp and stopped in tearDown, and earlier in the log-upload test. serverRow
     * seeds it and serverValue reads it.
     */
    private PdaServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppStartTest.PERMISSIONS);
        // The Bluetooth connect and scan permissions are granted separately, on top of
        // AppStartTest.PERMISSIONS.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        db = TestSupport.freshDb(app);
        // ButterKnife's click debouncing is static: a click of an earlier test may have left it off
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // Rows the tests assert without inserting them, such as the seeded site shown by the
        // destination detail, must come from this seed file.
        server = TestSupport.startServer("stubs/server/seed.sql", "target/query-settings-server", PdaServer.APP_PORTS);
        // Both the first and the next server address point at the local machine, and offline login
        // is on. isStandbyIp is static, so it is reset to 0 here and again in tearDown.
        sp().edit().putString(JGConfig.SERVER_FIRST_IP_NAME, "127.0.0.1").putString(JGConfig.SERVER_NEXT_IP_NAME, "127.0.0.1")
                .putBoolean(JGConfig.IS_OFFLINE_LOGIN, true).commit();
        JGConfig.isStandbyIp = 0;
    }

    @After
    public void tearDown() throws Exception {
        // Ten rounds of idle plus a 50 ms sleep give pending callbacks up to about half a second
        // to run before the server stops.
        for (int i = 0; i < 10; i++) { // results of calls still on their way belong to this test
            idle();
            Thread.sleep(50);
        }
        server.stop();
        LoginActivity.QuitLogin = false; // set by the log-out
        JGConfig.isStandbyIp = 0;
    }

    // ---- helpers ----

    private SharedPreferences sp() {
        return app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
    }

    /** The logged-in user as the login keeps it: the user row and saveCurrentLoginUser; then the home screen. */
    private HomeActivity loginAs(String code, String name, String siteCode, String siteName, String siteType) {
        User user = TestSupport.user(code, name, siteCode, siteName, siteType);
        // The superior finance centre name and code are set on the user before TestSupport.logIn
        // stores it.
        user.setSuperiorFinanceCenter("杭州转运中心");
        user.setSuperiorFinanceCenterCode("100100");
        // The site type is also kept in preferences, apart from the user row.
        sp().edit().putString(JGConfig.SITE_TYPE, siteType).commit();
        TestSupport.logIn(db, user);
        // setup() creates, starts and resumes the home screen, so its fragments and tabs are
        // ready.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper now, so handlers posted by a click finish before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls through waitFor until a toast with exactly this text has been shown. This is needed
     * when the toast comes from a server reply rather than from the click itself.
     */
    private static void awaitToast(final String text) throws Exception {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /**
     * Joins the texts of the view tree in the order AppStartTest.texts walks it.
     */
    private static String shown(android.view.View v) {
        StringBuilder out = new StringBuilder();
        AppStartTest.texts(v, out);
        return out.toString();
    }

    /** Builds and shows the activity the given one started last. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call sees the activity
        // started after it.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", it);
        // The class comes from the intent's component name, and the intent itself is passed on so
        // its extras reach the new activity.
        Class<T> c = (Class<T>) Class.forName(it.getComponent().getClassName());
        return Robolectric.buildActivity(c, it).setup().get();
    }

    /** Opens a home tab and taps the grid cell with the given label, as the user does. */
    private static <T extends Activity> T openFromGrid(HomeActivity home, int tab, int grid, String label) throws Exception {
        click(home.findViewById(tab));
        idle();
        AdapterView<?> g = (AdapterView<?>) home.findViewById(grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // Each cell is rendered with a null convertView, and its trimmed text must equal the
            // label. The first match is clicked with its index as both position and id.
            if (shown(g.getAdapter().getView(i, null, g)).trim().equals(label)) {
                g.performItemClick(null, i, i);
                idle();
                return next(home);
            }
        }
        // Reached when no cell matches; the message names the label and the grid id.
        throw new AssertionError(label + " not in " + grid);
    }

    private static void click(android.view.View v) {
        v.performClick();
        idle();
    }

    /**
     * Takes a button constant such as AlertDialog.BUTTON_POSITIVE and clicks that button of the
     * latest alert dialog.
     */
    private static void click(int button) {
        click(dialog().getButton(button));
    }

    /** The texts of all rows of a list, rendered through its adapter. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row is followed by '|'; for example, two rows "a" and "b" give "a|b|", and an
            // empty list gives "".
            out.append(shown(list.getAdapter().getView(i, null, list))).append('|');
        }
        return out.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rows(RecyclerView list) {
        RecyclerView.Adapter a = list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.append(shown(h.itemView)).append('|');
        }
        return out.toString();
    }

    /**
     * Idles first, so a dialog shown by a pending task is visible. Returns the latest AlertDialog,
     * or null if none was shown.
     */
    private static AlertDialog dialog() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Only sets the text; the dialog's buttons are clicked separately.
     */
    private static void type(AlertDialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * Runs the SQL on the server's database with no parameters. Returns the first value of the
     * first row, or null when there are no rows or the row is empty. The tests select one column
     * each, so which entry comes first does not matter.
     */
    private Object serverValue(String sql) throws Exception {
        List<Map<String, Object>> rows = server.db().query(sql, Collections.<String, String>emptyMap());
        return rows.isEmpty() || rows.get(0).isEmpty() ? null : rows.get(0).values().iterator().next();
    }

    /**
     * Today shifted by offset days, formatted by convertStringNotGetHour, plus the given time; for
     * example, day(-1, "09:00:00") is yesterday at 09:00:00.
     */
    private static String day(int offset, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return JGDateUtils.convertStringNotGetHour(c) + " " + time;
    }

    // ---- 1. query tab ----

    @Test
    public void waybillTrackingMapsASubBillToItsWaybillAndShowsTheServersScanTrail() throws Exception {
        // A piece number links to its waybill through TAB_BILL_SUB. The waybill's send scan and
        // the piece's arrival scan should both appear when the piece number is queried.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        // a waybill just sent: no dispatch site or weight yet
        serverRow(server, "TAB_BILL", "BILL_CODE", "100000000003", "SEND_SITE", "上海浦东网点", "DESTINATION", "杭州西湖",
                "PIECE_NUMBER", "2", "PAYMENT_TYPE", "到付", "TOPAYMENT", "15", "FREIGHT", "15");
        // This row ties the 15-digit piece number to the 12-digit waybill that the query is
        // expected to show.
        serverRow(server, "TAB_BILL_SUB", "BILL_CODE_SUB", "100000000003001", "BILL_CODE", "100000000003");
        serverRow(server, "TAB_SCAN_SEND", "BILL_CODE", "100000000003", "SCAN_TYPE", "发件", "SCAN_DATE", day(-1, "09:00:00"),
                "SCAN_SITE", "上海浦东网点", "SCAN_MAN", "赵六", "PRE_OR_NEXT_STATION", "杭州转运中心");
        serverRow(server, "TAB_SCAN_COME", "BILL_CODE", "100000000003001", "SCAN_TYPE", "到件", "SCAN_DATE", day(0, "08:00:00"),
                "SCAN_SITE", "杭州西湖网点", "SCAN_MAN", "张三");
        // The grid label comes from the app's own string resource, so the test follows any change
        // of its text.
        Activity follow = openFromGrid(home, R.id.fra_tv_search, R.id.grid_search, home.getString(R.string.bill_query));

        ((EditText) follow.findViewById(R.id.et_yundan_num)).setText("100000000003001");
        click(follow.findViewById(R.id.btn_query));
        final TextView billNo = (TextView) follow.findViewById(R.id.text_no);
        // The query is answered from the server in the background, so the test waits for the
        // waybill number to appear.
        waitFor("the bill shown", () -> "100000000003".equals(billNo.getText().toString()));
        String trail = rows((RecyclerView) follow.findViewById(R.id.lv_yuandan));
        System.out.println("== tracking:\n" + trail);
        // Each trail row should read site in brackets, scanner, scan type and next station, as the
        // screen renders it.
        assertTrue(trail, trail.contains("【上海浦东网点】赵六 已发件 上/下一站:杭州转运中心"));
        assertTrue(trail, trail.contains("子单号：100000000003001") && trail.contains("【杭州西湖网点】张三 已到件"));
        assertEquals("杭州西湖", ((TextView) follow.findViewById(R.id.text_descation)).getText().toString());
        assertEquals("15", ((TextView) follow.findViewById(R.id.etBillDataMoney)).getText().toString()); // 到付: topayment

        ((EditText) follow.findViewById(R.id.et_yundan_num)).setText("100000000099"); // a bill the server does not know
        click(follow.findViewById(R.id.btn_query));
        // An unknown number must give the not-found toast instead of a row.
        awaitToast("未查询到该运单信息");
    }

    @Test
    public void waybillQueryShowsABillNotYetDispatchedAndTheDestinationDetailItsSitePhoneAndHead() throws Exception {
        // The seeded bill 100000000001 has no dispatch yet; its to-pay amount should show 0 and
        // its destination should come from the seed.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        // SearchFragment's 运单查询 and 大字查询 entries (not in its grid's labels): explicit intents, no extras
        home.startActivity(new Intent(home, YunDanDetailQueryActivity.class));
        Activity query = next(home);
        ((EditText) query.findViewById(R.id.et_yundan_detail_num)).setText("100000000001"); // no dispatch date yet
        click(query.findViewById(R.id.btn_ydd_query));
        final TextView topay = (TextView) query.findViewById(R.id.topayments);
        // Waits on the to-pay text, because all fields are filled from the same background reply.
        waitFor("the bill's values", () -> "到付款:0".equals(topay.getText().toString()));
        assertEquals("目的地:上海浦东", ((TextView) query.findViewById(R.id.destination)).getText().toString());

        // A new destination with its site, phone and head character, which the keyword search
        // should find.
        serverRow(server, "TAB_DESTINATION", "DESTINATION_NAME", "杭州滨江", "DESTINATION_CODE", "100102", "SITE_CODE", "100102",
                "SITE_NAME", "杭州滨江网点", "PHONE", "0571-82222222", "HEAD_NAME", "滨");
        home.startActivity(new Intent(home, DaZiQueryActivity.class));
        Activity dazi = next(home);
        ((EditText) dazi.findViewById(R.id.et_daziquery_guanjianzi)).setText("滨江");
        click(dazi.findViewById(R.id.bt_dazi_query));
        final ListView found = (ListView) dazi.findViewById(R.id.lv_daziquery);
        // Exactly one destination must match the keyword before its row is clicked.
        waitFor("the destination", () -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        Activity detail = next(dazi);
        final TextView head = (TextView) detail.findViewById(R.id.tv_dd_dazi);
        // The detail screen loads its data itself, so the test waits for the head character.
        waitFor("the detail", () -> "滨".equals(head.getText().toString()));
        assertEquals("杭州滨江网点", ((TextView) detail.findViewById(R.id.tv_dd_site_name)).getText().toString());
        assertEquals("0571-82222222", ((TextView) detail.findViewById(R.id.tv_dd_site_phone)).getText().toString());

        home.startActivity(new Intent(home, DaZiQueryActivity.class)); // a seeded site: its fax, address, terms and flags
        Activity pudong = next(home);
        ((EditText) pudong.findViewById(R.id.et_daziquery_guanjianzi)).setText("浦东");
        click(pudong.findViewById(R.id.bt_dazi_query));
        final ListView sites = (ListView) pudong.findViewById(R.id.lv_daziquery);
        waitFor("the seeded site", () -> sites.getAdapter().getCount() == 1);
        sites.performItemClick(null, 0, 0);
        Activity terms = next(pudong);
        final TextView site = (TextView) terms.findViewById(R.id.tv_dd_site_name);
        waitFor("its detail", () -> "上海浦东网点".equals(site.getText().toString()));
        // The fax, address, leader phone, goods-payment cap and next-day term all come from the
        // seed file.
        assertEquals("021-82222223", ((TextView) terms.findViewById(R.id.tv_dd_chuanzhen)).getText().toString());
        assertEquals("上海市浦东新区张杨路200号", ((TextView) terms.findViewById(R.id.tv_dd_site_address)).getText().toString());
        assertEquals("13800000003", ((TextView) terms.findViewById(R.id.tv_dd_leader_phone)).getText().toString());
        assertEquals("2000", ((TextView) terms.findViewById(R.id.tv_dd_huokuan_top)).getText().toString());
        assertEquals("次日18:00前", ((TextView) terms.findViewById(R.id.cb_dd_jirijian)).getText().toString());
        assertFalse(((CheckBox) terms.findViewById(R.id.cb_dd_zhongban)).isChecked());
        assertTrue(((CheckBox) terms.findViewById(R.id.cb_dd_huidan)).isChecked());
        assertTrue(((CheckBox) terms.findViewById(R.id.cb_dd_daishou)).isChecked()); // 允许到付
    }

    @Test
    public void serverPicturesListTheDaysSignAndProblemPicturesOnOpening() throws Exception {
        // One sign picture and one problem picture, both dated today. Each tab of the picture
        // screen should list exactly one of them.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        serverRow(server, "TAB_SIGN", "BILL_CODE", "100000000001", "RECORD_MAN_CODE", "1001", "RECORD_DATE", day(0, "08:00:00"));
        serverRow(server, "TAB_PIC_SCAN", "BILL_CODE", "100000000001", "PIC_TYPE", "1", "SAVE_POS", "pic/100101_1001_100000000001.jpg");
        serverRow(server, "TAB_PROBLEM", "BILL_CODE", "100000000002", "REGISTER_SITE_CODE", "100101", "REGISTER_DATE", day(0, "08:00:00"),
                "FILE_PATH", "pic/100000000002.jpg");
        home.startActivity(new Intent(home, ServicePictureActivity.class)); // SearchFragment's 服务器图片 entry
        Activity pictures = next(home);
        final RecyclerView list = (RecyclerView) pictures.findViewById(R.id.recyclerview);
        // The sign tab is the one checked when the screen opens.
        waitFor("the day's sign picture", () -> list.getAdapter().getItemCount() == 1);
        ((RadioGroup) pictures.findViewById(R.id.radiogroup)).clearCheck(); // the problem tab
        waitFor("the day's problem picture", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void scannedOrderOpensItsDetailWithCompanyWeightAndType() throws Exception {
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        // A scanned order with BL_YUNDA 0, which the detail screen should show as the first type.
        serverRow(server, "TAB_UNITE_ORDERS", "TX_LOGISTIC_ID", "LP0001", "BILL_CODE", "100000000005", "SEND_COMPANY", "西湖茶叶",
                "WEIGHT", "2.5", "BL_YUNDA", "0", "SITE_NAME", "杭州西湖网点", "SCAN_TYPE", "0");
        home.startActivity(new Intent(home, OrderRecviceScanActivity.class)); // ScanHomeFragment's 扫码揽件
        final Activity scan = next(home);
        ((EditText) scan.findViewById(R.id.etBillCode)).setText("100000000005");
        click(scan.findViewById(R.id.ivQry));
        // peekNextStartedActivity does not remove the intent, so next(scan) still finds it
        // afterwards.
        waitFor("the order detail", () -> shadowOf(scan).peekNextStartedActivity() != null);
        Activity detail = next(scan);
        assertEquals("寄件公司：西湖茶叶", ((TextView) detail.findViewById(R.id.send_company)).getText().toString());
        assertEquals("客户重量：2.5", ((TextView) detail.findViewById(R.id.weight)).getText().toString());
        assertTrue(((RadioButton) detail.findViewById(R.id.rbType1)).isChecked()); // BL_YUNDA 0
    }

    @Test
    public void aBillSignedInToDeliverShowsUnderDelivered() throws Exception {
        // A bill dispatched today to this site and courier should appear in the to-deliver list,
        // then move to delivered once its sign photo is uploaded.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        sp().edit().putString(JGConfig.MAIN_BILLCODE_RULE, "^\\d{12}$").commit(); // the bill rule the login keeps
        // The dispatch fields tie the bill to the logged-in courier and site.
        serverRow(server, "TAB_BILL", "BILL_CODE", "100000000007", "DISPATCH_DATE", day(0, "08:00:00"),
                "DISPATCH_UNDERLING_SITE_CODE", "100101", "DISPATCH_MAN_CODE", "1001");
        serverRow(server, "TAB_SCAN_DISP", "BILL_CODE", "100000000007", "SCAN_DATE", day(0, "08:00:00"), "SCAN_SITE_CODE", "100101",
                "SCAN_MAN", "张三");
        home.startActivity(new Intent(home, DaiPaijianActivity.class)); // ScanHomeFragment's 待派件
        Activity deliveries = next(home);
        final ListView list = (ListView) deliveries.findViewById(R.id.lv_scanquery);
        waitFor("the bill to deliver", () -> list.getAdapter().getCount() == 1);
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.tvSignPic)); // 签收拍照
        Intent camera = shadowOf(deliveries).getNextStartedActivityForResult().intent;
        // Answering the camera request with RESULT_OK and an empty intent stands for a taken
        // photo.
        shadowOf(deliveries).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The upload runs in the background; the dialog title confirms it finished.
        waitFor("the sign uploaded", () -> dialog() != null && "数据上传完成".equals(String.valueOf(shadowOf(dialog()).getTitle())));
        ((TabLayout) deliveries.findViewById(R.id.tl_tab)).getTabAt(1).select(); // 已派件
        // In the delivered tab, the row's look-at-picture control must be visible, which shows the
        // bill counts as signed.
        waitFor("the bill marked signed", () -> list.getAdapter().getCount() == 1 && list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tvLookSignPic).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void localScanQueryFiltersByDateTypeAndBillCode() throws Exception {
        // One send scan and one arrival scan, both stamped now, exercise the filters for type,
        // bill code and date range.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        long now = System.currentTimeMillis();
        Fajian send = new Fajian();
        send.setWaybill("100000000001");
        send.setScanUserCode("1001");
        send.setTimeStamps(now);
        send.setDateTime(JGDateUtils.convertString(now));
        assertTrue(db.insert(send));
        Daojian arrive = new Daojian();
        arrive.setWaybill("100000000002");
        arrive.setScanUserCode("1001");
        arrive.setTimeStamps(now);
        arrive.setDateTime(JGDateUtils.convertString(now));
        assertTrue(db.insert(arrive));
        Activity query = openFromGrid(home, R.id.fra_tv_search, R.id.grid_search, "巴枪扫描查询");
        final TextView count = (TextView) query.findViewById(R.id.tv_scan_count);
        ListView list = (ListView) query.findViewById(R.id.lv_scanquery);
        assertEquals("2条", count.getText().toString()); // all of the user's scans

        ((Spinner) query.findViewById(R.id.sp_scanquery_type)).setSelection(2); // 发件
        idle();
        ((EditText) query.findViewById(R.id.et_scanquery_billcode)).setText("1000000000");
        click(query.findViewById(R.id.btn_scanquery_query));
        assertEquals("1条", count.getText().toString());
        assertTrue(rows(list).contains("100000000001"));

        EditText start = (EditText) query.findViewById(R.id.text_scanquery_starttime);
        EditText end = (EditText) query.findViewById(R.id.text_scanquery_endtime);
        // A range covering the two previous days excludes today's scans, so 0 rows.
        start.setText(day(-2, "00:00:00"));
        end.setText(day(-1, "23:59:59"));
        click(query.findViewById(R.id.btn_scanquery_query));
        assertEquals("0条", count.getText().toString());
        // A start of today with the end still yesterday is refused with a toast.
        start.setText(day(0, "00:00:00"));
        click(query.findViewById(R.id.btn_scanquery_query));
        assertEquals("起始日期应大于结束日期", ShadowToast.getTextOfLatestToast());
        Liucangjian hold = new Liucangjian(); // a 留仓件 row is labelled as one
        hold.setWaybill("100000000003");
        hold.setTimeStamps(now);
        assertTrue(db.insert(hold));
        // An end of tomorrow at 00:00 brings today's rows back into range.
        end.setText(day(1, "00:00:00"));
        ((EditText) query.findViewById(R.id.et_scanquery_billcode)).setText("");
        ((Spinner) query.findViewById(R.id.sp_scanquery_type)).setSelection(6); // 留仓
        idle();
        click(query.findViewById(R.id.btn_scanquery_query));
        assertEquals("1条", count.getText().toString());
        assertTrue(rows(list), rows(list).contains("留仓件"));
    }

    @Test
    public void truckTeamSiteSearchListsItsLoadingUnloadingAndCarStayScans() throws Exception {
        // The site name given at login differs from the other tests. The site search type should
        // list the loading, unloading and car-stay scans together.
        HomeActivity home = loginAs("1001", "张三", "100101", "车队", "二级网点");
        long now = System.currentTimeMillis();
        Zhuangche load = new Zhuangche();
        load.setWaybill("100000000011");
        load.setNextSite("上海浦东网点");
        load.setTimeStamps(now);
        assertTrue(db.insert(load));
        Xieche unload = new Xieche();
        unload.setWaybill("100000000012");
        unload.setPreSite("上海浦东网点");
        unload.setTimeStamps(now);
        assertTrue(db.insert(unload));
        Liuche stay = new Liuche();
        stay.setWaybill("100000000013");
        stay.setTimeStamps(now);
        assertTrue(db.insert(stay));
        Activity query = openFromGrid(home, R.id.fra_tv_search, R.id.grid_search, "巴枪扫描查询");
        TextView count = (TextView) query.findViewById(R.id.tv_scan_count);
        ListView list = (ListView) query.findViewById(R.id.lv_scanquery);
        ((Spinner) query.findViewById(R.id.sp_scanquery_type)).setSelection(9); // 网点
        idle();
        click(query.findViewById(R.id.btn_scanquery_query));
        // All three scans are listed, each labelled with its scan type.
        assertEquals("3条", count.getText().toString());
        assertTrue(rows(list), rows(list).contains("100000000011") && rows(list).contains("装车") && rows(list).contains("卸车") && rows(list).contains("留车"));
        ((EditText) query.findViewById(R.id.et_scanquery_billcode)).setText("上海浦东网点");
        click(query.findViewById(R.id.btn_scanquery_query));
        assertEquals("2条", count.getText().toString());
    }

    @Test
    public void areaQueryTakesTheProvinceCityAndDistrictPickedFromTheBundledList() throws Exception {
        // Only the login is needed; the area screen is built directly instead of through a grid.
        loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        QryAreaActivity area = Robolectric.buildActivity(QryAreaActivity.class).setup().get();
        click(area.findViewById(R.id.getProCityCountry_setGoods));
        Dialog picker = ShadowDialog.getLatestDialog();
        // If no picker opened, the latest toast becomes the failure message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), picker);
        click(((ViewGroup) picker.findViewById(android.R.id.title).getParent()).getChildAt(2)); // 确定
        // Confirming without choosing takes the first province and district of the bundled list.
        assertEquals("上海市", ((TextView) area.findViewById(R.id.tv_province_setGoods)).getText().toString());
        assertEquals("浦东新区", ((TextView) area.findViewById(R.id.tv_country_setGoods)).getText().toString());
    }

    @Test
    public void rechargeRefusesTheMinimumsSavesTheRecordStaysUnpaidAndIsListed() throws Exception {
        // The recharge screen reads the site's balance from the server first.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        Activity recharge = openFromGrid(home, R.id.fra_tv_search, R.id.grid_search, "农行快捷充值");
        final TextView balance = (TextView) recharge.findViewById(R.id.tvCurMoney);
        waitFor("the balance", () -> "1000.0".equals(balance.getText().toString()));
        EditText money = (EditText) recharge.findViewById(R.id.etRechargeMoney);

        // 1999 is below the 2000 minimum of the first tab and is refused with a toast.
        money.setText("1999");
        click(recharge.findViewById(R.id.tvRecharge));
        assertEquals("预付款最低充值金额必须大于等于2000", ShadowToast.getTextOfLatestToast());
        ((TabLayout) recharge.findViewById(R.id.tl_tab)).getTabAt(1).select();
        // The second tab only needs more than 0, so 0 is refused.
        money.setText("0");
        click(recharge.findViewById(R.id.tvRecharge));
        assertEquals("代收货款最低充值金额必须大于0", ShadowToast.getTextOfLatestToast());

        ((TabLayout) recharge.findViewById(R.id.tl_tab)).getTabAt(0).select();
        // 2000 meets the first tab's minimum, and the confirm dialog then starts the payment.
        money.setText("2000");
        ((EditText) recharge.findViewById(R.id.etRemark)).setText("月初充值");
        click(recharge.findViewById(R.id.tvRecharge));
        click(AlertDialog.BUTTON_POSITIVE);
        awaitToast("未开通在线支付"); // the pay stand-in answers unpaid
        // The record is saved with bl_confirm 0, the unpaid state, under the first tab's account
        // type.
        assertEquals("月初充值", serverValue("select remark from tab_recharge_record where site_name_code = '100101'"
                + " and account_type = '普通预付款' and balance_money = 2000 and bl_confirm = 0"));

        // The history screen should list the record just saved.
        click(recharge.findViewById(R.id.tvRecord));
        Activity history = next(recharge);
        final ListView records = (ListView) history.findViewById(R.id.lv_nh);
        waitFor("the record listed", () -> records.getAdapter().getCount() == 1);
        assertTrue(rows(records), rows(records).contains("2000"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void problemBillsOfTheSiteAreListedAndAReplyIsStoredAndReloaded() throws Exception {
        // Two problem bills are seeded, but only the one registered at this site's code should be
        // listed.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        serverRow(server, "TAB_PROBLEM", "BILL_CODE", "100000000001", "SCAN_TYPE", "问题件", "TYPE", "地址不详",
                "SCAN_DATE", day(0, "08:00:00"), "SCAN_SITE", "杭州西湖网点", "SCAN_SITE_CODE", "100101", "SCAN_MAN", "张三",
                "SEND_SITE", "上海浦东网点");
        serverRow(server, "TAB_PROBLEM", "BILL_CODE", "100000000002", "TYPE", "破损", "SCAN_SITE_CODE", "100100");
        // SearchFragment's 问题件查询 entry (not in its grid's labels): an explicit intent, no extras
        home.startActivity(new Intent(home, ReplyProblemActivity.class));
        Activity problems = next(home);
        final RecyclerView list = (RecyclerView) problems.findViewById(R.id.recy_view);
        waitFor("the site's problem bill", () -> list.getAdapter().getItemCount() == 1);
        String row = rows(list);
        assertTrue(row, row.contains("100000000001") && row.contains("地址不详") && row.contains("未回复"));

        // A freshly bound holder is used to type the reply and press send, as on the row a user
        // sees.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(0));
        a.bindViewHolder(h, 0);
        ((EditText) h.itemView.findViewById(R.id.edit_reply)).setText("已联系收件人");
        click(h.itemView.findViewById(R.id.btn_send));
        awaitToast("回复成功！");
        // The reply is stored on the server row.
        assertEquals("已联系收件人", serverValue("select reply from tab_problem where bill_code = '100000000001'"));
        // After a reply, the list reloads from the server and shows the replied state with the
        // text.
        waitFor("the list reloaded", () -> rows(list).contains("已回复") && rows(list).contains("已联系收件人"));
    }

    // ---- 2. centre reports ----

    @Test
    public void centreReportsListTheServersRowsAndRefuseARangeOverFiveDays() throws Exception {
        // Logs in as a centre. The three reports should each list the one send scan from yesterday
        // evening and refuse a start date seven days back.
        HomeActivity home = loginAs("9001", "王五", "100100", "杭州转运中心", "中心");
        // one of the two pieces of 100000000002 sent yesterday evening (inside the default range)
        serverRow(server, "TAB_SCAN_SEND", "BILL_CODE", "100000000002001", "BILL_TYPE", "子单", "SCAN_TYPE", "发件",
                "SCAN_DATE", day(-1, "18:00:00"), "SCAN_SITE", "杭州转运中心", "SCAN_SITE_CODE", "100100", "SCAN_MAN", "王五",
                "SCAN_MAN_CODE", "9001", "CLASS", "晚班", "PRE_OR_NEXT_STATION", "杭州西湖网点");
        String[] screens = {"扫描提成统计", "发件漏扫统计", "发件漏扫率监控"};
        // 0 means that report has no total view to check.
        int[] totals = {R.id.tvCountPiece, R.id.tvCountNoScan, 0};
        for (int s = 0; s < screens.length; s++) {
            Activity report = openFromGrid(home, R.id.fra_tv_scan, R.id.grid_scan, screens[s]);
            final RecyclerView rows = (RecyclerView) report.findViewById(R.id.recyclerview);
            click(report.findViewById(R.id.tvQry));
            // Each report queries the server in the background, so the test waits for its single
            // row.
            waitFor(screens[s] + " rows", () -> rows.getAdapter().getItemCount() == 1);
            if (totals[s] != 0) {
                assertEquals(screens[s], "1", ((TextView) report.findViewById(totals[s])).getText().toString());
            }
            EditText start = (EditText) report.findViewById(R.id.text_scanquery_starttime);
            // Seven days back exceeds the five-day limit, and the report answers with the toast
            // before querying.
            start.setText(day(-7, "12:00:00"));
            click(report.findViewById(R.id.tvQry));
            assertEquals(screens[s], "查询时间不能超过5天，请重新选择", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sendMissRateListsASentBillTheServerHasNoWaybillFor() throws Exception {
        HomeActivity home = loginAs("9001", "王五", "100100", "杭州转运中心", "中心");
        // 100000000009 is not in tab_bill, so its piece count comes back empty (0)
        serverRow(server, "TAB_SCAN_SEND", "BILL_CODE", "100000000009", "BILL_TYPE", "主单", "SCAN_TYPE", "发件",
                "SCAN_DATE", day(-1, "18:00:00"), "SCAN_SITE", "杭州转运中心", "SCAN_SITE_CODE", "100100", "SCAN_MAN", "王五",
                "SCAN_MAN_CODE", "9001", "CLASS", "晚班", "PRE_OR_NEXT_STATION", "杭州西湖网点");
        Activity report = openFromGrid(home, R.id.fra_tv_scan, R.id.grid_scan, "发件漏扫率监控");
        final RecyclerView rows = (RecyclerView) report.findViewById(R.id.recyclerview);
        click(report.findViewById(R.id.tvQry));
        waitFor("the row", () -> rows.getAdapter().getItemCount() == 1);
        String row = rows(rows);
        // The row should show the shift and a rate with a percent sign even though the piece count
        // is 0.
        assertTrue(row, row.contains("晚班") && row.contains("%"));
    }

    @Test
    public void scanCommissionReportRefusesAStartTimeWithoutItsHour() throws Exception {
        // A start time without its hour is refused before any query.
        HomeActivity home = loginAs("9001", "王五", "100100", "杭州转运中心", "中心");
        Activity report = openFromGrid(home, R.id.fra_tv_scan, R.id.grid_scan, "扫描提成统计");
        ((EditText) report.findViewById(R.id.text_scanquery_starttime)).setText(JGDateUtils.convertStringNotGetHour(Calendar.getInstance()));
        click(report.findViewById(R.id.tvQry));
        assertEquals("时间格式错误，请重新选择", ShadowToast.getTextOfLatestToast());
    }

    // ---- 3. settings tab ----

    @Test
    public void settingsTogglesKeepTheirPasswordGatesAndTheAdminSwitchesTheSendCheck() throws Exception {
        // The administrator code DG777 is the one for which the send-check row is shown.
        HomeActivity home = loginAs("DG777", "管理员", "100101", "杭州西湖网点", "二级网点");
        click(home.findViewById(R.id.fra_tv_setting));
        idle();
        String profile = shown(home.findViewById(R.id.fragment_content));
        // The profile shows name and code joined, then the site code and name.
        assertTrue(profile, profile.contains("管理员DG777") && profile.contains("100101") && profile.contains("杭州西湖网点"));
        for (String label : new String[]{"录单拦截", "发件校验", "删除应用数据", "上传日志"}) {
            assertTrue(label, profile.contains(label));
        }
        assertTrue(home.findViewById(R.id.tvIsFajianCheck).isShown()); // the admin row, DG777 only
        assertNotNull(((ImageView) home.findViewById(R.id.ivQrCode)).getDrawable());
        click(home.findViewById(R.id.text_get_batcode)); // the courier QR code
        assertNotNull(((ImageView) dialog().findViewById(R.id.ivBatCode)).getDrawable());

        // Turning repeat scan on opens a password dialog. A wrong password shows a toast and
        // unchecks the box again; the right one saves the flag.
        CheckBox repeat = (CheckBox) home.findViewById(R.id.cbox_repeat_scan);
        repeat.setChecked(true);
        AlertDialog gate = dialog();
        type(gate, R.id.dialog_update_orinal, "123456");
        click(gate.findViewById(R.id.dialog_update_confirm));
        assertEquals("您输入的密码不正确!", ShadowToast.getTextOfLatestToast());
        assertFalse(repeat.isChecked());
        repeat.setChecked(true);
        gate = dialog();
        type(gate, R.id.dialog_update_orinal, "SCAN_SETTING_PASSWORD_PLACEHOLDER");
        click(gate.findViewById(R.id.dialog_update_confirm));
        assertTrue(sp().getBoolean(JGConfig.IS_REPEAT_SCAN, false));

        ((CheckBox) home.findViewById(R.id.cbox_fajian_scan)).setChecked(false); // send interception off: gated
        gate = dialog();
        type(gate, R.id.dialog_update_orinal, "SCAN_SETTING_PASSWORD_PLACEHOLDER");
        click(gate.findViewById(R.id.dialog_update_confirm));
        assertFalse(sp().getBoolean(JGConfig.IS_FJLJ_SCAN, true));
        ((CheckBox) home.findViewById(R.id.cbox_is_update)).setChecked(false);
        ((CheckBox) home.findViewById(R.id.cbox_daojian_scan)).setChecked(true);
        ((CheckBox) home.findViewById(R.id.cb_ludanlanjie)).setChecked(true);
        assertFalse(sp().getBoolean(JGConfig.IS_UPDATE, true));
        assertTrue(sp().getBoolean(JGConfig.IS_DJLJ_SCAN, false));
        assertTrue(sp().getBoolean(JGConfig.IS_LUDAN, false));

        click(home.findViewById(R.id.tvIsFajianCheck)); // admin only (DG777)
        gate = dialog();
        type(gate, R.id.dialog_update_orinal, "ADMIN_PASSWORD_PLACEHOLDER");
        click(gate.findViewById(R.id.dialog_update_confirm));
        click(AlertDialog.BUTTON_POSITIVE); // 开启校验
        // The admin switch writes IsCheck to the server's shared settings table, so the test waits
        // for the value 1.
        waitFor("T_BASE_SHARE_SET IsCheck = 1",
                () -> "1".equals(serverValue("select share_value from t_base_share_set where share_name = 'IsCheck'")));
    }

    @Test
    public void settingsDeleteLocalScansCheckTheVersionAndReloadBaseData() throws Exception {
        // One local send scan is inserted so the delete action has a row to remove.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        Fajian send = new Fajian();
        send.setWaybill("100000000001");
        assertTrue(db.insert(send));
        click(home.findViewById(R.id.fra_tv_setting));
        idle();
        assertFalse(home.findViewById(R.id.tvIsFajianCheck).isShown()); // the admin row hidden for an employee
        click(home.findViewById(R.id.text_delete_data));
        click(AlertDialog.BUTTON_POSITIVE);
        // After confirming, no send scans remain in the local database.
        assertEquals(0, db.findAll(Fajian.class).size());

        shadowOf(app).clearStartedServices(); // those of the home screen's start
        click(home.findViewById(R.id.text_check_version));
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(CheckVersionService.class.getName(), check.getComponent().getClassName());
        // Robolectric only records the started service, so it is created and run here by hand.
        Robolectric.buildService(CheckVersionService.class, check).create().startCommand(0, 1);
        // The version in the toast is the one the local server reports.
        awaitToast("已是最新版本:4");

        click(home.findViewById(R.id.text_update_data));
        final Activity update = next(home);
        ListView items = (ListView) update.findViewById(R.id.list_update_data);
        items.performItemClick(null, 2, 2); // 问题件 only
        // Downloading only problem types fills 5 rows and leaves the city table empty.
        waitFor("problem types", () -> db.findAll(ProblemType.class).size() == 5);
        assertEquals(0, db.findAll(WeixinCity.class).size());
        items.performItemClick(null, 0, 0); // all tables
        waitFor("the completion dialog", () -> update.getString(R.string.data_download_complete)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // The download of all tables also fills the city table, with 2 rows.
        assertEquals(2, db.findAll(WeixinCity.class).size());
        click(AlertDialog.BUTTON_POSITIVE);
        // Confirming the completion dialog closes the update screen.
        assertTrue(update.isFinishing());
    }

    @Test
    public void logUploadToAServerThatIsDownSaysItFailed() throws Exception {
        // The server is stopped before the tap, so the upload must fail.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        click(home.findViewById(R.id.fra_tv_setting));
        server.stop();
        click(home.findViewById(R.id.tvUploadLog));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the upload starts 5 s after the zip
        // The failure is reported by toast once the delayed upload has run.
        awaitToast("本地日志已上传失败");
    }

    @Test
    public void changePasswordChecksTheOldOneAndLogOutClearsTheDeviceBinding() throws Exception {
        // A device binding is set on the server so that logging out can be seen to clear it.
        HomeActivity home = loginAs("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        server.db().update("update tab_employee set binding_device = 'AA:BB' where employee_code = '1001'",
                Collections.<String, String>emptyMap());
        click(home.findViewById(R.id.fra_tv_setting));
        idle();
        click(home.findViewById(R.id.text_update_pass));
        AlertDialog d = dialog();
        type(d, R.id.dialog_update_orinal, "111111");
        type(d, R.id.dialog_update_new1, "654321");
        type(d, R.id.dialog_update_new2, "654321");
        click(d.findViewById(R.id.dialog_update_confirm));
        // A wrong old password is refused with a toast, and the dialog stays open for another try.
        assertEquals("您输入的旧密码不正确!", ShadowToast.getTextOfLatestToast());
        type(d, R.id.dialog_update_orinal, "123456");
        click(d.findViewById(R.id.dialog_update_confirm));
        awaitToast("修改成功!");
        // The new password is stored in the server's employee row.
        assertEquals("654321", serverValue("select bar_password from tab_employee where employee_code = '1001'"));

        click(home.findViewById(R.id.tv_setQuitLogin));
        // Logging out starts the login screen and finishes the home screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The binding is cleared on the server in the background, so the test waits for null.
        waitFor("binding cleared", () -> serverValue("select binding_device from tab_employee where employee_code = '1001'") == null);
    }

    // ---- 4. pre-login settings ----

    @Test
    public void preLoginSettingsSaveTheServerUsedByTheNextCallAndTheSite() throws Exception {
        // The controller is kept so the login screen can be paused and resumed later to reload its
        // fields.
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginScreen.get();
        assertEquals("bar1.server.example", sp().getString(JGConfig.SERVER_FIRST_IP_NAME, "")); // first start
        click(login.findViewById(R.id.btn_settings));
        SettingsActivity settings = next(login);

        click(settings.findViewById(R.id.btn_serverSettings));
        AlertDialog d = dialog();
        // A wrong settings password is refused with the localized toast.
        type(d, R.id.et_setServerPwd, "1");
        click(d.findViewById(R.id.btn_server_ok));
        assertEquals(settings.getString(R.string.password_is_not_correct), ShadowToast.getTextOfLatestToast());
        type(d, R.id.et_setServerPwd, "85515555");
        click(d.findViewById(R.id.btn_server_ok));
        SetSeverIpActiviity ip = next(settings);
        // The address screen opens with the first address currently saved.
        assertEquals("bar1.server.example", ((EditText) ip.findViewById(R.id.etFirstUrl)).getText().toString());
        ((EditText) ip.findViewById(R.id.etFirstUrl)).setText("127.0.0.1");
        ((EditText) ip.findViewById(R.id.etNextUrl)).setText("localhost");
        click(ip.findViewById(R.id.tvSave));
        // Saving stores both addresses and closes the screen.
        assertTrue(ip.isFinishing());
        assertEquals("localhost", sp().getString(JGConfig.SERVER_NEXT_IP_NAME, ""));

        click(settings.findViewById(R.id.btn_setSiteNumber));
        d = dialog();
        type(d, R.id.et_setSite, "100101");
        type(d, R.id.et_setSiteName, "杭州西湖网点");
        type(d, R.id.et_setSitePwd, "000000");
        click(d.findViewById(R.id.btn_ok));
        // The site dialog also checks a password, which is refused here first.
        assertEquals(settings.getString(R.string.password_is_not_correct), ShadowToast.getTextOfLatestToast());
        type(d, R.id.et_setSitePwd, "123456");
        click(d.findViewById(R.id.btn_ok));
        // With the right password, the site code is saved to preferences.
        assertEquals("100101", sp().getString(JGConfig.LOGIN_SITE_CODE, ""));

        // back on the login screen: the site shows and the next call (version check) reaches the saved host
        shadowOf(app).clearStartedServices();
        // Resuming the login screen reloads the site fields from preferences.
        loginScreen.pause().resume();
        assertEquals("100101", ((TextView) login.findViewById(R.id.text_login_sitecode)).getText().toString());
        assertEquals("杭州西湖网点", ((TextView) login.findViewById(R.id.text_login_siteName)).getText().toString());
        click(login.findViewById(R.id.tv_verSionCode));
        Intent check = shadowOf(app).getNextStartedService();
        // The version-check URL starts with the first address saved above and port 8750, proving
        // the next call uses the new setting.
        assertTrue(check.getStringExtra("url"), check.getStringExtra("url").startsWith("http://127.0.0.1:8750/"));
        Robolectric.buildService(CheckVersionService.class, check).create().startCommand(0, 1);
        awaitToast("已是最新版本:4");
    }

    @Test
    public void theScaleChoiceListsTheBondedBluetoothDevicesAndKeepsTheChosenOne() throws Exception {
        // Starts from the login screen's settings, without any login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_settings));
        SettingsActivity settings = next(login);
        click(settings.findViewById(R.id.btn_lanya));
        // The first button only opens the system Bluetooth settings.
        assertEquals(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter is enabled and reports one bonded device, the scale.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(scale).setName("电子秤");
        shadowOf(scale).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(scale));
        Activity choice = Robolectric.buildActivity(solteTra.SetBluetoothActivity.class).setup().get();
        click(choice.findViewById(R.id.bt_search));
        ListView devices = (ListView) choice.findViewById(R.id.listzltd);
        assertEquals(1, devices.getAdapter().getCount());
        // Each list entry is the device name, a newline, then its hardware address.
        assertEquals("电子秤\n00:11:22:AA:BB:CC", devices.getAdapter().getItem(0));
        // Cleared so the next started service is the one the choice starts.
        shadowOf(app).clearStartedServices();
        devices.performItemClick(null, 0, 0);
        assertEquals("00:11:22:AA:BB:CC", ((EditText) choice.findViewById(R.id.mac_et)).getText().toString());
        // The chosen address is cached under "mac", where the scale link reads it.
        assertEquals("00:11:22:AA:BB:CC", solteTra.CacheUtils.getCache("mac")); // the scale link (IntentServiceBle) reads it
        assertEquals(choice.getString(R.string.connection_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(solteTra.IntentServiceBle.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // After a choice, the screen shows success, starts the scale service and closes.
        assertTrue(choice.isFinishing());
    }
}
