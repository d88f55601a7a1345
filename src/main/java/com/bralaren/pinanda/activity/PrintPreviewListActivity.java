/*
 * Shows the print templates in tab_print_block_detail, one row per drawMapNamer with its count of
 * rows where isDrawing is "1", and opens PrintPreviewActivity for a tapped row. onCreate finds the
 * views and wires the adapter to the shared list, and onResume reloads that list each time the
 * screen returns. Names typed into etAddDrawMap are only added to the in-memory list, so the next
 * reload drops them. A second button writes the PrintBlockEntity and PrintBlockChildEntity tables
 * as JSON into the running log.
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
import com.bralaren.pinanda.adapter.PrintPreviewListAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.PrintBlockChildEntity;
import com.bralaren.pinanda.entity.PrintBlockEntity;
import com.bralaren.pinanda.entity.PrintPreviewListEntity;
import com.bralaren.pinanda.listener.OnTitleClickListener;
import com.bralaren.pinanda.utils.GsonTools;
import com.bralaren.pinanda.utils.RunningLog;
import com.bralaren.pinanda.view.tabView.TabView;

import java.util.ArrayList;
import java.util.List;

public class PrintPreviewListActivity extends BaseRedScanActivity implements OnTitleClickListener {

    TabView tabView;

    EditText etAddDrawMap;
    Button save;

    ListView lvPrint;
    PrintPreviewListAdapter printPreviewListAdapter;

    private Button getDbData;

    /**
     * Backing list handed to the adapter. It is changed in place rather than replaced, so the
     * adapter keeps seeing the same object.
     */
    List<PrintPreviewListEntity> list = new ArrayList<PrintPreviewListEntity>();


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {

        // Groups rows with isDrawing = "1" by drawMapNamer, so three such rows named A become one
        // entry A with a count of 3.
        Sql sql = SqlFactory.makeSql(PrintPreviewListEntity.class, "select a.drawMapNamer,count(*) as blockDarawingCount from tab_print_block_detail a  where isDrawing = ? group by drawMapNamer", new Object[]{"1"});
        List executeQuery = mDbExecutor.executeQuery(sql);
        list.clear();
        list.addAll(executeQuery);
        printPreviewListAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_preview_list);
        // initView must run first, since initEvent attaches listeners to the buttons it finds.
        // onResume's reload depends on the adapter that initEvent creates.
        initView();
        initEvent();
    }

    private void initEvent() {
        lvPrint = (ListView) findViewById(R.id.lvPrint);
        printPreviewListAdapter = new PrintPreviewListAdapter(this, list);
        lvPrint.setAdapter(printPreviewListAdapter);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验参数
                boolean isCheckPass = checkParams();
                // A valid name only becomes a new in-memory entry with no count; nothing is
                // written to the database here.
                if (isCheckPass) {
                    PrintPreviewListEntity printPreviewListEntity = new PrintPreviewListEntity();
                    printPreviewListEntity.setDrawMapNamer(etAddDrawMap.getText().toString().trim());
                    list.add(printPreviewListEntity);
                    printPreviewListAdapter.notifyDataSetChanged();
                }
            }
        });
        lvPrint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrintPreviewListEntity printPreviewListEntity = list.get(position);
                Intent intent = new Intent(PrintPreviewListActivity.this, PrintPreviewActivity.class);
                // The entity travels as an Intent extra, so PrintPreviewListEntity must be
                // Serializable or Parcelable.
                intent.putExtra("printPreviewListEntity", printPreviewListEntity);
                startActivity(intent);
            }
        });

        getDbData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs PrintBlockEntity rows with isDrawing = "1" as JSON, then all
                // PrintBlockChildEntity rows. The second toast appears only when findAll returns a
                // list.
                FindSql findSql = SqlFactory.find(PrintBlockEntity.class).where("isDrawing", "=", "1");
                List executeQuery = mDbExecutor.executeQuery(findSql);
                RunningLog.getInstance().e(GsonTools.getGson().toJson(executeQuery));
                toast("导出块配置成功" + RunningLog.log_path);

                List<PrintBlockChildEntity> all1 = mDbExecutor.findAll(PrintBlockChildEntity.class);
                if (all1 != null) {
                    RunningLog.getInstance().e(GsonTools.getGson().toJson(all1));
                    toast("导出块内部配置成功" + RunningLog.log_path);
                }
            }
        });
    }

    private boolean checkParams() {
        // Whitespace-only names count as empty, and duplicates of existing names are accepted.
        if (TextUtils.isEmpty(etAddDrawMap.getText().toString().trim())) {
            toast("新增打印界面名字不能为空");
            return false;
        }

        return true;
    }


    /**
     * 定义顶部栏
     */
    private void initView() {
        tabView = (TabView) findViewById(R.id.tabView);
        tabView.setOnTitleClickListener(this);
        tabView.mTvTitle.setText("打印模板列表");
        etAddDrawMap = (EditText) findViewById(R.id.etAddDrawMap);
        save = (Button) findViewById(R.id.save);
        getDbData = (Button) findViewById(R.id.getDbData);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 左侧的button点击事件
     */
    @Override
    public void onLeftButtonClick() {
        // The title bar's left button closes the screen; its right button and title have no
        // action.
        finish();
    }

    /**
     * 右侧的button点击事件
     */
    @Override
    public void onRightButtonClick() {

    }

    /**
     * titleView点击事件
     */
    @Override
    public void onTitleClick() {

    }

    /**
     * Scan results delivered by the base activity are ignored on this screen.
     */
    @Override
    public void receiveScanStr(String scanStr) {

    }

    @Override
    public void scanComplete(String scanStr) {

    }
}
