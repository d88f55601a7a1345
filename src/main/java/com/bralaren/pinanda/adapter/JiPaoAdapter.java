/*
 * Edits the dimensions of each sub-bill in a ListView. Each row shows a sub-bill code and
 * EditTexts for length, width, height, count and weight, and typing writes the text back into the
 * matching SubBillJiPaoEntity in the shared list. A recycled row view keeps one TextWatcher per
 * field, and getView points those watchers at the current position before refilling the fields.
 * The isScrolling flag stays true while getView sets text itself, so those changes are not written
 * back. A copy action pushes one row's length, width and height to the next row, and setData gives
 * every row the same dimensions.
 */
package com.bralaren.pinanda.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.SubBillJiPaoEntity;

import java.util.ArrayList;
import java.util.List;

public class JiPaoAdapter extends BaseAdapter {

    private int number;
    private double parseDoubleVolueWeight;
    /**
     * Backing data, held by reference from the constructor; the watchers, the copy action and
     * setData all change its entries in place.
     */
    private List<SubBillJiPaoEntity> list;
    private Context mContext;
    public ArrayList<String> arr;

    public JiPaoAdapter(Context context, List<SubBillJiPaoEntity> list) {
        this.list = list;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Guard checked by all five watchers: it is true only while getView sets field text, so bound
     * values are not written back into the list.
     */
    private boolean isScrolling = false;

    ViewHolder viewHolder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the ListView supplies the row's layout parameters
            // instead of the layout root's attributes.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.itemlist, null);
            viewHolder.etLength = (EditText) convertView.findViewById(R.id.et_length);
            viewHolder.etWidth = (EditText) convertView.findViewById(R.id.et_width);
            viewHolder.etHight = (EditText) convertView.findViewById(R.id.et_hight);
            viewHolder.et_num = (EditText) convertView.findViewById(R.id.et_num);
            viewHolder.etWeightJp = (EditText) convertView.findViewById(R.id.et_weightJp);
            viewHolder.etCountWeight = (EditText) convertView.findViewById(R.id.et_countWeight);
            viewHolder.et_volueWeight = (EditText) convertView.findViewById(R.id.et_volueWeight);
            viewHolder.tv_copy = (TextView) convertView.findViewById(R.id.tv_copy);
            viewHolder.ll_gone = (LinearLayout) convertView.findViewById(R.id.ll_gone);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);

            // Watchers are created once per new row view and kept in the holder, so a recycled
            // view reuses them instead of stacking more listeners on the same EditText.
            MyTextWatcherLength myTextWatcherLength = new MyTextWatcherLength();
            viewHolder.etLength.addTextChangedListener(myTextWatcherLength);
            viewHolder.textWatcherLength = myTextWatcherLength;

            MyTextWatcherWidth myTextWatcherWidth = new MyTextWatcherWidth();
            viewHolder.etWidth.addTextChangedListener(myTextWatcherWidth);
            viewHolder.textWatcherWidth = myTextWatcherWidth;

            MyTextWatcherHeight myTextWatcherHight = new MyTextWatcherHeight();
            viewHolder.etHight.addTextChangedListener(myTextWatcherHight);
            viewHolder.textWatcherHight = myTextWatcherHight;

            MyTextWatcherNum myTextWatcherNum = new MyTextWatcherNum();
            viewHolder.et_num.addTextChangedListener(myTextWatcherNum);
            viewHolder.textWatcherNum = myTextWatcherNum;

            MyTextWatcherWeight myTextWatcherWeight = new MyTextWatcherWeight();
            viewHolder.etWeightJp.addTextChangedListener(myTextWatcherWeight);
            viewHolder.textWatcherWeight = myTextWatcherWeight;

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches hide ll_gone, so that section is hidden on every row.
        if (position == list.size() - 1) {
            viewHolder.ll_gone.setVisibility(View.GONE);
        } else {
            viewHolder.ll_gone.setVisibility(View.GONE);
        }

        // Watchers are re-pointed on every bind so that later typing in a recycled view updates
        // the entry it now shows, not the one it showed before.
        viewHolder.textWatcherLength.setPosition(position);
        viewHolder.textWatcherWidth.setPosition(position);
        viewHolder.textWatcherHight.setPosition(position);
        viewHolder.textWatcherNum.setPosition(position);
        viewHolder.textWatcherWeight.setPosition(position);

        // Each setText below fires the watchers at once; with the flag set they return without
        // touching the list.
        isScrolling = true;

        viewHolder.tvCount.setText(list.get(position).getBillSubCode() + "");
        // Fields show the stored strings as they are; a null value shows an empty field.
        viewHolder.etLength.setText(list.get(position).getdLength());
        viewHolder.etWidth.setText(list.get(position).getdWidth());
        viewHolder.etHight.setText(list.get(position).getDheight());
        viewHolder.et_num.setText(list.get(position).getDnum());
        viewHolder.etWeightJp.setText(list.get(position).getdWeight());


        // A touch on the length field asks for focus for it; returning false lets the EditText
        // handle the touch as usual.
        viewHolder.etLength.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                return false;
            }
        });

        // Copies this row's length, width and height, but not count or weight, to the row below,
        // then redraws so the copied values appear. Copying on row 2 of 5 fills row 3; on the last
        // row there is no next row and nothing changes.
        viewHolder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.size() > position + 1) {
                    list.get(position + 1).setDheight(list.get(position).getDheight());
                    list.get(position + 1).setdWidth(list.get(position).getdWidth());
                    list.get(position + 1).setdLength(list.get(position).getdLength());
                    notifyDataSetChanged();
                }
            }
        });

        // From here on, edits made by the user are written back to the list.
        isScrolling = false;

        return convertView;

    }


    /**
     * 为全部子单统一设置长、宽、高
     *
     * @param length
     * @param width
     * @param height
     * @param weight
     */
    public void setData(String length, String width, String height, String weight) {
        // Changes only the data; the caller must refresh the adapter before rows on screen show
        // the new values.
        for (int i = 0; i < list.size(); i++) {
            SubBillJiPaoEntity subBillJiPaoEntity = list.get(i);
            subBillJiPaoEntity.setDheight(height);
            subBillJiPaoEntity.setdLength(length);
            subBillJiPaoEntity.setdWidth(width);
        }
    }


    /**
     * Writes the length text into the entry at its current position.
     */
    class MyTextWatcherLength implements TextWatcher {
        /**
         * Index into list, set by getView on each bind to the row this view now shows.
         */
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isScrolling) {
                // Empty text is ignored, so clearing the field keeps the last non-empty length in
                // the entry.
                if (!TextUtils.isEmpty(s)) {
                    list.get(position).setdLength(s.toString());
                }
            } else {
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }



    class MyTextWatcherWidth implements TextWatcher {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isScrolling) {
                // As with length, clearing the field keeps the last non-empty width.
                if (!TextUtils.isEmpty(s)) {
                    list.get(position).setdWidth(s.toString());

                }
            } else {
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class MyTextWatcherHeight implements TextWatcher {

        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (!isScrolling) {
                // As with length, clearing the field keeps the last non-empty height.
                if (!TextUtils.isEmpty(s)) {

                    list.get(position).setDheight(s.toString());
                }
            } else {
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class MyTextWatcherNum implements TextWatcher {

        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (!isScrolling) {
                // As with length, clearing the field keeps the last non-empty count.
                if (!TextUtils.isEmpty(s)) {
                    list.get(position).setDnum(s.toString());
                }
            } else {
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    class MyTextWatcherWeight implements TextWatcher {

        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isScrolling) {

                // Unlike the other fields, clearing weight stores an empty string, so an entry can
                // end up with no weight.
                if (!TextUtils.isEmpty(s)) {
                    list.get(position).setdWeight(s.toString());
                } else {
                    list.get(position).setdWeight("");
                }
            } else {
                return;
            }
        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Cached views and watchers of one row view, stored as the view's tag so a recycled view skips
     * findViewById and keeps its watchers.
     */
    class ViewHolder {
        EditText etLength;
        EditText etWidth;
        EditText etHight;
        EditText et_num;
        EditText et_volueWeight;
        public TextView tv_copy;
        EditText etWeightJp;
        EditText etCountWeight;
        TextView tvCount;
        LinearLayout ll_gone;
        MyTextWatcherLength textWatcherLength;
        MyTextWatcherWidth textWatcherWidth;
        MyTextWatcherHeight textWatcherHight;
        MyTextWatcherNum textWatcherNum;
        MyTextWatcherWeight textWatcherWeight;

    }


}
