/*
 * Binds the fragment's twenty TextView fields to views in its inflated layout and clears them
 * again. bind looks up each id in source, casts it to the field's type and stores it on target.
 * Seven of those views also get a click listener that forwards to target.onClick, so one method on
 * the fragment handles all of them by view id. unbind sets the same twenty fields back to null.
 * ScanHomeFragment2 calls bind through ButterKnife.bind at the end of onCreateView and unbind
 * through ButterKnife.unbind in onDestroyView.
 */
package com.bralaren.pinanda.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class ScanHomeFragment2$$ViewBinder<T extends com.bralaren.pinanda.fragment.ScanHomeFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source, and its message uses the
    // description string, so the inflated layout must contain every one of the twenty ids or bind
    // fails before returning. castView then casts the found view to the field's declared type,
    // TextView.
    view = finder.findRequiredView(source, R.id.tvUpLoadMsg, "field 'tvUpLoadMsg'");
    target.tvUpLoadMsg = finder.castView(view, R.id.tvUpLoadMsg, "field 'tvUpLoadMsg'");
    view = finder.findRequiredView(source, R.id.tvOrderRec, "field 'tvOrderRec'");
    target.tvOrderRec = finder.castView(view, R.id.tvOrderRec, "field 'tvOrderRec'");
    view = finder.findRequiredView(source, R.id.tvScanRec, "field 'tvScanRec'");
    target.tvScanRec = finder.castView(view, R.id.tvScanRec, "field 'tvScanRec'");
    view = finder.findRequiredView(source, R.id.tvPrint, "field 'tvPrint'");
    target.tvPrint = finder.castView(view, R.id.tvPrint, "field 'tvPrint'");
    view = finder.findRequiredView(source, R.id.tvRePrint, "field 'tvRePrint'");
    target.tvRePrint = finder.castView(view, R.id.tvRePrint, "field 'tvRePrint'");
    view = finder.findRequiredView(source, R.id.tvRecord, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tvRecord, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tvUpdate, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.tvSubPrint, "field 'tvSubPrint'");
    target.tvSubPrint = finder.castView(view, R.id.tvSubPrint, "field 'tvSubPrint'");
    view = finder.findRequiredView(source, R.id.tvNoRecordPrint, "field 'tvNoRecordPrint'");
    target.tvNoRecordPrint = finder.castView(view, R.id.tvNoRecordPrint, "field 'tvNoRecordPrint'");
    view = finder.findRequiredView(source, R.id.tvSign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tvSign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tvWaitDisp, "field 'tvWaitDisp'");
    target.tvWaitDisp = finder.castView(view, R.id.tvWaitDisp, "field 'tvWaitDisp'");
    view = finder.findRequiredView(source, R.id.tvProblem, "field 'tvProblem'");
    target.tvProblem = finder.castView(view, R.id.tvProblem, "field 'tvProblem'");
    view = finder.findRequiredView(source, R.id.tvQryProblem, "field 'tvQryProblem'");
    target.tvQryProblem = finder.castView(view, R.id.tvQryProblem, "field 'tvQryProblem'");
    // The description also names 'onClick', so a missing view reports both the field and the
    // method binding that needed it.
    view = finder.findRequiredView(source, R.id.tvKyRecord, "field 'tvKyRecord' and method 'onClick'");
    target.tvKyRecord = finder.castView(view, R.id.tvKyRecord, "field 'tvKyRecord'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one screen rather than two. The click is passed to target.onClick, which picks its
    // action from clickedView's id, so one method serves all seven clickable views below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvKyPrint, "field 'tvKyPrint' and method 'onClick'");
    target.tvKyPrint = finder.castView(view, R.id.tvKyPrint, "field 'tvKyPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvKdUpdate, "field 'tvKdUpdate' and method 'onClick'");
    target.tvKdUpdate = finder.castView(view, R.id.tvKdUpdate, "field 'tvKdUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvKySignPrint, "field 'tvKySignPrint' and method 'onClick'");
    target.tvKySignPrint = finder.castView(view, R.id.tvKySignPrint, "field 'tvKySignPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvKdRecord, "field 'tvKdRecord' and method 'onClick'");
    target.tvKdRecord = finder.castView(view, R.id.tvKdRecord, "field 'tvKdRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvKdPrint, "field 'tvKdPrint' and method 'onClick'");
    target.tvKdPrint = finder.castView(view, R.id.tvKdPrint, "field 'tvKdPrint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Last of the seven clickable views; every view after tvQryProblem in this method gets both a
    // field and a listener.
    view = finder.findRequiredView(source, R.id.tvQryDes, "field 'tvQryDes' and method 'onClick'");
    target.tvQryDes = finder.castView(view, R.id.tvQryDes, "field 'tvQryDes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Runs from ScanHomeFragment2.onDestroyView, so the fragment stops holding references to views
   * it no longer shows. Listeners are not removed here; they stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvUpLoadMsg = null;
    target.tvOrderRec = null;
    target.tvScanRec = null;
    target.tvPrint = null;
    target.tvRePrint = null;
    target.tvRecord = null;
    target.tvUpdate = null;
    target.tvSubPrint = null;
    target.tvNoRecordPrint = null;
    target.tvSign = null;
    target.tvWaitDisp = null;
    target.tvProblem = null;
    target.tvQryProblem = null;
    target.tvKyRecord = null;
    target.tvKyPrint = null;
    target.tvKdUpdate = null;
    target.tvKySignPrint = null;
    target.tvKdRecord = null;
    target.tvKdPrint = null;
    target.tvQryDes = null;
  }
}
