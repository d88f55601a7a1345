/*
 * Keeps the app's local copies of server-side reference tables up to date. A start command
 * carrying CHECK_UPDATE asks the server for one change flag per table. Each flag is compared with
 * the one stored in the SP_UPDATE_BASE_FLAG preferences under that table's name. For each listed
 * table whose flag differs, a separate download task runs; its success callback deletes every
 * local row, inserts the fresh rows through the shared DBExecutor, and stores the new flag only
 * after a successful insert. The service stops itself only when the check returns no rows or
 * fails.
 */
package com.bralaren.pinanda.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.BaozhuangAsyncTask;
import com.bralaren.pinanda.async.CheckBaseDataAsyncTask;
import com.bralaren.pinanda.async.DestinationAsyncTask;
import com.bralaren.pinanda.async.EmployeeAsyncTask;
import com.bralaren.pinanda.async.InitgoodTypeAsyncTask;
import com.bralaren.pinanda.async.KehuAsyncTask;
import com.bralaren.pinanda.async.ProblemTypeAsyncTask;
import com.bralaren.pinanda.async.ShiftClassAsyncTask;
import com.bralaren.pinanda.async.SiteAsyncTask;
import com.bralaren.pinanda.async.initKJTypeAsyncTask;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BaozhaungType;
import com.bralaren.pinanda.entity.Customer;
import com.bralaren.pinanda.entity.CustomerDisp;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.Employee;
import com.bralaren.pinanda.entity.ErrorBean;
import com.bralaren.pinanda.entity.Goodtype;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.KJStyleClass;
import com.bralaren.pinanda.entity.Kehuinfo;
import com.bralaren.pinanda.entity.ProblemType;
import com.bralaren.pinanda.entity.ShiftClass;
import com.bralaren.pinanda.entity.SiteInfo;
import com.bralaren.pinanda.entity.UpdateBaseDataBean;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.RouteInterface;
import com.bralaren.pinanda.utils.CommonAbsHttpAsyncTask;
import com.bralaren.pinanda.utils.DestinationSort;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.SQLMethEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更新基础资料服务
 */
public class UpdateBaseDataService extends Service {

    public static String TAG=UpdateBaseDataService.class.getSimpleName();

    /*基础表数据更新标识*/
    public static String SP_UPDATE_BASE_FLAG="share_update_base_data_flag";

    /**
     * Intent extra key under which callers pass the requested action. A missing extra reads as -1,
     * which matches no action, so the start command does nothing.
     */
    public static String TYPE="type";

    /**
     * Action value that makes onStartCommand run checkUpdate.
     */
    public static int CHECK_UPDATE=0;

    /**
     * Database access shared by every download callback. It is set in onStartCommand before any
     * task starts, so the callbacks never see it unset.
     */
    private DBExecutor mDbExecutor;

    /**
     * Supplies the download URL for each table. Like mDbExecutor, it is rebuilt on every start
     * command before checkUpdate uses it.
     */
    private RouteInterface router;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mDbExecutor=DBExecutor.getInstance(this);

        router=new RouteInterface(this);

        // The platform can restart a sticky service with a null intent; in that case no check runs
        // and the service just stays started.
        if(intent!=null){
            int type=intent.getIntExtra(TYPE,-1);

            if(type==CHECK_UPDATE){
                checkUpdate();
            }
        }
            // Returns the platform's default start mode; nothing in this method changes it.
            return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is used only through start commands.
        return null;
    }


    // 检测基础数据更新情况
    private void checkUpdate(){
        Log.e(TAG, "checkUpdate: 检测基础数据是否需要更新" );
        // Callback for the flag query. Each qualifying row goes to checkData, which may start its
        // own download task without waiting for the others, so tables finish in no fixed order.
        CommonAbsHttpAsyncTask task=new CheckBaseDataAsyncTask<>(new AbsHttpCallback<List<UpdateBaseDataBean>>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<List<UpdateBaseDataBean>> beanJGFilter) {
                // A null or empty flag list means nothing to compare, so the service stops. When
                // rows exist, it keeps running while the downloads proceed.
                if(beanJGFilter.getDATABASE()!=null&&beanJGFilter.getDATABASE().size()>0){

                    // 有可能更新的基础资料
                    for(UpdateBaseDataBean dataBean : beanJGFilter.getDATABASE()){
                        // Only these table names are acted on; other rows in the flag table are
                        // ignored. The same names must also appear in checkData's branches, or a
                        // listed table would pass here and then match no update method. TABLE_NAME
                        // must be non-null, because equals is called on it.
                        if(dataBean.getTABLE_NAME().equals("TAB_SITE")||dataBean.getTABLE_NAME().equals("TAB_PROBLEM_TYPE")
                                ||dataBean.getTABLE_NAME().equals("TAB_DESTINATION")
                                ||dataBean.getTABLE_NAME().equals("TAB_EMPLOYEE")
                                ||dataBean.getTABLE_NAME().equals("TAB_CLASS")
                                ||dataBean.getTABLE_NAME().equals("TAB_FAST_TYPE")
                                ||dataBean.getTABLE_NAME().equals("TAB_PACKING_TYPE")
                                ||dataBean.getTABLE_NAME().equals("TAB_CUSTOMER")
                                ||dataBean.getTABLE_NAME().equals("TAB_GOODS_TYPE") ) {

                            checkData(dataBean);
                        }
                    }
                }else{
                    // 都无需更新不用启动了
                    stopSelf();
                }
            }

            @Override
            public void onEndDoNext() {
                // Keeps the base class's end-of-request handling for the flag query.
                super.onEndDoNext();
            }

            // A success with no data neither updates anything nor stops the service.
            @Override
            public void onSuccessDataNull(String s) {

            }

            @Override
            public void onFail(List<ErrorBean> errorBeans) {
                // After the base class handles the errors, the service stops because there is no
                // flag list to act on.
                super.onFail(errorBeans);
                stopSelf();
            }
        });

        // Builds the request body {"DATABASE_QRY":[{"SQL":"..."}]}. The selected CHANGE_FLAG and
        // TABLE_NAME columns are the values isNeedUpdate and checkData later read from each
        // UpdateBaseDataBean.
        List<Map> list=new ArrayList<Map>();

        Map temp1=new HashMap();
        temp1.put("SQL","SELECT T.CDS_NAME,T.CDS_DESC,T.CHANGE_FLAG,T.TABLE_NAME FROM T_BASE_GLOBAL_CDS T");
        list.add(temp1);

        Map temp=new HashMap();
        temp.put("DATABASE_QRY",list);

        // Passes the serialized JSON and the query method name from SQLMethEnum to the task before
        // it executes.
        task.setParms(GsonTools.getGson().toJson(temp),String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE),0);

        // The request content was already supplied through setParms, so execute only gets an empty
        // map.
        task.execute(new Map[]{new HashMap()});
    }

    // 检测各个基础表是否需要更新
    private void checkData(final UpdateBaseDataBean dataBean){
        // Dispatches on the table name to the matching download. Each update method captures
        // dataBean, so its callback can store this row's flag once the insert succeeds.
        if(isNeedUpdate(dataBean)){
            Log.e(TAG, "开始更新"+dataBean.getTABLE_NAME());

            // 此处暂列举要使用的基础资料，其他多余的扔不管

            // 网点信息
            if(dataBean.getTABLE_NAME().equals("TAB_SITE")){
                updateSite(dataBean);
            }
            // 问题件类型
            else if(dataBean.getTABLE_NAME().equals("TAB_PROBLEM_TYPE")){
                updateProblemType(dataBean);
            }
            // 目的地数据
            else if(dataBean.getTABLE_NAME().equals("TAB_DESTINATION")){
                updateDestination(dataBean);
            }
            // 员工表
            else if(dataBean.getTABLE_NAME().equals("TAB_EMPLOYEE")){
                updateEmployee(dataBean);
            }
            // 班次表
            else if(dataBean.getTABLE_NAME().equals("TAB_CLASS")){
                updateShiftClass(dataBean);
            }
            // 快件类型表
            else if(dataBean.getTABLE_NAME().equals("TAB_FAST_TYPE")){
                updateKjType(dataBean);
            }
            // 包装类型表
            else if(dataBean.getTABLE_NAME().equals("TAB_PACKING_TYPE")){
                updatePackingType(dataBean);
            }
            // 客户表
            else if(dataBean.getTABLE_NAME().equals("TAB_CUSTOMER")){
                updateCustomer(dataBean);
            }
            // 货物材质表
            else if(dataBean.getTABLE_NAME().equals("TAB_GOODS_TYPE")){
                updateGoodsType(dataBean);
            }

        }else{
            // The stored flag already matches, so this table is left as it is.
            Log.e(TAG, "无需更新"+dataBean.getTABLE_NAME());
        }
    }

    /**
     * Any difference triggers an update, not only a newer value. For example, stored "A" against
     * server "B" returns true, and "B" against "B" returns false. A table whose flag was never
     * saved reads getFlag's default instead. CHANGE_FLAG must be non-null, since equals is called
     * on it.
     */
    private boolean isNeedUpdate(UpdateBaseDataBean bean){
        String oldFlag=getFlag(bean);

        if(!bean.getCHANGE_FLAG().equals(oldFlag)){
            return true;
        }

        return false;
    }

    // 更新网点
    private void updateSite(final UpdateBaseDataBean bean){
        // Replaces the local site table with the server's full list. The same pattern repeats in
        // every update method below: clear, insert, and save the flag only on a successful insert.
        AbsHttpAsyncTask task=new SiteAsyncTask<>(new AbsHttpCallback<List<SiteInfo>>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<List<SiteInfo>> listJGFilter) {
                // The delete runs before the response list is checked, so an empty or null list
                // leaves the table empty. In that case no flag is saved, so the next check
                // downloads again.
                Sql deleteSql= SqlFactory.makeSql(SiteInfo.class,"delete from siteinfo ");
                mDbExecutor.execute(deleteSql);

                List<SiteInfo> list=listJGFilter.getData();

                if(list!=null&&list.size()>0){
                    Log.e(TAG, "最新站点数据有"+list.size()+"条");
                    // If insertAll reports failure, the flag is not saved, so the mismatch remains
                    // and the next check retries this table.
                    if(mDbExecutor.insertAll(list)){
                        Log.e(TAG, "站点数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "站点数据保存异常");
                    }
                }else{
                    Log.e(TAG, "无站点数据");
                }
            }

            // Overridden without calling super, so the base class's end handling does not run for
            // this task; the same holds in each update method below.
            @Override
            public void onEndDoNext() {

            }

            @Override
            public void onSuccessDataNull(String s) {

            }
        });

        // Table downloads send an empty parameter map; only the URL differs between tables, except
        // for employees and customers.
        task.setURL(router.getINIT_SITE());

        Map<String,String> map = new HashMap<String, String>();
        task.execute(new Map[]{map});
    }

    // 更新问题件类型
    private void updateProblemType(final UpdateBaseDataBean bean){

        // Same replace-then-save-flag flow as updateSite, applied to the problemtype table.
        AbsHttpAsyncTask task=new ProblemTypeAsyncTask<>(new AbsHttpCallback<List<ProblemType>>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<List<ProblemType>> listJGFilter) {
                Sql deleteSql= SqlFactory.makeSql(ProblemType.class,"delete from problemtype ");
                mDbExecutor.execute(deleteSql);

                List<ProblemType> list=listJGFilter.getData();

                if(list!=null&&list.size()>0){
                    Log.e(TAG, "最新问题件类型数据有"+list.size()+"条");
                    if(mDbExecutor.insertAll(list)){
                        Log.e(TAG, "问题件类型数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "问题件类型数据保存异常");
                    }
                }else{
                    Log.e(TAG, "无问题件类型");
                }
            }

            @Override
            public void onEndDoNext() {

            }

            @Override
            public void onSuccessDataNull(String s) {

            }
        });

        task.setURL(router.getPROBLEM_TYPE());

        Map<String,String> map = new HashMap<String, String>();
        task.execute(new Map[]{map});

    }

    // 更新目的地数据
    private void updateDestination(final UpdateBaseDataBean bean){
        AbsHttpAsyncTask task=new DestinationAsyncTask<>(new AbsHttpCallback<List<Destination>>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<List<Destination>> listJGFilter) {

                // The destination table is emptied before the response is examined, so a bad
                // response leaves it empty until the next successful check.
                Sql deleteSql= SqlFactory.makeSql(Destination.class,"delete from destination ");
                mDbExecutor.execute(deleteSql);

                List<Destination> list=listJGFilter.getData();

                // Rows are stored in the order DestinationSort returns. The empty check below
                // tests the sorted list, not the raw response.
                List<Destination> tempList = DestinationSort.sortDestination(list);

                if(tempList!=null&&tempList.size()>0){
                    Log.e(TAG, "最新目的地数据有"+tempList.size()+"条");
                    if(mDbExecutor.insertAll(tempList)){
                        Log.e(TAG, "目的地数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "目的地数据保存异常");
                    }
                }else{
                    Log.e(TAG, "无目的地数据");
                }
            }

            @Override
            public void onEndDoNext() {

            }

            @Override
            public void onSuccessDataNull(String s) {

            }
        });

        task.setURL(router.getDESTINATION());

        Map<String,String> map = new HashMap<String, String>();
        task.execute(new Map[]{map});

    }

    // 更新员工数据
    private void updateEmployee(final UpdateBaseDataBean bean){
        // Same replace-then-save-flag flow, applied to the employee table, with the request scoped
        // to one site.
        AbsHttpAsyncTask task=new EmployeeAsyncTask<>(new AbsHttpCallback<List<Employee>>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<List<Employee>> listJGFilter) {

                Sql deleteSql= SqlFactory.makeSql(Employee.class,"delete from employee ");
                mDbExecutor.execute(deleteSql);

                List<Employee> list=listJGFilter.getData();

                if(list!=null&&list.size()>0){
                    Log.e(TAG, "最新员工数据有"+list.size()+"条");
                    if(mDbExecutor.insertAll(list)){
                        Log.e(TAG, "员工数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "员工数据保存异常");
                    }
                }else{
                    Log.e(TAG, "无员工数据");
                }
            }

            @Override
            public void onEndDoNext() {

            }

            @Override
            public void onSuccessDataNull(String s) {

            }
        });

        task.setURL(router.getEMPLOYEE());

        Map<String,String> map = new HashMap<String, String>();
        // Reads the logged-in site code from the app's main preferences file, not the flag file.
        // If no site code has been saved, the default value is sent instead.
        String siteCode = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE).getString(JGConfig.LOGIN_SITE_CODE, "");
        map.put("siteCode",siteCode);
        task.execute(new Map[]{map});

    }

    // 更新班次表
    private void updateShiftClass(final UpdateBaseDataBean bean){
        // Same replace-then-save-flag flow, applied to the shiftclass table.
        AbsHttpAsyncTask task=new ShiftClassAsyncTask<>(new AbsHttpCallback<List<ShiftClass>>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<List<ShiftClass>> listJGFilter) {

                // Clears the shiftclass table; the delete statement text is what determines which
                // table is emptied.
                Sql deleteSql= SqlFactory.makeSql(SiteInfo.class,"delete from shiftclass ");
                mDbExecutor.execute(deleteSql);

                List<ShiftClass> list=listJGFilter.getData();

                if(list!=null&&list.size()>0){
                    Log.e(TAG, "最新运输方式数据有"+list.size()+"条");
                    if(mDbExecutor.insertAll(list)){
                        Log.e(TAG, "运输方式数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "运输方式数据保存异常");
                    }
                }else{
                    Log.e(TAG, "无运输方式数据");
                }
            }

            @Override
            public void onEndDoNext() {

            }

            @Override
            public void onSuccessDataNull(String s) {

            }
        });

        task.setURL(router.getINITCLASSES());

        Map<String,String> map = new HashMap<String, String>();
        task.execute(new Map[]{map});
    }

    // 更新快件类型表
    private void updateKjType(final UpdateBaseDataBean bean){
        // Same replace-then-save-flag flow, applied to the kj_style table.
        AbsHttpAsyncTask task=new initKJTypeAsyncTask<>(new AbsHttpCallback<List<KJStyleClass>>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<List<KJStyleClass>> listJGFilter) {

                // Clears the kj_style table before the new rows are inserted.
                Sql deleteSql= SqlFactory.makeSql(SiteInfo.class,"delete from kj_style ");
                mDbExecutor.execute(deleteSql);

                List<KJStyleClass> list=listJGFilter.getData();

                if(list!=null&&list.size()>0){
                    Log.e(TAG, "最新快件类型数据有"+list.size()+"条");
                    if(mDbExecutor.insertAll(list)){
                        Log.e(TAG, "快件类型数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "快件类型数据保存异常");
                    }
                }else{
                    Log.e(TAG, "无快件类型数据");
                }
            }

            @Override
            public void onEndDoNext() {

            }

            @Override
            public void onSuccessDataNull(String s) {

            }
        });

        task.setURL(router.getInitFastType());

        Map<String,String> map = new HashMap<String, String>();
        task.execute(new Map[]{map});
    }

    // 更新包装类型表
    private void updatePackingType(final UpdateBaseDataBean bean){
        // Same replace-then-save-flag flow, applied to the baozhaungType table.
        AbsHttpAsyncTask task=new BaozhuangAsyncTask<>(new AbsHttpCallback<List<BaozhaungType>>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<List<BaozhaungType>> listJGFilter) {

                Sql deleteSql= SqlFactory.makeSql(BaozhaungType.class,"delete from baozhaungType ");
                mDbExecutor.execute(deleteSql);

                List<BaozhaungType> list=listJGFilter.getData();

                if(list!=null&&list.size()>0){
                    Log.e(TAG, "最新包装类型数据有"+list.size()+"条");
                    if(mDbExecutor.insertAll(list)){
                        Log.e(TAG, "包装类型数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "包装类型数据保存异常");
                    }
                }else{
                    Log.e(TAG, "无包装类型数据");
                }
            }

            @Override
            public void onEndDoNext() {

            }

            @Override
            public void onSuccessDataNull(String s) {

            }
        });

        task.setURL(router.initPackingType());

        Map<String,String> map = new HashMap<String, String>();
        task.execute(new Map[]{map});
    }

    // 更新客户资料表
    private void updateCustomer(final UpdateBaseDataBean bean){
        // Unlike the other tables, the response is one Kehuinfo object holding two lists, the
        // customer rows and the customerDisp rows. Both local tables are replaced from it.
        AbsHttpAsyncTask task=new KehuAsyncTask<>(new AbsHttpCallback<Kehuinfo>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<Kehuinfo> kehuinfoJGFilter) {

                // Both customer tables are cleared before either list is checked, so a list that
                // comes back empty leaves its table empty.
                Sql deleteSql= SqlFactory.makeSql(Customer.class,"delete from customer ");
                mDbExecutor.execute(deleteSql);

                Sql deleteDispSql= SqlFactory.makeSql(CustomerDisp.class,"delete from customerDisp ");
                mDbExecutor.execute(deleteDispSql);

                // kehuinfo must be non-null, since its getters are called directly below.
                Kehuinfo kehuinfo=kehuinfoJGFilter.getData();

                if(kehuinfo.getCustomer()!=null&&kehuinfo.getCustomer().size()>0){
                    Log.e(TAG, "最新寄件客户资料数据有"+kehuinfo.getCustomer().size()+"条");
                    // The two lists are inserted independently. The flag is saved if either insert
                    // succeeds, so one table can be stored as current even when the other failed
                    // or was empty. When both succeed, the same flag is written twice.
                    if(mDbExecutor.insertAll(kehuinfo.getCustomer())){
                        Log.e(TAG, "寄件客户资料数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "寄件客户资料数据保存异常");
                    }
                }

                if(kehuinfo.getCustomerDisp()!=null&&kehuinfo.getCustomerDisp().size()>0){
                    Log.e(TAG, "最新收件客户资料数据有"+kehuinfo.getCustomerDisp().size()+"条");
                    if(mDbExecutor.insertAll(kehuinfo.getCustomerDisp())){
                        Log.e(TAG, "收件客户资料数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "收件客户资料数据保存异常");
                    }
                }
            }

            @Override
            public void onEndDoNext() {

            }

            @Override
            public void onSuccessDataNull(String s) {

            }

            // Business errors first go through the base class handling.
            @Override
            public void onBusiError(int errorCode, String respMsg) {
                super.onBusiError(errorCode, respMsg);

                //错误码等于0时清空本地客户资料
                if (errorCode == 0){
                    Sql deleteSql= SqlFactory.makeSql(Customer.class,"delete from customer ");
                    boolean delete = mDbExecutor.execute(deleteSql);
                    if (delete){
                        Log.i(TAG,"寄件客户资料表数据清空");
                    }

                    Sql deleteDispSql= SqlFactory.makeSql(CustomerDisp.class,"delete from customerDisp ");
                    boolean deleteDis = mDbExecutor.execute(deleteDispSql);
                    if (deleteDis){
                        Log.i(TAG,"收件客户资料表数据清空");
                    }
                }
            }
        });
        // Customers are fetched with an empty parameter map, like most other tables.
        task.setURL(router.qryCustomer());
        Map<String,String> map = new HashMap<String, String>();
        task.execute(new Map[]{map});
    }

    // 更新货物材质表
    private void updateGoodsType(final UpdateBaseDataBean bean){
        // Same replace-then-save-flag flow, applied to the tab_goodtype table.
        AbsHttpAsyncTask task=new InitgoodTypeAsyncTask<>(new AbsHttpCallback<List<Goodtype>>(UpdateBaseDataService.this){
            @Override
            public void onSuccess(JGFilter<List<Goodtype>> listJGFilter) {

                // Clears tab_goodtype before the new rows are inserted.
                Sql deleteSql= SqlFactory.makeSql(Goodtype.class,"delete from tab_goodtype ");
                mDbExecutor.execute(deleteSql);

                List<Goodtype> list=listJGFilter.getData();

                if(list!=null&&list.size()>0){
                    Log.e(TAG, "最新物品类型数据有"+list.size()+"条");
                    if(mDbExecutor.insertAll(list)){
                        Log.e(TAG, "物品类型数据更新成功");

                        // 保存标记
                        saveFlag(bean);
                    }else{
                        Log.e(TAG, "物品类型数据保存异常");
                    }
                }else{
                    Log.e(TAG, "无物品类型数据");
                }
            }

            @Override
            public void onEndDoNext() {

            }

            @Override
            public void onSuccessDataNull(String s) {

            }
        });

        task.setURL(router.initGoodsType());

        Map<String,String> map = new HashMap<String, String>();
        task.execute(new Map[]{map});
    }


    /**
     * Each table's last applied flag is stored in its own preferences file, keyed by the server's
     * table name. The default value is returned for a table that has never been saved.
     */
    private String getFlag(UpdateBaseDataBean bean){
        SharedPreferences sp = getSharedPreferences(SP_UPDATE_BASE_FLAG, MODE_PRIVATE);

        String flag=sp.getString(bean.getTABLE_NAME(),"");

        return flag;
    }

    /**
     * Stores the server flag under the table name, so isNeedUpdate returns false for this flag
     * until the server changes it.
     */
    private void saveFlag(UpdateBaseDataBean bean){
        SharedPreferences sp = getSharedPreferences(SP_UPDATE_BASE_FLAG,   MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(bean.getTABLE_NAME(),bean.getCHANGE_FLAG());
        // commit writes synchronously, so the flag is persisted before the callback finishes; its
        // boolean result is not checked.
        editor.commit();
    }

}
