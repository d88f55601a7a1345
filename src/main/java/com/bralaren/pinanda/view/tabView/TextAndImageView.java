/*
 * Input row with a left logo and an edit text whose content is built on demand: the constructor
 * only stores the context, and nothing is inflated until getBuilder() then create() runs. Builder
 * is an inner class that writes straight into this view's imageSource, so setParams must come
 * before create to change the logo.
 */
package com.bralaren.pinanda.view.tabView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.utils.autoFixScreen.utils.AutoUtils;

public class TextAndImageView extends RelativeLayout {

	private Context mContext;

	private View view;

	private ImageView ivLeftLogo;

	private EditText etInPutMessage;

	int imageSource = R.drawable.ic_launcher;// 左边图片

	public TextAndImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public Builder getBuilder() {
		return new Builder();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(R.layout.view_text_and_image,
				this, false);
		AutoUtils.autoSize(view);
		etInPutMessage = (EditText) view.findViewById(R.id.etInPutMessage);

		ivLeftLogo = (ImageView) view.findViewById(R.id.ivLeftLogo);

		ivLeftLogo.setImageResource(imageSource);

		addView(view);
	}

	public class Builder {

		/**
		 * 样式控制
		 * 
		 * @param _imageSource 左边图片
		 */
		public Builder setParams(int _imageSource) {
			// Non-positive ids fall back to the launcher icon, so setParams(0) shows that default.
			if (_imageSource > 0) {
				imageSource = _imageSource;
			} else {
				imageSource = R.drawable.ic_launcher;
			}
			return this;
		}

		public Builder create() {
			initView();
			return this;
		}
	}
}
