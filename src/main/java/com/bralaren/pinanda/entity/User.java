/*
 * Holds one user's profile: site, employee, department, server date, site and employee types,
 * allowed operations, vehicle type and superior finance centre, plus a guid. The class is marked
 * with the project's @Table and @Id annotations, with _id auto-incrementing. Apart from empBlOpen,
 * which starts at 1, every field starts as null or 0 until set.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

@Table(name = "user")
public class User {
	/**
	 * _id is a primitive int flagged auto-increment, so it reads 0 until a key is assigned.
	 */
	@Id(autoIncrement = true)
	private int _id;
	private String guid;//唯一标识
    private String siteCode;// 所在网点code
    private String siteName;//网点名字 s
    /**
     * Nothing in this class builds account; setAccount stores whatever value it is given.
     */
    private String account;//拼接得到
    private String empCode;//员工code s
    private String empName;//员工名字
    private String barPassword;//员工密码
    private String deptName;//部分
    private String systemDate;//服务器系统时间 down
    private String siteType;//网点类型 s
    private String employeeType;//员工类型 down
    private String operationFunction;//使用的业务（中转，派件，揽件，代收货款） down
    private String userFun;
	private String vehicleType;
	/**
	 * The setter stores the value as given; nothing here derives it from superiorFinanceCenter.
	 */
	private String superiorFinanceCenterCode;//store下级的site角色 按该字段判断仓库名称
    private String superiorFinanceCenter;
    /**
     * Starts at 1, not the int default 0, so a fresh User reads 1 until setEmpBlOpen is called.
     */
    private int empBlOpen =1;

	public int getEmpBlOpen() {
		return empBlOpen;
	}

	public void setEmpBlOpen(int empBlOpen) {
		this.empBlOpen = empBlOpen;
	}

	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getSiteCode() {
		return siteCode;
	}
	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getEmpCode() {
		return empCode;
	}
	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}
	public String getEmpName() {
		return empName;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public String getBarPassword() {
		return barPassword;
	}
	public void setBarPassword(String barPassword) {
		this.barPassword = barPassword;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getSiteType() {
		return siteType;
	}
	public void setSiteType(String siteType) {
		this.siteType = siteType;
	}
	public String getSystemDate() {
		return systemDate;
	}
	public void setSystemDate(String systemDate) {
		this.systemDate = systemDate;
	}
	public String getEmployeeType() {
		return employeeType;
	}
	public void setEmployeeType(String employeeType) {
		this.employeeType = employeeType;
	}
	public String getOperationFunction() {
		return operationFunction;
	}
	public void setOperationFunction(String operationFunction) {
		this.operationFunction = operationFunction;
	}
	public String getUserFun() {
		return userFun;
	}
	public void setUserFun(String userFun) {
		this.userFun = userFun;
	}
	
	public String getSuperiorFinanceCenter() {
		return superiorFinanceCenter;
	}
	
	public void setSuperiorFinanceCenter(String superiorFinanceCenter) {
		this.superiorFinanceCenter = superiorFinanceCenter;
	}
	
	/**
	 * Omits account, vehicleType, superiorFinanceCenterCode and empBlOpen; every other field
	 * appears, including barPassword.
	 */
	@Override
	public String toString() {
		return "User [_id=" + _id + ", siteName=" + siteName + ", empCode=" + empCode + ", empName=" + empName
				+ ", barPassword=" + barPassword + ", deptName=" + deptName + ", systemDate=" + systemDate
				+ ", siteType=" + siteType + ", employeeType=" + employeeType + ", operationFunction="
				+ operationFunction + ", siteCode=" + siteCode + ", userFun=" + userFun + ", superiorFinanceCenter="
				+ superiorFinanceCenter + ", guid=" + guid + "]";
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSuperiorFinanceCenterCode() {
		return superiorFinanceCenterCode;
	}

	public void setSuperiorFinanceCenterCode(String superiorFinanceCenterCode) {
		this.superiorFinanceCenterCode = superiorFinanceCenterCode;
	}

}
