/*
 * Binds a list of WenTijian records to item_wentijian_list rows, one row per list entry in list
 * order. getView reuses a recycled row through the ViewHolder kept in the view's tag. It fills the
 * text fields, decodes the record's image file into the thumbnail, and sets the receive-site
 * field's height from the length of the site name. Tapping the thumbnail starts ShowImageActivity
 * with the image path in the "imgFlag" extra.
 */
package com.bralaren.pinanda.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.activity.ShowImageActivity;
import com.bralaren.pinanda.entity.WenTijian;

import java.util.List;

public class ScanListWentiJianAdapter extends BaseAdapter {

    private List<WenTijian> listData;
    private BaseActivity activity;

    /**
     * The list is kept by reference, so changes made to it appear once the list view is told to
     * refresh.
     */
    public ScanListWentiJianAdapter(BaseActivity activity, List<WenTijian> listData){
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the row id, so an id belongs to a place in the list rather than
        // to a record.
        return i;
    }

    class ViewHolder{
        TextView tvIndex;
        TextView tvCode;
        TextView tvTime;
        TextView tvType;
        TextView tvRecSite;
        ImageView imgPic;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when the list view offers no recycled view. The ViewHolder is
        // stored as the tag so later binds skip the findViewById lookups.
        if (view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_wentijian_list, viewGroup, false);
            viewHolder.tvIndex = (TextView) view.findViewById(R.id.text_item_wenti_list_index);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.text_item_wenti_list_scantime);
            viewHolder.tvCode = (TextView) view.findViewById(R.id.text_item_wenti_list_billcode);
            viewHolder.tvType = (TextView) view.findViewById(R.id.text_item_wenti_list_type);
            viewHolder.tvRecSite = (TextView) view.findViewById(R.id.text_item_wenti_list_recsite);
            viewHolder.imgPic = (ImageView) view.findViewById(R.id.img_item_wenti_list_picture);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Final so that the click listener below captures this row's own record.
        final WenTijian item = listData.get(i);
        viewHolder.tvCode.setText(item.getWaybill());
        viewHolder.tvType.setText(item.getProblemType());
        viewHolder.tvRecSite.setText(item.getReceiveSite());
        // Rows are numbered from 1, so position 0 shows "1".
        viewHolder.tvIndex.setText((i + 1) + "");
        viewHolder.tvTime.setText(item.getDateTime());
        // The file is decoded on every bind on the calling thread. decodeFile returns null when
        // the file cannot be decoded, which leaves the ImageView empty.
        Bitmap image = BitmapFactory.decodeFile(item.getImagePath());
        viewHolder.imgPic.setImageBitmap(image);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) viewHolder.tvRecSite.getLayoutParams();
        // Height steps by site name length: 4 to 8 characters gives 100 px and 9 or more gives 150
        // px, so a 6-character name gets 100. Shorter names keep whatever height the params
        // already hold.
        if (item.getReceiveSite().length() >= 4){
            if (item.getReceiveSite().length() < 9) textParams.height = 100;
            else textParams.height = 150;
        }
        viewHolder.tvRecSite.setLayoutParams(textParams);
        // The listener opens the full image for the record bound at this position.
        viewHolder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ShowImageActivity.class);
                intent.putExtra("imgFlag", item.getImagePath());
                activity.startActivity(intent);
            }
        });
        return view;
    }
}
