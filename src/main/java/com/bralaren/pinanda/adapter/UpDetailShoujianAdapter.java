/*
 * Lists Shoujian records as item_updetail_shoujian_list rows showing the waybill, upload status,
 * upload message, image upload status, shift number, scan user, scan time and a thumbnail. Holder
 * fields are numbered after the layout columns (1, 2, 4, 5, 6, 8, 9 and the image in 10), so the
 * code number of a view matches its column id. getView recycles rows through a tagged ViewHolder
 * and rewrites every view, including clearing the image. Tapping the image opens ShowImageActivity
 * with the record's path in imgFlag.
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
import com.bralaren.pinanda.entity.Shoujian;

import java.text.SimpleDateFormat;
import java.util.List;

public class UpDetailShoujianAdapter extends BaseAdapter {

    /**
     * Kept by reference from the caller. Every count, item and bind reads this list.
     */
    private List<Shoujian> list;
    private Context context;

    public UpDetailShoujianAdapter(List<Shoujian> list, Context context) {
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
        // The position is returned as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh row is inflated without attaching it, and its eight views are cached in a
        // ViewHolder tag. Recycled rows reuse that holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_updetail_shoujian_list, viewGroup, false);
            holder.tv_coium01 = (TextView) view.findViewById(R.id.tv_updetail_list_clum1);
            holder.tv_coium02 = (TextView) view.findViewById(R.id.tv_updetail_list_clum2);
            holder.tv_coium04 = (TextView) view.findViewById(R.id.tv_updetail_list_clum4);
            holder.tv_coium05 = (TextView) view.findViewById(R.id.tv_updetail_list_clum5);
            holder.tv_coium06 = (TextView) view.findViewById(R.id.tv_updetail_list_clum6);
            holder.tv_coium08 = (TextView) view.findViewById(R.id.tv_updetail_list_clum8);
            holder.tv_coium09 = (TextView) view.findViewById(R.id.tv_updetail_list_clum9);
            holder.iv = (ImageView) view.findViewById(R.id.iv_updetail_list_clum10);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Final so the click listener created below binds to this record rather than to whatever
        // the row shows later.
        final Shoujian shoujian = list.get(i);

        //1.单号
        holder.tv_coium01.setText(clearNull(shoujian.getWaybill()).trim());

        int stateCode = shoujian.getUploadResultCode();
        switch (stateCode) {
            //0：未上传；1：上传成功；2：上传失败
            case 1:
                holder.tv_coium02.setText("上传成功");
                break;
            case 2:
                holder.tv_coium02.setText("上传失败");
                break;
            case 0:
                holder.tv_coium02.setText("未上传");
                break;
        }

        // Column 5 holds the upload message, emptied when the record has none.
        holder.tv_coium05.setText(clearNull(shoujian.getUploadMsg()).trim());
        //4.图片上传状态
        if (shoujian.isImgIsUpload()) {
            holder.tv_coium04.setText("上传成功");
        } else {
            holder.tv_coium04.setText("上传失败");
        }

        holder.tv_coium06.setText(clearNull(shoujian.getShiftNum()).trim()); //6.班次
        holder.tv_coium08.setText(clearNull(shoujian.getScanUserName()).trim());//扫描人

        // stampToDate needs this Long to be non-null because it is unboxed there.
        Long timesTamp = shoujian.getTimeStamps();
        holder.tv_coium09.setText(stampToDate(timesTamp));//时间

        //图片显示
        if (shoujian.getImagePath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(shoujian.getImagePath());
            holder.iv.setImageBitmap(bitmap);
        } else {
            holder.iv.setImageDrawable(null);
        }

        // The listener is replaced on each bind. Its intent carries the current record's image
        // path, which can be null.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("imgFlag", shoujian.getImagePath());
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Formats epoch milliseconds with pattern yyyy-MM-dd HH:mm in the default time zone; for
     * instance 3600000 in UTC gives 1970-01-01 01:00.
     */
    private String stampToDate(Long timeStamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new java.util.Date(timeStamp));
    }

    /**
     * Returns an empty string when the input is null and the input itself otherwise, so trim after
     * it cannot fail on null.
     */
    private String clearNull(String string) {
        if (string == null || string == "") {
            string = "";
        }
        return string;
    }

    /**
     * Caches the row's seven TextViews and its ImageView, named after their layout columns.
     */
    class ViewHolder {
        private TextView tv_coium01;
        private TextView tv_coium02;
        private TextView tv_coium04;
        private TextView tv_coium05;
        private TextView tv_coium06;
        private TextView tv_coium08;
        private TextView tv_coium09;
        private ImageView iv;
    }
}
