/*
 * Fetches WeChat accounts from a remote address, keeps only those whose status is 0, and lists
 * them; the user can filter by exact account or name and tap one to post it on the default
 * EventBus and close. templist holds the full fetched set and list the displayed subset. The
 * adapter is built over list once the request succeeds, and filtering refills list in place from
 * templist. Because the filter reads templist, a search made before the response arrives yields an
 * empty list.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.WxAccountAdapter;
import com.bralaren.pinanda.async.GetWxAccountAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WxAccount;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信账号选择
 */
public class InitWxAccountActivity extends BaseActivity {

    private ListView listView;
    private Button commonselect_btn;
    private EditText commonselecttext;
    WxAccountAdapter adapter;
    /**
     * Displayed accounts; the adapter is given this same instance, so the filter mutates it rather
     * than replacing it.
     */
    List<WxAccount> list =new ArrayList<>();

    MyTestWatcher mytestWatcher;
    /**
     * Every fetched account with status 0; the source the filter rebuilds list from.
     */
    List<WxAccount> templist =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxaccount_activity);

        listView = findViewById(R.id.list);
        commonselect_btn = findViewById(R.id.commonselect_btn);
        commonselecttext = findViewById(R.id.commonselecttext);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the filtered list, matching the rows the adapter shows.
                EventBus.getDefault().post(list.get(i));
                finish();
            }
        });

        // The request runs asynchronously, so onCreate returns with nothing on screen yet.
        reQuestDats();



        commonselect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String zcall=commonselecttext.getText().toString();
                // Empty text restores the full set from templist.
                if("".equals(zcall)){
                    list.clear();
                    list.addAll(templist);
                }else {
                    list.clear();
                    for(WxAccount wxAccount:templist) {
                        // Exact, case-sensitive equality on account or name, not a substring
                        // match: typing only part of an account finds nothing.
                        if ( zcall.equals(wxAccount.getAccount()) || zcall.equals(wxAccount.getName())) {
                            list.add(wxAccount);
                        }
                    }
                }

                // the adapter only exists once the account request has returned
                if(list != null && adapter != null){
                    adapter.setNewdata(list);
                }

            }
        });
    }

    private void reQuestDats() {
        GetWxAccountAsyncTask<List<WxAccount>> getWxAccountAsyncTask = new GetWxAccountAsyncTask<>(new AbsHttpCallback<List<WxAccount>>(InitWxAccountActivity.this) {
            @Override
            public void onSuccess(JGFilter<List<WxAccount>> entity) {

                List<WxAccount> wxAccountList = new ArrayList<WxAccount>();
                // This local list shadows the field, so the field is reached through
                // InitWxAccountActivity.this.
                List<WxAccount> list = entity.getData();
                for (WxAccount wxAccount : list) {
                    // Accounts whose status is anything other than 0 are dropped from both lists.
                    if (wxAccount.getAccountStatus()==0){
                        InitWxAccountActivity.this.list.add(wxAccount);
                        templist.add(wxAccount);
                    }
                }
                adapter = new WxAccountAdapter(InitWxAccountActivity.this.list, InitWxAccountActivity.this);
                listView.setAdapter(adapter);
            }

            @Override
            public void onSuccessDataNull(String data) {

            }

            @Override
            public void onEndDoNext() {

            }
        });
        // The URL comes from router's WeiXinRecAcc entry, and the request is sent with an empty
        // parameter map.
        getWxAccountAsyncTask.setURL(router.getWeiXinRecAcc());
        getWxAccountAsyncTask.execute(new HashMap<String, String>());
    }


    private class MyTestWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.d("SecondActivity",  "beforeTextChanged" + charSequence.toString());
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.d("FirstActivity", "ontextchanged" + charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.d("MainActivity", "afterTextChanged" + editable.toString());
        }
    }
}
