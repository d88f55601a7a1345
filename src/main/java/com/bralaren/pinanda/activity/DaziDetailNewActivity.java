/*
 * Shows the details of one Dazi record: the record passed in the launching Intent under "dazi" is
 * refreshed from the server, then its fields are written into the layout's text views and check
 * boxes. onCreate reads the extras and binds the views with findView. initData then starts a
 * QueryDaziAsyncTask keyed by the record's site and destination codes and shows a progress dialog.
 * When the task ends, onEndDoNext dismisses the dialog and calls setView, which renders whichever
 * record dazi holds at that point. The "keyword" extra is shown in red wherever it appears in the
 * dispatch-range texts.
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QueryDaziAsyncTask;
import com.bralaren.pinanda.entity.Dazi;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaziDetailNewActivity extends BaseActivity {

    /**
     * Starts as the Intent's copy and is replaced by the first query result; an empty result list
     * leaves the passed-in record in place for setView.
     */
    Dazi dazi;
    /**
     * May be null or empty, in which case getColorfulText returns the text with no color.
     */
    private String keyword;
    private QueryDaziAsyncTask<Dazi> task;
    private TextView tvSiteName;
    private TextView tvSitePhone;
    private TextView tvDazi;
    private TextView tvDaziStatus;
    private TextView tvFax;
    private TextView tvAddress;
    private TextView tvLeader;
    private TextView tvLeaderPhone;
    private TextView tvHouKuanTop;
    private TextView tvPaijianArea;
    private TextView tvUnPaijianArea;
    private TextView tvShijian;
    private TextView tvSiteCode;
    private TextView tvSiteStatus;
    private CheckBox cbHuokuan;
    private CheckBox cbHuidan;
    private CheckBox cbZhongBan;
    private ProgressDialog pdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dazi_detail_new);

        Intent intent = getIntent();
        // Without an Intent no views are looked up and no query runs, so the layout keeps its
        // default contents.
        if (intent == null) {
            return;
        }

        dazi = (Dazi) intent.getSerializableExtra("dazi");
        keyword = intent.getStringExtra("keyword");

        findView();

        initData();
    }

    private void initData() {
        // Without a record there is no site or destination code to query with, so nothing is
        // requested and setView is never reached.
        if (dazi == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("opType", "1");
        map.put("keyWord", " ");
        map.put("siteCode", dazi.getSiteCode());
        map.put("destCode", dazi.getDestinationCode());
        task = new QueryDaziAsyncTask<>(new AbsHttpCallback<Dazi>(this) {
            @Override
            public void onSuccess(JGFilter<Dazi> filter) {
                List<Dazi> list = (List<Dazi>) filter.getData();
                // Only the first row is used.
                if (list.size() != 0) {
                    dazi = list.get(0);
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {

            }

            @Override
            public void onEndDoNext() {
                pdDialog.dismiss();
                // The task reference is dropped before setView runs, so the views are filled once
                // per query, after dazi holds its final value.
                task = null;
                setView();
            }
        });
        task.setURL(router.getDAZI());
        task.execute(map);
        pdDialog = new ProgressDialog(this);
        pdDialog.setTitle("查询中。。。");
        pdDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdDialog != null) {
            pdDialog.dismiss();
        }

    }

    private void findView() {
        tvSiteName = (TextView) findViewById(R.id.tv_dd_site_name);
        tvSitePhone = (TextView) findViewById(R.id.tv_dd_site_phone);
        tvDazi = (TextView) findViewById(R.id.tv_dd_dazi);
        tvDaziStatus = (TextView) findViewById(R.id.tv_dd_dazi_status);
        tvFax = (TextView) findViewById(R.id.tv_dd_chuanzhen);
        tvAddress = (TextView) findViewById(R.id.tv_dd_site_address);
        tvLeader = (TextView) findViewById(R.id.tv_dd_leader);
        tvLeaderPhone = (TextView) findViewById(R.id.tv_dd_leader_phone);
        tvHouKuanTop = (TextView) findViewById(R.id.tv_dd_huokuan_top);
        tvPaijianArea = (TextView) findViewById(R.id.tv_dd_paijian_area);
        tvUnPaijianArea = (TextView) findViewById(R.id.tv_dd_un_paijian_area);
        tvShijian = (TextView) findViewById(R.id.cb_dd_jirijian);
        tvSiteCode = (TextView) findViewById(R.id.tv_dd_site_code);
        tvSiteStatus = (TextView) findViewById(R.id.tv_dd_site_status);
        cbHuokuan = (CheckBox) findViewById(R.id.cb_dd_daishou);
        cbHuidan = (CheckBox) findViewById(R.id.cb_dd_huidan);
        cbZhongBan = (CheckBox) findViewById(R.id.cb_dd_zhongban);
    }

    private void setView() {
        if (dazi == null) {
            return;
        }

        tvSiteName.setText(clearNull(dazi.getOwnSite()));
        tvSitePhone.setText(clearNull(dazi.getPhone1()));
        tvDazi.setText(clearNull(dazi.getHeadName()));
        // blOpen "1" shows 启用 and "0" shows 暂停; any other value, including null, leaves the label
        // as the layout sets it.
        if (!TextUtils.isEmpty(dazi.getBlOpen()) && dazi.getBlOpen().equals("1")) {
            tvDaziStatus.setText("启用");
        } else if (!TextUtils.isEmpty(dazi.getBlOpen()) && dazi.getBlOpen().equals("0")) {
            tvDaziStatus.setText("暂停");
        }
        tvFax.setText(clearNull(dazi.getFax()));
        tvAddress.setText(clearNull(dazi.getPlace()));
        tvLeader.setText(clearNull(dazi.getPrincipal()));
        tvLeaderPhone.setText(clearNull(dazi.getMobile()));
        tvHouKuanTop.setText(clearNull(dazi.getGoodsPaymentLimited()));
        tvPaijianArea.setText(getColorfulText(clearNull(dazi.getDispatchRange())));
        tvUnPaijianArea.setText(getColorfulText(clearNull(dazi.getNotDispatchRange())));
        tvShijian.setText(clearNull(dazi.getDispatchTimeLimit()));
        tvSiteCode.setText(clearNull(dazi.getSiteCode()));
        // blNotInput maps the other way round: "0" is 启用 and "1" is 暂停.
        if (!TextUtils.isEmpty(dazi.getBlNotInput()) && dazi.getBlNotInput().equals("0")) {
            tvSiteStatus.setText("启用");
        } else if (!TextUtils.isEmpty(dazi.getBlNotInput()) && dazi.getBlNotInput().equals("1")) {
            tvSiteStatus.setText("暂停");
        }
        // Boxes are only ever checked here, never unchecked, and only on an exact text match; each
        // is then made unclickable so it acts as a read-only indicator.
        if ("已开通中班".equals(clearNull(dazi.getBlClass()))) {
            cbZhongBan.setChecked(true);
        }

        cbZhongBan.setClickable(false);

        if ("可签回单".equals(clearNull(dazi.getBlAllowAgentSign()))) {
            cbHuidan.setChecked(true);
        }
        cbHuidan.setClickable(false);

        if ("允许到付".equals(clearNull(dazi.getBlAllowTopayment()))) {
            cbHuokuan.setChecked(true);
        }
        cbHuokuan.setClickable(false);

    }

    /**
     * Colors every non-overlapping occurrence of keyword red. For the text "ab ab" and keyword
     * "ab", index 0 gets a span over 0–2 and lastIndexOf is 3. The next search starts from 2 and
     * finds 3, which gets a span over 3–5. Because 3 is the last index, the loop then stops.
     */
    private SpannableStringBuilder getColorfulText(String text) {

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // an empty keyword would never advance the search
        if (TextUtils.isEmpty(keyword)) {
            return style;
        }
        int i = -1;
        i = text.indexOf(keyword);

        while (i != -1) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            style.setSpan(span, i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i == text.lastIndexOf(keyword)) {
                break;
            }
            i = text.indexOf(keyword, i + keyword.length());
        }

        return style;
    }

    /**
     * Turns null into an empty string so setText and the equals checks in setView always get a
     * non-null value.
     */
    private String clearNull(String s) {
        if (s == null || s == "") {
            return "";
        } else {
            return s;
        }
    }
}
