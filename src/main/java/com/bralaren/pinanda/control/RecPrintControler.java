/*
 * Serves the order-entry page. It reads the saved sender and receiver records and the destinations
 * from the local database through the inherited dbExecutor. It saves new sender and receiver
 * records and then uploads each one over HTTP. It also places platform orders through
 * YdOrderPlatform. Every result goes back to the page through the OnRecPrintLinstener given to the
 * constructor. Read callbacks are skipped once isContextExit reports the page has gone.
 */
package com.bralaren.pinanda.control;

import android.content.Context;

import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.UploadAcceptAddressAsyncTask;
import com.bralaren.pinanda.async.UploadSendAddressAsyncTask;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.AcceptManMessageEntity;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Order;
import com.bralaren.pinanda.entity.SendManMessageEntity;
import com.bralaren.pinanda.entity.YdkdOrderBean;
import com.bralaren.pinanda.entity.YunDaBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 录单控制：寄件人、收件人常用信息（本地表 tab_send_man / tab_accept_man）的查询与保存，
 * 目的地查询，结果通过 OnRecPrintLinstener 回调给页面。
 */
public class RecPrintControler extends BaseControl {

    /**
     * Takes every result this class produces, including the outcome of the asynchronous uploads.
     */
    OnRecPrintLinstener onRecPrintLinstener;

    public RecPrintControler(Context context, OnRecPrintLinstener onRecPrintLinstener) {
        super(context);
        this.onRecPrintLinstener = onRecPrintLinstener;
    }

    /**
     * 寄件人电话、地址列表（自动完成用）
     */
    public void getSendManMessage() {
        // The phones and addresses come from every saved sender. LinkedHashSet drops repeats while
        // keeping the first-seen order, and blank values are skipped. For example, phones "A", "
        // ", "A", "B" become ["A", "B"].
        List<SendManMessageEntity> list = dbExecutor.findAll(SendManMessageEntity.class);
        LinkedHashSet<String> phones = new LinkedHashSet<>();
        LinkedHashSet<String> addrs = new LinkedHashSet<>();
        if (list != null) {
            for (SendManMessageEntity en : list) {
                addNotEmpty(phones, en.getMalSendPhone());
                addNotEmpty(addrs, en.getMalSendAddress());
            }
        }
        // The page reads the lists back by these two keys from the JGFilter data. The message is
        // left empty.
        Map<String, List> data = new HashMap<>();
        data.put("listSendPhone", new ArrayList<>(phones));
        data.put("listSendDetailAddr", new ArrayList<>(addrs));
        if (!isContextExit()) {
            onRecPrintLinstener.onGetSendManMessageSuccess(filter(data, ""));
        }
    }

    /**
     * 收件人电话、地址列表（自动完成用）
     */
    public void getAcceptManMessage() {
        List<AcceptManMessageEntity> list = dbExecutor.findAll(AcceptManMessageEntity.class);
        LinkedHashSet<String> phones = new LinkedHashSet<>();
        LinkedHashSet<String> addrs = new LinkedHashSet<>();
        if (list != null) {
            for (AcceptManMessageEntity en : list) {
                addNotEmpty(phones, en.getAcceptManPhone());
                addNotEmpty(addrs, en.getAcceptManAddress());
            }
        }
        Map<String, List> data = new HashMap<>();
        data.put("listAcceptPhone", new ArrayList<>(phones));
        data.put("listAcceptDetailAddr", new ArrayList<>(addrs));
        if (!isContextExit()) {
            onRecPrintLinstener.onGetAcceptManMessageSuccess(filter(data, ""));
        }
    }

    /**
     * 保存寄件人信息到本地，并上传到服务器
     */
    public void saveSendManMessage(final SendManMessageEntity en) {
        // When the local insert fails, the page gets only a toast, with no callback and no upload.
        // On success the page is told first, and the upload runs afterwards in the background.
        if (!dbExecutor.insert(en)) {
            toast("寄件人信息保存失败");
            return;
        }
        onRecPrintLinstener.onSaveSendManMessage(filter(en, "寄件人信息保存成功"));
        List<SendManMessageEntity> rec = new ArrayList<>();
        rec.add(en);
        // The server receives the record as a JSON array holding this one sender, serialized with
        // the shared Gson.
        upLoadAddress(new UploadSendAddressAsyncTask<Map<String, String>>(uploadCallback()),
                routeInterface.getUploadSendAddress(), GsonTools.getGson().toJson(rec));
    }

    /**
     * 保存收件人信息到本地，并上传到服务器
     */
    public void saveAcceptManMessage(final AcceptManMessageEntity en) {
        if (!dbExecutor.insert(en)) {
            toast("收件人信息保存失败");
            return;
        }
        onRecPrintLinstener.onSaveAcceptManMessage(filter(en, "收件人信息保存成功"));
        List<AcceptManMessageEntity> rec = new ArrayList<>();
        rec.add(en);
        // Uses the same upload path as senders. The body is a one-element JSON array of the
        // receiver.
        upLoadAddress(new UploadAcceptAddressAsyncTask<Map<String, String>>(uploadCallback()),
                routeInterface.getUploadAcceptAddress(), GsonTools.getGson().toJson(rec));
    }

    /**
     * 按手机号查寄件人
     */
    public void getSendManMessageRawQryByPhone(String phone) {
        // Matches the phone exactly, passed as a bound argument. When no row matches, or the page
        // has gone, no callback is made at all, so the page must not wait for one.
        FindSql sql = SqlFactory.find(SendManMessageEntity.class).where("malSendPhone = ?", new Object[]{phone});
        List<SendManMessageEntity> list = dbExecutor.executeQuery(sql);
        if (list != null && list.size() > 0 && !isContextExit()) {
            onRecPrintLinstener.onSendManMessageRawQry(filter(list, ""));
        }
    }

    /**
     * 按手机号查收件人
     *
     * @param column 电话所在列，如 acceptManPhone
     */
    public void getAcceptManMessageByPhone(String column, String phone) {
        // Only the acceptManPhone column is supported. Any other column name returns at once
        // without querying or calling back.
        if (!"acceptManPhone".equals(column)) {
            return;
        }
        FindSql sql = SqlFactory.find(AcceptManMessageEntity.class).where("acceptManPhone = ?", new Object[]{phone});
        List<AcceptManMessageEntity> list = dbExecutor.executeQuery(sql);
        if (list != null && list.size() > 0 && !isContextExit()) {
            onRecPrintLinstener.onAcceptManMessage(filter(list, ""));
        }
    }

    /**
     * 按详细地址查寄件人
     */
    public void getSendManMessageByAddr(String addr) {
        // Matches the whole stored address exactly. A partial address finds nothing and produces
        // no callback.
        FindSql sql = SqlFactory.find(SendManMessageEntity.class).where("malSendAddress = ?", new Object[]{addr});
        List<SendManMessageEntity> list = dbExecutor.executeQuery(sql);
        if (list != null && list.size() > 0 && !isContextExit()) {
            onRecPrintLinstener.onGetSendManMessageByAddr(filter(list, ""));
        }
    }

    /**
     * 按详细地址查收件人
     */
    public void getAcceptManMessageByAddr(String addr) {
        FindSql sql = SqlFactory.find(AcceptManMessageEntity.class).where("acceptManAddress = ?", new Object[]{addr});
        List<AcceptManMessageEntity> list = dbExecutor.executeQuery(sql);
        if (list != null && list.size() > 0 && !isContextExit()) {
            onRecPrintLinstener.onGetAcceptManMessageByAddr(filter(list, ""));
        }
    }

    /**
     * 本地目的地列表
     */
    public void getDestination() {
        // A null result is replaced by an empty list, so the page always receives a list.
        List<Destination> list = dbExecutor.findAll(Destination.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!isContextExit()) {
            onRecPrintLinstener.onGetDestination(list);
        }
    }

    /**
     * 韵达下单：订单交给韵达开放平台，平台分配运单号后回调页面（在调用者的主线程）。
     */
    public void createYdOrder(Order order, int type) {
        // YdOrderPlatform.createOrder runs on the calling thread, and the listener is called on
        // that same thread.
        YdkdOrderBean ydm;
        try {
            ydm = YdOrderPlatform.createOrder(order);
        } catch (Exception e) {
            if (!isContextExit()) {
                // Any exception from the platform becomes a failure callback. Its message is
                // appended to the fixed prefix after a space.
                onRecPrintLinstener.onCreateYdkeOrderFail("韵达下单失败 " + e.getMessage());
            }
            return;
        }
        if (!isContextExit()) {
            onRecPrintLinstener.onCreateYdkeOrderSuccess(ydm);
        }
    }

    /**
     * The URL must be set before execute. The JSON text is sent as the single form field "rec".
     */
    private void upLoadAddress(AbsHttpAsyncTask<Map<String, String>> task, String url, String rec) {
        task.setURL(url);
        Map<String, String> map = new HashMap<>();
        map.put("rec", rec);
        task.execute(map);
    }

    /**
     * One callback serves both sender and receiver uploads. Both therefore report through
     * onUpLoadSendAddressSuccess and onUpLoadSendAddressFaile, and a reply without data still
     * counts as success.
     */
    private AbsHttpCallback<Map<String, String>> uploadCallback() {
        return new AbsHttpCallback<Map<String, String>>(context) {
            @Override
            public void onSuccess(JGFilter<Map<String, String>> rs) {
                if (!isContextExit()) {
                    onRecPrintLinstener.onUpLoadSendAddressSuccess("上传成功");
                }
            }

            @Override
            public void onSuccessDataNull(String msg) {
                if (!isContextExit()) {
                    onRecPrintLinstener.onUpLoadSendAddressSuccess("上传成功");
                }
            }

            @Override
            public void onBusiError(int errcode, String msg) {
                if (!isContextExit()) {
                    // The server's message follows the fixed failure prefix. The error code is not
                    // passed on.
                    onRecPrintLinstener.onUpLoadSendAddressFaile("上传失败 " + msg);
                }
            }
        };
    }

    /**
     * Whitespace-only values are skipped, but kept values are stored as they are, without
     * trimming. So "A" and " A" count as two entries.
     */
    private static void addNotEmpty(LinkedHashSet<String> set, String value) {
        if (value != null && value.trim().length() > 0) {
            set.add(value);
        }
    }

    /**
     * Wraps any result in a JGFilter with the given message, so every callback gets the same
     * envelope.
     */
    private static <T> JGFilter<T> filter(T data, String msg) {
        JGFilter<T> rs = new JGFilter<>();
        rs.setData(data);
        rs.setMsg(msg);
        return rs;
    }

    /**
     * The page's side of the controller. Each method receives one kind of result or failure.
     */
    public interface OnRecPrintLinstener {
        void onUpLoadSendAddressSuccess(String msg);

        void onUpLoadSendAddressFaile(String msg);

        void onGetSendManMessageSuccess(JGFilter rs);

        void onGetAcceptManMessageSuccess(JGFilter rs);

        void onSaveSendManMessage(JGFilter rs);

        void onSaveAcceptManMessage(JGFilter rs);

        void onSendManMessageRawQry(JGFilter rs);

        void onAcceptManMessage(JGFilter rs);

        void onGetSendManMessageByAddr(JGFilter rs);

        void onGetAcceptManMessageByAddr(JGFilter rs);

        void onGetDestination(List<Destination> destinations);

        void onCheckDestination(List<Destination> destinations);

        void onGetBillCodeSuccess(String data);

        void onCreateYdkeOrderSuccess(YdkdOrderBean ydm);

        void onCreateYdkeOrderFail(String fail);

        void onGetPries(YunDaBean data);

        void onGetYunDaDiZhiPiPeiSuccess(YunDaBean data);

        void onCheckInsureAmountSuccess();

        void onGetBillCodeFailed();

        void onUploadYunDaDataSuccess();

        void onGetAddrPipeiSuccess(String data);

        void onUpdateYdkeOrderSuccess(String fail);

        void onGetSetWeight(String data);
    }
}
