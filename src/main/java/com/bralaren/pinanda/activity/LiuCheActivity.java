/*
 * Records waybills together with a chosen reason and a typed remark, and lists up to ten local
 * records whose upload result code is 0. A waybill can be typed and saved, or scanned. Either way,
 * checkParams rebuilds the shared beanLiuChe from the form before saveWaybillLiuChe is called. The
 * scan button instead checks reason and remark with setValue and passes them in a ZxingTrans to
 * zxMutilScan. Saved records come back through nofityLiuCheSuccess and are appended to the list,
 * and a long press deletes a record from both the database and the list.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListLiuCheAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.Liuche;
import com.bralaren.pinanda.entity.ZxingTrans;

import java.util.ArrayList;
import java.util.List;

public class LiuCheActivity extends BaseRedScanActivity implements View.OnClickListener {
    private static String TAG = LiuCheActivity.class.getSimpleName();

    private TextView tvSave;
    private EditText etWayBill;//运单号
    private EditText etRemark;//备注
    private TextView tvSiteShow;//站点和用户
    private Spinner etReason;
    /**
     * Set only from the spinner's selection callback. It stays null until that callback first
     * runs, and setValue rejects a scan while it is empty.
     */
    private String liucheReason;

    private ListView lvLiuChe;
    private List<Liuche> mLCList;
    /**
     * Rebuilt from the form on every successful setValue or checkParams call. Each save or scan
     * reads the latest copy.
     */
    private Liuche beanLiuChe;
    private ScanListLiuCheAdapter adapter;
    private ImageView ivSan;
    private Button tvUploadList;

    private InputMethodManager inputManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liuche);
        // Kept for keyboard control. Nothing in this class calls it.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        // onResume runs after this, so on first display the list query runs twice and the adapter
        // is replaced once.
        initListData();
    }

    private void initView() {
        tvSave = (TextView) findViewById(R.id.text_liuche_save);
        tvSave.setOnClickListener(this);

        ivSan = (ImageView) findViewById(R.id.img_liuche_scan);
        ivSan.setOnClickListener(this);

        tvUploadList = (Button) findViewById(R.id.tv_liuche_uploadList);
        tvUploadList.setOnClickListener(this);
        // This first label uses the inherited toUploadNum. onResume then overwrites it with the
        // stored count from getTodoUploadNum.
        tvUploadList.setText(String.format("上传列表 待上传:%d", toUploadNum));

        etWayBill = (EditText) findViewById(R.id.et_liuche_wayBill);
        etReason = (Spinner) findViewById(R.id.et_liuche_reason);
        initLiucheReason();//初始化类型数据
        etRemark = (EditText) findViewById(R.id.et_liuche_remark);
        lvLiuChe = (ListView) findViewById(R.id.lvLiuChe);

        tvSiteShow = (TextView) findViewById(R.id.tv_lc_siteShow);
        // Site name over user name, each an empty string when not yet stored in preferences.
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        lvLiuChe.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Liuche liuche = mLCList.get(position);
                showDeleteDialog(liuche.getWaybill(), position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**长按条目 点击弹出对话框 删除*/
    private void showDeleteDialog(final String waybill, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(LiuCheActivity.this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View dialogView = View.inflate(LiuCheActivity.this, R.layout.dialog_delte_lvitem, null);
        Button btn_ok = (Button) dialogView.findViewById(R.id.btn_delok);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_delcancle);

        dialog.setView(dialogView);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every row with this waybill. The in-memory list is then trimmed only at
                // the captured position.
                WhereSql whereSql = SqlFactory.delete(Liuche.class).where("waybill", "=", waybill);
                mDbExecutor.execute(whereSql);
                Toast.makeText(LiuCheActivity.this, getString(R.string.you_have_delete_bill_code) + waybill, Toast.LENGTH_LONG).show();
                mLCList.remove(position);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //从数据库查询方法，数据库更新时手动调用，获得多少数据填多少
    private void initListData() {
        // The LIMIT clause rides inside the where text, so the query returns at most ten rows with
        // uploadResultCode 0. With 25 pending rows, only the first 10 are shown.
        FindSql findSql = SqlFactory.find(Liuche.class).where("uploadResultCode=?" + " LIMIT 0, 10", new Object[]{0});
        mLCList = null;
        mLCList = mDbExecutor.executeQuery(findSql);
        Log.i(TAG, "查到的收件长度<最多10>:" + mLCList.size());
        // A new adapter over the fresh list, so earlier in-memory additions are dropped on each
        // reload.
        adapter = new ScanListLiuCheAdapter(this, mLCList);
        lvLiuChe.setAdapter(adapter);
    }

    private void initLiucheReason() {
        final List<String> resaonList = new ArrayList<>();
        resaonList.add("客户电话不通");
        resaonList.add("天气恶劣,无法送达");
        ArrayAdapter<String> arlFrom = new ArrayAdapter<String>(this, R.layout.item_probtype_spinner, resaonList);
        etReason.setAdapter(arlFrom);
        //监听
        etReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position maps straight into resaonList. Position 1 gives the second reason
                // string.
                liucheReason = resaonList.get(position);
                Log.i(TAG, "probtype:" + liucheReason);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pending count and reloads the list each time the screen returns, for
        // example after UploadListActivity.
        tvUploadList.setText(String.format("上传列表 待上传:%d", getTodoUploadNum()));
        initListData();
    }

    @Override
    public int getTodoUploadNum() {
        // Reads the pending-upload count from preferences, or 0 when the key is absent.
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    /**接收到扫描的数据*/
    @Override
    public void receiveScanStr(String scanStr) {
        // Scanned text goes through the same field and checks as a typed waybill. A failed check
        // only shows a toast, with no failure sound here.
        etWayBill.setText(scanStr);
        if (!checkParams()) {
            return;
        }
        saveWaybillLiuChe(beanLiuChe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_liuche_scan://开启扫描
                // Scanning needs reason and remark first, because each scanned code reuses them.
                // The waybill itself is not required.
                if (!setValue()) {
                    return;
                }
                ZxingTrans zx = new ZxingTrans();
                zx.setLeaveCar(beanLiuChe.getLeaveCar());
                zx.setReason(beanLiuChe.getReason());
                zx.setRemark(beanLiuChe.getRemark());
                // The same value 6 is set on the transfer object and passed to zxMutilScan.
                zx.setType(6);
                zxMutilScan(6, zx);
                break;
            case R.id.text_liuche_save://开始录入
                if (!checkParams()) {
                    // The failure sound plays only for a manual save. The check has already shown
                    // its toast.
                    sm.playFailureSound();
                    return;
                }
                saveWaybillLiuChe(beanLiuChe);
                break;
            case R.id.tv_liuche_uploadList://上传列表
                startActivity(new Intent(this, UploadListActivity.class));
                break;
        }//end of switch
    }

    /**
     * Requires a non-empty reason and a trimmed remark, in that order. With remark "  " it returns
     * false after the remark toast. On success it builds a bean without a waybill.
     */
    private boolean setValue() {
        String remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(liucheReason)) {
            toast(getString(R.string.you_have_not_fill_in_reason));
            return false;
        }
        if (TextUtils.isEmpty(remark)) {
            toast(getString(R.string.you_have_not_fill_in_remark));
            return false;
        }
        beanLiuChe = new Liuche();
        beanLiuChe.setReason(liucheReason);
        beanLiuChe.setRemark(remark);
        beanLiuChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanLiuChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * Requires only a non-empty trimmed waybill. Reason and remark may be null or empty here,
     * unlike setValue. The bean is replaced only when the check passes.
     */
    private boolean checkParams() {
        String wayBill = etWayBill.getText().toString().trim();
        if (TextUtils.isEmpty(wayBill)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        String remark = etRemark.getText().toString().trim();
        beanLiuChe = new Liuche();
        beanLiuChe.setWaybill(wayBill);
        beanLiuChe.setReason(liucheReason);
        beanLiuChe.setRemark(remark);
        beanLiuChe.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanLiuChe.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    @Override
    public void nofityLiuCheSuccess(Liuche liuche) {
        // Appends without a new query, so the list can grow past ten until the next reload.
        mLCList.add(liuche);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scanComplete(String waybill) {

    }
}
