// Stand-in for the Yunda open platform's order interface (an outside host): it takes the order as the
// platform receives it (its JSON), allocates the next waybill number from its own counter and answers
// with the order's own fields, the waybill number and the accepted status (REJECT = 接收成功).
package com.bralaren.pinanda.control;

import com.bralaren.pinanda.entity.Order;
import com.bralaren.pinanda.entity.YdkdOrderBean;
import com.bralaren.pinanda.utils.GsonTools;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class YdOrderPlatform {

    /** 下一个运单号：12位数字，合本程序与服务器的母单号规则 */
    private static long nextMailno = 310000000001L;

    static synchronized YdkdOrderBean createOrder(Order order) {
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
        ydm.setMailno(String.valueOf(nextMailno++));
        ydm.setStatus("REJECT");
        return ydm;
    }

    private static String get(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
