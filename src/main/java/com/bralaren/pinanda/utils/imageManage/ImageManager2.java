package com.bralaren.pinanda.utils.imageManage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * 图片加载：网络地址或本地路径的图片显示到 ImageView（带内存和磁盘缓存）。
 */
public class ImageManager2 {

    private static ImageManager2 instance;
    private final Context context;

    private ImageManager2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ImageManager2(context);
        }
        return instance;
    }

    /**
     * @param imageView      显示的控件
     * @param path           图片地址（http 地址或本地文件路径）
     * @param defaultImageId 加载中/失败时显示的图片资源，-1 为不显示
     * @param listener       加载结果监听，可为 null
     */
    public void displayImage(ImageView imageView, String path, int defaultImageId,
                             RequestListener<String, GlideDrawable> listener) {
        if (TextUtils.isEmpty(path)) {
            if (defaultImageId != -1) {
                imageView.setImageResource(defaultImageId);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(path);
        if (defaultImageId != -1) {
            request = request.placeholder(defaultImageId).error(defaultImageId);
        }
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(imageView);
    }
}
