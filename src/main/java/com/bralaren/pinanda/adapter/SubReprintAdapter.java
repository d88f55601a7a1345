/*
 * Shows sub-reprint records in a RecyclerView, each row with a number, a sub-code and a check box,
 * and tracks which rows are checked by adapter position in a SparseIntArray instead of on the
 * beans. The list starts null, so getItemCount reports 0 until setData supplies one, and setData
 * also empties the selection. Binding reads the selection map to set each check box and installs a
 * listener that writes back into it. selectAllSubReprint and unSelectAllSubReprint fill or empty
 * the map and redraw, while getSelectedCount and getSelectedList only read it.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.SubReprintBean;

import java.util.ArrayList;
import java.util.List;

public class SubReprintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps a checked row's position to 1; an unchecked row has no key at all, so the map's size
     * equals the number of checked rows.
     */
    private SparseIntArray selectedPosition = new SparseIntArray();
    private List<SubReprintBean> subReprintBeanList;
    private Context mContext;

    public SubReprintAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_sub_reprint,parent,false);
        SubReprintHolder subReprintHolder = new SubReprintHolder(v);
        return subReprintHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a SubReprintHolder.
        SubReprintHolder viewHolder = (SubReprintHolder) holder;
        //设置序号，单号
        viewHolder.tv_num.setText(subReprintBeanList.get(position).getNum()+""); //注，这里由于View被重用，需要每次都要重新设置序号，不能仅设置一次。
        viewHolder.tv_subcode.setText(subReprintBeanList.get(position).getSubCode());

        //复用的 View 上还挂着旧位置的监听，先移除再设置选中状态
        viewHolder.cb_select.setOnCheckedChangeListener(null);

        // Both branches are needed: a recycled box may still show the previous row's checked
        // state, so unchecking must be explicit.
        if (isCheckedPosition(position)){
            viewHolder.cb_select.setChecked(true);
        } else {
            viewHolder.cb_select.setChecked(false);
        }

        // The listener keeps the position of this bind, so checking row 3 stores key 3 with value
        // 1 and unchecking it deletes key 3.
        viewHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    selectedPosition.put(position,1);
                } else {
                    selectedPosition.delete(position);
                }
            }
        });
    }

    //辅助方法，初始化时CheckBox的显示
    private boolean isCheckedPosition(int position) {
        // get returns 0 for a missing key, which is not 1, so an absent position reads as
        // unchecked even without this early return.
        if (selectedPosition.size() == 0) return false;
        return selectedPosition.get(position) == 1;
    }

    @Override
    public int getItemCount() {
        // Before setData there is no list, so the view shows no rows.
        if (subReprintBeanList == null)return 0;
        return subReprintBeanList.size();
    }

    public void selectAllSubReprint(){
        // On a null or empty list nothing changes and no redraw is requested.
        if (subReprintBeanList != null && subReprintBeanList.size() != 0){
            // Stores keys 0 to size-1, e.g. five rows give keys 0 to 4, after which
            // getSelectedCount returns 5.
            for (int i = 0; i < subReprintBeanList.size(); i++) {
                selectedPosition.put(i , 1); //全选，要的数据
            }
            // Redraws so each bound box rereads the map; binding detaches the old listener before
            // setChecked, so this refresh does not write back into the map.
            notifyDataSetChanged();
        }
    }

    public void unSelectAllSubReprint(){
        if (subReprintBeanList != null && subReprintBeanList.size() != 0){
            for (int i = 0; i < subReprintBeanList.size(); i++) {
                selectedPosition.delete(i); //选择了，要删除选择数据
            }
            notifyDataSetChanged();
        }
    }

    public int getSelectedCount(){
        // Counts keys, which matches the checked rows because unchecking deletes a key instead of
        // storing 0.
        return selectedPosition.size();
    }

    public List<SubReprintBean> getSelectedList(){
        List<SubReprintBean> subReprintBeans = new ArrayList<>();
        // Keys come back in ascending position order, so the result follows list order. The
        // positions are only meaningful for the list they were recorded against, so setData
        // clears them.
        for (int i = 0; i < selectedPosition.size(); i++) {
            int position = selectedPosition.keyAt(i);
            subReprintBeans.add(subReprintBeanList.get(position));
        }
        return subReprintBeans;
    }

    public void setData(List<SubReprintBean> subReprintBeanList){
        this.subReprintBeanList = subReprintBeanList;
        selectedPosition.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the row's three child views, looked up once per inflated row, so binding avoids
     * repeated findViewById.
     */
    public class SubReprintHolder extends RecyclerView.ViewHolder{

        View subReprintHolder;
        CheckBox cb_select;
        TextView tv_subcode;
        TextView tv_num;


        public SubReprintHolder(View itemView) {
            super(itemView);
            this.subReprintHolder = itemView;

            cb_select = (CheckBox)subReprintHolder.findViewById(R.id.cb_select);
            tv_num = (TextView)subReprintHolder.findViewById(R.id.tv_num);
            tv_subcode = (TextView)subReprintHolder.findViewById(R.id.tv_subcode);
        }
    }
}
