/*
 * Lists the shipments from the current working day whose pieces were not all scanned, for either
 * dispatch or arrival scans, and exports them to an .xls file. onCreate reads the scan type from
 * the intent and the site type from shared preferences to choose the warning text.
 * initScanControlData then queries the local database into scanControlList, which backs both the
 * list view and the export. The export writes a header row and one row per loaded bean. It then
 * opens a dialog showing the path, with a button that copies the file name to the clipboard.
 */
package com.bralaren.pinanda.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.ScanControlAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.ScanControlBean;
import com.bralaren.pinanda.utils.ExcelUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DownloadScanControlActivity extends BaseRedScanActivity {

    /**
     * Filled by initScanControlData and read by getRecordData, so an export contains the same rows
     * the list was given.
     */
    private List<ScanControlBean> scanControlList = new ArrayList<>();
    /**
     * 0 means dispatch (发件) and any other value means arrival (到件). It picks the warning text,
     * filters the query, and chooses the export folder and file-name prefix.
     */
    private int scanType;
    TextView tvTitle;
    ListView lvControl;
    TextView tvDowload;
    TextView tvBack;
    private ScanControlAdapter scanControlAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_scan_control);
        ButterKnife.bind(this);
        SharedPreferences preferences = getSharedPreferences(JGConfig.SP_NAME, MODE_PRIVATE);
        //获取站点类型
        String site_type = preferences.getString(JGConfig.SITE_TYPE,"");
        //发件和到件
        scanType = getIntent().getIntExtra("scanType",0);
        String type;
        if (scanType == 0){
            type = "发件";
        }else {
            type = "到件";
        }
        // Sites whose type contains 中心 get a different wording. An absent preference gives an
        // empty string, which takes the else branch.
        if (site_type.contains("中心")){
            tvTitle.setText("!温馨提示：当前扫描的"+type+"（根据操作界面提示）数据，一票多件运单件数不完整，可能漏扫或运单件数不全，请根据以下单号检查核实");
        }else {
            tvTitle.setText("!温馨提示：当前扫描的"+type+"（根据操作界面提示）数据，以下单号一票多件运单件数未扫描完整，可能漏扫或运单件数不全，请检查核实");
        }

        initScanControlData();
    }

    /**
     * Loads rows for the working day in progress, which runs from 08:00:00 to 07:59:59 the next
     * day, built from the device clock.
     */
    private void initScanControlData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calStart = Calendar.getInstance();
        // Before 08:00 the current time still belongs to the previous working day, so the start
        // moves back one day. Example: at 03:00 on the 5th the range is the 4th 08:00:00 to the
        // 5th 07:59:59; at 10:00 on the 5th it is the 5th 08:00:00 to the 6th 07:59:59.
        if (calStart.get(Calendar.HOUR_OF_DAY) < 8) {
            calStart.add(Calendar.DATE, -1);
        }
        calStart.set(calStart .get(Calendar.YEAR), calStart .get(Calendar.MONTH),
                calStart .get(Calendar.DATE), 8, 0, 0);
        String startTime = sdf.format(calStart .getTime());
        Calendar calEnd = (Calendar) calStart.clone();
        // Adding one to DATE relies on the lenient Calendar rolling over, so the last day of a
        // month becomes the first of the next.
        calEnd.set(calEnd .get(Calendar.YEAR), calEnd .get(Calendar.MONTH),
                calEnd .get(Calendar.DATE) + 1, 7, 59, 59);
        String endTime = sdf.format(calEnd.getTime());
        Log.i("zs","startTime="+startTime);
        Log.i("zs","endTime="+endTime);
        // Keeps only rows of this scan type with at least one unscanned piece whose dateTime lies
        // between the two formatted bounds. The rows are ordered newest first by _id.
        FindSql findSql = SqlFactory.find(ScanControlBean.class).where("scanType=? and NOT_SCAN_PIECE_NUMBER >? and dateTime between ? and ? order by _id desc", new Object[]{scanType,0,startTime,endTime});
        scanControlList = null;
        scanControlList = mDbExecutor.executeQuery(findSql);
        //设置数据
        scanControlAdapter = new ScanControlAdapter(this, scanControlList,1);
        lvControl.setAdapter(scanControlAdapter);
    }

    @Override
    public void receiveScanStr(String scanStr) {

    }

    @Override
    public void scanComplete(String scanStr) {

    }

    /**
     * Reached through the binder's listeners on tvBack and tvDowload; any other id does nothing.
     */
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tvBack) {//返回
            finish();
        } else if (vId == R.id.tvDowload) {//下载
            exportExcel();
        }
    }

    /**
     * The folder depends on the scan type, and the file name joins the scan type and the current
     * time. For example, scanType 0 gives fajianExcel/0-<yyyy-MM-dd HH:mm:ss>.xls. The header
     * order here matches the column order built in getRecordData.
     */
    public void exportExcel() {
        String[] title = {"运单号", "录单件数", "未扫描数","扫描时间"};
        //获取路径
        String filePath;
        if(scanType == 0){//发件
            filePath = "/sdcard/RunningLog/fajianExcel";
        }else {//到件
            filePath = "/sdcard/RunningLog/daojianExcel";
        }
        File file = new File(filePath);
        // The directory is made before initExcel writes the header. writeObjListToExcel then adds
        // the data rows to that same path, so these calls keep this order.
        ExcelUtil.makeDir(file);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = format.format(new Date());
        String fileName = scanType + "-" + dateStr + ".xls";
        String path  = file.toString() + "/" + fileName;
        ExcelUtil.initExcel(path, title);
        ExcelUtil.writeObjListToExcel(getRecordData(), path,DownloadScanControlActivity.this);

        // The dialog shows the full path, but its copy button puts only the file name on the
        // clipboard.
        showNormalDialog(path,fileName);
    }

    /**
     * Builds one row of strings per bean, in list order: bill code, entered piece count, unscanned
     * count and scan time. Numbers become text by string concatenation.
     */
    private ArrayList<ArrayList<String>> getRecordData() {
        ArrayList<ArrayList<String>> recordList = new ArrayList<ArrayList<String>>();
        for (int i = 0;i < scanControlList.size();i++){
            ArrayList<String> beanList = new ArrayList<String>();
            beanList.add(scanControlList.get(i).getBILL_CODE());
            beanList.add(scanControlList.get(i).getPIECE_NUMBER()+"");
            beanList.add(scanControlList.get(i).getNOT_SCAN_PIECE_NUMBER()+"");
            beanList.add(scanControlList.get(i).getDateTime()+"");
            recordList.add(beanList);
        }
        return recordList;
    }

    private void showNormalDialog(String path,final String execlName){
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("存储路径");
        normalDialog.setMessage(path);
        normalDialog.setPositiveButton("复制文件名",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        copy(execlName);
                    }
                });
        // The close button needs no action, since an AlertDialog dismisses itself when a button is
        // pressed.
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * 复制内容到剪贴板
     */
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // 参数1：标签(label)，参数2：文本(text)
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // The toast shows the copied text followed by 已复制 and appears before setPrimaryClip runs.
        Toast.makeText(context, content+"已复制", Toast.LENGTH_SHORT).show();
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
    }
}
