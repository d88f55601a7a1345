/*
 * Title bar view: the constructor inflates the title bar layout, scales it with AutoUtils,
 * registers this view as click handler on the left image, the right text and the two wider click
 * areas, then adds the inflated layout as its child. onClick routes each click by view id to a
 * single OnTitleClickListener, which can be set at any time after construction; until it is set,
 * clicks do nothing.
 */
package com.bralaren.pinanda.view.tabView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.listener.OnTitleClickListener;
import com.bralaren.pinanda.utils.autoFixScreen.AutoLinearLayout;
import com.bralaren.pinanda.utils.autoFixScreen.AutoRelativeLayout;
import com.bralaren.pinanda.utils.autoFixScreen.utils.AutoUtils;

public class TabView extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private View view;
	private OnTitleClickListener onTitleClickListener;
	public ImageView mImgLeft;
	public TextView mImgRight;
	public TextView mTvTitle;
	public AutoLinearLayout llLeft;// 左边可点击范围
	public AutoRelativeLayout llRight;// 右边可点击范围

	/**
	 * Read only once, in initView from the constructor, so changing it later does not change the
	 * shown image.
	 */
	int imageSource = R.drawable.title_back;// 左边图片

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	private void initView() {
		// Passing false keeps the layout from attaching itself here, while this view still
		// supplies its layout params; addView at the end attaches it.
		view = LayoutInflater.from(mContext).inflate(R.layout.view_title_bar,
				this, false);
		AutoUtils.autoSize(view);
		mImgLeft = (ImageView) view.findViewById(R.id.imgLeft);
		mImgLeft.setOnClickListener(this);

		mImgRight = (TextView) view.findViewById(R.id.imgRight);
		mImgRight.setOnClickListener(this);

		mTvTitle = (TextView) view.findViewById(R.id.textTitle);

		llLeft = (AutoLinearLayout) view.findViewById(R.id.llLeft);
		llLeft.setOnClickListener(this);

		llRight = (AutoRelativeLayout) view.findViewById(R.id.llRight);
		llRight.setOnClickListener(this);

		mImgLeft.setImageResource(imageSource);
		addView(view);
	}

	/**
	 * 设置左右两边的两个按钮的点击监听
	 */
	public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
		this.onTitleClickListener = onTitleClickListener;
	}

	@Override
	public void onClick(View view) {
		// The image and the click area around it map to the same callback, so a tap on either one
		// fires the left or right action.
		switch (view.getId()) {
		case R.id.imgLeft:
			if (onTitleClickListener != null) {
				onTitleClickListener.onLeftButtonClick();
			}
			break;

		case R.id.imgRight:
			if (onTitleClickListener != null) {
				onTitleClickListener.onRightButtonClick();
			}
			break;

		case R.id.llLeft:
			if (onTitleClickListener != null) {
				onTitleClickListener.onLeftButtonClick();
			}
			break;

		case R.id.llRight:
			if (onTitleClickListener != null) {
				onTitleClickListener.onRightButtonClick();
			}
			break;
		}
	}
}
