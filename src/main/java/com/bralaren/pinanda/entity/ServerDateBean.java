package com.bralaren.pinanda.entity;

/**
 * Holds the date as a raw String with no parsing or format check; V_DATE is null until set.
 */
public class ServerDateBean {
    private String V_DATE;

    /**
     * 获取时间
     *
     * @return V_DATE 生成时间
     */
    public String getV_DATE() {
        return V_DATE;
    }

    /**
     * 设置时间
     *
     * @param V_DATE
     */
    public void setV_DATE(String V_DATE) {
        this.V_DATE = V_DATE;
    }
}
