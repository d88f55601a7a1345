/*
 * Shows a table whose first column stays fixed while the other columns scroll sideways, with the
 * header and content scroll views linked to each other. setWidths comes first; setTitle then fixes
 * the column count and data keys, and setModel, which reads titleView, builds one row per map from
 * them. Every row and clickable image cell carries its list index as tag, and clicks are forwarded
 * as that index to the host BaseActivity. The fixed column allows one selected row at a time,
 * tracked in hasSelected, selectedIndex and tempLayout.
 */
package com.bralaren.pinanda.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.BaseActivity;

import java.util.List;
import java.util.Map;

public class DetailsListView extends BaseRelativeLayout {

    /**
     * Set only when the Context is a BaseActivity; otherwise it stays null and the activity
     * callbacks below are skipped.
     */
    BaseActivity activity;// 父Activity

    Resources res;
    /**
     * Data keys, parallel to the titles: column j shows item.get(columns[j]).
     */
    private String[] columns;// 要绑定的 字段

    private LinearLayout fixTitle;
    private LinearLayout moveableTitle;

    private LinearLayout fixContent;// 数据
    private LinearLayout moveableContent;

    /**
     * Pixel width of each column, applied with TextView.setWidth; needs at least as many entries
     * as titles.
     */
    private int[] widths;

    private int screenWidth = 0;

    /**
     * hasSelected tells whether a fixed row is selected, selectedIndex is the last row toggled,
     * and tempLayout is the selected row view kept for clearSelected.
     */
    private boolean hasSelected = false;
    private int selectedIndex = -1;

    private LinearLayout tempLayout = null;

    public DetailsListView(Context context) {
        super(context);
        init(context);
    }

    public DetailsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 首列的选中事件
    View.OnClickListener firstColumnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                LinearLayout fixLayout = (LinearLayout) v;
                // The tag is the row index set in setModel; a missing tag fails the unboxing and
                // the catch swallows it.
                int tag = (int) fixLayout.getTag();
                // 已有别的选中项时不允许再选
                if (hasSelected && selectedIndex != tag) {
                    Toast.makeText(activity, "当前已有选中项", Toast.LENGTH_SHORT).show();
                } else {
                    fixLayout.setSelected(!fixLayout.isSelected());
                    hasSelected = fixLayout.isSelected();// 获取到 选中的状态
                    if (hasSelected) {
                        tempLayout = fixLayout;
                    } else {
                        tempLayout = null;
                    }
                    if (activity != null) {
                        activity.onFirstColumnSelectedChange(tag, hasSelected);
                    }
                    // Recorded even on deselect; hasSelected is then false, so the next click on
                    // any row passes the check above.
                    selectedIndex = tag;
                }

            } catch (Exception e) {
            }

        }
    };

    // 详细 长按事件
    View.OnLongClickListener detailLongClick = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            try {
                LinearLayout fixLayout = (LinearLayout) v;
                int tag = (int) fixLayout.getTag();
                if (activity != null) {
                    activity.onDetailsItemLongClick(tag);
                }

            } catch (Exception e) {
            }
            // Returning false leaves the long press unconsumed, so when the finger lifts Android
            // also delivers the normal click to detailClick.
            return false;
        }
    };

    // 详细事件
    View.OnClickListener detailClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                LinearLayout fixLayout = (LinearLayout) v;
                int tag = (int) fixLayout.getTag();
                if (activity != null) {
                    activity.onDetailsClick(tag);
                }

            } catch (Exception e) {
            }

        }
    };

    // 详细图片事件
    View.OnClickListener imgClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Here the view is the image cell TextView itself, tagged with its row index in
                // setModel.
                TextView fixLayout = (TextView) v;
                int tag = (int) fixLayout.getTag();
                if (activity != null) {
                    activity.onImgClick(tag);
                }

            } catch (Exception e) {
            }

        }
    };

    private TextView titleView[];// 头

    /**
     * Empty containers are not attached, so an empty list leaves the content area empty after
     * clearing.
     */
    private void addContentViews(LinearLayout v1, LinearLayout v2) {
        if (v1.getChildCount() > 0) {
            fixContent.addView(v1);
        }
        if (v2.getChildCount() > 0) {
            moveableContent.addView(v2);
        }
    }

    private void addTitleViews(LinearLayout v1, LinearLayout v2) {
        if (v1.getChildCount() > 0) {
            fixTitle.addView(v1);
        }
        if (v2.getChildCount() > 0) {
            moveableTitle.addView(v2);
        }
    }

    private void clearContentAllViews() {
        if (fixContent.getChildCount() > 0) {
            fixContent.removeAllViews();
        }
        if (moveableContent.getChildCount() > 0) {
            moveableContent.removeAllViews();
        }
    }

    private void clearTitleAllViews() {
        if (fixTitle.getChildCount() > 0) {
            fixTitle.removeAllViews();
        }
        if (moveableTitle.getChildCount() > 0) {
            moveableTitle.removeAllViews();
        }
    }


    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 加载布局并关联标题与内容的横向滚动
     *
     * @param context
     */
    @Override
    protected void init(Context context) {
        // Overrides the base init and does not call initBackgroundColor.
        this.context = context;
        res = this.context.getResources();
        if (context instanceof BaseActivity) {
            activity = (BaseActivity)context;
        }

        // Inflating with this as root attaches the layout to this view, so body is this view and
        // the lookups below search its subtree.
        View body = LayoutInflater.from(context).inflate(R.layout.problem2_listscroll, this);

        CustomHorizontalScrollView headerScroll = (CustomHorizontalScrollView) body
                .findViewById(R.id.market_horizontal_moveable_title_scroll);
        headerScroll.setTouchAble(true);
        CustomHorizontalScrollView contentScroll = (CustomHorizontalScrollView) body
                .findViewById(R.id.market_horizontal_moveable_content_scroll);
        contentScroll.setTouchAble(true);
        // Each scroll view is given the other as its linkage view, tying header and content
        // scrolling together.
        headerScroll.setLinkageHorizontalScrollView(contentScroll);
        contentScroll.setLinkageHorizontalScrollView(headerScroll);

        fixTitle = (LinearLayout) body.findViewById(R.id.market_title_fix_name);
        moveableTitle = (LinearLayout) body
                .findViewById(R.id.market_horizontal_moveable_title);

        fixContent = (LinearLayout) body
                .findViewById(R.id.market_title_fix_content);
        moveableContent = (LinearLayout) body
                .findViewById(R.id.market_horizontal_moveable_content);

    }

    /**
     * 设置各列宽度
     *
     * @param widths
     */
    public void setWidths(int[] widths) {
        this.widths = widths;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    /**
     * @param list         要展示的数据
     * @param imgCell      图片事件的目标列
     * @param isSelectable 首列是否可选中
     * @param isCilckable  明细行是否可点击
     */
    public void setModel(final List<Map<String, CharSequence>> list, int imgCell, boolean isSelectable, boolean isCilckable) {
        // One params object is shared by both column containers and by every row added to them.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 固定列
        LinearLayout fixColumnLayout = new LinearLayout(context);
        LinearLayout moveableColumnLayout = new LinearLayout(context);
        fixColumnLayout.setOrientation(LinearLayout.VERTICAL);
        moveableColumnLayout.setOrientation(LinearLayout.VERTICAL);

        fixColumnLayout.setBackgroundResource(R.color.solid_black);
        moveableColumnLayout.setBackgroundResource(R.color.solid_black);

        fixColumnLayout.setLayoutParams(mLayoutParams);
        moveableColumnLayout.setLayoutParams(mLayoutParams);

        // A null list builds no rows and ends in an emptied content area, as noData does.
        for (int i = 0; list != null && i < list.size(); i++) {
            LinearLayout fixLayout = new LinearLayout(context);
            LinearLayout moveableLayout = new LinearLayout(context);
            // The row index is the tag the click handlers read back and pass to the activity.
            fixLayout.setTag(i);
            moveableLayout.setTag(i);
            fixLayout.setOrientation(LinearLayout.HORIZONTAL);
            moveableLayout.setOrientation(LinearLayout.HORIZONTAL);
            //选中

            if (isSelectable) {
                fixLayout.setClickable(true);
                fixLayout.setOnClickListener(firstColumnClick);
            }

            if (isCilckable) {
                // 新增 单击 长按事件
                moveableLayout.setClickable(true);
                moveableLayout.setOnLongClickListener(detailLongClick);
                moveableLayout.setOnClickListener(detailClick);
            }
            //选中或点击 时变色 效果
            fixLayout.setBackgroundResource(R.drawable.layout_click_selector);
            moveableLayout
                    .setBackgroundResource(R.drawable.layout_click_selector);
            Map<String, CharSequence> item = list.get(i);

            // 初始化内容
            for (int j = 0; j < titleView.length; j++) {
                TextView value = new TextView(context);
                value.setGravity(Gravity.CENTER);
                value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                value.setSingleLine();
                //获取数据
                CharSequence text = "";
                // A missing key and a null value both show as empty text.
                if (item.containsKey(columns[j])) {
                    text = item.get(columns[j]);
                }
                if (text == null) {
                    text = "";
                }
                value.setText(text);
                value.setWidth(widths[j]);
                value.setTextColor(getResources().getColor(R.color.solid_white));
                int height = (int) res.getDimension(R.dimen.details_height);
                LinearLayout.LayoutParams tmp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
                // Column 0 goes to the fixed part and every other column to the scrolling part in
                // order, so both parts of a row share one tag.
                if (j == 0) {
                    fixLayout.addView(value, tmp);
                } else {
                    moveableLayout.addView(value, tmp);
                    // Only j of 1 or more reaches this check, so imgCell 0 or an index past the
                    // titles gives no clickable cell; with imgCell 2, the third cell of every row
                    // gets imgClick and the row index as tag.
                    if (j == imgCell) {
                        // 新增 单击事件
                        value.setClickable(true);
                        value.setTag(i);
                        value.setBackgroundResource(R.drawable.layout_click_selector);
                        value.setOnClickListener(imgClick);
                    }
                }
            }

            fixColumnLayout.addView(fixLayout, mLayoutParams);
            moveableColumnLayout.addView(moveableLayout, mLayoutParams);
        }

        // Old rows are removed only after the new ones are built; selection fields are left as
        // they were, so callers reset them with clearSelected.
        clearContentAllViews();
        addContentViews(fixColumnLayout, moveableColumnLayout);

    }

    /**
     * Unselects the remembered row view and resets the state without telling the activity.
     */
    public void clearSelected() {

        if (tempLayout != null) {
            tempLayout.setSelected(false);
        }

        hasSelected = false;
        selectedIndex = -1;
        tempLayout = null;

    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * 设置 标题
     *
     * @param titles  标题值
     * @param columns 数据对应的 字段
     */
    public void setTitle(String[] titles, String[] columns) {
        // 绑定字段
        this.columns = columns;
        // 初始化Titles
        titleView = new TextView[titles.length];
        LinearLayout fixTitleLayout = new LinearLayout(context);
        LinearLayout moveableTitleLayout = new LinearLayout(context);
        for (int i = 0; i < titleView.length; i++) {
            TextView value = new TextView(context);
            value.setGravity(Gravity.CENTER);
            value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            value.setText(titles[i]);
            value.setWidth(widths[i]);
            value.setBackgroundResource(R.drawable.text_bg);
            value.setTextColor(getResources().getColor(R.color.solid_black));
            value.setTypeface(null, Typeface.BOLD);
            int height = (int) res.getDimension(R.dimen.details_height);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, height);
            // Example: titles A, B, C put A over the fixed column and B, C in the scrolling
            // header.
            if (i == 0) {
                fixTitleLayout.addView(value, mLayoutParams);
            } else {
                moveableTitleLayout.addView(value, mLayoutParams);
            }

        }

        clearTitleAllViews();
        addTitleViews(fixTitleLayout, moveableTitleLayout);
    }

    /**
     * Removes data rows only; titles and selection state stay.
     */
    public void noData() {
        clearContentAllViews();
    }
}
