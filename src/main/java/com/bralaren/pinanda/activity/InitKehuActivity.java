/*
 * Shows the stored customers in a list, lets the user narrow them with a text search against the
 * local database, and posts the tapped customer on the default EventBus before closing. The field
 * list is shared by the initial load, the search button and the click handler, so each search
 * changes what a tapped position refers to.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.CustomerAdapter;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.Customer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 普通客户查询
 */
public class InitKehuActivity extends BaseActivity {

    private ListView listView;
    private Button commonselect_btn;
    private EditText commonselecttext;
    CustomerAdapter adapter;
    List<Customer> list;

    MyTestWatcher mytestWatcher;
    List<Customer> templist;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kehuinfo_activity);

        listView = findViewById(R.id.list);
        commonselect_btn = findViewById(R.id.commonselect_btn);
        commonselecttext = findViewById(R.id.commonselecttext);



        // Loads every Customer row from the local database; the result decides below whether an
        // adapter is created at all.
        list = mDbExecutor.findAll(Customer.class);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // list is reassigned by each search and handed to the adapter, so position i
                // indexes the rows currently displayed.
                EventBus.getDefault().post(list.get(i));
                finish();
            }
        });

        // The adapter is created only when the first load returns at least one customer; with
        // none, adapter stays null.
        if(list != null && list.size()>0){
            adapter = new CustomerAdapter(list,InitKehuActivity.this);
            listView.setAdapter(adapter);
        }

        commonselect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String zcall=commonselecttext.getText().toString();
                // An empty query reloads all customers rather than running a LIKE with only
                // wildcards.
                if("".equals(zcall)){
                    list = mDbExecutor.findAll(Customer.class);
                }else {
                    // Substring match on three columns: the text is wrapped in % on both sides, so
                    // typing 138 matches any name, full name or first phone containing 138.
                    FindSql sql = SqlFactory.find(Customer.class).where("customerName like ? or customerFullName like ? or customerPhone1 like ?", new Object[]{"%" + zcall + "%", "%" + zcall + "%", "%" + zcall + "%"});
                    list = mDbExecutor.executeQuery(sql);
                }

                // Refreshes the existing adapter with the new result; the null check skips this
                // when no adapter was created.
                if(list != null && adapter != null){
                    adapter.setNewdata(list);
                }

            }
        });


    }




    private class MyTestWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.d("SecondActivity",  "beforeTextChanged" + charSequence.toString());
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.d("FirstActivity", "ontextchanged" + charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.d("MainActivity", "afterTextChanged" + editable.toString());
        }
    }
}
