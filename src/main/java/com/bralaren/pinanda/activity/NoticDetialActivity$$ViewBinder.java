/*
 * Binds NoticDetialActivity's six TextView fields to their layout views by id and routes clicks on
 * tvOther and tvNext to the activity's onClick; unbind clears the fields again.
 */
package com.bralaren.pinanda.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class NoticDetialActivity$$ViewBinder<T extends NoticDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView converts the found View to the field's TextView type.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSendSite, "field 'tvSendSite'");
    target.tvSendSite = finder.castView(view, R.id.tvSendSite, "field 'tvSendSite'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvOther, "field 'tvOther' and method 'onClick'");
    target.tvOther = finder.castView(view, R.id.tvOther, "field 'tvOther'");
    // DebouncingOnClickListener drops a click that comes right after another one, then hands the
    // view to onClick, which tells tvOther from tvNext by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.tvTitle = null;
    target.tvSendSite = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvOther = null;
    target.tvNext = null;
  }
}
