/*
 * Deletes old rows from the app's local scan tables on an IntentService worker thread. Each run
 * computes one cutoff, the end of the day four days before now. It builds one delete statement per
 * table with that cutoff as the only bound parameter, then runs the statements one after another
 * through the shared DBExecutor. Most tables lose only rows whose uploadResultCode is 1. tab_print
 * and tab_tao_bao_order lose every row in the date range, whatever their upload state. The
 * executor is the only state kept between intents.
 */
package com.bralaren.pinanda.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.bralaren.pinanda.JGApplication;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BigDaojian;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.ErrDaojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.Liucangjian;
import com.bralaren.pinanda.entity.Liuche;
import com.bralaren.pinanda.entity.Paijian;
import com.bralaren.pinanda.entity.PrintEntity;
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.Shoujian;
import com.bralaren.pinanda.entity.TaobaoOrder;
import com.bralaren.pinanda.entity.ThreeKgDaojian;
import com.bralaren.pinanda.entity.WenTijian;
import com.bralaren.pinanda.entity.Xieche;
import com.bralaren.pinanda.entity.Zhuangche;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 删除扫描类型表中的数据
 */
public class DelectDataService extends IntentService {
    /**
     * Fetched once in the constructor and reused for all fifteen deletes of every run.
     */
    private DBExecutor mDbExecutor;

    public DelectDataService() {
        super(DelectDataService.class.getSimpleName());
        // The service's own base context is not attached while its constructor runs, so the
        // application-wide context is passed instead.
        mDbExecutor = DBExecutor.getInstance(JGApplication.CONTEXT);
    }

    /**
     * The intent's contents are ignored, so every start request triggers the same full cleanup.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // 删除数据
        DeleteBeforeDays();
    }

    /**
     * 删除4天前已经上传的数据
     *
     */
    protected void DeleteBeforeDays() {
        Date nowDate = new Date();
        Date selectDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(nowDate);
        // 最大保留的天数
        int maxNumber = 4;
        // Moves the calendar back four days, and Calendar carries across month boundaries. For
        // example, a run on the 10th gives the 6th, and a run on the 2nd lands on a day near the
        // end of the previous month.
        c.add(Calendar.DAY_OF_MONTH, -maxNumber);
        selectDate = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Only the date part of the shifted time is kept, and 23:59:59 is appended. SQL BETWEEN
        // includes both ends, so every row from the cutoff day is deleted whatever the current
        // time of day. For a run on the 10th, rows up to the 6th at 23:59:59 go and rows from the
        // 7th on stay.
        String selectDateStr = df.format(selectDate) + " 23:59:59";
        // Each table gets its own Sql object. SqlFactory receives the entity class, a statement
        // with a single placeholder and selectDateStr as the value for that placeholder. The fixed
        // 1900 lower bound only gives BETWEEN a start, so in practice every earlier row in the
        // table is covered.
        Sql shoujianSql = SqlFactory
                .makeSql(Shoujian.class,
                        "delete from shoujian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql fajianSql = SqlFactory
                .makeSql(Fajian.class,
                        "delete from fajian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql daojianSql = SqlFactory
                .makeSql(Daojian.class,
                        "delete from daojian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql paijianSql = SqlFactory
                .makeSql(Paijian.class,
                        "delete from paijian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql wentijianSql = SqlFactory
                .makeSql(WenTijian.class,
                        "delete from wentijian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql liucangjianSql = SqlFactory
                .makeSql(Liucangjian.class,
                        "delete from liucangjian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql qianshoujianSql = SqlFactory
                .makeSql(Qianshoujian.class,
                        "delete from qianshoujian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql zhuangcheSql = SqlFactory
                .makeSql(Zhuangche.class,
                        "delete from zhuangche where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql xiecheSql = SqlFactory
                .makeSql(Xieche.class,
                        "delete from xieche where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql liucheSql = SqlFactory
                .makeSql(Liuche.class,
                        "delete from liuche where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        // Unlike the other statements, this one and the next have no uploadResultCode condition,
        // so all rows up to the cutoff are removed.
        Sql printSql = SqlFactory
                .makeSql(PrintEntity.class,
                        "delete from tab_print where dateTime between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql TaoBaoOrderSql = SqlFactory
                .makeSql(TaobaoOrder.class,
                        "delete from tab_tao_bao_order where dateTime between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql threekgDaoJianSql = SqlFactory
                .makeSql(ThreeKgDaojian.class,
                        "delete from threekgdaojian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql bigDaojianSql = SqlFactory
                .makeSql(BigDaojian.class,
                        "delete from bigdaojian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        Sql errDaoJianSql = SqlFactory
                .makeSql(ErrDaojian.class,
                        "delete from errdaojian where uploadResultCode = 1 and dateTime  "
                                + " between '1900-01-01 00:00:01' and ?"
                        , selectDateStr);
        // The deletes run strictly in this order, each through its own execute call. The result of
        // each call is not checked here.
        mDbExecutor.execute(shoujianSql);
        mDbExecutor.execute(fajianSql);
        mDbExecutor.execute(daojianSql);
        mDbExecutor.execute(paijianSql);
        mDbExecutor.execute(wentijianSql);
        mDbExecutor.execute(liucangjianSql);
        mDbExecutor.execute(qianshoujianSql);
        mDbExecutor.execute(zhuangcheSql);
        mDbExecutor.execute(xiecheSql);
        mDbExecutor.execute(liucheSql);
        mDbExecutor.execute(printSql);
        mDbExecutor.execute(TaoBaoOrderSql);
        mDbExecutor.execute(threekgDaoJianSql);
        mDbExecutor.execute(bigDaojianSql);
        mDbExecutor.execute(errDaoJianSql);
        // The log message reports the same retention value used for the cutoff.
        Log.i("BaseActivity", "删除"+maxNumber+"天前的数据...........");
    }

}
