/*
 * Runs the app's server jobs under Robolectric against a stub server started locally, then checks
 * both the device database and the server's own tables. Each test begins with a fresh device
 * database, with both server address settings pointing at this machine, with a fixed Wi-Fi MAC,
 * and with a server built from the seed script. The helpers build on one another: login fills in
 * the form, loginOnline waits until the server records the device binding and returns the
 * DownloadDataActivity intent, and openHome runs that download and opens HomeActivity. Waits
 * combine TestSupport.waitFor conditions with drain. The started-activity and started-service
 * queues are read destructively, so each intent can be taken only once. tearDown shuts every
 * screen and service down in reverse order, stops the server and rethrows the first background
 * crash.
 */
package com.bralaren.pinanda;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.bralaren.pinanda.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.pinanda.activity.DownloadDataActivity;
import com.bralaren.pinanda.activity.HomeActivity;
import com.bralaren.pinanda.activity.KdFajianActivity;
import com.bralaren.pinanda.activity.KyFajianActivity;
import com.bralaren.pinanda.activity.LoginActivity;
import com.bralaren.pinanda.activity.NoticDetialActivity;
import com.bralaren.pinanda.activity.SendingReceiptsActivity;
import com.bralaren.pinanda.activity.ShouErWeiMaActivity;
import com.bralaren.pinanda.activity.UploadDetailActivity;
import com.bralaren.pinanda.activity.UploadListActivity;
import com.bralaren.pinanda.activity.UpdateSubNumActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.BaozhaungType;
import com.bralaren.pinanda.entity.Customer;
import com.bralaren.pinanda.entity.CustomerDisp;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.Employee;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.Goodtype;
import com.bralaren.pinanda.entity.KJStyleClass;
import com.bralaren.pinanda.entity.NoticBean;
import com.bralaren.pinanda.entity.ProblemType;
import com.bralaren.pinanda.entity.ReceivablesEntity;
import com.bralaren.pinanda.entity.ShiftClass;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.SiteInfo;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.WeixinCity;
import com.bralaren.pinanda.service.AutoUpdataService;
import com.bralaren.pinanda.service.CheckVersionService;
import com.bralaren.pinanda.service.UpdateBaseDataService;
import com.bralaren.pinanda.service.UploadImageService;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import server.PdaServer;

/**
 * The app's server jobs against the server replacement (stubs/server) on this machine, on the ports the
 * code uses: online login with the device binding, the first base-data download, the scan and photo
 * uploads, the upload list and detail, the base-data change check and the 6-hour logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * The shadow Wi-Fi reports this address. loginOnline and the logout test compare the server's
     * BINDING_DEVICE column with it, so changing it changes what those checks expect.
     */
    private static final String MAC = "A4:50:46:12:34:56";

    /**
     * The Robolectric application. Every screen, service and preferences file in these tests is
     * opened through it.
     */
    private Application app;
    private SharedPreferences sp;
    /**
     * A fresh device database for each test, so counts such as the three downloaded sites start
     * from an empty table.
     */
    private DBExecutor db;
    /**
     * The stub server. Its db() is queried directly to check what each upload stored. It is
     * reassigned when the update-offer test restarts it.
     */
    private PdaServer server;
    /**
     * Holds every ActivityController and ServiceController built by start, updateOffer and the
     * service tests, so tearDown can shut them down. Only these two types are ever added, and the
     * instanceof/else in tearDown relies on that.
     */
    private final List<Object> controllers = new ArrayList<Object>();
    /**
     * This list is synchronized because the crash handler appends from background threads while
     * tearDown reads it on the test thread.
     */
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
    /**
     * The default handler in place before setUp. tearDown puts it back.
     */
    private Thread.UncaughtExceptionHandler crashHandler;

    /**
     * Installs the crash capture, seeds the preferences and the Wi-Fi shadow, and starts the
     * server. These steps come before any screen is built, because LoginActivity reads all of them
     * when it starts.
     */
    @Before
    public void setUp() throws Exception {
        // a crash on a background thread fails the test (Bugly's handler would end the test JVM)
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Each uncaught throwable is wrapped in an AssertionError that names its thread. The test
        // itself keeps running, and tearDown turns the first one into the failure.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                crashes.add(new AssertionError("crash in " + t.getName(), e));
            }
        });
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppStartTest.PERMISSIONS);
        // Without this reset, rows left by an earlier test would break exact counts such as 3
        // sites or 2 employees.
        db = TestSupport.freshDb(app);
        // the server address setting points at this machine; installTime as LoginActivity keeps it after the first start
        sp = app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the addresses and installTime are stored before the
        // first activity reads them.
        sp.edit().putString("installTime", CommonUtils.getApkInstallTime() + "")
                .putString(JGConfig.SERVER_FIRST_IP_NAME, "127.0.0.1")
                .putString(JGConfig.SERVER_NEXT_IP_NAME, "127.0.0.1").commit();
        // These statics outlive a test. The logout test leaves QuitLogin true (it asserts so), and
        // the next login would start from that state without this reset.
        JGConfig.isStandbyIp = 0;
        LoginActivity.QuitLogin = false;
        // the device's Wi-Fi address (the MAC that login binds to the employee)
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress(MAC);
        // The MAC is placed on the WifiManager's connection info because the app reads the device
        // address through that service.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // The second argument is the server's working folder. The APK written for the update test
        // and the SAVE_POS path of an uploaded photo are both resolved under it.
        server = TestSupport.startServer("stubs/server/seed.sql", "target/pda-server-srvjobs",
                PdaServer.APP_PORTS[0], PdaServer.APP_PORTS[1], PdaServer.APP_PORTS[2]);
    }

    @After
    public void tearDown() throws Exception {
        // Reversing shuts down the last thing built first, for example a detail screen before the
        // list that opened it, or a service before the screen that started it.
        Collections.reverse(controllers);
        for (Object c : controllers) {
            try {
                // Activities go through pause, stop and destroy. Anything else in the list is a
                // ServiceController and only needs destroy.
                if (c instanceof ActivityController) {
                    ((ActivityController<?>) c).pause().stop().destroy();
                } else {
                    ((ServiceController<?>) c).destroy();
                }
            } catch (RuntimeException e) {
                // already finished or destroyed by the app itself
            }
        }
        // Draining after the destroys lets tasks that are already running finish before the server
        // they call is stopped.
        drain();
        // The null check matters if startServer threw in setUp and the field was never assigned.
        if (server != null) {
            server.stop();
        }
        // The previous handler is restored before the rethrow, so a failing test does not leave
        // this test's handler installed.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        if (!crashes.isEmpty()) {
            // The cast always holds because the handler adds only AssertionErrors. The rethrow
            // comes after cleanup, so the server is stopped even when a crash fails the test.
            throw (AssertionError) crashes.get(0);
        }
    }

    // ---------------------------------------------------------------- login

    @Test
    public void loginRefusesAWrongPassword() throws Exception {
        login("1001", "wrong");
        // The refusal toast is the string resource followed by a colon. The check uses equality,
        // so any text after the colon would fail the wait.
        final String refused = app.getString(R.string.wrong_employee_code_or_password) + ":";
        waitFor("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return refused.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The drain lets any task queued after the refusal finish. Only then can the test show
        // that neither screen was started and that the server left the employee unbound.
        drain();
        assertNull(started(DownloadDataActivity.class));
        assertNull(started(HomeActivity.class));
        assertNull(binding("1001"));
    }

    @Test
    public void loginBindsTheDeviceAndStartsTheFirstDownload() throws Exception {
        Intent next = loginOnline();
        assertEquals(DownloadDataActivity.class.getName(), next.getComponent().getClassName());
        // The first User row is the one login stored. Its GUID must match login_guid on the
        // server, which ties this session to that employee.
        User user = (User) db.findAll(User.class).get(0);
        assertEquals("张三", user.getEmpName());
        assertEquals("100101", user.getSiteCode());
        assertEquals(user.getGuid(), server.db().query("select login_guid from tab_employee where employee_code = '1001'",
                false).get(0).get("LOGIN_GUID"));
        assertEquals("100101", sp.getString(JGConfig.LOGIN_SITE_CODE, ""));
        // The default of true means this assertion passes only if login actually wrote false.
        assertFalse(sp.getBoolean(JGConfig.IS_OFFLINE_LOGIN, true));
    }

    // ---------------------------------------------------------------- update offer

    @Test
    public void loginScreenOffersTheNewVersionAndInstallsItOnUpgrade() throws Exception {
        // the server knows a newer version, its APK on the download host
        server.stop();
        // The server is restarted with the same seed and folder, this time on every port in
        // PdaServer.APP_PORTS passed as the whole array, because the APK is downloaded through the
        // route in the version row.
        server = TestSupport.startServer("stubs/server/seed.sql", "target/pda-server-srvjobs", PdaServer.APP_PORTS);
        // The version row gives the offer its title and the APK route that the upgrade downloads.
        server.db().update("insert into t_app_version values ('1.0.0.127', 'http://127.0.0.1:8070/download/apk/pda-127.apk', '')",
                Collections.<String, String>emptyMap());
        // These bytes are written as the server's APK and compared byte for byte with the
        // downloaded file at the end.
        byte[] apk = {'P', 'K', 3, 4};
        new File("target/pda-server-srvjobs/apk").mkdirs();
        Files.write(new File("target/pda-server-srvjobs/apk/pda-127.apk").toPath(), apk);
        // The path where the app saves the downloaded APK. Deleting it first means the checks
        // after cancel and after the upgrade see only this test's download.
        File saved = new File(app.getExternalCacheDir(), "ztdjym.apk");
        saved.delete();
        // FileProvider keeps the storage roots of the first test that used it (a static); this test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the static map through reflection makes the next FileProvider lookup build its
        // roots for this test's directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        // Starting the login screen starts CheckVersionService. updateOffer takes that intent from
        // the queue and runs it.
        LoginActivity login = start(LoginActivity.class, null);
        AlertDialog offer = updateOffer(startedService(CheckVersionService.class));
        assertTrue(String.valueOf(shadowOf(offer).getTitle()).contains("1.0.0.127"));
        assertEquals("有新的改动", String.valueOf(shadowOf(offer).getMessage()));
        // Cancel must close the offer without downloading, which is why the saved file must still
        // be missing.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 取消
        drain();
        assertFalse(offer.isShowing());
        assertFalse(saved.exists());

        // Tapping the version text starts a second version check, which shows the offer again.
        login.findViewById(R.id.tv_verSionCode).performClick();
        updateOffer(startedService(CheckVersionService.class)).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 升级
        final Intent[] install = {null};
        waitFor("the installer", new Callable<Boolean>() {
            public Boolean call() {
                // Each poll consumes one started activity. Starts that are not the installer's
                // ACTION_VIEW are discarded until it arrives.
                install[0] = shadowOf(app).getNextStartedActivity();
                return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
            }
        });
        // The installer intent carries the APK mime type. The saved file must hold exactly the
        // bytes the server served.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    /** Runs the version check the screen started; returns the update offer it shows. */
    private AlertDialog updateOffer(Intent check) throws Exception {
        assertNotNull("the screen starts the version check", check);
        // The service is built with the screen's own intent, so any extras it set are kept. It is
        // registered so tearDown destroys it.
        ServiceController<CheckVersionService> service = Robolectric.buildService(CheckVersionService.class, check);
        controllers.add(service);
        // Calls onCreate, then onStartCommand with flags 0 and start id 1.
        service.create().startCommand(0, 1);
        waitFor("the update offer", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // Requiring the positive button to read 升级 separates the update offer from any
                // other dialog shown on the way.
                return d != null && d.isShowing() && d.getButton(AlertDialog.BUTTON_POSITIVE) != null
                        && "升级".equals(d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // ---------------------------------------------------------------- base data

    @Test
    public void firstDownloadFillsTheBaseTablesThenOpensHome() throws Exception {
        openHome();
        // Each count matches what the seed script holds for these tables. The first download
        // stored each table in full.
        assertEquals(3, db.findAll(SiteInfo.class).size());
        assertEquals(5, db.findAll(ProblemType.class).size());
        assertEquals(3, db.findAll(Destination.class).size());
        List<Employee> employees = db.findAll(Employee.class); // the employees of the user's site
        assertEquals(2, employees.size());
        assertEquals("1001", employees.get(0).getEmployeeCode());
        assertEquals("张三", employees.get(0).getEmployeeName());
        assertEquals(3, db.findAll(ShiftClass.class).size());
        assertEquals(2, db.findAll(KJStyleClass.class).size());
        // This compares the list's toString, so it relies on the entity's toString printing the
        // type name and on rows keeping their seed order.
        assertEquals("[纸箱, 编织袋]", db.findAll(BaozhaungType.class).toString()); // packing and goods types, each in its table
        assertEquals("[文件, 日用品]", db.findAll(Goodtype.class).toString());
        assertEquals(1, db.findAll(Customer.class).size());
        assertEquals(1, db.findAll(CustomerDisp.class).size());
        assertEquals(2, db.findAll(WeixinCity.class).size());
        assertEquals("二级网点", sp.getString(JGConfig.SITE_TYPE, "")); // site type from the 8740 basedata
        // The default of true means this passes only if the download cleared the flag.
        assertFalse(sp.getBoolean(JGConfig.NEED_INIT_DATA, true));
    }

    @Test
    public void homeReloadsOnlyTheBaseTablesWhoseChangeFlagMoved() throws Exception {
        openHome();
        // The intent HomeActivity queued for the check is reused at the service build below, so
        // the service sees the same extras.
        Intent check = startedService(UpdateBaseDataService.class);
        assertNotNull("HomeActivity starts the base-data check", check);
        // flags saved by an earlier check: the same as the server's
        SharedPreferences flags = app.getSharedPreferences(UpdateBaseDataService.SP_UPDATE_BASE_FLAG, Context.MODE_PRIVATE);
        // Storing "1" for these tables means the device's flags equal the server's. Only a table
        // whose server flag differs should be reloaded.
        flags.edit().putString("TAB_SITE", "1").putString("TAB_PROBLEM_TYPE", "1").putString("TAB_DESTINATION", "1")
                .putString("TAB_EMPLOYEE", "1").putString("TAB_CLASS", "1").commit();
        // on the server: a new site with its flag moved, a new problem type with its flag left alone
        server.db().update("insert into tab_site (site_code, site_name, type, bl_open) values ('100102', '杭州滨江网点', '二级网点', 1)",
                Collections.<String, String>emptyMap());
        // The site table's flag moves to 2. The new problem type is inserted without touching its
        // flag, so its table must not be fetched again.
        server.db().update("update t_base_global_cds set change_flag = '2' where table_name = 'TAB_SITE'",
                Collections.<String, String>emptyMap());
        server.db().update("insert into tab_problem_type values ('06', '超区件')", Collections.<String, String>emptyMap());

        ServiceController<UpdateBaseDataService> service = Robolectric.buildService(UpdateBaseDataService.class, check);
        controllers.add(service);
        service.create().startCommand(0, 1);
        // 3 seed sites plus the inserted one makes 4, and reaching 4 shows the site table was
        // reloaded.
        waitFor("the site reload", new Callable<Boolean>() {
            public Boolean call() {
                return db.findAll(SiteInfo.class).size() == 4;
            }
        });
        // The drain lets the service save its new flags before they are read.
        drain();
        assertEquals("2", flags.getString("TAB_SITE", ""));
        // Problem types stay at 5 and their flag stays "1": the sixth row on the server is ignored
        // because its flag never moved.
        assertEquals(5, db.findAll(ProblemType.class).size());
        assertEquals("1", flags.getString("TAB_PROBLEM_TYPE", ""));
    }

    @Test
    public void outOfProvinceSendsTakeTheirBillsUnderTheServersBillRules() throws Exception {
        openHome(); // HomeActivity keeps the bill rules of the seed (initShare)
        String[] bills = {"812345678", "6123456789012"}; // 省外快运: 9 digits from 8; 省外快递: 13 digits from 6
        // The array is typed KdFajianActivity, so KyFajianActivity must be a subclass of it, and
        // one loop can drive both screens through the same view ids.
        KdFajianActivity[] sends = {start(KyFajianActivity.class, null), start(KdFajianActivity.class, null)};
        for (int i = 0; i < sends.length; i++) {
            ((TextView) sends[i].findViewById(R.id.comeinedit_beforeno)).setText("100100");
            ((TextView) sends[i].findViewById(R.id.et_nextSite)).setText("杭州转运中心");
            ((TextView) sends[i].findViewById(R.id.et_number)).setText(bills[i]);
            sends[i].findViewById(R.id.text_fajian_save).performClick();
            // Rows add up across the loop: after the first save the table holds 1 row, after the
            // second it holds 2. The count is final so the lambda can capture it.
            final int saved = i + 1;
            waitFor(bills[i] + " saved", () -> db.findAll(Fajian.class).size() == saved);
        }
    }

    @Test
    public void sendReceiptShowsTheSitesPayCodeAndCollectsInCash() throws Exception {
        openHome();
        SendingReceiptsActivity receipts = start(SendingReceiptsActivity.class, null);
        final EditText freight = (EditText) receipts.findViewById(R.id.etFreight);
        EditText bill = (EditText) receipts.findViewById(R.id.etBillCode);
        bill.setText("100000000001"); // sent by the user's site, freight 12
        // The search action on the bill field starts the lookup that fills in the freight.
        bill.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the freight", () -> freight.getText().length() > 0);
        ((EditText) receipts.findViewById(R.id.etMoney)).setText("12");
        click(receipts.findViewById(R.id.btnSave));

        click(receipts.findViewById(R.id.btnWeixin));
        // The pay-code screen is built from the intent the receipt screen started, so it receives
        // whatever that intent carries.
        final WebView code = (WebView) start(ShouErWeiMaActivity.class, started(ShouErWeiMaActivity.class)).findViewById(R.id.wv);
        // The URL ends in the login site's code, 100101, which shows the code image is chosen per
        // site.
        waitFor("the site's WeChat pay code", () -> String.valueOf(shadowOf(code).getLastLoadedUrl()).endsWith(":8070/downloadM/paycode/100101_wx.png"));

        click(receipts.findViewById(R.id.btnXianjin));
        waitFor("the collection", () -> "收款成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful cash collection, the saved receipt is gone from the screen's list.
        assertEquals(0, ((ListView) receipts.findViewById(R.id.lvSendReceipts)).getAdapter().getCount());
        assertEquals("现金", server.db().query("select gathering_mode from tab_gathering where bill_code = '100000000001'", false)
                .get(0).get("GATHERING_MODE"));
    }

    @Test
    public void sendReceiptOfABillRefusedItsFreightKeepsNoCountsOfTheBillBefore() throws Exception {
        openHome();
        SendingReceiptsActivity receipts = start(SendingReceiptsActivity.class, null);
        final EditText freight = (EditText) receipts.findViewById(R.id.etFreight);
        EditText bill = (EditText) receipts.findViewById(R.id.etBillCode);
        EditText money = (EditText) receipts.findViewById(R.id.etMoney);
        bill.setText("100000000001"); // sent by the user's site: 1 piece, 1.5 kg
        bill.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the freight", () -> freight.getText().length() > 0);
        money.setText("12");
        click(receipts.findViewById(R.id.btnSave));
        // A bill sent by another site: the lookup refuses its freight, so the freight and money
        // are typed by hand before saving.
        bill.setText("100000000002"); // sent by 上海浦东: its freight is refused
        bill.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the refusal", () -> ShadowToast.showedToast("该单不是本站寄件，不能进行寄件收款"));
        freight.setText("20");
        money.setText("20");
        click(receipts.findViewById(R.id.btnSave));
        List<ReceivablesEntity> rows = db.findAll(ReceivablesEntity.class);
        assertEquals(2, rows.size());
        for (ReceivablesEntity row : rows) {
            boolean refused = "100000000002".equals(row.getBILL_CODE());
            // For each saved row, the refused bill must carry 0 pieces and 0.0 kg rather than the
            // 1 piece and 1.5 kg of the bill looked up before it.
            assertEquals(refused ? "0" : "1", row.getCOUNT_PIECE_NUMBER());
            assertEquals(refused ? "0.0" : "1.5", row.getCOUNT_SETTLEMENT_WEIGHT());
        }
    }

    // ---------------------------------------------------------------- 6-hour logout

    @Test
    public void homeLogsOutAndFreesTheDeviceAfterSixHours() throws Exception {
        openHome();
        assertEquals(MAC, binding("1001"));
        // Empties the started-activity queue, so the peek below only sees a start caused by the
        // timer.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // forget what was started so far
        }
        // Advances the main looper's clock two seconds past six hours, which runs the logout delay
        // HomeActivity posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6).plusSeconds(2));
        waitFor("the login screen", new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent in the queue, so the next line can still take it and
                // check its class.
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginActivity.QuitLogin);
        // A null binding shows that logout also told the server to free the device.
        assertNull(binding("1001"));
    }

    // ---------------------------------------------------------------- uploads

    @Test
    public void autoUploadSendsTheScansThenTheirPhotos() throws Exception {
        loginOnline();
        Fajian send = fajian("100000000001");
        assertTrue(db.insert(send));
        // The pick-up's photo, written into the app's files folder. The server must store these
        // exact bytes.
        File photo = new File(app.getFilesDir(), "100101_1001_100000000002.jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};
        FileOutputStream out = new FileOutputStream(photo);
        out.write(jpeg);
        out.close();
        final Shoujian pickUp = new Shoujian(); // as the pick-up screen saves a scan with its photo
        pickUp.setWaybill("100000000002");
        pickUp.setImagePath(photo.getPath());
        // This weight is checked against the WEIGHT column of the uploaded row.
        pickUp.setWeight(2.5); // the scale's or typed weight
        stamp(pickUp);
        assertTrue(db.insert(pickUp));
        // The 退件 row reuses the send's scan date string.
        TuiJianEntity back = new TuiJianEntity(); // a 退件 as TuiJianControl.SaveToDb keeps it, with its reason
        back.setBILL_CODE("100000000003");
        back.setSCAN_DATE(send.getDateTime());
        back.setLEAVE_REASON("客户拒收");
        assertTrue(db.insert(back));

        ServiceController<AutoUpdataService> auto = Robolectric.buildService(AutoUpdataService.class,
                new Intent(app, AutoUpdataService.class));
        controllers.add(auto);
        // The auto-upload service runs its jobs in the background. The waits below watch its
        // results in the device tables and on the server.
        auto.create().startCommand(0, 1);
        waitFor("the scan upload", new Callable<Boolean>() {
            public Boolean call() {
                // An uploadResultCode of 1 on the first row of each scan table marks that scan as
                // sent.
                return uploadCode(Fajian.class) == 1 && uploadCode(Shoujian.class) == 1;
            }
        });
        List<Map<String, Object>> sent = server.db().query("select * from tab_scan_send", false);
        assertEquals(1, sent.size());
        assertEquals("100000000001", sent.get(0).get("BILL_CODE"));
        assertEquals("发件", sent.get(0).get("SCAN_TYPE"));
        assertEquals("1001", sent.get(0).get("SCAN_MAN_CODE"));
        assertEquals("上海浦东", sent.get(0).get("PRE_OR_NEXT_STATION"));
        assertEquals("200101", sent.get(0).get("PRE_OR_NEXT_STATION_CODE"));
        assertEquals(send.getDateTime(), sent.get(0).get("SCAN_DATE"));
        assertEquals("100000000002", server.db().query("select bill_code from tab_scan_rec", false).get(0).get("BILL_CODE"));
        assertEquals(2.5, ((Number) server.db().query("select weight from tab_scan_rec", false).get(0).get("WEIGHT")).doubleValue(), 0);
        // The 退件 row gets its own wait, because the first wait only covers the two scan tables.
        waitFor("the 退件 upload", () -> !server.db().query("select 1 from tab_scan_other", false).isEmpty());
        assertEquals("客户拒收", server.db().query("select leave_reason from tab_scan_other", false).get(0).get("LEAVE_REASON"));

        // then the service starts the photo upload, which sends the pick-up photo to the pic route
        final Intent[] pics = {null};
        waitFor("the photo service start", new Callable<Boolean>() {
            public Boolean call() {
                // Each call consumes started services that are not the photo service. The
                // assignment inside the condition keeps the matching intent for the build below.
                return (pics[0] = startedService(UploadImageService.class)) != null;
            }
        });
        // The intent service is handled synchronously on the test thread, so the photo is stored
        // once this returns. It is not added to controllers.
        Robolectric.buildIntentService(UploadImageService.class, pics[0]).create().handleIntent();
        List<Map<String, Object>> stored = server.db().query("select * from tab_pic_scan", false);
        assertEquals(1, stored.size());
        assertEquals("100000000002", stored.get(0).get("BILL_CODE"));
        assertEquals("2", stored.get(0).get("PIC_TYPE")); // 收件照片
        // SAVE_POS is a path relative to the server's working folder. The stored file must equal
        // the bytes written above.
        assertArrayEquals(jpeg, Files.readAllBytes(new File("target/pda-server-srvjobs", (String) stored.get(0).get("SAVE_POS")).toPath()));
        assertTrue(((Shoujian) db.findAll(Shoujian.class).get(0)).isImgIsUpload());
    }

    @Test
    public void uploadListCountsUploadsAndItsDetailDeletesOnLongPress() throws Exception {
        loginOnline();
        assertTrue(db.insert(fajian("100000000001")));
        assertTrue(db.insert(fajian("100000000002")));

        // The screen counts the two unsent sends as 2 to upload.
        final UploadListActivity list = start(UploadListActivity.class, null);
        final TextView todo = (TextView) list.findViewById(R.id.text_uploadlist_todo);
        waitFor("the counts", new Callable<Boolean>() {
            public Boolean call() {
                return "待上传:2".equals(todo.getText().toString());
            }
        });
        ListView types = (ListView) list.findViewById(R.id.list_upload_statis);
        // Row 1 shows 2 to upload and 0 done before the upload.
        assertEquals("2", rowText(types, 1, R.id.text_upload_statis_item_upload)); // 发件: 2 to upload
        assertEquals("0", rowText(types, 1, R.id.text_upload_statis_item_done));

        // The upload button sends both rows. Afterwards the counts swap from 2 waiting to 2 done.
        list.findViewById(R.id.text_upload_data).performClick();
        waitFor("the upload", new Callable<Boolean>() {
            public Boolean call() {
                return "上传成功!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("待上传:0", todo.getText().toString());
        // The list view is looked up again after the upload, and its rows are read fresh from the
        // adapter.
        types = (ListView) list.findViewById(R.id.list_upload_statis);
        assertEquals("0", rowText(types, 1, R.id.text_upload_statis_item_upload));
        assertEquals("2", rowText(types, 1, R.id.text_upload_statis_item_done));
        assertEquals(2, server.db().query("select bill_code from tab_scan_send", false).size());
        assertEquals(1, uploadCode(Fajian.class));

        // the 发件 row opens its detail list; a long press deletes the pressed bill on the device
        shadowOf(types).performItemClick(1);
        // The item click queues the detail screen's intent. It is then built with that intent so
        // the list it shows matches the pressed row.
        Intent detail = started(UploadDetailActivity.class);
        assertNotNull(detail);
        UploadDetailActivity details = start(UploadDetailActivity.class, detail);
        ListView rows = (ListView) details.findViewById(R.id.lv_uploaddetail);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0's waybill is recorded first because the adapter's order decides which bill the
        // long press deletes.
        String pressed = ((Fajian) rows.getAdapter().getItem(0)).getWaybill();
        // The listener is called directly with no view, at position 0.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.btn_delok).performClick();
        // Idling the main looper runs the delete and the list refresh that the confirm button
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getCount());
        List<Fajian> left = db.findAll(Fajian.class);
        assertEquals(1, left.size());
        assertFalse(pressed.equals(left.get(0).getWaybill()));
        assertEquals(app.getString(R.string.you_have_delete_bill_code) + pressed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeReadRecordAndSubBillCountUpdateStoreTheirOwnFields() throws Exception {
        // The user is logged in through TestSupport instead of the login screen. The superior
        // finance code is set because this user skips the online login.
        User user = TestSupport.user("1001", "张三", "100101", "杭州西湖网点", "二级网点");
        user.setSuperiorFinanceCenterCode("100100");
        TestSupport.logIn(db, user);
        // a notice opened: its read record keeps the notice's type, the one HomeActivity loads
        NoticBean notice = new NoticBean();
        notice.setGUID("N1");
        // The notice travels as a Serializable list under the NoticBeans extra. Opening it is
        // enough to send its read record.
        start(NoticDetialActivity.class, new Intent(app, NoticDetialActivity.class)
                .putExtra("NoticBeans", (Serializable) Collections.singletonList(notice)));
        waitFor("the read record", () -> !server.db().query("select 1 from tab_notice_see", false).isEmpty());
        assertEquals("公告", server.db().query("select mess_type from tab_notice_see where guid = 'N1'", false).get(0).get("MESS_TYPE"));

        // one more piece for a bill of a customer: the bill keeps the customer's weight
        server.db().update("update tab_bill set customer_code = 'C001', customer_weight = 1.2 where bill_code = '100000000001'",
                Collections.<String, String>emptyMap());
        final UpdateSubNumActivity update = start(UpdateSubNumActivity.class,
                new Intent(app, UpdateSubNumActivity.class).putExtra(UpdateSubNumActivity.BILL_CODE, "100000000001"));
        // The screen shows the bill's current piece count once it is loaded. Typing 1 before then
        // would race the lookup.
        waitFor("the bill", () -> "当前件数: 1".equals(((TextView) update.findViewById(R.id.tv_now_num)).getText().toString()));
        ((EditText) update.findViewById(R.id.et_num)).setText("1");
        click(update.findViewById(R.id.btn_update));
        waitFor("the update", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> bill = server.db().query("select * from tab_bill where bill_code = '100000000001'", false).get(0);
        // 1 piece already on the bill plus the 1 typed makes 2. The customer weight must stay 1.2
        // rather than be recomputed.
        assertEquals(2, ((Number) bill.get("PIECE_NUMBER")).intValue());
        assertEquals(1.2, ((Number) bill.get("CUSTOMER_WEIGHT")).doubleValue(), 0);
    }

    // ---------------------------------------------------------------- helpers

    /** Types code and password into the login screen (online) and taps 登录. */
    private LoginActivity login(String code, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_usercode)).setText(code);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbox_offline_login)).setChecked(false);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs 1001 in; returns the screen login starts once the device is bound. */
    private Intent loginOnline() throws Exception {
        login("1001", "123456");
        // The binding appears on the server only after it has handled the login. Waiting for it
        // avoids reading the next screen too early.
        waitFor("the device binding", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return MAC.equals(binding("1001"));
            }
        });
        // The drain lets the login task's result run, so the DownloadDataActivity start is in the
        // queue.
        drain();
        Intent next = started(DownloadDataActivity.class);
        assertNotNull("login starts the download", next);
        return next;
    }

    /** Login, the first download, its 进入 button: HomeActivity is up. */
    private HomeActivity openHome() throws Exception {
        Intent download = loginOnline();
        final String done = app.getString(R.string.data_download_complete);
        // Building the download screen with login's intent starts the first base-data download
        // against the server.
        start(DownloadDataActivity.class, download);
        waitFor("the download-complete dialog", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // Matching the title against the download-complete string ignores other dialogs
                // shown while data loads.
                return d != null && d.isShowing() && done.equals(String.valueOf(shadowOf(d).getTitle()));
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's work, so the HomeActivity start is recorded before it is taken
        // from the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = started(HomeActivity.class);
        assertNotNull("进入 opens HomeActivity", home);
        HomeActivity activity = start(HomeActivity.class, home);
        drain();
        // A second drain waits for tasks queued after the first marker, such as those started from
        // the results of HomeActivity's first tasks.
        drain();
        return activity;
    }

    /**
     * Builds the activity with or without an intent, registers it for tearDown and runs setup,
     * which carries it through create, start and resume to visible.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        controllers.add(c);
        return c.setup().get();
    }

    /** The next started activity of this class (others started before it are passed over). */
    private Intent started(Class<?> type) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * The same as started, but for the started-service queue, so a caller looking for one service
     * drops any services queued before it.
     */
    private Intent startedService(Class<?> type) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** A 发件 scan to 上海浦东 as BaseScanActivity.saveToDBFajian stores it. */
    private Fajian fajian(String waybill) {
        Fajian f = new Fajian();
        f.setWaybill(waybill);
        f.setNextSite("上海浦东");
        f.setNextSiteCode("200101");
        f.setShiftNum("汽运");
        stamp(f);
        return f;
    }

    /**
     * Fills both scan types the same way. Anything that is not a Fajian is cast to Shoujian.
     */
    private void stamp(Object scan) {
        // One clock reading feeds timeStamps, dateTime and todayTime, so the three fields describe
        // the same moment.
        long l = System.currentTimeMillis();
        if (scan instanceof Fajian) {
            Fajian f = (Fajian) scan;
            f.setScanSite(sp.getString(JGConfig.LOGIN_SITE_NAME, ""));
            f.setScanSiteCode(sp.getString(JGConfig.LOGIN_SITE_CODE, ""));
            f.setTimeStamps(l);
            f.setDateTime(JGDateUtils.convertString(l));
            f.setTodayTime(JGDateUtils.convertInt(l));
            f.setScanUserCode("1001");
            f.setScanUserName("张三");
        } else {
            Shoujian s = (Shoujian) scan;
            s.setScanSite(sp.getString(JGConfig.LOGIN_SITE_NAME, ""));
            s.setScanSiteCode(sp.getString(JGConfig.LOGIN_SITE_CODE, ""));
            s.setTimeStamps(l);
            s.setDateTime(JGDateUtils.convertString(l));
            s.setTodayTime(JGDateUtils.convertInt(l));
            s.setScanUserCode("1001");
            s.setScanUserName("张三");
        }
    }

    /** uploadResultCode of the first row of a scan table. */
    private int uploadCode(Class<?> type) {
        Object row = db.findAll(type).get(0);
        return row instanceof Fajian ? ((Fajian) row).getUploadResultCode() : ((Shoujian) row).getUploadResultCode();
    }

    /**
     * Fills the {e} placeholder from the map. It returns null when the employee has no bound
     * device.
     */
    private String binding(String employee) throws Exception {
        return (String) server.db().query("select binding_device from tab_employee where employee_code = {e}",
                Collections.singletonMap("e", employee)).get(0).get("BINDING_DEVICE");
    }

    /**
     * Builds a fresh row view from the adapter, with no view to reuse, instead of reading whatever
     * row is on screen.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click runs the main-thread work it posted, so assertions see the result.
     */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app's AsyncTasks queued so far (they run one after another) and their results. */
    private static void drain() throws Exception {
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... v) {
                return null;
            }

            protected void onPostExecute(Void v) {
                done[0] = true;
            }
        }.execute();
        waitFor("the queued tasks", new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        // A final idle runs main-thread work that the finished tasks posted from their results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
