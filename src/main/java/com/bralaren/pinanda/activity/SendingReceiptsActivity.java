/*
 * Lets a user record payment for shipped waybills. A code that is typed, scanned or entered on
 * losing focus goes to a freight lookup, and the freight it returns fills a field. save then
 * stores one row with the typed amounts in the local database under a fixed scanType. The list and
 * total show the pending rows of that type (uploadResultCode 0) and are rebuilt after every
 * insert, delete, fully accepted upload and onResume. A payment button folds all pending rows into
 * one summary record: cash uploads it from here, while the other two modes pass it and the
 * displayed total to a QR screen. pieceNumber and settlementWeight are written by the async lookup
 * callback and read by save.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.SendSeceiptsAdapter;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.GetBillFeeAsyncTask;
import com.bralaren.pinanda.async.MapAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.BillFreightEntity;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ReceivablesEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：寄件管理：寄件收款
 */
public class SendingReceiptsActivity extends BaseRedScanActivity {


    /**
     * The view binder assigns these view fields directly during ButterKnife.bind in onCreate, so
     * they are null before that call and again after unbind.
     */
    TextView tvJjSiteShow;
    TextView tvBack;
    EditText etBillCode;
    ImageView ivScan;
    EditText etFreight;
    EditText etMoney;
    Button btnSave;
    ListView lvSendReceipts;
    TextView tvCount;
    Button btnXianjin;
    Button btnWeixin;
    Button btnZhifubao;
    /**
     * Supplies the URLs for both the freight lookup and the upload; it is created in onCreate,
     * before any request can start.
     */
    private RouteInterface routeInterface;

    /**
     * Every initListData call replaces this with a fresh query result and hands it to a new
     * adapter. The long press and the payment buttons read it, so its positions match what the
     * list shows.
     */
    private List<ReceivablesEntity> mList;
    private SendSeceiptsAdapter sendSeceiptsAdapter;
    /**
     * Piece count and settlement weight from the last freight lookup; save copies them into the
     * new row; they are reset when a lookup starts, so they are zero if it has not finished or failed.
     */
    private int pieceNumber;
    private double settlementWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendreceipts);
        // Binding must follow setContentView because the views are looked up in the layout that
        // call just set.
        ButterKnife.bind(this);
        routeInterface = new RouteInterface(this);
        // onResume also calls initListData, so on first start the list is loaded twice: once here
        // and once when the screen resumes.
        this.initListData();
        this.initListener();
    }

    private void initListener() {

        //List表长按点击事件
        lvSendReceipts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly; this works because the adapter was built from
                // this same list.
                ReceivablesEntity receivablesEntity = mList.get(position);
                String billCode = receivablesEntity.getBILL_CODE();
                showDeleteDialog(billCode, position);
                return false;
            }
        });

        //键盘回车事件
        etBillCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a lookup. Any other action returns false and is
                // left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //判断输入框中的内容是否为空
                    if (TextUtils.isEmpty(etBillCode.getText().toString().trim())) {
                        toast("请输入您想要搜索的地址");
                        return true;
                    } else {
                        getBillFreight(etBillCode.getText().toString().trim());
                        // toggleSoftInput flips the keyboard's current state rather than forcing
                        // it hidden.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        //切换软键盘的显示状态
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    }

                }
                return false;
            }
        });

        //EditText的焦点改变
        etBillCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus also triggers a lookup. A code submitted with the search action can
                // therefore be looked up a second time when focus moves to another field.
                if (!hasFocus) {
                    String code = etBillCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        toast("请输入单号");
                        return;
                    }
                    getBillFreight(code);
                }
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initListData() {
        // The placeholders take 0 and the scan-type string in that order, so only pending rows of
        // this screen's type are loaded.
        FindSql findSql = SqlFactory.find(ReceivablesEntity.class).where("uploadResultCode=? and scanType=?", new Object[]{0, "寄件收款"});
        mList = mDbExecutor.executeQuery(findSql);
        sendSeceiptsAdapter = new SendSeceiptsAdapter(this, mList);
        lvSendReceipts.setAdapter(sendSeceiptsAdapter);
        // Sums the received amounts of the loaded rows. For example, rows holding "10" and "2.5"
        // give 12.5; an empty list gives 0.0.
        double money = 0.0;
        for (int i = 0; i < mList.size(); i++) {
            money += Double.parseDouble(mList.get(i).getGATHERING_MONEY());
        }
        // The double is turned into text with Double.toString, so 12.5 shows as "12.5" and 10 as
        // "10.0". The payment buttons later send this exact text as the "money" extra.
        tvCount.setText(money + "");
    }

    /**
     * All six bound click listeners arrive here, and the view id selects the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.ivScan:
                zxScan();
                break;
            case R.id.btnSave:
                save();
                break;
            case R.id.btnXianjin:
                // Without this guard, upLoadEntity would return a one-element list holding an
                // unfilled record.
                if (mList == null || mList.size() <= 0) {
                    toast("无数据");
                    return;
                }
                // Cash is the only mode that uploads the summary from this screen.
                List<ReceivablesEntity> receivablesEntities = upLoadEntity("现金");
                upload(receivablesEntities);
                break;
            case R.id.btnWeixin:
                if (mList == null || mList.size() <= 0) {
                    toast("无数据");
                    return;
                }
                //显示收二维码
                List<ReceivablesEntity> entityList = upLoadEntity("微信支付");
                // For the other two modes, the summary list and the shown total go to the QR
                // screen, and nothing is uploaded here. onResume reloads the list when the user
                // comes back.
                Intent intent = new Intent(SendingReceiptsActivity.this, ShouErWeiMaActivity.class);
                // upLoadEntity returns an ArrayList, which implements Serializable, so this cast
                // succeeds.
                Serializable serializable = (Serializable) entityList;
                intent.putExtra("data", serializable);
                intent.putExtra("money", tvCount.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.btnZhifubao:

                if (mList == null || mList.size() <= 0) {
                    toast("无数据");
                    return;
                }
                //显示收二维码
                List<ReceivablesEntity> alipayList = upLoadEntity("支付宝支付");
                Intent intent2 = new Intent(SendingReceiptsActivity.this, ShouErWeiMaActivity.class);
                Serializable serializable2 = (Serializable) alipayList;
                intent2.putExtra("data", serializable2);
                intent2.putExtra("money", tvCount.getText().toString().trim());
                startActivity(intent2);
                break;
        }
    }

    /**
     * 收款
     *
     * @param list 要上传的收款汇总数据
     */
    private void upload(List<ReceivablesEntity> list) {
        // The response data is a map of strings. The callback counts the entries whose value is
        // not "1" and decides from that count whether to clear the local rows.
        AbsHttpAsyncTask task = new MapAsyncTask<>(
                new AbsHttpCallback<Map<String, String>>(this) {
                    @Override
                    public void onSuccess(JGFilter<Map<String, String>> jgFilter) {
                        //所有单号返回值均为1时清除本地记录，否则提示单号已收款
                        int num = 0;
                        // Example: data {"A":"1","B":"0"} leaves num at 1, so the local rows are
                        // kept, a message is shown and the screen closes.
                        for (Map.Entry<String, String> entry : jgFilter.getData().entrySet()) {
                            if (!entry.getValue().equals("1")) {
                                num++;
                            }
                        }
                        if (num == 0) {
                            //清除本地已上传的记录
                            updateDataToDB();
                            toast(jgFilter.getMsg());
                        } else {
                            toast("单号存在已收款");
                            finish();
                        }
                    }

                    // This override and the three after it only defer to the base callback's
                    // handling.
                    @Override
                    public void onServerError(int statusCode, String msg) {
                        super.onServerError(statusCode, msg);
                    }

                    @Override
                    public void onException(int errorCode, String msg) {
                        super.onException(errorCode, msg);
                    }

                    @Override
                    public void onBusiError(int errorCode, String msg) {
                        super.onBusiError(errorCode, msg);
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                    }

                    // A success that carries no data just shows the server's message; no local
                    // rows are cleared.
                    @Override
                    public void onSuccessDataNull(String msg) {
                        toast(msg);
                    }
                });

        // The URL must be set on the task before execute is called.
        task.setURL(routeInterface.uploadGatheringCount());

        Map<String, String> paramMap = new HashMap<String, String>();

        Gson gson = GsonTools.getGson();

        // The whole list, which here always holds one summary record, is serialized as a JSON
        // array and sent under the "rec" key.
        String json = gson.toJson(list);
        paramMap.put("rec", json);

        //执行请求网络
        task.execute(new Map[]{paramMap});
    }

    /**
     * 删除本地寄件收款记录并刷新列表
     */
    private void updateDataToDB() {
        // Deletes every stored row with this scanType, whatever its uploadResultCode. The reload
        // then shows an empty list with a total of "0.0".
        Sql sql = SqlFactory.makeSql(ReceivablesEntity.class, "delete from ReceivablesEntity where scanType=?", new Object[]{"寄件收款"});
        mDbExecutor.execute(sql);
        initListData();
    }

    /**
     * 保存
     */
    private void save() {
        // Builds the row from the current field texts. The piece count and weight come from the
        // last freight lookup.
        ReceivablesEntity receivablesEntity = new ReceivablesEntity();
        receivablesEntity.setBILL_CODE(etBillCode.getText().toString().trim());
        receivablesEntity.setRECEIVABLE_MONEY(etFreight.getText().toString().trim());
        receivablesEntity.setGATHERING_MONEY(etMoney.getText().toString().trim());
        receivablesEntity.setCOUNT_PIECE_NUMBER(pieceNumber + "");
        receivablesEntity.setCOUNT_SETTLEMENT_WEIGHT(settlementWeight + "");
        receivablesEntity.setGATHERING_DATE(JGDateUtils.convertString(System.currentTimeMillis()));
        receivablesEntity.setREGISTER_SITE(getLoginUser().getSiteName());
        receivablesEntity.setREGISTER_MAN(getLoginUser().getEmpName());
        receivablesEntity.setREGISTER_SITE_CODE(getLoginUser().getSiteCode());
        receivablesEntity.setREGISTER_DATE(JGDateUtils.convertString(System.currentTimeMillis()));
        receivablesEntity.setScanType("寄件收款");
        // check also queries the database for an existing row with the same code, so it must run
        // before the insert.
        if (check(receivablesEntity)) {
            //写入本地数据库
            boolean insert = mDbExecutor.insert(receivablesEntity);
            if (insert) {
                // Reloading first rebuilds the list and total to include the new row; the entry
                // fields are then cleared.
                this.initListData();
                cleanUi();
            } else {
                toast("插入本地数据库出错");
            }
        }

    }

    /**
     * 清空UI界面
     */
    private void cleanUi() {
        // The bill code field is not cleared, so pressing save again with the same code fails the
        // duplicate check.
        etFreight.setText("");
        etMoney.setText("");
    }

    /**
     * Merges all of mList into one record for the given payment mode. The local pieceNumber and
     * settlementWeight shadow the fields, so the totals from the last lookup are not touched.
     * Example: rows with codes A and B and piece counts "1" and "2" give BILL_CODE "A;B",
     * COUNT_PIECE_NUMBER "3" and COUNT_NUMBER "2".
     */
    private List<ReceivablesEntity> upLoadEntity(String gatheringMode) {
        ReceivablesEntity receivablesEntity = new ReceivablesEntity();
        // When the list is null or empty, the record is left unfilled but is still returned inside
        // the list.
        if (mList != null && mList.size() > 0) {
            int pieceNumber = 0;
            double settlementWeight = 0.0;
            double receivableMoney = 0.0;
            double gatheringMoney = 0.0;
            String billCode = "";
            for (int i = 0; i < mList.size(); i++) {
                ReceivablesEntity entity = mList.get(i);
                String billCodeTemp = entity.getBILL_CODE();
                if (i == 0) {
                    billCode = billCodeTemp;
                } else {
                    billCode = billCode + ";" + billCodeTemp;
                }
                // Stored values are strings, so each one is parsed before it is summed. The counts
                // and amounts are all saved as text by save.
                pieceNumber += Integer.parseInt(entity.getCOUNT_PIECE_NUMBER());
                settlementWeight += Double.parseDouble(entity.getCOUNT_SETTLEMENT_WEIGHT());
                receivableMoney += Double.parseDouble(entity.getRECEIVABLE_MONEY());
                gatheringMoney += Double.parseDouble(entity.getGATHERING_MONEY());
            }
            receivablesEntity.setBILL_CODE(billCode);
            receivablesEntity.setCOUNT_PIECE_NUMBER(pieceNumber + "");
            receivablesEntity.setCOUNT_SETTLEMENT_WEIGHT(settlementWeight + "");
            receivablesEntity.setCOUNT_NUMBER(mList.size() + "");
            receivablesEntity.setGATHERING_MODE(gatheringMode);
            // The gathering type is the same fixed string for every payment mode; only
            // GATHERING_MODE varies with the button pressed.
            receivablesEntity.setGATHERING_TYPE("收预付现金");
            receivablesEntity.setRECEIVABLE_MONEY(receivableMoney + "");
            receivablesEntity.setGATHERING_MONEY(gatheringMoney + "");
            receivablesEntity.setGATHERING_DATE(JGDateUtils.convertString(System.currentTimeMillis()));
            receivablesEntity.setREGISTER_SITE(getLoginUser().getSiteName());
            receivablesEntity.setREGISTER_MAN(getLoginUser().getEmpName());
            receivablesEntity.setREGISTER_SITE_CODE(getLoginUser().getSiteCode());
            receivablesEntity.setGATHERING_MAN(getLoginUser().getEmpName());
        }
        // The result always holds exactly one record.
        List<ReceivablesEntity> receivablesEntities = new ArrayList<>();
        receivablesEntities.add(receivablesEntity);
        return receivablesEntities;
    }

    /**
     * 检查数据
     *
     * @return 数据是否可以保存
     */
    private boolean check(ReceivablesEntity receivablesEntity) {
        //1.检查单号
        String billCode = receivablesEntity.getBILL_CODE();
        // The checks run in order, and the first failure shows its message and returns false. The
        // order is: empty code, duplicate code, empty freight, empty received amount, unparsable
        // received amount, zero freight.
        if (TextUtils.isEmpty(billCode)) {
            toast("单号不能为空");
            return false;
        } else {
            //检查单号是否存在
            FindSql findSql = SqlFactory.find(ReceivablesEntity.class).where("BILL_CODE=? and scanType=?", new Object[]{receivablesEntity.getBILL_CODE(), "寄件收款"});
            // Any stored row with the same code and scan type blocks saving, whether or not it has
            // been uploaded.
            List<ReceivablesEntity> receivablesEntities = mDbExecutor.executeQuery(findSql);
            if (receivablesEntities != null && receivablesEntities.size() > 0) {
                toast("该单号已存在");
                return false;
            }

        }
        //2.检查运费
        String receivableMoney = receivablesEntity.getRECEIVABLE_MONEY();
        // The value was trimmed in save, so an entry of only spaces counts as empty here.
        if (TextUtils.isEmpty(receivableMoney)) {
            toast("运费不能为空");
            return false;
        }

        //3.检查实收
        String gatheringMoney = receivablesEntity.getGATHERING_MONEY();
        if (TextUtils.isEmpty(gatheringMoney)) {
            toast("实收不能为空");
            return false;
        }
        try {
            // The parsed value is discarded; this call only checks that the text is a number.
            Double.parseDouble(gatheringMoney);
        } catch (NumberFormatException e) {
            toast("实收金额格式不正确");
            return false;
        }

        // This parse runs only after the empty check; non-numeric freight still throws. The
        // received amount must parse as a number.
        if (Double.parseDouble(receivableMoney) == 0.0) {
            // Reached when the freight parses to exactly zero, such as "0" or "0.00"; a small
            // value like "0.01" passes.
            toast("运费为0不能收款");
            return false;
        }
        return true;
    }

    /**
     * Empty body, so strings delivered through this callback are ignored.
     */
    @Override
    public void receiveScanStr(String str) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SCAN is the request code this screen expects back from its scanner; other codes are
        // ignored here.
        if (requestCode == SCAN) {
            if (resultCode == RESULT_OK && data != null) {
                // A code that fails checkMatchBill leaves the bill code field and the freight
                // untouched.
                String code = data.getStringExtra("Code").trim();
                if (!checkMatchBill(code)) {
                    toast("此单号不符合单号规则");
                    return;
                } else {
                    etBillCode.setText(code);
                    // A scanned code is written into the field and looked up immediately; the user
                    // does not need to press search.
                    getBillFreight(code);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list and total from the database each time the screen returns, for example
        // after the QR screen.
        initListData();
    }

    @Override
    public void scanComplete(String code) {

    }

    /**
     * 获取运费
     *
     * @param code 单号
     */
    private void getBillFreight(final String code) {
        pieceNumber = 0;
        settlementWeight = 0.0;
        // The callback runs when the response arrives. It only updates the freight field and the
        // counts when the data is present and its send site matches the user's site.
        AbsHttpAsyncTask task = new GetBillFeeAsyncTask(new AbsHttpCallback<BillFreightEntity>(this) {
            @Override
            public void onSuccess(JGFilter<BillFreightEntity> jgFilter) {
                BillFreightEntity billFreightEntity = jgFilter.getData();

                if (billFreightEntity != null) {
                    String sendSite = billFreightEntity.getSendSite();
                    // Compares the waybill's send site name with the logged-in user's site name.
                    // On a mismatch, the counts stay at the zeros set above and the freight field
                    // keeps its previous text.
                    if (sendSite.equals(getLoginUser().getSiteName())) {
                        // The freight is shown through string concatenation; save later reads this
                        // field back as RECEIVABLE_MONEY.
                        etFreight.setText(billFreightEntity.getFreight() + "");
                        pieceNumber = billFreightEntity.getPieceNumber();
                        settlementWeight = billFreightEntity.getSettlementWeight();
                    } else {
                        toast("该单不是本站寄件，不能进行寄件收款");
                    }
                }
            }

            // An empty result shows nothing, and the counts stay at zero.
            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onServerError(int statusCode, String msg) {
                super.onServerError(statusCode, msg);
            }

            @Override
            public void onException(int errorCode, String msg) {
                super.onException(errorCode, msg);
            }

            @Override
            public void onBusiError(int errorCode, String msg) {
                super.onBusiError(errorCode, msg);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });

        //设置url
        task.setURL(routeInterface.getBillFreight());
        Map<String, String> paramMap = new HashMap<String, String>();
        // The request carries a single billCode parameter.
        paramMap.put("billCode", code);

        //执行请求网络
        task.execute(new Map[]{paramMap});
    }

    /**
     * dialog弹出框
     *
     * @param waybill  要删除的单号
     * @param position 列表中的位置
     */
    private void showDeleteDialog(final String waybill, final int position) {
        // The dialog is shown before its buttons get listeners; this works because clicks are only
        // delivered once the user taps.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));

        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btnOK = (Button) view.findViewById(R.id.btn_delok);
        Button btnCancel = (Button) view.findViewById(R.id.btn_delcancle);

        dialog.setView(view);
        dialog.show();


        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes every stored row with this code and scan type, uploaded or not. The row
                // is chosen by code, not by list position.
                WhereSql whereSql = SqlFactory.delete(ReceivablesEntity.class).where("BILL_CODE", "=", waybill)
                        .and("scanType","=","寄件收款");
                // The delete runs first, then the dialog closes, then initListData rebuilds the
                // list and total without the removed row.
                mDbExecutor.execute(whereSql);
                dialog.dismiss();
                //删除完了更新UI
                initListData();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
