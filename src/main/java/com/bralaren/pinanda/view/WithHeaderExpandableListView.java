package com.bralaren.pinanda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 打印列表：运单为组，子单为子项的可展开列表。
 */
public class WithHeaderExpandableListView extends ExpandableListView {

    public WithHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
