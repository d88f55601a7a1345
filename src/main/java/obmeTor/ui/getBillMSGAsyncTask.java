/*
 * Turns a response body into a JGFilter holding a List<BillNumbel>, using the shared Gson. The
 * result is returned as JGFilter<T> without a check, so it holds that list whatever T the caller
 * chose.
 */
package obmeTor.ui;

import com.google.gson.reflect.TypeToken;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.entity.BillNumbel;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.GsonTools;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 按单号查询运单及子单号（searchBillByCode.do），结果为 BillNumbel 列表。
 */
public class getBillMSGAsyncTask<T> extends AbsHttpAsyncTask<T> {

    public getBillMSGAsyncTask(AbsHttpCallback<T> httpCallback) {
        super(httpCallback);
    }

    @Override
    public JGFilter<T> parseData(String json) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
        // BillNumbel items rather than maps.
        Type type = new TypeToken<JGFilter<List<BillNumbel>>>() {
        }.getType();
        return GsonTools.getGson().fromJson(json, type);
    }
}
