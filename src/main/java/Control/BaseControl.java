/*
 * Shared base for controllers: the constructor builds a route helper and database executor from
 * the context, then casts that same context to the generic type and to BaseScanActivity.
 */
package Control;

import android.content.Context;

import com.bralaren.pinanda.activity.BaseScanActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.http.RouteInterface;

public class BaseControl<T> {
    BaseScanActivity baseActivity;
    T activity;
    DBExecutor dbExecutor;
    RouteInterface routeInterface;
    public BaseControl(Context context){
        routeInterface=new RouteInterface(context);
        dbExecutor=DBExecutor.getInstance(context);
        this.activity= (T) context;
        // Both casts succeed only if the context passed in is a BaseScanActivity; otherwise
        // construction throws ClassCastException.
        baseActivity=(BaseScanActivity) activity;
    }
}
