/*
 * Describes one block of a print template: the template and printer type it belongs to, its
 * margins, and how the text, barcode, QR code or image in it is drawn. It is a plain bean tagged
 * @Table name tab_print_block_detail_child, with _id as the autoIncrement @Id. Many fields only
 * apply to some block types, as their comments say. Nothing here checks that values fit the listed
 * codes.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

/**
 * 打印模板 实体子类
 */
@Table(name = "tab_print_block_detail_child")
public class PrintBlockChildEntity {
    /**
     * 不能省略
     */
    @Id(autoIncrement = true)
    private int _id;
    /**
     * Applies when textPrintType is 3 (image); it holds 0 until set.
     */
    private int imageID;//打印的图片ID
    /**
     * 对应DrawMapModel  中的 childName 字段，也对应父表的 "模板名称"值
     */
    private String drawMapNamer = "";

    /**
     * 当前模板类别名称，比如 "打印：标准大模板ABC的 背面" or "所属 sheetName(打印名称)" 值
     */
    private String printBlockName = "";
    /**
     * 打印机的类型  ，1 - 斑马打印 ， 2 - 科诚条码打印机 3 - 普华
     */
    private int printerType;
    /**
     * All four margins are plain ints with no unit or range check, and each starts at 0.
     */
    private int marginLeft;
    private int marginRight;

    private int marginTop;
    private int marginButtom;
    private int textSize; // 仅适用于文字，字体 和 一维码，二维码中的文字
    /**
     * Holds a single code rather than combinable flags, so a block can be bold (1), a leading 1D
     * code (2) or a trailing QR code (3), but not more than one; the default 0 matches none of
     * them.
     */
    private int other;//数值1：加粗（仅适用于文字，字体 ，一维码），数值2: 前结一维码（仅适用于一维码），数值 3：后接 二维码 （仅适用于二维码）
    /**
     * 仅在printType ：为文字 ，字体时有用
     * 当前打印块类型 0 - 文字, 1 - 一维条形码(前为条形码，后接文字) 2 - 二维条形码(前为条形码，后接文字) 3 - 图片，4 - 字体
     */
    private int textPrintType;

    /**
     * 仅在printType ：为文字 ，字体时有用
     * 对齐方式 0- 默认，1- 左对齐 2 - 右对齐 3 - 居中
     */
    private int align;
    /**
     * 仅在printType ：为一维码时有用
     * 高度pix
     */
    private int barHeight;
    /**
     * 仅在printType ：为一维码时有用
     * 宽度 1,2
     */
    private int barWidth;
    /**
     * 仅在printType ：为二维码时有用
     * 默认大小，在4 ～6 之间，大的太慢
     */
    private int qrCodeSize;
    /**
     * Named getID and setID but backed by _id, the autoIncrement key; a new object returns 0.
     */
    public int getID() {
        return _id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public int getTextPrintType() {
        return textPrintType;
    }

    public void setTextPrintType(int textPrintType) {
        this.textPrintType = textPrintType;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public int getQrCodeSize() {
        return qrCodeSize;
    }

    public void setQrCodeSize(int qrCodeSize) {
        this.qrCodeSize = qrCodeSize;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getPrintBlockName() {
        return printBlockName;
    }

    public void setPrintBlockName(String printBlockName) {
        this.printBlockName = printBlockName;
    }

    public int getPrinterType() {
        return printerType;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public String getDrawMapNamer() {
        return drawMapNamer;
    }

    public void setDrawMapNamer(String drawMapNamer) {
        this.drawMapNamer = drawMapNamer;
    }


    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginButtom() {
        return marginButtom;
    }

    public void setMarginButtom(int marginButtom) {
        this.marginButtom = marginButtom;
    }

    /**
     * Prints every field except marginRight and marginButtom.
     */
    @Override
    public String toString() {
        return "PrintBlockChildEntity{" +
                "ID=" + _id +
                ", drawMapNamer='" + drawMapNamer + '\'' +
                ", printBlockName='" + printBlockName + '\'' +
                ", printerType=" + printerType +
                ", marginLeft=" + marginLeft +
                ", marginTop=" + marginTop +
                ", textSize=" + textSize +
                ", other=" + other +
                ", textPrintType=" + textPrintType +
                ", align=" + align +
                ", barHeight=" + barHeight +
                ", barWidth=" + barWidth +
                ", qrCodeSize=" + qrCodeSize +
                ", imageID=" + imageID +
                '}';
    }
}
