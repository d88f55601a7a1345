package com.bralaren.pinanda.view.citypickview.model;

/**
 * Item 点击监听
 *
 */
public abstract class OnCityItemClickListener {

    /**
     * 选中回调
     *
     * @param selectedProvince 省份/直辖市
     * @param selectedCity     城市
     * @param selectedDistrict 地区/县
     */
    public void onSelected(ProvinceBean selectedProvince, CityBean selectedCity, DistrictBean selectedDistrict){

    }

    /**
     * 点击取消回调
     */
    public void onCancel() {

    }
}
