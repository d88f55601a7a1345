/*
 * Groups device details (maker, serial number, IMEI) with a DATA list to form one upload payload.
 */
package com.bralaren.pinanda.entity;

import java.util.ArrayList;
import java.util.List;

public class UpLoadScanData {
	private String PDA_FACTURER;
	private String PDA_SN;
	private String IMEI;
	
	public String getPDA_FACTURER() {
		return PDA_FACTURER;
	}
	public void setPDA_FACTURER(String pDA_FACTURER) {
		PDA_FACTURER = pDA_FACTURER;
	}
	public String getPDA_SN() {
		return PDA_SN;
	}
	public void setPDA_SN(String pDA_SN) {
		PDA_SN = pDA_SN;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public List getDATA() {
		return DATA;
	}
	public void setDATA(List dATA) {
		DATA = dATA;
	}
	/**
	 * Raw, package-private List that starts as an empty ArrayList; setDATA swaps in the caller's
	 * list, which may be null, and getDATA returns the live reference.
	 */
	List DATA=new ArrayList();
}
