/*
 * Lists drawing map names that have rows in tab_print_block_detail_new flagged isDrawing = "1",
 * each with its row count, and reloads that list from the local database on every onResume. The
 * shared list backs the adapter, and each handler works on it in place. Save appends a name-only
 * entry. Tapping a row opens PrintPreviewActivity2 with that entry. The export button writes the
 * flagged block records and all child block records to RunningLog as JSON.
 */
package com.bralaren.pinanda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.PrintPreviewListAdapter2;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.PrintBlockChildEntity2;
import com.bralaren.pinanda.entity.PrintBlockEntity2;
import com.bralaren.pinanda.entity.PrintPreviewListEntity2;
import com.bralaren.pinanda.listener.OnTitleClickListener;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.RunningLog;
import com.bralaren.pinanda.view.tabView.TabView;

import java.util.ArrayList;
import java.util.List;

public class PrintPreviewListActivity2 extends BaseRedScanActivity implements OnTitleClickListener {

    ListView lvPrint;
    /**
     * The adapter is built on this exact instance, so the list must be changed in place and never
     * reassigned, or the ListView stops seeing updates.
     */
    List<PrintPreviewListEntity2> list = new ArrayList<>();
    PrintPreviewListAdapter2 printPreviewListAdapter;
    TabView tabView;
    Button save;
    EditText etAddDrawMap;
    private Button getDbData;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Safe to call here because onCreate, which builds the adapter in initEvent, always runs
        // before the first onResume.
        initData();
    }

    private void initData() {
        // Groups the flagged rows by drawMapNamer and aliases count(*) as blockDarawingCount. For
        // example, three flagged rows for one name give a single entry with a count of 3. The "1"
        // binds to the single ? placeholder.
        Sql sql = SqlFactory.makeSql(PrintPreviewListEntity2.class,
                "select a.drawMapNamer,count(*) as blockDarawingCount from tab_print_block_detail_new a " +
                        " where isDrawing = ? group by drawMapNamer", new Object[]{"1"});
        List<PrintPreviewListEntity2> list = mDbExecutor.executeQuery(sql);
        // Clears and refills rather than assigning the query result, so the adapter keeps its
        // reference to this.list.
        this.list.clear();
        this.list.addAll(list);
        printPreviewListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_preview_list);
        // initView must come first, because initEvent attaches listeners to save and getDbData,
        // which initView looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        lvPrint = (ListView) findViewById(R.id.lvPrint);
        printPreviewListAdapter = new PrintPreviewListAdapter2(this, list);
        lvPrint.setAdapter(printPreviewListAdapter);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkParams()) {
                    PrintPreviewListEntity2 printPreviewListEntity = new PrintPreviewListEntity2();
                    // The new entry carries only the trimmed name. The next onResume clears the
                    // list and reloads it from the query, so the entry lasts only until then.
                    printPreviewListEntity.setDrawMapNamer(etAddDrawMap.getText().toString().trim());
                    list.add(printPreviewListEntity);
                    printPreviewListAdapter.notifyDataSetChanged();
                }
            }
        });
        lvPrint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into list, which works only because the adapter
                // was given this same list.
                PrintPreviewListEntity2 printPreviewListEntity = list.get(position);
                Intent intent = new Intent(PrintPreviewListActivity2.this, PrintPreviewActivity2.class);
                // This putExtra call compiles only if PrintPreviewListEntity2 is Serializable or
                // Parcelable.
                intent.putExtra("printPreviewListEntity", printPreviewListEntity);
                startActivity(intent);
            }
        });
        getDbData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the same isDrawing = "1" block rows that initData counts, but as whole
                // PrintBlockEntity2 records.
                FindSql findSql = SqlFactory.find(PrintBlockEntity2.class).where("isDrawing", "=", "1");
                List<PrintBlockEntity2> findSqlList = mDbExecutor.executeQuery(findSql);
                RunningLog.getInstance().e(GsonTools.getGson().toJson(findSqlList));
                // The success toast for blocks is shown unconditionally, and it appends
                // RunningLog.log_path so the user can find the written file.
                toast("导出块配置成功"+ RunningLog.log_path);
                List<PrintBlockChildEntity2> findAll = mDbExecutor.findAll(PrintBlockChildEntity2.class);
                // The child-configuration toast appears only when findAll returns a non-null list.
                // An empty list still logs "[]" and toasts.
                if(findAll!=null) {
                    RunningLog.getInstance().e(GsonTools.getGson().toJson(findAll));
                    toast("导出块内部配置成功"+ RunningLog.log_path);
                }
            }
        });

    }

    private boolean checkParams() {
        // The text is trimmed before checking, so a name made only of spaces counts as empty and
        // is rejected with a toast.
        if (TextUtils.isEmpty(etAddDrawMap.getText().toString().trim())) {
            toast("新增打印界面名字不能为空");
            return false;
        }
        return true;
    }

    private void initView() {
        tabView = (TabView) findViewById(R.id.tabView);
        tabView.setOnTitleClickListener(this);
        tabView.mTvTitle.setText("打印模板列表");
        etAddDrawMap = (EditText) findViewById(R.id.etAddDrawMap);
        save = (Button) findViewById(R.id.save);
        getDbData = (Button) findViewById(R.id.getDbData);
    }

    @Override
    public void receiveScanStr(String pdaScanStr) {
    }

    @Override
    public void scanComplete(String msg) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onTitleClick() {

    }


}
