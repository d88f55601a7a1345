/*
 * Lists print blocks by name and supports fuzzy highlighting against a search string. selectLike
 * walks the given entities and scores each name against the query. For each name it stores an HTML
 * copy with matching characters wrapped in red font tags, plus a weight. getView renders that HTML
 * when present, otherwise the plain name, and paints the row orange when the entity's focus flag
 * is nonzero. selectLike only changes the entities and does not refresh the list view.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.PrintBlockEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintBlockAdapter extends BaseAdapter {

    private Context mContext;
    private List<PrintBlockEntity> dataList;

    public PrintBlockAdapter(List<PrintBlockEntity> dataList, Context context) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_print_block, parent, false);
            holder.item = (TextView) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String printBlockMatchNameName = dataList.get(position).getPrintBlockNameMatch();
        // A non-empty match string holds font tags, so it goes through Html.fromHtml to show red
        // characters; an empty one means no match, and the raw name is shown.
        if (!TextUtils.isEmpty(printBlockMatchNameName)) {
            holder.item.setText(Html.fromHtml(printBlockMatchNameName));
        } else {
            holder.item.setText(dataList.get(position).getPrintBlockName());
        }

        // Focus 0 paints the row white; any other value, not only 1, paints it orange.
        if (dataList.get(position).getIsFocous() == 0) {
            holder.item.setBackgroundColor(mContext.getResources().getColor(R.color.bg_white_ffffff));
        } else {
            holder.item.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
        }

        return convertView;
    }

    class ViewHolder {
        TextView item;
    }

    public void selectLike(List<PrintBlockEntity> printBlocks, String str) {
        for (PrintBlockEntity prinBlock : printBlocks) {
            // Clears the previous search's highlight and weight first, so entities that no longer
            // match are reset.
            prinBlock.setPrintBlockNameMatch("");
            prinBlock.setMatchWeight(0f);
            // An empty query leaves every entity in that cleared state.
            if (TextUtils.isEmpty(str)) {
                prinBlock.setPrintBlockNameMatch("");
                continue;
            }

            float matchWeight = 0f;
            String prinBlockName = prinBlock.getPrintBlockName();
            Map<String, Integer> map = new HashMap<>();
            // Maps each query character to its position; a repeated character keeps its last
            // index, e.g. "aba" maps a to 2.
            for (int i = 0; i < str.length(); i++) {
                map.put("" + str.charAt(i), i);
            }
            Integer index = 0;
            StringBuffer sb = new StringBuffer();

            for (int j = 0; j < prinBlockName.length(); j++) {
                char ch = prinBlockName.charAt(j);
                index = map.get("" + ch);
                if (index != null) {
                    sb.append("<font color=\"#ff0000\">" + ch + "</font>");
                    // A character found at the same index as in the query scores 2, anywhere else
                    // 1. With query "ab" and name "abc", a and b sit at their query indexes for a
                    // weight of 4, and c stays plain.
                    matchWeight += j == index ? 2f : 1f;
                } else {
                    sb.append("" + ch);
                }
            }
            // A query longer than the name loses 2 per extra character: query "abcd" against name
            // "ab" gives 4 - 4 = 0.
            if (str.length() > prinBlockName.length()) {
                matchWeight -= (str.length() - prinBlockName.length()) * 2;
            }

            // Kept only if at least one character was wrapped, so the built string differs from
            // the name. An empty name builds an empty string and is skipped, so the division never
            // sees length 0. The stored weight is per name character: 4 / 3 ≈ 1.33 for "ab"
            // against "abc".
            if (!TextUtils.isEmpty(sb.toString()) && !prinBlockName.equals(sb.toString())) {
                prinBlock.setPrintBlockNameMatch(sb.toString());
                prinBlock.setMatchWeight(matchWeight / prinBlockName.length());
            }
        }
    }
}
