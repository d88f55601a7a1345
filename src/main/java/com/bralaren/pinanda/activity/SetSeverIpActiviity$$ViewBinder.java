/*
 * Binds SetSeverIpActiviity's view fields and routes four clickable views to its single
 * onClick(View) method. tvBack, tvFirstSelect and tvNextSelect get both a field and a click
 * listener. tvSave gets only a listener, so the activity has no field for it, and the two
 * EditTexts are fields only.
 */
package com.bralaren.pinanda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

public class SetSeverIpActiviity$$ViewBinder<T extends SetSeverIpActiviity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. doClick hands
    // the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.etFirstUrl, "field 'etFirstUrl'");
    target.etFirstUrl = finder.castView(view, R.id.etFirstUrl, "field 'etFirstUrl'");
    view = finder.findRequiredView(source, R.id.tvFirstSelect, "field 'tvFirstSelect' and method 'onClick'");
    target.tvFirstSelect = finder.castView(view, R.id.tvFirstSelect, "field 'tvFirstSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.etNextUrl, "field 'etNextUrl'");
    target.etNextUrl = finder.castView(view, R.id.etNextUrl, "field 'etNextUrl'");
    view = finder.findRequiredView(source, R.id.tvNextSelect, "field 'tvNextSelect' and method 'onClick'");
    target.tvNextSelect = finder.castView(view, R.id.tvNextSelect, "field 'tvNextSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method because no field is assigned from this view.
    view = finder.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.tvBack = null;
    target.etFirstUrl = null;
    target.tvFirstSelect = null;
    target.etNextUrl = null;
    target.tvNextSelect = null;
  }
}
