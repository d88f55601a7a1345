package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.EmptAsyncTask;
import com.bralaren.pinanda.async.QrbillAsyncTask;
import com.bralaren.pinanda.async.QryOrderAsyncTask;
import com.bralaren.pinanda.async.StringAsyncTask;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.Empt;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;
import com.bralaren.pinanda.utils.imageManage.MD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity {
    TextView sendAddress;
    TextView sendDetailAddress;
    TextView sendMan;
    TextView sendMobile;
    TextView sendPhone;
    TextView send_company;
    TextView recAddress;
    TextView recDetailAddress;
    TextView recMan;
    TextView recMobile;
    TextView recPhone;
    TextView rec_company;
    TextView tv_remark;
    TextView weight;
    TextView piece;
    TextView destination;
    TextView payType;
    TextView topayment;
    TextView transFee;
    EditText editNo;
    EditText editReason;
    Button btnRec;
    Button btnRefuse;
    CheckBox cbPrintBill;
    Button btnRecAndPrint;
    int flag = 0;
    TextView tvCargoName;
    RadioButton rbRbillcode;
    TextView tvBillcode;
    TextView tvOrdercode;
    private TaobaoOrder taobaoOrder;
    private boolean isRec = false;
    private boolean isRefuse = false;
    private RadioGroup rgType;
    private RadioButton rbType1;
    private RadioButton rbType2;
    private RadioButton rbType3;
    private int isIntent = 0;
    private ProgressDialog progressDialog;
    TextView tvSendInfo;
    TextView tvRecInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdetail_activity);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        rgType = (RadioGroup) findViewById(R.id.rgType);
        rbType1 = (RadioButton) findViewById(R.id.rbType1);
        rbType2 = (RadioButton) findViewById(R.id.rbType2);
        rbType3 = (RadioButton) findViewById(R.id.rbType3);

        Intent intent = getIntent();
        if (intent != null) {
            taobaoOrder = (TaobaoOrder) intent.getSerializableExtra("enity");
            flag = intent.getIntExtra("flag", 0);
            editNo.setText(taobaoOrder.getBILL_CODE());
        }
        if (taobaoOrder == null) {
            finish();
        }
        initView();


        cbPrintBill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editNo.setEnabled(false);
                } else {
                    editNo.setEnabled(true);
                }
            }
        });

        initListener();

        refreshRgType();
    }

    private void initListener() {
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbType1:
                        editNo.setText("");
                        break;
                    case R.id.rbType2:
                        editNo.setText("");
                        break;
                    case R.id.rbType3:
                        editNo.setText("");
                        break;
                }
            }
        });
    }

    private void initView() {
        sendAddress.setText("发件省市区：" + isNull(taobaoOrder.getSEND_PROV()) + isNull(taobaoOrder.getSEND_CITY()) + isNull(taobaoOrder.getSEND_COUNTY()));
        sendDetailAddress.setText("详细地址:" + isNull(taobaoOrder.getSEND_PROV()) + isNull(taobaoOrder.getSEND_CITY()) + isNull(taobaoOrder.getSEND_COUNTY()) + isNull(taobaoOrder.getSEND_ADDRESS()));
        sendMan.setText("寄件人姓名：" + isNull(taobaoOrder.getSEND_NAME()));
        sendMobile.setText("手机号码：" + isNull(taobaoOrder.getSEND_MOBILE()));
        sendPhone.setText("固定电话：" + isNull(taobaoOrder.getSEND_PHONE()));
        send_company.setText("寄件公司：" + isNull(taobaoOrder.getSEND_COMPANY_NAME()));


        recAddress.setText("收件省市区：" + isNull(taobaoOrder.getPROV()) + isNull(taobaoOrder.getCITY()) + isNull(taobaoOrder.getCOUNTY()));
        recDetailAddress.setText("详细地址:" + isNull(taobaoOrder.getPROV()) + isNull(taobaoOrder.getCITY()) + isNull(taobaoOrder.getCOUNTY()) + isNull(taobaoOrder.getADDRESS()));
        recMan.setText("收件人姓名：" + isNull(taobaoOrder.getNAME()));
        recMobile.setText("手机号码：" + isNull(taobaoOrder.getMOBILE()));
        recPhone.setText("固定电话：" + isNull(taobaoOrder.getPHONE()));
        rec_company.setText("收件公司：" + isNull(taobaoOrder.getRECEIVER_COMPANY_NAME()));

        weight.setText("客户重量：" + isNull(taobaoOrder.getCUSTOMER_WEIGHT()));
        piece.setText("件数：" + taobaoOrder.getPIECE_NUMBER());
        destination.setText("目的地：" + isNull(taobaoOrder.getDESTINATION()));
        payType.setText("支付方式：" + isNull(taobaoOrder.getPAY_TYPE()));
        topayment.setText("代收货款：" + isNull(taobaoOrder.getGOODS_PAYMENT()));
        transFee.setText("运输费用：" + isNull(taobaoOrder.getTRANSPORT_PRICE()));
        tv_remark.setText("备注：" + isNull(taobaoOrder.getREMARK()));

        tvCargoName.setText("物品名称：" + isNull(taobaoOrder.getCARGO_NAME()));
        tvBillcode.setText("运单号:" + isNull(taobaoOrder.getBILL_CODE()));
        tvOrdercode.setText("订单号:" + isNull(taobaoOrder.getTX_LOGISTIC_ID()));

        if (taobaoOrder.getBL_RBILLCODE().equals("1")) {
            rbRbillcode.setChecked(true);
        } else {
            rbRbillcode.setChecked(false);
        }
        if (taobaoOrder.getBlYunda().equals("0")) {
            rbType1.setChecked(true);
        } else if (taobaoOrder.getBlYunda().equals("3")) {
            rbType3.setChecked(true);
        } else {
            rbType2.setChecked(true);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvSendInfo:
                //获取寄件信息
                Intent sendSrcInfoIt = new Intent(OrderDetailActivity.this, SendOrRecInfaoActivity.class);
                sendSrcInfoIt.putExtra("taobaoOrder", taobaoOrder);
                sendSrcInfoIt.putExtra("infoFlag", 0);
                startActivityForResult(sendSrcInfoIt, 123);
                break;
            case R.id.tvRecInfo:
                //获取收件信息
                Intent revSrcInfoIt = new Intent(OrderDetailActivity.this, SendOrRecInfaoActivity.class);
                revSrcInfoIt.putExtra("taobaoOrder", taobaoOrder);
                revSrcInfoIt.putExtra("infoFlag", 1);
                startActivityForResult(revSrcInfoIt, 123);
                break;
            case R.id.btn_rec:
                //接收订单
                if (TextUtils.isEmpty(editNo.getText())) {
                    toast("快递单号没有填写！");
                } else if (!editNo.getText().toString().trim().equals("") && editNo.getText().toString().trim().matches("^(SUR)[0-9]{12}$|^(700)[0-9]{9}$")) {
                    toast("该单号规则不允许绑定订单，请重新填写");
                    return;
                } else {
                    if (!isRec) {
                        isIntent = 1;
                        if (rbType1.isChecked()) {
                            updateOrder(isNull(taobaoOrder.getTX_LOGISTIC_ID()), 0);
                        } else if (rbType2.isChecked()) {
                            updateOrder(isNull(taobaoOrder.getTX_LOGISTIC_ID()), 1);
                        } else if (rbType3.isChecked()) {
                            updateOrder(isNull(taobaoOrder.getTX_LOGISTIC_ID()), 3);
                        }
                        rec();
                    } else {
                        toast("已接受");
                    }
                }

                break;
            case R.id.btn_refuse:
                //拒收订单
                if (TextUtils.isEmpty(editReason.getText())) {
                    toast("拒收原因没有填写！");
                } else {
                    if (!isRefuse) {
                        refuse();
                    } else {
                        toast("已拒收");
                    }
                }
                break;
            case R.id.btnRecAndPrint:
                isIntent = 1;
                if (!editNo.getText().toString().trim().equals("") && editNo.getText().toString().trim().matches("^(SUR)[0-9]{12}$|^(700)[0-9]{9}$")) {
                    toast("该单号规则不允许绑定订单，请重新填写");
                    return;
                }
                if (rbType1.isChecked()) {
                    if (!editNo.getText().toString().trim().equals("") && editNo.getText().toString().trim().matches("^(8)[0-9]{8}$|^(3)[0-9]{12}$")) {
                        toast("省内单不可填省外单号");
                        return;
                    }
                    updateOrder(isNull(taobaoOrder.getTX_LOGISTIC_ID()), 0);

                } else if (rbType2.isChecked()) {
                    if (!editNo.getText().toString().trim().equals("")) {
                        if (!editNo.getText().toString().trim().matches("^(8)[0-9]{8}$")) {
                            toast("省内单不可填省外单号");
                            return;
                        } else {
                            updateOrder(isNull(taobaoOrder.getTX_LOGISTIC_ID()), 1);
                        }
                    } else {
                        updateOrder(isNull(taobaoOrder.getTX_LOGISTIC_ID()), 1);
                    }
                } else if (rbType3.isChecked()) {
                    if (!editNo.getText().toString().trim().equals("")) {
                        if (!editNo.getText().toString().trim().matches("^(3)[0-9]{12}$")) {
                            toast("省内单不可填省外单号");
                            return;
                        } else {
                            updateOrder(isNull(taobaoOrder.getTX_LOGISTIC_ID()), 3);
                        }
                    } else {
                        updateOrder(isNull(taobaoOrder.getTX_LOGISTIC_ID()), 3);
                    }
                }
                break;
        }
    }

    private void intent() {
        finish();
        if (taobaoOrder.getBlYunda().equals("1") || taobaoOrder.getBlYunda().equals("2")) {

            Intent intent = new Intent(context, YdkdRecPrintActivity.class);
            intent.putExtra("taobaoOrder", taobaoOrder);
            intent.putExtra("editNo", editNo.getText().toString().trim());
            context.startActivity(intent);

        } else if (taobaoOrder.getBlYunda().equals("3")) {

            Intent intent = new Intent(context, YdkdRecPrintActivity.class);
            intent.putExtra("taobaoOrder", taobaoOrder);
            intent.putExtra("editNo", editNo.getText().toString().trim());
            context.startActivity(intent);

        } else {

            Intent intent = new Intent(context, YdkdRecPrintActivity.class);
            intent.putExtra("taobaoOrder", taobaoOrder);
            intent.putExtra("editNo", editNo.getText().toString().trim());
            context.startActivity(intent);
        }
    }

    private void refuse() {
        AbsHttpAsyncTask emptAbsHttpAsyncTask = new EmptAsyncTask<>(new AbsHttpCallback<Empt>(this) {
            @Override
            public void onException(int code, String message) {
                super.onException(code, message);
            }

            @Override
            public void onBusiError(int code, String message) {
                super.onBusiError(code, message);
                toast(message);
            }

            @Override
            public void onSuccess(JGFilter<Empt> result) {
                toast(result.getMsg());
                isRefuse = true;
                btnRefuse.setEnabled(false);
                btnRec.setEnabled(false);
            }

            @Override
            public void onSuccessDataNull(String msg) {
                toast(msg);
                isRefuse = true;
                btnRefuse.setEnabled(false);
                btnRec.setEnabled(false);
            }

            @Override
            public void onEndDoNext() {

            }
        });

        if (flag == 0) {
            emptAbsHttpAsyncTask.setURL(router.updateUniteBill());
        } else {
            emptAbsHttpAsyncTask.setURL(router.updateTaoBaoBill());
        }

        Map params = new HashMap();
        params.put("reason", editReason.getText().toString().trim());
        params.put("flag", "0");

        User user = getUser_2();
        params.put("modifier", user.getEmpName());
        params.put("modifySite", user.getSiteName());
        params.put("txLogisticId", taobaoOrder.getTX_LOGISTIC_ID());
        emptAbsHttpAsyncTask.execute(params);
    }

    private void rec() {

        long timeMillis = System.currentTimeMillis();
        taobaoOrder.setScanSite(getUser_2().getSiteName());
        taobaoOrder.setScanSiteCode(getUser_2().getSiteCode());
        taobaoOrder.setDateTime(JGDateUtils.convertString(timeMillis));
        taobaoOrder.setTodayTime(JGDateUtils.convertInt(timeMillis));
        taobaoOrder.setBillCode(editNo.getText().toString().trim());
        taobaoOrder.setUploadResultCode(1);

        AbsHttpAsyncTask absHttpAsyncTask = new EmptAsyncTask<>(new AbsHttpCallback<Empt>(this) {
            @Override
            public void onException(int code, String message) {
                super.onException(code, message);
            }

            @Override
            public void onBusiError(int code, String message) {
                super.onBusiError(code, message);
                toast(message);
            }

            @Override
            public void onSuccess(JGFilter<Empt> result) {
                //保存到本地数据库
                boolean isSave = mDbExecutor.insert(taobaoOrder);
                if (!isSave) {
                    toast("插入数据库失败");
                }
                toast(result.getMsg());
                isRec = true;
                btnRefuse.setEnabled(false);
                btnRec.setEnabled(false);
            }

            @Override
            public void onSuccessDataNull(String msg) {
                boolean isSave = mDbExecutor.insert(taobaoOrder);
                if (!isSave) {
                    toast("插入数据库失败");
                }
                toast(msg);
                isRec = true;
                btnRefuse.setEnabled(false);
                btnRec.setEnabled(false);
            }

            @Override
            public void onEndDoNext() {

            }
        });

        if (flag == 0) {
            absHttpAsyncTask.setURL(router.updateUniteBill());
        } else {
            absHttpAsyncTask.setURL(router.updateTaoBaoBill());
        }

        Map params = new HashMap();
        params.put("billCode", editNo.getText().toString().trim());
        params.put("flag", "1");
        User user = getUser_2();
        params.put("modifier", user.getEmpName());
        params.put("modifySite", user.getSiteName());
        params.put("txLogisticId", taobaoOrder.getTX_LOGISTIC_ID());
        absHttpAsyncTask.execute(params);
    }

    private void setWebStatus(String dd_no) {
        AbsHttpAsyncTask absHttpAsyncTask = new StringAsyncTask<>(new AbsHttpCallback<String>(this) {
            @Override
            public void onException(int code, String message) {
                super.onException(code, message);
            }

            @Override
            public void onBusiError(int code, String message) {
                super.onBusiError(code, message);
                toast(message);
            }

            @Override
            public void onSuccess(JGFilter<String> result) {
                toast(result.getMsg());
            }

            @Override
            public void onSuccessDataNull(String msg) {
                toast(msg);
            }

            @Override
            public void onEndDoNext() {

            }
        });

        String sign = MD5.Md5(dd_no + "SIGN_KEY_PLACEHOLDER");
        String url = "http://www.orders.example/api/order.php?rec=update&dd_no=" + dd_no + "&dd_status=1&sign=" + sign;
        Log.i("zs", "url=" + url);
        absHttpAsyncTask.setURL(url);

        Map params = new HashMap();

        absHttpAsyncTask.execute(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(String msg) {
        if (msg.equals("finish_" + OrderDetailActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String isNull(String str) {
        return str == null ? "" : str;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == 321) {
            String orderCodeId = data.getStringExtra("result");
            getOrderData(orderCodeId);
        }
    }

    private void getOrderData(String orderCode) {
        progressDialog.setMessage("加载中...");
        progressDialog.show();

        CommonAbsHttpAsyncTask qryOrderAsyncTask = new QryOrderAsyncTask<>(new AbsHttpCallback<List<TaobaoOrder>>(this) {
            @Override
            public void onSuccess(JGFilter<List<TaobaoOrder>> result) {
                if (result.getDATABASE() != null && result.getDATABASE().size() > 0) {
                    taobaoOrder = result.getDATABASE().get(0);
                    taobaoOrder.setRECEIVER_COMPANY_NAME(result.getDATABASE().get(0).getREC_COMPANY());
                    taobaoOrder.setSEND_COMPANY_NAME(result.getDATABASE().get(0).getSEND_COMPANY());
                    initView();
                } else {
                    toast("未查询到数据");
                }
            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                String msg = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                progressDialog.dismiss();
            }
        });
        int type = 0;
        Map<String, Object> parmsDataMap = new HashMap<>();
        List<Map<String, Object>> databaseQry = new ArrayList<>();
        Map<String, Object> sqlMap = new HashMap<>();
        sqlMap.put("SQL", "select t.*,rowid from tab_unite_orders t where t.tx_logistic_id='" + escapeSql(orderCode) + "'");
        databaseQry.add(sqlMap);
        parmsDataMap.put("DATABASE_QRY", databaseQry);
        String parameter = GsonTools.getGson().toJson(parmsDataMap);
        qryOrderAsyncTask.setParms(parameter, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), type);

        Map params = new HashMap();
        qryOrderAsyncTask.execute(params);
    }


    //状态修改
    private void updateOrder(String orderCode, int blYunda) {
        showLoading("状态修改中。。。");
        CommonAbsHttpAsyncTask qrbillAsyncTask = new QrbillAsyncTask<>(new AbsHttpCallback<List<BillBean>>(context) {
            @Override
            public void onSuccess(JGFilter<List<BillBean>> result) {
                query();
            }

            @Override
            public void onSuccessDataNull(String msg) {
            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                String msg = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
                hideLoading();
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();

            }
        });
        int type = 0;
        Map<String, Object> parmsDataMap = new HashMap<>();
        List<Map<String, Object>> updateList = new ArrayList<>();
        Map<String, Object> UPDATEMap = new HashMap<>();
        UPDATEMap.put("BILL_CODE", editNo.getText().toString().trim());
        UPDATEMap.put("BL_YUNDA", blYunda + "");
        UPDATEMap.put("TX_LOGISTIC_ID", orderCode);
        updateList.add(UPDATEMap);
        parmsDataMap.put("TAB_UNITE_ORDERS_UPT", updateList);
        String parameter = GsonTools.getGson().toJson(parmsDataMap);
        qrbillAsyncTask.setParms(parameter, String.valueOf(SQLMethEnum.saveTAB_TABLESData), type);
        Map params = new HashMap();
        qrbillAsyncTask.execute(params);
    }

    private void query() {
        CommonAbsHttpAsyncTask qrbillAsyncTask = new QrbillAsyncTask<>(new AbsHttpCallback<List<BillBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<BillBean>> result) {
                if (result.getDATABASE() != null && result.getDATABASE().size() > 0) {
                    List<BillBean> billBeanList = result.getDATABASE();
                    if (billBeanList != null && billBeanList.size() > 0) {
                        BillBean billBean = billBeanList.get(0);
                        taobaoOrder.setBlYunda(billBean.getBL_YUNDA() + "");
                        taobaoOrder.setBILL_CODE(billBean.getBILL_CODE() + "");
                        tvBillcode.setText("运单号:" + isNull(taobaoOrder.getBILL_CODE()));

                        if (isIntent == 1) {
                            intent();
                        } else {
                            rec();
                        }
                    }
                }
            }

            @Override
            public void onFail(List<ErrorBean> errors) {
                super.onFail(errors);
                String msg = ZtdDBUtils.psrseDataAccessException(errors.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                hideLoading();
            }
        });
        List<Map<String, Object>> list = new ArrayList();
        Map<String, Object> sqlMap = new HashMap<>();
        String sql = String.format("select t.bl_yunda,t.bill_code from tab_unite_orders t where t.tx_logistic_id='%s'",
                escapeSql(taobaoOrder.getTX_LOGISTIC_ID()));
        sqlMap.put("SQL", sql);
        list.add(sqlMap);

        Map<String, Object> allParmsDataMap = new HashMap<>();
        allParmsDataMap.put("DATABASE_QRY", list);
        String parameter = GsonTools.getGson().toJson(allParmsDataMap);
        qrbillAsyncTask.setParms(parameter, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        Map params = new HashMap();
        qrbillAsyncTask.execute(params);
    }

    //刷新单选控件
    private void refreshRgType() {
        if (taobaoOrder.getBlYunda().equals("0")) {
            rbType1.setEnabled(false);
            rbType2.setEnabled(false);
            rbType3.setEnabled(false);
        } else {
            rbType1.setEnabled(true);
            rbType2.setEnabled(true);
            rbType3.setEnabled(true);
        }
    }
}
