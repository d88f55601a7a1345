/*
 * Transitional screen shown after a scan: onCreate blocks for JGConfig.SCAN_WAIT_MS and then
 * finishes. It also has helpers that read a ZxingTrans from the launching intent's "zxing_trans"
 * extra and turn it into a Fajian (type 1) or Daojian (type 2) record. That record is stamped with
 * the current time and the logged-in employee and handed to the base class's save methods. The
 * matching success callbacks return the waybill to the caller with RESULT_OK and finish.
 * saveZxingToDB reads zxingTrans, so loadZxingTrans has to fill it first.
 */
package com.bralaren.pinanda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.entity.Daojian;
import com.bralaren.pinanda.entity.Fajian;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.utils.JGDateUtils;

public class ZXingBlankActivity extends BaseScanActivity {

    private static final String TAG = ZXingBlankActivity.class.getSimpleName();
    private ImageView imgWait;
    private ZxingTrans zxingTrans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // waitScan sleeps on the thread that runs onCreate, the main thread, so the screen does
        // nothing for the whole interval before finish() runs.
        waitScan();
        finish();
    }


    /**
     * 这个界面啥都没有 只是个过渡的界面
     * 扫描完毕之后，启动这个界面等待片刻再finish
     */
    private void waitScan() {
        try {
            // An interrupt is only printed, so onCreate still goes on to finish() after a
            // shortened wait.
            Thread.sleep(JGConfig.SCAN_WAIT_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private void saveZxingToDB() {
        // A type other than 1 or 2 matches no case, so nothing is saved and no success callback
        // follows.
        switch (zxingTrans.getType()) {
            case 1:
                Fajian fajian = new Fajian();
                fajian.setChannel(zxingTrans.getChannel());
                fajian.setNextSite(zxingTrans.getNextSite());
                fajian.setNextSiteCode(zxingTrans.getPreSiteCode());
                // One clock reading feeds dateTime, todayTime and timeStamps, so the three fields
                // always describe the same instant.
                long currentTimeMillis = System.currentTimeMillis();
                fajian.setDateTime(JGDateUtils.convertString(currentTimeMillis));
                fajian.setTodayTime(JGDateUtils.convertInt(currentTimeMillis));
                fajian.setScanType(2);
                fajian.setShiftNum(zxingTrans.getShiftNum());
                fajian.setWaybill(zxingTrans.getWaybill());
                fajian.setTimeStamps(currentTimeMillis);
                fajian.setUnEffective(0);
                fajian.setScanUserCode(getLoginUser().getEmpCode());//获取登陆的员工工号
                fajian.setScanUserName(getLoginUser().getEmpName());
                // The base class saves the record and reports success through nofityFajianSuccess
                // below.
                saveWaybillFajian(fajian);
                break;
            case 2:
                Daojian daojian = new Daojian();
                daojian.setChannel(zxingTrans.getChannel());
                daojian.setPreSite(zxingTrans.getPreSite());
                daojian.setUserCode(zxingTrans.getUserCode());
                daojian.setPreSiteCode(zxingTrans.getPreSiteCode());
                long currentTimeMillis2 = System.currentTimeMillis();
                daojian.setDateTime(JGDateUtils.convertString(currentTimeMillis2));
                daojian.setTodayTime(JGDateUtils.convertInt(currentTimeMillis2));
                // Daojian records use scanType 3, while the Fajian branch above uses 2; the two
                // branches otherwise copy the same kinds of fields.
                daojian.setScanType(3);
                daojian.setShiftNum(zxingTrans.getShiftNum());
                daojian.setWaybill(zxingTrans.getWaybill());
                daojian.setTimeStamps(currentTimeMillis2);
                daojian.setUnEffective(0);
                daojian.setScanUserCode(getLoginUser().getEmpCode());//获取登陆的员工工号
                daojian.setScanUserName(getLoginUser().getEmpName());
                // Success comes back through nofityDaojianSuccess, which returns the waybill and
                // closes the screen.
                saveWaybillDaojian(daojian);
                break;
        }
    }

    private void loadZxingTrans() {
        zxingTrans = (ZxingTrans) getIntent().getSerializableExtra("zxing_trans");
        // getSerializableExtra gives null when the extra is absent. In that case the user is told
        // to rescan and the screen is finished, and zxingTrans stays null.
        if (zxingTrans == null) {
            Toast.makeText(ZXingBlankActivity.this, "发生错误,请重扫", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void nofityFajianSuccess(Fajian fajian) {
        Intent intent = new Intent();
        intent.putExtra("waybill", fajian.getWaybill());
        // The caller receives the saved waybill under the "waybill" key.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void nofityDaojianSuccess(Daojian daojian) {
        // Same result contract as the Fajian callback: the saved waybill goes back under "waybill"
        // with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("waybill", daojian.getWaybill());
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Required by the base class; this screen ignores scan strings.
     */
    @Override
    public void scanComplete(String str) {
    }
}
