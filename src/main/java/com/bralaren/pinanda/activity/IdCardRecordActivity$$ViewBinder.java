/*
 * Binds the views of the ID-card record screen to the fields of IdCardRecordActivity and wires up
 * their clicks. bind looks up each required view by its resource id in source, casts it to the
 * field's type and stores it on target. For clickable views it also installs a debouncing listener
 * that forwards the click to target.onClick, where the view id picks the action. unbind nulls
 * every field that bind set. bind must run before the activity touches any of these fields, which
 * is why onCreate calls ButterKnife.bind right after setContentView.
 */
package com.bralaren.pinanda.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;

/**
 * T is bounded by IdCardRecordActivity so the code can assign that class's package-private view
 * fields directly. The binder itself keeps no state between bind and unbind.
 */
public class IdCardRecordActivity$$ViewBinder<T extends IdCardRecordActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup goes through findRequiredView, so an id missing from the inflated layout makes
     * bind fail at once instead of leaving a null field. The description string only names the
     * field and method in that failure message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup. Each listener captures the final target, not this
        // variable, so reassigning view afterwards does not change where an earlier listener
        // forwards its clicks.
        View view;
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled on the main thread. A fast double tap on back or save therefore reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate' and method 'onClick'");
        target.tvUpdate = finder.castView(view, R.id.tvUpdate, "field 'tvUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Only views whose description names method 'onClick' get a listener. Text inputs, radio
        // buttons, photo image views and the location label are bound as plain fields.
        view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");

        view = finder.findRequiredView(source, R.id.tvCheckPhone, "field 'tvCheckPhone' and method 'onClick'");
        target.tvCheckPhone = finder.castView(view, R.id.tvCheckPhone, "field 'tvCheckPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
        target.etName = finder.castView(view, R.id.etName, "field 'etName'");

        view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
        target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");

        view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
        target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");

        view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
        target.rg = finder.castView(view, R.id.rg, "field 'rg'");

        view = finder.findRequiredView(source, R.id.etIdCard, "field 'etIdCard'");
        target.etIdCard = finder.castView(view, R.id.etIdCard, "field 'etIdCard'");

        view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");

        view = finder.findRequiredView(source, R.id.imgPicture, "field 'imgPicture'");
        target.imgPicture = finder.castView(view, R.id.imgPicture, "field 'imgPicture'");

        view = finder.findRequiredView(source, R.id.imgPicture2, "field 'imgPicture2'");
        target.imgPicture2 = finder.castView(view, R.id.imgPicture2, "field 'imgPicture2'");

        view = finder.findRequiredView(source, R.id.tvDeletePic, "field 'tvDeletePic' and method 'onClick'");
        target.tvDeletePic = finder.castView(view, R.id.tvDeletePic, "field 'tvDeletePic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tvCamera, "field 'tvCamera' and method 'onClick'");
        target.tvCamera = finder.castView(view, R.id.tvCamera, "field 'tvCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // tvMap gets no click handler; the activity only writes the location text into it.
        view = finder.findRequiredView(source, R.id.tvMap, "field 'tvMap'");
        target.tvMap = finder.castView(view, R.id.tvMap, "field 'tvMap'");

        view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
        target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tvPro, "field 'tvPro'");
        target.tvPro = finder.castView(view, R.id.tvPro, "field 'tvPro'");

        // The arrow images beside the province, city and county boxes carry the click that opens a
        // server-backed picker. The auto-complete boxes themselves get no click listener here.
        view = finder.findRequiredView(source, R.id.ivPro, "field 'ivPro' and method 'onClick'");
        target.ivPro = finder.castView(view, R.id.ivPro, "field 'ivPro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");

        view = finder.findRequiredView(source, R.id.ivCity, "field 'ivCity' and method 'onClick'");
        target.ivCity = finder.castView(view, R.id.ivCity, "field 'ivCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tvCounty, "field 'tvCounty'");
        target.tvCounty = finder.castView(view, R.id.tvCounty, "field 'tvCounty'");

        view = finder.findRequiredView(source, R.id.ivCounty, "field 'ivCounty' and method 'onClick'");
        target.ivCounty = finder.castView(view, R.id.ivCounty, "field 'ivCounty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    /**
     * Clears every field that bind assigned, so the activity no longer refers to its views. The
     * click listeners set on the views are not removed here.
     */
    @Override
    public void unbind(T target) {

        target.ivBack = null;
        target.tvUpdate = null;
        target.etPhone = null;
        target.tvCheckPhone = null;
        target.etName = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rg = null;
        target.etIdCard = null;
        target.etAddress = null;
        target.imgPicture = null;
        target.imgPicture2 = null;
        target.tvDeletePic = null;
        target.tvCamera = null;
        target.tvMap = null;
        target.btnSave = null;
        target.tvPro = null;
        target.ivPro = null;
        target.tvCity = null;
        target.ivCity = null;
        target.tvCounty = null;
        target.ivCounty = null;
    }

}
