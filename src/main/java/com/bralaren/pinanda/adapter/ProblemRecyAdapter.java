/*
 * Binds problem bills into list rows and posts a typed reply for a bill to the server. For each
 * row, convert shows either the recorded reply or an input box with a send button. A click on send
 * checks the row's own input box and passes the bill and the text to upload. upload builds a
 * ReplyAsyncTask aimed at routeInterface.updateReason() and sends the bill code, the reply and the
 * current time. On success, with or without returned data, it shows a toast and posts a Success
 * event on the default EventBus for its subscribers.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.ReplyAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.ProblemBillEnity;
import com.bralaren.pinanda.entity.Reply;
import com.bralaren.pinanda.entity.Success;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProblemRecyAdapter extends BaseQuickAdapter<ProblemBillEnity, BaseViewHolder> {

    private Context context;

    public ProblemRecyAdapter(List<ProblemBillEnity> data, Context context) {
        super(R.layout.problem_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProblemBillEnity item) {
        helper.setText(R.id.tv_billcode, item.getBillCode());
        helper.setText(R.id.tv_describe, isNull(item.getProblemCause()));
        helper.setText(R.id.tv_dealsite, isNull(item.getSendSite()));
        helper.setText(R.id.tv_recordsite, isNull(item.getRegisterSite()));
        helper.setText(R.id.tv_recordtime, isNull(item.getRegisterSaveDate()));
        // A null or empty reversionMan marks the row as unanswered: the state label reads 未回复, the
        // reply block is gone and the input block is shown. Otherwise the reply block shows the
        // send site, the problem reason and the reversion date.
        if (TextUtils.isEmpty(item.getReversionMan())) {
            helper.setText(R.id.tv_state, "未回复");
            helper.setGone(R.id.lin_reply, false);
            helper.setGone(R.id.lin_notreply, true);
        } else {
            helper.setText(R.id.tv_state, "已回复");
            helper.setGone(R.id.lin_reply, true);
            helper.setGone(R.id.lin_notreply, false);
            helper.setText(R.id.tv_reply_site, isNull(item.getSendSite()));
            helper.setText(R.id.tv_reply_coment, isNull(item.getProblemReason()));
            helper.setText(R.id.tv_reply_time, isNull(item.getReversionDate()));
        }
        //清空输入框内容，防止item滑动后仍显示上次内容
        helper.setText(R.id.edit_reply, "");
        // The listener is set again on every bind, replacing the one a recycled view had. It
        // captures this row's helper and item, so a click always replies to the bill that is bound
        // now.
        helper.getView(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText editText = helper.getView(R.id.edit_reply);
                // TextUtils.isEmpty works on the Editable directly, so empty input only shows a
                // toast and sends nothing. Text of only spaces, such as "  ", is not empty and is
                // sent.
                if (TextUtils.isEmpty(editText.getText())) {
                    Toast.makeText(context, "回复信息为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                upload(item, editText.getText().toString());
            }
        });
    }

    /**
     * The callback and task are built first, then the URL and the parameters are set; execute runs
     * last because it starts the request.
     */
    private void upload(ProblemBillEnity enity, String coment) {
        RouteInterface routeInterface = new RouteInterface(context);

        AbsHttpAsyncTask asyncTask = new ReplyAsyncTask<Reply>(new AbsHttpCallback<Reply>(context) {
            @Override
            public void onException(int statusCode, String error) {
                // Exceptions and business errors are handed to AbsHttpCallback unchanged, so
                // nothing here shows its own message for them.
                super.onException(statusCode, error);
            }

            @Override
            public void onSuccess(JGFilter<Reply> filter) {
                Toast.makeText(context, "回复成功！", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new Success());
            }

            @Override
            public void onBusiError(int busiErrCode, String error) {
                super.onBusiError(busiErrCode, error);
            }

            @Override
            public void onSuccessDataNull(String msg) {
                // A success that carries no data is treated the same as one with data: same toast,
                // same Success event.
                Toast.makeText(context, "回复成功！", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new Success());
            }

            @Override
            public void onEndDoNext() {
            }
        });

        asyncTask.setURL(routeInterface.updateReason());
        Map<String, String> parameters = new HashMap<>();
        parameters.put("billCode", enity.getBillCode());
        parameters.put("reason", coment);
        // reasonDate is the device's clock at the moment of sending, formatted by
        // JGDateUtils.convertString.
        parameters.put("reasonDate", JGDateUtils.convertString(System.currentTimeMillis()));
        // The single parameter map is wrapped in a raw Map array because that is the varargs form
        // execute takes.
        asyncTask.execute(new Map[]{parameters});
    }

    /**
     * Turns null or "" into "" and returns any other string unchanged, so setText never receives
     * null; for example null gives "" and "A1" gives "A1".
     */
    private String isNull(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }
}
