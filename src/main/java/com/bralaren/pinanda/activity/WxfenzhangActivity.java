/*
 * Fills a plain ListView with the receiving accounts returned by getWeiXinRecAcc, one line per
 * account. The request is sent once from onCreate with no parameters.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralaren.pinanda.async.GetWxAccountAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WxAccount;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 微信分账接受方：列出服务器已有的收款账户(getWeiXinRecAcc)
 */
public class WxfenzhangActivity extends BaseActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);

        GetWxAccountAsyncTask<List<WxAccount>> task = new GetWxAccountAsyncTask<>(new AbsHttpCallback<List<WxAccount>>(this) {
            @Override
            public void onSuccess(JGFilter<List<WxAccount>> result) {
                // Cleared first so a repeated success does not double the rows. Each row is the
                // name, two spaces, then the account.
                adapter.clear();
                for (WxAccount wxAccount : result.getData()) {
                    adapter.add(wxAccount.getName() + "  " + wxAccount.getAccount());
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {
                // The list stays empty; only the toast is shown.
                toast("暂无数据");
            }

            @Override
            public void onEndDoNext() {
            }
        });
        task.setURL(router.getWeiXinRecAcc());
        task.execute(new HashMap<String, String>());
    }
}
