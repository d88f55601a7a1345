/*
 * Base for full-height dialogs. A subclass supplies a layout id, which is set as the content in
 * onCreate, and a firstLoad hook that runs after the first show only.
 */
package com.bralaren.pinanda.printfactory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.bralaren.pinanda.R;

public abstract class BaseDiaglogNew0 extends Dialog {
	Context context;

	/**
	 * Cleared after the first show, so later shows do not run firstLoad again.
	 */
	boolean isFirstLoad = true;

	public BaseDiaglogNew0(Context context) {
		super(context, R.style.FullHeightDialog);
		this.context = context;

	}

	/**
	 * 初始化布局
	 */
	protected abstract int getContentViewID();

	/**
	 * 第一次加载布局时调用
	 * 
	 */
	protected abstract void firstLoad();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(getContentViewID());
	}

	public void toast(String text) {
		// Uses the application context rather than the dialog's own context.
		Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void show() {
		super.show();

		if (isFirstLoad) {
			// Runs after super.show, which creates the dialog on first display, so the content
			// view is already set when firstLoad looks up its views.
			firstLoad();
			isFirstLoad = false;
		}
	}

}
