/*
 * Builds one volume row per piece from the launching intent and lets the user fill dimensions in
 * the list or copy one set of length, width, height and count through a dialog. It then returns
 * the totals to the caller. The back key, the title back button and the bottom button all go
 * through setReturnResult, which computes the volume with sum and finishes with RESULT_OK. sum
 * also writes the total piece count into mSumNum and the raw total onto tv_weight, so it must run
 * before those are read.
 */
package com.bralaren.pinanda.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.JiPaoAdapter;
import com.bralaren.pinanda.entity.SubBillJiPaoEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JiPaoActivity extends Activity {

    ImageButton title_back;
    TextView title_name;
    ImageButton title_upload;
    private ListView lv;
    private static ImageView iv_add;
    private JiPaoAdapter adapter;
    private static int id = 100;
    private SubBillJiPaoEntity subBillJiPaoEntity;
    List<SubBillJiPaoEntity> list = new ArrayList<>();
    private TextView tv_weight;
    private TextView tv_copyVolume;
    Button tvGoBack;
    private String jipaoMan;
    private String jipaoBillcode;
    /**
     * Total pieces, written only by sum; stays 0 until sum has run.
     */
    private int mSumNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window when the keyboard opens so the focused field in the list stays visible
        // instead of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_jipao);
        // initView must run first: initEvent and getDataFromIntent both use the views it looks up.
        initView();
        initEvent();
        //读取启动时传入的数据
        getDataFromIntent();

    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        String jipaoNumber = intent.getStringExtra("jipaoNumber");
        jipaoMan = intent.getStringExtra("jipaoMan");
        jipaoBillcode = intent.getStringExtra("jipaoBillcode");
        String jipaoSubBills = intent.getStringExtra("jipaoSubBills");
        String jipaoclassType = intent.getStringExtra("jipaoclassType");
        //初始化bean
        initBeanByPiece(jipaoNumber, jipaoBillcode, jipaoSubBills, jipaoMan, jipaoclassType);
        // The adapter is built after the rows exist, over the same list instance that sum later
        // reads.
        adapter = new JiPaoAdapter(JiPaoActivity.this, list);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 按件数初始化bean
     */
    private void initBeanByPiece(String jipaoNumber, String jipaoBillcode, String jipaoSubBills, String jipaoMan, String jipaoclassType) {
        // A missing or non-numeric jipaoNumber makes parseInt throw NumberFormatException; zero or
        // a negative count yields no rows.
        int number = Integer.parseInt(jipaoNumber);
        for (int i = 0; i < number; i++) {
            subBillJiPaoEntity = new SubBillJiPaoEntity();
            subBillJiPaoEntity.setJipaoMan(jipaoMan);
            subBillJiPaoEntity.setClassType(jipaoclassType);
            // Only the man, class type and blScan are set here; dimensions come later from the
            // list or the copy dialog.
            subBillJiPaoEntity.setBlScan("1");
            list.add(subBillJiPaoEntity);
        }
    }


    private void initEvent() {
        //返回按钮设置监听
        tvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回结果
                setReturnResult();
            }
        });
        //title设置监听
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回结果
                setReturnResult();
            }
        });
        tv_copyVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogVolume();
            }
        });
        title_name.setText("体积计算");
        title_upload.setVisibility(View.INVISIBLE);
    }

    protected void showDialogVolume() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_copy_volume, null);
        EditText et_length = (EditText) view.findViewById(R.id.et_length);
        EditText et_width = (EditText) view.findViewById(R.id.et_width);
        EditText et_hight = (EditText) view.findViewById(R.id.et_hight);
        EditText et_count = (EditText) view.findViewById(R.id.et_count);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String length = et_length.getText().toString().trim();
                String width = et_width.getText().toString().trim();
                String hight = et_hight.getText().toString().trim();
                String copyCount = et_count.getText().toString().trim();

                // The four trimmed strings go to the adapter unvalidated; sum treats any dimension
                // that fails to parse as 0.
                adapter.setData(length, width, hight, copyCount);
                adapter.notifyDataSetChanged();

                dialog.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void setReturnResult() {
        Intent intent = new Intent();
        // sum(list) is evaluated before the next line reads mSumNum, so the piece count put in the
        // intent is current.
        intent.putExtra("volume", sum(list));
        intent.putExtra("num", mSumNum);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        title_back = findViewById(R.id.title_back);
        title_name = findViewById(R.id.title_name);
        title_upload = findViewById(R.id.title_upload);
        lv = findViewById(R.id.lv);
        iv_add = findViewById(R.id.iv_add);
        tv_weight = findViewById(R.id.tv_weight);
        tv_copyVolume = findViewById(R.id.tv_copyVolume);
        tvGoBack = findViewById(R.id.tvGoBack);
    }


    protected Double sum(List<SubBillJiPaoEntity> list) {

        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        double sum = 0;
        double numSum = 0;
        for (SubBillJiPaoEntity item : this.list) {
            Double height = 0d;
            try {
                // Each of the four fields is parsed on its own; null or unparseable text is caught
                // and leaves that factor at 0, which zeroes the row's volume.
                height = Double.parseDouble(item.getDheight());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Double length = 0d;
            try {
                length = Double.parseDouble(item.getdLength());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Double width = 0d;
            try {
                width = Double.parseDouble(item.getdWidth());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Double num = 0d;
            try {
                num = Double.parseDouble(item.getDnum());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 该行体积 = 长*宽*高*件数
            double tj = countTj(height, length, width, num);
            // 总体积
            sum = sum + tj;
            //总件数
            numSum = numSum + num;
        }
        // tv_weight shows the raw, unrounded product sum, not the scaled value returned.
        tv_weight.setText(sum+"");
        // Divides by 1,000,000 and rounds to four decimals; Locale.US forces a dot separator so
        // parseDouble can read it back under any device locale. Example: rows 50×40×30×2 and
        // 10×10×10×1 give 121000, returned as 0.121.
        double v = Double.parseDouble(new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(sum / 1000000));
        // The piece count is truncated to int, so a fractional total such as 2.5 becomes 2.
        mSumNum = new Double(numSum).intValue();
        return v;
    }

    private static double count(Double height, Double length, Double width) {
        return height * length * width / 6000;
    }

    /**
     * Row volume: the three dimensions times the piece count.
     */
    private static double countTj(Double height, Double length, Double width, Double num) {
        return height * length * width * num;
    }

    /**
     * Does not call super; the activity finishes through setReturnResult, so pressing back returns
     * RESULT_OK with the current totals.
     */
    @Override
    public void onBackPressed() {
        //返回数据
        setReturnResult();
    }

}
