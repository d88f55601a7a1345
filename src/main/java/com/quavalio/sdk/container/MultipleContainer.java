/*
 * Adapter like the list one, but built on the row from YancyView.getLinearLayoutMultiple, which
 * adds a rename icon. onBindViewHolder fills in the name and MAC and shows power and colour only
 * when the device is connected. It tags the row, the colour label and the rename icon with the
 * BleDevice so the shared listeners can hand it to ContainerCallback. The rename listener also
 * plays a short grow animation on the tapped icon before calling back.
 */
package com.quavalio.sdk.container;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.sdk.config.HycoConfig;
import com.quavalio.sdk.pojo.BleDevice;
import com.quavalio.sdk.view.YancyImage;
import com.quavalio.sdk.view.YancyView;

import java.util.List;

public class MultipleContainer extends Container {

    private Context context;

    public MultipleContainer(Context context, List<BleDevice> bleDevices, ContainerCallback callback) {
        super(context, bleDevices, callback);
        this.context = context;
    }

    @Override
    public View getLayoutView() {
        return YancyView.getLinearLayoutMultiple(context);
    }

    @Override
    public void onBindViewHolder(HycoHolder holder, int position) {
        BleDevice bleDevice = bleDevices.get(position);
        boolean conn = bleDevice.isConn();// 是否连接
        // show with an id both toggles and caches the view, so the later findViewById for id_power
        // returns the same view from the holder cache.
        TextView textView = holder.show(conn, HycoConfig.id_choose);// 颜色
        holder.show(conn, HycoConfig.id_power);// 电量

        String name = bleDevice.getName();
        String mac = bleDevice.getMac();

        ImageView imageView = holder.findViewById(HycoConfig.id_power);
        holder.show(conn, imageView);// 电量
        if (conn) {
            imageView.setImageDrawable(YancyImage.setPowerLevel(context, bleDevice.getPower()));
            String color = bleDevice.getColor();
            if (color != null) {
                textView.setText(color);
                textView.setTag(bleDevice);
                textView.setOnClickListener(chooseListener);
                // Looks up the name in spinner_data and uses the value at the same index of
                // HycoConfig.colors. For example, "magenta" at index 4 paints colors[4], while an
                // unknown name keeps the current background.
                for (int i = 0; i < colors.length; i++) {
                    if (color.equals(colors[i])) {
                        textView.setBackgroundColor(HycoConfig.colors[i]);
                    }
                }
            }
        }
        holder.setText(HycoConfig.id_name, name);
        holder.setText(HycoConfig.id_mac, mac);
        // 点击事件
        holder.mConvertView.setTag(bleDevice);
        // The row tag carries the device for onClickListener and onLongClickListener, which cast
        // it back to BleDevice.
        holder.mConvertView.setOnClickListener(onClickListener);
        holder.mConvertView.setOnLongClickListener(onLongClickListener);
        holder.mConvertView.setOnTouchListener(onTouchListener);
        // 修改名称
        ImageView updateName = holder.findViewById(HycoConfig.id_update);
        // The icon gets its own tag, separate from the row's, so updateNameListener can find the
        // device when the icon rather than the row is tapped.
        updateName.setTag(bleDevice);
        updateName.setOnClickListener(updateNameListener);
    }

    /***************************************  设置Adapter的监听  *****************************************/
    private View.OnClickListener onClickListener = new View.OnClickListener() {// 点击事件
        @Override
        public void onClick(View v) {
            BleDevice object = (BleDevice) v.getTag();
            if (callback != null) {
                callback.onItemViewClickListener(v, object);
            }
        }
    };

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {// 长按事件
        @Override
        public boolean onLongClick(View v) {
            BleDevice object = (BleDevice) v.getTag();
            return callback != null && callback.onItemViewLongClickListener(v, object);
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {// 触摸事件
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundColor(Color.LTGRAY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundColor(Color.WHITE);
                    break;
            }
            // Not consuming the touch lets the row's click and long-click listeners fire after the
            // grey highlight. UP and CANCEL both reset the row to white.
            return false;
        }
    };

    public View.OnClickListener updateNameListener = new View.OnClickListener() {// 点击事件
        @Override
        public void onClick(View v) {
            BleDevice bleDevice = (BleDevice) v.getTag();
            // Scales from full size to 1.5 times in both axes over 100 ms, with the pivot at the
            // view's top-left corner for this constructor. The animation plays once, and the
            // callback runs right away without waiting for it to finish.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f);

            animation.setDuration(100);// 设置动画持续时间
            v.startAnimation(animation);
            if (callback != null) {
                callback.onUpdateNameClickListener(v, bleDevice);// 修改名称
            }
        }

    };

    public View.OnClickListener chooseListener = new View.OnClickListener() {// 点击事件
        @Override
        public void onClick(View v) {
            BleDevice object = (BleDevice) v.getTag();
            if (callback != null) {
                callback.onChooseColorClickListener(v, object);// 点击颜色
            }
        }

    };


}
