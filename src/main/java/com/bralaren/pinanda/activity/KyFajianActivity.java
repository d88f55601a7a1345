/*
 * Reuses the out-of-province express dispatch screen for out-of-province freight. Only three
 * things change: the title, the waybill rule used for typed codes, and the channel sent with
 * camera scans. All saving and listing stays in KdFajianActivity.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.ZxingTrans;

/**
 * 省外快运发件：与省外快递发件同一界面，单号按省外快运规则校验
 */
public class KyFajianActivity extends KdFajianActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvBack)).setText("省外快运");
    }

    /**
     * 省外快递发件用此规则判断单号能否发件，这里换成省外快运规则
     */
    @Override
    public boolean checkSWKdRule(String subBill) {
        return checkSWKyRule(subBill);
    }

    /**
     * 摄像头连续扫描按渠道校验单号：4 = 省外快运
     */
    @Override
    protected void zxMutilScan(int type, ZxingTrans postion) {
        // The channel is set before the base call so it is already in place when scanning starts.
        postion.setChannel("4");
        super.zxMutilScan(type, postion);
    }
}
