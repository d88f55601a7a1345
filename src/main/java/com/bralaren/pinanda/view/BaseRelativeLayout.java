/*
 * Abstract base for custom RelativeLayouts: the constructors only call super, so subclasses call
 * init themselves to store the Context and run the initBackgroundColor hook, which does nothing
 * here.
 */
package com.bralaren.pinanda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseRelativeLayout extends RelativeLayout implements View.OnClickListener {

	protected Context context;
	protected  OnClickListener onClickListener;

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeLayout(Context context) {
        super(context);
    }

	protected void init(Context context){
		this.context = context;
		initBackgroundColor();
	}

	/**
	 * Overloads View.setOnClickListener for the nested listener type; the listener is only stored
	 * for subclasses and is not registered with the view.
	 */
	public void setOnClickListener(OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}

	protected void initBackgroundColor(){}

    @Override
    public void onClick(View view) {}

	public interface OnClickListener extends View.OnClickListener{
		void OnTitleClickListener(View view);
		void OnContentItemClickListener(View view);
	}
	
}
