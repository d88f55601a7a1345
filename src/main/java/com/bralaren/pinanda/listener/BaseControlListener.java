/*
 * Confirm and cancel callbacks for a plain dialog and for an overwrite dialog, each given the
 * entity the dialog concerns.
 */
package com.bralaren.pinanda.listener;

public interface BaseControlListener<E> {
	/**
	 * 对话框取消点击接口
	 */
	public void dialogCancle(E EntityWaybill);

	/**
	 * 对话框确定点击接口
	 */
	public void dialogCommin(E EntityWaybill);

	/**
	 * 覆盖对话框取消点击接口
	 */
	public void dialogOverwriteCancle(E EntityWaybill);

	/**
	 * 覆盖对话框确定点击接口
	 */
	public void dialogOverwriteCommin(E EntityWaybill);
}
