/*
 * Runs server checks for a screen and reports back through OnCheckControlListener: a customer
 * lookup, a sub-bill check, and a site query sent as SQL through the database interface. Each
 * method builds a task, points it at a URL or a method, fills a parameter map and executes it.
 * Results come back on the callback object created for each task.
 */
package com.bralaren.pinanda.control;

import android.content.Context;
import android.text.TextUtils;

import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.QryCustAsyncTask;
import com.bralaren.pinanda.async.QrytabAddressLibraryAsyncTask;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.TabAddressLibraryEntity;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckControl extends BaseControl {
    /**
     * Must be non-null, because the callbacks call it without checking.
     */
    OnCheckControlListener onCheckControlListener;

    public CheckControl(Context context, OnCheckControlListener onCheckControlListener) {
        super(context);
        this.onCheckControlListener = onCheckControlListener;
    }

    /**
     * 调接口查询客户，完成后通知监听器。
     */
    public void qryCust(String siteName, String sendMan) {
        // Both success paths call onQryCust with no data, so the listener learns only that the
        // lookup finished, not whether data came back.
        AbsHttpAsyncTask task = new QryCustAsyncTask(new AbsHttpCallback(context) {
            @Override
            public void onSuccess(JGFilter data) {
                onCheckControlListener.onQryCust();
            }

            @Override
            public void onSuccessDataNull(String msg) {
                onCheckControlListener.onQryCust();
            }
        });
        task.setURL(routeInterface.getQryCust());

        Map<String, String> param = new HashMap<>();
        param.put("siteName", siteName);
        param.put("sendMan", sendMan);
        task.execute(param);
    }

    /**
     * Sends the five values as request parameters to the route from getCheckBillSubUsed; only a
     * success that carries data reaches onCheckSubBill, which receives the string payload.
     */
    public void checkSubBill(String subbill, String picNum, String userSite, String empCode,
                             String billType) {
        CheckSubBillTask<String> task = new CheckSubBillTask<>(new AbsHttpCallback<String>(context) {

            @Override
            public void onSuccess(JGFilter<String> data) {
                onCheckControlListener.onCheckSubBill(data.getData());
            }

            // An empty result notifies nobody, so the listener hears nothing in that case.
            @Override
            public void onSuccessDataNull(String msg) {
            }
        });
        task.setURL(routeInterface.getCheckBillSubUsed());
        Map<String, String> param = new HashMap<>();
        param.put("subbill", subbill);
        param.put("picNum", picNum);
        param.put("userSite", userSite);
        param.put("empCode", empCode);
        param.put("billType", billType);
        task.execute(param);
    }

    //网点实名制
    public void getSiteData(String siteName) {
        // The task posts a DATABASE_QRY request holding one SQL statement instead of calling a
        // dedicated URL.
        QrytabAddressLibraryAsyncTask<List<TabAddressLibraryEntity>> taskList = new
                QrytabAddressLibraryAsyncTask<List<TabAddressLibraryEntity>>(new
                                                                                     AbsHttpCallback<List<TabAddressLibraryEntity>>(context) {
                    @Override
                    public void onSuccess(JGFilter<List<TabAddressLibraryEntity>> data) {
                        // Reads only the first returned row.
                        if (data.getDATABASE() != null && data.getDATABASE().size() > 0) {
                            TabAddressLibraryEntity entity = data.getDATABASE().get
                                    (0);
                        }
                    }

                    @Override
                    public void onSuccessDataNull(String msg) {
                    }

                    @Override
                    public void onFail(List<ErrorBean> data) {
                        super.onFail(data);
                        // The first error's message goes through
                        // ZtdDBUtils.psrseDataAccessException and is shown only when that returns
                        // non-empty text.
                        String parseErrorMsg = ZtdDBUtils.psrseDataAccessException(data
                                .get(0).getErrorMsg());
                        if (!TextUtils.isEmpty(parseErrorMsg)) {
                            toast(parseErrorMsg);
                        }
                    }

                    @Override
                    public void onEndDoNext() {
                        super.onEndDoNext();
                    }
                });
        List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();

        // Each map in listdata is one query under the key "SQL". NVL makes a null
        // BL_COMPULSORY_REAL_NAME read as 0, under the alias OPERATING_STATE. String.valueOf turns
        // a null siteName into the text "null".
        Map<String, String> oneItem = new HashMap<String, String>();
        // 单引号转义，防止网点编码拼进SQL时被注入
        oneItem.put("SQL", "select NVL(t.BL_COMPULSORY_REAL_NAME,0) as " +
                "OPERATING_STATE" + " from tab_site t where t.site_code='"
                + String.valueOf(siteName).replace("'", "''") +
                "'");
        listdata.add(oneItem);

        Map<String, List<Map<String, String>>> sendmap = new HashMap<String, List<Map<String, String>>>();
        // Serialises as {"DATABASE_QRY":[{"SQL":"select ..."}]}.
        sendmap.put("DATABASE_QRY", listdata);
        // The JSON, the SQLMethEnum name qryDATABASE_INTERFACE and 0 are passed to setParms.
        taskList.setParms(GsonTools.getGson().toJson(sendmap), String
                .valueOf(SQLMethEnum.qryDATABASE_INTERFACE), 0);
        // The request data already travels through setParms, so execute gets an empty map.
        taskList.execute(new HashMap<String, String>());
    }

    /**
     * Implemented by the owning screen; onQryCust carries no result, and onCheckSubBill receives
     * the string payload of the sub-bill check.
     */
    public interface OnCheckControlListener {
        void onQryCust();

        void onCheckSubBill(String billMsg);
    }
}
