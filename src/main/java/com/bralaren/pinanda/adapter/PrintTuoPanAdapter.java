/*
 * Renders pallet bills as checkable rows through BaseQuickAdapter, which calls convert with each
 * bound row and its BillBean. Each row shows the bill code, sub code, destination, print state and
 * main print count. Its checkbox writes the selection back into the bean, so the bean list records
 * which rows are checked.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.BillBean;

import java.util.List;

public class PrintTuoPanAdapter extends BaseQuickAdapter<BillBean, BaseViewHolder> {

    private Context context;
    public PrintTuoPanAdapter(List<BillBean> data, Context context) {
        super(R.layout.item_tuopan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BillBean item) {
        helper.setText(R.id.tv_updetail_clum1,"托盘编号:"+item.getBILL_CODE());
        helper.setText(R.id.tv_send_man,""+item.getBILL_CODE_SUB());
        helper.setText(R.id.tv_send_company,"目的地:"+item.getDISPATCH_SITE());
        // Counts as printed when either the main or the sub print count is above zero, while the
        // count line shows only the main count.
        if(item.getPRINT_MAIN_NUM()>0||item.getPRINT_SUB_NUM()>0){
            helper.setText(R.id.tv_print_state,"打印状态:"+"已打印");
        }else {
            helper.setText(R.id.tv_print_state,"打印状态:"+"未打印");
        }
        helper.setText(R.id.tv_print_num,"打印次数："+item.getPRINT_MAIN_NUM());
        CheckBox cb = helper.getView(R.id.fragment_main_cb);
        // The listener is removed before setChecked so that a reused row's old listener, bound to
        // another bean, does not receive this state; then a listener for this item is attached.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(item.isSelect());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelect(isChecked);
            }
        });
    }

}
