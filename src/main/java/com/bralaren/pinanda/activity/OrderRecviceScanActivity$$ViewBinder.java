/*
 * Connects the back, ivScan and ivQry views of the receive-scan screen so that a click on any of
 * them reaches the activity's onViewClicked. Each click goes through ButterKnife's
 * DebouncingOnClickListener. findRequiredView is passed a description of the binding, which it
 * uses when a view is not in the layout.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class OrderRecviceScanActivity$$ViewBinder<T extends OrderRecviceScanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ivScan, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ivQry, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Nothing is released here, so the listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
    }
}
