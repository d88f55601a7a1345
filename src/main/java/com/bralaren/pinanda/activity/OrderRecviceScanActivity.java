/*
 * Looks up orders by bill code and opens the detail screen for the first order found. The code can
 * be typed in, or it comes back from the camera scan through onActivityResult to scanComplete,
 * which fills the text field. Both paths end in quryOrderDatas. That method shows one shared
 * progress dialog and runs TaobaoOrderTask against the router URL with the bill code, the login
 * user's site name and scanType "0". The callback closes the dialog in onEndDoNext and either
 * starts OrderDetailActivity or toasts the message for empty data.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.TaobaoOrderTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRecviceScanActivity extends BaseRedScanActivity {

    private ImageView ivScan;
    private ImageView ivQry;
    private ProgressDialog progressDialog;
    private EditText etBillCode;

    private int flag = 0;
    private List<TaobaoOrder> orderList=new ArrayList<>();


    @Override
    public void scanComplete(String result) {
        try {
            Log.i("zs", "result=" + result);

            // Only the text after the first "=" is kept, up to any second "=". For example,
            // "no=123" becomes "123" and "a=1=2" becomes "1"; text without "=" passes through
            // unchanged.
            if(result.contains("=")){
                result=result.split("=")[1];
            }
            etBillCode.setText(result);
            quryOrderDatas(result);

        } catch (Exception e) {
            // Any exception here, including one from starting the query, only shows its text in a
            // toast.
            toast(e.toString());
        }
    }

    @Override
    public void receiveScanStr(String str) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_recvice_scan);

        initView();
        initListener();
    }

    private void initListener() {
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zxScan();
            }
        });

        ivQry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only field is rejected; otherwise the same trimmed text is
                // the one that gets queried.
                if (etBillCode.getText().toString().trim().equals("")){
                    toast("单号不能为空");
                    return;
                }

                quryOrderDatas(etBillCode.getText().toString().trim());
            }
        });
    }

    private void initView() {
        etBillCode = ((EditText) findViewById(R.id.etBillCode));
        ivScan = ((ImageView) findViewById(R.id.ivScan));
        ivQry = ((ImageView) findViewById(R.id.ivQry));

        // A single dialog is created per activity and reused by every query; onDestroy dismisses
        // it so it does not outlive the window.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请求中。。。");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    /**
     * Only the back id has a case; clicks on ivScan and ivQry also arrive here from the binder but
     * match no case.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SCAN is the request code this screen checks for results coming back from the camera scan.
        if (requestCode == SCAN) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The scanner returns the code under the "Code" extra, and it is trimmed before
                // parsing.
                String result = data.getStringExtra("Code").trim();
                scanComplete(result);
            }
        }
    }


    /**
     * 查询淘宝件
     */
    private void quryOrderDatas(String billCode) {
        // The isShowing check keeps a second query from calling show on a dialog that is already
        // visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        AbsHttpAsyncTask<List<TaobaoOrder>> asyncTask = new TaobaoOrderTask<>(new AbsHttpCallback<List<TaobaoOrder>>(this) {
            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                // The dialog is closed here in the end hook, not in onSuccess or
                // onSuccessDataNull.
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(JGFilter<List<TaobaoOrder>> result) {
                List<TaobaoOrder> orderList = result.getData();
                // Only the first order is used; an empty list opens nothing and shows no message.
                if (orderList.size() > 0) {
                    TaobaoOrder order = orderList.get(0);
                    Intent intent = new Intent(OrderRecviceScanActivity.this, OrderDetailActivity.class);
                    // Passing the order as an extra needs TaobaoOrder to be Serializable or
                    // Parcelable; the detail screen reads it under the key "enity".
                    intent.putExtra("enity", order);
                    // SCAN_TYPE 2 sends flag 0 and every other value sends flag 1. For example, an
                    // order with SCAN_TYPE 1 opens the detail screen with flag 1.
                    if (order.getSCAN_TYPE()==2){
                        intent.putExtra("flag",0);
                    }else{
                        intent.putExtra("flag",1);
                    }

                    startActivity(intent);
                }

            }

            @Override
            public void onSuccessDataNull(String msg) {
                toast(msg);
            }
        });

        // The URL has to be set before execute, because the task reads it when it runs.
        asyncTask.setURL(router.qryTaobaoUniteBillTwo());

        Map map = new HashMap<>();
        map.put("billCode", billCode);
        map.put("siteName", getLoginUser().getSiteName());
        map.put("scanType", "0");
        asyncTask.execute(map);
    }
}
