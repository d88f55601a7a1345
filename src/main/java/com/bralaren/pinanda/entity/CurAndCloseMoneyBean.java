/*
 * Holds one stock-and-close-money record as a mutable bean, where every field is private and
 * reached only through a getter and setter pair that stores or returns the value with no check or
 * conversion. String fields start as the empty string, int flags and counts start at 0, and
 * RESULTS starts at 0.0, so a new object returns no null from these getters until a caller passes
 * null in. The two totals CUR_MONEY and CLOSE_MONEY are primitive doubles that start at 0.0 and
 * are set on their own.
 */
package com.bralaren.pinanda.entity;

/**
 * 库存和关单
 * 
 */
public class CurAndCloseMoneyBean {
	// 是否延时退货 "Y"表示延时 "N"表示当日当地退货 默认N
	private String ISSCANSEND = "";
	// 站点代码 如025(默认站点--必填)
	private String DISPATCH_SITE_CODE = "";
	// 所属代码(网点代码-- 必填)
	private String SEND_SITE_CODE = "";
	// 站点名称(默认站点--必填)
	private String DISPATCH_SITE = "";
	// 所属名称(派件网点--必填)
	private String SEND_SITE = "";
	// 退货标志 0-不是退货件 1-今日退货 2-已出错(默认为0)[必填项]
	private int BL_RETURN = 0;
	// 网点代码--默认同SEND_SITE_CODE[必填]
	private String DISPATCH_UNDERLING_SITE_CODE = "";
	// 是否在韵达公司范围内代收货款 0：否 1：是(默认为0)[必填项]
	private int BL_YUNDA = 0;
	// 扫描日期--入库时间(默认系统时间)[必填项]
	private String SCAN_SEND_DATE = "";
	// 分类类别/ 货品名称(默认A-网点自揽收)[必填项]
	private String CLASS_TYPE = "";
	// 实际件数 (默认为0)[必填项]
	private int SCAN_PIECE = 0;
	// 应扫件数(默认为0)[必填项]
	private int PIECE_NUMBER = 0;
	// 实际代收货款(默认0)[必填项]:为库存金额
	private Double RESULTS = 0.00;
	// 面单号(运单号【订户运单号】)[必填项]
	private String BILL_CODE = "";
	// 收件地址(必填)
	private String DESTINATION = "";
	// 车辆调度码(必填)
	private String TRUCK_MANAGE_CODE = "";
	// 车牌号(可随便填)
	private String CAR_NUMBER = "";
	// 司机名字(可随便填)
	private String DRIVER_NAME = "";
	// 司机电话(可随便填)
	private String DRIVER_PHONE = "";
	// 修改时间(更新时请传空字符串)
	private String MODIFY_DATE = "";

	/**
	 * Starts as the empty string rather than null, like the other string fields here, and the
	 * setter stores whatever it is given, null included.
	 */
	private String REGISTER_SITE_CODE = "";
	/**
	 * A primitive double, so it can never be null and reads 0.0 until setCUR_MONEY runs, unlike
	 * RESULTS, which is a boxed Double.
	 */
	private double CUR_MONEY;
	/**
	 * Also reads 0.0 until set, and nothing in this class derives it from CUR_MONEY or RESULTS.
	 */
	private double CLOSE_MONEY;

	
	public String getREGISTER_SITE_CODE() {
		return REGISTER_SITE_CODE;
	}

	/**
	 * Setters in this class copy the argument in without trimming or validation, so the
	 * required-field notes on the fields are up to the caller to meet.
	 */
	public void setREGISTER_SITE_CODE(String rEGISTER_SITE_CODE) {
		REGISTER_SITE_CODE = rEGISTER_SITE_CODE;
	}

	public String getMODIFY_DATE() {
		return MODIFY_DATE;
	}

	public void setMODIFY_DATE(String mODIFY_DATE) {
		MODIFY_DATE = mODIFY_DATE;
	}

	public String getTRUCK_MANAGE_CODE() {
		return TRUCK_MANAGE_CODE;
	}

	public void setTRUCK_MANAGE_CODE(String tRUCK_MANAGE_CODE) {
		TRUCK_MANAGE_CODE = tRUCK_MANAGE_CODE;
	}

	public String getCAR_NUMBER() {
		return CAR_NUMBER;
	}

	public void setCAR_NUMBER(String cAR_NUMBER) {
		CAR_NUMBER = cAR_NUMBER;
	}

	public String getDRIVER_NAME() {
		return DRIVER_NAME;
	}

	public void setDRIVER_NAME(String dRIVER_NAME) {
		DRIVER_NAME = dRIVER_NAME;
	}

	public String getDRIVER_PHONE() {
		return DRIVER_PHONE;
	}

	public void setDRIVER_PHONE(String dRIVER_PHONE) {
		DRIVER_PHONE = dRIVER_PHONE;
	}

	public String getDESTINATION() {
		return DESTINATION;
	}

	public void setDESTINATION(String dESTINATION) {
		DESTINATION = dESTINATION;
	}

	public String getBILL_CODE() {
		return BILL_CODE;
	}

	public void setBILL_CODE(String bILL_CODE) {
		BILL_CODE = bILL_CODE;
	}

	public int getPIECE_NUMBER() {
		return PIECE_NUMBER;
	}

	public void setPIECE_NUMBER(int pIECE_NUMBER) {
		PIECE_NUMBER = pIECE_NUMBER;
	}

	public String getSCAN_SEND_DATE() {
		return SCAN_SEND_DATE;
	}

	public void setSCAN_SEND_DATE(String sCAN_SEND_DATE) {
		SCAN_SEND_DATE = sCAN_SEND_DATE;
	}

	public String getCLASS_TYPE() {
		return CLASS_TYPE;
	}

	public void setCLASS_TYPE(String cLASS_TYPE) {
		CLASS_TYPE = cLASS_TYPE;
	}

	public int getSCAN_PIECE() {
		return SCAN_PIECE;
	}

	public void setSCAN_PIECE(int sCAN_PIECE) {
		SCAN_PIECE = sCAN_PIECE;
	}

	/**
	 * Returns the boxed Double, which starts at 0.0. If setRESULTS was given null, a caller that
	 * unboxes the result into a double gets a NullPointerException.
	 */
	public Double getRESULTS() {
		return RESULTS;
	}

	public void setRESULTS(Double rESULTS) {
		RESULTS = rESULTS;
	}

	public int getBL_YUNDA() {
		return BL_YUNDA;
	}

	public void setBL_YUNDA(int bL_YUNDA) {
		BL_YUNDA = bL_YUNDA;
	}

	public String getDISPATCH_UNDERLING_SITE_CODE() {
		return DISPATCH_UNDERLING_SITE_CODE;
	}

	public void setDISPATCH_UNDERLING_SITE_CODE(String dISPATCH_UNDERLING_SITE_CODE) {
		DISPATCH_UNDERLING_SITE_CODE = dISPATCH_UNDERLING_SITE_CODE;
	}

	public String getDISPATCH_SITE() {
		return DISPATCH_SITE;
	}

	public void setDISPATCH_SITE(String dISPATCH_SITE) {
		DISPATCH_SITE = dISPATCH_SITE;
	}

	public String getSEND_SITE() {
		return SEND_SITE;
	}

	public void setSEND_SITE(String sEND_SITE) {
		SEND_SITE = sEND_SITE;
	}

	public String getDISPATCH_SITE_CODE() {
		return DISPATCH_SITE_CODE;
	}

	public void setDISPATCH_SITE_CODE(String dISPATCH_SITE_CODE) {
		DISPATCH_SITE_CODE = dISPATCH_SITE_CODE;
	}

	public String getSEND_SITE_CODE() {
		return SEND_SITE_CODE;
	}

	public void setSEND_SITE_CODE(String sEND_SITE_CODE) {
		SEND_SITE_CODE = sEND_SITE_CODE;
	}

	public int getBL_RETURN() {
		return BL_RETURN;
	}

	public void setBL_RETURN(int bL_RETURN) {
		BL_RETURN = bL_RETURN;
	}

	public double getCUR_MONEY() {
		return CUR_MONEY;
	}

	/**
	 * The this. prefix is needed because the parameter has the same name as the field. A bare
	 * CUR_MONEY = CUR_MONEY would assign the parameter to itself and leave the field unchanged.
	 */
	public void setCUR_MONEY(double CUR_MONEY) {
		this.CUR_MONEY = CUR_MONEY;
	}

	public double getCLOSE_MONEY() {
		return CLOSE_MONEY;
	}

	/**
	 * Same shadowing as in setCUR_MONEY: this. makes the assignment reach the field.
	 */
	public void setCLOSE_MONEY(double CLOSE_MONEY) {
		this.CLOSE_MONEY = CLOSE_MONEY;
	}

	public String getISSCANSEND() {
		return ISSCANSEND;
	}

	/**
	 * The field starts as the empty string, not as either flag value named in its comment, so a
	 * value must be set explicitly. The setter does not check what it is given.
	 */
	public void setISSCANSEND(String ISSCANSEND) {
		this.ISSCANSEND = ISSCANSEND;
	}

}
