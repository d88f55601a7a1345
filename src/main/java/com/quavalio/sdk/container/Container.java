/*
 * Base list adapter that keeps a list of BleDevice rows, supplies a row view per position and
 * hands it, wrapped in a new HycoHolder, to the subclass's onBindViewHolder. Subclasses choose the
 * row layout by overriding getLayoutView or getLayoutId.
 */
package com.quavalio.sdk.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quavalio.sdk.config.HycoConfig;
import com.quavalio.sdk.pojo.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Container extends BaseAdapter {

    public Context context;
    public String[] colors;
    public List<BleDevice> bleDevices;
    public ContainerCallback callback;

    public Container(Context context, List<BleDevice> bleDevices, ContainerCallback callback) {
        super();
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem work before setBleDevices is
        // called.
        if (bleDevices == null)
            this.bleDevices = new ArrayList<>();
        else
            this.bleDevices = bleDevices;
        this.callback = callback;
        this.colors = HycoConfig.spinner_data;
    }

    /**
     * Keeps and sorts the given list itself, not a copy, so the caller's list is reordered by
     * BleDevice's natural ordering. A null list fails in Collections.sort.
     */
    public void setBleDevices(List<BleDevice> bleDevices) {
        this.bleDevices = bleDevices;
        Collections.sort(this.bleDevices);
        notifyDataSetChanged();
    }

    public List<BleDevice> getBleDevices() {
        return bleDevices;
    }

    public int getItemCount() {
        return bleDevices.size();
    }

    @Override
    public int getCount() {
        return bleDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return bleDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract void onBindViewHolder(HycoHolder holder, int position);

    public int getLayoutId() {
        return -1;
    }

    public View getLayoutView() {
        return null;
    }

    /**
     * When a layout is supplied, a new row is built on every call instead of reusing convertView,
     * and getLayoutView wins over getLayoutId. If neither is overridden, the convertView passed in
     * is bound as it is.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getLayoutView() != null) {
            convertView = getLayoutView();
        } else if (getLayoutId() != -1) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        }
        onBindViewHolder(HycoHolder.get(convertView), position);
        return convertView;
    }

}
