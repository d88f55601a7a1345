/*
 * Queries waybills for a time range or bill code, shows them in an expandable list with their
 * sub-bill codes as children, and prints the selected ones on a Bluetooth printer. During startup,
 * onCreate builds the views and then initBleConfig reconnects to the address saved in preferences.
 * It bonds first through reflection and bundReciver when the device is not yet paired, and opens
 * the socket in ConnectThread. The PrinterCallBack methods (connectSuccess, connectFailed,
 * closeSuccess and the rest) keep JGApplication.isConnected and the device label in step. To
 * print, preparePrint asks the printer for its status, printerOK starts print, and a PrintTask
 * prints each entity's parts on a background thread according to the checkboxes, reports sub-bill
 * prints through sumPrint, and then queries again. mDevice, printer and strBtAddr are static, so
 * they outlive one instance of the activity.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QryTabBillNewAsyncTask;
import com.bralaren.pinanda.control.PrintActivityControl;
import com.bralaren.pinanda.dialog.ChooseDeviceDialog;
import com.bralaren.pinanda.dialog.DateTimePickerDialog;
import com.bralaren.pinanda.dialog.LayoutEdiText;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.entity.SubCodeEntry;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.JGHttpRequest;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.http.ServerException;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.autoFixScreen.utils.L;
import com.bralaren.pinanda.utils.printer.printerFactory.HandlePrinter;
import com.bralaren.pinanda.utils.printer.printerFactory.PrinterCallBack;
import com.bralaren.pinanda.utils.printer.printerFactory.siPuRuiTe.SiPuRuiTePrinter;
import com.bralaren.pinanda.view.EBListView.EB1Adapter;
import com.bralaren.pinanda.view.WithHeaderExpandableListView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintActivityNew extends BaseRedScanActivity implements View.OnClickListener, ExpandableListView.OnGroupExpandListener, PrinterCallBack, PrintActivityControl.PrintActivityListener {
    public static final String isBlDzBillsub = "1";
    public static final String isBlElectronic = "1";
    /**
     * These mirror cbBillCodePrint and cbSubBillCodePrint through the listeners in initEvent, and
     * PrintTask reads them on its background thread.
     */
    public boolean isBillCodePint = true;
    public boolean isSubBillCodePrint = true;
    /**
     * Request codes for onActivityResult. SCAN, handled there too, is the scan result and must not
     * clash with these.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;    //宏定义查询设备句柄
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_EDIT_BILL_CODE = 3;
    EditText etStartTime;
    LayoutEdiText leStartTime;
    EditText etEndTime;
    LayoutEdiText leEndTime;
    PrintActivityControl printActivityControl;
    private WithHeaderExpandableListView lv;
    private EB1Adapter adapter;
    private List<PrintEntity2> subList = new ArrayList<>();
    private BluetoothAdapter btAdapter;
    /**
     * Being static, the device survives a recreated activity. initBleConfig only restores the
     * saved address when this is still null.
     */
    public static BluetoothDevice mDevice;
    public static HandlePrinter printer;
    /**
     * Set to an empty string when Bluetooth is off and to null after closeSuccess. It is persisted
     * as "strBtAddr" on connectSuccess.
     */
    public static String strBtAddr = null;
    private ProgressDialog dialog;
    private TextView tvDevice;
    private TextView titleName;
    CheckBox cbBillCodePrint;
    CheckBox cbJiJianKeHu;
    CheckBox cbJiJianHuoKuan;
    CheckBox cbJiJianWangDian;
    CheckBox cbRBill;
    CheckBox cbShouPai;
    CheckBox cbSub;
    CheckBox cbSubBillCodePrint;
    private ImageView titleBack;
    private Button btnPrint;
    private Button btnQurey;
    private File dir;
    private Button btnSearch;
    private CheckBox cbSelectAll;
    private EditText etBillCode;
    /**
     * Read from the launching intent. 0, which is also the value when the extra is missing,
     * selects the old print layout; any other value selects the new one.
     */
    private int printFlag;
    private String mainBillCode;
    private StringBuffer hasPrintsb = new StringBuffer();
    private int printCount = 0;
    ImageButton printScan;
    Button tvChoosePrinter;
    ChooseDeviceDialog chooseDeviceDialog;
    boolean isSingle = false;
    Button btnDiDanPrint;
    Button btnJiJianWangDianLiuCunLian;
    /**
     * One-shot flags set by btnDiDanPrint and btnJiJianWangDianLiuCunLian. The end of
     * PrintTask.doInBackground resets them so that the next print runs normally.
     */
    boolean onlyPrintJiJianKeHuLian = false;
    boolean onlyPrintJiJianKeHuCunGen = false;
    /**
     * Becomes "RecPrintActivity" when the intent carries a mainBillCode, which makes the next
     * successful query select everything and print. PrintTask clears it again.
     */
    private String fromwhere = "";
    Button btnEditData;
    LinearLayout llOldPrint;
    LinearLayout llNewPrint;
    Button btnHavePrint;
    Button btnNotPrint;
    /**
     * Sent as the blPrint query parameter. btn_print_query sets it to 2, btnHavePrint sets 1 and
     * btnNotPrint sets 0.
     */
    private int blPrint = 2;  //0：未打印 1：已打印 2：全部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_print);
        // Must come before initEvent and initDate, which use the ButterKnife-bound checkboxes and
        // buttons.
        ButterKnife.bind(this);
        printActivityControl = new PrintActivityControl(this, this);
        // initView creates chooseDeviceDialog, tvDevice and btnSearch, and initBleConfig uses all
        // three, so the order of these calls matters.
        initView();
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        // The dialog has to exist before this call, because reconnecting shows and dismisses it.
        initBleConfig();
        initEvent();
        initTimeData();
        // Runs after initEvent so that the checkbox changes made for the chosen layout also update
        // isBillCodePint and isSubBillCodePrint.
        initDate();
        initDir();
    }

    private void initDir() {
        dir = new File("/sdcard/JGExpress/ImagePrint/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * When Bluetooth is off, it drops the device and asks the user to enable it, and
     * onActivityResult continues to the device list. When Bluetooth is on and no device is held,
     * it rebuilds the device from the saved address. The saved printer type decides whether a
     * printer object is created. The connection is then opened directly if the device is bonded,
     * or after bonding through bundReciver if not.
     */
    private void initBleConfig() {
        if (!btAdapter.isEnabled()) {
            mDevice = null;
            strBtAddr = "";
            Toast.makeText(PrintActivityNew.this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        } else {
            if (mDevice == null) {
                strBtAddr = sp.getString("strBtAddr", "");
                if (!TextUtils.isEmpty(strBtAddr)) {
                    dialog.setMessage("连接中...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.show();
                    if (BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
                        mDevice = btAdapter.getRemoteDevice(strBtAddr);
                        // The stored value comes from getPrinterType in connectSuccess; 1 is
                        // SI_PU_RUI_TE. For any other saved value, printer keeps its static value
                        // from an earlier instance, or stays null and the method gives up.
                        if (sp.getInt("devieceName", 0) == 1) {
                            chooseDeviceDialog.radioChooseDevice.check(R.id.rbSiPu);
                            printer = new SiPuRuiTePrinter(this);
                        }
                        if (printer == null) {
                            dialog.dismiss();
                            setConnView();
                            return;
                        }
                        // connect only hands the device to the printer object. The socket is
                        // opened later by ConnectThread calling openConnection.
                        printer.connect(mDevice, context, strBtAddr);
                        if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                            dialog.dismiss();
                            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                            registerReceiver(bundReciver, filter);
                            bundBeforeConn(true);
                        } else {
                            bundBeforeConn(false);
                        }
                    } else {
                        dialog.dismiss();
                        setConnView();
                    }
                } else {
                    dialog.dismiss();
                    chooseDeviceDialog.radioChooseDevice.check(R.id.rbSiPu);
                    setConnView();
                }
            } else {
                // A device is already held from an earlier instance, so only the radio selection
                // and the label are refreshed.
                chooseDeviceDialog.radioChooseDevice.check(R.id.rbSiPu);
                setConnView();
            }
        }
    }

    private final int SI_PU_RUI_TE = 1;//斯普瑞特
    private final int HAN_YIN = 2;//汉印
    private final int ZK = 3;//中科

    /**
     * Matches the radio button the user checked against the connected device's name. For example,
     * rbSiPu with a name containing "L" gives 1, rbZhiKe gives 3 whatever the name, and rbHanYin
     * with a name lacking "HM" shows a toast, closes the progress dialog and gives 0. It reads
     * mDevice.getName(), so a device must be set before the call.
     */
    public int getPrinterType() {

        if (chooseDeviceDialog.radioChooseDevice.getCheckedRadioButtonId() == R.id.rbSiPu && mDevice.getName().contains("L")) {
            return SI_PU_RUI_TE;
        } else if (chooseDeviceDialog.radioChooseDevice.getCheckedRadioButtonId() == R.id.rbHanYin && mDevice.getName().contains("HM")) {
            return HAN_YIN;
        } else if (chooseDeviceDialog.radioChooseDevice.getCheckedRadioButtonId() == R.id.rbZhiKe) {
            return ZK;
        }
        toast("选择的蓝牙与连接的机型不匹配" + mDevice.getName());
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        return 0;
    }

    /**
     * Follows bonding started by bundBeforeConn(true) and ignores events for any device other than
     * mDevice. BOND_BONDING just waits for the next state. On BOND_NONE the receiver removes
     * itself. On BOND_BONDED it starts ConnectThread, but the connection starts and the receiver
     * is removed only when a printer object exists.
     */
    private BroadcastReceiver bundReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice curDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (!mDevice.equals(curDevice)) {
                    return;
                }
                switch (curDevice.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        toast("绑定失败");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        unregisterReceiver(bundReciver);
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        if (printer != null && printer.getPrinter() != null) {
                            new ConnectThread().start();
                            unregisterReceiver(bundReciver);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Shows the label from JGApplication.isConnected. While connected, a device name containing
     * "L" rebuilds a SiPuRuiTePrinter and disables the search button. It also puts mainBillCode
     * back into the bill-code field.
     */
    private void setConnView() {
        if (!JGApplication.isConnected) {
            tvDevice.setText("当前连接设备：未连接");
        } else {
            tvDevice.setText("当前连接设备：" + mDevice.getName());
            if (mDevice != null && mDevice.getName().contains("L")) {
                printer = new SiPuRuiTePrinter(this);
                printer.connect(mDevice, context, strBtAddr);
                chooseDeviceDialog.radioChooseDevice.check(R.id.rbSiPu);
                btnSearch.setEnabled(false);
            }
        }
        if (!TextUtils.isEmpty(mainBillCode)) {
            etBillCode.setText(mainBillCode);
        }
    }

    private void initView() {
        lv = (WithHeaderExpandableListView) findViewById(R.id.lv_print);
        lv.setOnGroupExpandListener(this);
        adapter = new EB1Adapter(this, subList);
        lv.setAdapter(adapter);
        btnJiJianWangDianLiuCunLian = (Button) findViewById(R.id.btnJiJianWangDianLiuCunLian);
        btnSearch = (Button) findViewById(R.id.btn_print_search);
        btnSearch.setOnClickListener(this);
        btnPrint = (Button) findViewById(R.id.btn_print_all);
        btnPrint.setOnClickListener(this);
        btnQurey = (Button) findViewById(R.id.btn_print_query);
        btnQurey.setOnClickListener(this);
        cbSelectAll = (CheckBox) findViewById(R.id.cbSelectAll);
        cbSelectAll.setOnClickListener(this);
        etBillCode = (EditText) findViewById(R.id.et_print_no);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        btnEditData = (Button) findViewById(R.id.btnEditData);
        btnEditData.setOnClickListener(this);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("打印");
        tvDevice = (TextView) findViewById(R.id.tv_deviceName);
        tvChoosePrinter = (Button) findViewById(R.id.tvChoosePrinter);
        chooseDeviceDialog = new ChooseDeviceDialog(this);
        // The dialog is shown and hidden at once, before its radio group is used below and in
        // initBleConfig.
        chooseDeviceDialog.show();
        chooseDeviceDialog.hide();
        chooseDeviceDialog.radioChooseDevice.check(R.id.rbSiPu);
        btnHavePrint = (Button) findViewById(R.id.btnHavePrint);
        btnHavePrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                blPrint = 1;
                query();
            }
        });
        btnNotPrint = (Button) findViewById(R.id.btnNotPrint);
        btnNotPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is emptied before the query so that it shows nothing while the request
                // runs. A successful response replaces the list in either case.
                subList.clear();
                adapter.notifyDataSetChanged();
                blPrint = 0;
                query();
            }
        });
    }

    /**
     * Each listener is attached before its checkbox is set, so the setChecked calls here and in
     * initDate also update the matching boolean.
     */
    private void initEvent() {
        cbBillCodePrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbBillCodePrint.isChecked()) {
                    isBillCodePint = true;
                } else {
                    isBillCodePint = false;
                }
            }
        });
        cbBillCodePrint.setChecked(true);
        cbSubBillCodePrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbSubBillCodePrint.isChecked()) {
                    isSubBillCodePrint = true;
                } else {
                    isSubBillCodePrint = false;
                }
            }
        });
        cbSubBillCodePrint.setChecked(true);
        printScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //二维码
                zxScan();
            }
        });
        btnDiDanPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlyPrintJiJianKeHuLian = true;
                preparePrint();
            }
        });
        btnJiJianWangDianLiuCunLian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlyPrintJiJianKeHuCunGen = true;
                preparePrint();
            }
        });
        // Choosing a printer type closes the dialog and, when a printer exists, closes the current
        // connection with the new radio id. The outcome arrives in closeSuccess or closeFailed.
        // closeSuccess checks rbSiPu again after it has nulled printer, so that re-check does not
        // close a second time.
        chooseDeviceDialog.radioChooseDevice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                chooseDeviceDialog.dismiss();
                if (printer != null && printer.getPrinter() != null) {
                    printer.closeConnection(i);
                }
            }
        });
        tvChoosePrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDeviceDialog.show();
            }
        });
    }

    @Override
    public void receiveScanStr(String scanResult) {

    }

    @Override
    public void scanComplete(String scanResult) {

    }

    /**
     * Fills the range from yesterday at 08:00:00 to today at 23:59:59. On the first day of a
     * month, day becomes 0, and the lenient Calendar rolls it back to the last day of the previous
     * month. Milliseconds are not cleared, but the pattern does not print them.
     */
    private void initTimeData() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar instance = Calendar.getInstance();//当前时间的日期对象
        int year = instance.get(Calendar.YEAR);//当前年
        int month = instance.get(Calendar.MONTH);//当前月为0-11默认就已经-1
        int day = instance.get(Calendar.DAY_OF_MONTH) - 1;//设置时间的日期为前一天的上午
        int hour = 8;
        int minute = 0;
        int second = 0;
        instance.set(year, month, day, hour, minute, second);
        Date time = instance.getTime();
        String format1 = format.format(time);
        etStartTime.setText(format1);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        instance = Calendar.getInstance();
        year = instance.get(Calendar.YEAR);//当前年
        month = instance.get(Calendar.MONTH);//当前月为0-11默认就已经-1
        day = instance.get(Calendar.DAY_OF_MONTH);
        hour = 23;
        minute = 59;
        second = 59;
        instance.set(year, month, day, hour, minute, second);//设置时间
        time = instance.getTime();
        String endTime = format.format(time);
        etEndTime.setText(endTime);
    }

    /**
     * Called through the ViewBinder for both time layouts. Each layout opens a picker that writes
     * into its own EditText, and checkTime then re-checks the pair after every pick. A click that
     * isFastClick(500) flags returns early.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leStartTime:
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                new DateTimePickerDialog(this, new DateTimePickerDialog.OnClickListener() {
                    @Override
                    public void selectClick() {
                        CommonUtils.checkTime(PrintActivityNew.this,
                                etStartTime.getText().toString().trim(),
                                etEndTime.getText().toString().trim());
                    }
                }).dateTimePicKDialog(etStartTime, -1);
                break;
            case R.id.leEndTime:
                if (CommonUtils.isFastClick(500)) {
                    return;
                }
                new DateTimePickerDialog(this, new DateTimePickerDialog.OnClickListener() {
                    @Override
                    public void selectClick() {
                        CommonUtils.checkTime(PrintActivityNew.this,
                                etStartTime.getText().toString().trim(),
                                etEndTime.getText().toString().trim());

                    }
                }).dateTimePicKDialog(etEndTime, -1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs the query in the background and rebuilds subList on success. Each entity's billCodeSub
     * is split on ";" into child entries and empty pieces are skipped, so "A;;B" gives the
     * children A and B. An empty or missing result clears the list and shows a toast.
     */
    public void loadQryTabBillNew() {
        isSingle = false;
        QryTabBillNewAsyncTask loadQryTabBill = new QryTabBillNewAsyncTask<>(new AbsHttpCallback<List<PrintEntity2>>(context) {

            @Override
            public void onSuccessDataNull(String desc) {
                toast("未查询到数据");
            }

            @Override
            public void onSuccess(JGFilter<List<PrintEntity2>> filter) {
                List<PrintEntity2> data = filter.getData();
                if (data != null && data.size() > 0) {
                    subList.clear();
                    for (PrintEntity2 entity2 : data) {
                        String subbillcode = entity2.getBillCodeSub();
                        if (subbillcode != null && !"".equals(subbillcode)) {
                            String[] split = subbillcode.split(";");
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    SubCodeEntry subCodeEntry = new SubCodeEntry();
                                    subCodeEntry.setSubBillCode(split[i]);
                                    entity2.getChilds().add(subCodeEntry);
                                }
                            }
                        }
                        subList.add(entity2);
                        // This sits inside the loop, so with n entities, select-all and
                        // preparePrint run n times, each over the entries added so far.
                        if (fromwhere.equals("RecPrintActivity")) {
                            cbSelectAll.setChecked(true);
                            selectAll();
                            preparePrint();
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    subList.clear();
                    adapter.notifyDataSetChanged();
                    toast("未查询到数据");
                }
            }
        });
        //创建网络地址
        loadQryTabBill.setURL(new RouteInterface(context).getQryTabBillNew());
        // billCode may be empty; the time fields and blPrint narrow the search. blPrint is sent as
        // its decimal text, for example "2".
        Map<String, String> param= new HashMap<>();
        param.put("billCode",etBillCode.getText().toString().trim());
        param.put("startTime",etStartTime.getText().toString().trim());
        param.put("endTime",etEndTime.getText().toString().trim());
        param.put("userName",getUser_2().getEmpName());
        param.put("blPrint",blPrint+"");
        loadQryTabBill.execute(param);
    }

    /**
     * Both branches end in onActivityResult. Enabling Bluetooth leads on to the device list, and a
     * picked device starts the connection.
     */
    private void findDevice() {
        if (!btAdapter.isEnabled()) {
            Toast.makeText(PrintActivityNew.this, "请打开蓝牙设备", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        } else {
            Intent serverIntent = new Intent(PrintActivityNew.this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_print_search:
                findDevice();
                break;
            case R.id.btn_print_query:
                // The plain query button always searches both printed and unprinted bills.
                blPrint = 2;
                query();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_print_all:
                preparePrint();
                break;
            case R.id.cbSelectAll:
                selectAll();
                break;
            default:
                break;
        }
    }


    //返回唯一选中的单号，未选或多选时提示并返回null
    public String checkEditBill() {
        int i = 0;
        String billcode = null;
        for (PrintEntity2 billEntity : subList) {
            if (billEntity.getPOST_FLAG() == 1) {
                i++;
                billcode = billEntity.getBillCode();
            }
        }
        if (i == 0) {
            toast("请选择一个单号");
        } else if (i == 1) {
            return billcode;
        } else if (i > 1) {
            toast("每次只能选择一个单号");
        }
        return null;
    }

    /**
     * Copies the state of cbSelectAll onto every entity's POST_FLAG and onto every child's check.
     * An empty list is left alone.
     */
    private void selectAll() {
        if (subList != null && subList.size() > 0) {
            if (cbSelectAll.isChecked()) {
                for (int i = 0; i < subList.size(); i++) {
                    subList.get(i).setPOST_FLAG(1);
                    for (SubCodeEntry childEntry : subList.get(i).getChilds()) {
                        childEntry.setChecked(true);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < subList.size(); i++) {
                    subList.get(i).setPOST_FLAG(0);
                    for (SubCodeEntry childEntry : subList.get(i).getChilds()) {
                        childEntry.setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Relies on printer being non-null while isConnected is true. The status reply comes back
     * through the PrinterCallBack methods, where printerOK starts printing.
     */
    private void preparePrint() {
        if (JGApplication.isConnected) {
            printer.getPrinterStatus();
        } else {
            Toast.makeText(PrintActivityNew.this, "请先连接到打印机", Toast.LENGTH_SHORT).show();
        }
    }

    private void query() {
        // Loads only when checkTime accepts the start and end text.
        if (CommonUtils.checkTime(this,
                etStartTime.getText().toString().trim(),
                etEndTime.getText().toString().trim())) {
            loadQryTabBillNew();
        }
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        subList.clear();
        Intent intent = getIntent();
        if (intent != null) {
            mainBillCode = intent.getStringExtra("mainBillCode");
            printFlag = intent.getIntExtra("printFlag", 0);
            if (printFlag == 0) {
                llOldPrint.setVisibility(View.VISIBLE);
                btnDiDanPrint.setVisibility(View.VISIBLE);
                btnJiJianWangDianLiuCunLian.setVisibility(View.VISIBLE);
                cbBillCodePrint.setChecked(true);
                cbSubBillCodePrint.setChecked(true);
                btnNotPrint.setVisibility(View.VISIBLE);
                btnHavePrint.setVisibility(View.VISIBLE);
                llNewPrint.setVisibility(View.GONE);
                cbShouPai.setChecked(false);
                cbSub.setChecked(false);
            } else {
                //新打印
                llOldPrint.setVisibility(View.GONE);
                btnDiDanPrint.setVisibility(View.GONE);
                btnJiJianWangDianLiuCunLian.setVisibility(View.GONE);
                cbBillCodePrint.setChecked(false);
                cbSubBillCodePrint.setChecked(false);
                btnNotPrint.setVisibility(View.GONE);
                btnHavePrint.setVisibility(View.GONE);
                llNewPrint.setVisibility(View.VISIBLE);
                cbShouPai.setChecked(true);
                cbSub.setChecked(true);
            }
            if (!TextUtils.isEmpty(mainBillCode)) {
                etBillCode.setText(mainBillCode);
                fromwhere = "RecPrintActivity";
                query();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // SCAN is the request code handled in the base scan activity. The scanned code
            // replaces the search text and starts a query.
            case SCAN:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String scanResult = data.getStringExtra("Code");
                    //将扫描出的信息显示出来
                    etBillCode.setText(scanResult);
                    query();
                }
                break;
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    dialog.setMessage("连接中...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.show();
                    // A result of RESULT_OK is expected to carry extras holding the device
                    // address.
                    strBtAddr = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    if (BluetoothAdapter.checkBluetoothAddress(strBtAddr)) {
                        mDevice = btAdapter.getRemoteDevice(strBtAddr);
                        if (mDevice == null) {
                            toast("设备不可用");
                            return;
                        }
                        // The type is checked before any printer is built. 0 aborts, and
                        // getPrinterType has already closed the dialog. SI_PU_RUI_TE is the only
                        // type that builds a printer here, so any other type connects nothing.
                        int printerType = getPrinterType();
                        if (printerType == 0) {
                            return;
                        } else if (printerType == SI_PU_RUI_TE) {
                            printer = new SiPuRuiTePrinter(PrintActivityNew.this);
                        } else {
                            dialog.dismiss();
                            setConnView();
                            return;
                        }
                        printer.connect(mDevice, context, strBtAddr);
                        // Mirrors initBleConfig. An unbonded device is bonded first, and
                        // bundReciver starts the connection, while a bonded one connects straight
                        // away. The progress dialog stays open until a callback closes it.
                        if (mDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                            registerReceiver(bundReciver, filter);
                            bundBeforeConn(true);
                        } else {
                            bundBeforeConn(false);
                        }

                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                // Once Bluetooth is on, it goes straight to choosing a device.
                if (resultCode == Activity.RESULT_OK) {
                    Intent serverIntent = new Intent(PrintActivityNew.this,
                            DeviceListActivity.class);
                    startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                } else {
                    Log.e("ZS", "BT not enabled");
                    Toast.makeText(this, "未能打开蓝牙，请到设置界面打开", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * With true, it calls the hidden createBond through reflection and leaves the connection to
     * bundReciver. A reflection error is only logged, and nothing connects. With false, it opens
     * the connection on ConnectThread.
     */
    private void bundBeforeConn(boolean isBundle) {
        if (isBundle) {
            Method m1 = null;
            try {
                m1 = BluetoothDevice.class.getMethod("createBond");
                m1.invoke(mDevice);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            new ConnectThread().start();
        }
    }

    @Override
    public void connectSuccess() {
        // The saved address and type let initBleConfig reconnect on the next start. getPrinterType
        // runs twice here, and a mismatch saves 0, which stops the next start from creating a
        // printer.
        sp.edit().putString("strBtAddr", strBtAddr).commit();
        sp.edit().putInt("devieceName", getPrinterType()).commit();
        L.e("getPrinterType()=" + getPrinterType());
        btnSearch.setEnabled(false);
        JGApplication.isConnected = true;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        setConnView();
    }

    @Override
    public void connectFailed() {
        // Re-enables the search button so that the user can pick another device.
        btnSearch.setEnabled(true);
        JGApplication.isConnected = false;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        setConnView();
    }

    @Override
    public void closeSuccess(int printerType) {
        sp.edit().putString("strBtAddr", "").commit();
        sp.edit().putInt("devieceName", 0).commit();
        JGApplication.isConnected = false;
        chooseDeviceDialog.radioChooseDevice.check(R.id.rbSiPu);
        mDevice = null;
        strBtAddr = null;
        printer = null;
        btnSearch.setEnabled(true);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        findDevice();
        setConnView();
    }

    @Override
    public void closeFailed(int printerType) {
        JGApplication.isConnected = false;
        // Leaves no printer type checked, so getPrinterType returns 0 until the user picks one
        // again.
        chooseDeviceDialog.radioChooseDevice.clearCheck();
        setConnView();
    }

    @Override
    public void noDevice() {
        JGApplication.isConnected = false;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        setConnView();
    }

    @Override
    public void socketError() {
        JGApplication.isConnected = false;
        setConnView();
    }

    @Override
    public void printStopAndAutoStart() {
        setConnView();
    }

    @Override
    public void printerOK() {
        // The printer reported itself ready. Printing only proceeds when the list has entries.
        if (subList.size() > 0) {
            print();
        } else {
            toast("无可打印内容");
        }
    }

    /**
     * Blocks a second PrintTask while one is running. onPostExecute resets it.
     */
    boolean isPrintting = false;

    /**
     * When printer is null, nothing happens and nothing is shown.
     */
    public void print() {
        if (subList != null && subList.size() != 0) {
            if (printer != null) {
                if (!isPrintting) {
                    isPrintting = true;
                    dialog.setMessage("正在打印");
                    dialog.setCancelable(false);
                    dialog.show();
                    new PrintTask(subList).execute();
                } else {
                    toast("正在打印，请不要狂点");
                }
            }
        } else {
            toast("打印列表空了");
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    /**
     * Created on the main thread, so messages sent from PrintTask's background thread show their
     * toasts on the UI thread. what == 1 carries the toast text in obj.
     */
    Handler handlerNotice = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                toast(msg.obj + "");

            }
        }
    };

    /**
     * Receives subList itself, the same list the adapter shows, so the flags it sets on entities
     * also appear in the list.
     */
    private class PrintTask extends AsyncTask<Integer, String, String> {
        private List<PrintEntity2> recEntities;

        public PrintTask(List<PrintEntity2> recEntities) {
            this.recEntities = recEntities;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Integer... integers) {
            printer.initPrinter();
            for (PrintEntity2 p : recEntities) {
                if (!TextUtils.isEmpty(p.getAcceptMan()) && !TextUtils.isEmpty(p.getAcceptManPhone()) && !TextUtils.isEmpty(p.getAcceptManAddress())) {
                    if (p.getPOST_FLAG() == 1 && (isBillCodePint || onlyPrintJiJianKeHuLian || onlyPrintJiJianKeHuCunGen)) {
                        //打印签收
                        if (onlyPrintJiJianKeHuLian || onlyPrintJiJianKeHuCunGen) {
                            printer.printQianShou(p, onlyPrintJiJianKeHuLian, onlyPrintJiJianKeHuCunGen);
                        } else {
                            printer.printQianShou(p, true, false);
                            printer.printQianShou(p, false, true);
                        }
                    }
                    // This pass does not check POST_FLAG. The children's own check states decide
                    // what prints.
                    if (isSubBillCodePrint && !onlyPrintJiJianKeHuLian && !onlyPrintJiJianKeHuCunGen) {
                        printSubBill(p);
                    }
                    if (p.getPOST_FLAG() == 1 && cbJiJianWangDian.isChecked()) {
                        printer.printJiJianWangDian(p);
                    }
                    if (p.getPOST_FLAG() == 1 && cbJiJianKeHu.isChecked()) {
                        //打印寄件（客户联）
                        printer.printJiJianKeHu(p);
                    }
                    if (p.getPOST_FLAG() == 1 && cbShouPai.isChecked()) {
                        //打印收派标签(装牌联)
                        printer.printShouPai(p);
                    }
                    if (p.getPOST_FLAG() == 1 && cbJiJianHuoKuan.isChecked()) {
                        //打印寄件（货款）
                        printer.printHuoKuan(p);
                    }
                    if (p.getPOST_FLAG() == 1 && cbRBill.isChecked()) {
                        //打印回单
                        printer.printHuiDan(p);
                    }
                    // Like the first sub-bill pass, this does not check POST_FLAG, and it runs
                    // whatever the one-shot flags are.
                    if (cbSub.isChecked()) {
                        //打印子运单联
                        printSubBill2(p);
                    }
                    // Set for every entity with complete receiver data, even when no part was
                    // printed for it.
                    p.setHasPrinted(true);
                } else {
                    Message message = handlerNotice.obtainMessage();
                    message.what = 1;
                    message.obj = p.getBillCode() + "收件人信息空,不打印";
                    message.sendToTarget();
                }
            }
            // Reset after the loop so that a later print button, or a later query, does not repeat
            // a one-shot or automatic print.
            onlyPrintJiJianKeHuLian = false;
            onlyPrintJiJianKeHuCunGen = false;
            fromwhere = "";
            return null;
        }

        /**
         * Overwrites the entity's billCodeSub with each checked child's code before printing that
         * child by its index. For children A, B and C with A and C checked, it prints A at index 0
         * and C at index 2, and billCodeSub ends as "C". sumPrint then reports once with "0" if
         * anything printed.
         */
        private void printSubBill(PrintEntity2 entity2) {
            String subbillcode = entity2.getBillCodeSub();
            if (subbillcode == null || "".equals(subbillcode)) {
                Log.i("ZS", entity2.getBillCode() + "没有子单");
                return;
            }
            //打印子运单联
            boolean printed = false;
            for (int j = 0; j < entity2.getChilds().size(); j++) {
                if (entity2.getChilds().get(j).isChecked()) {
                    entity2.setBillCodeSub(entity2.getChilds().get(j).getSubBillCode());
                    printer.printSubBill(entity2, j);
                    printed = true;
                }
            }
            if (printed) {
                sumPrint(entity2, "0");
            }
        }

        /**
         * Does the same as printSubBill but prints through printSubBill2. It reads billCodeSub
         * after printSubBill may already have replaced it with the last checked child's code,
         * which is still non-empty.
         */
        private void printSubBill2(PrintEntity2 entity2) {
            String subbillcode = entity2.getBillCodeSub();
            if (subbillcode == null || "".equals(subbillcode)) {
                Log.i("ZS", entity2.getBillCode() + "没有子单");
                return;
            }
            //打印子运单联
            boolean printed = false;
            for (int j = 0; j < entity2.getChilds().size(); j++) {
                if (entity2.getChilds().get(j).isChecked()) {
                    entity2.setBillCodeSub(entity2.getChilds().get(j).getSubBillCode());
                    printer.printSubBill2(entity2, j);
                    printed = true;
                }
            }
            if (printed) {
                sumPrint(entity2, "0");
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
            isPrintting = false;
            query();
        }
    }

    /**
     * Keeps the blocking openConnection off the UI thread. It does nothing when no printer object
     * exists.
     */
    class ConnectThread extends Thread {
        @Override
        public void run() {
            super.run();
            if (printer != null && printer.getPrinter() != null) {
                printer.openConnection(strBtAddr);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Makes a blocking HTTP call, so it must run off the main thread, as it does from PrintTask.
     * It returns true only for a parsed reply whose status is 4. I/O and server errors are logged
     * and give false, and the callers here ignore the result.
     */
    public boolean sumPrint(PrintEntity2 p, String subNo) {
        Map<String, String> param = new HashMap<>();
        param.put("billCode", p.getBillCode());
        param.put("mailSub", subNo);
        try {
            String string = JGHttpRequest.getJson(new RouteInterface(context).updateBlPrint(), param);
            JGFilter<Map<String, String>> filter = GsonTools.getGson().fromJson(string, new TypeToken<JGFilter<Map<String, String>>>() {
            }.getType());
            if (filter != null && filter.getStauts() == 4) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ServerException e) {
            e.printStackTrace();
        }
        return false;
    }
}
