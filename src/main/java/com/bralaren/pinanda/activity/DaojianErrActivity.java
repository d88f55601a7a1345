/*
 * Records arrival scans of irregular-shape parcels (ErrDaojian) in the local database and keeps
 * the most recent pending ones on screen. On open it vibrates and shows a confirmation dialog that
 * either closes the screen or lets scanning start. A waybill can be typed, come from the hardware
 * scanner (onScan, receiveScanStr) or come from the camera scan (scanComplete). Each path fills
 * etNumber, validates it in checkParams, builds beanDaojian and passes it to
 * saveWaybillErrDaojian. nofityErrDaojianSuccess then updates the list and the pending count.
 * Three broadcast receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import solteTra.SetBluetoothActivity;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanListErrDaoJianAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dbframe.sql.WhereSql;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.ErrDaojian;
import com.bralaren.pinanda.entity.ZxingTrans;
import com.bralaren.pinanda.utils.KeyValue;
import com.bralaren.pinanda.utils.SpDestinationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 异形件快件到件扫描界面
 */
public class DaojianErrActivity extends BaseRedScanActivity implements OnClickListener {
    private static String TAG = DaojianErrActivity.class.getSimpleName();
    private AutoCompleteTextView beforeNoEdit; // 寄件点
    private Button selButton;
    private EditText etPreSite; // 寄件点名称
    private EditText etNumber; // 运单号
    private EditText etWeight; // 重量
    private TextView tvSave; // 保存
    private boolean aLoginBoolean;
    private InputMethodManager inputManager;
    private ImageView imgScan; // 扫描按钮
    private TextView tvSiteShow; // 显示登录的站点
    private Button tvUploadList; // 待上传数
    private ListView lvDaojian; // 最近10条数据显示
    private ScanListErrDaoJianAdapter adapter; // 最近10条数据适配器
    private List<ErrDaojian> mDaojianList;

    private ErrDaojian beanDaojian;
    private Button btnSearch;

    /**
     * Fires when the upload service reports success, so rows whose upload state has changed leave
     * the pending list.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initListData(); // 重新加载数据
        }
    };


    // 接收蓝牙发过来的广播
    BroadcastReceiver bleReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the "weight" string extra straight into the weight field, so the next
            // checkParams call parses it as the parcel weight.
            etWeight.setText((String) intent.getExtras().get("weight"));
        }
    };


    BroadcastReceiver bleRecieverOther = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On this broadcast it shows the "other" extra as a toast and always opens
            // SetBluetoothActivity so the user can reconnect.
            Toast.makeText(DaojianErrActivity.this, (String) intent.getExtras().get("other"),
                    Toast.LENGTH_SHORT).show();

            // 连接不上 直接跳转到蓝牙连接界面
            Intent targetIntent = new Intent();
            //  绑定要跳转的目标类
            targetIntent.setClass(DaojianErrActivity.this, SetBluetoothActivity.class);
            startActivity(targetIntent);
        }
    };


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuaisudaojian);
        // The offline-login flag defaults to true when it has never been stored.
        aLoginBoolean = getSP().getBoolean(JGConfig.IS_OFFLINE_LOGIN, true);
        // initView must run before initListData, because initListData sets the adapter on
        // lvDaojian, which initView looks up.
        initView();
        initListData();
        inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initBrocast();
        // The confirmation dialog is shown last, over a screen that is already fully built and has
        // its receivers registered.
        showNormalDialog2();
    }

    //通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
    private void showNormalDialog2() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // The 500 ms vibration draws attention to the dialog that follows.
        vibrator.vibrate(500);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        //创建准备按钮功能的view
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_daojian_temp, null);
        dialog.setView(view);
        // Because the dialog is not cancelable, Back and outside touches do nothing, and the user
        // has to pick one of the two choices or press one of the handled keys.
        dialog.setCancelable(false);
        dialog.setTitle("温馨提示：");
        dialog.setMessage("异形件到件扫描功能只能用于中心扫描物品形状不规则的快件到件，不允许用来扫描常规快件，如果需要扫描常规货物到件请使用其他到件扫描功能，确定要扫描异形件请选择确认扫描?");
        //初始化控件
        TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        TextView tvChoose2 = (TextView) view.findViewById(R.id.tvChoose2);
        TextView tvChoose3 = (TextView) view.findViewById(R.id.tvChoose3);

        tvChoose2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //业务逻辑
                dialog.dismiss();
                // Declining closes the activity as well as the dialog.
                finish();
            }
        });
        tvChoose3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //业务逻辑
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                Log.i("key", "keyCode=" + keyCode);
                // Key-up of code 132 or 9 behaves like the decline choice: it closes the dialog
                // and the activity.
                if ((keyCode == 132 || keyCode == 9) && event.getAction() == KeyEvent.ACTION_UP) { //屏蔽扫描键
                    arg0.dismiss();
                    DaojianErrActivity.this.finish();
                } else if ((keyCode == 133 || keyCode == 10) && event.getAction() == KeyEvent.ACTION_UP) { //屏蔽扫描侧键
                    // Key-up of code 133 or 10 behaves like the confirm choice: it only closes the
                    // dialog.
                    arg0.dismiss();
                }
                // Returning false leaves every key event unconsumed, even the handled ones, so
                // default dialog handling still sees them.
                return false;
            }
        });
        dialog.show();
    }

    private void initBrocast() {
        // Each action string must match the one the sending service or scale code broadcasts, or
        // that receiver never fires.
        IntentFilter intentFilter = new IntentFilter("AutoUpdataService.UpLoadDataSucess");
        registerReceiver(broadcastReceiver, intentFilter);
        //初始化广播接收
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bralaren.KDYiZhanTong.service.sucess");
        registerReceiver(bleReciever, filter);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.bralaren.KDYiZhanTong.service.other");
        registerReceiver(bleRecieverOther, filter2);
    }

    private void initView() {
        ((TextView) this.findViewById(R.id.tvTitle)).setText("异形件到件");
        etWeight = (EditText) this.findViewById(R.id.etWeight);
        imgScan = (ImageView) this.findViewById(R.id.img_daojian_scan);
        imgScan.setOnClickListener(this);
        etNumber = (EditText) this.findViewById(R.id.et_daojian_number); // 运单号
        etPreSite = (EditText) this.findViewById(R.id.et_daojian_preSite); // 寄件点名称
        beforeNoEdit = (AutoCompleteTextView) this.findViewById(R.id.comeinedit_beforeno);//寄件点

        // Needs beforeNoEdit to be set already, because it attaches the adapter and the item
        // listener to that field.
        initAutoSite(); //寄件点自动补全
        lvDaojian = (ListView) this.findViewById(R.id.lv_daojian);
        tvUploadList = (Button) this.findViewById(R.id.tv_daojian_uploadeList);//待上传数
        tvUploadList.setOnClickListener(this);
        // The pending count covers every ErrDaojian row with uploadResultCode 0, not only the ten
        // rows the list shows.
        int count = mDbExecutor.count(ErrDaojian.class, "uploadResultCode=?", new Object[]{0});
        tvUploadList.setText("待上传数:" + count);
        tvSave = (TextView) this.findViewById(R.id.text_daojian_save);
        tvSave.setOnClickListener(this);

        selButton = (Button) this.findViewById(R.id.comeinbtn_sel);
        selButton.setOnClickListener(this);
        tvSiteShow = (TextView) this.findViewById(R.id.tv_daojian_siteShow);//登录提示
        tvSiteShow.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, "") + "\n" + getSP().getString(JGConfig.LOGIN_USER_NAME, ""));
        lvDaojian.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from mDaojianList, which is the same list object the current adapter
                // holds, so position lines up with the visible row.
                ErrDaojian daojian = mDaojianList.get(position);
                showDeleteDialog(daojian.getWaybill(), position);
                // Returning false lets a normal click event follow the long press as well.
                return false;
            }
        });
        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 新建一个intent对象
                Intent intent = new Intent();
                // 绑定要跳转的目标类
                intent.setClass(DaojianErrActivity.this, SetBluetoothActivity.class);
                startActivity(intent);

            }
        });


    }

    private void showDeleteDialog(final String waybill, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.are_you_sure_you_want_to_delete));
        View view = View.inflate(this, R.layout.dialog_delte_lvitem, null);  //删除
        final Button okButton = (Button) view.findViewById(R.id.btn_delok);
        final Button cancelButton = (Button) view.findViewById(R.id.btn_delcancle);
        dialog.setView(view);
        dialog.show();
        okButton.setOnClickListener(new OnClickListener() {  //删除确认
            @Override
            public void onClick(View v) {
                // The delete matches on waybill, so it removes every stored row with that number,
                // not just the row at position.
                WhereSql where = SqlFactory.delete(ErrDaojian.class).where("waybill", "=", waybill);
                mDbExecutor.execute(where);
                Toast.makeText(DaojianErrActivity.this, getString(R.string.you_have_delete_bill_code) + waybill, Toast.LENGTH_LONG).show();
                // The in-memory list drops only the single entry at position; the adapter shares
                // this list, so notifyDataSetChanged is enough to redraw.
                mDaojianList.remove(position);
                adapter.notifyDataSetChanged();
                // The count is read again from the database after the delete, so the label matches
                // what is stored.
                int count = mDbExecutor.count(ErrDaojian.class, "uploadResultCode=?", new Object[]{0});
                tvUploadList.setText("到件待上传数:" + count);//待上传数
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() { //删除取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initListData() {
        // The ORDER BY and LIMIT are appended to the where text. The query returns pending rows
        // (uploadResultCode 0), newest _id first, at most 10.
        FindSql sql = SqlFactory.find(ErrDaojian.class).where("uploadResultCode=?  order by _id desc LIMIT 0, 10", new Object[]{0});
        mDaojianList = null;//先清空列表，再重新加载
        mDaojianList = mDbExecutor.executeQuery(sql);
        Log.i(TAG, "查到的收件长度<最大10>:" + mDaojianList.size());
        // A new adapter is built on every reload and replaces the field. Later removals and
        // inserts must therefore go through the current mDaojianList and adapter pair.
        adapter = new ScanListErrDaoJianAdapter(this, mDaojianList);
        lvDaojian.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up uploads or deletions made while another screen, such as the
        // upload list, was in front.
        initListData();
        int count = mDbExecutor.count(ErrDaojian.class, "uploadResultCode=?", new Object[]{0});
        tvUploadList.setText("到件待上传数:" + count);
    }

    @Override
    public int getTodoUploadNum() {
        return getSP().getInt(JGConfig.TODO_UPLOAD_NUM, 0);
    }

    @Override
    public void receiveScanStr(String str) {
        // save runs checkParams itself, so the scanned value is validated before anything is
        // stored.
        etNumber.setText(str);
        save();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comeinbtn_sel: // 寄件点
                Intent intent = new Intent(this, CommonSelectActivity.class);
                intent.putExtra("extra_type", "stationid");
                // Request code 1 is the value onActivityResult checks for when it reads the chosen
                // site.
                startActivityForResult(intent, 1);
                break;
            case R.id.img_daojian_scan://扫描
                // setValue returns true in every case, so this branch always continues to the
                // scan.
                if (!setValue()) { //设置值
                    return;
                }
                ZxingTrans trans = new ZxingTrans();
                trans.setPreSite(beanDaojian.getPreSite());
                trans.setPreSiteCode(beanDaojian.getPreSiteCode());
                trans.setUserCode(getCurrentUser().getEmpCode());
                trans.setShiftNum(beanDaojian.getShiftNum());
                // The same type value 20 is set on the transfer object and passed as the first
                // argument to zxMutilScan.
                trans.setType(20);
                zxMutilScan(20, trans);
                break;
            case R.id.text_daojian_save: // 保存
                save();
                break;
            case R.id.tv_daojian_uploadeList: // 待上传数
                Intent intent2 = new Intent(DaojianErrActivity.this, UploadListActivity.class);
                startActivity(intent2);
                break;
        }
    }

    private void save(){
        if (!checkParams()) {//参数检查
            sm.playFailureSound();
            return;
        }
        // beanDaojian here is the object that the checkParams call just above built, so it always
        // carries the current field values.
        saveWaybillErrDaojian(beanDaojian);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other request codes and cancelled selections are ignored, which leaves both
        // site fields unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String siteCode = data.getStringExtra("data_codeid");
            String siteName = data.getStringExtra("data_codename");
            beforeNoEdit.setText(siteCode);
            etPreSite.setText(siteName);
            // If the selection returned a code but no name, focus moves to the code field so the
            // user can correct it.
            if (TextUtils.isEmpty(siteName)) {
                beforeNoEdit.requestFocus();
            }
        }
    }

    private void initAutoSite() {
        List<String> site_ = new ArrayList<>();
        List<Destination> records = new ArrayList<>();
        FindSql sql = SqlFactory.find(Destination.class)
                .where("siteType", "!=", "二级网点");
        List<Destination> query2 = mDbExecutor.executeQuery(sql);
        // With no usable rows the user is asked to update site data; the adapter is still set,
        // with an empty list.
        if (query2 == null || query2.size() == 0) {
            toast("无法获取站点信息，请手动更新站点数据");
        } else {
            records.addAll(query2);
        }
        for (Destination dest : records) {
            // Each suggestion is "code----name", for example code A01 and name Foo give
            // "A01----Foo"; the item listener splits on the same separator.
            site_.add(dest.getSiteCode() + "----" + dest.getDestinationName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, site_);
        beforeNoEdit.setAdapter(adapter);
        beforeNoEdit.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = beforeNoEdit.getText().toString();
                String[] split = item.split("----");
                // After the split, index 0 goes to the code field and index 1 to the name field.
                // The pair is also saved to the destination history.
                beforeNoEdit.setText(split[0]);
                etPreSite.setText(split[1]);
                KeyValue kv = new KeyValue(split[0], split[1]);
                SpDestinationUtils.saveDestinationHistory(DaojianErrActivity.this, kv);
            }
        });
    }

    private boolean setValue() {
        String preSite = etPreSite.getText().toString().trim();
        String preSiteCode = beforeNoEdit.getText().toString().trim();
        beanDaojian = new ErrDaojian();
        beanDaojian.setPreSite(preSite);
        beanDaojian.setPreSiteCode(preSiteCode);
        beanDaojian.setUserCode(getCurrentUser().getEmpCode());
        // Shift number and scan site are fixed here; the scan site comes from the stored login
        // site, not from user input.
        beanDaojian.setShiftNum("汽运");
        beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        return true;
    }

    /**
     * 参数检查
     */
    private boolean checkParams() {
        String waybill = etNumber.getText().toString().trim(); // 运单号
        String site = etPreSite.getText().toString().trim(); // 寄件点名称
        String siteCode = beforeNoEdit.getText().toString().trim(); // 寄件点
        // Checks run in order: empty, then format, then return bill, then out-of-province. The
        // first failure shows its toast and returns false without building a bean.
        if (TextUtils.isEmpty(waybill)) {
            toast(getString(R.string.you_have_not_fill_in_bill_code));
            return false;
        }
        // A waybill is accepted if it matches either the main-bill rule or the sub-bill rule.
        if (!checkMainBillRule(waybill) && !checkSubBillRule(waybill)) {
            toast("运单号不符合规则！");
            return false;
        }

        if (checkReturnBill(waybill)) {
            toast("回单不允许操作");
            return false;
        }
        if (checkSWKdRule(waybill) || checkSWKyRule(waybill)) { // 省外单不允许操作
            toast("省外单不允许操作");
            return false;
        }

        // An empty weight field is stored as 0; for example "1.5" becomes 1.5, while "abc" shows
        // the weight error and rejects the whole save.
        Double weight = 0D;
        String weightStr = etWeight.getText().toString().trim();
        if (!"".equals(weightStr)) {
            try {
                weight = Double.parseDouble(etWeight.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                toast(getString(R.string.error_weight_fill_in));
                return false;
            }
        }
        //存入数据
        beanDaojian = new ErrDaojian();
        beanDaojian.setWaybill(waybill);
        beanDaojian.setPreSite(site);
        beanDaojian.setPreSiteCode(siteCode);
        beanDaojian.setUserCode(getCurrentUser().getEmpCode());
        beanDaojian.setShiftNum("汽运");
        beanDaojian.setScanSite(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
        beanDaojian.setScanSiteCode(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
        beanDaojian.setWeight(weight);
        return true;
    }

    @Override
    public void scanComplete(String str) {
        etNumber.setText(str);
        // save repeats this check before storing. A failure here plays the failure sound once and
        // stops before save.
        if (!checkParams()) {//参数检查
            sm.playFailureSound();
            return;
        }
        save();
    }

    @Override
    public void onScan(String str, int flag) {
        super.onScan(str, flag);
        // Scans that arrive while this screen is not in front are still passed to the superclass
        // but are not written into the field.
        if (!isForeground) {
            return;
        }
        etNumber.setText(str);
        if (!checkParams()) {//参数检查
            sm.playFailureSound();
            return;
        }
        save();
    }

    @Override
    public void nofityErrDaojianSuccess(ErrDaojian daojian) {
        super.nofityErrDaojianSuccess(daojian);
        // The count is taken from the database after the superclass has handled the saved record.
        tvUploadList.setText("快速到件待上传数:" + mDbExecutor.count(ErrDaojian.class, "uploadResultCode=?", new Object[]{0}));
        etNumber.setText("");
        // The new record is put first to match the newest-first order of initListData; the list
        // can grow past 10 rows until the next reload.
        mDaojianList.add(0, daojian);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The three receivers match the ones registered in initBrocast during onCreate. Each must
        // be unregistered exactly once, because unregistering one that is not registered throws.
        unregisterReceiver(bleReciever);
        unregisterReceiver(bleRecieverOther);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("info", "onKeyDown: " + keyCode);
        // For these key codes the waybill field is cleared and focused so the next scan lands in
        // it; the event is still passed on to the superclass.
        if (keyCode == 285 || keyCode == 284 || keyCode == 524 || keyCode == 526 || keyCode == 293) {
            etNumber.setText("");
            etNumber.setFocusable(true);
            etNumber.setFocusableInTouchMode(true);
            etNumber.requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }
}
