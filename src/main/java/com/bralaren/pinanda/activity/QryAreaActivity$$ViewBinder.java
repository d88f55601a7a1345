/*
 * Connects the query screen's layout to the activity. bind looks up each required view by its
 * resource id, casts it to the type of the matching activity field and stores it there. It also
 * attaches a click forwarder to the back button, the picker row, the clean, query and refresh
 * buttons and the three dropdown icons, and every forwarder calls the same target.onClick, which
 * tells the views apart by id. bind has to run after the activity's setContentView, as onCreate
 * does, because every lookup searches the inflated layout. unbind sets each of those fields back
 * to null.
 */
package com.bralaren.pinanda.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.view.NoScrollGridView;

/**
 * The bound T lets this binder fill any subclass of QryAreaActivity, since it only touches fields
 * and the onClick method declared there.
 */
public class QryAreaActivity$$ViewBinder<T extends com.bralaren.pinanda.activity.QryAreaActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * If any id is missing from the layout, findRequiredView throws and names the field in its
     * message. Renaming a view id in the layout without changing it here therefore fails as soon
     * as the screen binds, rather than leaving a null field behind.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup. That is why each click listener is attached
        // right after its own lookup, before the variable is reassigned to the next view.
        View view;
        // The description string only feeds the error message. It mentions the method as well
        // because this view also receives a click forwarder.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        // castView checks the found view against the field's declared type (ImageView here) and
        // throws with the description if the layout holds a different widget.
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener ignores further clicks until a runnable it posts to the
            // view re-enables clicking, so a fast double tap calls doClick once.
            @Override
            public void doClick(View p0) {
                // target is final in bind so the anonymous listener can capture it. The clicked
                // view is passed on so that onClick can switch on its id.
                target.onClick(p0);
            }
        });
        // These three labels belong to the top picker row; showCityPick reads and writes them, and
        // the clean button resets them.
        view = finder.findRequiredView(source, R.id.tv_province_setGoods, "field 'tvProvinceSetGoods'");
        target.tvProvinceSetGoods = finder.castView(view, R.id.tv_province_setGoods, "field 'tvProvinceSetGoods'");
        view = finder.findRequiredView(source, R.id.tv_city_setGoods, "field 'tvCitySetGoods'");
        target.tvCitySetGoods = finder.castView(view, R.id.tv_city_setGoods, "field 'tvCitySetGoods'");
        view = finder.findRequiredView(source, R.id.tv_country_setGoods, "field 'tvCountrySetGoods'");
        target.tvCountrySetGoods = finder.castView(view, R.id.tv_country_setGoods, "field 'tvCountrySetGoods'");
        // A whole LinearLayout row, not a text view, is made clickable here; onClick opens the
        // city picker when it is tapped.
        view = finder.findRequiredView(source, R.id.getProCityCountry_setGoods, "field 'getProCityCountrySetGoods' and method 'onClick'");
        target.getProCityCountrySetGoods = finder.castView(view, R.id.getProCityCountry_setGoods, "field 'getProCityCountrySetGoods'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // etWord holds the search keyword that the activity reads when a query starts.
        view = finder.findRequiredView(source, R.id.et_word, "field 'etWord'");
        target.etWord = finder.castView(view, R.id.et_word, "field 'etWord'");
        view = finder.findRequiredView(source, R.id.tvClean, "field 'tvClean' and method 'onClick'");
        target.tvClean = finder.castView(view, R.id.tvClean, "field 'tvClean'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvQry, "field 'tvQry' and method 'onClick'");
        target.tvQry = finder.castView(view, R.id.tvQry, "field 'tvQry'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvQryNum, gridText and llGrid form the match block: the count label, the grid of matched
        // destinations, and the container the activity shows or hides.
        view = finder.findRequiredView(source, R.id.tv_qry_num, "field 'tvQryNum'");
        target.tvQryNum = finder.castView(view, R.id.tv_qry_num, "field 'tvQryNum'");
        view = finder.findRequiredView(source, R.id.grid_text, "field 'gridText'");
        target.gridText = finder.castView(view, R.id.grid_text, "field 'gridText'");
        view = finder.findRequiredView(source, R.id.llGrid, "field 'llGrid'");
        target.llGrid = finder.castView(view, R.id.llGrid, "field 'llGrid'");
        view = finder.findRequiredView(source, R.id.tvSiteCode, "field 'tvSiteCode'");
        target.tvSiteCode = finder.castView(view, R.id.tvSiteCode, "field 'tvSiteCode'");
        view = finder.findRequiredView(source, R.id.tvSiteName, "field 'tvSiteName'");
        target.tvSiteName = finder.castView(view, R.id.tvSiteName, "field 'tvSiteName'");
        view = finder.findRequiredView(source, R.id.tvDestination, "field 'tvDestination'");
        target.tvDestination = finder.castView(view, R.id.tvDestination, "field 'tvDestination'");
        view = finder.findRequiredView(source, R.id.tvEmpName, "field 'tvEmpName'");
        target.tvEmpName = finder.castView(view, R.id.tvEmpName, "field 'tvEmpName'");
        view = finder.findRequiredView(source, R.id.tvEmpPhone, "field 'tvEmpPhone'");
        target.tvEmpPhone = finder.castView(view, R.id.tvEmpPhone, "field 'tvEmpPhone'");
        view = finder.findRequiredView(source, R.id.tvSeverPhone, "field 'tvSeverPhone'");
        target.tvSeverPhone = finder.castView(view, R.id.tvSeverPhone, "field 'tvSeverPhone'");
        view = finder.findRequiredView(source, R.id.tvIsTayment, "field 'tvIsTayment'");
        target.tvIsTayment = finder.castView(view, R.id.tvIsTayment, "field 'tvIsTayment'");
        view = finder.findRequiredView(source, R.id.tvIsRBill, "field 'tvIsRBill'");
        target.tvIsRBill = finder.castView(view, R.id.tvIsRBill, "field 'tvIsRBill'");
        view = finder.findRequiredView(source, R.id.tvIsSoonType, "field 'tvIsSoonType'");
        target.tvIsSoonType = finder.castView(view, R.id.tvIsSoonType, "field 'tvIsSoonType'");
        view = finder.findRequiredView(source, R.id.tvGoodPayment, "field 'tvGoodPayment'");
        target.tvGoodPayment = finder.castView(view, R.id.tvGoodPayment, "field 'tvGoodPayment'");
        view = finder.findRequiredView(source, R.id.tvIsYeTi, "field 'tvIsYeTi'");
        target.tvIsYeTi = finder.castView(view, R.id.tvIsYeTi, "field 'tvIsYeTi'");
        view = finder.findRequiredView(source, R.id.tvIsTuoPan, "field 'tvIsTuoPan'");
        target.tvIsTuoPan = finder.castView(view, R.id.tvIsTuoPan, "field 'tvIsTuoPan'");
        view = finder.findRequiredView(source, R.id.tvSiteAddress, "field 'tvSiteAddress'");
        target.tvSiteAddress = finder.castView(view, R.id.tvSiteAddress, "field 'tvSiteAddress'");
        view = finder.findRequiredView(source, R.id.tvDispArea, "field 'tvDispArea'");
        target.tvDispArea = finder.castView(view, R.id.tvDispArea, "field 'tvDispArea'");
        view = finder.findRequiredView(source, R.id.tvNoDispArea, "field 'tvNoDispArea'");
        target.tvNoDispArea = finder.castView(view, R.id.tvNoDispArea, "field 'tvNoDispArea'");
        view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
        // tvPro, tvCity and tvCounty are cast to AutoCompleteTextView because the activity
        // attaches suggestion adapters to them. A plain TextView with these ids would make
        // castView throw.
        view = finder.findRequiredView(source, R.id.tvPro, "field 'tvPro'");
        target.tvPro = finder.castView(view, R.id.tvPro, "field 'tvPro'");
        view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.tvCounty, "field 'tvCounty'");
        target.tvCounty = finder.castView(view, R.id.tvCounty, "field 'tvCounty'");
        // Each dropdown icon forwards to onClick, which fetches the province, city or county
        // choices for a popup.
        view = finder.findRequiredView(source, R.id.ivPro, "field 'ivPro' and method 'onClick'");
        target.ivPro = finder.castView(view, R.id.ivPro, "field 'ivPro'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivCity, "field 'ivCity' and method 'onClick'");
        target.ivCity = finder.castView(view, R.id.ivCity, "field 'ivCity'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivCounty, "field 'ivCounty' and method 'onClick'");
        target.ivCounty = finder.castView(view, R.id.ivCounty, "field 'ivCounty'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The refresh button's click reloads the whole province/city/county table from the server.
        view = finder.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate' and method 'onClick'");
        target.tvUpdate = finder.castView(view, R.id.tvUpdate, "field 'tvUpdate'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_site, "field 'etSite'");
        target.etSite = finder.castView(view, R.id.et_site, "field 'etSite'");
        // cbAddress switches between address matching and the area/keyword search. Its change
        // listener is set by the activity, not here.
        view = finder.findRequiredView(source, R.id.cbAddress, "field 'cbAddress'");
        target.cbAddress = finder.castView(view, R.id.cbAddress, "field 'cbAddress'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
        // recyView is the list the activity fills with special-address rows.
        view = finder.findRequiredView(source, R.id.recy_view, "field 'recyView'");
        target.recyView = finder.castView(view, R.id.recy_view, "field 'recyView'");
        // The second count/grid/container set, with suffix 2, is separate from the first, and the
        // activity gives gridText2 its own adapter.
        view = finder.findRequiredView(source, R.id.tv_qry_num2, "field 'tvQryNum2'");
        target.tvQryNum2 = finder.castView(view, R.id.tv_qry_num2, "field 'tvQryNum2'");
        view = finder.findRequiredView(source, R.id.grid_text2, "field 'gridText2'");
        target.gridText2 = finder.castView(view, R.id.grid_text2, "field 'gridText2'");
        view = finder.findRequiredView(source, R.id.llGrid2, "field 'llGrid2'");
        target.llGrid2 = finder.castView(view, R.id.llGrid2, "field 'llGrid2'");
        view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
    }

    /**
     * Clears every field bound above, in the same order. The click listeners stay attached to the
     * views. Any field added to bind must be cleared here too, or it keeps pointing at its view
     * after unbind.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvProvinceSetGoods = null;
        target.tvCitySetGoods = null;
        target.tvCountrySetGoods = null;
        target.getProCityCountrySetGoods = null;
        target.etWord = null;
        target.tvClean = null;
        target.tvQry = null;
        target.tvQryNum = null;
        target.gridText = null;
        target.llGrid = null;
        target.tvSiteCode = null;
        target.tvSiteName = null;
        target.tvDestination = null;
        target.tvEmpName = null;
        target.tvEmpPhone = null;
        target.tvSeverPhone = null;
        target.tvIsTayment = null;
        target.tvIsRBill = null;
        target.tvIsSoonType = null;
        target.tvGoodPayment = null;
        target.tvIsYeTi = null;
        target.tvIsTuoPan = null;
        target.tvSiteAddress = null;
        target.tvDispArea = null;
        target.tvNoDispArea = null;
        target.tvRemark = null;
        target.tvPro = null;
        target.tvCity = null;
        target.tvCounty = null;
        target.ivPro = null;
        target.ivCity = null;
        target.ivCounty = null;
        target.tvUpdate = null;
        target.etSite = null;
        target.cbAddress = null;
        target.etAddress = null;
        target.recyView = null;
        target.tvQryNum2 = null;
        target.gridText2 = null;
        target.llGrid2 = null;
        target.tvArea = null;
    }
}
