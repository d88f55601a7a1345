/*
 * Declares three enum constants with no fields or behavior.
 */
package com.bralaren.pinanda.utils;


public enum SQLMethEnum {
	qryDATABASE_INTERFACE,
	saveTAB_TABLES,
	saveTAB_TABLESData;
	

}
