/*
 * Settings screen for the main and standby server addresses. onCreate fills both fields from
 * shared preferences, and each select button opens a popup built from a fixed list of host choices
 * for its field. save validates the main address, commits the trimmed values to preferences and
 * copies them into static JGConfig fields. The scan callbacks inherited from the base class do
 * nothing here.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.view.PopUpWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：设置服务器IP页面
 */

public class SetSeverIpActiviity extends BaseRedScanActivity {
    TextView tvBack;// 返回
    EditText etFirstUrl, etNextUrl;// 主服务器地址和备用服务器地址
    TextView tvFirstSelect, tvNextSelect;

    private PopUpWindow mPopFirstIp, mPopNextIp;
    private List<String> firstIpList = new ArrayList<String>();
    private List<String> nextIpList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_ip);
        ButterKnife.bind(this);
        // 数据回显
        String currentEatFirstUrl = getSP().getString(
                JGConfig.SERVER_FIRST_IP_NAME, "server1.example");
        // Both fields fall back to the same default host when nothing has been stored yet.
        String currentEatNextUrl = getSP().getString(
                JGConfig.SERVER_NEXT_IP_NAME, "server1.example");
        etFirstUrl.setText(currentEatFirstUrl);
        etNextUrl.setText(currentEatNextUrl);
    }

    /**
     * This is public and takes a View because the generated binder calls it for tvBack,
     * tvFirstSelect, tvNextSelect and tvSave.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:// 返回
                finish();
                break;
            case R.id.tvFirstSelect:// 选择第一个IP
                showPopFirstIp();
                break;
            case R.id.tvNextSelect:// 选择第二个IP地址
                showPopNextIp();
                break;
            case R.id.tvSave:// 保存
                save();
                break;
            default:
                break;
        }

    }

    /**
     * 保存
     */
    private void save() {
        // An empty main address stops the save with a toast and a failure sound, and nothing is
        // written.
        if (etFirstUrl.getText().toString().trim().equals("")) {
            toast("主域名不能为空");
            sm.playFailureSound();
            return;
        }
        // 保存主IP地址
        getEditor()
                .putString(JGConfig.SERVER_FIRST_IP_NAME,
                        etFirstUrl.getText().toString().trim()).commit();
        // Reads back the value just committed, so the static field matches the stored preference.
        JGConfig.USER_SERVER_IP = getSP().getString(
                JGConfig.SERVER_FIRST_IP_NAME, JGConfig.USER_SERVER_IP);
        // 备用服务器IP
        if (!etNextUrl.getText().toString().trim().equals("")) {
            getEditor()
                    .putString(JGConfig.SERVER_NEXT_IP_NAME,
                            etNextUrl.getText().toString().trim()).commit();
            JGConfig.STANDBY_SERVER_IP = getSP().getString(
                    JGConfig.SERVER_NEXT_IP_NAME, JGConfig.STANDBY_SERVER_IP);
        }
        // Reset to 0 after every successful save, whichever fields were edited.
        JGConfig.isStandbyIp = 0;
        sm.playSuccessSound();
        toast("保存成功");
        finish();
    }


    /**
     * 弹出选择第一个IP地址的popupwindow
     */
    private void showPopFirstIp() {
        // The list is cleared and refilled on every call, while the popup is created only once.
        // The same list object is passed on creation, so later calls reuse that popup.
        firstIpList.clear();
        firstIpList.add("server1.example");
        firstIpList.add("server2.example");
        if (firstIpList != null && firstIpList.size() > 0) {
            if (null == mPopFirstIp) {
                mPopFirstIp = new PopUpWindow(SetSeverIpActiviity.this, etFirstUrl, firstIpList);
            }
            mPopFirstIp.showPopUpWindow(etFirstUrl, etFirstUrl);
        }
    }

    /**
     * 弹出选择第二个IP地址的popupwindow
     */
    private void showPopNextIp() {
        // Same pattern as showPopFirstIp, for the standby field with its own list and popup.
        nextIpList.clear();
        nextIpList.add("server1.example");
        nextIpList.add("server2.example");
        if (nextIpList != null && nextIpList.size() > 0) {
            if (null == mPopNextIp) {
                mPopNextIp = new PopUpWindow(SetSeverIpActiviity.this, etNextUrl, nextIpList);
            }
            mPopNextIp.showPopUpWindow(etNextUrl, etNextUrl);
        }
    }

    /**
     * Both scan callbacks override BaseRedScanActivity and are left empty on this screen.
     */
    @Override
    public void receiveScanStr(String scanStr) {

    }

    @Override
    public void scanComplete(String scanStr) {

    }
}
