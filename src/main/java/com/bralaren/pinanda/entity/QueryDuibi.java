/*
 * Pairs two int counts from a comparison query in public fields. The only constructor takes both
 * counts, and toString prints them.
 */
package com.bralaren.pinanda.entity;

public class QueryDuibi {
	/**	
	 * 要披露的已经到站未签收数据
	 */
	public int zCount;
	
	/**
	 *要披露的未到站数据
	 */
	public int wCount;

	public int getzCount() {
		return zCount;
	}

	public void setzCount(int zCount) {
		this.zCount = zCount;
	}

	public int getwCount() {
		return wCount;
	}

	public void setwCount(int wCount) {
		this.wCount = wCount;
	}

	/**
	 * @param zCount 已经到站数据
	 * @param wCount 未到站数据
	 */
	public QueryDuibi(int zCount, int wCount) {
		super();
		this.zCount = zCount;
		this.wCount = wCount;
	}

	@Override
	public String toString() {
		return "QueryDuibi [zCount=" + zCount + ", wCount=" + wCount + "]";
	}
	
	
}
