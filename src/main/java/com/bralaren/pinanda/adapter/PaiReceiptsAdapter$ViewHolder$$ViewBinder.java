/*
 * Fills and clears the six TextView fields of a PaiReceiptsAdapter.ViewHolder through
 * ButterKnife's Finder. bind looks up each id under source and casts the view into the matching
 * field, and unbind sets those same fields back to null so the holder no longer references the
 * views.
 */
package com.bralaren.pinanda.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralaren.pinanda.R;

public class PaiReceiptsAdapter$ViewHolder$$ViewBinder<T extends PaiReceiptsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvBillCode, "field 'tvBillCode'");
        target.tvBillCode = finder.castView(view, R.id.tvBillCode, "field 'tvBillCode'");
        view = finder.findRequiredView(source, R.id.tvDaofu, "field 'tvDaofu'");
        target.tvDaofu = finder.castView(view, R.id.tvDaofu, "field 'tvDaofu'");
        view = finder.findRequiredView(source, R.id.tvDaofuMoney, "field 'tvDaofuMoney'");
        target.tvDaofuMoney = finder.castView(view, R.id.tvDaofuMoney, "field 'tvDaofuMoney'");
        view = finder.findRequiredView(source, R.id.tvDaiShou, "field 'tvDaiShou'");
        target.tvDaiShou = finder.castView(view, R.id.tvDaiShou, "field 'tvDaiShou'");
        view = finder.findRequiredView(source, R.id.tvDaiShouMoney, "field 'tvDaiShouMoney'");
        target.tvDaiShouMoney = finder.castView(view, R.id.tvDaiShouMoney, "field 'tvDaiShouMoney'");
        view = finder.findRequiredView(source, R.id.tvCountMoney, "field 'tvCountMoney'");
        target.tvCountMoney = finder.castView(view, R.id.tvCountMoney, "field 'tvCountMoney'");
    }

    @Override
    public void unbind(T target) {
        target.tvBillCode = null;
        target.tvDaofu = null;
        target.tvDaofuMoney = null;
        target.tvDaiShou = null;
        target.tvDaiShouMoney = null;
        target.tvCountMoney = null;
    }
}
