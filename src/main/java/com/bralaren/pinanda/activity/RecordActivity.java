/*
 * Collects a waybill entry from a form, checks it, uploads it as a parameter map and keeps a local
 * copy once the server accepts it. onCreate asks the server whether this scanner may record, then
 * finds the views and wires their listeners. onResume fills the destination autocomplete from the
 * local database. The upload button runs checkValues, builds the request map and mirrors the same
 * values into billNumbel, then starts RecordAsyncTask. onDataBind parses the reply and, on
 * success, inserts billNumbel and opens BillDetail. Spinner selections, the destination center
 * fields, the sub-bill string and the compressed photo path are all kept in fields and read at
 * upload time.
 */
package com.bralaren.pinanda.activity;

import Control.RecordControl;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QueryIsRecorderdAsyncTask;
import com.bralaren.pinanda.async.QuerySubTask;
import com.bralaren.pinanda.async.RecordAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BillNumbel;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.KJStyleClass;
import com.bralaren.pinanda.utils.EquipmentInfo;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import luban.OnCompressListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordActivity<T> extends BaseRedScanActivity implements View.OnClickListener,
        RecordControl.RecordControlListener {
    /**
     * Label of the selected express type, set by the spKJstyle listener; while it stays empty (for
     * example with no KJStyleClass rows) checkValues refuses to upload.
     */
    private String kjStyle = "";
    /**
     * Label of the selected payment spinner item, sent as paymenType; the label text itself is the
     * value sent, not an index.
     */
    private String mPayType = "";
    private String mGetGoodsType = "";
    /**
     * Record mirrored from the form on each upload and inserted locally after a successful reply;
     * its billCodeSub is filled earlier by querySubBind, and it is replaced with a fresh instance
     * after a successful save.
     */
    private BillNumbel billNumbel = null;
    /**
     * Set true only when querySubBind accepts the requested sub-bills, and set back to false on
     * any rejection or after a saved upload.
     */
    private boolean billIsUsed = false;
    /**
     * Backing list of the destination adapter, shared by loadDest, onRefreshZone and the
     * autocomplete click handler; it is cleared and refilled in place, so adapters built on it see
     * the new contents.
     */
    private List<Destination> dests = new ArrayList<Destination>();
    private ArrayAdapter<Destination> mAdapterDest;
    EditText etBillCode, etSendMan, etSendPhone, etSendCustem, etWeight, etVolume, etRetuBill, etComePay, goods_payment;
    private EditText etGoodsName;
    private EditText etSendCustomerIdcard;
    private Spinner spKJstyle;
    private Spinner spBZstyle;
    private Button upload;
    RecordControl recordControl;
    AlertDialog dialog;
    EditText etSendAddress;
    AutoCompleteTextView etDistination;
    Spinner spGetGoodsWay;
    private Button btnGetBillCode;
    /**
     * Destination center name and code sent with the upload; set by an autocomplete pick and set
     * again by loadDestInfo during validation.
     */
    private String disparchFIncance = "";
    private String dispatchFinanceCenterCode = "";
    private RecordAsyncTask task;
    private QueryIsRecorderdAsyncTask mRecordedTask;
    private TextView tvBillCodes;
    EditText etRecMan;
    EditText etRecPhone;
    EditText etRecAddress;
    EditText etNumbers;
    Spinner SpPayWays;
    private ImageView imgScan;
    /**
     * Absolute path of the compressed photo; empty until compression succeeds and reset to empty
     * after a saved upload.
     */
    String imagePath = "";
    ImageView ivTakePic;
    //包装方式
    private String packType = "";
    /**
     * Same list instance backs the spBZstyle adapter, so a spinner position indexes it directly.
     */
    List<String> listBaoZhuang;
    LinearLayout llDestinationArea;
    TextView tvDestinationZone;

    // 收到任何消息都关闭当前页面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Built before findIsCanRecorded and initView, passing this activity both as context and
        // as the RecordControlListener that receives zone updates.
        recordControl = new RecordControl(this, this);
        findIsCanRecorded();

        // initView must run before initEvents, because initEvents attaches listeners to views that
        // initView looks up; in the other order those fields are still null.
        initView();
        initEvents();
    }

    /**
     * 查询扫描员是否可以录单
     */
    private void findIsCanRecorded() {
        // Sends an empty parameter map; the reply is parsed in QueryIsRecorded, which treats any
        // status other than 4 as not allowed.
        HashMap<String, String> params = new HashMap<String, String>();
        mRecordedTask = new QueryIsRecorderdAsyncTask();
        mRecordedTask.setURL(router.getIsCanRecorderd(), this);
        mRecordedTask.execute(params);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume picks up destinations downloaded while the activity was in the
        // background; the adapter is rebuilt afterwards so it wraps the refreshed list.
        loadDest();
        etDistination.setThreshold(1);
        mAdapterDest = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dests);
        etDistination.setAdapter(mAdapterDest);
    }

    /**
     * 加载目的地中心信息
     */
    private boolean loadDestInfo(String destName) {

        // Exact match on destinationName; if several rows share the name, the first row returned
        // supplies the center name and code.
        FindSql sql = SqlFactory.find(Destination.class).where("destinationName", "=", destName);
        // On no match the method shows a toast and returns false, and checkValues then shows a
        // second toast of its own.
        List<Destination> list = mDbExecutor.executeQuery(sql);

        if (list != null && list.size() > 0) {
            disparchFIncance = list.get(0).getDestinationCenter();
            dispatchFinanceCenterCode = list.get(0).getDestCenterCode();
            Log.i("dest", list.get(0).toString());
            return true;
        } else {
            toast("没有查到数据库中目的地的详细信息!请检查目的地是否输入正确!");
            return false;
        }


    }

    private void loadDest() {
        // Clearing first keeps repeated onResume calls from duplicating entries; on a null or
        // empty result the list stays empty and a toast asks for a database update.
        dests.clear();
        List<Destination> list = mDbExecutor.findAll(Destination.class);
        if (list != null && list.size() > 0) {
            dests.addAll(list);
        } else {
            Toast.makeText(this, "未查询到相关目的地信息，请检查更新数据库。", Toast.LENGTH_SHORT).show();
        }
    }

    private void initEvents() {
        // Created here rather than on upload, so a sub-bill result from querySubBind can be stored
        // before the first upload.
        billNumbel = new BillNumbel();

        upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is built or sent unless every check passes; checkValues also loads the
                // destination center fields as its last step.
                if (checkValues()) {
                    HashMap<String, String> params = new HashMap<String, String>();

                    // One timestamp serves as both the request id and the local record id, so
                    // BillDetail can find the inserted row by the id passed in its intent.
                    long currentTimeMillis = System.currentTimeMillis();

                    params.put("id", currentTimeMillis + "");
                    params.put("billCode", etBillCode.getText().toString().trim());
                    params.put("sendManCompany", etSendCustem.getText().toString().trim());
                    params.put("sendManPhone", etSendPhone.getText().toString().trim());
                    params.put("sendMan", etSendMan.getText().toString().trim());
                    params.put("sendManAddress", etSendAddress.getText().toString().trim());
                    params.put("acceptMan", etRecMan.getText().toString().trim());
                    params.put("acceptManPhone", etRecPhone.getText().toString().trim());
                    params.put("acceptManAddress", etRecAddress.getText().toString().trim());
                    params.put("destination", etDistination.getText().toString().trim());
                    params.put("pieceNumber", etNumbers.getText().toString().trim());
                    params.put("paymenType", mPayType);
                    params.put("settlementWeight", etWeight.getText().toString().trim());
                    params.put("volume", etVolume.getText().toString().trim());
                    params.put("rBillcode", etRetuBill.getText().toString().trim());
                    params.put("soonPieceType", kjStyle);
                    params.put("goodsName", etGoodsName.getText().toString().trim());
                    params.put("packType", packType);
                    // An empty to-pay amount is sent as "0" rather than an empty string;
                    // goodsPayment below follows the same rule.
                    if (TextUtils.isEmpty(etComePay.getText())) {
                        params.put("topayment", "0");
                    } else {
                        params.put("topayment", etComePay.getText().toString().trim());
                    }

                    if (TextUtils.isEmpty(goods_payment.getText().toString().trim())) {
                        params.put("goodsPayment", "0");
                    } else {
                        params.put("goodsPayment", goods_payment.getText().toString().trim());
                    }
                    // 发货方式 - 派送或自提
                    params.put("dispatchMode", mGetGoodsType);
                    // 目的地中心
                    Log.i("123", "disparchFIncance=" + disparchFIncance);
                    params.put("dispatchFinanceCenter", disparchFIncance);
                    // 目的地中心编码
                    params.put("dispatchFinanceCenterCode", dispatchFinanceCenterCode);
                    // The login site is checked after the map is filled but before any billNumbel
                    // setter runs, so returning here leaves the record untouched and sends
                    // nothing.
                    if ("".equals(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""))) {
                        Toast toast = Toast.makeText(RecordActivity.this, "没有录入网点，请点设置-更新数据-全部下载", Toast.LENGTH_LONG);
                        toast.show();
                        return;
                    }
                    params.put("registerSite", getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
                    params.put("deviceName", Build.MANUFACTURER);// 设备厂商
                    params.put("phoneModel", EquipmentInfo.getIMEI(RecordActivity.this));// 获取设备号码
                    // Sub-bill string stored on billNumbel by querySubBind; if no sub-bills were
                    // fetched, this is whatever a fresh BillNumbel holds.
                    params.put("billCodeSub", billNumbel.getBillCodeSub());
                    //寄件人身份证
                    params.put("idCode", etSendCustomerIdcard.getText().toString().trim());
                    params.put("imagePath", imagePath);

                    // Copies the same form values into billNumbel so onDataBind can insert exactly
                    // what was uploaded once the server reports success.
                    billNumbel.setId("" + currentTimeMillis);
                    billNumbel.setBillCode(etBillCode.getText().toString().trim());
                    billNumbel.setSendManCompany(etSendCustem.getText().toString().trim());
                    billNumbel.setSendManPhone(etSendPhone.getText().toString().trim());
                    billNumbel.setSendMan(etSendMan.getText().toString().trim());
                    billNumbel.setSendManAddress(etSendAddress.getText().toString().trim());
                    billNumbel.setAcceptMan(etRecMan.getText().toString().trim());
                    billNumbel.setAcceptManPhone(etRecPhone.getText().toString().trim());
                    billNumbel.setAcceptManAddress(etRecAddress.getText().toString().trim());
                    billNumbel.setDestination(etDistination.getText().toString().trim());
                    billNumbel.setPieceNumber(etNumbers.getText().toString().trim());
                    billNumbel.setPaymenType(mPayType);
                    billNumbel.setSettlementWeight(etWeight.getText().toString().trim());
                    billNumbel.setVolume(etVolume.getText().toString().trim());
                    billNumbel.setSoonPieceType(kjStyle);
                    //寄件人身份证
                    billNumbel.setIdCode(etSendCustomerIdcard.getText().toString().trim());
                    //货物名称
                    billNumbel.setGoodsName(etGoodsName.getText().toString().trim());

                    billNumbel.setPackType(packType);
                    // An empty return-bill field is stored as an empty string, and an empty to-pay
                    // or goods-payment field is stored as "0", matching the request map.
                    if (TextUtils.isEmpty(etRetuBill.getText())) {
                        billNumbel.setrBillcode("");
                    } else {
                        billNumbel.setrBillcode(etRetuBill.getText().toString().trim());
                    }
                    if (TextUtils.isEmpty(etComePay.getText())) {
                        billNumbel.setTopayment("0".trim());
                    } else {
                        billNumbel.setTopayment(etComePay.getText().toString().trim());
                    }

                    if (TextUtils.isEmpty(goods_payment.getText().toString().trim())) {
                        billNumbel.setGoodsPayment("0".trim());
                    } else {
                        billNumbel.setGoodsPayment(goods_payment.getText().toString().trim());
                    }

                    billNumbel.setDispatchMode(mGetGoodsType);

                    billNumbel.setImagePath(imagePath);
                    // A new task is built for every click and given this activity together with
                    // the upload URL from the router.
                    task = new RecordAsyncTask();
                    task.setURL(router.getUploadInsert(), RecordActivity.this);
                    task.execute(params);
                }
            }
        });


        btnGetBillCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBillDialogInfo();
            }
        });
        // Opens the zone picker in recordControl; as listener, this activity gets the chosen zone
        // through onChoseZone and the zone's destinations through onRefreshZone.
        llDestinationArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordControl.showZoneDialog();
            }
        });
        spBZstyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Stores the label text, not the index; for example position 2 gives the third
                // entry of listBaoZhuang.
                packType = listBaoZhuang.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etDistination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Matches on the typed text rather than the click position, because the position
                // counts within the filtered suggestions and not within dests; typing a prefix
                // that leaves one suggestion gives position 0 even when that destination sits
                // later in dests.
                for (Destination item : dests) {
                    if (item.getDestinationName().equals(etDistination.getText().toString().trim())) {
                        disparchFIncance = item.getDestinationCenter();
                        dispatchFinanceCenterCode = item.getDestCenterCode();
                        break;
                    }
                }
            }
        });
    }

    /**
     * 显示弹窗
     */
    private void showAlert(String message) {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    private void showBillDialogInfo() {
        // Kept in a field so querySubBind can dismiss it once the server accepts the sub-bills; it
        // stays open after a rejection so the input can be corrected.
        dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_getbill_info, null);
        dialog.setView(view);
        dialog.show();

        final EditText etSubFrom = (EditText) view.findViewById(R.id.et_get_billcode);
        final EditText etPicNumber = (EditText) view.findViewById(R.id.et_get_picnumber);
        Button bt_dialog_ok = (Button) view.findViewById(R.id.btn_get_ok);
        Button bt_dialog_cancle = (Button) view.findViewById(R.id.btn_get_cancle);

        bt_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the starting sub-bill number and the piece count are required; either one
                // empty stops before any request.
                if (TextUtils.isEmpty(etSubFrom.getText().toString())) {
                    toast("起始单号为空!");
                    return;
                }
                if (TextUtils.isEmpty(etPicNumber.getText().toString())) {
                    toast("输入的件数为空!");
                    return;
                }

                // Sends the starting sub-bill as subbill and the count as picNum to the sub-bill
                // check URL.
                QuerySubTask task = new QuerySubTask();
                HashMap<String, String> urlMap = new HashMap<>();
                urlMap.put("subbill", etSubFrom.getText().toString().trim());
                urlMap.put("picNum", etPicNumber.getText().toString().trim());

                task.setURL(router.checkBillSubUsed(), RecordActivity.this);
                task.execute(urlMap);
                // The piece count is copied to the main form at once, before the server answers,
                // so it changes even if the check later fails.
                etNumbers.setText(etPicNumber.getText().toString().trim());
            }
        });

        bt_dialog_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private boolean checkValues() {
        // Checks run in a fixed order and stop at the first failure, showing its toast and
        // returning false; the required fields are checked first, then the optional return bill,
        // the to-pay rule and the database lookup.
        if (TextUtils.isEmpty(etBillCode.getText())) {
            toast("运单编号不能为空!");
            return false;
        } else if (!checkMainBillRule(etBillCode.getText().toString().trim())) {
            toast("运单编号不匹配!");

            return false;
        } else if (TextUtils.isEmpty(etSendPhone.getText())) {
            toast("寄件电话不能为空!");
            return false;
        } else if (!EquipmentInfo.isCellphone(etSendPhone.getText().toString().trim())) {
            toast("寄件电话格式错误!");
            return false;
        }

               if (TextUtils.isEmpty(etSendMan.getText())) {
            toast("寄件人不能为空!");
            return false;
        } else if (TextUtils.isEmpty(etSendAddress.getText())) {
            toast("寄件地址不能为空!");
            return false;
        } else if (TextUtils.isEmpty(etRecMan.getText())) {
            toast("收件人不能为空!");
            return false;
        } else if (TextUtils.isEmpty(etRecPhone.getText())) {
            toast("收件电话不能为空!");
            return false;
        } else if (!EquipmentInfo.isCellphone(etRecPhone.getText().toString().trim())) {
            toast("收件电话格式错误!");
            return false;
        } else if (TextUtils.isEmpty(etRecAddress.getText())) {
            toast("收件地址不能为空!");
            return false;
        } else if (TextUtils.isEmpty(etDistination.getText())) {
            toast("目的地不能为空!");
            return false;
        } else if (TextUtils.isEmpty(etNumbers.getText())) {
            toast("件数不能为空!");
            return false;
        } else if (TextUtils.isEmpty(etWeight.getText().toString().trim())) {
            toast("重量不能为空!");
            return false;
        } else if (TextUtils.isEmpty(etVolume.getText())) {
            toast("体积不能为空!");
            return false;
        } else if ("".equals(kjStyle)) {
            toast("快件类型不能空,请下载快件类型数据");
            return false;
        } else if (!TextUtils.isEmpty(etRetuBill.getText().toString()) && !checkReturnBill(etRetuBill.getText().toString())) {
            toast("回单编号输入有误!");
            return false;
        } else if (etBillCode.getText().toString().startsWith("66") && TextUtils.isEmpty(etComePay.getText().toString())) {
            toast("到付款不能为空!");
            return false;
        } else if (!loadDestInfo(etDistination.getText().toString().trim())) {

            toast("目的地获取错误，请更新数据库!");
            return false;
        } else {
            return true;
        }
    }

    private void initView() {
        etBillCode = (EditText) findViewById(R.id.recBillcode);
        etSendCustem = (EditText) findViewById(R.id.send_customer);
        etSendPhone = (EditText) findViewById(R.id.send_phone);
        etSendMan = (EditText) findViewById(R.id.send_man);
        etSendAddress = (EditText) findViewById(R.id.send_address);
        etRecMan = (EditText) findViewById(R.id.rec_man);
        etRecPhone = (EditText) findViewById(R.id.rec_phone);
        etRecAddress = (EditText) findViewById(R.id.rec_address);
        etDistination = (AutoCompleteTextView) findViewById(R.id.send_dest);
        etNumbers = (EditText) findViewById(R.id.piece);
        SpPayWays = (Spinner) findViewById(R.id.pay_type);
        // Each spinner setup runs right after its view is found, since the setup reads that field;
        // initKJstyle fills both spKJstyle and spBZstyle, so both must be found before it runs.
        intiPayWay();
        spKJstyle = (Spinner) findViewById(R.id.spKJstyle);
        //包装方式
        spBZstyle = (Spinner) findViewById(R.id.spBZstyle);
        initKJstyle();
        etWeight = (EditText) findViewById(R.id.weight);
        etVolume = (EditText) findViewById(R.id.volume);
        //回单编号
        etRetuBill = (EditText) findViewById(R.id.r_bill_code);
        //货物名称
        etGoodsName = (EditText) findViewById(R.id.etGoodsName);
        etComePay = (EditText) findViewById(R.id.topayment);
        goods_payment = (EditText) findViewById(R.id.goods_payment);
        spGetGoodsWay = (Spinner) findViewById(R.id.dispatch_mode);
        initGetGoodsWay();
        imgScan = (ImageView) findViewById(R.id.img_record_scan);
        // The scan icon and the photo view both go to this activity's onClick, which switches on
        // the view id.
        imgScan.setOnClickListener(this);
        upload = (Button) findViewById(R.id.upload);
        btnGetBillCode = (Button) findViewById(R.id.btn_bill_info);
        tvBillCodes = (TextView) findViewById(R.id.tv_billColde_info);
        //目的地区域
        llDestinationArea = findViewById(R.id.llDestinationArea);
        tvDestinationZone = findViewById(R.id.tvDestinationZone);
        //寄件人身份证号码
        etSendCustomerIdcard = findViewById(R.id.etSendCustomerIdcard);
        ivTakePic = findViewById(R.id.ivTakePic);
        ivTakePic.setOnClickListener(this);
    }

    private void initKJstyle() {
        final List<String> typeList = new ArrayList<String>();
        // Express types come from the local KJStyleClass table in stored order, and typeList keeps
        // that order, so a spinner position indexes typeList directly.
        List<KJStyleClass> klassList = mDbExecutor.findAll(KJStyleClass.class);

        for (KJStyleClass kjsc : klassList) {
            typeList.add(kjsc.getTypeName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, typeList);
        spKJstyle.setAdapter(adapter);
        spKJstyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                kjStyle = typeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //包装方式的初始化
        listBaoZhuang = new ArrayList<>();
        // Fixed packing labels; the chosen label text is sent as packType.
        listBaoZhuang.add("箱装");
        listBaoZhuang.add("袋装");
        listBaoZhuang.add("托盘");
        listBaoZhuang.add("散装");
        listBaoZhuang.add("桶装");
        listBaoZhuang.add("罐装");
        listBaoZhuang.add("盘卷包装");
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, listBaoZhuang);
        spBZstyle.setAdapter(adapter1);
    }

    /**
     * 取货方式
     */
    private void initGetGoodsWay() {
        // The delivery mode is sent as the label text of the chosen item, either delivery or self
        // pickup.
        final List<String> typeList = new ArrayList<String>();
        typeList.add("派送");
        typeList.add("自提");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, typeList);
        spGetGoodsWay.setAdapter(adapter);
        spGetGoodsWay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                mGetGoodsType = typeList.get(position);
                Log.i("RecordActivity", "mGetGoodsType:" + mGetGoodsType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void intiPayWay() {
        // Three fixed payment labels; the chosen label text becomes mPayType.
        final List<String> typeList = new ArrayList<String>();
        typeList.add("到付");
        typeList.add("现金");
        typeList.add("月结");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, typeList);
        SpPayWays.setAdapter(adapter);
        SpPayWays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                mPayType = typeList.get(position);
                Log.i("RecordActivity", "payType:" + mPayType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void onDataBind(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // Reads the "stauts" key; optInt gives 0 when the key is missing, which falls through
            // to the failure branch.
            int state = jsonObject.optInt("stauts");
            if (state == 4) {
                String msg = jsonObject.optString("msg");
                toast(msg);

                // Status 4 alone is not enough: the local save happens only when msg is exactly
                // "录单成功", and any other status-4 message is only shown as a toast.
                if (!TextUtils.isEmpty(msg) && "录单成功".equals(msg)) {
                    // The local insert must succeed before BillDetail opens; the next three lines
                    // reset the sub-bill flag, photo path and record, while the form fields keep
                    // their text.
                    if (mDbExecutor.insert(billNumbel)) {
                        Intent intent = new Intent(RecordActivity.this, BillDetail.class);
                        intent.putExtra("id", billNumbel.getId());
                        startActivity(intent);
                        billIsUsed = false;
                        imagePath = "";
                        billNumbel = new BillNumbel();
                    } else {
                        toast("插入数据失败!");
                    }
                }
            } else if (state == 5) {
                // Status 5 shows the server's message without saving or resetting anything.
                toast(jsonObject.optString("msg"));

            } else {
                showAlert("录单失败!");
                toast("录单失败!");
            }

        } catch (JSONException e) {
            // A reply that is not JSON lands here and is logged, so nothing is saved.
            e.printStackTrace();
            if ("图片上传失败" .endsWith(json)) {
                toast(json);
            }
        }


    }

    public void querySubBind(String json) {
        Log.e("querySubFrom", json);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // Status 4 with msg "子单号可以使用" stores the returned data as the sub-bill string, shows
            // it, closes the dialog and sets billIsUsed; status 4 with any other msg does nothing.
            int stauts = jsonObject.optInt("stauts");

            if (4 == stauts) {
                String msg = jsonObject.optString("msg");
                if ("子单号可以使用".equals(msg)) {
                    toast("输入子单及件数信息正确!");
                    String subBill = jsonObject.optString("data");
                    billNumbel.setBillCodeSub(subBill);
                    tvBillCodes.setText("您获取的子单有:" + subBill);
                    dialog.dismiss();
                    billIsUsed = true;
                    showAlert("输入子单及件数信息正确!您已获取子单!");
                }
            } else if (5 == stauts) {
                toast("子单已经录入!验证失败!");
                showAlert("子单已经录入!验证失败!");
                billIsUsed = false;
            } else if (2 == stauts) {
                // Status 2 first lists the used sub-bills when the server says some are taken,
                // then always shows the rejection toast and alert.
                if ("有子单号被使用" .equals(jsonObject.optString("msg"))) {
                    toast("有子单号被使用,已使用的子单为" + jsonObject.optString("data"));
                }
                toast("子单号未申请!验证失败!");
                showAlert("子单已经录入!验证失败!");
                billIsUsed = false;
            } else {
                // Any other status, including 0 from a missing key, counts as a failed check.
                showAlert("验证失败!");
                toast("验证失败!");
                billIsUsed = false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询扫描员是否可以录单返回
     */
    public void QueryIsRecorded(String json) {
        Log.e("queryIsRecorded:", json);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            // Only status 4 means this user may record; a reply that fails to parse is caught and
            // logged, so showNotRecorded is not called for it.
            int stauts = jsonObject.optInt("stauts");
            if (stauts == 4) {
                //用户可以录单
            } else {
                showNotRecorded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNotRecorded() {
    }

    @Override
    public void receiveScanStr(String scan) {
        // Scanned text fills the bill field only if it passes checkMainBillRule; otherwise the
        // field keeps its current text.
        if (checkMainBillRule(scan)) {
            etBillCode.setText(scan);
        } else {
            toast("您扫描的运单号规则有误!");
        }
    }

    @Override
    public void scanComplete(String code) {
        // Same rule as receiveScanStr, used for the result coming back from the camera scanner.
        if (checkMainBillRule(code)) {
            etBillCode.setText(code);
        } else {
            toast("您扫描的运单号规则有误!");
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_record_scan:
                // Starts the camera scanner; its result returns to onActivityResult under the SCAN
                // request code.
                zxScan();
                break;
            case R.id.ivTakePic:
                // The bill number is required first because the photo name is built from it after
                // capture.
                if (!"".equals(etBillCode.getText().toString().trim())) {
                    intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    //获取文件uri
                    Uri imageUri = recordControl.getMediaFileUri();
                    // canTakePic is false while an earlier photo is being compressed, so a second
                    // capture is refused until a compress callback sets it back.
                    if (imageUri != null && recordControl.isCanTakePic()) {
                        //将获取到的uri存放到intent
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // Request code 0 is the one onActivityResult treats as a photo result; the
                        // flag is cleared only after the camera is launched.
                        startActivityForResult(intent, 0);
                        recordControl.setCanTakePic(false);
                    } else {
                        toast("图片正在压缩，请等待完成再拍照");
                    }
                } else {
                    toast("拍照前运单号不能为空");
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫码返回
        if (requestCode == SCAN) {
            // The scanner returns its text in the "Code" extra; a cancelled scan or missing intent
            // is ignored.
            if (resultCode == RESULT_OK && data != null) {
                scanComplete(data.getStringExtra("Code").trim());
            }
        }//拍照返回
        else if (requestCode == 0) {
            switch (resultCode) {
                // The file is resolved from the same uri handed to the camera, and the name is
                // joined from site code, employee code and bill code; for example "S1", "E2" and
                // "123" give "S1_E2_123". canTakePic stays false here and is set back by the
                // compress callbacks.
                case RESULT_OK:
                    try {
                        //获取拍摄的照片文件
                        File file = new File(new URI(recordControl.getMediaFileUri().toString()));
                        //生成新的文件名
                        String imgName = getLoginUser().getSiteCode() + "_" + getLoginUser().getEmpCode() + "_" + etBillCode.getText().toString().trim();

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // A cancelled capture and any other result make the camera available again at
                // once, since no compression will follow.
                case RESULT_CANCELED:
                    Toast.makeText(this, getString(R.string.cancle_take_a_picture), Toast.LENGTH_SHORT).show();
                    recordControl.setCanTakePic(true);
                    break;
                default:
                    recordControl.setCanTakePic(true);
                    break;
            }

        }
    }

    //图片压缩回调
    OnCompressListener onCompressListener = new OnCompressListener() {
        //开始压缩
        @Override
        public void onStart() {

        }

        //压缩成功得到文件
        @Override
        public void onSuccess(File file) {
            //获取图片绝对路径
            imagePath = file.getAbsolutePath();
            // Decodes the compressed file to show a preview in the same view that starts the
            // camera.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            ivTakePic.setImageBitmap(bitmap);
            // Compression is done, so another photo may be taken.
            recordControl.setCanTakePic(true);
        }

        @Override
        public void onError(Throwable e) {
            Log.i("123", e.getMessage());
            // A failed compression also re-enables capture; imagePath keeps its previous value.
            recordControl.setCanTakePic(true);
        }
    };

    @Override
    public void onRefreshZone(List<Destination> destinations) {
        // Replaces the destination list with the chosen zone's destinations and rebuilds the
        // adapter, so suggestions cover only that zone.
        dests.clear();
        dests.addAll(destinations);
        mAdapterDest = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dests);
        etDistination.setAdapter(mAdapterDest);
    }

    @Override
    public void onChoseZone(String zone) {
        // Shows the chosen zone's name in the destination area row.
        tvDestinationZone.setText(zone);
    }
}
