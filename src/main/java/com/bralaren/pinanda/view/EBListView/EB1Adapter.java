package com.bralaren.pinanda.view.EBListView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.entity.SubCodeEntry;

import java.util.List;

/**
 * 打印列表适配器：组为运单（勾选 = POST_FLAG 1，连同其子单一起勾选），子项为子单号（各自勾选）。
 */
public class EB1Adapter extends BaseExpandableListAdapter {

    private Context context;
    private List<PrintEntity2> list;

    public EB1Adapter(Context context, List<PrintEntity2> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SubCodeEntry> childs = list.get(groupPosition).getChilds();
        return childs == null ? 0 : childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Row row = convertView == null ? new Row(context, 40) : (Row) convertView.getTag();
        final PrintEntity2 entity = list.get(groupPosition);
        row.text.setText(entity.getBillCode() + "  " + nvl(entity.getDestination()) + "  "
                + nvl(entity.getPieceNumber()) + "件");
        row.check.setChecked(entity.getPOST_FLAG() == 1);
        row.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                entity.setPOST_FLAG(checked ? 1 : 0);
                for (SubCodeEntry child : entity.getChilds()) {
                    child.setChecked(checked);
                }
                notifyDataSetChanged();
            }
        });
        return row.view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Row row = convertView == null ? new Row(context, 80) : (Row) convertView.getTag();
        final SubCodeEntry child = list.get(groupPosition).getChilds().get(childPosition);
        row.text.setText(child.getSubBillCode());
        row.check.setChecked(child.isChecked());
        row.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                child.setChecked(((CheckBox) v).isChecked());
            }
        });
        return row.view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    /** One row: a check box and a text, indented by indentPx. */
    private static class Row {
        final LinearLayout view;
        final CheckBox check;
        final TextView text;

        Row(Context context, int indentPx) {
            view = new LinearLayout(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(indentPx, 8, 8, 8);
            check = new CheckBox(context);
            check.setFocusable(false);
            text = new TextView(context);
            text.setTextColor(Color.BLACK);
            view.addView(check);
            view.addView(text);
            view.setTag(this);
        }
    }
}
