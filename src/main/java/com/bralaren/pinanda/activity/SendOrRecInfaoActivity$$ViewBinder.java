/*
 * Connects the activity's form widgets to its fields and wires up the clickable ones. bind looks
 * up each required view in the source by resource id, casts it to the field's declared type and
 * stores it on the target. The back button, the three area labels and the update button also get a
 * click listener that forwards to the target's single onViewClicked, which tells them apart by
 * view id. unbind only clears the stored fields.
 */
package com.bralaren.pinanda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class SendOrRecInfaoActivity$$ViewBinder<T extends SendOrRecInfaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when no view has this id, so every id
    // listed here must exist in the layout the target inflates before binding.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMan, "field 'tvMan'");
    target.tvMan = finder.castView(view, R.id.tvMan, "field 'tvMan'");
    view = finder.findRequiredView(source, R.id.etMan, "field 'etMan'");
    target.etMan = finder.castView(view, R.id.etMan, "field 'etMan'");
    view = finder.findRequiredView(source, R.id.tvManPhone, "field 'tvManPhone'");
    target.tvManPhone = finder.castView(view, R.id.tvManPhone, "field 'tvManPhone'");
    view = finder.findRequiredView(source, R.id.etManPhone, "field 'etManPhone'");
    target.etManPhone = finder.castView(view, R.id.etManPhone, "field 'etManPhone'");
    view = finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tvCompany, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.etCompany, "field 'etCompany'");
    target.etCompany = finder.castView(view, R.id.etCompany, "field 'etCompany'");
    // This forwards the same way as back does; onViewClicked switches on the id of v, so these
    // listeners differ only in the view they are attached to.
    view = finder.findRequiredView(source, R.id.tvPro, "field 'tvPro' and method 'onViewClicked'");
    target.tvPro = finder.castView(view, R.id.tvPro, "field 'tvPro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCounty, "field 'tvCounty' and method 'onViewClicked'");
    target.tvCounty = finder.castView(view, R.id.tvCounty, "field 'tvCounty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = finder.castView(view, R.id.btnUpdate, "field 'btnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only the target's references are cleared here.
    target.tvTitle = null;
    target.back = null;
    target.tvMan = null;
    target.etMan = null;
    target.tvManPhone = null;
    target.etManPhone = null;
    target.tvCompany = null;
    target.etCompany = null;
    target.tvPro = null;
    target.tvCity = null;
    target.tvCounty = null;
    target.etAddress = null;
    target.btnUpdate = null;
  }
}
