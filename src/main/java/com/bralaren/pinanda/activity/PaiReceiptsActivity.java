/*
 * Lets a user enter a waybill code, fetch its freight data from the server, save one collection
 * record per bill to the local database, and later send all saved records as one batch. Typing a
 * code and pressing search, leaving the code field, or returning from a scan each start
 * getBillFreight; its success fills the amount fields plus the piece and weight values that save()
 * needs. save() validates the input, builds a ReceivablesEntity and inserts it, then initListData
 * reloads the pending records with the same scan type into the list and the total. The three
 * payment buttons fold those rows through upLoadEntity into at most two summary entities, which
 * are either uploaded here or passed with the total to ShouErWeiMaActivity.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.PaiReceiptsAdapter;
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
 * The widget fields are package-private so PaiReceiptsActivity$$ViewBinder can assign them during
 * onCreate; they are null before that.
 */
public class PaiReceiptsActivity extends BaseRedScanActivity {
    TextView tvJjSiteShow;
    TextView tvBack;
    EditText etBillCode;
    ImageView ivScan;
    EditText etDaofu;
    EditText etDaishou;
    EditText etDaofuMoney;
    EditText etDaishouMoney;
    EditText etCountMoney;
    Button btnSave;
    ListView lvPaiReceipts;
    TextView tvCount;
    Button btnXianjin;
    Button btnWeixin;
    Button btnZhifubao;
    private PaiReceiptsAdapter paiReceiptsAdapter; // 派件收款自己定义的适配器
    /**
     * Holds the rows last read by initListData. ListView positions index straight into it, and the
     * payment buttons and upLoadEntity read it, so it is reloaded after every insert and delete to
     * keep those positions in line.
     */
    private List<ReceivablesEntity> mList;
    private RouteInterface routeInterface;
    /**
     * Filled only by a successful freight lookup. When nothing has been fetched yet, save() refuses
     * the entry.
     */
    private Double settlementWeight;
    /**
     * Set together with settlementWeight only by a same-site freight lookup and never reset in
     * this class, so save() uses whatever the latest lookup stored.
     */
    private Integer pieceNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paireceipts);
        // Binding must come before initListener and initListData, because both dereference the
        // bound fields.
        ButterKnife.bind(this);
        routeInterface = new RouteInterface(this);
        initListener();
        // onResume calls initListData again, so on first start the list is read twice.
        initListData();
    }

    private void initListData() {
        FindSql findSql = SqlFactory.find(ReceivablesEntity.class);
        // Matches rows with uploadResultCode 0 and the same scan-type tag that save() writes; rows
        // with any other scanType are not shown.
        findSql = findSql.where("uploadResultCode=? and scanType=?",0,"派件收款");
        mList = mDbExecutor.executeQuery(findSql);
        // A new adapter is built on every call, around the freshly queried list, instead of
        // updating the old one.
        paiReceiptsAdapter = new PaiReceiptsAdapter(this, mList);
        lvPaiReceipts.setAdapter(paiReceiptsAdapter);

        // Sums GATHERING_MONEY, which save() stores as the text of a double. For example, rows
        // "10.0" and "5.5" give "15.5", and an empty list shows "0.0".
        Double count = 0.0;
        for (int i = 0; i < mList.size(); i++) {
            count = count + Double.parseDouble(mList.get(i).getGATHERING_MONEY());
        }
        tvCount.setText(count + "");
    }

    private void initListener() {
        // Both collected-amount fields recompute etCountMoney on every edit, including edits made
        // through setText in getBillFreight and cleanUi.
        etDaofuMoney.addTextChangedListener(new TextWatcher() {
            // 到付实收
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                setCountMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etDaishouMoney.addTextChangedListener(new TextWatcher() {
            // 代收实收
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                setCountMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lvPaiReceipts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position can index mList directly because the adapter was built on this same
                // list.
                ReceivablesEntity receivablesEntity = mList.get(position);
                showDeleteDialog(receivablesEntity.getBILL_CODE(), position);
                return false;
            }
        });
        etBillCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning true consumes it; any other action
                // returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etBillCode.getText().toString().trim())) {
                        toast("请输入您想要搜索的地址");
                        return true;
                    }
                    getBillFreight(etBillCode.getText().toString().trim());
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard's visibility after the lookup has been started.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        // A lookup runs both on the search action and on focus loss, so each of them can send its
        // own request for the same code.
        etBillCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String billCode = etBillCode.getText().toString().trim();
                    if (TextUtils.isEmpty(billCode)) {
                        toast("请输入单号");
                    } else {
                        getBillFreight(billCode);
                    }

                }
            }
        });
    }

    private void showDeleteDialog(final String billCode, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view1 = View.inflate(this, R.layout.dialog_delte_lvitem, null);
        Button btnDelok = (Button) view1.findViewById(R.id.btn_delok);
        Button btnDelcancle = (Button) view1.findViewById(R.id.btn_delcancle);
        dialog.setView(view1);
        dialog.show();
        // 给确认按钮设置点击事件
        btnDelok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Deletes by bill code and scan type. check() stops the same pair from being saved
                // twice here, so this matches the long-pressed row.
                WhereSql whereSql = SqlFactory.delete(ReceivablesEntity.class).
                        where("BILL_CODE", "=", billCode).and("scanType", "=", "派件收款");
                mDbExecutor.execute(whereSql);
                dialog.dismiss();
                // Reloading rebuilds mList and the total, so later positions and the upload batch
                // no longer include the deleted row.
                initListData();
            }
        });
        // 给取消按钮设置点击事件
        btnDelcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The total is filled only when both collected amounts are present; otherwise it is cleared.
     * Input that is not a number clears it as well. For example, 10 and 5.5 give
     * "15.5".
     */
    private void setCountMoney() {
        if (TextUtils.isEmpty(etDaofuMoney.getText().toString().trim())
                || TextUtils.isEmpty(etDaishouMoney.getText().toString().trim())) {
            etCountMoney.setText("");
        } else {
            try {
                double f = Double.parseDouble(etDaofuMoney.getText().toString().trim());
                double d = Double.parseDouble(etDaishouMoney.getText().toString().trim());
                etCountMoney.setText((f + d) + "");
            } catch (NumberFormatException e) {
                etCountMoney.setText("");
            }
        }

    }


    /**
     * One handler for all six clicks bound by the view binder. The three payment branches share
     * the guard that mList holds at least one row.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivScan:
                zxScan();
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.btnSave:
                save();
                break;
            case R.id.btnXianjin:
                if (mList == null || mList.size() <= 0) {
                    toast("无数据");
                    return;
                }
                List<ReceivablesEntity> receivablesEntities = upLoadEntity("现金");
                // Only cash mode calls upload here. The other two modes build the same batch and
                // pass it, with the total, to ShouErWeiMaActivity instead.
                upload(receivablesEntities);
                break;
            case R.id.btnWeixin:
                if (mList == null || mList.size() <= 0) {
                    toast("无数据");
                    return;
                }
                List<ReceivablesEntity> receivablesEntities1 = upLoadEntity("微信支付");
                Intent intent1 = new Intent(this, ShouErWeiMaActivity.class);
                // The cast works because upLoadEntity returns an ArrayList. The money extra is
                // tvCount's text, the sum of GATHERING_MONEY over every loaded row.
                intent1.putExtra("data", (Serializable) receivablesEntities1);
                intent1.putExtra("money", tvCount.getText().toString().trim());
                startActivity(intent1);
                break;
            case R.id.btnZhifubao:
                if (mList == null || mList.size() <= 0) {
                    toast("无数据");
                    return;
                }
                List<ReceivablesEntity> receivablesEntities2 = upLoadEntity("支付宝支付");
                Intent intent2 = new Intent(this, ShouErWeiMaActivity.class);
                intent2.putExtra("data", (Serializable) receivablesEntities2);
                intent2.putExtra("money", tvCount.getText().toString().trim());
                startActivity(intent2);
                break;
        }
    }

    /**
     * Sends the batch as JSON under the key "rec" and reads back a map with one result value per
     * entry. Local rows are deleted only when every value equals "1".
     */
    private void upload(List<ReceivablesEntity> list) {
        AbsHttpAsyncTask<Map<String, String>> mapAsyncTask = new MapAsyncTask<>(new AbsHttpCallback<Map<String, String>>(this) {
            @Override
            public void onSuccess(JGFilter<Map<String, String>> result) {
                int count = 0;
                for (Map.Entry<String, String> mapEntry : result.getData().entrySet()) {
                    if (!mapEntry.getValue().equals("1")) count++;
                }
                // For example, a reply of {A:"1", B:"0"} gives a count of 1, so nothing is
                // deleted.
                if (count == 0) {
                    updateDataToDB();
                    toast(result.getMsg());
                } else {
                    toast("单号存在已收款");
                    // When any value is not "1", the screen closes without deleting anything, so
                    // the saved rows appear again the next time it opens.
                    finish();
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {
                toast(msg);
            }

            // These overrides and the ones below only delegate to the AbsHttpCallback defaults.
            @Override
            public void onServerError(int errorNo, String errorMsg) {
                super.onServerError(errorNo, errorMsg);
            }

            @Override
            public void onException(int errorNo, String errorMsg) {
                super.onException(errorNo, errorMsg);
            }

            @Override
            public void onBusiError(int errorNo, String errorMsg) {
                super.onBusiError(errorNo, errorMsg);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }
        });
        mapAsyncTask.setURL(routeInterface.uploadGatheringCount());
        Map<String, String> map = new HashMap<>();
        map.put("rec", GsonTools.getGson().toJson(list));
        mapAsyncTask.execute(map);
    }

    private void updateDataToDB() {
        // Removes every row with this scan type, not only those with uploadResultCode 0 that
        // initListData shows, then reloads so the list and the total drop to empty.
        Sql deleteAll = SqlFactory.makeSql(ReceivablesEntity.class, "delete from ReceivablesEntity where scanType=?", new Object[]{"派件收款"});
        mDbExecutor.execute(deleteAll);
        initListData();
    }

    /**
     * 保存本地数据库
     */
    private void save() {
        // The checks run in a fixed order and stop at the first failure with a toast: receivable
        // amounts present, collected amounts present, each collected amount allowed by its
        // receivable, a nonzero collected total, a finished freight lookup, and finally check().
        ReceivablesEntity data = new ReceivablesEntity();
        data.setBILL_CODE(etBillCode.getText().toString().trim());
        // Both receivable fields must be filled before they are parsed.
        if (TextUtils.isEmpty(etDaofu.getText().toString().trim())
                || TextUtils.isEmpty(etDaishou.getText().toString().trim())) {
            toast("应收金额不能为空！");
            return;
        }
        double d = Double.parseDouble(etDaofu.getText().toString().trim());
        double f = Double.parseDouble(etDaishou.getText().toString().trim());
        // Values are kept as text of doubles. For example, etDaofu "12" and etDaishou "30" store
        // RECEIVABLE_MONEY "42.0", DAOFU "12.0" and DAISHOU "30.0".
        data.setRECEIVABLE_MONEY((f + d) + "");
        data.setDAOFU(d + "");
        data.setDAISHOU(f + "");
        double d1, f1;
        String s = etDaofuMoney.getText().toString().trim();
        String s1 = etDaishouMoney.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            toast("实收到付不能为空！");
            return;
        } else {
            if (TextUtils.isEmpty(s1)) {
                toast("实收代收不能为空！");
                return;
            } else {
                d1 = Double.parseDouble(s);
                f1 = Double.parseDouble(s1);
                // A collected amount may be nonzero only when its receivable is nonzero.
                // Receivables 0 and 30 with collected amounts 5 and 30 are refused here.
                if (d == 0 && d1 != 0) {
                    toast("到付金额需大于0才可实收到付");
                    return;
                }
                if (f == 0 && f1 != 0) {
                    toast("代收货款需大于0才可实收贷款");
                    return;
                }
                // At least one collected amount must be nonzero. Receivables 12 and 30 with
                // collected 0 and 0 are refused, while collected 0 and 30 pass.
                if (d1 == 0 && f1 == 0) {
                    toast("实收金额不能为0");
                    return;
                }
                // Their sum is what initListData adds into tvCount; collected 0 and 30 give
                // "30.0".
                data.setGATHERING_MONEY((d1 + f1) + "");
                data.setDAOFU_MONEY(d1 + "");
                data.setDAISHOU_MONEY(f1 + "");
            }
        }
        // This check comes after the amount checks, so amount errors are reported first even when
        // no lookup has run.
        if (pieceNumber == null || settlementWeight == null) {
            toast("请先查询单号运费");
            return;
        }
        data.setCOUNT_PIECE_NUMBER(pieceNumber + "");
        data.setCOUNT_SETTLEMENT_WEIGHT(settlementWeight + "");
        data.setGATHERING_DATE(JGDateUtils.convertString(System.currentTimeMillis()));
        data.setREGISTER_SITE(getLoginUser().getSiteName());                        //登记收款网点
        data.setREGISTER_MAN(getLoginUser().getEmpName());                        //登记人
        data.setREGISTER_SITE_CODE(getLoginUser().getSiteCode());                //登记收款网点编码
        data.setREGISTER_DATE(JGDateUtils.convertString(System.currentTimeMillis()));
        // initListData, check, the delete dialog and updateDataToDB all filter on this tag, so a
        // change to it must be made in all of them together.
        data.setScanType("派件收款");

        if (check(data)) {
            boolean insert = mDbExecutor.insert(data);
            if (insert) {
                initListData();
                // cleanUi clears the four amount fields but keeps the bill code and the piece and
                // weight values from the last lookup.
                cleanUi();
            } else {
                toast("插入本地数据库出错");
            }
        }
    }

    private void cleanUi() {
        etDaofu.setText("");
        etDaishou.setText("");
        etDaishouMoney.setText("");
        etDaofuMoney.setText("");
    }

    /**
     * 保存数据前的检查
     */
    private boolean check(ReceivablesEntity data) {
        if (TextUtils.isEmpty(data.getBILL_CODE())) {
            toast("单号不能为空");
            return false;
        }
        // A row counts as a duplicate only if it has both the same code and this scan type, so the
        // same bill stored under another scanType does not block saving.
        FindSql findSql = SqlFactory.find(ReceivablesEntity.class).where("BILL_CODE=? and scanType=?", new Object[]{data.getBILL_CODE(), "派件收款"});
        List<ReceivablesEntity> receivablesEntities = mDbExecutor.executeQuery(findSql);
        if (receivablesEntities != null && receivablesEntities.size() > 0) {
            toast("该单号已存在");
            return false;
        }
        if (TextUtils.isEmpty(data.getGATHERING_MONEY())) {
            toast("合计不能为空");
            return false;
        }
        return true;
    }

    /**
     * Folds every row of mList into at most two summaries: one for rows with a nonzero DAOFU_MONEY
     * and one for rows with a nonzero DAISHOU_MONEY, so a row with both feeds both. Each summary
     * joins the bill codes, counts its rows, sums pieces, weight, receivable and collected money,
     * and stores code as GATHERING_MODE.
     */
    private List<ReceivablesEntity> upLoadEntity(String code) {
        List<ReceivablesEntity> list = new ArrayList<>();
        final ReceivablesEntity daofu = new ReceivablesEntity();   //到付
        final ReceivablesEntity daishou = new ReceivablesEntity(); //代收
        if (mList != null && mList.size() > 0) {
            String daofuCode = "", daishouCode = "";
            int daofuTiao = 0, daofuPieces = 0, daishouTiao = 0, daishouPieces = 0;
            double daofuWeight = 0.0, daishouWeight = 0.0;
            double daofus = 0.0, daofum = 0.0, daishous = 0.0, daishoum = 0.0;
            // For example, row A (DAOFU_MONEY 10, DAISHOU_MONEY 0) and row B (5, 20) give a daofu
            // summary with codes "A;B", COUNT_NUMBER "2" and GATHERING_MONEY "15.0", and a daishou
            // summary with "B", "1" and "20.0".
            for (int i = 0; i < mList.size(); i++) {
                ReceivablesEntity receivablesEntity = mList.get(i);
                double daofumoney = Double.parseDouble(receivablesEntity.getDAOFU_MONEY());
                double daishoumoney = Double.parseDouble(receivablesEntity.getDAISHOU_MONEY());
                if (daofumoney != 0) {
                    // Each code is added with a leading ";", which substring(1) strips later; for
                    // example, ";A;B" becomes "A;B".
                    daofuCode = daofuCode + ";" + receivablesEntity.getBILL_CODE();
                    daofuPieces = daofuPieces + Integer.parseInt(receivablesEntity.getCOUNT_PIECE_NUMBER());
                    daofuWeight = daofuWeight + Double.parseDouble(receivablesEntity.getCOUNT_SETTLEMENT_WEIGHT());
                    daofus = daofus + Double.parseDouble(receivablesEntity.getDAOFU());
                    daofum = daofum + Double.parseDouble(receivablesEntity.getDAOFU_MONEY());
                    daofuTiao++;
                }
                if (daishoumoney != 0) {
                    daishouCode = daishouCode + ";" + receivablesEntity.getBILL_CODE();
                    daishouPieces = daishouPieces + Integer.parseInt(receivablesEntity.getCOUNT_PIECE_NUMBER());
                    daishouWeight = daishouWeight + Double.parseDouble(receivablesEntity.getCOUNT_SETTLEMENT_WEIGHT());
                    daishous = daishous + Double.parseDouble(receivablesEntity.getDAISHOU());
                    daishoum = daishoum + Double.parseDouble(receivablesEntity.getDAISHOU_MONEY());
                    daishouTiao++;
                }
            }
            // The two summaries carry the fixed ids 1 and 2. A summary is only added when at least
            // one row fed it, so an empty list returns an empty batch.
            if (daofuTiao > 0) {
                daofu.setId(1);
                daofu.setGATHERING_TYPE("到付款");
                daofu.setBILL_CODE(daofuCode.substring(1));
                daofu.setCOUNT_PIECE_NUMBER(daofuPieces + "");
                daofu.setCOUNT_SETTLEMENT_WEIGHT(daofuWeight + "");
                daofu.setCOUNT_NUMBER(daofuTiao + "");
                daofu.setGATHERING_MODE(code);
                daofu.setRECEIVABLE_MONEY(daofus + "");
                daofu.setGATHERING_MONEY(daofum + "");
                daofu.setGATHERING_DATE(JGDateUtils.convertString(System.currentTimeMillis()));
                daofu.setREGISTER_SITE(getLoginUser().getSiteName());                        //登记收款网点
                daofu.setREGISTER_MAN(getLoginUser().getEmpName());                        //登记人
                daofu.setREGISTER_SITE_CODE(getLoginUser().getSiteCode());                //登记收款网点编码
                daofu.setGATHERING_MAN(getLoginUser().getEmpName());                        //收款人
            }
            if (daishouTiao > 0) {
                daishou.setId(2);
                daishou.setGATHERING_TYPE("代收货款");
                daishou.setBILL_CODE(daishouCode.substring(1));
                daishou.setCOUNT_PIECE_NUMBER(daishouPieces + "");
                daishou.setCOUNT_SETTLEMENT_WEIGHT(daishouWeight + "");
                daishou.setCOUNT_NUMBER(daishouTiao + "");
                daishou.setGATHERING_MODE(code);
                daishou.setRECEIVABLE_MONEY(daishous + "");
                daishou.setGATHERING_MONEY(daishoum + "");
                daishou.setGATHERING_DATE(JGDateUtils.convertString(System.currentTimeMillis()));
                daishou.setREGISTER_SITE(getLoginUser().getSiteName());                        //登记收款网点
                daishou.setREGISTER_MAN(getLoginUser().getEmpName());                        //登记人
                daishou.setREGISTER_SITE_CODE(getLoginUser().getSiteCode());                //登记收款网点编码
                daishou.setGATHERING_MAN(getLoginUser().getEmpName());                        //收款人
            }
            // When both summaries exist, the daofu one comes first in the list.
            if (daishouTiao > 0 && daofuTiao > 0) {
                list.add(daofu);
                list.add(daishou);
            } else {
                if (daishouTiao > 0 && daofuTiao == 0) {
                    list.add(daishou);
                } else if (daishouTiao == 0 && daofuTiao > 0) {
                    list.add(daofu);
                }
            }

        } else
            return list;
        return list;
    }

    /**
     * Both scanner callbacks are empty overrides; codes come in through the text field or through
     * onActivityResult.
     */
    @Override
    public void receiveScanStr(String s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN && resultCode == Activity.RESULT_OK
                && null != data) {
            // The scan result must carry a "Code" extra. The code has to pass checkMatchBill
            // before it is shown and looked up.
            final String barcode = data.getStringExtra("Code").trim();
            // 检测是否有效
            if (!checkMatchBill(barcode)) {
                toast("此单号不符合单号规则");
                return;
            }
            etBillCode.setText(barcode);
            getBillFreight(barcode);
        }
    }

    /**
     * Posts billCode to the freight URL. On success with a matching dispatch site, it fills both
     * receivable fields and both collected fields with the fetched amounts and stores the pieces
     * and weight for save(). A different site only shows a toast. Null data and onSuccessDataNull
     * do nothing, so earlier values stay in place.
     */
    private void getBillFreight(String billCode) {
        AbsHttpAsyncTask<BillFreightEntity> mapAsyncTask = new GetBillFeeAsyncTask<>(new AbsHttpCallback<BillFreightEntity>(this) {
            @Override
            public void onSuccess(JGFilter<BillFreightEntity> result) {
                BillFreightEntity data = result.getData();
                if (data != null) {
                    // Compares the bill's dispatch site with the login user's site name; only
                    // bills dispatched from this site are taken.
                    if (data.getDispatchSite().equals(getLoginUser().getSiteName())) {
                        etDaishou.setText(data.getGoodsPayment() + "");
                        etDaofu.setText(data.getTopayment() + "");
                        // Setting the collected fields fires their watchers, so etCountMoney is
                        // recomputed from the fetched amounts.
                        etDaishouMoney.setText(data.getGoodsPayment() + "");
                        etDaofuMoney.setText(data.getTopayment() + "");
                        pieceNumber = data.getPieceNumber();
                        settlementWeight = data.getSettlementWeight();
                    } else {
                        toast("该单不是本站派件，不能进行派件收款");
                    }
                }

            }

            @Override
            public void onServerError(int errorNo, String errorMsg) {
                super.onServerError(errorNo, errorMsg);
            }

            @Override
            public void onException(int errorNo, String errorMsg) {
                super.onException(errorNo, errorMsg);
            }

            @Override
            public void onBusiError(int errorNo, String errorMsg) {
                super.onBusiError(errorNo, errorMsg);
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
            }

            @Override
            public void onSuccessDataNull(String msg) {
            }
        });
        mapAsyncTask.setURL(routeInterface.getBillFreight());
        Map<String, String> map = new HashMap<>();
        map.put("billCode", billCode);
        mapAsyncTask.execute(map);
    }


    @Override
    public void scanComplete(String barCode) {

    }

    @Override
    protected void onResume() {
        // Reloading here picks up database changes made while another screen was in front.
        super.onResume();
        initListData();
    }
}
