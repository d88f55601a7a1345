/*
 * Robolectric tests that drive each scan screen as a user would and check the rows written to the
 * local database through DBExecutor. setUp loads the bill-number rules from the app's asset into
 * the shared preferences, marks an offline login and logs a user in, so every test starts from an
 * empty database with the same rules. Helpers open a screen, answer its site picker with a result
 * intent, and send scanner broadcasts after making the ActivityManager report that screen as the
 * top task. Tests that need server lookups start a local PdaServer on the app's ports, seed its
 * tables with serverRow, and poll with waitFor until the asynchronous work lands. tearDown stops
 * whichever server the last startServer call left in the field.
 */
package com.bralaren.pinanda.scan;

import static com.bralaren.pinanda.TestSupport.serverRow;
import static com.bralaren.pinanda.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.TestSupport;
import com.bralaren.pinanda.activity.BaseScanActivity;
import com.bralaren.pinanda.activity.CommonSelectActivity;
import com.bralaren.pinanda.activity.CuoFenScanActivity;
import com.bralaren.pinanda.activity.DaoPaijianActivity;
import com.bralaren.pinanda.activity.DaojianActivityNew;
import com.bralaren.pinanda.activity.DaojianBigActivity;
import com.bralaren.pinanda.activity.DaojianErrActivity;
import com.bralaren.pinanda.activity.DaojianTo3KGActivity;
import com.bralaren.pinanda.activity.FajianActivityNew;
import com.bralaren.pinanda.activity.KuaisuDaojianActivity2;
import com.bralaren.pinanda.activity.KyFajianActivity;
import com.bralaren.pinanda.activity.LiuCangjianActivity;
import com.bralaren.pinanda.activity.PaijianActivity;
import com.bralaren.pinanda.activity.QianShoujianActivity;
import com.bralaren.pinanda.activity.ShoujianActivity;
import com.bralaren.pinanda.activity.TakePictureActivity;
import com.bralaren.pinanda.activity.TuiJianActivity;
import com.bralaren.pinanda.activity.UploadListActivity;
import com.bralaren.pinanda.activity.WeightSendActivity;
import com.bralaren.pinanda.activity.WeightSendHistoryActivity;
import com.bralaren.pinanda.activity.XieCheActivity;
import com.bralaren.pinanda.activity.ZhuangCheActivity;
import com.bralaren.pinanda.adapter.JiPaoAdapter;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.BillRuleEntity;
import com.bralaren.pinanda.entity.BigDaojian;
import com.bralaren.pinanda.entity.CuoFenScanBean;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.LineCar;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.WeightFaJian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.SubBillJiPaoEntity;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.Zhuangche;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.qrscan.MipcaActivityCapture;
import com.bralaren.pinanda.qrscan.NewMipcaActivityCapture;
import com.bralaren.pinanda.utils.GsonTools;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norbeto.device.DefaultDevice;
import com.norbeto.device.Scanner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PdaServer;

/**
 * The scan jobs of the home grid: each screen is opened as the grid opens it, the site is chosen as
 * CommonSelectActivity returns it, two bill codes arrive as the device scanner's broadcast, and the
 * rows land in the local database; a repeat or a code breaking the bill rule is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest {

    /**
     * Two twelve-digit codes that differ only in the last digit; the rules loaded in setUp have to
     * accept both, because most tests expect both to be saved.
     */
    private static final String BILL1 = "123456789012";
    private static final String BILL2 = "123456789013";

    private Application app;
    private DBExecutor db;
    /**
     * Set only by startServer and left null in tests that never call it, which is why tearDown
     * checks it. A second startServer overwrites the reference, so a test that starts two servers
     * must stop the first one itself.
     */
    private PdaServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh database for each test means every row count checked below starts at zero.
        db = TestSupport.freshDb(app);

        // Bill rules as the offline login stores them (LoginActivity.offLineLogin), from the same asset.
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets/danhaoguize_data.json")), "UTF-8");
        // The asset is parsed into a JGFilter wrapper whose data holds one rule string per kind of
        // bill. The anonymous TypeToken subclass keeps the generic argument, so Gson builds
        // BillRuleEntity instead of a map.
        JGFilter<BillRuleEntity> rules = GsonTools.getGson().fromJson(json,
                new TypeToken<JGFilter<BillRuleEntity>>() {
                }.getType());
        SharedPreferences sp = app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, unlike apply, so screens opened later in the test read
        // these values at once. The offline flag set here is what the online tests turn off before
        // they open their screens.
        sp.edit().putString(JGConfig.BILLCODE_RULE, rules.getData().getAllBill())
                .putString(JGConfig.SUB_BILLCODE_RULE, rules.getData().getSubBill())
                .putString(JGConfig.MAIN_BILLCODE_RULE, rules.getData().getMainBill())
                .putString(JGConfig.RETURN_BILLCODE_RULE, rules.getData().getReturnBill())
                .putString(JGConfig.OTHER_BILLCODE_RULE, rules.getData().getAppOtherBill())
                .putString(JGConfig.SERVER_FIRST_IP_NAME, "127.0.0.1")
                .putBoolean(JGConfig.IS_OFFLINE_LOGIN, true)
                .commit();

        // The logged-in user: the user row plus what saveCurrentLoginUser keeps.
        TestSupport.logIn(db, TestSupport.user("1001", "张三", "100101", "杭州西湖网点", "网点"));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * setup() drives the activity through create, start, resume and visible, so the screen's views
     * exist by the time this returns.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    /** Delivers the site picked in CommonSelectActivity to the screen that asked for it. */
    private void chooseSite(Activity screen, String code, String name) {
        // The site button has to start CommonSelectActivity for a result; the assertion fails fast
        // if the button opened anything else.
        screen.findViewById(R.id.comeinbtn_sel).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.bralaren.pinanda.activity.CommonSelectActivity", started.intent.getComponent().getClassName());
        // The extras data_codeid and data_codename are fed back through onActivityResult without
        // running CommonSelectActivity, so the screen stores the code and name exactly as given
        // here.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("data_codeid", code).putExtra("data_codename", name));
    }

    /** The device scanner's broadcasts, received while the screen is the top activity, one right after the other. */
    private void scan(Activity screen, String... codes) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, screen.getClass());
        // A single running task is registered whose top activity is this screen's class, so any
        // top-activity lookup made while a broadcast is handled finds this screen.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        for (String code : codes) {
            // Each code goes out as its own broadcast on the scanner action, with the code in the
            // data extra. All of them are sent before the looper is idled, so they arrive back to
            // back; the test of scans made before the server answers depends on this.
            app.sendBroadcast(new Intent(BaseScanActivity.ACTION_SCAN_RECEIVER).putExtra("data", code));
        }
        // Broadcast receivers run on the main looper, so nothing is handled until the looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<?> rows(Class<?> entity) {
        // Counts come straight from the database, so they reflect what was saved, not what the
        // screen shows.
        return db.findAll(entity);
    }

    /**
     * The two good bills are scanned in separate calls, then the refused code. The count must stay
     * at 2, and the given toast must have been shown at some point during the test. For example,
     * with refused set to BILL1 the third scan is a repeat, so the count stays 2 instead of
     * becoming 3.
     */
    private void assertTwoSavedThenRefused(Activity screen, Class<?> entity, String refused, String message) {
        scan(screen, BILL1);
        scan(screen, BILL2);
        assertEquals(2, rows(entity).size());
        scan(screen, refused);
        assertEquals(2, rows(entity).size());
        assertTrue("toast " + message, ShadowToast.showedToast(message));
    }

    @Test
    public void sendScanSavesAndRefusesRepeat() throws Exception {
        FajianActivityNew screen = open(FajianActivityNew.class);
        chooseSite(screen, "100100", "杭州转运中心");
        assertTwoSavedThenRefused(screen, Fajian.class, BILL1, BILL1 + "不能重复扫描");
        // Row 0 holds BILL1; its next site is the name returned by the picker, not the code.
        assertEquals("杭州转运中心", ((Fajian) rows(Fajian.class).get(0)).getNextSite());
        // the rows saved by BaseScanActivity's helper are counted by the upload list
        final TextView todo = (TextView) open(UploadListActivity.class).findViewById(R.id.text_uploadlist_todo);
        // UploadListActivity fills its counts asynchronously, so the text is polled until it shows
        // the two pending rows.
        waitFor("the counts", () -> "待上传:2".equals(todo.getText().toString()));
        assertEquals("待上传:2", todo.getText().toString());
    }

    @Test
    public void freightSendTakesOnlyFreightBills() {
        KyFajianActivity screen = open(KyFajianActivity.class);
        assertEquals("省外快运", ((TextView) screen.findViewById(R.id.tvBack)).getText().toString());
        chooseSite(screen, "56752000", "省外快运中心");
        // The second code is much shorter than the first, yet both must be accepted for the count
        // to reach 2.
        scan(screen, "8123456789012");
        scan(screen, "812345678");
        assertEquals(2, rows(Fajian.class).size());
        // An express bill of the other out-of-province type is refused with the wrong-bill dialog.
        scan(screen, "6123456789012");
        assertEquals(2, rows(Fajian.class).size());
        // This screen refuses with a dialog rather than a toast, so the latest dialog must be a
        // PromptDialog that is still showing.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof cn.refactor.lib.colordialog.PromptDialog && shown.isShowing());
    }

    @Test
    public void arrivalScanSavesAndRefusesRepeat() {
        DaojianActivityNew screen = open(DaojianActivityNew.class);
        chooseSite(screen, "100100", "杭州转运中心");
        assertTwoSavedThenRefused(screen, Daojian.class, BILL2, BILL2 + "不能重复扫描");
        // Arrival rows keep the picked site's code as their previous site code.
        assertEquals("100100", ((Daojian) rows(Daojian.class).get(0)).getPreSiteCode());
    }

    @Test
    public void deliveryScanSavesAndRefusesBrokenRule() {
        PaijianActivity screen = open(PaijianActivity.class);
        chooseSite(screen, "1002", "李四");
        // Here the third code breaks the bill rule instead of repeating a bill, so the rule-check
        // toast is expected.
        assertTwoSavedThenRefused(screen, Paijian.class, "12AB", "运单号不符合规则！");
        // Index 1 is BILL2's row; the person picked in the picker is stored both as the salesman
        // name and as the salesman code.
        assertEquals("李四", ((Paijian) rows(Paijian.class).get(1)).getSalesMan());
        assertEquals("1002", ((Paijian) rows(Paijian.class).get(1)).getSalesManCode());
    }

    @Test
    public void arrivalAndDeliveryScanSavesAndRefusesBrokenRule() {
        DaoPaijianActivity screen = open(DaoPaijianActivity.class);
        chooseSite(screen, "100100", "杭州转运中心");
        assertTwoSavedThenRefused(screen, DaoPaijian.class, "12AB", "运单号不符合规则！");
        DaoPaijian saved = (DaoPaijian) rows(DaoPaijian.class).get(0);
        assertEquals("杭州转运中心", saved.getPreSite());
        // No person is picked on this screen, so the salesman on the row is the logged-in user's
        // name from setUp.
        assertEquals("张三", saved.getSalesMan());
    }

    @Test
    public void holdScanSavesWithReasonAndRefusesRepeat() {
        LiuCangjianActivity screen = open(LiuCangjianActivity.class);
        // No site is chosen on this screen. The reason comes from the screen itself and the scan
        // user code comes from the user logged in during setUp.
        assertTwoSavedThenRefused(screen, Liucangjian.class, BILL1, BILL1 + "不能重复扫描");
        Liucangjian saved = (Liucangjian) rows(Liucangjian.class).get(0);
        assertEquals("留仓", saved.getReason());
        assertEquals("1001", saved.getScanUserCode());
    }

    @Test
    public void signScanSavesAndRefusesRepeat() {
        QianShoujianActivity screen = open(QianShoujianActivity.class);
        ((EditText) screen.findViewById(R.id.et_nextSite)).setText("王五");
        assertTwoSavedThenRefused(screen, Qianshoujian.class, BILL1, BILL1 + "不能重复扫描");
        // The sign man is whatever was typed into the next-site field before scanning.
        assertEquals("王五", ((Qianshoujian) rows(Qianshoujian.class).get(0)).getSignMan());
    }

    @Test
    public void pickUpScanWithPhotoSavesTheRowWithItsPicture() throws Exception {
        ShoujianActivity screen = open(ShoujianActivity.class);
        ((CheckBox) screen.findViewById(R.id.cbChecked)).setChecked(true); // 拍照与扫描同时处理
        scan(screen, BILL1);
        // With the photo box checked, the scan saves nothing yet; the row waits for the photo
        // result.
        assertEquals(0, rows(Shoujian.class).size());
        // the scan opens the photo screen, which hands the camera a file under /sdcard/JGExpress/Shoujian
        ShadowActivity.IntentForResult photo = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TakePictureActivity.class.getName(), photo.intent.getComponent().getClassName());
        // TakePictureActivity is built from the exact intent the scan screen sent, so it sees the
        // save path and image name that the screen chose.
        TakePictureActivity camera = Robolectric.buildActivity(TakePictureActivity.class, photo.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content URI from the app's FileProvider authority rather than a plain
        // file URI.
        assertEquals("com.bralaren.pinanda.fileprovider", output.getAuthority());
        // The picture is written to the path the scan screen asked for, because no real camera
        // runs under Robolectric.
        File picture = new File(photo.intent.getStringExtra(TakePictureActivity.SAVE_PATH),
                photo.intent.getStringExtra(TakePictureActivity.IMAGE_NAME));
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}); // the camera's picture
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // A successful capture result makes TakePictureActivity finish. Its result code and intent
        // are then passed to the scan screen by hand.
        assertTrue(camera.isFinishing());
        shadowOf(screen).receiveResult(photo.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(1, rows(Shoujian.class).size());
        String path = ((Shoujian) rows(Shoujian.class).get(0)).getImagePath();
        assertEquals(shadowOf(camera).getResultIntent().getStringExtra("image_path"), path);
        // The file name joins the site code 100101 and the user code 1001 from setUp with the
        // bill, giving 100101_1001_123456789012.jpg, and the file must really exist.
        assertTrue(path, path.endsWith("/JGExpress/Shoujian/100101_1001_" + BILL1 + ".jpg") && new File(path).isFile());
    }

    @Test
    public void returnScanSavesTypedScannedAndCameraBillsAndRefusesRepeat() {
        // 退件: one bill typed and saved, one from the scanner's broadcast, one from the camera scan.
        TuiJianActivity screen = open(TuiJianActivity.class);
        ((EditText) screen.findViewById(R.id.et_liucangjian_waybill)).setText(BILL1);
        // The save button stores the typed bill with no broadcast involved.
        screen.findViewById(R.id.text_liucangjian_save).performClick();
        scan(screen, BILL2);
        screen.findViewById(R.id.imgScan).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.bralaren.pinanda.activity.ZXingActivity", camera.intent.getComponent().getClassName());
        // ZXingActivity is never run; its answer is supplied directly as the Code extra.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("Code", "123456789014"));
        assertEquals(3, rows(TuiJianEntity.class).size());
        // BILL1 was typed earlier and now arrives by broadcast. The count stays at 3, so the
        // duplicate check covers bills entered by any of the three routes.
        scan(screen, BILL1);
        assertEquals(3, rows(TuiJianEntity.class).size());
        assertTrue(ShadowToast.showedToast("此单号已存在，不能重复保存"));
    }

    /** The server replacement (stubs/server) on the app's ports, holding no rows but the ones the test adds. */
    private void startServer() throws Exception {
        // The server listens on the three ports the app uses and keeps its data under
        // target/scan-jobs-server.
        server = TestSupport.startServer(null, "target/scan-jobs-server",
                PdaServer.APP_PORTS[0], PdaServer.APP_PORTS[1], PdaServer.APP_PORTS[2]);
        // JGConfig.isStandbyIp is static, so it is set here each time a server starts, before any
        // screen sends a request.
        JGConfig.isStandbyIp = 0;
    }

    /** Scans that save only after the server has answered: waits for the row, or for the refusal. */
    private void scanAndWait(Activity screen, String code, final Class<?> entity, final int rowsAfter, final String refusal)
            throws Exception {
        scan(screen, code);
        // With no refusal, the wait ends once the table holds at least rowsAfter rows; with a
        // refusal, it ends on the toast. The exact count is checked afterwards, so an extra row
        // fails the test too.
        waitFor(code, () -> refusal == null ? rows(entity).size() >= rowsAfter : ShadowToast.showedToast(refusal));
        assertEquals(rowsAfter, rows(entity).size());
        if (refusal != null) {
            assertTrue("toast " + refusal, ShadowToast.showedToast(refusal));
        }
    }

    @Test
    public void quickArrivalScanSavesWithTheSiteTheServerKnows() throws Exception {
        startServer();
        // BILL1 not yet scanned anywhere: its send site; BILL2 sent out by 上海浦东: that scan's site
        serverRow(server, "TAB_BILL", "BILL_CODE", BILL1, "SEND_SITE", "杭州转运中心", "SEND_SITE_CODE", "100100");
        serverRow(server, "TAB_BILL", "BILL_CODE", BILL2, "SEND_SITE", "杭州转运中心", "SEND_SITE_CODE", "100100");
        serverRow(server, "TAB_SCAN_SEND", "BILL_CODE", BILL2, "SCAN_SITE", "上海浦东", "SCAN_SITE_CODE", "200101");
        KuaisuDaojianActivity2 screen = open(KuaisuDaojianActivity2.class);
        scanAndWait(screen, BILL1, FastDaojian.class, 1, null);
        scanAndWait(screen, BILL2, FastDaojian.class, 2, null);
        assertEquals("100100", ((FastDaojian) rows(FastDaojian.class).get(0)).getPreSiteCode());
        assertEquals("200101", ((FastDaojian) rows(FastDaojian.class).get(1)).getPreSiteCode());
        // The repeat is refused: the wait ends on the toast and the count stays at 2.
        scanAndWait(screen, BILL1, FastDaojian.class, 2, BILL1 + "不能重复扫描");
    }

    @Test
    public void centreSendCheckAndWeighedSendHistoryReadBillsWithNullNumbers() throws Exception {
        startServer();
        // a bill whose BL_YUNDA is NULL; a weighed send of 张三 with no BL_ELECTRON_ID
        serverRow(server, "TAB_BILL", "BILL_CODE", BILL1, "DESTINATION", "上海浦东");
        serverRow(server, "TAB_SCAN_SEND", "BILL_CODE", BILL2, "SCAN_TYPE", "发件", "SCAN_MAN", "张三", "WEIGHT", "2.5");
        // These flags make the user an online centre with the send check on. They are committed
        // before the send screen is opened.
        app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE).edit().putString(JGConfig.SITE_TYPE, "中心")
                .putBoolean(JGConfig.IS_OFFLINE_LOGIN, false).putBoolean(JGConfig.IS_FJLJ_SCAN, true).commit();
        FajianActivityNew send = open(FajianActivityNew.class);
        chooseSite(send, "100100", "杭州转运中心"); // to a centre: the BL_YUNDA check
        scanAndWait(send, BILL1, Fajian.class, 1, null);

        final RecyclerView history = (RecyclerView) open(WeightSendHistoryActivity.class).findViewById(R.id.recyclerview);
        // The history list is filled from the server, so the one seeded weighed send must show up
        // even though its electron id column is empty.
        waitFor("the weighed send listed", () -> history.getAdapter().getItemCount() == 1);
    }

    @Test
    public void weighedSendUploadKeepsARecordSavedWhileItRuns() throws Exception {
        startServer();
        WeightSendActivity screen = open(WeightSendActivity.class);
        // The next site is picked the same way chooseSite does it, but through this screen's own
        // button.
        screen.findViewById(R.id.rl_next_site).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("data_codeid", "100100").putExtra("data_codename", "杭州转运中心"));
        for (String bill : new String[]{BILL1, BILL2}) {
            ((EditText) screen.findViewById(R.id.et_bill_code)).setText(bill);
            ((EditText) screen.findViewById(R.id.et_weight)).setText("2.5");
            screen.findViewById(R.id.text_fajian_save).performClick();
            if (bill.equals(BILL1)) {
                screen.findViewById(R.id.btn_upload).performClick(); // BILL2 is saved before the upload answers
            }
        }
        // Once the upload succeeds, only BILL2's record is left. The upload removed the record it
        // sent and kept the one saved while it was running.
        waitFor("the upload", () -> ShadowToast.showedToast("上传成功"));
        assertEquals(1, rows(WeightFaJian.class).size());
        assertEquals(BILL2, ((WeightFaJian) rows(WeightFaJian.class).get(0)).getBILL_CODE());
    }

    @Test
    public void misSortScanSavesWithTheDestinationAndRefusesRepeat() throws Exception {
        startServer();
        // BILL1 goes to 杭州 (received by 杭州转运中心); BILL2 is one of its sub-bills
        serverRow(server, "TAB_SITE", "SITE_CODE", "571000", "SITE_NAME", "杭州", "REC_CENTER", "杭州转运中心");
        serverRow(server, "TAB_BILL", "BILL_CODE", BILL1, "DESTINATION", "杭州", "DESTINATION_CODE", "571000");
        serverRow(server, "TAB_BILL_SUB", "BILL_CODE_SUB", BILL2, "BILL_CODE", BILL1);
        CuoFenScanActivity screen = open(CuoFenScanActivity.class);
        scanAndWait(screen, BILL1, CuoFenScanBean.class, 1, null);
        scanAndWait(screen, BILL2, CuoFenScanBean.class, 2, null);
        assertEquals("杭州转运中心-杭州", ((CuoFenScanBean) rows(CuoFenScanBean.class).get(0)).getDestination());
        assertEquals("杭州转运中心-杭州", ((CuoFenScanBean) rows(CuoFenScanBean.class).get(1)).getDestination());
        // This repeat is refused with the screen's own message, and the test checks it without
        // waiting on the server.
        scan(screen, BILL1);
        assertEquals(2, rows(CuoFenScanBean.class).size());
        assertTrue(ShadowToast.showedToast("单号重复扫描"));
    }

    @Test
    public void scansMadeBeforeTheServerAnswersSaveEachBill() throws Exception {
        startServer();
        serverRow(server, "TAB_SITE", "SITE_CODE", "571000", "SITE_NAME", "杭州", "REC_CENTER", "杭州转运中心");
        serverRow(server, "TAB_BILL", "BILL_CODE", BILL1, "DESTINATION", "杭州", "DESTINATION_CODE", "571000", "SETTLEMENT_WEIGHT", "5");
        serverRow(server, "TAB_BILL", "BILL_CODE", BILL2, "DESTINATION", "杭州", "DESTINATION_CODE", "571000", "SETTLEMENT_WEIGHT", "6");
        // 错分: the second code arrives before the destination of the first is known
        CuoFenScanActivity misSort = open(CuoFenScanActivity.class);
        // Both codes are sent before the looper is idled, so the second scan arrives while the
        // first lookup is still pending. Each must still end up as its own row, in scan order.
        scan(misSort, BILL1, BILL2);
        waitFor("both mis-sort rows", () -> rows(CuoFenScanBean.class).size() >= 2);
        assertEquals(BILL1, ((CuoFenScanBean) rows(CuoFenScanBean.class).get(0)).getWaybill());
        assertEquals(BILL2, ((CuoFenScanBean) rows(CuoFenScanBean.class).get(1)).getWaybill());
        // 大件到件, online: the second code arrives before the weight of the first is known
        app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(JGConfig.IS_OFFLINE_LOGIN, false).commit();
        DaojianBigActivity big = open(DaojianBigActivity.class);
        chooseSite(big, "100100", "杭州转运中心");
        scan(big, BILL1, BILL2);
        waitFor("both big arrival rows", () -> rows(BigDaojian.class).size() >= 2);
        assertEquals(BILL1, ((BigDaojian) rows(BigDaojian.class).get(0)).getWaybill());
        assertEquals(BILL2, ((BigDaojian) rows(BigDaojian.class).get(1)).getWaybill());
    }

    /** 装车 and 卸车: the line is picked in CommonSelectActivity from the lines the screen downloaded. */
    private void pickLineAndScanTwo(Activity screen, int lineButton) throws Exception {
        // The screen downloads the lines on its own once it is open; the line picker has nothing
        // to offer until at least one LineCar row is stored.
        waitFor("the lines", () -> !db.findAll(LineCar.class).isEmpty());
        chooseSite(screen, "100100", "杭州转运中心");
        screen.findViewById(lineButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Here CommonSelectActivity really runs from the screen's intent. Its first list item is
        // clicked and its result intent is handed back, so the line comes from the stored rows.
        Activity lines = Robolectric.buildActivity(CommonSelectActivity.class, pick.intent).setup().get();
        shadowOf((ListView) lines.findViewById(R.id.list)).performItemClick(0);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(lines).getResultIntent());
        scan(screen, BILL1);
        scan(screen, BILL2);
    }

    @Test
    public void loadAndUnloadSaveWithALineOfTheServer() throws Exception {
        startServer();
        serverRow(server, "TAB_LINE_CAR", "LINECAR_CODE", "L001", "LINECAR_NAME", "杭州-上海干线");
        pickLineAndScanTwo(open(ZhuangCheActivity.class), R.id.comeinbtnzc_sel);
        assertEquals(2, rows(Zhuangche.class).size());
        // The load site is the line's name from TAB_LINE_CAR.
        assertEquals("杭州-上海干线", ((Zhuangche) rows(Zhuangche.class).get(1)).getLoadSite());
        pickLineAndScanTwo(open(XieCheActivity.class), R.id.comeinbtnxc_sel);
        assertEquals(2, rows(Xieche.class).size());
        assertEquals("杭州-上海干线", ((Xieche) rows(Xieche.class).get(1)).getUnloadSite());
    }

    @Test
    public void cameraScanScreenSavesTheDecodedBillAsALoadScan() {
        // the camera screen as BaseScanActivity.zxMutilScan(4) starts it, then a decoded code
        MipcaActivityCapture screen = Robolectric.buildActivity(MipcaActivityCapture.class,
                new Intent(app, MipcaActivityCapture.class).putExtra("activity_type", 4)).setup().get();
        // handleDecode is called directly with a Result, so no camera runs. The row is already
        // stored when the call returns, which is why no wait is needed.
        screen.handleDecode(new Result(BILL1, null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(BILL1, ((Zhuangche) rows(Zhuangche.class).get(0)).getWaybill());
    }

    /** The camera multi-scan screen as BaseScanActivity.zxMutilScan(type, trans) starts it. */
    private NewMipcaActivityCapture camera(int type, String site, String siteCode) {
        // One site name serves as both the next site and the previous site of the session carried
        // in the trans object.
        ZxingTrans trans = new ZxingTrans();
        trans.setType(type);
        trans.setChannel("1");
        trans.setNextSite(site);
        trans.setPreSite(site);
        trans.setPreSiteCode(siteCode);
        return Robolectric.buildActivity(NewMipcaActivityCapture.class,
                new Intent(app, NewMipcaActivityCapture.class).putExtra("zxing_trans", trans)).setup().get();
    }

    @Test
    public void cameraScansSaveUnknownBillsKeepTheSessionSiteAndEndFailedLookups() throws Exception {
        startServer();
        // 快速到件: a bill the server knows nowhere is saved with the chosen previous site
        camera(17, "杭州转运中心", "100100").onDecodeCompletion("QR_CODE", BILL1, null);
        waitFor("the quick arrival row", () -> rows(FastDaojian.class).size() == 1);
        assertEquals("100100", ((FastDaojian) rows(FastDaojian.class).get(0)).getPreSiteCode());
        // 发件 at an online centre: BILL1 belongs elsewhere and is sent there (choice 1); BILL2 then still
        // goes to the session's next site
        serverRow(server, "TAB_BILL", "BILL_CODE", BILL1, "DISPATCH_SITE", "苏州网点", "DISPATCH_SITE_CODE", "300101");
        serverRow(server, "TAB_BILL", "BILL_CODE", BILL2, "DISPATCH_SITE", "上海浦东网点", "DISPATCH_SITE_CODE", "200101");
        app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE).edit().putString(JGConfig.SITE_TYPE, "中心")
                .putBoolean(JGConfig.IS_OFFLINE_LOGIN, false).commit();
        NewMipcaActivityCapture send = camera(1, "上海浦东网点", "200101");
        send.onDecodeCompletion("QR_CODE", BILL1, null);
        // The wrong-direction prompt is an AlertDialog. Its first option sends BILL1 to the bill's
        // own dispatch site, 300101.
        waitFor("the wrong-direction dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvChoose1).performClick();
        send.onDecodeCompletion("QR_CODE", BILL2, null);
        waitFor("both send rows", () -> rows(Fajian.class).size() == 2);
        assertEquals("300101", ((Fajian) rows(Fajian.class).get(0)).getNextSiteCode());
        // BILL2 still goes to the session's site 200101, so the choice made for BILL1 did not
        // change the session.
        assertEquals("200101", ((Fajian) rows(Fajian.class).get(1)).getNextSiteCode());
        // 大件到件 while the server is down: the weight lookup fails and its loading dialog goes away
        server.stop();
        camera(19, "杭州转运中心", "100100").onDecodeCompletion("QR_CODE", BILL1, null);
        waitFor("the failed lookup", () -> ShadowToast.showedToast("连接错误"));
        // The latest dialog, shown while the lookup ran, must be closed after the failure instead
        // of staying on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendTakesAScanAfterAFailedMisRouteCheck() throws Exception {
        // a centre, online, with the send check on: each scan asks the server where the bill goes
        SharedPreferences sp = app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(JGConfig.SITE_TYPE, "中心").putBoolean(JGConfig.IS_FJLJ_SCAN, true)
                .putBoolean(JGConfig.IS_OFFLINE_LOGIN, false).commit();
        startServer();
        FajianActivityNew screen = open(FajianActivityNew.class);
        chooseSite(screen, "100101", "杭州西湖网点");
        // the server is down for the first scan: the check fails and the scan is refused
        server.stop();
        scan(screen, BILL1);
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The refusal leaves no row behind.
        assertEquals(0, rows(Fajian.class).size());
        // startServer overwrites the field, so tearDown stops this second server.
        startServer();
        scanAndWait(screen, BILL2, Fajian.class, 1, null);
    }

    @Test
    public void arrivalScreensAndDeliveryUploadThePickedStationAndTheCourier() throws Exception {
        startServer();
        serverRow(server, "TAB_EMPLOYEE", "EMPLOYEE_CODE", "1001", "EMPLOYEE_NAME", "张三", "LOGIN_GUID", "G1");
        // Each of the three arrival screens saves one BILL1 row with the same picked site; the
        // upload later sends all three to tab_scan_come.
        for (Class<? extends Activity> arrival : Arrays.<Class<? extends Activity>>asList(DaojianTo3KGActivity.class,
                DaojianBigActivity.class, DaojianErrActivity.class)) {
            Activity screen = open(arrival);
            chooseSite(screen, "100100", "杭州转运中心");
            scan(screen, BILL1);
        }
        scan(open(PaijianActivity.class), BILL2); // the courier as the screen opens: the user
        UploadListActivity list = open(UploadListActivity.class);
        final TextView todo = (TextView) list.findViewById(R.id.text_uploadlist_todo);
        // Four pending rows: three arrivals plus one delivery.
        waitFor("the counts", () -> "待上传:4".equals(todo.getText().toString()));
        list.findViewById(R.id.text_upload_data).performClick();
        waitFor("the upload", () -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        // All three arrival rows must reach the server with both the picked station name and its
        // code.
        assertEquals(3, server.db().query("select 1 from tab_scan_come where pre_or_next_station = '杭州转运中心'"
                + " and pre_or_next_station_code = '100100'", false).size());
        // The delivery's dispatch man code is the logged-in user's code, 1001, matching the
        // TAB_EMPLOYEE row seeded with LOGIN_GUID G1.
        assertEquals("1001", server.db().query("select dispatch_man_code from tab_scan_disp", false).get(0).get("DISPATCH_MAN_CODE"));
    }

    @Test
    public void broadcastScannerTakesScansOnlyWhileOn() {
        // the default device's scanner, switched on and off as ScanManager does for each scan screen
        Scanner scanner = new DefaultDevice(app).getScanner();
        final List<String> got = new ArrayList<>();
        // The callback records each code it receives as data; the result argument is not used.
        scanner.setScanCallback((data, result) -> got.add(data));
        // Each bill first switches the scanner on and is then broadcast. Each off entry switches
        // it off and then broadcasts the word itself, which must not be recorded. Only BILL1 and
        // BILL2 are collected, in that order.
        for (String code : new String[]{BILL1, "off", BILL2, "off"}) {
            if ("off".equals(code)) {
                scanner.scannerOff();
            } else {
                scanner.scannerOn();
            }
            app.sendBroadcast(new Intent(BaseScanActivity.ACTION_SCAN_RECEIVER).putExtra("data", code));
            // Idling after every broadcast makes sure each one is handled before the scanner's
            // state changes again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(BILL1, BILL2), got);
    }

    @Test
    public void volumeRowShowsItsOwnPieceCountWhenItsViewIsReused() {
        // Two blank entities are used. getView is called with a null parent, so the adapter must
        // not depend on one.
        JiPaoAdapter adapter = new JiPaoAdapter(app, Arrays.asList(new SubBillJiPaoEntity(), new SubBillJiPaoEntity()));
        View row = adapter.getView(0, null, null);
        EditText count = (EditText) row.findViewById(R.id.et_num);
        count.setText("3"); // typed into the first row
        // Binding the same view to row 1 must clear the text typed for row 0, because row 1 has no
        // count of its own.
        adapter.getView(1, row, null); // the list scrolls and reuses the view for the second row
        assertEquals("", count.getText().toString());
        // Binding the view back to row 0 restores 3, so the typed count was kept with row 0's data
        // and not only in the view.
        adapter.getView(0, row, null);
        assertEquals("3", count.getText().toString());
    }
}
