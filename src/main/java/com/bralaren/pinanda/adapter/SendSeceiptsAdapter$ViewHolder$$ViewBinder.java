/*
 * Fills the three text fields of a SendSeceiptsAdapter.ViewHolder from a row view through
 * ButterKnife, and clears them again on unbind.
 */
package com.bralaren.pinanda.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

public class SendSeceiptsAdapter$ViewHolder$$ViewBinder<T extends SendSeceiptsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is missing from the
        // source view. tvBillCode, tvFreight and tvMoney must therefore all be in the layout.
        view = finder.findRequiredView(source, R.id.tvBillCode, "field 'tvBillCode'");
        target.tvBillCode = (TextView) finder.castView(view, R.id.tvBillCode, "field 'tvBillCode'");
        view = finder.findRequiredView(source, R.id.tvFreight, "field 'tvFreight'");
        target.tvFreight = (TextView) finder.castView(view, R.id.tvFreight, "field 'tvFreight'");
        view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
        target.tvMoney = (TextView) finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views.
        target.tvBillCode = null;
        target.tvFreight = null;
        target.tvMoney = null;
    }
}
