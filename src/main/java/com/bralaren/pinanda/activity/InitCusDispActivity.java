/*
 * Lists CustomerDisp rows from the local database and, on a tap, posts the tapped row over
 * EventBus and closes. The list starts with every row. The search button reloads every row when
 * the text is empty, or runs an exact-match query on acceptMan, acceptManCompany or
 * acceptManPhone. Each search replaces the field list, and the click listener reads that field, so
 * a tapped position indexes the most recently loaded list.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.CustomerDispAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.CustomerDisp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：选择客户
 */


public class InitCusDispActivity extends BaseActivity {

    /**
     * This field is reassigned by each search, and the item click listener reads it by position.
     */
    List<CustomerDisp> list;
    CustomerDispAdapter adapter;
    private ListView listView;
    private Button commonselect_btn;
    private EditText commonselecttext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kehuinfo_activity);
        listView = (ListView) findViewById(R.id.list);
        commonselect_btn = (Button) findViewById(R.id.commonselect_btn);
        commonselecttext = (EditText) findViewById(R.id.commonselecttext);
        list = mDbExecutor.findAll(CustomerDisp.class);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The CustomerDisp object itself is posted, so subscribers registered for that
                // type receive it.
                EventBus.getDefault().post(list.get(position));
                finish();

            }
        });
        // With an empty table no adapter is set here; the search click below creates it.
        if (list != null && list.size() > 0) {
            adapter = new CustomerDispAdapter(list, InitCusDispActivity.this);
            listView.setAdapter(adapter);
        }

        commonselect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = commonselecttext.getText().toString();
                // Only exactly empty text lists all rows; the text is not trimmed, so a single
                // space runs the query.
                if ("".equals(str)) {
                    list = mDbExecutor.findAll(CustomerDisp.class);
                } else {
                    // Matching is by equality, not substring, and the same text is bound to all
                    // three placeholders.
                    FindSql select = SqlFactory.find(CustomerDisp.class)
                            .where("acceptMan=? or acceptManCompany=? or acceptManPhone=?",
                                    str, str, str);
                    list = mDbExecutor.executeQuery(select);
                }
                // A null result leaves the adapter showing its previous rows.
                if (list != null) {
                    if (adapter == null) {
                        adapter = new CustomerDispAdapter(list, InitCusDispActivity.this);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setNewdata(list);
                    }
                }
            }
        });
    }


}
