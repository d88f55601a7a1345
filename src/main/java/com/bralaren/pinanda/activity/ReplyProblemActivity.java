/*
 * Shows the problem bills for the current user's site, fetched from qryProReason with siteCode and
 * siteName, in a RecyclerView through ProblemRecyAdapter. The list is loaded once in onCreate and
 * again whenever a Success event arrives on the main thread.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ProblemRecyAdapter;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.QuryReasonAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ProblemBillEnity;
import com.bralaren.pinanda.entity.Success;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问题件查询/回复：列出本网点的问题件(qryProReason)，每行可回复(ProblemRecyAdapter 调 updateReason)，回复成功后重新查询
 */
public class ReplyProblemActivity extends BaseActivity {

    private List<ProblemBillEnity> datas = new ArrayList<>();
    private ProblemRecyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_qry);
        RecyclerView recyView = (RecyclerView) findViewById(R.id.recy_view);
        adapter = new ProblemRecyAdapter(datas, this);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(adapter);
        requestDatas();
    }

    private void requestDatas() {
        AbsHttpAsyncTask<List<ProblemBillEnity>> task = new QuryReasonAsyncTask<>(new AbsHttpCallback<List<ProblemBillEnity>>(this) {
            @Override
            public void onSuccessDataNull(String msg) {
                toast("暂无数据");
                // No data clears the shown rows instead of keeping the previous result.
                datas.clear();
                adapter.setNewData(datas);
            }

            @Override
            public void onSuccess(JGFilter<List<ProblemBillEnity>> result) {
                // datas is replaced by the returned list rather than filled in place, and the
                // adapter is given the new reference.
                datas = result.getData();
                adapter.setNewData(datas);
            }

            @Override
            public void onEndDoNext() {
            }
        });
        task.setURL(router.qryProReason());
        Map<String, String> map = new HashMap<String, String>();
        map.put("siteCode", getCurrentUser().getSiteCode());
        map.put("siteName", getCurrentUser().getSiteName());
        task.execute(map);
    }

    /**
     * 回复成功(ProblemRecyAdapter 发出)后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplySuccess(Success success) {
        // Runs on the main thread, so the new request starts from there.
        requestDatas();
    }
}
