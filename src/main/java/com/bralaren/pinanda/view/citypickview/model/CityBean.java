package com.bralaren.pinanda.view.citypickview.model;

import java.util.ArrayList;

/**
 * 城市，含其下的区/县
 */
public class CityBean {

    private String id;
    private String name;
    private ArrayList<DistrictBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
