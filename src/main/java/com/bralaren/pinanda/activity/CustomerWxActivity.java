/*
 * Lists the banks that can be chosen for a merchant WeChat application. A plain ListView is built
 * in code. A GetBankAsyncTask with an empty parameter map calls the getWeiXinBank address. On
 * success the list is cleared and filled with each bank's account bank name; an empty result only
 * shows a toast.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralaren.pinanda.async.GetBankAsyncTask;
import com.bralaren.pinanda.entity.BankBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商户微信申请：列出申请可选的开户银行(getWeiXinBank)
 */
public class CustomerWxActivity extends BaseActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);

        GetBankAsyncTask<List<BankBean>> task = new GetBankAsyncTask<>(new AbsHttpCallback<List<BankBean>>(this) {
            @Override
            public void onSuccess(JGFilter<List<BankBean>> result) {
                // Cleared first so the list holds exactly the latest reply.
                adapter.clear();
                for (BankBean bankBean : result.getData()) {
                    adapter.add(bankBean.getAccountBank());
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {
                toast("暂无数据");
            }

            @Override
            public void onEndDoNext() {
            }
        });
        task.setURL(router.getWeiXinBank());
        task.execute(new HashMap<String, String>());
    }
}
