/*
 * Searches Dazi records by province, city and a required keyword, lists the results, and opens a
 * detail screen when an item is tapped. query checks the keyword, starts QueryDaziAsyncTask
 * against the router's DAZI url with the three values, and shows a progress dialog. The callback
 * refills the shared list in place and toggles the no-data label. onEndDoNext dismisses the dialog
 * and clears task. reset cancels any running task and empties the list.
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.DaziAdapter;
import com.bralaren.pinanda.async.QueryDaziAsyncTask;
import com.bralaren.pinanda.entity.Dazi;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大字查询界面
 *
 */
public class DaZiQueryActivity extends BaseActivity {
    private Button btQuery;
    private ListView lv_query;
    private TextView tv_nodata;
    private EditText etProvince;
    private EditText etCity;
    private EditText etKeyWord;
    private DaziAdapter adapter;
    /**
     * Non-null from the start of a query until onEndDoNext or reset, so reset can cancel a query
     * that is still running.
     */
    private QueryDaziAsyncTask<Dazi> task;
    private List<Dazi> list;
    /**
     * Stored when query runs and passed to the detail screen, so that screen gets the keyword of
     * the last query, not any newer text in the field.
     */
    private String keyWord;
    ProgressDialog pdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daziquery);
        findView();
        // Created once and changed only in place; the adapter holds this same reference, so
        // clear/addAll followed by notifyDataSetChanged refreshes the list.
        list = new ArrayList<>();
        adapter = new DaziAdapter(list, this);
        lv_query.setAdapter(adapter);
    }

    @Override
    public void back(View view) {
        finish();
    }

    private void findView() {
        etProvince = (EditText) findViewById(R.id.et_daziquery_province);
        etCity = (EditText) findViewById(R.id.et_daziquery_city);
        etKeyWord = (EditText) findViewById(R.id.et_daziquery_guanjianzi);
        etKeyWord.requestFocus();
        lv_query = (ListView) findViewById(R.id.lv_daziquery);
        btQuery = (Button) findViewById(R.id.bt_dazi_query);
        tv_nodata = (TextView) findViewById(R.id.tv_daziquery_nodata);
        lv_query.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent adaptersIntent = new Intent(DaZiQueryActivity.this, DaziDetailNewActivity.class);
                // The Dazi item travels as an Intent extra, so it must be Serializable or
                // Parcelable.
                adaptersIntent.putExtra("dazi", list.get(position));
                adaptersIntent.putExtra("keyword", keyWord);
                startActivity(adaptersIntent);
            }
        });
    }

    public void query(View view) {
        String province = etProvince.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        keyWord = etKeyWord.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            toast("关键字不能为空");
        } else {
            // Empty province or city values are still sent, as empty strings.
            Map<String, Object> params = new HashMap();
            params.put("province", province);
            params.put("city", city);
            params.put("keyWord", keyWord);
            AbsHttpCallback<Dazi> absHttpCallback = new AbsHttpCallback<Dazi>(this) {
                @Override
                public void onSuccess(JGFilter<Dazi> JGFilter) {
                    // getData is cast to a list of Dazi; an empty list shows the no-data label and
                    // clears old results.
                    List<Dazi> data = (List<Dazi>) JGFilter.getData();
                    if (data.size() == 0) {
                        tv_nodata.setVisibility(View.VISIBLE);
                        list.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        tv_nodata.setVisibility(View.GONE);
                        list.clear();
                        list.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onSuccessDataNull(String s) {
                    // A reply with no data is treated like an empty result.
                    tv_nodata.setVisibility(View.VISIBLE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEndDoNext() {
                    pdDialog.dismiss();
                    // Clearing task marks the query as finished, so a later reset has nothing to
                    // cancel.
                    task = null;
                }
            };
            task = new QueryDaziAsyncTask<>(absHttpCallback);
            task.setURL(router.getDAZI());
            task.execute(new Map[]{params});
            pdDialog = new ProgressDialog(this);
            pdDialog.setTitle("查询中。。。");
            pdDialog.show();
        }
    }

    public void reset(View view) {
        if (task != null) {
            task.cancel(true);
            // Nulling task here stops a second reset from cancelling the same task again.
            task = null;
        }
        btQuery.setEnabled(true);
        list.clear();
        tv_nodata.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }
}
