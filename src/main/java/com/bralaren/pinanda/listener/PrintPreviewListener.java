/*
 * Adds to the dialog callbacks an edit prompt, whose commit passes back the TextView being edited,
 * and confirm and cancel for an exit dialog.
 */
package com.bralaren.pinanda.listener;

import android.widget.TextView;

/**
 * PrintPreview界面监听器
 */
public interface PrintPreviewListener<V> extends BaseControlListener<V> {
	/**
	 * 弹出的对话框：取消点击
	 */
	public void editAnotherViewCancle(V entityOut);

	/**
	 * 提交弹出的dialog
	 */
	public void editAnotherViewDialogCommit(V entityOut, TextView editAnotherView);

	public void exitDialogCancle();

	public void exitDialogCommit();

}
