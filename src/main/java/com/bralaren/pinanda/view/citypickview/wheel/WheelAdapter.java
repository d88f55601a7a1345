package com.bralaren.pinanda.view.citypickview.wheel;

/**
 * 
 * Wheel adapter 转轮适配器
 * 
 */
public interface WheelAdapter {

	/**
	 * 
	 * 获取条目数
	 * 
	 * @return 条目数量
	 */
	int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index
	 *            获取条目的下标
	 * @return 条目
	 */
	String getItem(int index);

	/**
	 * 
	 * @return 最大长度
	 */
	int getMaximumLength();
}
