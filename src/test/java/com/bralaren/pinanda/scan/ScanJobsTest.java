package com.bralaren.pinanda.scan;

import static org.junit.Assert.assertEquals;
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
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.activity.BaseScanActivity;
import com.bralaren.pinanda.activity.CuoFenScanActivity;
import com.bralaren.pinanda.activity.DaoPaijianActivity;
import com.bralaren.pinanda.activity.DaojianActivityNew;
import com.bralaren.pinanda.activity.FajianActivityNew;
import com.bralaren.pinanda.activity.KuaisuDaojianActivity2;
import com.bralaren.pinanda.activity.KyFajianActivity;
import com.bralaren.pinanda.activity.LiuCangjianActivity;
import com.bralaren.pinanda.activity.PaijianActivity;
import com.bralaren.pinanda.activity.QianShoujianActivity;
import com.bralaren.pinanda.activity.TuiJianActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.BillRuleEntity;
import com.bralaren.pinanda.entity.CuoFenScanBean;
import com.bralaren.pinanda.entity.DaoPaijian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.FastDaojian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.ZtdBase64Utils;
import com.bralaren.pinanda.utils.ZtdGZIPUtils;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The scan jobs of the home grid: each screen is opened as the grid opens it, the site is chosen as
 * CommonSelectActivity returns it, two bill codes arrive as the device scanner's broadcast, and the
 * rows land in the local database; a repeat or a code breaking the bill rule is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanJobsTest {

    private static final String BILL1 = "123456789012";
    private static final String BILL2 = "123456789013";

    private Application app;
    private DBExecutor db;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Field instance = DBExecutor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // A plain Application (no crash reporter, no logcat thread); the screens read the global context.
        JGApplication.CONTEXT = app;
        db = DBExecutor.getInstance(app);

        // Bill rules as the offline login stores them (LoginActivity.offLineLogin), from the same asset.
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets/danhaoguize_data.json")), "UTF-8");
        JGFilter<BillRuleEntity> rules = GsonTools.getGson().fromJson(json,
                new TypeToken<JGFilter<BillRuleEntity>>() {
                }.getType());
        SharedPreferences sp = app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(JGConfig.BILLCODE_RULE, rules.getData().getAllBill())
                .putString(JGConfig.SUB_BILLCODE_RULE, rules.getData().getSubBill())
                .putString(JGConfig.MAIN_BILLCODE_RULE, rules.getData().getMainBill())
                .putString(JGConfig.RETURN_BILLCODE_RULE, rules.getData().getReturnBill())
                .putString(JGConfig.OTHER_BILLCODE_RULE, rules.getData().getAppOtherBill())
                .putString(JGConfig.SERVER_FIRST_IP_NAME, "127.0.0.1")
                .putBoolean(JGConfig.IS_OFFLINE_LOGIN, true)
                .commit();

        // The logged-in user: the user row plus what saveCurrentLoginUser keeps.
        User user = new User();
        user.setEmpCode("1001");
        user.setEmpName("张三");
        user.setSiteCode("100101");
        user.setSiteName("杭州西湖网点");
        user.setBarPassword("123");
        user.setGuid("111122");
        user.setSiteType("网点");
        user.setUserFun("1,1,1,1");
        db.insert(user);
        Robolectric.buildActivity(BaseActivity.class).create().get().saveCurrentLoginUser(user);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    /** Delivers the site picked in CommonSelectActivity to the screen that asked for it. */
    private void chooseSite(Activity screen, String code, String name) {
        screen.findViewById(R.id.comeinbtn_sel).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.bralaren.pinanda.activity.CommonSelectActivity", started.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("data_codeid", code).putExtra("data_codename", name));
    }

    /** The device scanner's broadcast, received while the screen is the top activity. */
    private void scan(Activity screen, String code) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, screen.getClass());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        app.sendBroadcast(new Intent(BaseScanActivity.ACTION_SCAN_RECEIVER).putExtra("data", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<?> rows(Class<?> entity) {
        return db.findAll(entity);
    }

    private void assertTwoSavedThenRefused(Activity screen, Class<?> entity, String refused, String message) {
        scan(screen, BILL1);
        scan(screen, BILL2);
        assertEquals(2, rows(entity).size());
        scan(screen, refused);
        assertEquals(2, rows(entity).size());
        assertTrue("toast " + message, ShadowToast.showedToast(message));
    }

    @Test
    public void sendScanSavesAndRefusesRepeat() {
        FajianActivityNew screen = open(FajianActivityNew.class);
        chooseSite(screen, "100100", "杭州转运中心");
        assertTwoSavedThenRefused(screen, Fajian.class, BILL1, BILL1 + "不能重复扫描");
        assertEquals("杭州转运中心", ((Fajian) rows(Fajian.class).get(0)).getNextSite());
    }

    @Test
    public void freightSendTakesOnlyFreightBills() {
        KyFajianActivity screen = open(KyFajianActivity.class);
        assertEquals("省外快运", ((TextView) screen.findViewById(R.id.tvBack)).getText().toString());
        chooseSite(screen, "56752000", "省外快运中心");
        scan(screen, "8123456789012");
        scan(screen, "812345678");
        assertEquals(2, rows(Fajian.class).size());
        // An express bill of the other out-of-province type is refused with the wrong-bill dialog.
        scan(screen, "6123456789012");
        assertEquals(2, rows(Fajian.class).size());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof cn.refactor.lib.colordialog.PromptDialog && shown.isShowing());
    }

    @Test
    public void arrivalScanSavesAndRefusesRepeat() {
        DaojianActivityNew screen = open(DaojianActivityNew.class);
        chooseSite(screen, "100100", "杭州转运中心");
        assertTwoSavedThenRefused(screen, Daojian.class, BILL2, BILL2 + "不能重复扫描");
        assertEquals("100100", ((Daojian) rows(Daojian.class).get(0)).getPreSiteCode());
    }

    @Test
    public void deliveryScanSavesAndRefusesBrokenRule() {
        PaijianActivity screen = open(PaijianActivity.class);
        chooseSite(screen, "1002", "李四");
        assertTwoSavedThenRefused(screen, Paijian.class, "12AB", "运单号不符合规则！");
        assertEquals("李四", ((Paijian) rows(Paijian.class).get(1)).getSalesMan());
    }

    @Test
    public void arrivalAndDeliveryScanSavesAndRefusesBrokenRule() {
        DaoPaijianActivity screen = open(DaoPaijianActivity.class);
        chooseSite(screen, "100100", "杭州转运中心");
        assertTwoSavedThenRefused(screen, DaoPaijian.class, "12AB", "运单号不符合规则！");
        DaoPaijian saved = (DaoPaijian) rows(DaoPaijian.class).get(0);
        assertEquals("杭州转运中心", saved.getPreSite());
        assertEquals("张三", saved.getSalesMan());
    }

    @Test
    public void holdScanSavesWithReasonAndRefusesRepeat() {
        LiuCangjianActivity screen = open(LiuCangjianActivity.class);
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
        assertEquals("王五", ((Qianshoujian) rows(Qianshoujian.class).get(0)).getSignMan());
    }

    @Test
    public void returnScanSavesTypedBillsAndRefusesRepeat() {
        // 退件 has no scanner receiver: the code is typed (or keyed in by the scanner) and saved.
        TuiJianActivity screen = open(TuiJianActivity.class);
        for (String bill : new String[]{BILL1, BILL2, BILL1}) {
            ((TextView) screen.findViewById(R.id.et_liucangjian_waybill)).setText(bill);
            screen.findViewById(R.id.text_liucangjian_save).performClick();
        }
        assertEquals(2, rows(TuiJianEntity.class).size());
        assertTrue(ShadowToast.showedToast("此单号已存在，不能重复保存"));
    }

    /** A basedata gateway on this machine answering every query with one row (site and destination). */
    private void serveOneRow() throws Exception {
        final String answer = "{\"ErrorList\":[{\"ErrorCode\":\"200\"}],\"DATABASE\":[{"
                + "\"SCAN_SITE\":\"杭州转运中心\",\"SCAN_SITE_CODE\":\"100100\",\"SEND_SITE\":\"杭州转运中心\",\"SEND_SITE_CODE\":\"100100\","
                + "\"INFO_CODE\":\"杭州转运中心\",\"INFO_NAME\":\"杭州\"}]}";
        // The app's port for the gateway is fixed (8750); wait a little if another run on this machine holds it.
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8750), 0);
            } catch (java.net.BindException e) {
                if (i == 40) throw e;
                Thread.sleep(250);
            }
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    byte[] body = ZtdBase64Utils.encryptBase64Special(ZtdGZIPUtils.gZip(answer.getBytes("UTF-8"))).getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        server.start();
    }

    /** Scans that save only after the server has answered: waits for the row, or for the refusal. */
    private void scanAndWait(Activity screen, String code, Class<?> entity, int rowsAfter, String refusal) throws Exception {
        scan(screen, code);
        for (int i = 0; i < 200 && (refusal == null ? rows(entity).size() < rowsAfter : !ShadowToast.showedToast(refusal)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rowsAfter, rows(entity).size());
        if (refusal != null) {
            assertTrue("toast " + refusal, ShadowToast.showedToast(refusal));
        }
    }

    @Test
    public void quickArrivalScanSavesWithTheSiteTheServerKnows() throws Exception {
        serveOneRow();
        KuaisuDaojianActivity2 screen = open(KuaisuDaojianActivity2.class);
        scanAndWait(screen, BILL1, FastDaojian.class, 1, null);
        scanAndWait(screen, BILL2, FastDaojian.class, 2, null);
        assertEquals("100100", ((FastDaojian) rows(FastDaojian.class).get(0)).getPreSiteCode());
        scanAndWait(screen, BILL1, FastDaojian.class, 2, BILL1 + "不能重复扫描");
    }

    @Test
    public void misSortScanSavesWithTheDestinationAndRefusesRepeat() throws Exception {
        serveOneRow();
        CuoFenScanActivity screen = open(CuoFenScanActivity.class);
        scanAndWait(screen, BILL1, CuoFenScanBean.class, 1, null);
        scanAndWait(screen, BILL2, CuoFenScanBean.class, 2, null);
        assertEquals("杭州转运中心-杭州", ((CuoFenScanBean) rows(CuoFenScanBean.class).get(0)).getDestination());
        scan(screen, BILL1);
        assertEquals(2, rows(CuoFenScanBean.class).size());
        assertTrue(ShadowToast.showedToast("单号重复扫描"));
    }
}
