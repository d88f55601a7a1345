/*
 * Connects ServicePictureActivity's six view fields to the views in its inflated layout and clears
 * them again. bind looks each one up by resource id as a required view and casts it to the field's
 * declared type. unbind nulls the same fields so the activity no longer holds its views.
 */
package com.bralaren.pinanda.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

public class ServicePictureActivity$$ViewBinder<T extends ServicePictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each description string is the text ButterKnife puts
    // into its error if an id is missing or a cast does not match the field type.
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search'");
    target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the set of fields that bind filled, so any access to them after unbind
    // and before another bind sees null.
    target.et_code = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.btn_search = null;
    target.radiogroup = null;
    target.recyclerview = null;
  }
}
