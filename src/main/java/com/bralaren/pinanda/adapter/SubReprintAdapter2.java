/*
 * Uses the same row layout as SubReprintAdapter, but keeps each row's checked state on its
 * SubReprintBean through isSelect and setSelect, so the state travels with the record rather than
 * with a position. Binding copies the bean's flag into the check box, and a listener copies
 * changes back. getSelectedList scans the beans for set flags, and needs setData to have supplied
 * a list first because the field starts null.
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

public class SubReprintAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SparseIntArray selectedPosition = new SparseIntArray();
    private List<SubReprintBean> subReprintBeanList;
    private Context mContext;

    public SubReprintAdapter2(Context context){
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
        SubReprintHolder viewHolder = (SubReprintHolder) holder;
        //设置序号，单号
        viewHolder.tv_num.setText(subReprintBeanList.get(position).getNum()+""); //注，这里由于View被重用，需要每次都要重新设置序号，不能仅设置一次。
        viewHolder.tv_subcode.setText(subReprintBeanList.get(position).getSubCode());

        // Detaching first matters: otherwise setChecked would fire the listener from the box's
        // last bind and write this state into that earlier row's bean.
        viewHolder.cb_select.setOnCheckedChangeListener(null);

        viewHolder.cb_select.setChecked(subReprintBeanList.get(position).isSelect());

        // Writes the box's state onto the bean at this bound position, so the choice survives
        // scrolling and re-binding.
        viewHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    subReprintBeanList.get(position).setSelect(true);
                } else {
                    subReprintBeanList.get(position).setSelect(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No list yet means zero rows.
        if (subReprintBeanList == null)return 0;
        return subReprintBeanList.size();
    }

    public List<SubReprintBean> getSelectedList(){
        List<SubReprintBean> subs = new ArrayList<>();

        // Keeps list order, e.g. flags set on rows 0 and 2 of three return those two beans in that
        // order.
        for (int i = 0; i < subReprintBeanList.size(); i++) {
            if (subReprintBeanList.get(i).isSelect()){
                subs.add(subReprintBeanList.get(i));
            }
        }
        return subs;
    }

    public void setData(List<SubReprintBean> subReprintBeanList){
        // The selection is not reset here because it is stored in the beans themselves, so a new
        // list brings its own flags.
        this.subReprintBeanList = subReprintBeanList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's three child views so binding skips findViewById.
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
