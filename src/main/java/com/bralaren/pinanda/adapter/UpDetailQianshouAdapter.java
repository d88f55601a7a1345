/*
 * Shows Qianshoujian records as rows of item_updetail_qianshou_list with the waybill, signer,
 * destination, two amounts, scan user, scan time, record and image upload status, upload message
 * and a thumbnail decoded from a local image path. getView recycles rows through a tagged
 * ViewHolder and rebinds every field, including clearing the image when there is no path. Tapping
 * the thumbnail starts ShowImageActivity with the record's image path in the imgFlag extra. The
 * caller's list is kept by reference and drives the count, items and positions.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.ShowImageActivity;
import com.bralaren.pinanda.entity.Qianshoujian;

import java.text.SimpleDateFormat;
import java.util.List;

public class UpDetailQianshouAdapter extends BaseAdapter {

    /**
     * The caller's list, not a copy: edits to it need notifyDataSetChanged before the rows
     * refresh.
     */
    private List<Qianshoujian> list;
    private Context context;

    public UpDetailQianshouAdapter(List<Qianshoujian> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a fresh inflate looks the eleven views up. A recycled row gets them back from its
        // tag, so the tag and holder must be set together.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_updetail_qianshou_list, viewGroup, false);
            holder.tv_danhao = (TextView) view.findViewById(R.id.tv_updetail_qianshou_danhao);
            holder.tv_qianshouren = (TextView) view.findViewById(R.id.tv_updetail_qianshou_qianshouren);
            holder.tv_mudidi = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_mudidi);
            holder.tv_daishou = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_daishou);
            holder.tv_daifu = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_daifu);
            holder.tv_saomiao = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_saomiao);
            holder.tv_shijian = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_shiijan);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_upstate);
            holder.tv_picstate = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_picstate);
            holder.tv_reason = (TextView) view.findViewById(R.id.tv_updetail_qianshouren_reason);
            holder.iv = (ImageView) view.findViewById(R.id.iv_updetail_qianshouren);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Declared final so the click listener below can capture it and open the image of this
        // very record.
        final Qianshoujian qianshoujian = list.get(i);

        //1.单号
        holder.tv_danhao.setText(clearNull(qianshoujian.getWaybill()).trim());
        //签收人
        holder.tv_qianshouren.setText(clearNull(qianshoujian.getSignMan()).trim());
        //目的地
        holder.tv_mudidi.setText(clearNull(qianshoujian.getDistination()).trim());
        //代收
        holder.tv_daishou.setText(String.valueOf(qianshoujian.getPayCollction()).trim());
        //代付
        holder.tv_daifu.setText(String.valueOf(qianshoujian.getCollecAmount()).trim());
        //扫描人
        holder.tv_saomiao.setText(clearNull(qianshoujian.getScanUserName()).trim());
        //扫描时间
        Long timesTamp = qianshoujian.getTimeStamps();
        // A null time stamp throws when unboxed.
        holder.tv_shijian.setText(stampToDate(timesTamp));

        // 1 means uploaded, 2 upload failed, and 0 not yet uploaded.
        int state = qianshoujian.getUploadResultCode();
        switch (state) {
            case 1:
                holder.tv_state.setText("成功");
                break;
            case 2:
                holder.tv_state.setText("失败");
                break;
            case 0:
                holder.tv_state.setText("未上传");
                break;
        }

        //图片上传状态
        if (qianshoujian.isImgIsUpload()) {
            holder.tv_picstate.setText("成功");
        } else {
            holder.tv_picstate.setText("失败");
        }

        //上传失败原因
        holder.tv_reason.setText(clearNull(qianshoujian.getUploadMsg()).trim());

        //图片显示
        if (qianshoujian.getImagePath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(qianshoujian.getImagePath());
            holder.iv.setImageBitmap(bitmap);
        } else {
            holder.iv.setImageBitmap(null);
        }

        // A new listener is set on every bind, replacing the one from the row's earlier record, so
        // a tap always opens the current record's image path, which may be null.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("imgFlag", qianshoujian.getImagePath());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Renders a millisecond time stamp as yyyy-MM-dd HH:mm using the default zone; 60000 in UTC
     * yields 1970-01-01 00:01.
     */
    private String stampToDate(Long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new java.util.Date(timeStamp));
    }

    /**
     * 将null字符串转换为""
     */
    private String clearNull(String string) {
        // Maps null to the empty string and leaves every other value as it is.
        if (string == null || string == "") {
            string = "";
        }
        return string;
    }

    /**
     * Per-row view cache, one field per bound view, kept in the row's tag.
     */
    class ViewHolder {
        private TextView tv_danhao;
        private TextView tv_qianshouren;
        private TextView tv_mudidi;
        private TextView tv_daishou;
        private TextView tv_daifu;
        private TextView tv_saomiao;
        private TextView tv_shijian;
        private TextView tv_state;
        private TextView tv_picstate;
        private TextView tv_reason;
        ImageView iv;
    }
}
