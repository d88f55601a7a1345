/*
 * Holds one row of tab_print_block_detail_new, with the same fields, defaults and accessors as the
 * block entity for tab_print_block_detail. Each row links a block name to a drawing map name and
 * records its position, size, line height, printer type, match name, scale, offset and weight.
 * Setters store values with no checks, so callers keep all range and null rules.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

@Table(name="tab_print_block_detail_new")
public class PrintBlockEntity2 {
	/**
	 * Not autoIncrement: the key comes from setID or the three-argument constructor and is 0 if
	 * neither sets it.
	 */
	@Id
	private int _id;        // ID
	
	/**
	 * Empty-string defaults keep both names non-null until a setter stores null.
	 */
	private String drawMapNamer="";
	private String printBlockName="";  // 打印块的名称 CN_YNQD
	
	private int  isDrawing=0;           //是否打印，默认0
	private int  curruntX;             // 当前x位置
	private int  curruntY;             // 当前y位置
	private int  blockHeight;          // 高度
	private int  blockWidth;           // 宽度
	private int  isFocous;             //是否加粗
	/**
	 * printLine defaults to 15; the other ints fall back to Java's 0.
	 */
	private int printLine =15;         //设置打印行高
	private int printerType;           // 打印机类型
	
	/**
	 * Package-private with no initial value, so it stays null until setPrintBlockNameMatch runs.
	 */
	String printBlockNameMatch;  //兼容打印模板，替换PrintBlockName
	
	 /**
	  * Scales default to 1.0 as boxed Double, so null can be stored and later unboxing of it
	  * throws NullPointerException.
	  */
	 Double scacleX = 1.0d;    //放缩设置
	 Double scacleY = 1.0d;
	 
	 /**
	  * Offsets and weight are primitive floats starting at 0.
	  */
	 float offestX=0;          //偏移量设置
	 float offestY=0;
	 
	 float matchWeight=0;//权值系数
	 
	 public PrintBlockEntity2() {

	 }
	 
	 /**
	  * Fills only the key and the two names; everything else keeps its field default.
	  */
	 public PrintBlockEntity2(int blockid,String dragMapName,String PrintBlock){
		 this._id = blockid;
		 this.drawMapNamer = dragMapName;
		 this.printBlockName = PrintBlock;
	 }
	 
	/**
	 * getID/setID read and write the _id field.
	 */
	public int getID() {
		return _id;
	}
	public void setID(int ID) {
		this._id = ID;
	}
	public String getDrawMapNamer() {
		return drawMapNamer;
	}
	public void setDrawMapNamer(String drawMapNamer) {
		this.drawMapNamer = drawMapNamer;
	}
	public String getPrintBlockName() {
		return printBlockName;
	}
	public void setPrintBlockName(String printBlockName) {
		this.printBlockName = printBlockName;
	}
	public int getIsDrawing() {
		return isDrawing;
	}
	public void setIsDrawing(int isDrawing) {
		this.isDrawing = isDrawing;
	}
	public int getCurruntX() {
		return curruntX;
	}
	public void setCurruntX(int curruntX) {
		this.curruntX = curruntX;
	}
	public int getCurruntY() {
		return curruntY;
	}
	public void setCurruntY(int curruntY) {
		this.curruntY = curruntY;
	}
	public int getBlockHeight() {
		return blockHeight;
	}
	public void setBlockHeight(int blockHeight) {
		this.blockHeight = blockHeight;
	}
	public int getBlockWidth() {
		return blockWidth;
	}
	public void setBlockWidth(int blockWidth) {
		this.blockWidth = blockWidth;
	}
	public int getIsFocous() {
		return isFocous;
	}
	public void setIsFocous(int isFocous) {
		this.isFocous = isFocous;
	}
	public int getPrintLine() {
		return printLine;
	}
	public void setPrintLine(int printLine) {
		this.printLine = printLine;
	}

	public Double getScacleX() {
		return scacleX;
	}

	public void setScacleX(Double scacleX) {
		this.scacleX = scacleX;
	}

	public Double getScacleY() {
		return scacleY;
	}

	public void setScacleY(Double scacleY) {
		this.scacleY = scacleY;
	}

	public float getOffestX() {
		return offestX;
	}

	public void setOffestX(float offestX) {
		this.offestX = offestX;
	}

	public float getOffestY() {
		return offestY;
	}

	public void setOffestY(float offestY) {
		this.offestY = offestY;
	}

	public int getPrinterType() {
		return printerType;
	}

	public void setPrinterType(int printerType) {
		this.printerType = printerType;
	}

	public String getPrintBlockNameMatch() {
		return printBlockNameMatch;
	}

	public void setPrintBlockNameMatch(String printBlockNameMatch) {
		this.printBlockNameMatch = printBlockNameMatch;
	}

	public float getMatchWeight() {
		return matchWeight;
	}

	public void setMatchWeight(float matchWeight) {
		this.matchWeight = matchWeight;
	}

	/**
	 * The output starts with "PrintBlockEntity2" and lists names, drawing flag, position, size,
	 * line height and printer type. It omits _id, isFocous, the match name, scales, offsets and
	 * weight.
	 */
	@Override
	public String toString() {
		return "PrintBlockEntity2{" +
				"drawMapNamer='" + drawMapNamer + '\'' +
				", printBlockName='" + printBlockName + '\'' +
				", isDrawing=" + isDrawing +
				", curruntX=" + curruntX +
				", curruntY=" + curruntY +
				", blockHeight=" + blockHeight +
				", blockWidth=" + blockWidth +
				", printLine=" + printLine +
				", printerType=" + printerType +
				'}';
	}
}
