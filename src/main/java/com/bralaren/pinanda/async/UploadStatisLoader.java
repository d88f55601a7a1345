/*
 * Builds, on a loader background thread, one upload summary per record kind stored in the local
 * database. For each of six entity classes it counts the rows still waiting to upload and the rows
 * uploaded today, then tags that summary with a type number and a label from
 * JGConfig.OPERATOR_TYPE_STR. The constructor starts the load, loadInBackground calls
 * getUploadList, and getUploadList calls searchCode once per class. The finished list goes to the
 * loader's callbacks through deliverResult, and every query runs through the activity's database
 * executor.
 */
package com.bralaren.pinanda.async;

import android.content.AsyncTaskLoader;
import android.util.Log;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.UploadStatis;
import com.bralaren.pinanda.utils.JGDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传统计
 */
public class UploadStatisLoader extends AsyncTaskLoader<List<UploadStatis>> {
    private static String TAG = UploadStatisLoader.class.getSimpleName();
    /**
     * Held only for its mDbExecutor, which searchCode queries from the background thread.
     */
    private BaseActivity activity;

    public UploadStatisLoader(BaseActivity activity) {
        super(activity);
        this.activity=activity;
        // Starts the background load as soon as the loader is built; onStartLoading only calls
        // super, so it never starts a load itself.
        this.forceLoad();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
    }

    @Override
    public List<UploadStatis> loadInBackground() {

        return getUploadList();
    }

    @Override
    public void deliverResult(List<UploadStatis> data) {
        super.deliverResult(data);
    }

    /**
     * 获得上传列表
     * @return
     */
    private List<UploadStatis> getUploadList() {
        // Entries are added in a fixed order (Shoujian, Fajian, Daojian, Paijian, Liucangjian,
        // Qianshoujian), so a summary's list position follows that order.
        List<UploadStatis> list = new ArrayList<>();

        //获取各类型的待上传数量和今日已上传数量
        UploadStatis shoujianUploadStatis = searchCode(Shoujian.class);
        shoujianUploadStatis.setType(1);
        shoujianUploadStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[0]);
        Log.i(TAG, "收件用户" + shoujianUploadStatis.toString());
        list.add(shoujianUploadStatis);

        UploadStatis fajianUploadStatis = searchCode(Fajian.class);
        fajianUploadStatis.setType(2);
        fajianUploadStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[1]);
        Log.i(TAG, "发件用户" + fajianUploadStatis.toString());
        list.add(fajianUploadStatis);

        UploadStatis daojianUploadStatis = searchCode(Daojian.class);
        daojianUploadStatis.setType(3);
        daojianUploadStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[2]);
        Log.i(TAG, "到件用户" + daojianUploadStatis.toString());
        list.add(daojianUploadStatis);

        UploadStatis paijianUploadStatis = searchCode(Paijian.class);
        paijianUploadStatis.setType(4);
        paijianUploadStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[3]);
        Log.i(TAG, "派件用户" + paijianUploadStatis.toString());
        list.add(paijianUploadStatis);

        // The type numbers skip 5 and 6, and each label index is the type number minus one; for
        // example, type 7 reads OPERATOR_TYPE_STR[6].
        UploadStatis liucangUploadStatis = searchCode(Liucangjian.class);
        liucangUploadStatis.setType(7);
        liucangUploadStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[6]);
        Log.i(TAG, "留仓件用户" + liucangUploadStatis.toString());
        list.add(liucangUploadStatis);

        UploadStatis qianshouUploadStatis = searchCode(Qianshoujian.class);
        qianshouUploadStatis.setType(8);
        qianshouUploadStatis.setOperaType(JGConfig.OPERATOR_TYPE_STR[7]);
        Log.i(TAG, "签收件用户" + qianshouUploadStatis.toString());
        list.add(qianshouUploadStatis);
        return list;
    }

    /**
     * Returns a new UploadStatis holding two counts for the given entity class; each count is the
     * size of a full query result, so every matching row is loaded only to be counted.
     */
    private UploadStatis searchCode(Class<?> klazz){
        UploadStatis uploadStatis = new UploadStatis();
        int todayyyymmdd = JGDateUtils.convertInt(System.currentTimeMillis());
        // Rows whose uploadResultCode is 0 count as waiting to upload, whatever their todayTime.
        FindSql uploadFindSql = SqlFactory.find(klazz).where("uploadResultCode", "=", 0); //上传结果
        int uploadCount = ((BaseActivity) activity).mDbExecutor.executeQuery(uploadFindSql).size();
        uploadStatis.setUploadCount(uploadCount);

        // Uploaded today means uploadResultCode 1 and a todayTime equal to the integer
        // JGDateUtils.convertInt gave for the current moment; rows with any other code fall into
        // neither count.
        FindSql upDoneSql = SqlFactory.find(klazz).where("uploadResultCode=? and todayTime=?", new Object[]{1, todayyyymmdd});
        int upDoneCount = ((BaseActivity) activity).mDbExecutor.executeQuery(upDoneSql).size();
        uploadStatis.setUpDoneCount(upDoneCount);
        return uploadStatis;
    }

}
