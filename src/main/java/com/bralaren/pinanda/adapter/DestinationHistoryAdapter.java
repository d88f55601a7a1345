/*
 * Shows KeyValue entries in a RecyclerView, one row per entry with its value as the row text, and
 * hands the whole tapped entry to a registered OnDestinationHistoryItemClick listener. The data
 * arrives later through setKeyValueList, which also redraws every row; until then the adapter
 * reports zero rows.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.utils.KeyValue;

import java.util.List;

/**
 * 目的地历史记录适配器<br/>
 */

public class DestinationHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setKeyValueList is called; getItemCount treats null as an empty list.
     */
    private List<KeyValue> keyValueList;
    private Context mContext;
    private OnDestinationHistoryItemClick itemClick;

    public DestinationHistoryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout parameters but with attachToRoot false, because
        // RecyclerView attaches the row view itself.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_destination_history, parent, false);
        DestinationHistoryHolder historyHolder = new DestinationHistoryHolder(view);
        return historyHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DestinationHistoryHolder destinationHistoryHolder = (DestinationHistoryHolder) holder;
        destinationHistoryHolder.tv_name.setText(keyValueList.get(position).getValue());
        // A new listener replaces the old one on each bind, and it captures the bound position, so
        // a tap reads the entry at that index when the click happens.
        destinationHistoryHolder.historyHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setItemClick is called are ignored.
                if (itemClick != null) {
                    itemClick.onHistoryItemClick(keyValueList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if (keyValueList == null) {
            return 0;
        } else {
            return keyValueList.size();
        }
    }

    public class DestinationHistoryHolder extends RecyclerView.ViewHolder {
        View historyHolder;
        TextView tv_name;

        public DestinationHistoryHolder(View historyHolder) {
            super(historyHolder);
            this.historyHolder = historyHolder;
            tv_name = (TextView) historyHolder.findViewById(R.id.tv_name);
        }
    }

    /**
     * Replaces the whole data set and redraws every row; passing null leaves the list showing no
     * rows.
     */
    public void setKeyValueList(List<KeyValue> keyValueList) {
        this.keyValueList = keyValueList;
        this.notifyDataSetChanged();
    }

    public interface OnDestinationHistoryItemClick {
        void onHistoryItemClick(KeyValue keyValue);
    }

    public void setItemClick(OnDestinationHistoryItemClick itemClick) {
        this.itemClick = itemClick;
    }
}
