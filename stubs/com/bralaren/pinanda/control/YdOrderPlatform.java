// Stand-in for the Yunda open platform's order interface (an outside host): it takes the order as the
// platform receives it (its JSON), allocates the next waybill number from its own counter, works out the
// receiver's branch from the receiver's address with the address match the app uses (SubPrintActivity:
// the 8624 handleAddress host, tab_address_library) and answers with the order's own fields, the
// waybill number, the branch and the accepted status (REJECT = 接收成功).
package com.bralaren.pinanda.control;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.entity.Order;
import com.bralaren.pinanda.entity.YdkdOrderBean;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.ZtdHTTPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.Collections;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

class YdOrderPlatform {

    /** 下一个运单号：12位数字，合本程序与服务器的母单号规则 */
    private static long nextMailno = 310000000001L;

    static synchronized YdkdOrderBean createOrder(Order order) throws Exception {
        JsonObject req = GsonTools.getGson().toJsonTree(order).getAsJsonObject();
        YdkdOrderBean ydm = GsonTools.getGson().fromJson(req, YdkdOrderBean.class);
        JsonObject sender = req.getAsJsonObject("sender");
        ydm.setSender_name(get(sender, "name"));
        ydm.setSender_company(get(sender, "company"));
        ydm.setSender_address(get(sender, "address"));
        JsonObject receiver = req.getAsJsonObject("receiver");
        ydm.setReceiver_name(get(receiver, "name"));
        ydm.setReceiver_company(get(receiver, "company"));
        ydm.setReceiver_address(get(receiver, "address"));
        // the match is a network call: made on an io thread, the order waits for its answer
        final String addr = ydm.getReceiver_address().replace(" ", "");
        JSONObject match = new JSONObject(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return ZtdHTTPUtils.sendPost(RouteInterface.hostUrl(JGApplication.CONTEXT, "query.courier.example",
                        ":8624//AddressInterface/handleAddress.do"), Collections.singletonMap("address", addr));
            }
        }).subscribeOn(Schedulers.io()).blockingFirst());
        if (match.getString("state").equals("true")) {
            ydm.setReceiver_branch(match.getJSONObject("data").getString("destinationCode"));
            ydm.setReceiver_branch_jc(match.getJSONObject("data").getString("destinationName"));
        }
        ydm.setMailno(String.valueOf(nextMailno++));
        ydm.setStatus("REJECT");
        return ydm;
    }

    private static String get(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
