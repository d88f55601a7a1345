/*
 * Runs print flows end to end under Robolectric: each test seeds the local PdaServer and the app
 * database, drives a screen or a printer class, then reads back what was printed from the log tag
 * "PrinterStandIn" through has, printed and printedLine. setUp clears that log, points the app at
 * localhost, starts a server on the first app port and stores a login user at site S01 in a fresh
 * database. tearDown stops the server and clears the static connection fields so no test inherits
 * another's printer. insertBlock and insertBlock2 give the printers layout blocks to draw, and
 * connectedJiqiangPrinter and connectedSprtPrinter return printers that are already open, built
 * with a NoCallBack that ignores every event.
 */
package com.bralaren.pinanda.print;

import static com.bralaren.pinanda.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnonex.sdk.LPK130;
import com.belnonex.sdk.SPP;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.TestSupport;
import com.bralaren.pinanda.activity.DeviceListActivity;
import com.bralaren.pinanda.activity.NoEnterPrintActivity;
import com.bralaren.pinanda.activity.PrintActivityNew;
import com.bralaren.pinanda.activity.PrintTuoPanActivity;
import com.bralaren.pinanda.activity.SubPrintActivity;
import com.bralaren.pinanda.activity.YdkdRecPrintActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.BillNumbel;
import com.bralaren.pinanda.entity.PrintBlockChildEntity;
import com.bralaren.pinanda.entity.PrintBlockChildEntity2;
import com.bralaren.pinanda.entity.PrintBlockEntity;
import com.bralaren.pinanda.entity.PrintBlockEntity2;
import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.printfactory.JiqiangPrinter;
import com.bralaren.pinanda.utils.printer.printerFactory.PrinterCallBack;
import com.bralaren.pinanda.utils.printer.printerFactory.siPuRuiTe.SiPuRuiTePrinter;
import com.printer.sdk.PrinterInstance;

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
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import obmeTor.PrintManagerControler;
import obmeTor.ui.PrintManagerActivity;
import server.PdaServer;

/**
 * Print jobs end on the chosen printer's stand-in, which logs every text, bar code and page under
 * the tag "PrinterStandIn". The server replacement runs on the app's own port on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintJobTest {

    /**
     * Bluetooth address used for every printer here: it goes into device-list results and
     * getRemoteDevice, and the screens are checked for showing it once they are linked.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    private Application app;
    /**
     * Some tests stop this server and start another with other ports or seed data; they assign the
     * new one back here so tearDown stops the instance that is actually running.
     */
    private PdaServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared first so that has, printed and printedLine only see lines printed during this
        // test.
        ShadowLog.clear();
        // Static and shared by every test in the run, so it is reset before each one rather than
        // left at whatever a previous test set.
        JGConfig.isStandbyIp = 0;
        app = RuntimeEnvironment.getApplication();
        // Granted up front because the screens under test call into the Bluetooth adapter and its
        // devices.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        // The server host is stored as localhost so that the app's requests reach the server
        // started on the next line.
        app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(JGConfig.SERVER_FIRST_IP_NAME, "localhost").commit();
        // Starts with no seed script and only APP_PORTS[0]; tests that need the other ports or the
        // shipped seed stop it and start their own.
        server = TestSupport.startServer(null, "target/pda-server-print", PdaServer.APP_PORTS[0], 0, 0);
        // The user's site code S01 is what the pallet tests match through REGISTER_SITE_CODE and
        // what the first test's TAB_SITE row describes.
        assertTrue(TestSupport.freshDb(app).insert(TestSupport.user("T01", "测试员", "S01", "杭州网点", null)));
    }

    @After
    public void tearDown() {
        server.stop();
        // These statics outlive an activity: after the first test links a printer, a later
        // PrintActivityNew would otherwise start with isConnected true and the old device.
        JGApplication.isConnected = false;
        PrintActivityNew.mDevice = null;
        PrintActivityNew.printer = null;
    }

    @Test
    public void billEnteredOnTheEntryScreenPrintsOnTheChosenSiPuPrinter() throws Exception {
        server.stop(); // with the address-match host (8624), which knows the receiver's district
        // Passing the whole APP_PORTS array serves every app port, not just the first one.
        server = TestSupport.startServer(null, "target/pda-server-print", PdaServer.APP_PORTS);
        // Address 鼓楼区 resolves to destination 南京鼓楼 / NJ01, and that destination to its centre;
        // together these rows yield the DESTINATION, DISPATCH_SITE and DISP_CENTER values asserted
        // on the stored bill below.
        TestSupport.serverRow(server, "TAB_ADDRESS_LIBRARY", "ADDRESS", "鼓楼区", "DESTINATION_NAME", "南京鼓楼", "DESTINATION_CODE", "NJ01");
        TestSupport.serverRow(server, "TAB_DESTINATION", "DESTINATION_NAME", "南京鼓楼", "DESTINATION_CODE", "NJ01", "DESTINATION_CENTER", "南京转运中心");
        TestSupport.serverRow(server, "TAB_SITE", "SITE_CODE", "S01", "SITE_NAME", "杭州网点", "BL_COMPULSORY_REAL_NAME", "1");
        // Print type 1 makes the bill code come out as a bar code ("SPRT barcode") and type 0
        // makes the receiver come out as text ("SPRT text"), which is how the assertions at the
        // end of this test look for them.
        insertBlock("寄件客户联", R.string.print_bill_code, 1);
        insertBlock("寄件客户联", R.string.rec_man, 0);

        // The user picks the SPRT printer in the print settings once; the screen keeps it.
        app.getSharedPreferences("m8", Context.MODE_PRIVATE).edit()
                .putString("strBtAddr", PRINTER).putInt("devieceName", 1).commit();
        // The settings screen and device lookup need an enabled default adapter, so it is switched
        // on before the screen is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Setting up the screen reads the stored "strBtAddr" and fills the static
        // PrintActivityNew.mDevice, which the next lines then shape into a bonded device.
        PrintActivityNew settings = Robolectric.buildActivity(PrintActivityNew.class).setup().get();
        BluetoothDevice device = PrintActivityNew.mDevice;
        shadowOf(device).setName("L31-SPRT");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // The bond-state broadcast is what prompts the screen to connect; waitFor then polls
        // JGApplication.isConnected until the link is reported.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        waitFor("the printer link", () -> JGApplication.isConnected);
        // The settings screen is closed, but mDevice and isConnected stay set, and the print
        // screen later in this test relies on that.
        settings.finish();

        // The bill is entered and sent with 打印.
        final YdkdRecPrintActivity rec = Robolectric.buildActivity(YdkdRecPrintActivity.class).setup().get();
        // Each field goes through text, which fails at once if the screen has no view with that
        // id.
        text(rec, R.id.et_rp_transFee, "12");
        text(rec, R.id.et_rp_regisMan, "李四");
        text(rec, R.id.et_rp_regisPhone, "13800000001");
        text(rec, R.id.tv_province_setGoods, "浙江省");
        text(rec, R.id.tv_city_setGoods, "杭州市");
        text(rec, R.id.tv_country_setGoods, "西湖区");
        text(rec, R.id.et_address, "文三路100号数码大厦");
        text(rec, R.id.et_rp_recMan, "张三");
        text(rec, R.id.et_rp_recPhone, "13900000002");
        text(rec, R.id.tv_province_getGoods, "江苏省");
        text(rec, R.id.tv_city_getGoods, "南京市");
        text(rec, R.id.tv_country_getGoods, "鼓楼区");
        text(rec, R.id.et_address_rec, "中山路1号");
        text(rec, R.id.et_rp_count, "1");
        text(rec, R.id.et_cargo_name, "文件");
        // Sends the entered bill; the rest of this flow runs asynchronously against the server, so
        // every check after it waits rather than asserting at once.
        rec.findViewById(R.id.btn_print_all).performClick();
        // The real-name check passes on the server; the order then goes to the Yunda platform's
        // stand-in, which allocates the waybill number, and the screen shows its confirm dialog.
        waitFor("the confirm dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_window_address_confirm) != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's destination is the one resolved from the receiver's district 鼓楼区 through
        // the address library row.
        assertEquals("南京鼓楼", ((TextView) confirm.findViewById(R.id.tv_dialog_dest)).getText().toString());
        confirm.findViewById(R.id.btn_window_address_confirm).performClick();
        // peekNextStartedActivity leaves the intent in place so that getNextStartedActivity on the
        // next line can still take it.
        waitFor("the print screen", () -> shadowOf(rec).peekNextStartedActivity() != null);
        Intent print = shadowOf(rec).getNextStartedActivity();
        assertTrue(print.getComponent().getClassName().endsWith("PrintActivityNew"));
        // Reads the bill straight from the server database to check which destination, dispatch
        // site and centre were stored alongside it.
        Map<String, Object> bill = server.db().query("select * from tab_bill where bill_code = '310000000001'", false).get(0);
        assertEquals("南京鼓楼", bill.get("DESTINATION"));
        assertEquals("NJ01", bill.get("DESTINATION_CODE"));
        assertEquals("南京鼓楼", bill.get("DISPATCH_SITE"));
        assertEquals("NJ01", bill.get("DISPATCH_SITE_CODE"));
        assertEquals("南京转运中心", bill.get("DISP_CENTER")); // the centre the labels print before the site

        // The print screen finds the bill and prints it on the printer chosen before.
        Robolectric.buildActivity(PrintActivityNew.class, print).setup();
        // An empty part matches any line that starts with the prefix, because every string
        // contains "", so this waits for any page print at all.
        waitFor("the page printed", () -> has("SPRT page print", ""));
        assertTrue(printed(), has("SPRT barcode", "310000000001"));
        assertTrue(printed(), has("SPRT text", "张三 13900000002"));
        // each printed copy (寄站存根联, 派站存根联) raises the bill's print count
        waitFor("the print count", () -> "2".equals(String.valueOf(server.db().query(
                "select print_sub_num from tab_bill where bill_code = '310000000001'", false).get(0).get("PRINT_SUB_NUM"))));
    }

    @Test
    public void aZhiKePrinterPickedOnTheNewPrintScreenConnectsNothing() throws Exception {
        // the print screen has only the SPRT printer: 智科 is chosen, then a device in the device list
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The adapter is enabled before the screen is built, as in the first test.
        PrintActivityNew screen = Robolectric.buildActivity(PrintActivityNew.class).setup().get();
        screen.findViewById(R.id.tvChoosePrinter).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbZhiKe)).setChecked(true);
        screen.findViewById(R.id.btn_print_search).performClick();
        // Answers the device-list request the search button started, as if the user had picked
        // PRINTER.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, PRINTER));
        // The label still reads unconnected, so choosing 智科 and a device led to no link.
        assertEquals("当前连接设备：未连接", ((TextView) screen.findViewById(R.id.tv_deviceName)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the 连接中... progress is closed
    }

    @Test
    public void palletLabelShowsThePalletsSendSite() throws Exception {
        // a pallet registered at the user's site today, for a site of the 南京 centre
        TestSupport.serverRow(server, "TAB_DESTINATION", "DESTINATION_NAME", "南京鼓楼", "DESTINATION_CENTER", "南京转运中心");
        // REGISTER_DATE is set to the current time so that the pallet counts as registered today
        // at site S01 when tvQry runs its query.
        TestSupport.serverRow(server, "TAB_BILL", "BILL_CODE", "T20261214000001", "PIECE_NUMBER", "3", "SETTLEMENT_WEIGHT", "30",
                "SEND_SITE", "杭州网点", "DISPATCH_SITE", "南京鼓楼", "REGISTER_SITE_CODE", "S01",
                "REGISTER_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        final PrintTuoPanActivity screen = Robolectric.buildActivity(PrintTuoPanActivity.class).setup().get();
        screen.findViewById(R.id.tvQry).performClick();
        // The count label reads 托盘数：1 only once the query result has arrived and been shown.
        waitFor("the pallet", () -> "托盘数：1".equals(((TextView) screen.findViewById(R.id.tvCountPiece)).getText().toString()));
        RecyclerView pallets = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt(0) returns null.
        pallets.measure(0, 0);
        pallets.layout(0, 0, 480, 800);
        ((CheckBox) pallets.getChildAt(0).findViewById(R.id.fragment_main_cb)).setChecked(true);
        // the printer is picked in the device list (a Zicox one) and connects
        screen.findViewById(R.id.tv_scanquery_siteShow).performClick();
        // The device name XT423 comes back with the address, and it is the only difference from
        // the Jiqiang test, where JLP352 selects that other printer path.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, PRINTER).putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, "XT423"));
        // Both conditions are needed: the "ZP connect" line with true from the printer and the
        // address on the screen label.
        waitFor("the printer link", () -> has("ZP connect", "true")
                && ((TextView) screen.findViewById(R.id.tv_scanquery_siteShow)).getText().toString().contains(PRINTER));
        // Prints the checked pallet; its label lines are logged under the "ZP text" prefix.
        screen.findViewById(R.id.tvClass).performClick();
        waitFor("the label", () -> has("ZP text", "T20261214000001"));
        assertTrue(printed(), has("ZP text", "寄件地:杭州网点"));
        // The centre comes from the TAB_DESTINATION row for 南京鼓楼, joined before the site with a
        // hyphen.
        assertTrue(printed(), has("ZP text", "南京转运中心-南京鼓楼"));
    }

    @Test
    public void palletLabelOnAJiqiangPrinterShowsTheDestinationAfterTheScreenIsRecreated() throws Exception {
        // Unlike the previous test, this bill row also sets DESTINATION, which the label line 目的地
        // is expected to show.
        TestSupport.serverRow(server, "TAB_DESTINATION", "DESTINATION_NAME", "南京鼓楼", "DESTINATION_CENTER", "南京转运中心");
        TestSupport.serverRow(server, "TAB_BILL", "BILL_CODE", "T20261214000002", "PIECE_NUMBER", "3", "SETTLEMENT_WEIGHT", "30",
                "SEND_SITE", "杭州网点", "DESTINATION", "南京鼓楼", "DISPATCH_SITE", "南京鼓楼", "REGISTER_SITE_CODE", "S01",
                "REGISTER_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // a JLP printer is connected, then the screen is recreated (e.g. on a configuration change)
        ActivityController<PrintTuoPanActivity> controller = Robolectric.buildActivity(PrintTuoPanActivity.class).setup();
        // connectPalletPrinter stops waiting as soon as the screen label shows the address.
        connectPalletPrinter(controller.get(), "JLP352");
        // Recreating destroys the first screen and builds a new instance; controller.get() returns
        // that new one afterwards.
        controller.recreate();
        // Running the main looper's queued work lets the teardown and restart settle before the
        // log is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing here drops the first instance's output, so the assertions below see only what
        // the recreated screen prints.
        ShadowLog.clear();

        // on the new screen the pallet is queried, the same printer connected again and printed
        final PrintTuoPanActivity screen = controller.get();
        screen.findViewById(R.id.tvQry).performClick();
        waitFor("the pallet", () -> "托盘数：1".equals(((TextView) screen.findViewById(R.id.tvCountPiece)).getText().toString()));
        RecyclerView pallets = (RecyclerView) screen.findViewById(R.id.recyclerview);
        pallets.measure(0, 0);
        pallets.layout(0, 0, 480, 800);
        ((CheckBox) pallets.getChildAt(0).findViewById(R.id.fragment_main_cb)).setChecked(true);
        // The printer is connected again on the new instance, because the link was made on the old
        // one.
        connectPalletPrinter(screen, "JLP352");
        screen.findViewById(R.id.tvClass).performClick();
        waitFor("the label", () -> has("JPL text", "T20261214000002"));
        assertTrue(printed(), has("JPL text", "寄件地:杭州网点"));
        assertTrue(printed(), has("JPL text", "目的地:南京鼓楼"));
    }

    @Test
    public void palletLabelOnAJiqiangPrinterShowsThePrintTimeOffTheBillCode() throws Exception {
        BillBean pallet = new BillBean();
        pallet.setBILL_CODE("T20261214000002");
        // The bill carries only its code, so the label's other fields are left at their defaults.
        connectedJiqiangPrinter().printTuoPan(pallet);

        String code = printedLine("JPL text", "T20261214000002"), time = printedLine("JPL text", "打印时间");
        assertTrue(printed(), time.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        // Each line reads "JPL text x,y ...", so element 2 after splitting on spaces is the
        // position; the print time must not be drawn at the bill code's position.
        assertFalse(printed(), code.split(" ")[2].equals(time.split(" ")[2])); // "JPL text x,y ..."
    }

    @Test
    public void deliveryCopyOnAJiqiangPrinterDrawsItsFrameInsideThePage() throws Exception {
        // Value 0 prints with the site's layout and 1 with the self-allocation layout; the log is
        // cleared each round so one layout's lines are not checked against the other.
        for (int selfAllocation = 0; selfAllocation <= 1; selfAllocation++) { // the site's layout, then 虎门自分拨's
            ShadowLog.clear();
            BillBean bill = new BillBean();
            bill.setBILL_CODE("3100000000003");
            bill.setSETTLEMENT_WEIGHT(2);
            bill.setBL_HM_SELF_ALLOCATION(selfAllocation);
            bill.setDISP_BL_HM_SELF_ALLOCATION(selfAllocation);
            connectedJiqiangPrinter().printPaijianDan(bill);

            // The page line ends in width x height; for "JPL page start 576x400", splitting on "x"
            // gives element 1, the height 400.
            int pageHeight = Integer.parseInt(printedLine("JPL page start", "x").split("x")[1]);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinterStandIn")) {
                if (item.msg.startsWith("JPL line ")) { // "JPL line x0,y0-x1,y1"
                    String[] ends = item.msg.substring(9).split("-");
                    assertTrue(item.msg, Integer.parseInt(ends[0].split(",")[1]) < pageHeight && Integer.parseInt(ends[1].split(",")[1]) < pageHeight);
                }
            }
        }
    }

    /**
     * The Jiqiang printer is connected with no BluetoothDevice (null) and a throwaway activity,
     * and only then opened by address; tests call this fresh each time.
     */
    private static JiqiangPrinter connectedJiqiangPrinter() {
        JiqiangPrinter printer = new JiqiangPrinter(new NoCallBack());
        printer.connect(null, Robolectric.buildActivity(Activity.class).setup().get(), PRINTER);
        printer.openConnection(PRINTER);
        return printer;
    }

    /**
     * Clicking the site label starts the device list; the result handed back names the device, and
     * that name decides which printer class the screen uses.
     */
    private static void connectPalletPrinter(final PrintTuoPanActivity screen, String deviceName) throws Exception {
        screen.findViewById(R.id.tv_scanquery_siteShow).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, PRINTER).putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, deviceName));
        waitFor("the printer link", () -> ((TextView) screen.findViewById(R.id.tv_scanquery_siteShow)).getText().toString().contains(PRINTER));
    }

    /**
     * Unlike the Jiqiang helper, this one passes the adapter's remote device for PRINTER to
     * connect before openConnection.
     */
    private static SiPuRuiTePrinter connectedSprtPrinter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SiPuRuiTePrinter printer = new SiPuRuiTePrinter(new NoCallBack());
        printer.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER), activity, PRINTER);
        printer.openConnection(PRINTER);
        return printer;
    }

    @Test
    public void subBillLabelShowsItsOwnPieceFreightAndSubArea() throws Exception {
        // The 子单 layout gets only piece, freight and sub-area blocks, so fields such as the
        // inspection mark have no block to print through.
        insertBlock("子单", R.string.PIECE2, 0);
        insertBlock("子单", R.string.FREIGHT2, 0);
        insertBlock("子单", R.string.SUB_AREA2, 0);
        SiPuRuiTePrinter printer = connectedSprtPrinter();

        PrintEntity2 bill = new PrintEntity2();
        bill.setBillCode("3100000000003");
        bill.setPieceNumber("5");
        bill.setFreight(12.0);
        bill.setSubArea("A1");
        bill.setIsSeeByPerson("已验视");
        printer.printSubBill(bill, 1); // the second sub bill, piece 3 of 5

        // The piece number is zero-padded to three digits and followed by the total, giving 003/5.
        assertTrue(printed(), has("SPRT text", "件数:003/5"));
        assertTrue(printed(), has("SPRT text", "运费:12.0"));
        assertTrue(printed(), has("SPRT text", " A1"));
        // 已验视 is set on the bill but has no block in the 子单 layout, and it must not appear on the
        // label.
        assertFalse(printed(), has("SPRT text", "已验视"));
    }

    @Test
    public void subBillReprintShowsTheDispatchCentre() throws Exception {
        server.stop(); // the shipped seed: its bill 100000000002 goes to 杭州西湖, a site of 杭州转运中心
        server = TestSupport.startServer("stubs/server/seed.sql", "target/pda-server-print", PdaServer.APP_PORTS[0], 0, 0);
        // The rule accepts 9 digits or 12 to 13 digits; 100000000002 has 12, so the entry screen
        // accepts it as a main bill code.
        app.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(JGConfig.MAIN_BILLCODE_RULE, "^(\\d{9}|\\d{12,13})$").commit(); // the rule the login keeps
        // 子单补打: bill, pieces, receiver's address and destination, then 上传
        final SubPrintActivity sub = Robolectric.buildActivity(SubPrintActivity.class).setup().get();
        text(sub, R.id.et_billcode, "100000000002");
        text(sub, R.id.et_sub_count, "3");
        text(sub, R.id.et_accept_address, "杭州市西湖区文一路3号");
        text(sub, R.id.et_accept_place, "杭州西湖");
        sub.findViewById(R.id.btn_upload).performClick();
        waitFor("the print screen", () -> shadowOf(sub).peekNextStartedActivity() != null);
        final NoEnterPrintActivity print = Robolectric.buildActivity(NoEnterPrintActivity.class,
                shadowOf(sub).getNextStartedActivity()).setup().get();
        // The print screen loads the bill asynchronously; the piece label starting with 件数：3 shows
        // that the entered count has arrived.
        waitFor("the bill", () -> ((TextView) print.findViewById(R.id.tv_piece_number)).getText().toString().startsWith("件数：3"));
        // a Hanyin printer is picked in the device list and connects
        print.findViewById(R.id.btn_connect).performClick();
        // The device name HM-A300 selects the printer whose lines are logged with the "HPRT"
        // prefix.
        shadowOf(print).receiveResult(shadowOf(print).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, PRINTER).putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, "HM-A300"));
        waitFor("the printer link", () -> ((TextView) print.findViewById(R.id.tv_print_state)).getText().toString().contains(PRINTER));
        print.findViewById(R.id.btn_print).performClick();
        // The sub codes are the bill code followed by three digits, so 100000000002002 is one of
        // the three labels.
        waitFor("the labels", () -> has("HPRT text", "100000000002002"));
        assertTrue(printed(), has("HPRT text", "-杭州转运中心"));
    }

    @Test
    public void deliveryCopyDrawsTheBlocksOfTheSuTengMainBillLayout() throws Exception {
        // These blocks go into the new tables through insertBlock2; the layout name 速腾普通主单 is the
        // one printShouPai draws from.
        insertBlock2("速腾普通主单", R.string.BILL_CODE, 1);
        insertBlock2("速腾普通主单", R.string.BIAO_QIAN_TYPE, 0);
        SiPuRuiTePrinter printer = connectedSprtPrinter();

        PrintEntity2 bill = new PrintEntity2();
        bill.setBillCode("3100000000002");
        bill.setAcceptMan("张三");
        printer.printShouPai(bill);

        assertTrue(printed(), has("SPRT barcode", "3100000000002"));
        // Besides the bar code, the 13-digit bill code is printed as text in groups of four
        // digits.
        assertTrue(printed(), has("SPRT text", "3100 0000 0000 2"));
        assertTrue(printed(), has("SPRT text", "派件签收联"));
        assertTrue(printed(), has("SPRT page print", ""));
    }

    @Test
    public void goodsPaymentCopyDrawsTheBlocksOfItsOwnLayout() throws Exception {
        // The goods-payment layout has its own name, 寄件客户货款联, and the test expects that name to
        // appear as printed text.
        insertBlock2("寄件客户货款联", R.string.bill_code, 1);
        insertBlock2("寄件客户货款联", R.string.biaoqian_type, 0);
        SiPuRuiTePrinter printer = connectedSprtPrinter();

        PrintEntity2 bill = new PrintEntity2();
        bill.setBillCode("3100000000004");
        printer.printHuoKuan(bill);

        assertTrue(printed(), has("SPRT barcode", "3100000000004"));
        assertTrue(printed(), has("SPRT text", "寄件客户货款联"));
    }

    @Test
    public void aSecondBillOnThePrintManagerPrintsItsOwnSubCodes() throws Exception {
        PrintManagerActivity screen = Robolectric.buildActivity(PrintManagerActivity.class).setup().get();
        // The screen serves as both arguments the controller's constructor takes.
        PrintManagerControler controler = new PrintManagerControler(screen, screen);
        // The printer instance posts its events to a handler on the main looper, which Robolectric
        // runs on the test thread.
        controler.setPrinter(PrinterInstance.getPrinterInstance(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER), new Handler(Looper.getMainLooper())));
        BillNumbel first = subBill("100000000001");
        // The bill record is set before each doPrint; the second round checks that the new record,
        // not the first, drives the sub codes.
        controler.setNewBillRecordEntity(first);
        controler.doPrint(first, 1, 1);
        assertTrue(printed(), has("SPRT barcode", "100000000001001"));

        // Clearing between the two prints lets the last assertion prove that the first bill's sub
        // code is not printed again.
        ShadowLog.clear();
        BillNumbel second = subBill("100000000002");
        controler.setNewBillRecordEntity(second);
        controler.doPrint(second, 1, 1);
        assertTrue(printed(), has("SPRT barcode", "100000000002001"));
        assertFalse(printed(), has("SPRT barcode", "100000000001001"));
    }

    @Test
    public void aFushitongPrinterThatIsClosedAnswersNoStatusInsteadOfCrashing() throws Exception {
        // after a close (or an open that failed) the SDK holds no streams to the printer
        LPK130 printer = new LPK130();
        // Closed without ever being opened, so the device holds no streams when the three calls
        // below run.
        printer.closeDevice();
        assertFalse(printer.sendCommand(new byte[]{0x1b, 0x68}));
        // -1 is the status reported when the printer cannot be queried, rather than an exception.
        assertEquals(-1, printer.NFCP_printerState(200));
        assertFalse(SPP.SPPReadTimeout(new byte[1], 1, 100));
    }

    /**
     * Builds a bill with two sub codes, code+"001" and code+"002", joined by ";" to match the
     * piece number 2.
     */
    private static BillNumbel subBill(String code) {
        BillNumbel bill = new BillNumbel();
        bill.setBillCode(code);
        bill.setBillCodeSub(code + "001;" + code + "002");
        bill.setPieceNumber("2");
        return bill;
    }

    /** A block of a layout of the new tables, saved as the layout editor (PrintPreviewActivity2) saves it. */
    private void insertBlock2(String layout, int nameId, int printType) {
        // The block row and its style row are tied by the same layout name and block name; an
        // insertGetId result of 0 or more is taken as inserted.
        DBExecutor db = DBExecutor.getInstance(app);
        PrintBlockEntity2 block = new PrintBlockEntity2(0, layout, app.getString(nameId));
        // Only blocks marked for drawing are expected to be printed, so both helpers set this to
        // 1.
        block.setIsDrawing(1);
        block.setBlockWidth(400);
        block.setBlockHeight(100);
        assertTrue(db.insertGetId(block) >= 0);
        PrintBlockChildEntity2 style = new PrintBlockChildEntity2();
        style.setDrawMapNamer(layout);
        style.setPrintBlockName(app.getString(nameId));
        style.setPrinterType(0);
        // 1 prints the block as a bar code and 0 as text, as the assertions on "barcode" and
        // "text" lines show.
        style.setTextPrintType(printType);
        style.setBarHeight(60);
        style.setBarWidth(2);
        style.setTextSize(24);
        assertTrue(db.insertGetId(style) >= 0);
    }

    /**
     * Same rows as insertBlock2, written to the tables of PrintBlockEntity and
     * PrintBlockChildEntity, which the old layouts read.
     */
    private void insertBlock(String layout, int nameId, int printType) {
        DBExecutor db = DBExecutor.getInstance(app);
        PrintBlockEntity block = new PrintBlockEntity(0, layout, app.getString(nameId));
        block.setIsDrawing(1);
        block.setBlockWidth(400);
        block.setBlockHeight(100);
        assertTrue(db.insertGetId(block) >= 0);
        PrintBlockChildEntity style = new PrintBlockChildEntity();
        style.setDrawMapNamer(layout);
        style.setPrintBlockName(app.getString(nameId));
        style.setPrinterType(0);
        style.setTextPrintType(printType);
        style.setBarHeight(60);
        style.setBarWidth(2);
        style.setTextSize(24);
        assertTrue(db.insertGetId(style) >= 0);
    }

    private static void text(Activity a, int id, String value) {
        TextView view = (TextView) a.findViewById(id);
        // A wrong id fails here with a clear assertion rather than a NullPointerException in
        // setText.
        assertNotNull(view);
        view.setText(value);
    }

    /**
     * All printed lines joined into one string, used as the assertion message so a failure shows
     * everything the printer received.
     */
    private static String printed() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinterStandIn")) {
            lines.add(item.msg);
        }
        return lines.toString();
    }

    /**
     * Returns the first line that has the prefix and contains part; throws with the full printed
     * output when nothing matches, so callers can parse the result without a null check.
     */
    private static String printedLine(String prefix, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinterStandIn")) {
            if (item.msg.startsWith(prefix) && item.msg.contains(part)) {
                return item.msg;
            }
        }
        throw new AssertionError(part + " not printed: " + printed());
    }

    /**
     * The same match as printedLine but returns false instead of throwing, which lets waitFor poll
     * it.
     */
    private static boolean has(String prefix, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinterStandIn")) {
            if (item.msg.startsWith(prefix) && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Implements both PrinterCallBack interfaces, the one in printerFactory and the one in
     * printfactory, so one instance fits both the SiPuRuiTePrinter and the JiqiangPrinter
     * constructor; every event is ignored.
     */
    private static class NoCallBack implements PrinterCallBack, com.bralaren.pinanda.printfactory.PrinterCallBack {
        public void noDevice() {
        }

        public void connectSuccess() {
        }

        public void connectFailed() {
        }

        public void printStopAndAutoStart() {
        }

        public void socketError() {
        }

        public void closeSuccess(int closeType) {
        }

        public void closeFailed(int closeType) {
        }

        public void printerOK() {
        }
    }
}
