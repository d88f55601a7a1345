/*
 * Shows a title-less dialog whose only content is a ListView of list. Each row shows an element's
 * toString through simple_list_item_1, and tapping a row passes that element to
 * listener.onItemClick. The dialog stays open after a tap, so the listener must dismiss it if
 * needed.
 */
package com.bralaren.pinanda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 列表选择对话框：每行显示一项（toString），点击一项回调 onItemClick。
 */
public class ListViewDialog<T> extends Dialog {

    public interface OnDialogListener {
        void onItemClick(Object obj);
    }

    public ListViewDialog(Context context, final List<T> list, final OnDialogListener listener) {
        super(context);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position indexes list directly because the adapter shows it in the same
                    // order with no header rows.
                    listener.onItemClick(list.get(position));
                }
            }
        });
        setContentView(listView);
    }
}
