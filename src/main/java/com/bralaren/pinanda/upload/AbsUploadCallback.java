/*
 * Base upload callback that turns server, exception and business errors into toast messages and
 * leaves onSuccess for subclasses to define. Server and exception messages are posted through a
 * static main-looper handler. Both business-error paths show their toast on whatever thread calls
 * them. The error-list business path also fetches the DBExecutor that deleteErrBill uses, so
 * deleteErrBill needs that call to have run first on the same instance.
 */
package com.bralaren.pinanda.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.UploadError;

import java.util.List;

public  abstract class AbsUploadCallback implements UploadRequestCallback {
    private Context context;
    /**
     * Static, so every instance shares one handler bound to the main looper; posting to it creates
     * the toast on the main thread whatever thread delivers the callback.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private com.bralaren.pinanda.dbframe.DBExecutor mDbExecutor ;
    public AbsUploadCallback(Context context) {
        this.context = context;
    }

    @Override
    public abstract void onSuccess(JGFilter<List<UploadError>> entity);

    @Override
    public void onServerError(final int code, final String reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The message is the reason with the code appended and no separator, so reason
                // "timeout" with code 500 shows "timeout500".
                Toast.makeText(context,reason+code,1234).show();
            }
        });

    }

    @Override
    public void onException(final int errCode, final String reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,reason+errCode,1234).show();
            }
        });

    }

    @Override
    public void onBusiError(final int errorCode, String reason, List<UploadError> uploadErrors) {
        // Assigning the executor here is the only place mDbExecutor is set, which deleteErrBill
        // relies on.
        mDbExecutor=DBExecutor.getInstance(context);
        Toast.makeText(context,"业务操作失败,状态码为:"+errorCode+"--请联系开发人员:"+uploadErrors.toString(),1234).show();
    }

    @Override
    public void onBusiError(final int errorCode, String reason) {
        // Code 3 shows a credential message, code 5 shows nothing, and any other code shows the
        // reason, or the fixed prefix when the reason is null or empty.
        switch (errorCode){
            case 3:
                Toast.makeText(context,"员工码或密码错误:"+errorCode,1234).show();
                break;
            case 5:
                break;
            default:
                String hint = TextUtils.isEmpty(reason)?"业务错误:":reason;
                Toast.makeText(context,hint,1234).show();
                break;
        }

    }

    @Override
    public void onEndDoNext() {
    }
    /**
     * Each type code is compared separately and the codes are distinct, so at most one table is
     * deleted from; an unknown code deletes nothing, and a null billType throws
     * NullPointerException on equals.
     */
    public void deleteErrBill(String billType,String waybillNo){
        if (billType.equals("WJ")){
            WhereSql sql = SqlFactory.delete(Shoujian.class).where("waybill", "=", waybillNo);
            mDbExecutor.execute(sql);
        }
        if (billType.equals("FJ")){
            WhereSql sql = SqlFactory.delete(Fajian.class).where("waybill", "=", waybillNo);
            mDbExecutor.execute(sql);
        }
        if (billType.equals("DJ")){
            WhereSql sql = SqlFactory.delete(Daojian.class).where("waybill", "=", waybillNo);
            mDbExecutor.execute(sql);
        }
        if (billType.equals("PJ")){
            WhereSql sql = SqlFactory.delete(Paijian.class).where("waybill", "=", waybillNo);
            mDbExecutor.execute(sql);
        }
        if (billType.equals("LJ")){
            WhereSql sql = SqlFactory.delete(Liucangjian.class).where("waybill", "=", waybillNo);
            mDbExecutor.execute(sql);
        }
        if (billType.equals("QS")){
            WhereSql sql = SqlFactory.delete(Qianshoujian.class).where("waybill", "=", waybillNo);
            mDbExecutor.execute(sql);
        }
    }
}
