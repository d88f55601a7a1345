/*
 * Adapter for the device list that uses the row built by YancyView.getLinearLayoutList and fills
 * it from one BleDevice. It shows the name, the MAC, a signal icon from the RSSI and, only for a
 * connected device, a power icon and a colour label. Each row view carries its BleDevice as its
 * tag, and the shared listeners read that tag back to pass the device to ContainerCallback for
 * click, long click and colour selection.
 */
package com.quavalio.sdk.container;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.sdk.config.HycoConfig;
import com.quavalio.sdk.pojo.BleDevice;
import com.quavalio.sdk.view.YancyImage;
import com.quavalio.sdk.view.YancyView;

import java.util.List;

public class ListContainer extends Container {

    private Context mContext;

    public ListContainer(Context context, List<BleDevice> bleDevices, ContainerCallback callback) {
        super(context, bleDevices, callback);
        mContext = context;
    }

    @Override
    public View getLayoutView() {
        return YancyView.getLinearLayoutList(mContext);
    }

    @Override
    public void onBindViewHolder(HycoHolder holder, int position) {
        BleDevice bleDevice = bleDevices.get(position);
        String name = bleDevice.getName();
        String mac = bleDevice.getMac();

        holder.setText(HycoConfig.id_name, name);
        holder.setText(HycoConfig.id_mac, mac);
        ImageView signal = holder.findViewById(HycoConfig.id_signal);
        signal.setImageDrawable(YancyImage.setSignalLevel(mContext, bleDevice.getRssi()));

        // The tag is how the shared listeners below know which device a row belongs to; without it
        // they would pass null to the callback.
        holder.mConvertView.setTag(bleDevice);
        holder.mConvertView.setOnClickListener(onClickListener);
        holder.mConvertView.setOnLongClickListener(onLongClickListener);
        holder.mConvertView.setOnTouchListener(onTouchListener);

        // Power and colour views are hidden for a disconnected device and shown for a connected
        // one, through HycoHolder.show.
        boolean conn = bleDevice.isConn();// 是否连接
        ImageView imageView = holder.findViewById(HycoConfig.id_power);
        holder.show(conn, imageView);// 电量
        TextView textView = holder.findViewById(HycoConfig.id_choose);
        holder.show(conn, textView);// 颜色
        if (conn) {
            imageView.setImageDrawable(YancyImage.setPowerLevel(mContext, bleDevice.getPower()));
            String color = bleDevice.getColor();
            if (color != null) {
                textView.setText(color);
                textView.setTag(bleDevice);
                textView.setOnClickListener(chooseListener);
                // Matches the colour name against spinner_data and paints the label with the
                // colour at the same index. For example, "green" is index 1, so colors[1] is used;
                // a name with no match leaves the background unchanged.
                for (int i = 0; i < colors.length; i++) {
                    if (color.equals(colors[i])) {
                        textView.setBackgroundColor(HycoConfig.colors[i]);
                    }
                }
            }
        }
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
            // Returns false when there is no callback, so the long press is not consumed.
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
            // Returning false leaves the event unconsumed, so the click and long-click listeners
            // still run after the grey pressed highlight.
            return false;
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
