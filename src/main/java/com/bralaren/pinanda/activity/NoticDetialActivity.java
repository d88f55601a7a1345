/*
 * Shows a batch of notices passed in by the launching intent, one at a time, and records each
 * viewing with the server. onCreate shows the first notice, and every later one is reached through
 * the next button in onClick, with clickNum tracking the 1-based position in mList. Each time a
 * notice is displayed, initData fills the views and uploadNoticSee posts a "seen" record.
 * clickNext then locks the next button for five seconds before it can be pressed again.
 */
package com.bralaren.pinanda.activity;

import com.bralaren.pinanda.http.RouteInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.QrbillAsyncTask;
import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.NoticBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表详情
 */

public class NoticDetialActivity extends BaseRedScanActivity {
    private NoticBean mNoticBean;
    private List<NoticBean> mList;
    TextView tvTitle;
    TextView tvSendSite;
    TextView tvDate;
    TextView tvContent;
    TextView tvOther;
    TextView tvNext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notic);
        ButterKnife.bind(this);
        // The "NoticBeans" extra must hold a non-empty list, because the first element is read
        // right away.
        mList = (List<NoticBean>) getIntent().getSerializableExtra("NoticBeans");
        initData(mList.get(0));
        // A single-notice batch is already at its last item, so the countdown ends with the
        // finished label instead of "next".
        if(mList.size()==1){
            clickNext(1);
        }else{
            clickNext(0);
        }
    }

    private void clickNext(final int isOver){
        // Counts down for 5 s, ticking each second and showing the whole seconds left (5000 ms
        // gives 5, then 4, and so on). The button is only re-enabled in onFinish, so the reader
        // cannot skip ahead early. isOver equal to 1 marks the last notice.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvNext.setEnabled(false);
                tvNext.setText(String.format("剩余时间：%d秒", millisUntilFinished / 1000));
            }
            @Override
            public void onFinish() {
                if(isOver==1){
                    tvNext.setText("已完成阅读");
                }else{
                    tvNext.setText("下一条");
                }
                tvNext.setEnabled(true);
            }
        }.start();
    }

    private void initData(NoticBean noticBean) {
        // Remembers the current notice so that the attachment click in onClick opens this notice's
        // file.
        this.mNoticBean=noticBean;
        tvTitle.setText(noticBean.getTITLE());
        tvSendSite.setText("发布机构："+noticBean.getSEND_SITE());
        tvDate.setText(noticBean.getNOTICE_DATETIME());
        tvContent.setText(noticBean.getCONTENT());
        tvOther.setText(noticBean.getFILE_NAME());
        // The viewing record is sent for every notice shown, not only the first.
        uploadNoticSee(noticBean);
    }

    /**
     * 上传消息查看记录
     */
    private void uploadNoticSee(NoticBean noticBean) {
        // The loading indicator shown here is hidden in onEndDoNext, on both success and failure.
        showLoading();
        QrbillAsyncTask<List<BillBean>> task = new QrbillAsyncTask<>(
                new AbsHttpCallback<List<BillBean>>(context) {
                    @Override
                    public void onFail(List<ErrorBean> errorBeans) {
                        super.onFail(errorBeans);

                        // Only the first error is used, so the callback expects at least one error
                        // bean. Its parsed message is shown only when it is non-empty.
                        String str = ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
                        if(!TextUtils.isEmpty(str)) {
                            NoticDetialActivity.this.toast(str);
                        }
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                        NoticDetialActivity.this.hideLoading();
                    }

                    @Override
                    public void onSuccessDataNull(String errorMsg) {
                    }

                    @Override
                    public void onSuccess(JGFilter<List<BillBean>> jgFilter) {
                    }
                }
        );
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("GUID", noticBean.getGUID());
        map.put("SITE_NAME", getCurrentUser().getSiteName());
        map.put("SITE_CODE", getCurrentUser().getSiteCode());
        map.put("EMPLOYEE_NAME", getCurrentUser().getEmpName());
        map.put("EMPLOYEE_CODE", getCurrentUser().getEmpCode());
        // The viewing time is taken on the device when the upload is built.
        map.put("SEE_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        map.put("MESS_TYPE", "公告");//HomeActivity.getNotice 只取 notice_name = '公告' 的消息
        list.add(map);
        // The request body is a map from table name to rows, serialized as
        // {"TAB_NOTICE_SEE_ADD":[{...one row...}]}.
        Map<String, List<Map<String, String>>> mapmap = new HashMap<>();
        mapmap.put("TAB_NOTICE_SEE_ADD", list);
        String param = GsonTools.getGson().toJson(mapmap);
        task.setParms(param, String.valueOf(SQLMethEnum.saveTAB_TABLESData), 0);
        task.execute(new Map[]{new HashMap()});
    }



    @Override
    public void receiveScanStr(String barcode) {

    }

    @Override
    public void scanComplete(String scanString) {

    }
    /**
     * The 1-based position of the shown notice. It starts at 1 because onCreate displays index 0.
     */
    int clickNum=1;
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOther:
                // An empty file path means the notice has no attachment, so a toast is shown
                // instead of opening a link.
                if(mNoticBean.getFILE_PATH().equals("")){
                    toast("未获取到下载文件链接");
                }else{
                    openBrowser(this,RouteInterface.hostUrl(this, "203.0.113.10", ":8070/download/")+mNoticBean.getFILE_PATH());
                }
                break;
            case R.id.tvNext:
                // Example with 3 notices: clicks move clickNum to 2, 3 and then 4. Index 1 and
                // index 2 are shown in turn, and the countdown on index 2 gets the last-item
                // label. At 4, which exceeds the size, the activity finishes.
                clickNum=clickNum+1;
                if(mList.size()<clickNum){
                    finish();
                }else{
                    initData(mList.get(clickNum-1));
                    if(mList.size()==clickNum){
                        clickNext(1);
                    }else{
                        clickNext(0);
                    }
                }
                break;

            default:
                break;
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        // A browser chooser is started only if some activity can handle the VIEW intent. Otherwise
        // the user is asked to install a browser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            PackageManager pm = context.getPackageManager();
            intent.resolveActivity(pm);
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast toast = Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
