/*
 * Copies the seven views of PictureSearchActivity's layout into that activity's package-private
 * fields by resource id, and clears them again on unbind. ButterKnife.bind(this) in the activity's
 * onCreate drives bind, so the fields can only be used after that call.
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

public class PictureSearchActivity$$ViewBinder<T extends PictureSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup-and-cast pair passes a description naming the target field. ButterKnife puts
        // that text into its error when the id is missing from the layout or the view has a
        // different type. The local view variable is reused for every pair.
        view = (View) finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = (EditText) finder.castView(view, R.id.et_code, "field 'et_code'");
        view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
        target.tv_start_time = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
        target.tv_end_time = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
        view = (View) finder.findRequiredView(source, R.id.btn_search, "field 'btn_search'");
        target.btn_search = (Button) finder.castView(view, R.id.btn_search, "field 'btn_search'");
        view = (View) finder.findRequiredView(source, R.id.btn_upload, "field 'btn_upload'");
        target.btn_upload = (Button) finder.castView(view, R.id.btn_upload, "field 'btn_upload'");
        view = (View) finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
        target.radiogroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
        view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views, and any later use of
        // them throws NullPointerException.
        target.et_code = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.btn_search = null;
        target.btn_upload = null;
        target.radiogroup = null;
        target.recyclerview = null;
    }
}
