/*
 * Base class for controllers that take work off an activity. It builds a RouteInterface and a
 * DBExecutor from the context and keeps progress dialogs keyed by hash code. It also offers
 * toasts, shared preferences, the stored user, and a check on whether the host activity is gone.
 * Subclasses call showProgressDB before work and dismissProgressDB with the returned key
 * afterwards.
 */
package com.bralaren.pinanda.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dialog.DbProgressDiaglog;
import com.bralaren.pinanda.entity.User;
import com.bralaren.pinanda.http.RouteInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把需要处理的业务逻辑从activity中分离出来。
 */

public abstract class BaseControl {
    /**
     * Read only below API 17; isContextExitInLowVersion sets it to true and nothing in this class
     * resets it.
     */
    boolean isExit = false;
    /**
     * Open dialogs, keyed by each dialog's own hashCode, which is the key callers hold.
     */
    Map<Integer, DbProgressDiaglog> mapPg = new HashMap<>();
    RouteInterface routeInterface;

    DBExecutor dbExecutor;
    Context context;

    /**
     * 标记，当前control对于的页面的按钮有没执行过。
     * 当你的一个button是A，性质是在loading完成返回信号之前，禁止其他按钮点击。
     * 那么你的button的click事件，就可以用这个boolean来控制。
     */
    boolean isOperating = false;

    public boolean getOperatStauts() {
        return isOperating;
    }

    public void setOperatStauts(boolean operatStauts) {
        this.isOperating = operatStauts;
    }


    public BaseControl(Context context) {
        routeInterface = new RouteInterface(context);
        dbExecutor = DBExecutor.getInstance(context);
        this.context = context;
    }

    /**
     * Returns the key to pass to dismissProgressDB. When hascode finds no dialog (null included),
     * it creates a new cancelable dialog and returns that dialog's hashCode; otherwise it shows
     * the existing dialog again and returns the same key.
     */
    public Integer showProgressDB(String msg, Integer hascode) {
        DbProgressDiaglog dbProgressDiaglog = mapPg.get(hascode);
        if (dbProgressDiaglog == null) {
            dbProgressDiaglog = DbProgressDiaglog.show(context, msg, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling drops the entry, so a later call with the old key builds a fresh
                    // dialog.
                    mapPg.remove(dialog.hashCode());
                }
            });
            mapPg.put(dbProgressDiaglog.hashCode(), dbProgressDiaglog);
            return dbProgressDiaglog.hashCode();
        } else {
            dbProgressDiaglog.show();
            return hascode;
        }
    }

    /**
     * Does nothing for unknown or already dismissed keys, so a second call with the same key has
     * no effect.
     */
    public void dismissProgressDB(Integer hascode) {
        DbProgressDiaglog dbProgressDiaglog = mapPg.get(hascode);
        if (dbProgressDiaglog != null) {
            mapPg.remove(hascode);
            dbProgressDiaglog.dismiss();
        }
    }


    public void toast(String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the first User row, or null when the table is empty or the query throws.
     */
    public User getUser() {
        try {
            List<User> list = dbExecutor.findAll(User.class);
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call returns a new editor, whose changes need commit or apply to be saved.
     */
    public SharedPreferences.Editor getEditor() {
        return context.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE).edit();
    }

    public SharedPreferences getSP() {
        return context.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns true only for an Activity context that is finishing or destroyed; below API 17,
     * where isDestroyed is missing, it returns the flag from isContextExitInLowVersion. Any
     * non-activity context always gives false.
     */
    public boolean isContextExit() {
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 17) {
                return ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
            } else {
                return isExit;
            }
        } else {
            return false;
        }
    }

    public void isContextExitInLowVersion() {
        isExit = true;
    }

    /**
     * Only tests for null, so an empty string passes.
     */
    public boolean checkMatchMainBill(String cod) {
        return cod != null;
    }
}
