/*
 * Shows stored signed-bill or problem-bill images, each with its row number, uploader or upload
 * state, and time. tabType decides which of the two lists drives both the item count and binding,
 * so switching tabs only flips the flag and redraws. Images load from local file paths with Glide,
 * and tapping one passes its path to the registered LocalPictureOnItemClick.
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
import com.bralaren.pinanda.entity.Qianshoujian;
import com.bralaren.pinanda.entity.WenTijian;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片查询RecyclerView适配器：签收件（tabType 0）或问题件（tabType 1）的图片<br/>
 */
public class LocalPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LocalPictureOnItemClick onItemClick;
    /**
     * Starts at 0, so the signed-bill list is shown until setTabType changes it.
     */
    private int tabType = 0;
    private List<Qianshoujian> qianshoujians = new ArrayList<>();
    private List<WenTijian> wenTijians = new ArrayList<>();

    public LocalPictureAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_sign, parent, false);
        return new LocalPictureHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalPictureHolder pictureHolder = (LocalPictureHolder) holder;
        // Final so the click listener below can capture this row's path.
        final String imagePath;
        String userName;
        String dateTime;
        boolean imgIsUpload;
        if (tabType == 0) {
            Qianshoujian qianshoujian = qianshoujians.get(position);
            imagePath = qianshoujian.getImagePath();
            userName = qianshoujian.getScanUserName();
            dateTime = qianshoujian.getDateTime();
            imgIsUpload = qianshoujian.isImgIsUpload();
        } else {
            WenTijian wenTijian = wenTijians.get(position);
            imagePath = wenTijian.getImagePath();
            userName = wenTijian.getScanUserName();
            dateTime = wenTijian.getDateTime();
            imgIsUpload = wenTijian.isImgIsUpload();
        }
        // Row numbers are 1-based: position 0 shows "1".
        pictureHolder.tvNo.setText((position + 1) + "");
        // Uploaded rows show 上传成功 in place of the user name.
        pictureHolder.tvSendMan.setText(imgIsUpload ? "上传成功" : userName);
        pictureHolder.tvPicTime.setText(dateTime);
        // A null path skips the Glide load and leaves the image view as it was.
        if (imagePath != null) {
            Glide.with(mContext).load(new File(imagePath)).into(pictureHolder.ivSign);
        }
        pictureHolder.ivSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives
                // clicks.
                if (onItemClick != null) {
                    onItemClick.onImageClick(imagePath);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        List<?> list = tabType == 0 ? qianshoujians : wenTijians;
        // A null list passed to either setter counts as 0 rows.
        return list == null ? 0 : list.size();
    }

    /** 0 签收件，1 问题件 */
    public void setTabType(int tabType) {
        this.tabType = tabType;
        notifyDataSetChanged();
    }

    public void setOnItemClick(LocalPictureOnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public List<Qianshoujian> getQianshoujians() {
        return qianshoujians;
    }

    public void setQianshoujians(List<Qianshoujian> qianshoujians) {
        // No redraw happens here. The caller must notify the adapter, for example through
        // setTabType, before the new rows show.
        this.qianshoujians = qianshoujians;
    }

    public List<WenTijian> getWenTijians() {
        return wenTijians;
    }

    public void setWenTijians(List<WenTijian> wenTijians) {
        // Like setQianshoujians, this does not redraw; the new rows appear only after the adapter
        // is notified.
        this.wenTijians = wenTijians;
    }

    public class LocalPictureHolder extends RecyclerView.ViewHolder {
        ImageView ivSign;
        TextView tvNo, tvSendMan, tvPicTime;

        public LocalPictureHolder(View itemView) {
            super(itemView);
            tvNo = (TextView) itemView.findViewById(R.id.tvNo);
            tvSendMan = (TextView) itemView.findViewById(R.id.tvSendMan);
            tvPicTime = (TextView) itemView.findViewById(R.id.tvPicTime);
            ivSign = (ImageView) itemView.findViewById(R.id.ivSign);
        }
    }

    public interface LocalPictureOnItemClick {
        void onImageClick(String imagePath);
    }
}
