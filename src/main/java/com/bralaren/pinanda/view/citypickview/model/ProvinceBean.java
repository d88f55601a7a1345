package com.bralaren.pinanda.view.citypickview.model;

import java.util.ArrayList;

/**
 * 省份/直辖市，含其下的城市
 */
public class ProvinceBean {

    private String id;
    private String name;
    private ArrayList<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
