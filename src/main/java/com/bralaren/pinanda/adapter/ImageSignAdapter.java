/*
 * Lists signing photos in a RecyclerView. Each row shows a 1-based number, either an upload result
 * or the scanning user's name, a time, and the image loaded from its local file path through
 * Glide. Taps on the image and long presses on the row go to a LocalPictureOnItemClick listener,
 * and long presses are forwarded only for images not yet uploaded. The list comes from the
 * constructor or from setNewData, which redraws every row.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.SignImageBean;

import java.io.File;
import java.util.List;

/**
 * 图片签收页面RecyclerView适配器<br/>
 */

public class ImageSignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SignImageBean> mList;
    private Context mContext;
    private LocalPictureOnItemClick onItemClick;
    private int type = 0;

    public ImageSignAdapter(Context context, List<SignImageBean> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_image_sign, parent, false);
        LocalPictureHolder holder = new LocalPictureHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LocalPictureHolder pictureHolder = (LocalPictureHolder) holder;
        final SignImageBean signImageBean = mList.get(position);
        // Display numbers start at 1, so position 0 shows "1".
        pictureHolder.tvNo.setText((position + 1) + "");
        //如果已经上传
        if (signImageBean.getIsDoUpload() == 1) {
            // A result code of 1 counts as success; any other code shows the failure text.
            if (signImageBean.getUploadResultCode()==1) {
                pictureHolder.tvSendMan.setText("上传成功");
            } else {
                pictureHolder.tvSendMan.setText("上传失败");
            }
        } else {
            // Rows not yet uploaded show who scanned the image instead of an upload status.
            pictureHolder.tvSendMan.setText(signImageBean.getScanUserName());
        }
        pictureHolder.tvPicTime.setText(signImageBean.getDateTime());
        // Glide loads the image straight from the stored file path into the row's image view.
        Glide.with(mContext).load(new File(signImageBean.getImagePath())).into(pictureHolder.ivSign);
        // The tap listener is attached only if a listener was set before this bind; rows bound
        // earlier get one only when they are bound again.
        if (onItemClick != null) {
            pictureHolder.ivSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onImageClick(signImageBean.getImagePath());
                }
            });
        }
        // Returning false leaves the long press unconsumed; only rows with getIsDoUpload equal to
        // 0 pass it on with their position.
        pictureHolder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(signImageBean.getIsDoUpload()==0){
                    onItemClick.onItemLongClick(v, position);
                }
                return false;
            }
        });


    }

    public void setOnItemClick(LocalPictureOnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * Swaps in a new list and redraws all rows; numbering restarts from 1 for the new data.
     */
    public void setNewData(List<SignImageBean> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }


    /**
     * Caches the row's views once, so binding does not have to look them up again.
     */
    public class LocalPictureHolder extends RecyclerView.ViewHolder {
        ImageView ivSign;
        TextView tvNo, tvSendMan, tvPicTime;
        View mItemView;
        public LocalPictureHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            tvNo = (TextView) itemView.findViewById(R.id.tvNo);
            tvSendMan = (TextView) itemView.findViewById(R.id.tvSendMan);
            tvPicTime = (TextView) itemView.findViewById(R.id.tvPicTime);
            ivSign = (ImageView) itemView.findViewById(R.id.ivSign);
        }
    }

    public interface LocalPictureOnItemClick {
        void onImageClick(String imagePath);

        void onItemLongClick(View view, int position);
    }
}
