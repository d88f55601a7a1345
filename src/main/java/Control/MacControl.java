/*
 * Binds a device identifier to the logged-in employee on the server and reports the outcome
 * through a listener. updateMac reads the stored login user and site fields from shared
 * preferences and builds a single row from them. It wraps that row in a list under the
 * TAB_EMPLOYEE_UPT key, serialises it to JSON and runs it as an async save request. The callback
 * then calls macSuccess, or macFail with a parsed error message.
 */
package Control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.async.UploadSubPrintAsyncTask;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;
import com.bralaren.pinanda.utils.SQLMethEnum;
import com.bralaren.pinanda.utils.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MacControl {
    private Context mContext;
    private final MacLinstner macLinstner;
    private final SharedPreferences mSp;

    public MacControl(Context mContext, MacLinstner macLinstner) {
        this.mContext = mContext;
        this.macLinstner = macLinstner;
        // The login fields are read from this preferences file on every updateMac call, so they
        // reflect whatever login is stored at that moment.
        mSp = mContext.getSharedPreferences(JGConfig.SP_NAME, Context.MODE_PRIVATE);

    }

    public interface MacLinstner {
        public void macSuccess();

        public void macFail(String hit);

    }

    public void updateMac(String uuid) {
        CommonAbsHttpAsyncTask commonAbsHttpAsyncTask = new UploadSubPrintAsyncTask<String>(new AbsHttpCallback<String>(mContext) {
            @Override
            public void onSuccessDataNull(String data) {


            }

            @Override
            public void onSuccess(JGFilter<String> filter) {
            macLinstner.macSuccess();

            }

            @Override
            public void onFail(List<ErrorBean> error) {

                super.onFail(error);
                // Only the first error's message is parsed, and the listener hears nothing when
                // parsing yields empty text.
                String s = ZtdDBUtils.psrseDataAccessException(error.get(0).getErrorMsg());
                if (!TextUtils.isEmpty(s)) {
                    macLinstner.macFail(s);
                }
            }

            @Override
            public void onEndDoNext() {
                super.onEndDoNext();


            }
        });

        List<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
        Map<String, String> parmMap = new HashMap<>();
        parmMap.put("BINDING_DEVICE", uuid);
        // A missing user name falls back to an empty string, so the value may be just the "/PDA绑定"
        // suffix.
        parmMap.put("MODIFY_MAN", mSp.getString(JGConfig.LOGIN_USER_NAME, "") + "/PDA绑定");
        parmMap.put("MODIFY_MAN_CODE", mSp.getString(JGConfig.LOGIN_USER_CODE, ""));
        parmMap.put("MODIFY_SITE", mSp.getString(JGConfig.LOGIN_SITE_NAME, ""));
        parmMap.put("MODIFY_SITE_CODE", mSp.getString(JGConfig.LOGIN_SITE_CODE, ""));
        parmMap.put("MODIFY_DATE", JGDateUtils.convertString(System.currentTimeMillis()));
        // EMPLOYEE_CODE and MODIFY_MAN_CODE both take the login user code, so the modifier and the
        // employee being bound are the same person.
        parmMap.put("EMPLOYEE_CODE", mSp.getString(JGConfig.LOGIN_USER_CODE, ""));
        listMap.add(parmMap);


        Map<String, List<Map<String, String>>> entity = new HashMap<>();
        entity.put("TAB_EMPLOYEE_UPT", listMap);

        // The JSON payload and the method name taken from SQLMethEnum are set here; execute then
        // gets an empty map because the request body is already set.
        commonAbsHttpAsyncTask.setParms(GsonTools.getGson().toJson(entity), String.valueOf(SQLMethEnum.saveTAB_TABLES), 0);
        commonAbsHttpAsyncTask.execute(new HashMap<>());
    }
}
