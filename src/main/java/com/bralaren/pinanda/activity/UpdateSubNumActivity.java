/*
 * Lets a pickup employee add pieces to an existing bill and records the extra sub bill codes.
 * onCreate reads the bill code from the intent, and searchBillCode loads that bill into mBillBean,
 * matching only rows whose pickup employee is the logged-in user. Pressing update checks the
 * entered count and builds two things: the full sub code string and a list holding only the new
 * sub codes. checkSubBillCodeNum then asks the server for the site's remaining sub code quota, and
 * only if it suffices does updateBill write the new piece count, sub codes and any added weight.
 * After a successful write, the new sub codes and the bill code go back to the caller with result
 * code 2000 and the screen closes.
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QrProCityCountyAsyncTask;
import com.bralaren.pinanda.async.QrbillAsyncTask;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.SubReprintBean;
import com.bralaren.pinanda.entity.TabAreaDataBean;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改子单数量
 */
public class UpdateSubNumActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_billcode;
    private TextView tv_now_num;
    private EditText et_num;
    private EditText et_weight;

    private Button btn_back;
    private Button btn_update;
    /**
     * Shared by searchBillCode and updateBill; checkSubBillCodeNum uses showLoading and
     * hideLoading instead.
     */
    private ProgressDialog progressDialog;
    
    /**
     * Bill row loaded by searchBillCode. It stays null until that query returns a row, which is
     * why the update click checks it before use.
     */
    private BillBean mBillBean;
    private String billCode;
    /**
     * Intent extra key under which the caller passes the bill code to load; it is read once in
     * onCreate.
     */
    public static String BILL_CODE = "bill_code";

    /**
     * Only the sub codes added by the current update. It is filled on the update click and sent
     * back to the caller from updateBill's success callback.
     */
    private List<SubReprintBean> elcSubBillAddList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_sub_num);
        
        billCode = getIntent().getStringExtra(BILL_CODE);

        tv_billcode = (TextView) findViewById(R.id.tv_billcode);
        tv_now_num = (TextView) findViewById(R.id.tv_now_num);

        et_num = (EditText) findViewById(R.id.et_num);
        et_weight = (EditText) findViewById(R.id.et_weight);

        // The weight field allows at most two decimal places and turns a leading dot into 0., as
        // done in lengthFilter.
        et_weight.setFilters(new InputFilter[]{lengthFilter});

        btn_update = (Button) findViewById(R.id.btn_update);
        btn_back = (Button) findViewById(R.id.btn_back);

        btn_back.setOnClickListener(this);
        btn_update.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);

        // Loading starts at once. The labels stay empty until the query returns, and an empty
        // result closes the screen.
        searchBillCode();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Checks run in this order: empty count, then a count of 1000 or more, then whether
            // the bill was loaded. Each failure shows a toast and stops.
            case R.id.btn_update:
                if (TextUtils.isEmpty(et_num.getText().toString())) {
                    toast("请输入件数");
                    return;
                }

                int mAddNumber = Integer.parseInt(et_num.getText().toString());

                // The limit is inclusive, so 999 passes and 1000 is refused.
                if (1000 <= mAddNumber) {
                    toast("输入件数不可大于等于1000");
                    return;
                }

                if (mBillBean == null) {
                    toast("未查询到数据");
                    return;
                }

                int mNowNum = mBillBean.getPIECE_NUMBER();//累计件数

                int mTotalNum = mAddNumber + mNowNum;//总的需要分配的子单号数量

                // For example, a bill with 3 pieces and 2 added gives a total of 5. Sub codes 1 to
                // 4 are built, and 3 and 4 are the new ones.
                String elcSubBill = getElcSubBill(mBillBean.getBILL_CODE(), mTotalNum);

                elcSubBillAddList = getElcSubBillAddList(mBillBean.getBILL_CODE(), mTotalNum, mNowNum);

                //判断子单号段剩余余额（数量）控制
                checkSubBillCodeNum(mAddNumber, elcSubBill, mTotalNum);
                break;
        }
    }

    /**
     * 判断子单号段剩余余额（数量）控制
     */
    private void checkSubBillCodeNum(int number, String subcodeData, int mTotalNum) {
        // Compares the added piece count, not the total, with the quota returned by
        // F_get_ELECTRONIC_LIMIT for the user's site and superior finance center. Only when the
        // quota suffices are mTotalNum and the full sub code string handed to updateBill. Example:
        // with 5 left, adding 5 proceeds and adding 6 shows the shortage toast.
        showLoading("查询子单号段余额");

        CommonAbsHttpAsyncTask<List<TabAreaDataBean>> mSiteRecordHttpAsyncTask
                = new QrProCityCountyAsyncTask<List<TabAreaDataBean>>(new AbsHttpCallback<List<TabAreaDataBean>>(this) {

            @Override
            public void onSuccess(JGFilter<List<TabAreaDataBean>> data) {
                List<TabAreaDataBean> database = data.getDATABASE();
                if (database != null && database.size() > 0) {
                    //从表接口进行的数量比较
                    TabAreaDataBean mTabSite = database.get(0);
                    int siteCodeSubNum = mTabSite.getBILL_CODE_SUB_NUM();

                    if (number > siteCodeSubNum) {
                        toast("您所登录的"+getCurrentUser().getSiteName()+"网点剩余子单号段不足，请申购后打印");
                    } else {
                        updateBill(mTotalNum, subcodeData);
                    }

                } else {
                    toast("未查询到该网点子单号段数据！");
                }

            }

            @Override
            public void onSuccessDataNull(String info) {
            }

            @Override
            public void onFail(List<ErrorBean> errorBean) {
                super.onFail(errorBean);
                // Only the first error's message is shown, as extracted by ZtdDBUtils; an empty
                // message shows nothing.
                String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBean.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMessage)) {
                    toast(errorMessage);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                // Hides the loading indicator shown at the start of checkSubBillCodeNum once the
                // request ends.
                hideLoading();
            }
        });

        List<Map<String, Object>> parameterList = new ArrayList<>();
        Map<String, Object> parameterMap = new HashMap<>();
        // Both user values pass through escapeSqlLiteral because they are spliced inside quoted
        // literals in the SQL text.
        parameterMap.put("SQL", "SELECT F_get_ELECTRONIC_LIMIT (" + "'" + escapeSqlLiteral(getCurrentUser().getSiteCode()) + "'" + ",'" + escapeSqlLiteral(getCurrentUser().getSuperiorFinanceCenterCode()) + "',1) as BILL_CODE_SUB_NUM FROM dual");
        parameterList.add(parameterMap);

        Map<String, Object> wrapperMap = new HashMap<String, Object>();
        wrapperMap.put("DATABASE_QRY", parameterList);

        String jsonContent = GsonTools.getGson().toJson(wrapperMap);
        mSiteRecordHttpAsyncTask.setParms(jsonContent, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 1);

        mSiteRecordHttpAsyncTask.execute(new HashMap<String, String>());
    }


    /**
     * Builds the semicolon-separated string of all sub codes for a bill with mTotalNum pieces. It
     * uses sub numbers 1 to mTotalNum - 1, each being the bill code followed by
     * CommonUtils.frontCompWithZore(n, 3). The string opens with ';', and since i never reaches
     * size inside the loop, every entry is also followed by ';'. With mTotalNum 3 it holds entries
     * for 1 and 2; with mTotalNum 1 it is just ';'.
     */
    private String getElcSubBill(String electricSubBillCode, int mTotalNum) {
        // When checkJymInHead matches, the first three characters are dropped before the sub codes
        // are built. getElcSubBillAddList does the same, so both use the same base.
        if (checkJymInHead(electricSubBillCode)) {
            electricSubBillCode = electricSubBillCode.substring(3);
        }

        int size = mTotalNum - 1;

        StringBuffer sb = new StringBuffer();
        sb.append(";");

        for (int i = 0; i < size; i++) {
            sb.append(electricSubBillCode + CommonUtils.frontCompWithZore(i + 1, 3));
            if (i != size)
                sb.append(";");
        }

        Log.e("info", "getElcSubBill: " + sb.toString());

        return sb.toString();

    }

    /**
     * Builds only the sub codes added by this update. The loop starts at mNowNum - 1, so numbers
     * run from mNowNum to mTotalNum - 1, giving mTotalNum - mNowNum entries, the added count.
     * Example: mNowNum 3 and mTotalNum 5 give numbers 3 and 4, while getElcSubBill lists 1 to 4.
     */
    private List<SubReprintBean> getElcSubBillAddList(String electricSubBillCode, int mTotalNum, int mNowNum) {
        List<SubReprintBean> selectedList = new ArrayList<>();

        if (checkJymInHead(electricSubBillCode)) {
            electricSubBillCode = electricSubBillCode.substring(3);
        }

        int size = mTotalNum - 1;

        for (int i = mNowNum - 1; i < size; i++) {
            String bill = electricSubBillCode + CommonUtils.frontCompWithZore(i + 1, 3);
            SubReprintBean subReprintBean = new SubReprintBean(i + 1, bill);
            selectedList.add(subReprintBean);
        }

        Log.e("info", "selectedList: " + selectedList.toString());

        return selectedList;
    }

    /**
     * Writes the bill back through saveTAB_TABLESData under TAB_BILL_UPT, resending the loaded
     * bill's fields. PIECE_NUMBER becomes mTotalNum, BILL_CODE_SUB becomes the full sub code
     * string, and the modifier fields come from the current user; BILL_CODE identifies the row.
     */
    private void updateBill(int mTotalNum, String subcodeData) {

        progressDialog.setMessage("加载中...");
        progressDialog.show();

        CommonAbsHttpAsyncTask<List<BillBean>> querySubBillHttpAsyncTask
                = new QrbillAsyncTask<List<BillBean>>(new AbsHttpCallback<List<BillBean>>(UpdateSubNumActivity.this) {

            @Override
            public void onSuccess(JGFilter<List<BillBean>> data) {
                toast("上传成功");
                Intent intent=new Intent();

                // The caller receives only the new sub codes and the bill code under these keys.
                // The list was built as an ArrayList, so the cast to Serializable holds for the
                // list itself.
                intent.putExtra("elcSubBillAddList", (Serializable)elcSubBillAddList);//增加的子单号的数据
                intent.putExtra("mAddSubBillCode", mBillBean.getBILL_CODE());//要更新的单号
                setResult(2000,intent);
                finish();

            }

            @Override
            public void onSuccessDataNull(String info) {
            }

            @Override
            public void onFail(List<ErrorBean> errorBean) {
                super.onFail(errorBean);
                String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBean.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMessage)) {
                    toast(errorMessage);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });


        List<Map<String, Object>> parameterList = new ArrayList<>();
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("DESTINATION_CODE", mBillBean.getDESTINATION_CODE());
        parameterMap.put("DESTINATION", mBillBean.getDESTINATION());
        // This is the loaded settlement weight; it is replaced below when extra weight is entered.
        parameterMap.put("SETTLEMENT_WEIGHT", "" + mBillBean.getSETTLEMENT_WEIGHT());
        parameterMap.put("CUSTOMER_WEIGHT", mBillBean.getCUSTOMER_WEIGHT() + "");
        parameterMap.put("PIECE_NUMBER", mTotalNum+"");
        parameterMap.put("BILL_CODE_SUB", subcodeData);

        parameterMap.put("PAYMENT_TYPE", mBillBean.getPAYMENT_TYPE() + "");//付款方式
        parameterMap.put("GOODS_PAYMENT", mBillBean.getGOODS_PAYMENT() + "");//货款
        parameterMap.put("FREIGHT", mBillBean.getFREIGHT() + "");//运费
        parameterMap.put("GOODS_NAME", mBillBean.getGOODS_NAME() + "");//货物名称
        parameterMap.put("R_BILLCODE", mBillBean.getR_BILLCODE() + "");//贵司单号

        parameterMap.put("SEND_MAN", mBillBean.getSEND_MAN() + "");
        parameterMap.put("SEND_MAN_PHONE", mBillBean.getSEND_MAN_PHONE() + "");
        parameterMap.put("SEND_MAN_COMPANY", mBillBean.getSEND_MAN_COMPANY() + "");
        parameterMap.put("SEND_MAN_ADDRESS", mBillBean.getSEND_MAN_ADDRESS() + "");

        parameterMap.put("ACCEPT_MAN", mBillBean.getACCEPT_MAN() + "");
        parameterMap.put("ACCEPT_MAN_PHONE", mBillBean.getACCEPT_MAN_PHONE() + "");
        parameterMap.put("ACCEPT_MAN_COMPANY", mBillBean.getACCEPT_MAN_COMPANY() + "");
        parameterMap.put("ACCEPT_MAN_ADDRESS", mBillBean.getACCEPT_MAN_ADDRESS() + "");

        // Entered weight is added to the loaded settlement weight, and the sum is sent as bill,
        // fee and settlement weight. With the field blank, BILL_WEIGHT and FEE_WEIGHT are not sent
        // at all. Example: 2.5 loaded plus 1.25 entered sends 3.75 for all three.
        if (!et_weight.getText().toString().trim().equals("")){
            double add_weight = mBillBean.getSETTLEMENT_WEIGHT() + Double.parseDouble(et_weight.getText().toString().trim());
            parameterMap.put("BILL_WEIGHT", add_weight + "");
            parameterMap.put("FEE_WEIGHT", add_weight + "");
            parameterMap.put("SETTLEMENT_WEIGHT", add_weight + "");
        }

        parameterMap.put("REMARK", mBillBean.getREMARK() + "");

        User mUser = getCurrentUser();
        parameterMap.put("MODIFIER", mUser.getEmpName());//修改人
        parameterMap.put("MODIFIER_CODE", mUser.getEmpCode());//修改人编号
        parameterMap.put("MODIFY_SITE", mUser.getSiteName());//修改网点
        parameterMap.put("MODIFY_SITE_CODE", mUser.getSiteCode());//修改网点编号

        parameterMap.put("BILL_CODE", mBillBean.getBILL_CODE());//单号

        parameterList.add(parameterMap);
        Map<String, Object> wrapperMap = new HashMap<String, Object>();
        wrapperMap.put("TAB_BILL_UPT", parameterList);

        String jsonContent = GsonTools.getGson().toJson(wrapperMap);
        querySubBillHttpAsyncTask.setParms(jsonContent, String.valueOf(SQLMethEnum.saveTAB_TABLESData), 0);

        querySubBillHttpAsyncTask.execute(new HashMap<String, String>());
    }

    /**
     * Uses find, so JYM anywhere in the code counts, not only at the start. The [.]* part matches
     * zero or more literal dots and so never changes the result.
     */
    private boolean checkJymInHead(String result) {
        // 单号中包含JYM
        Pattern pattern = Pattern.compile("JYM[.]*");
        Matcher m = pattern.matcher(result);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * Returning null keeps the typed text as it is; returning a string replaces it.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Typing '.' into an empty field inserts '0.' instead, so the value never starts with
            // a dot.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            // 已有两位小数时，拒绝在小数部分继续输入
            if (splitArray.length > 1 && splitArray[1].length() == 2 && dest.length() - dstart < 3) {
                // dest.length() - dstart < 3 holds only when the cursor is after the dot. In
                // '12.34' (length 5), positions 3 to 5 give 2, 1 or 0 and are refused, while
                // position 2, before the dot, gives 3, so the integer part can still grow. A
                // deletion still goes through, since its replacement is already empty.
                return "";
            }
            return null;
        }
    };

    // 转义SQL字符串字面量中的单引号
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote so the value cannot end the surrounding SQL literal early;
        // null comes back as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 查询当前单号
     */
    private void searchBillCode() {

        // Loads the bill named by billCode, joining the register and dispatch sites for their
        // REC_CENTER values. It matches only bills whose TAKE_PIECE_EMPLOYEE_CODE equals the login
        // user code kept in shared preferences; if that preference is absent, the empty default is
        // used.
        progressDialog.setMessage("加载中...");
        progressDialog.show();

        CommonAbsHttpAsyncTask<List<BillBean>> querySubBillHttpAsyncTask
                = new QrbillAsyncTask<List<BillBean>>(new AbsHttpCallback<List<BillBean>>(UpdateSubNumActivity.this) {

            @Override
            public void onSuccess(JGFilter<List<BillBean>> data) {
                if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                    // Only the first row is used; any later rows are ignored.
                    mBillBean = data.getDATABASE().get(0);
                    tv_billcode.setText("单号: " + mBillBean.getBILL_CODE());
                    tv_now_num.setText("当前件数: " + mBillBean.getPIECE_NUMBER());
                } else {
                    toast("未查询到数据");
                    // With no matching row there is nothing to update, so the screen closes.
                    finish();
                }

            }

            @Override
            public void onSuccessDataNull(String info) {
            }

            @Override
            public void onFail(List<ErrorBean> errorBean) {
                super.onFail(errorBean);
                String errorMessage = ZtdDBUtils.psrseDataAccessException(errorBean.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(errorMessage)) {
                    toast(errorMessage);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                // Dismisses the dialog shown at the start of searchBillCode once the request ends.
                progressDialog.dismiss();
            }
        });

        List<Map<String, Object>> parameterList = new ArrayList<>();
        Map<String, Object> parameterMap = new HashMap<>();
        String loginUserCode = getSP().getString(JGConfig.LOGIN_USER_CODE, "");
        parameterMap.put("SQL", String.format("select s.REC_CENTER,a.rec_center as disp_center,t.* from tab_bill t left join tab_site s on T.REGISTER_SITE_CODE=s.SITE_CODE left join tab_site a on T.Dispatch_Site_Code = a.SITE_CODE where bill_code = '%s' AND T.TAKE_PIECE_EMPLOYEE_CODE='%s'", escapeSqlLiteral(billCode), escapeSqlLiteral(loginUserCode)));
        parameterList.add(parameterMap);

        Map<String, Object> wrapperMap = new HashMap<String, Object>();
        wrapperMap.put("DATABASE_QRY", parameterList);

        String jsonContent = GsonTools.getGson().toJson(wrapperMap);
        querySubBillHttpAsyncTask.setParms(jsonContent, String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);

        querySubBillHttpAsyncTask.execute(new HashMap<String, String>());

    }


}
