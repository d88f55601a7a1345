/*
 * Shows uploaded pictures in a RecyclerView under one of two tabs: sign pictures when type is 0
 * and problem pictures for any other value. Callers load both lists through the setters and switch
 * tabs with setTabType, which also refreshes the view. getItemCount, onBindViewHolder and the
 * click handler all read whichever list type selects. Each row shows the bill code, the upload
 * time and an image that Glide loads from the download base URL plus the stored path. A tap on the
 * image passes the stored path, without the base URL, to the registered listener.
 */
package com.bralaren.pinanda.adapter;

import com.bralaren.pinanda.http.RouteInterface;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.ProblemPictureBean;
import com.bralaren.pinanda.entity.SignPictureBean;

import java.util.ArrayList;
import java.util.List;

public class ServicePictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Chooses the data set: 0 means sign pictures and anything else means problem pictures.
     * Counting, binding and click handling all read it.
     */
    private int type = 0;
    /**
     * Both lists belong to the adapter and are refilled by the setters rather than replaced, so
     * the caller's lists are copied in.
     */
    private List<ProblemPictureBean> problemPictureBeans = new ArrayList<>();
    private List<SignPictureBean> signPictureBeans = new ArrayList<>();
    /**
     * Optional listener; while it is null, taps on images do nothing.
     */
    private ServicePictureOnItemClick onItemClick;

    public ServicePictureAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_picture, parent, false);
        ServicePictureHolder holder = new ServicePictureHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ServicePictureHolder servicePictureHolder = (ServicePictureHolder) holder;
        // The branch must match the one in getItemCount so that position indexes the same list
        // that was counted.
        if (type == 0) {
            SignPictureBean bean = signPictureBeans.get(position);
            servicePictureHolder.tv_bill_code.setText("单号:" + bean.getBILL_CODE());
            servicePictureHolder.tv_scan_time.setText("上传时间:" + bean.getRECORD_DATE());
            String path = bean.getSAVE_POS();
            // One leading slash is removed so the base URL and the path are not joined with a
            // double slash. An empty path is used as it is.
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            // The base part comes from RouteInterface.hostUrl, given a default host and the
            // download port suffix, and the trimmed path is appended to it.
            path = RouteInterface.hostUrl(mContext, "203.0.113.10", ":8070/download/") + path;
            Log.e("info", "onBindViewHolder: " + path);
            Glide.with(mContext).load(path).into(servicePictureHolder.iv_image);
        } else {
            ProblemPictureBean bean = problemPictureBeans.get(position);
            servicePictureHolder.tv_bill_code.setText("单号:" + bean.getBILL_CODE());
            servicePictureHolder.tv_scan_time.setText("上传时间:" + bean.getREGISTER_DATE());
            String path = bean.getFILE_PATH();
            // Only the text before the first "|" is used; for example, "a/1.jpg|a/2.jpg" becomes
            // "a/1.jpg". The leading slash is then removed as for sign pictures.
            if (path.indexOf("|") >= 0) {
                path = path.substring(0, path.indexOf("|"));
            }
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            path = RouteInterface.hostUrl(mContext, "203.0.113.10", ":8070/download/") + path;
            Log.e("info", "onBindViewHolder: " + path);
            Glide.with(mContext).load(path).into(servicePictureHolder.iv_image);
        }
        // onItemClick and type are read when the tap happens, not at bind time, while position is
        // fixed when the row is bound.
        servicePictureHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    if (type == 0) {

                        String path = signPictureBeans.get(position).getSAVE_POS();
                        if (path.startsWith("/")) {
                            path = path.substring(1);
                        }
                        // The same trimming as for display, but the callback gets the relative
                        // path without the base URL.
                        onItemClick.onImageClick(path);
                    } else {
                        String path = problemPictureBeans.get(position).getFILE_PATH();
                        if (path.indexOf("|") >= 0) {
                            path = path.substring(0, path.indexOf("|"));
                        }
                        if (path.startsWith("/")) {
                            path = path.substring(1);
                        }
                        onItemClick.onImageClick(path);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the same type switch as binding.
        if (type == 0) {
            return signPictureBeans.size();
        } else {
            return problemPictureBeans.size();
        }
    }

    /**
     * Looks up the three child views once per holder, so each bind only sets values.
     */
    public class ServicePictureHolder extends RecyclerView.ViewHolder {

        View mItemView;

        TextView tv_bill_code;
        TextView tv_scan_time;
        ImageView iv_image;

        public ServicePictureHolder(View mItemView) {
            super(mItemView);
            this.mItemView = mItemView;

            tv_bill_code = (TextView) mItemView.findViewById(R.id.tv_bill_code);
            tv_scan_time = (TextView) mItemView.findViewById(R.id.tv_scan_time);
            iv_image = (ImageView) mItemView.findViewById(R.id.iv_image);
        }
    }

    public void setOnItemClick(ServicePictureOnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface ServicePictureOnItemClick {

        void onImageClick(String imagePath);
    }

    /**
     * This is the only method here that calls notifyDataSetChanged. The list setters do not, so
     * new data shows after this call or after a notify made by the caller.
     */
    public void setTabType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }


    public void setProblemPictureBeans(List<ProblemPictureBean> Beans) {
        // The owned list is cleared and then refilled with Beans; a null argument makes addAll
        // throw.
        problemPictureBeans.clear();
        problemPictureBeans.addAll(Beans);
    }

    public void setSignPictureBeans(List<SignPictureBean> Beans) {
        // The same clear-then-copy as for problem pictures, again with no notify.
        signPictureBeans.clear();
        signPictureBeans.addAll(Beans);
    }
}
