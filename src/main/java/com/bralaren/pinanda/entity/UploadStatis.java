/*
 * Holds upload statistics for one operation: the label operaType, a numeric type, an uploadCount
 * and an upDoneCount. The counts and type start at 0, and toString prints all four fields.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;

public class UploadStatis implements Serializable {

	/**
	 * Constant 1 that Java serialization checks when reading an instance back.
	 */
	private static final long serialVersionUID = 1L;
	private String operaType;
	private int type;
	private int uploadCount;
	private int upDoneCount;
	public String getOperaType() {
		return operaType;
	}
	public void setOperaType(String operaType) {
		this.operaType = operaType;
	}
	public int getUploadCount() {
		return uploadCount;
	}
	public void setUploadCount(int uploadCount) {
		this.uploadCount = uploadCount;
	}
	public int getUpDoneCount() {
		return upDoneCount;
	}
	public void setUpDoneCount(int upDoneCount) {
		this.upDoneCount = upDoneCount;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "UploadStatis [operaType=" + operaType + ", type="+type+ ", uploadCount="
				+ uploadCount + ", upDoneCount=" + upDoneCount + "]";
	}
	 
	
}
