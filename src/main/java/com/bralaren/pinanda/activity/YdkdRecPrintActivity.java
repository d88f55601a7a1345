/*
 * Runs a form screen where a site employee enters sender, receiver, weight, piece count, fees and
 * payment type for a new waybill, validates it, and uploads it. A submit first runs a remote
 * real-name query (checkIsUpload) and then branches in nextTODO. The normal path requests one
 * platform order per piece through RecPrintControler, gathers the returned mail numbers, and shows
 * a confirmation dialog whose confirm button posts one bill row per mail number. The fromWhere ==
 * 1 path builds the same dialog straight from the incoming taobaoOrder. Controllers answer through
 * the listener callbacks at the bottom, and EventBus delivers picked customers and accounts. An
 * unfinished form is saved as a TempSave row and restored on the next launch when no order is
 * passed in.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QrbillAsyncTask;
import com.bralaren.pinanda.async.QryTabRealNameAsyncTask;
import com.bralaren.pinanda.control.CheckControl;
import com.bralaren.pinanda.control.RecPrintBillControler;
import com.bralaren.pinanda.control.RecPrintControler;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.AcceptManMessageEntity;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.Customer;
import com.bralaren.pinanda.entity.CustomerDisp;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.Item;
import com.bralaren.pinanda.entity.Items;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.KJStyleClass;
import com.bralaren.pinanda.entity.Order;
import com.bralaren.pinanda.entity.PrintEntity;
import com.bralaren.pinanda.entity.Receiver;
import com.bralaren.pinanda.entity.SendManMessageEntity;
import com.bralaren.pinanda.entity.Sender;
import com.bralaren.pinanda.entity.TabRealNameBean;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.entity.TempSave;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.entity.WxAccount;
import com.bralaren.pinanda.entity.YdkdOrderBean;
import com.bralaren.pinanda.entity.YunDaBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.IDCard;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.PictureUtil;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.utils.autoFixScreen.AutoLinearLayout;
import com.bralaren.pinanda.utils.autoFixScreen.utils.AutoUtils;
import com.bralaren.pinanda.view.PopUpWindow;
import com.bralaren.pinanda.view.citypickview.CityPickerView;
import com.bralaren.pinanda.view.citypickview.model.CityBean;
import com.bralaren.pinanda.view.citypickview.model.CityConfig;
import com.bralaren.pinanda.view.citypickview.model.DistrictBean;
import com.bralaren.pinanda.view.citypickview.model.OnCityItemClickListener;
import com.bralaren.pinanda.view.citypickview.model.ProvinceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each controller is built in onCreate with this activity as both context and listener, so all of
 * their results come back to the callback methods below on this object. Callbacks this screen has
 * no use for are kept as empty bodies.
 */
public class YdkdRecPrintActivity extends BaseScanActivity implements View.OnClickListener,
        RecPrintControler.OnRecPrintLinstener, CheckControl.OnCheckControlListener,
        RecPrintBillControler.OnRecPrintBillControler {

    /**
     * Same object as this; kept so the anonymous HTTP callback in upLoadYdkd can take an outer
     * context.
     */
    private Context context;
    private ProgressDialog progressDialog;
    private EditText etSendMan, etRecMan, etWeight, etPieceNum, etTransFee,
            ettakePieceEmployee, etReturnBill, etDaiShouPay;

    private EditText et_daofu_pay;
    private EditText et_cargo_name;
    private EditText et_baojia_money;
    private EditText et_remark;
    private TextView tvUnload, tvProvinceSetGoods, tvCitySetGoods, tvCountrySetGoods, tvProvinceGetGoods, tvCityGetGoods, tvCountryGetGoods;

    private Button btnUpload;

    private AutoCompleteTextView etSendPhone, etRecPhone, etSendCompany, etRecCompay, etRecAddres, etAddress;

    private CheckBox rb_rbillcode, cbSendMessage, cbDispMessage, cbNoRecMan, cbCustomerWeight;

    private AutoLinearLayout lin_wxaccount_site, lin_wxaccount_customer;
    private EditText et_wx_site_account, et_wx__customer_account, et_customer_weight, et_long, et_width, et_height;
    private CheckBox cb_wx_payyunfee, cb_wx_payhuofee;
    private ImageView img_get_site_wxaccount, img_get_customer_wxaccount;

    /**
     * Working copies of the form, filled by setValue and copied into a PrintEntity by
     * saveToEntity; they are only read on the local-bill path through upLoad.
     */
    private String billCode, sendCompany, sendMan, sendPhone, sendAddress, recCompany, recMan, recPhone,
            recAddress, destinationCode, subBillCode;
    /**
     * Read from the "editNo" intent extra in onCreate.
     */
    private String oldBillCode;
    /**
     * Parsed from the piece-count field by checkInput and setValue, shown in the confirmation
     * dialog, and reset to 0 by clearEdit.
     */
    private long pieceNum;
    /**
     * Written by checkInput and again by initDialog from the weight field, and always positive
     * once either check passes.
     */
    private double weight;
    private String billType;
    private double feeDaiFu;
    private Button btn_setyunfee, btn_sethuofee;
    private double freight;
    private String registerSite;
    private String dispatchSite;
    private String sendFinanceCenter;
    private String dispatchFinanceCenter;
    private String takePieceEmployee;
    ArrayAdapter<String> sendManMessageAdapter;
    ArrayAdapter<String> sendManAddrAdapter;
    ArrayAdapter<String> acceptManMessageAdapter;
    ArrayAdapter<String> acceptManAddrAdapter;
    private ArrayAdapter<String> dAdapter;
    private String dest;
    private AlertDialog dialog, dialog1;
    private ImageView img_customer, img_customer_disp, iv_return_scan;
    private String dispatchSiteCode;
    private String takePieceEmployeeCode;
    String sendSite = "";
    private String registerSiteCode;
    /**
     * Decides whether a successful upload opens PrintActivityNew. The cbNoRecMan checkbox toggles
     * it, but prepareUpLoad overwrites it with the button's own choice on every submit that passes
     * validation.
     */
    boolean needPrint = false;
    private List<String> dList = new ArrayList<>();
    /**
     * Passed through unchanged as the declare fee of a local PrintEntity.
     */
    private String ValuationPrice = "0";
    private Button btnApplySub, btnPrintAll, btn_print_all_new;

    private static final int DEST = 123;
    /**
     * Index 0 is the destination name, 1 the site name and 2 the superior finance center, all
     * written only by onCheckDestination. Until that callback runs the entries are null, and
     * setValue copies them as they are.
     */
    private String[] destInfos = new String[3];
    CheckControl checkControl;
    private RadioGroup rg;
    /**
     * Starts empty, is set to "现金" in initView and then follows the radio group. checkInput
     * refuses an empty value, and upLoad and upLoadYdkd send it as the payment type.
     */
    private String payType = "";
    private RelativeLayout rl_unLoad;
    private TextView tv_class, tv_soon_type;
    private List<String> pay_type_list = new ArrayList<>();
    private List<String> class_list = new ArrayList<>();
    private List<String> soon_type_list = new ArrayList<>();
    RecPrintBillControler recPrintBillControler;
    RecPrintControler recPrintControler;
    /**
     * Stored into the draft by saveTemp and not changed anywhere in this class.
     */
    int paymentType = 0;
    public int geInsurance = 0;
    List<String> send_phone_list = new ArrayList<>();
    List<String> accept_phone_list = new ArrayList<>();
    List<String> send_addr_list = new ArrayList<>();
    List<String> accept_addr_list = new ArrayList<>();
    /**
     * Main-thread handler for upload results keyed by msg.what. Message 291 carries a bill code in
     * obj, 292 only shows a failure toast, and 564 shows obj as the toast text.
     */
    private Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                String billCode = msg.obj.toString();
                // Doubling every single quote keeps a bill code that contains an apostrophe inside
                // the SQL string literal.
                Sql sql = SqlFactory.makeSql(PrintEntity.class,
                        "UPDATE tab_print SET alreadyUploadPhoto = 1  where billCode = '" + billCode.replace("'", "''") + "' ");
                Log.i("zs", "uptTabBill---" + billCode + "\t" + sql);
                if (mDbExecutor.execute(sql)) {
                    Log.i("zs", "uptTabBill---成功");
                    // Message 293 goes to mHandler, a different handler from this one, and only
                    // when the local update reports success.
                    mHandler.sendEmptyMessage(293);
                } else
                    Log.i("zs", "uptTabBill---失败");
                // The success toast and the removal of the image directory run even when the local
                // update above returns false.
                toast("图片上传成功");
                PictureUtil.deleteDirWihtFile(new File(dirString));
            } else if (msg.what == 292) {
                toast("图片上传失败");
            } else if (msg.what == 564) {
                toast(msg.obj.toString());
            }
        }
    };
    /**
     * The directory is created in initDir; dirString is the same path as text and is what message
     * 291 deletes.
     */
    private File dir;
    private String dirString;
    TaobaoOrder taobaoOrder;
    /**
     * Cleared together with disabling btnApplySub after every successful local bill upload.
     */
    private boolean hasApplied;
    /**
     * Taken from the incoming order in setTaoBaoData and copied into the PrintEntity built by
     * upLoad.
     */
    private String txLogisticId = "";
    /**
     * Remembers which account field asked for a WxAccount pick: 1 is the site field and 2 the
     * customer field. The value stays -1 until one of the two pick icons is tapped.
     */
    private int flag = -1;
    /**
     * Set together with customerName only by onDataSynEventq. The code feeds the real-name query,
     * the "月结" check in checkInput and every uploaded bill row.
     */
    private String customerCode = "";
    private String customerName = "";
    private EditText et_send_customer, et_good_name;
    private String mCeilingGoodsPayMent = "";
    /**
     * One picker serves both the sender and the receiver address; showCityPick replaces its config
     * and listener on every open, so the last caller decides which labels are written.
     */
    CityPickerView mCityPickerView = new CityPickerView();
    private LinearLayout getProCityCountrySetGoods, getProCityCountryGetGoods;
    private Button save_getGoods, save_sendGoods;
    /**
     * Counts successful order-creation callbacks for the current submit, and mBillYdCode joins
     * their mail numbers with ";". uploadYdkd resets both before it sends any request.
     */
    private int nowNun = 0;
    private String mBillYdCode = "";
    private int printFlag;//0打印所有，1打印新打
    /**
     * fromWhere == 1 also locks the piece count to 1, routes nextTODO to uploadJym and changes the
     * DATA_FROM text of the uploaded rows.
     */
    private int fromWhere = 0;//1=订单转运单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_recprint_ydkd);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传中...");

        // The controllers must exist before initEvent and initData, since both send requests
        // through recPrintControler straight away.
        recPrintControler = new RecPrintControler(this, this);
        checkControl = new CheckControl(this, this);
        recPrintBillControler = new RecPrintBillControler(this, this);
        // The picker is initialised once here, before any tap can reach showCityPick.
        mCityPickerView.init(this);

        // initView binds every view that the later init steps and listeners touch, so it has to
        // run first.
        initView();
        initEvent();
        initData();
        initDir();

        oldBillCode = getIntent().getStringExtra("editNo");
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        // Both branches run after initData has put the default weight "10" in place, so an
        // incoming order or a restored draft can overwrite those defaults.
        if (getIntentData()) {
            setTaoBaoData();
        } else {
            getTemp();
        }
    }

    /**
     * Makes sure the image folder exists at a fixed external-storage path. Handler message 291
     * deletes that folder again once an upload succeeds.
     */
    private void initDir() {
        dirString = "/sdcard/JGExpress/ImagePrint/";
        dir = new File(dirString);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Copies the incoming order into the form, passing each value through isNull. An empty
     * province, city or district puts back the placeholder text "选择省", "选择市" or "选择区", which
     * checkInput and showCityPick read as "not chosen".
     */
    private void setTaoBaoData() {
        etSendMan.setText(taobaoOrder.getSEND_NAME());
        etSendPhone.setText(taobaoOrder.getSEND_MOBILE());
        if (isNull(taobaoOrder.getSEND_PROV()).equals("")) {
            tvProvinceSetGoods.setText("选择省");
        } else {
            tvProvinceSetGoods.setText(isNull(taobaoOrder.getSEND_PROV()));
        }
        if (isNull(taobaoOrder.getSEND_CITY()).equals("")) {
            tvCitySetGoods.setText("选择市");
        } else {
            tvCitySetGoods.setText(isNull(taobaoOrder.getSEND_CITY()));
        }
        if (isNull(taobaoOrder.getSEND_COUNTY()).equals("")) {
            tvCountrySetGoods.setText("选择区");
        } else {
            tvCountrySetGoods.setText(isNull(taobaoOrder.getSEND_COUNTY()));
        }
        etAddress.setText(isNull(taobaoOrder.getSEND_ADDRESS()));
        etSendCompany.setText(isNull(taobaoOrder.getSEND_COMPANY_NAME()));
        etRecMan.setText(taobaoOrder.getNAME());
        etRecPhone.setText(taobaoOrder.getMOBILE());
        if (isNull(taobaoOrder.getPROV()).equals("")) {
            tvProvinceGetGoods.setText("选择省");
        } else {
            tvProvinceGetGoods.setText(isNull(taobaoOrder.getPROV()));
        }
        if (isNull(taobaoOrder.getCITY()).equals("")) {
            tvCityGetGoods.setText("选择市");
        } else {
            tvCityGetGoods.setText(isNull(taobaoOrder.getCITY()));
        }
        if (isNull(taobaoOrder.getCOUNTY()).equals("")) {
            tvCountryGetGoods.setText("选择区");
        } else {
            tvCountryGetGoods.setText(isNull(taobaoOrder.getCOUNTY()));
        }

        etRecAddres.setText(isNull(taobaoOrder.getADDRESS()));
        etRecCompay.setText(isNull(taobaoOrder.getRECEIVER_COMPANY_NAME()));
        txLogisticId = taobaoOrder.getTX_LOGISTIC_ID();
        // The text weight is preferred, and WEIGHT1 turned into text is used only when the text
        // weight is empty.
        if (!TextUtils.isEmpty(taobaoOrder.getWEIGHT())) {
            etWeight.setText(isNull(taobaoOrder.getWEIGHT()));
        } else {
            etWeight.setText(isNull(taobaoOrder.getWEIGHT1() + ""));
        }
        et_customer_weight.setText(isNull(taobaoOrder.getCUSTOMER_WEIGHT()));
        // The conversion path posts exactly one mail number, so the piece count is fixed at 1 and
        // the field is disabled. Otherwise the order's count is used when present and the field
        // stays editable.
        if (fromWhere == 1) {
            etPieceNum.setText("1");
            etPieceNum.setEnabled(false);
        } else {
            if (taobaoOrder.getPIECE_NUMBER() != null) {
                etPieceNum.setText(taobaoOrder.getPIECE_NUMBER() + "");
            }
            etPieceNum.setEnabled(true);
        }
        et_remark.setText(isNull(taobaoOrder.getREMARK()));
        etTransFee.setText(isNull(taobaoOrder.getTRANSPORT_PRICE()));

        etDaiShouPay.setText(isNull(taobaoOrder.getGOODS_PAYMENT()));
        // Only "现金" and "月结" change the radio group. Any other value leaves payType at the "现金"
        // set by initView.
        if ("现金".equals(taobaoOrder.getPAY_TYPE())) {
            payType = "现金";
            rg.check(R.id.rg1);
        } else if ("月结".equals(taobaoOrder.getPAY_TYPE())) {
            payType = "月结";
            rg.check(R.id.rg3);
        }
        et_cargo_name.setText(taobaoOrder.getCARGO_NAME());

        // Looks up the order's customer in the local Customer table and reuses the EventBus
        // handler to fill customerCode, customerName and the customer field, as if the user had
        // picked it. Only the first match is used.
        if (!TextUtils.isEmpty(taobaoOrder.getCUSTOMER_ID())) {
            FindSql sql = SqlFactory.find(Customer.class).where("customerCode = ? ", new Object[]{taobaoOrder.getCUSTOMER_ID()});
            List<Customer> mList = mDbExecutor.executeQuery(sql);
            if (mList != null && mList.size() > 0) {
                onDataSynEventq(mList.get(0));
            }
        }
    }

    /**
     * Stores the serialized "taobaoOrder" extra in the field as a side effect and reports whether
     * one was passed.
     */
    public boolean getIntentData() {
        taobaoOrder = (TaobaoOrder) getIntent().getSerializableExtra("taobaoOrder");
        if (taobaoOrder != null) {
            return true;
        }
        return false;
    }

    /**
     * The default weight "10" matches the value clearEdit puts back. The two requests answer in
     * onGetSendManMessageSuccess and onGetAcceptManMessageSuccess, which fill the autocomplete
     * lists.
     */
    private void initData() {
        etWeight.setText("10");
        recPrintControler.getSendManMessage();
        recPrintControler.getAcceptManMessage();
        sendSite = getUser_2().getSiteName();
    }

    /**
     * Limits decimal inputs to two places. Typing "." into an empty field gives "0.". With "12.34"
     * already present, an insert at position 3, 4 or 5 is refused, because length minus dstart is
     * below 3. An insert at position 0 to 2 lands in the integer part and is accepted. Returning
     * null keeps the typed text, and returning "" drops it.
     */
    private InputFilter lengthFilter = new InputFilter() {
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            if (dest.length() == 0 && src.equals(".")) {
                return "0.";
            }
            String[] str = dest.toString().split("\\.");
            if (str.length > 1 && str[1].length() == 2 && dest.length() - dstart < 3) {
                return "";
            }
            return null;
        }
    };

    /**
     * Binds views and attaches the listeners that need no async data.
     */
    private void initView() {
        et_send_customer = (EditText) findViewById(R.id.et_send_customer);
        et_good_name = (EditText) findViewById(R.id.et_good_name);
        btn_setyunfee = (Button) findViewById(R.id.btn_setyunfee);
        btn_sethuofee = (Button) findViewById(R.id.btn_sethuofee);
        img_get_site_wxaccount = (ImageView) findViewById(R.id.img_get_site_wxaccount);
        img_get_customer_wxaccount = (ImageView) findViewById(R.id.img_get_customer_wxaccount);
        // flag is set before the picker screen opens, so the WxAccount event that comes back later
        // fills the site account field.
        img_get_site_wxaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                startActivity(new Intent(YdkdRecPrintActivity.this, InitWxAccountActivity.class));
            }
        });
        // Same as above, but flag 2 routes the picked account into the customer account field.
        img_get_customer_wxaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                startActivity(new Intent(YdkdRecPrintActivity.this, InitWxAccountActivity.class));
            }
        });
        et_wx_site_account = (EditText) findViewById(R.id.et_wx_site_account);
        et_wx__customer_account = (EditText) findViewById(R.id.et_wx__customer_account);
        cb_wx_payyunfee = (CheckBox) findViewById(R.id.cb_wx_payyunfee);
        cb_wx_payhuofee = (CheckBox) findViewById(R.id.cb_wx_payhuofee);
        lin_wxaccount_site = (AutoLinearLayout) findViewById(R.id.lin_wxaccount_site);
        lin_wxaccount_customer = (AutoLinearLayout) findViewById(R.id.lin_wxaccount_customer);
        // Fetched once, so both the listener below and the auto-filled account use the user as it
        // was when the screen was built.
        User mUser = getUser_2();
        cb_wx_payyunfee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lin_wxaccount_site.setVisibility(View.VISIBLE);
                    //点亮后自动带出用户
                    if (!TextUtils.isEmpty(mUser.getAccount())) {
                        et_wx_site_account.setText(mUser.getAccount());
                    }
                } else {
                    // Unchecking also hides btn_setyunfee, and the account text is kept. upLoad
                    // only reads the account while the box is checked.
                    btn_setyunfee.setVisibility(View.GONE);
                    lin_wxaccount_site.setVisibility(View.GONE);
                }
            }
        });
        cb_wx_payhuofee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lin_wxaccount_customer.setVisibility(View.VISIBLE);
                } else {
                    btn_sethuofee.setVisibility(View.GONE);
                    lin_wxaccount_customer.setVisibility(View.GONE);
                }
            }
        });
        et_remark = findViewById(R.id.et_remark);
        rg = findViewById(R.id.rg);
        // Default payment type; it stays in effect until the radio group fires a change.
        payType = "现金";
        tvUnload = findViewById(R.id.tvUnload);
        btnUpload = findViewById(R.id.btn_rp_upload);
        btnUpload.setOnClickListener(this);
        img_customer = findViewById(R.id.img_customer);
        img_customer_disp = findViewById(R.id.img_customer_disp);
        img_customer.setOnClickListener(this);
        img_customer_disp.setOnClickListener(this);
        et_daofu_pay = findViewById(R.id.et_daofu_pay);
        iv_return_scan = findViewById(R.id.iv_return_scan);
        etPieceNum = findViewById(R.id.et_rp_count);
        etWeight = findViewById(R.id.et_rp_weight);
        etAddress = findViewById(R.id.et_address);
        btnPrintAll = (Button) findViewById(R.id.btn_print_all);
        btnPrintAll.setOnClickListener(this);

        etSendCompany = findViewById(R.id.et_rp_regisCompany);
        etSendCompany.setThreshold(1); // 设置匹配字母阀值为1
        etSendPhone = findViewById(R.id.et_rp_regisPhone);
        etSendPhone.setThreshold(1);
        etRecCompay = findViewById(R.id.et_rp_RecCompany);
        etRecCompay.setThreshold(1);
        etRecPhone = findViewById(R.id.et_rp_recPhone);
        etRecPhone.setThreshold(1);
        etSendMan = findViewById(R.id.et_rp_regisMan);
        etRecAddres = findViewById(R.id.et_address_rec);
        etRecMan = findViewById(R.id.et_rp_recMan);
        etDaiShouPay = findViewById(R.id.et_rp_daiShouPay);
        etReturnBill = findViewById(R.id.et_rp_returnBill);
        etTransFee = findViewById(R.id.et_rp_transFee);
        ettakePieceEmployee = findViewById(R.id.et_rp_takePieceEmployee);
        // The pickup employee cannot be edited; it is filled from the logged-in user further down,
        // and checkInput fails when no user name was available.
        ettakePieceEmployee.setEnabled(false);
        save_sendGoods = (Button) findViewById(R.id.save_sendGoods);
        save_getGoods = (Button) findViewById(R.id.save_getGoods);
        tv_class = (TextView) findViewById(R.id.tv_class);
        btn_print_all_new = (Button) findViewById(R.id.btn_print_all_new);
        btn_print_all_new.setOnClickListener(this);
        // getDateSx returns 1 between 11:00 and 17:59, so the shift label starts as "中班" in that
        // window and as "晚班" at any other hour.
        if (getDateSx() == 1) {
            tv_class.setText("中班");
        } else {
            tv_class.setText("晚班");
        }
        tv_class.setOnClickListener(this);
        tv_soon_type = (TextView) findViewById(R.id.tv_soon_type);
        tv_soon_type.setOnClickListener(this);
        // Maps each radio button to the payType text that checkInput, upLoad and the bill rows
        // read.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rg1) {
                    payType = "现金";
                } else if (checkedId == R.id.rg2) {
                    payType = "到付";
                } else if (checkedId == R.id.rg3) {
                    payType = "月结";
                }
            }
        });
        // Saves the current sender as a reusable contact once company, name, phone and detail
        // address are all filled. The reply in onSaveSendManMessage reloads the suggestion lists.
        save_sendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etSendCompany.getText().toString())) {
                    toast("寄件公司不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etSendMan.getText().toString())) {
                    toast("寄件人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etSendPhone.getText().toString())) {
                    toast("寄件电话不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    toast("寄件详细地址不能为空");
                    return;
                }
                SendManMessageEntity en = new SendManMessageEntity();
                en.setMalSendCompany(etSendCompany.getText().toString());
                en.setMalSendMan(etSendMan.getText().toString());
                en.setMalSendPhone(etSendPhone.getText().toString());
                en.setMalSendAddress(etAddress.getText().toString());
                en.setMalEstablishMan(getUser_2().getEmpName());
                en.setMalEstablishSite(getUser_2().getSiteName());
                en.setMalSendSalesman(getUser_2().getEmpName());
                en.setSuperiorCenter(getUser_2().getSuperiorFinanceCenter());
                recPrintControler.saveSendManMessage(en);
            }
        });

        // Same for the receiver; onSaveAcceptManMessage then reloads the receiver suggestions.
        save_getGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etRecCompay.getText().toString())) {
                    toast("收件公司不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etRecMan.getText().toString())) {
                    toast("收件人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etRecPhone.getText().toString())) {
                    toast("收件电话不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etRecAddres.getText().toString())) {
                    toast("收件详细地址不能为空");
                    return;
                }
                AcceptManMessageEntity en = new AcceptManMessageEntity();
                en.setAcceptManCompany(etRecCompay.getText().toString());
                en.setAcceptMan(etRecMan.getText().toString());
                en.setAcceptManPhone(etRecPhone.getText().toString());
                en.setAcceptManAddress(etRecAddres.getText().toString());
                en.setUseMan(getUser_2().getEmpName());
                en.setUseSite(getUser_2().getSiteName());
                en.setSuperiorFinanceCenter(getUser_2().getSuperiorFinanceCenter());
                recPrintControler.saveAcceptManMessage(en);
            }
        });

        // Only set when the user has an employee name; otherwise the disabled field stays empty
        // and checkInput blocks every submit.
        if (getUser_2() != null && !TextUtils.isEmpty(getUser_2().getEmpName())) {
            ettakePieceEmployee.setText(getUser_2().getEmpName());
            takePieceEmployeeCode = getUser_2().getEmpCode();
        }

        btnApplySub = findViewById(R.id.btn_apply_sub);
        btnApplySub.setOnClickListener(this);
        rl_unLoad = findViewById(R.id.ll_unload);
        rl_unLoad.setOnClickListener(this);
        cbNoRecMan = findViewById(R.id.cbNoRecMan);
        et_cargo_name = findViewById(R.id.et_cargo_name);
        rb_rbillcode = findViewById(R.id.rb_rbillcode);
        et_customer_weight = findViewById(R.id.et_customer_weight);
        // The same decimal filter is shared by weight, customer weight and the insured amount.
        etWeight.setFilters(new InputFilter[]{lengthFilter});
        et_customer_weight.setFilters(new InputFilter[]{lengthFilter});
        cbCustomerWeight = findViewById(R.id.cbCustomerWeight);
        et_long = findViewById(R.id.et_long);
        et_width = findViewById(R.id.et_width);
        et_height = findViewById(R.id.et_height);
        et_baojia_money = findViewById(R.id.et_baojia_money);
        et_baojia_money.setFilters(new InputFilter[]{lengthFilter});
        getProCityCountrySetGoods = findViewById(R.id.getProCityCountry_setGoods);
        tvProvinceSetGoods = findViewById(R.id.tv_province_setGoods);
        tvCitySetGoods = findViewById(R.id.tv_city_setGoods);
        tvCountrySetGoods = findViewById(R.id.tv_country_setGoods);
        getProCityCountryGetGoods = findViewById(R.id.getProCityCountry_getGoods);
        tvProvinceGetGoods = findViewById(R.id.tv_province_getGoods);
        tvCityGetGoods = findViewById(R.id.tv_city_getGoods);
        tvCountryGetGoods = findViewById(R.id.tv_country_getGoods);

        cbDispMessage = findViewById(R.id.cbDispMessage);
        cbSendMessage = findViewById(R.id.cbSendMessage);

    }

    /**
     * Loads the destination list and wires the listeners that start lookups or mirror values
     * between fields.
     */
    private void initEvent() {

        loadDest();
        // While payType is "到付", each edit of the transport fee is copied into the to-pay field.
        // Switching to "到付" later does not copy the fee by itself, so checkInput and upLoad copy
        // it again before they check it.
        etTransFee.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (payType.equals("到付")) {
                    et_daofu_pay.setText(etTransFee.getText().toString());
                }
            }
        });
        // Picking a suggested phone starts a lookup by phone, and onSendManMessageRawQry fills
        // name, company and address from the first result.
        etSendPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String phone = parent.getItemAtPosition(position).toString();
                recPrintControler.getSendManMessageRawQryByPhone(phone);
            }
        });
        // The receiver lookup by phone answers in onAcceptManMessage.
        etRecPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String phone = parent.getItemAtPosition(position).toString();
                recPrintControler.getAcceptManMessageByPhone("acceptManPhone", phone);
            }
        });
        // The lookup by sender address answers in onGetSendManMessageByAddr, which clears the
        // related fields when the record's blState is not 0.
        etAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String addr = parent.getItemAtPosition(position).toString();
                recPrintControler.getSendManMessageByAddr(addr);
            }
        });
        etRecAddres.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String addr = parent.getItemAtPosition(position).toString();
                recPrintControler.getAcceptManMessageByAddr(addr);
            }
        });
        // This only sets a default; prepareUpLoad replaces needPrint with the value of the button
        // actually pressed.
        cbNoRecMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    needPrint = true;
                } else {
                    needPrint = false;
                }

            }
        });
        // While cbCustomerWeight is checked, the customer weight follows every change to the
        // weight field.
        etWeight.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cbCustomerWeight.isChecked()) {
                    et_customer_weight.setText(s.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The checkbox is restored from preferences before its listener is attached, so restoring
        // it does not write the value back. The default is true.
        cbCustomerWeight.setChecked(getSP().getBoolean(JGConfig.IS_CUSTOMER_WEIGHT, true));
        cbCustomerWeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = getEditor();
                editor.putBoolean(JGConfig.IS_CUSTOMER_WEIGHT, isChecked);
                editor.commit();
            }
        });
        // Flag 1 sends the pick to the receiver labels and 0 to the sender labels.
        getProCityCountryGetGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPick(1);
            }
        });
        getProCityCountrySetGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPick(0);
            }
        });
    }

    /**
     * Opens the province, city and district picker for one address. flag 0 is the sender and any
     * other value is the receiver. A label that still shows its placeholder is not passed as a
     * default. On selection, each non-null part replaces the matching label, and a null part
     * leaves its label as it was.
     */
    private void showCityPick(final int flag) {
        final CityConfig cityConfig = new CityConfig.Builder().title("选择城市").build();
        mCityPickerView.setConfig(cityConfig);
        if (flag == 0) {
            if (!tvProvinceSetGoods.getText().toString().equals("选择省")) {
                cityConfig.setDefaultProvinceName(tvProvinceSetGoods.getText().toString());
            }
            if (!tvCitySetGoods.getText().toString().equals("选择市")) {
                cityConfig.setDefaultCityName(tvCitySetGoods.getText().toString());
            }
            if (!tvCountrySetGoods.getText().toString().equals("选择区")) {
                cityConfig.setDefaultDistrict(tvCountrySetGoods.getText().toString());
            }
        } else {
            if (!tvProvinceGetGoods.getText().toString().equals("选择省")) {
                cityConfig.setDefaultProvinceName(tvProvinceGetGoods.getText().toString());
            }
            if (!tvCityGetGoods.getText().toString().equals("选择市")) {
                cityConfig.setDefaultCityName(tvCityGetGoods.getText().toString());
            }
            if (!tvCountryGetGoods.getText().toString().equals("选择区")) {
                cityConfig.setDefaultDistrict(tvCountryGetGoods.getText().toString());
            }
        }
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder sb = new StringBuilder();
                if (province != null) {
                    sb.append(province.getName() + " \n");
                    if (flag == 0) {
                        tvProvinceSetGoods.setText(province.getName());
                    } else {
                        tvProvinceGetGoods.setText(province.getName());
                    }
                }
                if (city != null) {
                    sb.append(city.getName() + " \n");
                    if (flag == 0) {
                        tvCitySetGoods.setText(city.getName());
                    } else {
                        tvCityGetGoods.setText(city.getName());
                    }
                }
                if (district != null) {
                    sb.append(district.getName());
                    if (flag == 0) {
                        tvCountrySetGoods.setText(district.getName());
                    } else {
                        tvCountryGetGoods.setText(district.getName());
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mCityPickerView.showCityPicker();
    }


    /**
     * The draft is written here as well as in onDestroy, so a form the system kills in the
     * background can be restored later by getTemp.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTemp();
    }

    /**
     * Every call inserts a new TempSave row and never updates an old one. getTemp reads the last
     * row of the table, and clearSp deletes them all. An id below 0 from insertGetId is treated as
     * a failed save.
     */
    private void saveTemp() {
        TempSave s = new TempSave();
        s.setSendCompany(etSendCompany.getText().toString().trim());
        s.setAddress(etAddress.getText().toString().trim());
        s.setSendMan(etSendMan.getText().toString().trim());
        s.setSendPhone(etSendPhone.getText().toString().trim());
        s.setRecCompany(etRecCompay.getText().toString().trim());
        s.setRecMan(etRecMan.getText().toString().trim());
        s.setRecPhone(etRecPhone.getText().toString().trim());
        s.setRecAddress(etRecAddres.getText().toString().trim());
        s.setPiece(etPieceNum.getText().toString().trim());
        s.setWeight(etWeight.getText().toString().trim());
        s.setFeeDaiShou(etDaiShouPay.getText().toString().trim());
        s.setRecBillCode(etReturnBill.getText().toString().trim());
        s.setFreight(etTransFee.getText().toString().trim());
        s.setPaymentType(paymentType);
        s.setFeeDaoFu(et_daofu_pay.getText().toString().trim());
        s.setClassName(tv_class.getText().toString());
        s.setSoonPieceType(tv_soon_type.getText().toString());
        if (mDbExecutor.insertGetId(s) < 0)
            toast("保存临时数据失败");
    }

    /**
     * The list is reset to a single empty entry before the async request; onGetDestination then
     * adds the open destinations after it.
     */
    private void loadDest() {
        dList.clear();
        dList.add("");
        recPrintControler.getDestination();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * The upload button submits without printing. The two print buttons submit with printing and
     * record 0 or 1 in printFlag. The remaining cases open pickers or scanners whose results come
     * back through EventBus or onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_customer:
                startActivity(new Intent(YdkdRecPrintActivity.this, InitKehuActivity.class));
                break;
            case R.id.btn_rp_upload:// 上传按钮
                prepareUpLoad(false);
                break;
            case R.id.btn_print_all:
                printFlag = 0;
                prepareUpLoad(true);
                break;
            case R.id.btn_print_all_new:
                printFlag = 1;
                prepareUpLoad(true);
                break;
            case R.id.iv_return_scan:
                zxScan();
                break;
            case R.id.iv_subill_scan:
                zxScan(292);
                break;
            case R.id.iv_dest:
                intent = new Intent(YdkdRecPrintActivity.this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationidSameFinanceter");
                startActivityForResult(intent, 1);
                break;
            case R.id.img_customer_disp:
                intent = new Intent(YdkdRecPrintActivity.this, InitCusDispActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_class:
                ShowClassType();
                break;
            case R.id.tv_soon_type:
                ShowSoonType();
                break;

        }

    }

    /**
     * needPrint changes only when validation passes, so a rejected submit keeps its earlier value.
     */
    private void prepareUpLoad(boolean needPrint) {
        if (checkInput(needPrint)) {
            this.needPrint = needPrint;
            checkIsUpload();
        }
    }

    /**
     * Chooses between converting the incoming order (fromWhere 1) and creating new platform
     * orders.
     */
    private void nextTODO() {
        if (fromWhere == 1) {
            uploadJym();
        } else {
            uploadYdkd();
        }
    }

    /**
     * Runs a remote query that returns four 0/1 counts and only then moves on to nextTODO. The
     * trimmed sender phone and customerCode have single quotes doubled before they go into the SQL
     * text. ROWNUM = 1 caps each count at 1, and NVL turns a missing site flag into 0. The request
     * is sent as JSON under "DATABASE_QRY" with the qryDATABASE_INTERFACE method.
     */
    private void checkIsUpload() {
        showLoading("检测实名信息");
        CommonAbsHttpAsyncTask task = new QryTabRealNameAsyncTask<>(new AbsHttpCallback<List<TabRealNameBean>>(this) {
            @Override
            public void onFail(List<ErrorBean> error) {
                super.onFail(error);
                // The first error message is passed through ZtdDBUtils, and nothing is shown when
                // it returns empty text.
                String errString = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errString)) {
                    toast(errString);
                }

            }

            // An empty reply neither uploads nor warns; onEndDoNext still hides the loading view.
            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }

            @Override
            public void onSuccess(JGFilter<List<TabRealNameBean>> rs) {
                List<TabRealNameBean> list = rs.getDATABASE();
                if (list != null && list.size() > 0) {
                    TabRealNameBean mTabRealNameBean = list.get(0);
                    int BL_PHONE = mTabRealNameBean.getBL_PHONE();//电话
                    int BL_CUSTOMER = mTabRealNameBean.getBL_CUSTOMER();//商家
                    int BL_AUDIT = mTabRealNameBean.getBL_AUDIT();//业务员
                    int BL_COMPULSORY_REAL_NAME = mTabRealNameBean.getBL_COMPULSORY_REAL_NAME();

                    // A site flag of 1 skips both checks. With flag 0, the employee must be
                    // audited (BL_AUDIT 1) and the sender must match either an audited customer or
                    // an audited phone. For example, BL_AUDIT 1, BL_CUSTOMER 0, BL_PHONE 1
                    // proceeds, while BL_AUDIT 1 with both others 0 plays the failure sound and
                    // stops.
                    if (BL_COMPULSORY_REAL_NAME == 1) {
                        nextTODO();
                    } else {
                        if (BL_AUDIT == 0) {
                            sm.playFailureSound();
                            toast("您选择的取件员" + getUser_2().getEmpName() + "未维护业务员实名或实名信息未审核通过，请确认取件员实名信息维护正常后录入");
                            return;
                        }
                        if (BL_CUSTOMER == 0 && BL_PHONE == 0) {
                            sm.playFailureSound();
                            toast("违反国家实名寄递规定：此订单寄件电话未维护散客实名，请选择对应实名寄件客户或将寄件电话进行散客实名后，打印此订单，谢谢。");
                            return;
                        }

                        nextTODO();
                    }
                } else {
                    nextTODO();
                }
            }
        });
        List<Map<String, Object>> listParmetes = new ArrayList<>();

        Map<String, Object> parmetes = new HashMap<>();
        // 输入的电话及客户编码中的单引号需转义，避免破坏SQL
        parmetes.put("SQL", "select (SELECT count(1) FROM TAB_REAL_NAME T WHERE T.CUSTOMER_PHONE = '" + etSendPhone.getText().toString().trim().replace("'", "''") + "' AND T.TYPE = '散客' AND ROWNUM = 1 and t.bl_audit = 1) as BL_PHONE,\n" +
                "       (SELECT count(1) FROM TAB_REAL_NAME T WHERE T.Customer_Code = '" + customerCode.replace("'", "''") + "' AND T.CREATE_SITE_CODE ='" + getUser_2().getSiteCode() + "' AND T.TYPE = '协议客户' and t.bl_audit = 1 AND ROWNUM = 1) as BL_CUSTOMER,\n" +
                "       (SELECT count(1) FROM TAB_REAL_NAME T WHERE t.COMPANY_CODE = '" + getUser_2().getEmpCode() + "' AND T.CREATE_SITE_CODE='" + getUser_2().getSiteCode() + "' AND T.TYPE = '业务员' AND ROWNUM = 1 and t.bl_audit = 1) as BL_AUDIT,\n" +
                "       (select NVL(t.BL_COMPULSORY_REAL_NAME, 0) from tab_site t where t.site_code = '" + getUser_2().getSiteCode() + "') as BL_COMPULSORY_REAL_NAME\n" +
                "  FROM dual");
        listParmetes.add(parmetes);
        Map<String, Object> parmetesMsg = new HashMap<>();
        parmetesMsg.put("DATABASE_QRY", listParmetes);
        task.setParms(GsonTools.getGson().toJson(parmetesMsg), String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        task.execute(new HashMap<String, Object>());
    }

    /**
     * Builds the order bean from the incoming order instead of calling the order service. The mail
     * number gets a trailing ";" because upLoadYdkd only builds rows when the text contains ";".
     * It stops with a toast when the order has no destination name. Addresses are the three picker
     * labels followed by the detail field.
     */
    private void uploadJym() {
        YdkdOrderBean m = new YdkdOrderBean();
        m.setMailno(taobaoOrder.getBILL_CODE() + ";");
        m.setOrder_serial_no(taobaoOrder.getTX_LOGISTIC_ID());
        m.setWeight(etWeight.getText().toString().trim());
        m.setReceiver_branch_jc(taobaoOrder.getBRAND_NAME());
        m.setReceiver_branch(taobaoOrder.getBRAND_CODE());
        if (TextUtils.isEmpty(m.getReceiver_branch_jc())) {
            toast("该单号未获取到目的地");
            return;
        }
        m.setSender_name(etSendMan.getText().toString().trim());
        m.setSender_company(etSendCompany.getText().toString().trim());
        m.setSender_address(tvProvinceSetGoods.getText().toString() + tvCitySetGoods.getText().toString() + tvCountrySetGoods.getText().toString() + etAddress.getText().toString());
        m.setReceiver_name(etRecMan.getText().toString().trim());
        m.setReceiver_company(etRecCompay.getText().toString().trim());
        m.setReceiver_address(tvProvinceGetGoods.getText().toString() + tvCityGetGoods.getText().toString() + tvCountryGetGoods.getText().toString() + etRecAddres.getText().toString().trim());
        m.setPackage_wdjc(taobaoOrder.getGATHER_CENTER_NAME());
        m.setPackage_wd(taobaoOrder.getGATHER_CENTER_CODE());
        m.setPosition(taobaoOrder.getBIG_SHOT_CODE());
        m.setPosition_no(taobaoOrder.getPOSITION_NO());
        m.setFour_code(taobaoOrder.getFOUR_CODE());
        m.setCus_area1(taobaoOrder.getCUS_AREA1());
        initDialog(m);
        dialog.show();
    }

    /**
     * Builds an order from the form and sends one create request per piece, all with the same
     * serial number. Each reply is counted in onCreateYdkeOrderSuccess, and the dialog opens once
     * the count reaches the piece count.
     */
    private void uploadYdkd() {
        Order order = new Order();
        order.setOrder_type("common");
        Sender s = new Sender();
        s.setName(etSendMan.getText().toString());
        s.setCompany(etSendCompany.getText().toString());
        String sendPro = tvProvinceSetGoods.getText().toString();
        String sendCity = tvCitySetGoods.getText().toString();
        String sendCountry = tvCountrySetGoods.getText().toString();
        // The city field joins province, city and district with a full-width comma, while the
        // address field joins them with no separator and appends the detail.
        s.setCity(sendPro + "，" + sendCity + "，" + sendCountry);
        s.setAddress(sendPro + sendCity + sendCountry + etAddress.getText().toString());
        // An 11-digit number that starts with 1, such as "13800000000", goes into mobile. Any
        // other text, such as "0755-1234567", goes into phone, and the unused field is set to "".
        if (etSendPhone.getText().toString().trim().matches("^((1)[0-9]{10})$")) {
            s.setMobile(etSendPhone.getText().toString().trim());
            s.setPhone("");
        } else {
            s.setMobile("");
            s.setPhone(etSendPhone.getText().toString().trim());
        }
        order.setSender(s);
        Receiver r = new Receiver();
        r.setName(etRecMan.getText().toString());
        r.setCompany(etRecCompay.getText().toString());
        String recPro = tvProvinceGetGoods.getText().toString();
        String recCity = tvCityGetGoods.getText().toString();
        String recCountry = tvCountryGetGoods.getText().toString();
        r.setCity(recPro + "，" + recCity + "，" + recCountry);
        r.setAddress(recPro + recCity + recCountry + etRecAddres.getText().toString().trim());
        if (etRecPhone.getText().toString().trim().matches("^((1)[0-9]{10})$")) {
            r.setMobile(etRecPhone.getText().toString().trim());
            r.setPhone("");
        } else {
            r.setMobile("");
            r.setPhone(etRecPhone.getText().toString().trim());
        }
        order.setReceiver(r);
        order.setWeight(etWeight.getText().toString().trim());
        // Always three comma-joined parts, so empty size fields give ",,".
        order.setSize(et_long.getText().toString().trim() + "," + et_width.getText().toString().trim() + "," + et_height.getText().toString().trim());
        // An empty insured amount counts as 0.0; checkInput has already refused amounts over
        // 100000.
        if (et_baojia_money.getText().toString().equals("")) {
            order.setValue(0.0);
        } else {
            order.setValue(Double.parseDouble(et_baojia_money.getText().toString()));
        }
        order.setCollection_value(0.0);
        order.setNode_id("kd100");
        Item i = new Item();
        i.setName(et_cargo_name.getText().toString());
        i.setNumber(1);
        i.setRemark(et_remark.getText().toString().trim());
        List<Item> list = new ArrayList<>();
        list.add(i);
        Items items = new Items();
        items.setItem(list);
        order.setItems(items);
        order.setRemark(et_remark.getText().toString().trim());
        order.setCus_area1("");
        order.setCus_area2("");
        showLoading("数据上传中。。。");
        // Reset before any request is sent, so replies from an earlier submit are not counted
        // toward this one.
        nowNun = 0;
        mBillYdCode = "";
        // 六位随机数
        int ran2 = (int) ((Math.random() * 9 + 1) * 100000);
        String m_order_serial_no = "";
        // The incoming order's logistic id is reused when present. Otherwise a time-based string
        // with ran2 appended becomes the serial number that the dialog and the bill rows carry.
        if (taobaoOrder != null && !TextUtils.isEmpty(taobaoOrder.getTX_LOGISTIC_ID())) {
            m_order_serial_no = taobaoOrder.getTX_LOGISTIC_ID();
        } else {
            //平台单号
            m_order_serial_no = JGDateUtils.convertStringNo_(System.currentTimeMillis()) + ran2;
        }

        //单号多包的情况下，传一样的值给平台
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Without an active network no request is sent; the toast explains why and the loading
        // view is hidden.
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            //Network是可用的
            for (int j = 0; j < Integer.parseInt(etPieceNum.getText().toString()); j++) {
                order.setOrder_serial_no(m_order_serial_no);
                order.setKhddh(m_order_serial_no);
                recPrintControler.createYdOrder(order, 0);
            }
        } else {
            //Network网络不可用
            Toast.makeText(this, "网络不可用,请检查网络是否正常", Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    /**
     * Returns 1 for hours 11 through 17 and 2 otherwise; for example, 14:30 gives 1 and 18:05
     * gives 2.
     */
    public int getDateSx() {
        int sx = 0;
        Calendar cal = Calendar.getInstance();
        int hh = cal.get(Calendar.HOUR_OF_DAY);
        if (hh >= 11 && hh <= 17) {
            sx = 1;
        } else {
            sx = 2;
        }
        return sx;
    }

    /**
     * Puts the current shift first in the choice list. The popup is created on first use and
     * reused afterwards.
     */
    private void ShowClassType() {
        class_list.clear();
        if (getDateSx() == 1) {
            class_list.add("中班");
            class_list.add("晚班");
        } else {
            class_list.add("晚班");
            class_list.add("中班");
        }
        if (null != class_list && class_list.size() > 0) {
            if (mPopClassType == null) {
                mPopClassType = new PopUpWindow(this, tv_class, class_list);
            }
            mPopClassType.showPopUpWindow(tv_class, tv_class);
        }
    }

    /**
     * Choices come from the local KJStyleClass table, and no popup opens when the table gives no
     * names.
     */
    private void ShowSoonType() {
        soon_type_list.clear();
        List<KJStyleClass> list = mDbExecutor.findAll(KJStyleClass.class);
        for (KJStyleClass k : list) {
            soon_type_list.add(k.getTypeName());
        }
        if (null != soon_type_list && soon_type_list.size() > 0) {
            if (mPopSoonType == null) {
                mPopSoonType = new PopUpWindow(this, tv_soon_type, soon_type_list);
            }
            mPopSoonType.showPopUpWindow(tv_soon_type, tv_soon_type);
        }
    }

    private PopUpWindow mPopClassType;
    private PopUpWindow mPopSoonType, mPopPayType;

    /**
     * Builds the confirmation dialog for a finished order bean and stores it in the dialog field;
     * the callers then call show(). The weight is checked again, and on failure the method returns
     * before a new dialog is assigned. Confirm posts the rows through upLoadYdkd and then closes
     * the dialog.
     */
    private void initDialog(final YdkdOrderBean ydm) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_print_info, null, false);
        AutoUtils.autoSize(v);
        TextView tv_dialog_billcode = (TextView) v.findViewById(R.id.tv_dialog_billcode);
        TextView tv_dialog_detailaddress = (TextView) v.findViewById(R.id.tv_dialog_detailaddress);
        TextView tv_dialog_dest = (TextView) v.findViewById(R.id.tv_dialog_dest);
        TextView tv_dialog_pieceNum = (TextView) v.findViewById(R.id.tv_dialog_pieceNum);
        TextView tv_dialog_weight = (TextView) v.findViewById(R.id.tv_dialog_weight);

        // The mail number shown is the ";"-joined list built from all piece replies.
        tv_dialog_billcode.setText(ydm.getMailno());
        tv_dialog_detailaddress.setText(etRecAddres.getText().toString() + "");
        tv_dialog_dest.setText(ydm.getReceiver_branch_jc());
        tv_dialog_pieceNum.setText(pieceNum + "");
        if (TextUtils.isEmpty(etWeight.getText().toString().trim()) || Double.valueOf(etWeight.getText().toString().trim()) <= 0) {
            toast("重量不能为空或不能等于0");
            return;
        } else {
            weight = Double.valueOf(etWeight.getText().toString().trim());
        }
        tv_dialog_weight.setText(weight + "");
        Button btnAddressCancel = (Button) v.findViewById(R.id.btn_window_address_cancel);

        // 放弃
        btnAddressCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // 确定
        Button btnAddressConfirm = (Button) v.findViewById(R.id.btn_window_address_confirm);

        btnAddressConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadYdkd(ydm);
                dialog.cancel();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        dialog = builder.create();
    }

    /**
     * Posts one bill row per mail number under "TAB_BILL_YUNDA_ADD" with the saveTAB_TABLESData
     * method. Each row has piece count 1 and repeats the order's weight. The order serial number
     * goes into ORDER_BILL_CODE and TX_LOGISTIC_ID. The sender and receiver addresses come from
     * the bean, and phones, labels, fees and sizes are read from the form again.
     */
    private void upLoadYdkd(final YdkdOrderBean ydm) {
        showLoading("数据上传中。。。");
        CommonAbsHttpAsyncTask task = new QrbillAsyncTask<>(new AbsHttpCallback<List<BillBean>>(context) {
            @Override
            public void onFail(List<ErrorBean> error) {
                super.onFail(error);
                String errString = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errString)) {
                    toast(errString);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {
                // A success without data still counts as a saved bill and clears the form, but
                // never opens printing.
                toast("录单成功");
                clearEdit();
            }

            @Override
            public void onSuccess(JGFilter<List<BillBean>> rs) {
                toast("录单成功");
                // With printing requested, the order serial number is passed as mainBillCode and
                // the screen finishes. clearEdit still runs after finish().
                if (needPrint) {
                    Intent intent = new Intent(YdkdRecPrintActivity.this, PrintActivityNew.class);
                    intent.putExtra("mainBillCode", ydm.getOrder_serial_no());
                    startActivity(intent);
                    finish();
                }
                clearEdit();
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }

        });
        List<BillBean> list = new ArrayList<BillBean>();
        List<Map<String, Object>> listParmetes = new ArrayList<>();
        String s = ydm.getMailno();
        // "M1;M2;" splits into "M1" and "M2", since String.split drops trailing empty parts. A
        // text without ";" produces no rows, and an empty list is still sent.
        if (s.contains(";")) {
            String[] billsid = s.split(";");
            for (int j = 0; j < billsid.length; j++) {
                Map<String, Object> parmetes = new HashMap<>();
                String bill = billsid[j];
                Log.i("http", "bill=" + bill);
                parmetes.put("BILL_CODE", bill);
                parmetes.put("ORDER_BILL_CODE", ydm.getOrder_serial_no());
                // The send and register dates are read separately for each row from the current
                // time.
                parmetes.put("SEND_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
                parmetes.put("PIECE_NUMBER", "1");
                parmetes.put("BILL_WEIGHT", ydm.getWeight());
                parmetes.put("FEE_WEIGHT", ydm.getWeight());
                parmetes.put("SETTLEMENT_WEIGHT", ydm.getWeight());
                parmetes.put("SEND_SITE", getUser_2().getSiteName());
                parmetes.put("SEND_SITE_CODE", getUser_2().getSiteCode());
                parmetes.put("REGISTER_SITE", getUser_2().getSiteName());
                parmetes.put("REGISTER_SITE_CODE", getUser_2().getSiteCode());
                parmetes.put("DESTINATION", ydm.getReceiver_branch_jc());
                parmetes.put("DESTINATION_CODE", ydm.getReceiver_branch());
                parmetes.put("DISPATCH_SITE", ydm.getReceiver_branch_jc());
                parmetes.put("DISPATCH_SITE_CODE", ydm.getReceiver_branch());
                parmetes.put("DISPATCH_UNDERLING_SITE", ydm.getReceiver_branch_jc());
                parmetes.put("DISPATCH_UNDERLING_SITE_CODE", ydm.getReceiver_branch());
                parmetes.put("REGISTER_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
                parmetes.put("REGISTER_MAN", getUser_2().getEmpName());
                parmetes.put("REGISTER_MAN_CODE", getUser_2().getEmpCode());
                parmetes.put("SEND_FINANCE_CENTER", getUser_2().getSuperiorFinanceCenter());
                parmetes.put("SEND_FINANCE_CENTER_CODE", getUser_2().getSuperiorFinanceCenterCode());
                parmetes.put("FREIGHT", etTransFee.getText().toString());
                parmetes.put("PAYMENT_TYPE", payType);
                parmetes.put("TAKE_PIECE_EMPLOYEE", getUser_2().getEmpName());
                parmetes.put("TAKE_PIECE_EMPLOYEE_CODE", getUser_2().getEmpCode());
                parmetes.put("GOODS_NAME", et_cargo_name.getText().toString().trim());
                parmetes.put("CUSTOMER_CODE", customerCode);
                parmetes.put("CUSTOMER_NAME", customerName);

                parmetes.put("SEND_MAN", ydm.getSender_name());
                parmetes.put("SEND_MAN_COMPANY", ydm.getSender_company());
                parmetes.put("SEND_MAN_PHONE", etSendPhone.getText().toString().trim());
                parmetes.put("SEND_PROVINCE", tvProvinceSetGoods.getText().toString());
                parmetes.put("SEND_CITY", tvCitySetGoods.getText().toString().trim());
                parmetes.put("SEND_COUNTY", tvCountrySetGoods.getText().toString().trim());
                parmetes.put("SEND_MAN_ADDRESS", ydm.getSender_address());
                parmetes.put("ACCEPT_MAN", ydm.getReceiver_name());
                parmetes.put("ACCEPT_MAN_COMPANY", ydm.getReceiver_company());
                parmetes.put("ACCEPT_MAN_PHONE", etRecPhone.getText().toString().trim());
                parmetes.put("ACCEPT_PROVINCE", tvProvinceGetGoods.getText().toString());
                parmetes.put("ACCEPT_CITY", tvCityGetGoods.getText().toString().trim());
                parmetes.put("ACCEPT_COUNTY", tvCountryGetGoods.getText().toString().trim());
                parmetes.put("ACCEPT_MAN_ADDRESS", ydm.getReceiver_address());

                parmetes.put("INSURANCE", et_baojia_money.getText().toString().trim());
                parmetes.put("REMARK", et_remark.getText().toString().trim());
                if (fromWhere == 1) {
                    parmetes.put("DATA_FROM", "韵达快运APP订单转运单");
                } else {
                    parmetes.put("DATA_FROM", "韵达快递APP电子录入");
                }
                parmetes.put("TX_LOGISTIC_ID", ydm.getOrder_serial_no());
                parmetes.put("ITEM_NAME", et_cargo_name.getText().toString().trim());
                parmetes.put("CUSTOMER_WEIGHT", ydm.getWeight());
                parmetes.put("BL_YUNDA", "3");
                parmetes.put("BL_INSERT_BILL", "1");
                parmetes.put("GOODS_LONG", et_long.getText().toString().trim());
                parmetes.put("GOODS_WIDTH", et_width.getText().toString().trim());
                parmetes.put("GOODS_HIGH", et_height.getText().toString().trim());

                parmetes.put("PACKAGE_WDJC", ydm.getPackage_wdjc());
                parmetes.put("PACKAGE_WD", ydm.getPackage_wd());
                parmetes.put("POSITION", ydm.getPosition());
                parmetes.put("POSITION_NO", ydm.getPosition_no());
                parmetes.put("FOUR_CODE", ydm.getFour_code());
                parmetes.put("CUS_AREA1", ydm.getCus_area1());
                // The dispatch finance center name and code are fixed values for every row,
                // whatever the destination is.
                parmetes.put("DISPATCH_FINANCE_CENTER", "华南中心");
                parmetes.put("DISPATCH_FINANCE_CENTER_CODE", "HN00");
                // The two notification checkboxes become "1" or "0" flags on every row.
                if (cbSendMessage.isChecked()) {
                    parmetes.put("BL_MESSAGE", "1");
                } else {
                    parmetes.put("BL_MESSAGE", "0");
                }
                if (cbDispMessage.isChecked()) {
                    parmetes.put("BL_ACCEPT_MESSAGE", "1");
                } else {
                    parmetes.put("BL_ACCEPT_MESSAGE", "0");
                }
                listParmetes.add(parmetes);
            }
        }
        Map<String, Object> parmetesMsg = new HashMap<>();
        parmetesMsg.put("TAB_BILL_YUNDA_ADD", listParmetes);
        task.setParms(GsonTools.getGson().toJson(parmetesMsg), String.valueOf(SQLMethEnum.saveTAB_TABLESData), 0);
        task.execute(new HashMap<String, Object>());
    }

    /*保存至临时数据库中*/
    private void saveToTempDb(PrintEntity p) {
        p.setUploadResultCode(0);
        recPrintBillControler.saveBill(p);
        clearEdit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 是否是扫描返回
        if (requestCode == SCAN && resultCode == RESULT_OK && data != null) {
            String Code = data.getStringExtra("Code");
            {
                if (!checkMatchBill(Code)) {
                    toast("此单号不符合单号规则");
                    return;
                }
            }
            if (etReturnBill.isFocused()) {
                etReturnBill.setText(Code);
            }
        }
    }

    /**
     * Local-bill path: setValue refreshes the working fields and saveToEntity turns them into a
     * PrintEntity. Payment, shift, account and return-bill flags are then added. Offline, the bill
     * is stored locally and the pending count is refreshed; online it goes to upLoadBillToYunda,
     * which answers in onUpLoadBillSuccess.
     */
    private void upLoad(YdkdOrderBean orderBean) {
        // 封装成实体类
        setValue();
        PrintEntity p = saveToEntity(orderBean);
        p.setPaymentType(payType);
        // For "到付" the fee is copied into the to-pay field and must parse above 0; otherwise the
        // to-pay amount is 0.0.
        if (payType.equals("到付")) {
            et_daofu_pay.setText(etTransFee.getText().toString().trim());
            if (TextUtils.isEmpty(et_daofu_pay.getText().toString()) || Double.parseDouble(et_daofu_pay.getText().toString()) <= 0) {
                toast("到付款必须大于0！");
                return;
            }
            p.setTopayMent(Double.parseDouble(et_daofu_pay.getText().toString().trim()));
        } else {
            p.setTopayMent(0.0);
        }
        p.setClassName(tv_class.getText().toString());
        p.setSoonPieceType(tv_soon_type.getText().toString());
        if (cb_wx_payhuofee.isChecked()) {
            p.setBlGoods(1);
            p.setAccountSendCustomer(et_wx__customer_account.getText().toString());//wx账号
        } else {
            p.setBlGoods(0);
        }
        if (cb_wx_payyunfee.isChecked()) {
            p.setBlFreight(1);
            p.setAccountSendSite(et_wx_site_account.getText().toString());//wx账号
        } else {
            p.setBlFreight(0);
        }
        p.setTxLogisticId(txLogisticId);
        p.setItemName(et_cargo_name.getText().toString());
        if (!etReturnBill.getText().toString().equals("")) {
            p.setBlRbillcode(1);
        } else {
            p.setBlRbillcode(0);
        }
        p.setCustomerWeight(et_customer_weight.getText().toString());
        // The customer is only set when both code and name are present, as they are after
        // onDataSynEventq.
        if (!TextUtils.isEmpty(customerCode) && !TextUtils.isEmpty(customerName)) {
            p.setCustomerName(customerName);
            p.setCustomerCode(customerCode);
        }
        // With an incoming order, the province, city and district are taken from that order rather
        // than from the picker labels. Only the two sender values go through isNull.
        if (taobaoOrder != null) {
            p.setSendProvince(isNull(taobaoOrder.getSEND_PROV()));
            p.setSendCity(isNull(taobaoOrder.getSEND_CITY()));
            p.setSendCounty(taobaoOrder.getSEND_COUNTY());
            p.setAcceptProvince(taobaoOrder.getPROV());
            p.setAcceptCity(taobaoOrder.getCITY());
            p.setAcceptCounty(taobaoOrder.getCOUNTY());
        }
        if (!CommonUtils.checkNet(this)) {
            saveToTempDb(p);
            getUnloadCount();
            return;
        } else
            recPrintBillControler.upLoadBillToYunda(p);
    }

    /**
     * Copies the fields set by setValue and onCheckDestination into a new entity. Weight is used
     * both as weight and as billing weight. One timestamp feeds both the date text and the day
     * number, so the two always agree.
     */
    private PrintEntity saveToEntity(YdkdOrderBean ydkdOrderBean) {
        PrintEntity p = new PrintEntity();
        p.setBillCode(billCode);
        p.setSendCompany(sendCompany);
        p.setSendMan(sendMan);
        p.setSendPhone(sendPhone);
        p.setSendAddress(sendAddress);
        p.setAcceptManCompany(recCompany);
        p.setAcceptMan(recMan);
        p.setAcceptManPhone(recPhone);
        p.setRecAddress(recAddress);
        p.setDestinationCode(destinationCode);
        p.setPieceNumber(pieceNum);
        p.setWeight(weight);
        p.setFeeDaiShou(feeDaiFu);
        p.setFreight(freight);
        p.setBillCodeSub(subBillCode);
        p.setBillType(billType);
        p.setRegisterSite(registerSite);
        p.setDispatchSite(dispatchSite);
        p.setSendFinanceCenter(sendFinanceCenter);
        p.setDispatchFinanceCenter(dispatchFinanceCenter);
        p.setDeclareFee(ValuationPrice);
        p.setTakePieceEmployee(takePieceEmployee);
        p.setSendSite(sendSite);
        p.setDispatchSiteCode(dispatchSiteCode);
        p.setTakePieceEmployeeCode(takePieceEmployeeCode);
        p.setBillWeight(weight);// 计费重量
        p.setRegisterSiteCode(registerSiteCode);// 登记网点
        p.setRecBillCode(etReturnBill.getText().toString().trim());

        long currenttime = System.currentTimeMillis();
        p.setScanSite(getUser_2().getSiteName());
        p.setScanSiteCode(getUser_2().getSiteCode());
        p.setDateTime(JGDateUtils.convertString(currenttime));
        p.setTodayTime(JGDateUtils.convertInt(currenttime));
        p.setVehicleType(getUser_2().getVehicleType());
        p.setRemark(et_remark.getText().toString());
        return p;
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false. They
     * run before any network call, so the real-name query only sees complete input. Along the way
     * the method writes sendAddress, recAddress, weight and pieceNum.
     */
    private boolean checkInput(boolean needPrint) {
        sendAddress = etAddress.getText().toString().trim();
        // An empty fee, or one that parses to exactly 0, is refused; the field itself has no input
        // filter.
        if (TextUtils.isEmpty(etTransFee.getText().toString()) || Double.parseDouble(etTransFee.getText().toString()) == 0) {
            toast("运费不能为空或不能等于0");
            return false;
        }

        if (TextUtils.isEmpty(etSendMan.getText().toString())) {
            toast("请输入寄件人");
            return false;
        } else {
            // Refuses sender names that contain any listed word or are a plain positive integer.
            // The regex matches "123" or "+5" but not "0". Names that IDCard.isValidString rejects
            // are refused as well.
            String sendMan = etSendMan.getText().toString().trim();
            // 寄件人姓名校验：含敏感字、纯数字或非法字符的姓名不合规
            if (sendMan.contains("先生") || sendMan.contains("女士") || sendMan.contains("小姐")
                    || sendMan.contains("散客") || sendMan.contains("直客")
                    || sendMan.contains("现金") || sendMan.contains("月结") || sendMan.contains("华信通") || sendMan.contains("客户") || sendMan.contains("现客")

                    || sendMan.matches("^\\+?[1-9][0-9]*$") || !IDCard.isValidString(sendMan)) {
                toast("违反国家实名制度规定：输入的寄件人姓名不准确，请修改后提交");
                return false;
            }
        }
        if (TextUtils.isEmpty(etSendPhone.getText().toString())) {
            toast("请输入寄件电话");
            return false;
        } else if (etSendPhone.getText().toString().trim().contains("*")) {
            toast("寄件电话存在*,请重新输入");
            return false;
        }

        if (tvProvinceSetGoods.getText().toString().equals("选择省")) {
            toast("请选择寄件省");
            return false;
        }
        if (tvCitySetGoods.getText().toString().equals("选择市")) {
            toast("请选择寄件市");
            return false;
        }
        if (tvCountrySetGoods.getText().toString().equals("选择区")) {
            toast("请选择寄件区");
            return false;
        }

        if (TextUtils.isEmpty(etAddress.getText().toString())) {
            toast("请输入寄件详细地址");
            return false;
        } else {
            // The address is judged with the picker labels in front. For example, "浙江省" + "杭州市" +
            // "西湖区" + "12号" has 11 characters and is refused by the 15-character minimum. A text
            // made only of listed symbols, only of Latin letters or only of digits is also
            // refused.
            String sendAddress = tvProvinceSetGoods.getText().toString() + tvCitySetGoods.getText().toString() + tvCountrySetGoods.getText().toString() + etAddress.getText().toString().trim();
            //寄件地址为纯字母、纯数字或纯特殊符号时认为地址不合法
            boolean sendAddressFlag = sendAddress.matches("^[!@#\\$%^&*()_+{}|:\"<>?/*\\-\\+.\\[\\];',./`\\\\]+$|^[a-zA-Z]+$|^[\\d]+$");

            if (sendAddressFlag) {
                toast("违反国家实名制度规定：输入的寄件地址不规范，请修改后提交");
                return false;
            } else if (sendAddress.length() < 15) {
                toast("输入的寄件地址（省市区+详细地址）低于十五个字");
                return false;
            }
        }
        recAddress = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(etRecMan.getText().toString())) {
            toast("请输入收件人");
            return false;
        }
        if (TextUtils.isEmpty(etRecPhone.getText().toString())) {
            toast("请输入收件电话");
            return false;
        }  else if (etRecPhone.getText().toString().trim().contains("*")) {
                toast("收件电话存在*,请重新输入");
                return false;
        }
        if (TextUtils.isEmpty(etRecAddres.getText().toString())) {
            toast("请输入收件详细地址");
            return false;
        }

        // Stores the parsed weight in the field for later use; 0, a negative value or an empty
        // text is refused.
        if (!TextUtils.isEmpty(etWeight.getText().toString().trim()) && Double.valueOf(etWeight.getText().toString().trim()) > 0) {
            weight = Double.valueOf(etWeight.getText().toString().trim());
        } else {
            toast("重量不能为空或不能等于0");
            return false;
        }

        if (TextUtils.isEmpty(ettakePieceEmployee.getText().toString().trim())) {
            toast("取件员不能为空!");
            return false;
        }
        if (payType.equals("")) {
            toast("请选择付款方式");
            return false;
        }
        // For "到付" the fee is copied into the to-pay field first, so both checks below test the
        // transport fee.
        if (payType.equals("到付")) {
            et_daofu_pay.setText(etTransFee.getText().toString().trim());
            if (TextUtils.isEmpty(et_daofu_pay.getText())) {
                toast("选择到付款时，到付款必须大于0");
                return false;
            }
            if (TextUtils.isEmpty(etTransFee.getText())) {
                toast("选择到付款时，运费必须大于0");
                return false;
            }
            if (Double.parseDouble(etTransFee.getText().toString().trim()) <= 0) {
                toast("选择到付款时，运费必须大于0");
                return false;
            }
        } else if (payType.equals("月结")) {
            if (TextUtils.isEmpty(customerCode) || TextUtils.isEmpty(customerName)) {
                toast("付款方式为月结，寄件客户不能为空");
                return false;
            }
        }
        if (rb_rbillcode.isChecked() && TextUtils.isEmpty(etReturnBill.getText().toString().trim())) {
            toast("回单号不能为空！");
            return false;

        }
        if (TextUtils.isEmpty(etPieceNum.getText().toString().trim())) {
            toast("请输入件数");
            return false;
        }
        // Long.valueOf accepts only whole numbers, so a piece count such as "2.5" is never stored.
        pieceNum = Long.valueOf(etPieceNum.getText().toString().trim());
        pieceNum = Long.valueOf(etPieceNum.getText().toString().trim());

        if (!TextUtils.isEmpty(et_baojia_money.getText().toString().trim())) {
            // The limit is inclusive: "100000" passes and "100000.01" is refused.
            if (Double.parseDouble(et_baojia_money.getText().toString().trim()) > 100000) {
                toast("保价金额不能大于100000");
                return false;
            }
        }

        if (tvProvinceGetGoods.getText().toString().equals("选择省")) {
            toast("请选择收件省");
            return false;
        }
        if (tvCityGetGoods.getText().toString().equals("选择市")) {
            toast("请选择收件市");
            return false;
        }
        if (tvCountryGetGoods.getText().toString().equals("选择区")) {
            toast("请选择收件区");
            return false;
        }

        if (et_cargo_name.getText().toString().equals("")) {
            toast("物品名称不能为空");
            return false;
        }

        String recProvince = tvProvinceGetGoods.getText().toString();
        String recCity = tvCityGetGoods.getText().toString();
        // Receivers whose province label contains any of the three listed region names are
        // refused.
        if (recProvince.contains("广东省") || recProvince.contains("台湾") || recProvince.contains("香港")) {
            toast("不支持录入广东省、台湾、香港的件");
            return false;
        }

        return true;
    }

    /**
     * Copies the form into the working fields that saveToEntity reads. An empty collection amount
     * becomes 0, but an empty transport fee keeps the previous freight. Both dispatch values come
     * from destInfos and stay null until onCheckDestination has run.
     */
    private void setValue() {
        this.sendCompany = etSendCompany.getText().toString();
        this.sendMan = etSendMan.getText().toString().trim();
        this.sendPhone = etSendPhone.getText().toString().trim();
        this.sendAddress = etAddress.getText().toString();
        this.recCompany = etRecCompay.getText().toString();
        this.recMan = etRecMan.getText().toString().trim();
        this.recPhone = etRecPhone.getText().toString().trim();
        this.recAddress = etRecAddres.getText().toString();
        this.pieceNum = Long.parseLong(etPieceNum.getText().toString().trim());
        if (!TextUtils.isEmpty(etDaiShouPay.getText().toString())) {
            feeDaiFu = Double.parseDouble(etDaiShouPay.getText().toString());
        } else
            feeDaiFu = 0;

        if (!TextUtils.isEmpty(etTransFee.getText().toString())) {
            freight = Double.parseDouble(etTransFee.getText().toString());
        }
        this.billType = "标准快递";// 普通快件

        this.registerSite = getUser_2().getSiteName();// 登记网点
        registerSiteCode = getUser_2().getSiteCode();

        this.dispatchSite = destInfos[0];// 当前派件网点

        sendFinanceCenter = getUser_2().getSuperiorFinanceCenter();// 寄件网点所在财务中心
        Log.i("sendFinanceCenter", sendFinanceCenter + "!");
        this.dispatchFinanceCenter = destInfos[2];// 派件网点所在财务中心

        takePieceEmployee = ettakePieceEmployee.getText().toString();// 取件员

    }

    /**
     * Resets the inputs after a saved bill, puts back the default weight "10" and deletes every
     * stored draft so getTemp does not restore this bill. Address labels, customer, payment type,
     * account fields and the customer weight are kept for the next entry.
     */
    private void clearEdit() {
        geInsurance = 0;
        etAddress.setText("");
        etRecAddres.setText("");
        etRecCompay.setText("");
        etRecMan.setText("");
        etRecPhone.setText("");
        etDaiShouPay.setText("");
        etReturnBill.setText("");
        etTransFee.setText("");
        etPieceNum.setText("");
        pieceNum = 0;
        btnApplySub.setEnabled(false);
        etWeight.setText("10");
        etSendCompany.setText("");
        etSendMan.setText("");
        etSendPhone.setText("");
        et_remark.setText("");
        rb_rbillcode.setChecked(false);
        et_cargo_name.setText("");
        clearSp();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Asks the controller for locally stored bills; onSearchBill shows how many there are.
     */
    private void getUnloadCount() {
        Log.e("ZS", "查询");
        recPrintBillControler.searchBill();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Restores the non-empty fields of the last stored draft row. Weight, return bill and to-pay
     * amount are not restored, so the defaults set earlier stay.
     */
    private void getTemp() {
        List<TempSave> list = mDbExecutor.findAll(TempSave.class);
        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getPiece())) {
                etPieceNum.setText(list.get(list.size() - 1).getPiece());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getSendCompany())) {
                etSendCompany.setText(list.get(list.size() - 1).getSendCompany());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getSendMan())) {
                etSendMan.setText(list.get(list.size() - 1).getSendMan());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getSendPhone())) {
                etSendPhone.setText(list.get(list.size() - 1).getSendPhone());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getAddress())) {
                etAddress.setText(list.get(list.size() - 1).getAddress());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getRecAddress())) {
                etRecAddres.setText(list.get(list.size() - 1).getRecAddress());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getRecCompany())) {
                etRecCompay.setText(list.get(list.size() - 1).getRecCompany());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getRecMan())) {
                etRecMan.setText(list.get(list.size() - 1).getRecMan());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getRecPhone())) {
                etRecPhone.setText(list.get(list.size() - 1).getRecPhone());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getPiece())) {
                etPieceNum.setText(list.get(list.size() - 1).getPiece());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getFeeDaiShou())) {
                etDaiShouPay.setText(list.get(list.size() - 1).getFeeDaiShou());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getFreight())) {
                etTransFee.setText(list.get(list.size() - 1).getFreight());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getClassName())) {
                tv_class.setText(list.get(list.size() - 1).getClassName());
            }
            if (!TextUtils.isEmpty(list.get(list.size() - 1).getSoonPieceType())) {
                tv_soon_type.setText(list.get(list.size() - 1).getSoonPieceType());
            }
        }

    }

    /**
     * Deletes every draft row, not just the last one.
     */
    private void clearSp() {
        mDbExecutor.deleteAll(TempSave.class);

    }

    /**
     * The draft is saved on every destroy. After a print, clearEdit has already run, so the saved
     * draft holds the cleared form. Each controller is then told that this context is going away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ZS", "onDestory");
        saveTemp();
        recPrintControler.isContextExitInLowVersion();
        checkControl.isContextExitInLowVersion();
        recPrintBillControler.isContextExitInLowVersion();
        recPrintControler.isContextExitInLowVersion();

    }

    @Override
    public void onUpLoadSendAddressSuccess(String msg) {
        toast(msg);
    }

    @Override
    public void onUpLoadSendAddressFaile(String msg) {
        toast(msg);
    }

    /**
     * The reply map holds the "listSendPhone" and "listSendDetailAddr" lists. Each reply refills
     * the backing lists and attaches new adapters, so suggestions start after one typed character.
     */
    @Override
    public void onGetSendManMessageSuccess(JGFilter rs) {
        Map<String, List> data = (Map<String, List>) rs.getData();
        if (data != null) {
            send_phone_list.clear();
            send_phone_list.addAll(data.get("listSendPhone"));
            sendManMessageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, send_phone_list);
            etSendPhone.setAdapter(sendManMessageAdapter);
            etSendPhone.setThreshold(1);
        }
        if (data != null) {
            send_addr_list.clear();
            send_addr_list.addAll(data.get("listSendDetailAddr"));
            sendManAddrAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, send_addr_list);
            etAddress.setAdapter(sendManAddrAdapter);
            etAddress.setThreshold(1);
        }
    }

    /**
     * Same as the sender case, using "listAcceptPhone" and "listAcceptDetailAddr".
     */
    @Override
    public void onGetAcceptManMessageSuccess(JGFilter rs) {
        Map<String, List> data = (Map<String, List>) rs.getData();
        if (data != null) {
            accept_phone_list.clear();
            accept_phone_list.addAll(data.get("listAcceptPhone"));
            acceptManMessageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, accept_phone_list);
            etRecPhone.setAdapter(acceptManMessageAdapter);
            etRecPhone.setThreshold(1);
        }
        if (data != null) {
            accept_addr_list.clear();
            accept_addr_list.addAll(data.get("listAcceptDetailAddr"));
            acceptManAddrAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, accept_addr_list);
            etRecAddres.setAdapter(acceptManAddrAdapter);
            etRecAddres.setThreshold(1);
        }

    }

    /**
     * The saved entity is cast from the reply, and the suggestion lists are then reloaded so the
     * new contact can be picked.
     */
    @Override
    public void onSaveSendManMessage(JGFilter rs) {
        toast(rs.getMsg());
        List<SendManMessageEntity> ents = new ArrayList<>();
        ents.add((SendManMessageEntity) rs.getData());
        recPrintControler.getSendManMessage();
    }

    @Override
    public void onSaveAcceptManMessage(JGFilter rs) {
        toast(rs.getMsg());
        List<AcceptManMessageEntity> ents = new ArrayList<>();
        ents.add((AcceptManMessageEntity) rs.getData());
        recPrintControler.getAcceptManMessage();
    }

    /**
     * Fills the sender from the first record of the phone lookup; the phone field itself is left
     * as picked.
     */
    @Override
    public void onSendManMessageRawQry(JGFilter rs) {
        List<SendManMessageEntity> sendManMessageEntities = (List<SendManMessageEntity>) rs.getData();
        etSendMan.setText(sendManMessageEntities.get(0).getMalSendMan());
        etSendCompany.setText(sendManMessageEntities.get(0).getMalSendCompany());
        etAddress.setText(sendManMessageEntities.get(0).getMalSendAddress());

    }

    @Override
    public void onAcceptManMessage(JGFilter rs) {
        List<AcceptManMessageEntity> acceptManMessageEntities = (List<AcceptManMessageEntity>) rs.getData();
        etRecMan.setText(acceptManMessageEntities.get(0).getAcceptMan());
        etRecCompay.setText(acceptManMessageEntities.get(0).getAcceptManCompany());
        etRecAddres.setText(acceptManMessageEntities.get(0).getAcceptManAddress());
    }


    /**
     * A first record with blState 0 fills name, company and phone. Any other state clears those
     * three fields.
     */
    @Override
    public void onGetSendManMessageByAddr(JGFilter rs) {
        List<SendManMessageEntity> sendManMessageEntities = (List<SendManMessageEntity>) rs.getData();
        if (sendManMessageEntities.get(0).getBlState() == 0) {
            etSendMan.setText(sendManMessageEntities.get(0).getMalSendMan());
            etSendCompany.setText(sendManMessageEntities.get(0).getMalSendCompany());
            etSendPhone.setText(sendManMessageEntities.get(0).getMalSendPhone());
        } else {
            etSendMan.setText("");
            etSendCompany.setText("");
            etSendPhone.setText("");
        }
    }

    @Override
    public void onGetAcceptManMessageByAddr(JGFilter rs) {
        List<AcceptManMessageEntity> acceptManMessageEntities = (List<AcceptManMessageEntity>) rs.getData();
        if (acceptManMessageEntities.get(0).getBlState() == 0) {
            etRecMan.setText(acceptManMessageEntities.get(0).getAcceptMan());
            etRecCompay.setText(acceptManMessageEntities.get(0).getAcceptManCompany());
            etRecPhone.setText(acceptManMessageEntities.get(0).getAcceptManPhone());
        } else {
            etRecMan.setText("");
            etRecCompay.setText("");
            etRecPhone.setText("");
        }

    }


    /**
     * The adapter wraps dList, the same list loadDest reset. A destination is added only when its
     * superior finance center and the user's are both non-empty and its blOpen is not 0.
     */
    @Override
    public void onGetDestination(List<Destination> destinations) {
        dAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dList);
        for (Destination d : destinations) {
            if (!TextUtils.isEmpty(d.getSuperiorFinanceCenter()) && !TextUtils.isEmpty(getUser_2().getSuperiorFinanceCenter())) {
                if (d.getBlOpen() != 0) {
                    dList.add(d.getDestinationName());
                }
            }
        }
    }

    /**
     * Only the first destination is used. Its site code becomes both dispatchSiteCode and
     * destinationCode, and its name goes into dispatchSite and destInfos[0].
     */
    @Override
    public void onCheckDestination(List<Destination> destinations) {
        destInfos[0] = destinations.get(0).getDestinationName();
        destInfos[1] = destinations.get(0).getSiteName();
        destInfos[2] = destinations.get(0).getSuperiorFinanceCenter();
        this.dispatchSiteCode = destinations.get(0).getSiteCode();
        dispatchSite = destinations.get(0).getDestinationName();
        this.destinationCode = destinations.get(0).getSiteCode();

        Log.e("ZS", "目的地的信息：" + destInfos[0] + destInfos[1] + destInfos[2]);
    }

    /**
     * Fills the return-bill field only while that checkbox is checked and the code is not empty. A
     * code with the "JYM" head loses its first three characters, and "H" is put in front; for
     * example, "JYM123" becomes "H123".
     */
    @Override
    public void onGetBillCodeSuccess(String data) {
        if (rb_rbillcode.isChecked()) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            String billCodeReset =data;
            boolean hasJYMHead = checkJymInHead(data);
            if(hasJYMHead){
                billCodeReset=data.substring(3);
            }
            etReturnBill.setText("H"+billCodeReset);
        }
    }
    private boolean checkJymInHead(String data) {
        // [.] is a literal dot, so the pattern is "JYM" followed by any number of dots, and find()
        // searches the whole input.
        Pattern patternIP = Pattern.compile("JYM[.]*");
        Matcher matcherIP = patternIP.matcher(data);
        if(matcherIP.find()){
            return true;
        }
        return false;
    }

    /**
     * Counts replies against the piece count, which is read again on each call. With 2 pieces,
     * mBillYdCode goes "M1;" then "M1;M2;". At the second reply the last bean gets the joined text
     * and opens the dialog, so weight and destination come from that last reply.
     */
    @Override
    public void onCreateYdkeOrderSuccess(YdkdOrderBean ydm) {
        int allNum = Integer.parseInt(etPieceNum.getText().toString());
        nowNun++;
        mBillYdCode += ydm.getMailno() + ";";
        if (nowNun == allNum) {
            hideLoading();
            ydm.setMailno(mBillYdCode);
            initDialog(ydm);
            dialog.show();
        }
    }

    /**
     * A failure hides the loading view and shows the message. Replies that arrive later keep
     * counting until the next submit resets the counter.
     */
    @Override
    public void onCreateYdkeOrderFail(String fail) {
        hideLoading();
        toast(fail);
    }

    /**
     * Shows how many bills are stored locally and not yet uploaded.
     */
    @Override
    public void onSearchBill(List<PrintEntity> bills) {
        tvUnload.setText("" + bills.size());
    }


    /**
     * After a local bill is accepted, printing opens PrintActivityNew. A
     * "finish_OrderDetailActivity" string is posted on EventBus for any subscriber to close that
     * screen, and this screen finishes. clearEdit runs in both cases.
     */
    @Override
    public void onUpLoadBillSuccess(PrintEntity p) {
        // 重置子母件申请标志，并禁用申请按钮
        hasApplied = false;
        btnApplySub.setEnabled(false);

        toast("录单成功！");
        if (needPrint) {
            Intent intent = new Intent(this, PrintActivityNew.class);
            intent.putExtra("mainBillCode", billCode);
            startActivity(intent);
            EventBus.getDefault().post("finish_" + OrderDetailActivity.class.getSimpleName());
            finish();
        }
        clearEdit();
    }

    /**
     * Required by the controller interfaces; these events are ignored on this screen.
     */
    @Override
    public void onUpLoadBillFail(PrintEntity p) {

    }

    @Override
    public void onCheckSubBill(String code) {

    }

    @Override
    public void onGetPries(YunDaBean data) {

    }

    @Override
    public void onGetYunDaDiZhiPiPeiSuccess(YunDaBean data) {

    }


    @Override
    public void onCheckInsureAmountSuccess() {

    }


    @Override
    public void onGetBillCodeFailed() {

    }

    @Override
    public void onUploadYunDaDataSuccess() {

    }


    @Override
    public void onDeleteBill(Integer data) {

    }

    @Override
    public void onGetAddrPipeiSuccess(String data) {

    }

    /**
     * Runs on the main thread for EventBus customer picks and is also called directly by
     * setTaoBaoData. It sets the code and name that checkInput and the upload rows read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEventq(Customer data) {
        customerCode = data.getCustomerCode();
        customerName = data.getCustomerName();
        et_send_customer.setText(data.getCustomerName());
    }

    /**
     * A picked receiver record replaces all four receiver fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CustomerDisp data) {
        etRecMan.setText(data.getAcceptMan());
        etRecCompay.setText(data.getAcceptManCompany());
        etRecAddres.setText(data.getAcceptManAddress());
        etRecPhone.setText(data.getAcceptManPhone());
    }

    /**
     * flag, set by the icon that was tapped, decides which account field gets the picked account;
     * with -1 the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(WxAccount data) {
        if (flag == 1) {
            et_wx_site_account.setText(data.getAccount());
        } else if (flag == 2) {
            et_wx__customer_account.setText(data.getAccount());
        }
    }

    @Override
    public void onUpdateYdkeOrderSuccess(String fail) {

    }

    /**
     * Maps null to "" so setText calls and the placeholder checks in setTaoBaoData see no null.
     */
    private String isNull(String str) {
        return (str == null ? "" : str);
    }


    @Override
    public void scanComplete(String code) {

    }

    @Override
    public void onGetSetWeight(String data) {

    }

    @Override
    public void onQryCust() {

    }

    @Override
    public void onSaveBill() {

    }


}
