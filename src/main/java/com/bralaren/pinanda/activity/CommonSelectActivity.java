/*
 * Lets the user pick a site, employee or line from locally stored data and returns the choice to
 * the caller. loadData fills allList once from the local database according to extra_type. search
 * copies the matching rows into showList and the list adapter in the same order. A tap sends back
 * the code and name of the showList row at the tapped position. Unknown or missing types fall
 * through to the site list.
 */
package com.bralaren.pinanda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.Employee;
import com.bralaren.pinanda.entity.LineCar;
import com.bralaren.pinanda.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用选择：按 extra_type 列出本地库中下载好的站点、员工或线路，
 * 点选后以 data_codeid / data_codename 返回（RESULT_OK）。
 * stationid、stationid_site：全部站点；stationidSameFinanceter：与登录用户同一财务中心的站点；
 * stationMan、stationMan2：员工；searchLineCar、xiecheLine：线路。
 */
public class CommonSelectActivity extends BaseActivity {

    private ListView listView;
    private Button commonselect_btn;
    private EditText commonselecttext;
    private ArrayAdapter<String> adapter;
    // {编码, 名称}
    private List<String[]> allList = new ArrayList<String[]>();
    /**
     * Rows currently shown. Index i matches list position i, which the click handler relies on.
     */
    private List<String[]> showList = new ArrayList<String[]>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kehuinfo_activity);

        listView = findViewById(R.id.list);
        commonselect_btn = findViewById(R.id.commonselect_btn);
        commonselecttext = findViewById(R.id.commonselecttext);

        loadData(getIntent().getStringExtra("extra_type"));
        // Checked after loadData so an empty local table is reported once; the list then stays
        // empty.
        if (allList.isEmpty()) {
            toast("本地没有数据，请先更新基础数据");
        }
        // The adapter gets its own empty list and is filled only by search, so showList and the
        // adapter are always rebuilt together.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // An empty filter shows every row.
        search("");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent data = new Intent();
                data.putExtra("data_codeid", showList.get(i)[0]);
                data.putExtra("data_codename", showList.get(i)[1]);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        commonselect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so input of only spaces shows every row again.
                search(commonselecttext.getText().toString().trim());
            }
        });
    }

    private void loadData(String type) {
        if ("stationMan".equals(type) || "stationMan2".equals(type)) {
            List<Employee> list = mDbExecutor.findAll(Employee.class);
            if (list != null) {
                for (Employee e : list) {
                    allList.add(new String[]{e.getEmployeeCode(), e.getEmployeeName()});
                }
            }
        } else if ("searchLineCar".equals(type) || "xiecheLine".equals(type)) {
            List<LineCar> list = mDbExecutor.findAll(LineCar.class);
            if (list != null) {
                for (LineCar c : list) {
                    allList.add(new String[]{c.getLINECAR_CODE(), c.getLINECAR_NAME()});
                }
            }
        } else {
            // Any type other than the employee and line types, including null, lists sites.
            List<Destination> list;
            User user = getUser_2();
            // Filtering by finance center needs a logged-in user with that field set; otherwise
            // all sites are listed.
            if ("stationidSameFinanceter".equals(type) && user != null
                    && !TextUtils.isEmpty(user.getSuperiorFinanceCenter())) {
                FindSql sql = SqlFactory.find(Destination.class).where("superiorFinanceCenter", "=",
                        user.getSuperiorFinanceCenter());
                list = mDbExecutor.executeQuery(sql);
            } else {
                list = mDbExecutor.findAll(Destination.class);
            }
            if (list != null) {
                for (Destination d : list) {
                    allList.add(new String[]{d.getSiteCode(), d.getDestinationName()});
                }
            }
        }
    }

    // 编码或名称包含输入内容的行，输入为空时显示全部
    private void search(String text) {
        showList.clear();
        List<String> items = new ArrayList<String>();
        for (String[] row : allList) {
            // This is a case-sensitive substring match on code or name: input 10 matches code 1001
            // or any name containing 10. A null field never matches, but the other field can still
            // match.
            if (TextUtils.isEmpty(text) || (row[0] != null && row[0].contains(text))
                    || (row[1] != null && row[1].contains(text))) {
                showList.add(row);
                // Each row is displayed as code, two spaces, then name; a null part shows as the
                // text null.
                items.add(row[0] + "  " + row[1]);
            }
        }
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
