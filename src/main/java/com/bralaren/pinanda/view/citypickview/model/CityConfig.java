package com.bralaren.pinanda.view.citypickview.model;

/**
 * 城市选择器的配置：标题和默认选中的省、市、区
 */
public class CityConfig {

    private String title = "选择地区";
    private String defaultProvinceName;
    private String defaultCityName;
    private String defaultDistrict;

    private CityConfig(Builder builder) {
        if (builder.title != null) {
            this.title = builder.title;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public void setDefaultDistrict(String defaultDistrict) {
        this.defaultDistrict = defaultDistrict;
    }

    public static class Builder {
        private String title;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
