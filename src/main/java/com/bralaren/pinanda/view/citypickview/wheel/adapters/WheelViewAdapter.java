package com.bralaren.pinanda.view.citypickview.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 条目 Adapter 接口
 * 
 */
public interface WheelViewAdapter {
	/**
	 * 获取条目数量
	 * 
	 * @return 条目数量
	 */
	public int getItemsCount();

	/**
	 * 根据指定的下标获取条目View
	 * 
	 * @param index
	 *            下标
	 * @param cachedView
	 *            缓存的Item View
	 * @param parent
	 *            上级 ViewGroup
	 * @return 条目View
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * 获取一个空的Item View
	 * 
	 * @param cachedView
	 *            缓存对象
	 * @param parent
	 *            上级 Group
	 * @return Empty View
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
