/*
 * Holds an employee code and name pair as two plain strings, both null until their setters are
 * called.
 */
package com.bralaren.pinanda.entity;

public class TransferEmployee {
 private String EMPLOYEE_CODE;
 private String EMPLOYEE_NAME;
public String getEMPLOYEE_CODE() {
	return EMPLOYEE_CODE;
}
public void setEMPLOYEE_CODE(String eMPLOYEE_CODE) {
	EMPLOYEE_CODE = eMPLOYEE_CODE;
}
public String getEMPLOYEE_NAME() {
	return EMPLOYEE_NAME;
}
public void setEMPLOYEE_NAME(String eMPLOYEE_NAME) {
	EMPLOYEE_NAME = eMPLOYEE_NAME;
}
 
}
