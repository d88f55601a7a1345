package com.bralaren.pinanda.listener;

/**
 * 标题点击监听器，左右标题监听器
 */
public interface OnTitleClickListener {

	// 点击了右按钮
	public void onRightButtonClick();

	// 点击标题
	public void onTitleClick();

	// 点击了左按钮
	public void onLeftButtonClick();
}
