/*
 * Manages locally recorded bill entries: it checks form values, saves bill codes not already
 * stored to tab_tuijian, and uploads pending rows. uploadZhuangJian gets up to ten rows with
 * uploadResultCode 0 from serchFromDb and sends them with the device maker, serial and IMEI under
 * the user's guid. It then writes back a result code per ID from the response, or marks every sent
 * row 1 when the response map is empty. serchFromDb also replaces the shared list field, which
 * delete and onFirstColumnSelectedChange index by position, so positions always refer to the last
 * search.
 */
package Control;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.UpLoadZhuanJianAsyncTask;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.SiteInfo;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.entity.UpLoadScanData;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.utils.CommonUtils;
import com.bralaren.pinanda.utils.EquipmentInfo;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TuiJianActivity is a type parameter here, not a class reference, and BaseControl is extended as
 * a raw type.
 */
public class TuiJianControl<TuiJianActivity> extends BaseControl {
    Context context;
    TuiJianListener zhuangDaiListener;
    /**
     * Starts empty and is replaced wholesale by each serchFromDb call.
     */
    List<TuiJianEntity> list = new ArrayList<>();

    public interface TuiJianListener {


        public void onUploadZhuangJianSuccess();

    }

    public TuiJianControl(Context context, TuiJianListener zhuangDaiListener) {
        super(context);
        this.context = context;
        this.zhuangDaiListener = zhuangDaiListener;
    }

    /**
     * 上传扫描数据并进行UI操作
     */
    public void uploadZhuangJian() {
        final List<TuiJianEntity> entities = serchFromDb();
        // With no pending rows nothing is sent and the listener is not called.
        if (entities != null && entities.size() > 0) {


            AbsHttpAsyncTask absHttpAsyncTask = new UpLoadZhuanJianAsyncTask<Map<String, String>>(new AbsHttpCallback<Map<String, String>>(context) {


                @Override
                public void onSuccessDataNull(String data) {
                    baseActivity.toast(data);

                }


                @Override
                public void onSuccess(JGFilter<Map<String, String>> filter) {
                    Map<String, String> idResultMap = filter.getData();
                    // Keys are row IDs and values are result codes; a response of {"5":"1"} sets
                    // row 5's uploadResultCode to 1.
                    if (idResultMap.size() != 0) {
                        for (Map.Entry<String, String> entry : idResultMap.entrySet()) {
                            upDateByID(entry.getKey(), entry.getValue());

                        }

                    } else {

                        // The captured entities are exactly the rows that were sent, so an empty
                        // response marks all of them uploaded with code 1.
                        for (TuiJianEntity entity : entities) {

                            upDateByID(entity.getID() + "", "1");
                        }
                    }
                    // Called after the write-backs whatever upDateByID returned for each row.
                    zhuangDaiListener.onUploadZhuangJianSuccess();



                }
            });
            // The upload address comes from the RouteInterface built in BaseControl.
            absHttpAsyncTask.setURL(routeInterface.getUPLOAD_DATA());
            Map<String, String> parms = new HashMap<String, String>();
            UpLoadScanData upLoadScanData = new UpLoadScanData();
            upLoadScanData.setPDA_FACTURER(Build.MANUFACTURER);
            upLoadScanData.setPDA_SN(EquipmentInfo.getEquipmentSN());
            upLoadScanData.setIMEI(EquipmentInfo.getIMEI(context));
            upLoadScanData.setDATA(entities);
            parms.put("guid", baseActivity.getUser_2().getGuid());
            // The entity list is serialised inside the wrapper, so device fields and rows travel
            // as one JSON string under the data key.
            parms.put("data", GsonTools.getGson().toJson(upLoadScanData));

            absHttpAsyncTask.execute(parms);


        }


    }

    public Map<String, String> CheckValue(Map<String, String> values) {
        // 获取录单界面输入信息，做基础检查（单号规则、原因）

        if (values != null) {
            //第一步：获取录单界面信息
            String waybillNo = values.get("waybill");
            String leave_reason = values.get("reason");


            //录单界面信息检查
            if (waybillNo == null || "".equals(waybillNo)) {
                baseActivity.toast("运单号不能为空");
                return null;
            } else {
                // A bill number is rejected only when it matches neither the main nor the sub bill
                // rule.
                if (!baseActivity.checkMainBillRule(waybillNo) && !baseActivity.checkSubBillRule(waybillNo)) {
                    baseActivity.toast("不符合单号规则");
                    return null;
                }
                if (TextUtils.isEmpty(leave_reason)) {

                    baseActivity.toast("未选择原因");
                    return null;
                }



            }
        }

        // A null map falls through here unchanged, so callers get null with no toast, the same
        // result as a failed check.
        return values;
    }

    public boolean SaveToDb(Map<String, String> values) {

        // 保存录单结果到数据库
        TuiJianEntity mTuiJianEntity = new TuiJianEntity();
        mTuiJianEntity.setBILL_CODE(values.get("waybill"));

        // Coordinates are always stored as 0.0.
        mTuiJianEntity.setLongitude(0.0);
        mTuiJianEntity.setLatitude(0.0);
        // One timestamp feeds all four time fields, so they describe the same instant.
        long time = System.currentTimeMillis();


        mTuiJianEntity.setScanSite(CommonUtils.getUser(context).getSiteName());
        mTuiJianEntity.setScanSiteCode(CommonUtils.getUser(context).getSiteCode());

        mTuiJianEntity.setTimeStamps(time);
        mTuiJianEntity.setInsertTime(JGDateUtils.convertString(time));
        mTuiJianEntity.setTodayTime(JGDateUtils.convertInt(time));
        mTuiJianEntity.setSCAN_DATE(JGDateUtils.convertString(time));
        mTuiJianEntity.setLEAVE_REASON(values.get("reason"));

        // 根据单号判重
        if(!isBillCodeRepeat(values.get("waybill"))) {

            // Insert happens only for a new bill code; a duplicate gets a toast from
            // isBillCodeRepeat and returns false.
            return dbExecutor.insert(mTuiJianEntity);
        }else{
            return false;
        }

    }

    /**
     * 从数据库中查询最近录单的十条未上传数据
     */
    public List<TuiJianEntity> serchFromDb() {
        // Newest insertTime comes first, and that order defines the positions used by delete and
        // onFirstColumnSelectedChange.
        Sql sql = SqlFactory.makeSql(TuiJianEntity.class,
                "select * from tab_tuijian where uploadResultCode in(0) order by insertTime desc limit 10");

        list = dbExecutor.executeQuery(sql);
        return list;

    }
    /**
     * 获得当前展示的数据集合
     */
    public List<TuiJianEntity> getCurruntList() {
        return list;
    }

    public boolean isBillCodeRepeat(String billCode) {
        // Matches rows in any upload state, so a bill code that was already uploaded still blocks
        // saving it again.
        Sql sql = SqlFactory.makeSql(TuiJianEntity.class, "select * from tab_tuijian where BILL_CODE=?", new Object[]{billCode});
        List<TuiJianEntity> list = dbExecutor.executeQuery(sql);


        if (list != null && list.size() > 0) {
            baseActivity.toast("此单号已存在，不能重复保存");
            return true;
        }else{
            return false;
        }


    }

    public void delete(int position) {
        // Removes only the database row; the in-memory list keeps the entry until the next
        // serchFromDb.
        String id = list.get(position).getID() + "";
        dbExecutor.deleteById(TuiJianEntity.class, id);
    }

    public void deleteById(String id) {
        dbExecutor.deleteById(TuiJianEntity.class, id);


    }

    public List<SiteInfo> searchSite() {
        List<SiteInfo> siteInfos;
        siteInfos = dbExecutor.findAll(SiteInfo.class);
        // A null result from findAll becomes an empty list, so callers never receive null.
        if (siteInfos != null) {
            return siteInfos;
        } else {
            return new ArrayList<>();
        }

    }

    public boolean upDateByID(String id, String resultCode) {

        try {
            // Builds an update that sets only uploadResultCode for the matching ID; any exception
            // is logged and reported as false, a value uploadZhuangJian does not check.
            WhereSql sql = SqlFactory.update(TuiJianEntity.class,
                    new String[]{"uploadResultCode"},
                    new Object[]{resultCode}).where("ID", "=", id);
            dbExecutor.execute(sql);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("123", e.getMessage());
            return false;
        }
    }

    public List<String> initReason() {

         // A new list in a fixed order is built on every call.
         List<String> mList=new ArrayList<>();
        mList.add("留仓");
        mList.add("地址不详");
        mList.add("异常到件");
        mList.add("应到未到件");
        mList.add("拒付代收货款");
        mList.add("其他");
        mList.add("超区");
        mList.add("电话无人接听");
        mList.add("客户要求重新派送");
        mList.add("家中无人");
        mList.add("贷款");
        mList.add("客户双休，周一送");
        mList.add("面单脱落");
        mList.add("少件");
        mList.add("班车晚点，未能转运");
        mList.add("爆仓");
        mList.add("查无此人");
        mList.add("错发件");
        mList.add("拒付到付款");
        mList.add("破损件");
        mList.add("违禁品");
        mList.add("重量不符");
        mList.add("转件");
        mList.add("发件人要求改自取");
        mList.add("假期中待安排出港");

        return mList;

    }

    public TuiJianEntity onFirstColumnSelectedChange(int position, boolean isNotUpload) {
        // Indexes the list from the last serchFromDb; the flag argument does not affect the
        // result.
        TuiJianEntity mData = list.get(position);
        return mData;
    }


}
