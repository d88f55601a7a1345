/*
 * Assigns WxCustomerQuryActivity's recyView field the required view R.id.recy_view through
 * ButterKnife, failing with an error that quotes 'recyView' if the id is missing, and sets it back
 * to null on unbind.
 */
package com.bralaren.pinanda.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

public class WxCustomerQuryActivity$$ViewBinder<T extends WxCustomerQuryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_view, "field 'recyView'");
    target.recyView = finder.castView(view, R.id.recy_view, "field 'recyView'");
  }

  @Override public void unbind(T target) {
    target.recyView = null;
  }
}
