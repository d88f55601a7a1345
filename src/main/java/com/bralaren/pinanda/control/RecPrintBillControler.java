/*
 * Manages locally stored print bills through the inherited dbExecutor and sends them to the server
 * through the inherited routeInterface. Every result goes back through the OnRecPrintBillControler
 * passed to the constructor. Search and delete run their database work on a new thread and deliver
 * results on the main thread with RxJava. The two upload methods post a single bill as JSON and,
 * on success, mark it uploaded and store it locally. On business error code 11 they log in again
 * with the stored user and then resend the bill to the same endpoint.
 */
package com.bralaren.pinanda.control;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.LoginAsyncTask;
import com.bralaren.pinanda.async.StringAsyncTask;
import com.bralaren.pinanda.async.UpLoadRecBillAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.PrintEntity;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.EquipmentInfo;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.imageManage.MD5;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecPrintBillControler extends BaseControl {


    /**
     * Callback target for every result in this class, set once by the constructor.
     */
    OnRecPrintBillControler onRecPrintBillControler;

    public RecPrintBillControler(Context context, OnRecPrintBillControler onRecPrintBillControler) {
        super(context);
        this.onRecPrintBillControler = onRecPrintBillControler;
    }

    public void searchBill() {
        // The empty list given to just() is only a seed: map throws it away and returns every
        // stored PrintEntity instead. A null result from findAll becomes an empty list, so
        // onSearchBill never receives null.
        Observable.just(new ArrayList<PrintEntity>()).map(new Function<List<PrintEntity>, List<PrintEntity>>() {
            public List<PrintEntity> apply(List<PrintEntity> printEntities) throws Exception {
                List<PrintEntity> printEntities1 = dbExecutor.findAll(PrintEntity.class);
                if (printEntities1 != null) {
                    return printEntities1;
                } else {
                    return new ArrayList<PrintEntity>();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PrintEntity>>() {
            public void onSubscribe(Disposable d) {

            }

            public void onNext(List<PrintEntity> value) {
                // Results that arrive after the screen's context has exited are dropped, so the
                // listener is never called on a finished screen.
                if (!isContextExit()) {
                    onRecPrintBillControler.onSearchBill(value);
                }
            }

            public void onError(Throwable e) {
                toast("录单查询异常" + e.toString());
            }

            public void onComplete() {

            }
        });

    }

    public void deleteBill(Integer key) {
        Observable.just(key).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer value) throws Exception {
                // A false result from deleteById becomes an exception. That id then never reaches
                // onNext, and because onError is empty, the listener gets no callback when a
                // delete fails.
                if (!dbExecutor.deleteById(PrintEntity.class, value)) {
                    throw new Exception("删除单号异常");
                }
                return value;

            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            public void onSubscribe(Disposable d) {

            }

            public void onNext(Integer s) {
                if (!isContextExit()) {
                    onRecPrintBillControler.onDeleteBill(s);
                }
            }

            public void onError(Throwable e) {

            }

            public void onComplete() {

            }
        });


    }


    public void upLoadBill(final PrintEntity printEntity) {
        // The order bill code is cleared before sending, so the server receives the bill without
        // it.
        printEntity.setOrderBillCode("");
        // The returned id identifies this progress dialog so that onEndDoNext can dismiss exactly
        // this one.
        final Integer id = showProgressDB("正在上传运单..", 0);
        AbsHttpAsyncTask absHttpAsyncTask = new UpLoadRecBillAsyncTask<>(new AbsHttpCallback<List<PrintEntity>>(RecPrintBillControler.this.context) {

            public void onSuccess(JGFilter<List<PrintEntity>> jgFilter) {
                // The bill is marked with upload result 1 and inserted locally. The listener then
                // gets the first entity from the server's reply, not the local one, so the reply
                // must contain at least one entity.
                printEntity.setUploadResultCode(1);
                dbExecutor.insert(printEntity);
                onRecPrintBillControler.onUpLoadBillSuccess(jgFilter.getData().get(0));


            }

            public void onSuccessDataNull(String msg) {
                toast("服务器返回空" + msg);
            }

            @Override
            public void onBusiError(int errcode, String msg) {
                super.onBusiError(errcode, msg);
                // Code 11 starts a login and, if it succeeds, resends this bill to the standard
                // endpoint. Any other business error is reported as a failed upload.
                if (errcode == 11) {
                    doLogin(printEntity, false);
                } else {
                    onRecPrintBillControler.onUpLoadBillFail(printEntity);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                dismissProgressDB(id);

            }
        });
        absHttpAsyncTask.setURL(routeInterface.getUploadPrintBill());
        Map<String, String> map = new HashMap<>();
        List<PrintEntity> orderEntities1 = new ArrayList<PrintEntity>();
        orderEntities1.add(printEntity);
        // The server takes the bill under the key rec as a JSON array holding just this one
        // entity.
        map.put("rec", GsonTools.getGson().toJson(orderEntities1));
        absHttpAsyncTask.execute(map);
    }

    /**
     * Same flow as upLoadBill, but posts to the Yunda upload address and passes true to doLogin so
     * a retry goes back to this method.
     */
    public void upLoadBillToYunda(final PrintEntity printEntity) {
        printEntity.setOrderBillCode("");
        final Integer id = showProgressDB("正在上传运单..", 0);
        AbsHttpAsyncTask absHttpAsyncTask = new UpLoadRecBillAsyncTask<>(new AbsHttpCallback<List<PrintEntity>>(RecPrintBillControler.this.context) {

            public void onSuccess(JGFilter<List<PrintEntity>> jgFilter) {
                printEntity.setUploadResultCode(1);
                dbExecutor.insert(printEntity);
                // The guid from the first returned entity is copied onto the local bill after the
                // insert call. This local bill, not the server's copy, is what the listener
                // receives.
                printEntity.setGuid(jgFilter.getData().get(0).getGuid());

                onRecPrintBillControler.onUpLoadBillSuccess(printEntity);


            }

            public void onSuccessDataNull(String msg) {
                toast("服务器返回空" + msg);
            }

            @Override
            public void onBusiError(int errcode, String msg) {
                super.onBusiError(errcode, msg);
                if (errcode == 11) {
                    doLogin(printEntity, true);
                } else {
                    onRecPrintBillControler.onUpLoadBillFail(printEntity);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();
                dismissProgressDB(id);

            }
        });
        absHttpAsyncTask.setURL(routeInterface.getUploadPrintBillToYunDa());
        Map<String, String> map = new HashMap<>();
        List<PrintEntity> orderEntities1 = new ArrayList<PrintEntity>();
        orderEntities1.add(printEntity);
        map.put("rec", GsonTools.getGson().toJson(orderEntities1));
        absHttpAsyncTask.execute(map);


    }

    /**
     * With no stored user the method returns at once, so the bill is neither retried nor reported
     * as failed. toYunda picks which upload method resends the bill after login succeeds.
     */
    private void doLogin(final PrintEntity printEntity, final boolean toYunda) {
        User user = getUser();
        if (user == null) {
            return;
        }
        AbsHttpAsyncTask<User> loginAsyncTask = new LoginAsyncTask<User>(new AbsHttpCallback<User>(RecPrintBillControler.this.context) {

            public void onException(int errcode, String msg) {
                super.onException(errcode, msg);

            }

            public void onSuccess(JGFilter<User> jgFilter) {
                // After login succeeds, the bill is sent again to the endpoint that refused it.
                if (toYunda) {
                    upLoadBillToYunda(printEntity);
                } else {
                    upLoadBill(printEntity);
                }
            }


            @Override
            public void onBusiError(int errcode, String msg) {
                super.onBusiError(errcode, msg);

            }

            public void onEndDoNext() {

            }

            public void onSuccessDataNull(String msg) {

            }
        });
        loginAsyncTask.setURL(routeInterface.getLOGIN());
        Log.i("登陆的iP:", "RouteInterface.LOGIN:" + routeInterface.getLOGIN());
        Map<String, String> map = new HashMap<String, String>();
        // The login request sends the stored employee code and bar password, the app version, the
        // device model and the fixed login type pda.
        map.put("empCode", user.getEmpCode());
        map.put("version", EquipmentInfo.getVersionName(context));
        map.put("barPassword", user.getBarPassword());
        map.put("phoneModel", Build.MODEL);
        map.put("loginType", "pda");
        loginAsyncTask.execute(map);
    }

    /**
     * Builds a status-update request with every parameter in the query string: the order number, a
     * sign made by MD5-hashing that number followed by a fixed suffix, the bill's remark, its bill
     * code and a status of 1. The parameter map is therefore left empty. A success reply or an
     * empty reply both report the bill to the listener as successfully uploaded.
     */
    private void setWebStatus(final String usercode, final PrintEntity vo) {
        AbsHttpAsyncTask logout = new StringAsyncTask(new AbsHttpCallback<String>(RecPrintBillControler.this.context) {
            @Override
            public void onException(int errcode, String msg) {
                super.onException(errcode, msg);
            }

            public void onBusiError(int errcode, final String msg) {
                super.onBusiError(errcode, msg);
                toast(msg);
            }

            public void onSuccess(JGFilter<String> jgFilter) {
                toast(jgFilter.getMsg());
                onRecPrintBillControler.onUpLoadBillSuccess(vo);
            }

            public void onSuccessDataNull(String msg) {
                toast(msg);
                onRecPrintBillControler.onUpLoadBillSuccess(vo);
            }

            public void onEndDoNext() {
            }
        });
        String url = "http://orders.example/api/order.php?rec=update&dd_no=" + usercode + "&sign=" + MD5.Md5(usercode + "SIGN_SALT_PLACEHOLDER") + "&pad_beizhu=" + vo.getRemark() + "&pad_dh=" + vo.getBillCode() + "&dd_status=" + 1;
        Log.i("zs", "url=" + url);

        logout.setURL(url);
        Map<String, String> logoutmap = new HashMap<>();

        logout.execute(logoutmap);

    }

    public void saveBill(PrintEntity printEntity) {
        // The listener hears about the save only when the insert returns true; a failed insert
        // gives no callback.
        if (dbExecutor.insert(printEntity)) {
            onRecPrintBillControler.onSaveBill();
        }
    }

    /**
     * onSearchBill and onDeleteBill are called on the main thread. The upload callbacks come from
     * the HTTP callback, and onUpLoadBillFail receives the local bill that was sent.
     */
    public interface OnRecPrintBillControler {
        void onSearchBill(List<PrintEntity> printEntities);

        void onDeleteBill(Integer id);

        void onUpLoadBillSuccess(PrintEntity vo);

        void onUpLoadBillFail(PrintEntity vo);

        void onSaveBill();
    }
}
