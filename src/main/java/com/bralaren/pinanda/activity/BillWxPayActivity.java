/*
 * Shows the waybills entered by the logged-in employee at their site, loaded once when the screen
 * opens. The RecyclerView starts with an empty adapter. A BillNativeAsyncTask then sends siteCode
 * and empCode to the getBillByReg address. On success the returned list replaces the adapter's
 * data; an empty result only shows a toast.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.WxgenerateAdapter;
import com.bralaren.pinanda.async.BillNativeAsyncTask;
import com.bralaren.pinanda.entity.BillNative;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询录单支付二维码：列出本网点本人所录运单及其运费、付款方式(getBillByReg)
 */
public class BillWxPayActivity extends BaseActivity {

    private WxgenerateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_qry);
        RecyclerView recyView = (RecyclerView) findViewById(R.id.recy_view);
        // The adapter starts empty so the list appears at once and is filled when the request
        // returns.
        adapter = new WxgenerateAdapter(new ArrayList<BillNative>(), this);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(adapter);

        BillNativeAsyncTask<List<BillNative>> task = new BillNativeAsyncTask<>(new AbsHttpCallback<List<BillNative>>(this) {
            @Override
            public void onSuccess(JGFilter<List<BillNative>> result) {
                adapter.setNewData(result.getData());
            }

            @Override
            public void onSuccessDataNull(String msg) {
                toast("暂无数据");
            }

            @Override
            public void onEndDoNext() {
            }
        });
        task.setURL(router.getBillByReg());
        Map<String, String> map = new HashMap<String, String>();
        map.put("siteCode", getCurrentUser().getSiteCode());
        // Both values come from the current user, which limits the list to that site and employee.
        map.put("empCode", getCurrentUser().getEmpCode());
        task.execute(map);
    }
}
