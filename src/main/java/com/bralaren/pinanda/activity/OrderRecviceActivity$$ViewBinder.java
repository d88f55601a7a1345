/*
 * Binds OrderRecviceActivity's date text views, date-picker icons, tab layout, list, search
 * spinner, search field and transfer button to their layout views. Clicks on the two icons, back
 * and qury are routed to onViewClicked. Every view is looked up with findRequiredView, so a layout
 * missing any of these ids fails binding with the quoted description. unbind nulls the fields
 * only.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class OrderRecviceActivity$$ViewBinder<T extends OrderRecviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_starttime, "field 'textStarttime'");
    target.textStarttime = finder.castView(view, R.id.text_starttime, "field 'textStarttime'");
    // The description names both a field and a method because this view is stored and also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.img_starttime, "field 'imgStarttime' and method 'onViewClicked'");
    target.imgStarttime = finder.castView(view, R.id.img_starttime, "field 'imgStarttime'");
    // The debouncing listener drops a click that follows another right away; onViewClicked then
    // picks the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_endtime, "field 'textEndtime'");
    target.textEndtime = finder.castView(view, R.id.text_endtime, "field 'textEndtime'");
    view = finder.findRequiredView(source, R.id.img_endtime, "field 'imgEndtime' and method 'onViewClicked'");
    target.imgEndtime = finder.castView(view, R.id.img_endtime, "field 'imgEndtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tl_tab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.spinner_select, "field 'spinner_select'");
    target.spinner_select = finder.castView(view, R.id.spinner_select, "field 'spinner_select'");
    view = finder.findRequiredView(source, R.id.et_select, "field 'et_select'");
    target.et_select = finder.castView(view, R.id.et_select, "field 'et_select'");
    view = finder.findRequiredView(source, R.id.btn_transfer, "field 'btn_transfer'");
    target.btn_transfer = finder.castView(view, R.id.btn_transfer, "field 'btn_transfer'");
    // back and qury get only listeners and no fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.qury, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textStarttime = null;
    target.imgStarttime = null;
    target.textEndtime = null;
    target.imgEndtime = null;
    target.tlTab = null;
    target.listview = null;
    target.spinner_select = null;
    target.et_select = null;
    // btn_transfer's own click listener is set by the activity in initView, not by this binder.
    target.btn_transfer = null;
  }
}
