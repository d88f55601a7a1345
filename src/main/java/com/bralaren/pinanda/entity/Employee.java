/*
 * An employee row with a generated _id. Code and name have getters, while ownerSite and
 * ownerSiteCode are stored columns with no accessors.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 员工（m8 员工下载，按 siteCode 请求，存表 employee）。
 */
@Table(name = "employee")
public class Employee {

    @Id(autoIncrement = true)
    private int _id;
    private String employeeCode;//员工编号
    private String employeeName;//员工姓名
    private String ownerSite;//所属网点
    private String ownerSiteCode;//所属网点编号

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }
}
