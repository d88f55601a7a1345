/*
 * Maps a row of tab_print_list_new, pairing a drawing map name with an int count under an
 * auto-increment key. It matches the tab_print_list entity field for field, is Serializable, and
 * offers no getter or setter for _id.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

@Table(name="tab_print_list_new")
public class PrintPreviewListEntity2 implements Serializable {
	/**
	 * Key flagged autoIncrement and left without accessors in this class.
	 */
	@Id(autoIncrement = true)
	private int _id;// 自增ID
	
	/**
	 * Defaults to an empty string rather than null.
	 */
	private String drawMapNamer="";
	private int    blockDarawingCount; //Draw表里模板的数目
	
	public String getDrawMapNamer() {
		return drawMapNamer;
	}
	public void setDrawMapNamer(String drawMapNamer) {
		this.drawMapNamer = drawMapNamer;
	}

	public int getBlockDarawingCount() {
		return blockDarawingCount;
	}
	public void setBlockDarawingCount(int blockDarawingCount) {
		this.blockDarawingCount = blockDarawingCount;
	}
	
	/**
	 * Shows only the map name and count.
	 */
	@Override
	public String toString() {
		return "PrintPreviewListEntity2{" +
				"drawMapNamer='" + drawMapNamer + '\'' +
				", blockDarawingCount=" + blockDarawingCount +
				'}';
	}
}
