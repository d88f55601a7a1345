/*
 * Fetches the WxQryEnity records for the current user from router.getWeiXinAccount() and shows
 * them in a RecyclerView through QrywxAdapter. onCreate binds the view, creates the progress
 * dialog and the adapter, and then calls requestDatas. requestDatas shows the dialog and runs the
 * async task; its callback hands the result list to the adapter, and onEndDoNext closes the
 * dialog. createQRcodeImage separately turns a string into a black-and-white QR bitmap with ZXing.
 */
package com.bralaren.pinanda.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.QrywxAdapter;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.async.QrywxAsyncTask;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.entity.WxQryEnity;
import com.bralaren.pinanda.http.AbsHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class WxCustomerQuryActivity extends BaseActivity {


    RecyclerView recyView;
    /**
     * Replaced by the list from onSuccess, then passed to setNewData each time so the adapter
     * always shows this field's current list.
     */
    private List<WxQryEnity> datas = new ArrayList<>();
    QrywxAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_qry);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("查询中...");

        adapter = new QrywxAdapter(datas, this);
        // Tells the RecyclerView that its own size does not change with adapter content, so
        // updates to the items skip a layout pass for the container.
        recyView.setHasFixedSize(true);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(adapter);


        requestDatas();
    }

    private void requestDatas() {

        progressDialog.show();
        AbsHttpAsyncTask<List<WxQryEnity>> task = new QrywxAsyncTask<>(new AbsHttpCallback<List<WxQryEnity>>(this) {
            @Override
            public void onSuccessDataNull(String msg) {
                // An empty result shows a message and clears whatever list was shown before.
                toast("暂无数据");
                datas.clear();
                adapter.setNewData(datas);
            }

            @Override
            public void onSuccess(JGFilter<List<WxQryEnity>> argResult) {
                // Takes the server's list object itself, so a later empty result clears that same
                // list.
                datas = argResult.getData();
                adapter.setNewData(datas);
            }

            @Override
            public void onEndDoNext() {
                // Closes the dialog opened at the start of requestDatas.
                progressDialog.dismiss();
            }
        });
        task.setURL(router.getWeiXinAccount());
        Map map = new HashMap();
        // The current user's employee name is the only request parameter, sent as createMan.
        map.put("createMan", getCurrentUser().getEmpName());

        task.execute(map);

    }

    public Bitmap createQRcodeImage(String content, int width, int height) {
        try {
            // Null or empty text returns null without trying to encode anything.
            if (null == content) {
                return null;
            } else if ("".equals(content)) {
                return null;
            } else if (content.length() < 1) {
                return null;
            }
            Hashtable hst = new Hashtable();
            // Sets the UTF-8 hint so that non-ASCII text, such as Chinese, is encoded as UTF-8
            // bytes in the code.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    hst);
            // Row-major pixel buffer in which pixel (x, y) sits at index y*width+x; with width
            // 200, x 3 and y 2 that is index 403. Set modules are opaque black and the rest opaque
            // white.
            int[] pix = new int[width * height];
            for (int y = 0; y < height; y++) {

                for (int x = 0; x < width; x++) {

                    if (matrix.get(x, y)) {
                        pix[y * width + x] = 0xff000000;
                    } else {
                        pix[y * width + x] = 0xffffffff;
                    }

                }

            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // A stride equal to width matches the row-major layout of pix, so each row starts
            // width entries after the one before it.
            bitmap.setPixels(pix, 0, width, 0, 0, width, height);

            return bitmap;

        } catch (WriterException e) {
            // If encoding fails, the method falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the toast to the UI thread, so it can be called from a background thread.
     */
    private void showT(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(str);
            }
        });

    }
}
