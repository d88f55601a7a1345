/*
 * Shows a list of orders in a RecyclerView with a checkbox on each row, and tracks which rows are
 * checked so callers can read back the chosen orders. setData supplies the list and refreshes it.
 * onBindViewHolder fills a row and ties its checkbox to the shared selection map.
 * selectAllSubReprint and unSelectAllSubReprint change that map for the current rows and rebind
 * them. The selection is keyed by row position, not by order, so getSelectedList maps positions
 * back through whatever list is current.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.TaobaoOrder;

import java.util.ArrayList;
import java.util.List;

public class BillTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData is called; getItemCount treats null as zero rows, and the select-all
     * methods skip a null list.
     */
    private List<TaobaoOrder> orderList;
    //选择列表
    private SparseIntArray selectedPosition = new SparseIntArray();
    private Context mContext;
    public BillTransferAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_billtransfer, parent,false);
        return new BillTransferHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillTransferHolder billHolder = (BillTransferHolder) holder;
        TaobaoOrder order = orderList.get(position);
        billHolder.tv_accept_man.setText(order.getNAME());
        billHolder.tv_bill_code.setText(order.getBILL_CODE());
        // Numbering is 1-based, so position 0 shows "1".
        billHolder.tv_no.setText((position+1)+""); //位置
        billHolder.tv_order_no.setText(order.getTX_LOGISTIC_ID());
        billHolder.tv_send_man.setText(order.getSEND_NAME());
        billHolder.tv_send_company.setText(order.getSEND_COMPANY_NAME());
        // TextUtils.isEmpty is true for both null and "", so the landline number is shown whenever
        // the mobile number is missing or blank.
        if (TextUtils.isEmpty(order.getSEND_MOBILE())){
            //没有手机号码就读取电话号码
            billHolder.tv_send_phone.setText(order.getSEND_PHONE());
        }else {
            //如果手机号码有就读取手机号码
            billHolder.tv_send_phone.setText(order.getSEND_MOBILE());
        }

        // STATUS is read against SCAN_TYPE: type 1 uses the table from -1 to 7, and any other type
        // uses the table from 0 to 3; a status with no matching case leaves tv_state untouched.
        int status = order.getSTATUS();
        //扫描类型
        if (order.getSCAN_TYPE() == 1){
            switch (status){
                case -1:   //取消
                    billHolder.tv_state.setText("淘宝取消订单");
                    break;
                case 0:
                    billHolder.tv_state.setText("新增未验证数据");
                    break;
                case 1:
                    billHolder.tv_state.setText("验证成功接单");
                    break;
                case 2:
                    billHolder.tv_state.setText("验证失败不接单");
                    break;
                case 3:  //揽件成功
                    billHolder.tv_state.setText("揽收成功");
                    break;
                case 4:  //揽收失败
                    billHolder.tv_state.setText("揽收失败");
                    break;
                case 5:
                    billHolder.tv_state.setText("运输中");
                    break;
                case 6:
                    billHolder.tv_state.setText("派件成功");
                    break;
                case 7:
                    billHolder.tv_state.setText("派件失败");
                    break;
            }


        }else {  //订单状态
            switch (status){
                case 0:
                    billHolder.tv_state.setText("待调派");
                    break;
                case 1:
                    billHolder.tv_state.setText("调派");
                    break;
                case 2:
                    billHolder.tv_state.setText("接单");
                    break;
                case 3:
                    billHolder.tv_state.setText("拒单");
                    break;
            }
        }

        billHolder.tv_time.setText(order.getCREATE_DATE());
        // Province, city, county and street are joined with no separator, and a null part adds
        // nothing; for example null, "A", "B", "C" gives "ABC".
        billHolder.tv_rec_address.setText(isNull(order.getPROV())+isNull(order.getCITY())+isNull(order.getCOUNTY())+isNull(order.getADDRESS()));

        //===========设置checkbox===========
        //先移除复用视图上旧的监听，避免setChecked触发旧位置的回调
        billHolder.cb_select.setOnCheckedChangeListener(null);
        // The box is set from the stored selection so a recycled row does not show the state of
        // the row it last displayed.
        if (isCheckedPosition(position)){
            billHolder.cb_select.setChecked(true);
        }else {
            billHolder.cb_select.setChecked(false);
        }
        // The new listener writes this row's position into the shared map, so a later
        // getSelectedList call sees the change without a rebind.
        billHolder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //如果该位置被点击就添加
                    selectedPosition.put(position,1);
                }else {
                    //如果取消就移除
                    selectedPosition.delete(position);
                }
            }
        });


    }

    //判断该订单有没有被选择
    private boolean isCheckedPosition(int position){
        // SparseIntArray.get returns 0 for a missing key, so only stored positions compare equal
        // to 1; the size check only returns early.
        if (selectedPosition.size() == 0){
            return false;
        }else {
            return selectedPosition.get(position) == 1;
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does no further lookups.
     */
    public class BillTransferHolder extends RecyclerView.ViewHolder{
        //控件定义
        CheckBox cb_select;
        TextView tv_no,tv_order_no,tv_state,tv_time,tv_send_man,tv_send_company,tv_send_phone,tv_rec_address,tv_bill_code,tv_accept_man;

        View billTransferHolder;

        public BillTransferHolder(View itemView) {
            super(itemView);
            billTransferHolder = itemView;
            //初始化控件
            cb_select = billTransferHolder.findViewById(R.id.cb_select);
            tv_no = billTransferHolder.findViewById(R.id.tv_no);
            tv_order_no = billTransferHolder.findViewById(R.id.tv_order_no);
            tv_state = billTransferHolder.findViewById(R.id.tv_state);
            tv_time = billTransferHolder.findViewById(R.id.tv_time);
            tv_send_man = billTransferHolder.findViewById(R.id.tv_send_man);
            tv_send_company = billTransferHolder.findViewById(R.id.tv_send_company);
            tv_send_phone = billTransferHolder.findViewById(R.id.tv_send_phone);
            tv_rec_address = billTransferHolder.findViewById(R.id.tv_rec_address);
            tv_bill_code = billTransferHolder.findViewById(R.id.tv_bill_code);
            tv_accept_man = billTransferHolder.findViewById(R.id.tv_accept_man);
        }

    }

    /** 设置选择的方法===== 全选*/
    public void selectAllSubReprint(){
        // With a null or empty list nothing is stored and no refresh happens.
        if (orderList != null && orderList.size() != 0){
            for (int i = 0; i < orderList.size(); i++) {
                selectedPosition.put(i,1);
            }
            // The rebind is what ticks the visible checkboxes; writing to the map alone changes no
            // view.
            notifyDataSetChanged();//更新数据
        }
    }

    /**
     * 全不选
     * */
    public void unSelectAllSubReprint(){
        // Removes only positions below the current list size; keys at or above it, left over from
        // a longer list, stay in the map.
        if (orderList != null && orderList.size() != 0){
            for (int i = 0; i < orderList.size(); i++) {
                selectedPosition.delete(i);
            }
            notifyDataSetChanged();//更新数据
        }
    }

    /**
     * 数据清空
     * */
    public void clearSelect() {
        // Unlike the two methods above, this does not call notifyDataSetChanged, so visible
        // checkboxes keep their look until their rows are rebound.
        selectedPosition.clear();
    }

    //获取选择的订单列表
    public List<TaobaoOrder> getSelectedList(){
        List<TaobaoOrder> list = new ArrayList<>();
        // keyAt walks the keys in ascending order, so the result follows list order: stored
        // selections 4 and 0 give order 0 and then order 4. Each stored key must be a valid index
        // into the current orderList.
        for (int i = 0; i < selectedPosition.size(); i++) {
            int k = selectedPosition.keyAt(i);//获取选择数据的位置
            list.add(orderList.get(k));
        }
        return list;
    }

    //从外界添加数据方法
    public void  setData(List<TaobaoOrder> list){
        // Replaces the list without clearing the selection, so stored positions now point into the
        // new list; clearSelect drops them.
        this.orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    /**
     * Turns null into "" for the address join; other strings pass through unchanged.
     */
    private String isNull(String str){
        return str == null ? "" : str;
    }
}
