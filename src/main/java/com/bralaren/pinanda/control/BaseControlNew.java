/*
 * Generic base for controllers that also implement DBOperateListener. It holds the context, a
 * SoundManager for failure sounds, a busy flag, and progress dialogs keyed by hash code. Callers
 * test isOperating before starting an operation, and that test warns the user when the controller
 * is busy.
 */
package com.bralaren.pinanda.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import com.bralaren.pinanda.dialog.DbProgressDiaglog;
import com.bralaren.pinanda.listener.DBOperateListener;
import com.bralaren.pinanda.utils.SoundManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 把需要处理的业务逻辑从activity中分离出来。
 */

public abstract class BaseControlNew<E, T> implements DBOperateListener<E, T> {
    Map<Integer, DbProgressDiaglog> mapPg = new HashMap<>();
    Context context;

    public BaseControlNew(Context context) {
        this.context = context;
        sm = new SoundManager(context);
    }

    /**
     * 标记，当前control对于的页面的按钮有没执行过。
     * 当你的一个button是A，性质是在loading完成返回信号之前，禁止其他按钮点击。
     * 那么你的button的click事件，就可以用这个boolean来控制。
     */
    boolean isOperating = false;
    SoundManager sm;//声音出错提示信息


    /**
     * Has side effects: when busy it plays the failure sound and shows a toast before returning
     * true, so call it once per attempt.
     */
    public boolean isOperating() {
        if (isOperating) {
            sm.playFailureSound();
            toast("接口正在操作中...");
        }
        return isOperating;
    }

    public void setOperating(boolean operating) {
        this.isOperating = operating;
    }

    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike BaseControl it has no fallback flag, so below API 17 it always returns false.
     */
    public boolean isContextFinishing() {
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * Uses the same key scheme as BaseControl, but new dialogs are made non-cancelable after being
     * shown. The back key therefore does not remove them, so release them through
     * dismissProgressDB with the returned key.
     */
    public Integer showProgressDB(String msg, Integer hascode) {
        DbProgressDiaglog dbProgressDiaglog = mapPg.get(hascode);
        if (dbProgressDiaglog == null) {
            dbProgressDiaglog = DbProgressDiaglog.show(context, msg, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mapPg.remove(dialog.hashCode());
                }
            });
            mapPg.put(dbProgressDiaglog.hashCode(), dbProgressDiaglog);
            dbProgressDiaglog.setCancelable(false);
            return dbProgressDiaglog.hashCode();
        } else {
            dbProgressDiaglog.show();
            return hascode;
        }
    }

    /**
     * Ignores keys that are not in the map.
     */
    public void dismissProgressDB(Integer hascode) {
        DbProgressDiaglog dbProgressDiaglog = mapPg.get(hascode);
        if (dbProgressDiaglog != null) {
            mapPg.remove(hascode);
            dbProgressDiaglog.dismiss();
        }
    }
}
