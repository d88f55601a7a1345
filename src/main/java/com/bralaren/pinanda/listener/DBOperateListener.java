/*
 * Contract for keeping entities of type E locally. It covers single and batch insert, update,
 * delete, listing, uploading pending records, and a duplicate check keyed by a value of type T
 * that returns the matching entity. The show methods let an implementer prompt before an overwrite
 * or delete.
 */
package com.bralaren.pinanda.listener;

import java.util.List;

public interface DBOperateListener<E, T> {
	/**
	 * 删除单条记录接口
	 * 
	 * @param entitySearch
	 *            要删除的记录
	 * 
	 */
	public abstract boolean delete(E entitySearch);

	/**
	 * 向数据库中插入单条数据
	 * 
	 */
	public abstract boolean insertOne(E entityOut);

	/**
	 * 对数据库中的一条数据进行修改
	 * 
	 * @return boolean
	 */
	public abstract boolean update(E entityOut);

	/**
	 * 把所有未上传的信息进行上传
	 */
	public abstract void upLoad();

	/**
	 * 判断是否暂存给数据库的条码是否重复录入，并把已经暂存的信息给显示到edit中来
	 * 
	 * @param list
	 *            暂存的list集合
	 * @param string
	 *            需要比较的条码
	 * 
	 * @return 重复的记录
	 */
	public abstract E isCodeRepeat(List<E> list, T string);

	/** ********************************关于修改的控制 */

	/**
	 * 弹出对话框，提示覆盖
	 */
	public void showOverwritedialog(E entityOut);

	/**
	 * 弹出对话框,提示删除
	 */
	public void showDeledialog(E entityOut);

	// **********************************查询所有方法，并显示到listview中
	public abstract List<E> qry();

	/**
	 * Batch counterpart of insertOne, with a boolean status like the single-record methods.
	 */
	public abstract boolean insertAll(List<E> listEntityError);

	/**
	 * Batch counterpart of update, with a boolean status.
	 */
	public abstract boolean updateAll(List<E> listEntityError);
}
