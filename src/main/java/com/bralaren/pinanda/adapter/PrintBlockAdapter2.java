/*
 * Displays PrintBlockEntity2 names in a list and highlights them against a search query.
 * selectLike rewrites each entity's match string and weight: characters that occur in the query
 * are wrapped in red font tags, and the score grows with each match. getView shows the highlighted
 * HTML if the entity has one, else the bare name, and colours the row by the focus flag. The
 * caller refreshes the list view after a search.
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
import com.bralaren.pinanda.entity.PrintBlockEntity2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintBlockAdapter2 extends BaseAdapter {

    private Context mContext;
    private List<PrintBlockEntity2> dataList;

    public PrintBlockAdapter2(List<PrintBlockEntity2> dataList, Context context) {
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
        // The match text carries font tags and needs Html.fromHtml; when it is empty the entity
        // did not match and the plain name is used.
        if (!TextUtils.isEmpty(printBlockMatchNameName)) {
            holder.item.setText(Html.fromHtml(printBlockMatchNameName));
        } else {
            holder.item.setText(dataList.get(position).getPrintBlockName());
        }

        // Only a focus value of exactly 0 gives white; every other value gives orange.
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

    public void selectLike(List<PrintBlockEntity2> printBlocks, String str) {
        for (PrintBlockEntity2 prinBlock : printBlocks) {
            // Each pass starts by wiping the old highlight and weight, so a name that matched an
            // earlier query is cleared.
            prinBlock.setPrintBlockNameMatch("");
            prinBlock.setMatchWeight(0f);
            // With no query, every entity stays cleared and unscored.
            if (TextUtils.isEmpty(str)) {
                prinBlock.setPrintBlockNameMatch("");
                continue;
            }

            float matchWeight = 0f;
            String prinBlockName = prinBlock.getPrintBlockName();
            Map<String, Integer> map = new HashMap<>();
            // Lookup from query character to index; later duplicates overwrite earlier ones, so
            // "xyx" stores x at 2.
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
                    // Same index in name and query adds 2, a different index adds 1. Query "ca"
                    // against name "cat": c at 0 adds 2, a at 1 (query index 1) adds 2, t stays
                    // unwrapped, total 4.
                    matchWeight += j == index ? 2f : 1f;
                } else {
                    sb.append("" + ch);
                }
            }
            // Each query character beyond the name's length subtracts 2: query "abc" against name
            // "a" with a matching scores 2 - 4 = -2.
            if (str.length() > prinBlockName.length()) {
                matchWeight -= (str.length() - prinBlockName.length()) * 2;
            }

            // Stored only when some character was wrapped; an unmatched name equals its built
            // copy, and an empty name is skipped before dividing. The weight is normalised by name
            // length: 4 / 3 for "ca" against "cat", -2 / 1 for "abc" against "a".
            if (!TextUtils.isEmpty(sb.toString()) && !prinBlockName.equals(sb.toString())) {
                prinBlock.setPrintBlockNameMatch(sb.toString());
                prinBlock.setMatchWeight(matchWeight / prinBlockName.length());
            }
        }
    }
}
