/*
 * Holds one waybill record as a flat set of private fields, each reached through its own public
 * getter and setter, and implements Serializable so a whole record can travel through Java object
 * serialization. Every accessor reads or writes exactly one field, so no call order is required,
 * and no method checks, trims or converts a value beyond primitive widening. Some fields start
 * with non-null defaults such as empty strings, "0" or a piece count of 1, while the rest start at
 * Java's defaults of null, 0, 0.0 or false. Four double fields have paired int and double setters
 * that store into the same field.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;

/**
 * Default serialization writes every non-transient field, including the boolean selection flag,
 * and needs every field type to be serializable, which holds because all are String or primitives.
 * The class declares no serialVersionUID, so the JVM computes one from the class shape; adding,
 * removing or retyping a member changes it, and a stream written under the earlier shape then
 * fails to read back with InvalidClassException.
 */
public class BillBean implements Serializable {

    /**
     * Reads CITY, which is declared at the very end of the class; a method body may use a field
     * declared later, and CITY's initializer runs during construction, so this returns "" on a
     * fresh object rather than null.
     */
    public String getCITY() {
        return CITY;
    }

    /**
     * Replaces the value as given with no trimming or check; passing null makes later getCITY
     * calls return null instead of the "" default.
     */
    public void setCITY(String CITY) {
        this.CITY = CITY;
    }
    /**
     * Starts as "" instead of null so a new record can be compared or appended to without a null
     * check; DISP_CENTER on the next line follows the same rule, and setting either does not touch
     * the other.
     */
    private String REC_CENTER = "";// 收货的中转中心
    private String DISP_CENTER = "";// 发货的中转中心

    /**
     * The only count that starts above zero: a new record counts as one piece, while GOODS_COUNT
     * starts at 0. The setter overwrites it without a check, so 0 or a negative number is stored
     * as given.
     */
    private int PIECE_NUMBER = 1;
    /**
     * Left null until set, like most String fields here without an initializer; string
     * concatenation on a fresh bean therefore yields the text "null" for these fields but "" for
     * the initialized ones.
     */
    private String BILL_CODE;
    private String TRANSFER_CODE;// 业务编码
    private String ORDER_BILL_CODE;// 自己产生的单号
    private String SEND_DATE;// 收货日期
    /**
     * Four separate weight figures (this, FEE_WEIGHT, VOLUME_WEIGHT and SETTLEMENT_WEIGHT) sit
     * side by side; no method derives one from another, so changing the bill weight leaves the
     * other three as they were.
     */
    private double BILL_WEIGHT;// 记录总重量
    private double FEE_WEIGHT;// 资费重量
    private double VOLUME_WEIGHT;// 体积重量
    /**
     * The explicit 0 equals the Java default of 0.0 for a double field, so a new object would read
     * the same without the initializer.
     */
    private double SETTLEMENT_WEIGHT = 0;// 结算重量
    private String SEND_SITE;// 业务上显示的揽货网点 名字
    private String SEND_SITE_CODE;
    private String REGISTER_SITE;// 记录SITE_NAME
    private String REGISTER_SITE_CODE;// 记录揽货员的SITE_CODE
    private String DESTINATION;// 业务上显示的目的地
    private String DESTINATION_CODE;// 记录目的地中心
    private String DISPATCH_SITE;
    private String DISPATCH_SITE_CODE;
    private String DISPATCH_UNDERLING_SITE;
    private String DISPATCH_UNDERLING_SITE_CODE;
    private String FEE_DESTINATION;
    private String FEE_DESTINATION_CODE;
    private String REGISTER_DATE;
    private String REGISTER_MAN;// 录入人
    private String REGISTER_MAN_CODE;// 录入人cdoe
    private String SEND_FINANCE_CENTER;// 寄件人所在的结算中心名称
    private String SEND_FINANCE_CENTER_CODE;// 寄件人所在的结算中心编码
    private String DISPATCH_FINANCE_CENTER;// 收件人所在的结算中心名称
    private String DISPATCH_FINANCE_CENTER_CODE;// 收件人所在的结算中心编码
    private String SEND_OWNER_POVINCE;// 寄件人的大区公司名称
    private String DISP_OWNER_POVINCE;// 收货人归属的大区公司名称
    /**
     * The money fields are binary doubles, so sums may not land on exact cents: 0.1 + 0.2 yields
     * 0.30000000000000004, which matters whenever these values are added and then compared for
     * equality.
     */
    private double FREIGHT;// 运费
    private double TOPAYMENT;// 到付款
    private double GOODS_PAYMENT;// 代收货款
    private String GOODS_STATE;
    private String CURRENCY;
    private String PAYMENT_TYPE;
    private String PAYMENT_SIDE;

    private String TAKE_PIECE_EMPLOYEE;
    private String TAKE_PIECE_EMPLOYEE_CODE;
    private String SEND_OWNER_RANGE;// 寄件人归属区县
    private String SEND_OWNER_RANGE_CODE;
    private String DISPATCH_MAN;
    private String DISPATCH_MAN_CODE;
    private String DISP_OWNER_RANGE;// 收件人归属区县
    private String DISP_OWNER_RANGE_CODE;
    private String GOODS_NAME;
    private String GOODS_TYPE;
    /**
     * VOLUME is a double, while the per-side dimensions GOODS_LONG, GOODS_WIDTH and GOODS_HIGH
     * near the end are Strings; nothing in the class computes one from the others.
     */
    private double VOLUME;
    /**
     * Two setters write this field, one taking int and one taking double; both store into this
     * double, so the getter returns 3.0 after either setREAL_VALUE(3) or setREAL_VALUE(3.0).
     */
    private double REAL_VALUE;
    /**
     * Starts at 0, unlike PIECE_NUMBER, and no method links the two counts.
     */
    private int GOODS_COUNT;
    private String PACK_TYPE;
    private String SOON_PIECE_TYPE;
    private String DISPATCH_MODE;
    private String CLASS_TYPE;
    private String CLASS_NAME;
    private String CUSTOMER_CODE;
    private String CUSTOMER_NAME;
    private String MARKET_MAN;
    private String MARKET_MAN_CODE;
    private String BANK;
    private String BANK_ADDRESS;
    private String ACCOUNT;
    private String HOLDER;
    private String ID_CODE;
    private String SEND_MAN;
    private String SEND_MAN_COMPANY;
    private String SEND_MAN_PHONE;
    private String SEND_MAN_ADDRESS;
    private String SEND_PROVINCE;
    private String SEND_CITY;
    private String SEND_COUNTY;
    /**
     * This and the other int flags with a BL_ prefix start at 0 and accept any int through their
     * setters; the class assigns no meaning to any value and rejects none.
     */
    private int BL_MESSAGE;
    private String ACCEPT_MAN;
    private String ACCEPT_MAN_COMPANY;
    private String ACCEPT_MAN_PHONE;
    private String ACCEPT_MAN_ADDRESS;
    private String ACCEPT_PROVINCE;
    private String ACCEPT_CITY;
    private String ACCEPT_COUNTY;
    private int BL_ACCEPT_MESSAGE;
    private int BL_SIGNS_MARKING;
    private String SIGN_MAN;
    private String SIGN_MAN_CODE;
    private String SIGN_SITE;
    private String SIGN_SITE_CODE;
    private String SIGN_DATE;
    private String DISPATCH_DATE;
    /**
     * The audit flag and the CENTER_AUDIT_MAN, CENTER_AUDIT_MAN_CODE and CENTER_AUDIT_DATE fields
     * below are set independently, so raising the flag does not fill in who audited or when, and
     * clearing it leaves those fields in place.
     */
    private int BL_CENTER_AUDIT;// 专递 加入审核标记
    private String CENTER_AUDIT_MAN;
    private String CENTER_AUDIT_MAN_CODE;
    private String CENTER_AUDIT_DATE;
    /**
     * The same independence holds between this flag and the SITE_AUDIT_MAN, SITE_AUDIT_MAN_CODE
     * and SITE_AUDIT_DATE fields that follow.
     */
    private int BL_SITE_AUDITOR;// 专递 加入审核标记
    private String SITE_AUDIT_MAN;
    private String SITE_AUDIT_MAN_CODE;
    private String SITE_AUDIT_DATE;// 中转审核日期
    private int BL_INDENTURE;// 加入合同户代码
    /**
     * R_BILLCODE and REMARK start as "" so a fresh record reports empty text instead of null; a
     * setter call with null undoes that.
     */
    private String R_BILLCODE = "";
    private String REMARK = "";
    private int BL_QUESTION_ID;// 是否问题件
    private String PROBLEM_CAUSE;// 问题件原因
    /**
     * The int type admits values beyond the two the note lists, so setBL_GOODS_KIND(5) stores 5
     * unchanged.
     */
    private int BL_GOODS_KIND;// 免验视货件标志0：正常件，1：免验视件
    private int BL_RETURN;// 是否为返单
    private int BL_TRANSFER;// 是否为转单
    private String INVOICE_NUMBER;
    /**
     * Any int is stored for the valuables flag as well, so 3 or -1 pass through without complaint.
     */
    private int BL_VALUABLES;// 贵重物品标记 0：非 1：文件 2：贵重
    private int BL_SPECIAL;// 特殊标记
    private int BL_TAOBAO;// 是否特快专递 0:是 1否
    private int BL_CALC;// 成本核算标记
    /**
     * INSURANCE and INSURANCE_FEE are two separate doubles that share one description in the
     * getter notes; neither setter copies into the other.
     */
    private double INSURANCE;
    private double INSURANCE_FEE;
    /**
     * PACK_FEE, RETURNBILL_FEE and GUEST_FREIGHT are ints while FREIGHT is a double, so a
     * fractional amount must be narrowed by the caller: casting 2.5 to int gives 2.
     */
    private int PACK_FEE;// 包装费
    private int RETURNBILL_FEE;// 返单费
    private int GUEST_FREIGHT;// 转寄件费用(我司)
    private String BILL_CODE_SUB;
    private String BILL_CODE_SUB1;

    private int BL_INSERT_SUBBILL;// 是否可以插单
    private int BL_INSURE;// 是否保险标识
    private String INSURE_CURRENCY;// 保险货物币种
    /**
     * INSURE_MONEY is an int while INSURANCE and INSURANCE_FEE are doubles; the class keeps them
     * apart and does no conversion between them.
     */
    private int INSURE_MONEY;// 保险金额
    private String INSURE_REMARK;
    /**
     * The stored value is not checked against the three states the note names; with the int
     * default of 0, a new record reads as state 0 until a setter runs.
     */
    private int BL_INSURESTATUS;// 保险状态(0为非保价件,1为保价且未投保,2为保价且已投保)
    private String INSURE_SITE;
    private String INSURE_SITE_CODE;
    private String INSURE_DATE;
    private String CUSTOMS_MAN;
    private String COMMODITY_CODE;
    private String INSURANCE_MAN;
    private String INSURANCE_MAN_CODE;
    private String INSURANCE_SITE;
    private String INSURANCE_SITE_CODE;
    private String INSURANCE_DATE;
    private String BILL_PIC_SEND_RMK;
    private String BILL_PIC_DISPATCH_RMK;
    private String WEIGHT_INFO;
    private String MODIFIER;// 修改人
    private String MODIFIER_CODE;// 修改人编码
    private String MODIFY_DATE;// 修改时间
    private String MODIFY_SITE;// 修改网点名称
    private String MODIFY_SITE_CODE;// 修改网点编码
    private String INSERT_DATE;
    private String DATA_FROM;// 数据来源::手机客户端或TMSB/S

    private String SEND_ACCOUNT_CODE;// 网点网点编码
    private String DISP_ACCOUNT_CODE;// 快递员编码
    /**
     * Print counters start at 0 and print dates at null; a count and its date are changed by
     * separate calls, so one can change without the other.
     */
    private int PRINT_MAIN_NUM;
    private int PRINT_SUB_NUM;
    private String PRINT_MAIN_DATE;
    private String PRINT_SUB_DATE;
    private int BL_SCAN;
    /**
     * TRANSFER_FEE and DISPATCH_FEE each have an int setter and a double setter; Java picks the
     * int one for int, short, byte or char arguments and the double one for long, float or double
     * arguments, and every int widens to double exactly.
     */
    private double TRANSFER_FEE;
    private double DISPATCH_FEE;
    private String VEHICLE_TYPE;// 配送车辆类型
    /**
     * Unlike the other fees, OTHER_FEE is a String, so arithmetic on it needs a parse first, and
     * Double.parseDouble throws on an empty string or null.
     */
    private String OTHER_FEE;

    public String getOTHER_FEE() {
        return OTHER_FEE;
    }

    public void setOTHER_FEE(String oTHER_FEE) {
        this.OTHER_FEE = oTHER_FEE;
    }

    /**
     * Returns CUSTOMER_WEIGHT, which is declared just below its accessors; field order has no
     * effect on how the accessors behave.
     */
    public double getCUSTOMER_WEIGHT() {
        return CUSTOMER_WEIGHT;
    }

    public void setCUSTOMER_WEIGHT(double cUSTOMER_WEIGHT) {
        this.CUSTOMER_WEIGHT = cUSTOMER_WEIGHT;
    }

    /**
     * Another weight figure kept apart from the four near the top of the class; nothing copies
     * between them.
     */
    private double CUSTOMER_WEIGHT;// 客户重量

    public String getVEHICLE_TYPE() {
        return VEHICLE_TYPE;
    }

    public void setVEHICLE_TYPE(String vEHICLE_TYPE) {
        this.VEHICLE_TYPE = vEHICLE_TYPE;
    }

    /**
     * Overload for int input: setTRANSFER_FEE(12) lands here and stores 12.0, while
     * setTRANSFER_FEE(12.5) goes to the double overload further down. Either way getTRANSFER_FEE
     * returns the stored double.
     */
    public void setTRANSFER_FEE(int tRANSFER_FEE) {
        this.TRANSFER_FEE = tRANSFER_FEE;
    }

    /**
     * Returns whichever of the two DISPATCH_FEE setters ran last, since both write the same field.
     */
    public double getDISPATCH_FEE() {
        return DISPATCH_FEE;
    }

    /**
     * Chosen for int arguments: setDISPATCH_FEE(7) stores 7.0, while setDISPATCH_FEE(7.25)
     * resolves to the double overload further down.
     */
    public void setDISPATCH_FEE(int dISPATCH_FEE) {
        this.DISPATCH_FEE = dISPATCH_FEE;
    }

    /**
     * Holds a selected state kept alongside the record data; being non-transient it is written and
     * restored by serialization, so a deserialized copy keeps the selection it had.
     */
    private boolean isSelect;// 是否已被选中

    /**
     * The boolean getter uses the is prefix, so the field and the method share the name isSelect;
     * Java keeps field and method names in separate namespaces, so the two do not clash.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter shadows the field of the same name, which is why this. is needed; without it
     * the assignment would write the parameter to itself and the field would stay false.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getDISP_ACCOUNT_CODE() {
        return DISP_ACCOUNT_CODE;
    }

    public void setDISP_ACCOUNT_CODE(String dISP_ACCOUNT_CODE) {
        this.DISP_ACCOUNT_CODE = dISP_ACCOUNT_CODE;
    }

    public String getSEND_ACCOUNT_CODE() {
        return SEND_ACCOUNT_CODE;
    }

    public void setSEND_ACCOUNT_CODE(String sEND_ACCOUNT_CODE) {
        this.SEND_ACCOUNT_CODE = sEND_ACCOUNT_CODE;
    }

    /**
     * 运单号(主)
     */

    public String getBILL_CODE() {
        return BILL_CODE;
    }

    /**
     * Stores the main bill number as given with no format check; BILL_CODE_SUB and BILL_CODE_SUB1
     * are not derived from it.
     */
    public void setBILL_CODE(String bILL_CODE) {
        this.BILL_CODE = bILL_CODE;
    }

    /**
     * 运单号
     */

    public String getTRANSFER_CODE() {
        return TRANSFER_CODE;
    }

    public void setTRANSFER_CODE(String tRANSFER_CODE) {
        this.TRANSFER_CODE = tRANSFER_CODE;
    }

    /**
     * ORDER_BILL_CODE is separate from BILL_CODE and TRANSFER_CODE; setting one leaves the others
     * as they were.
     */
    public String getORDER_BILL_CODE() {
        return ORDER_BILL_CODE;
    }

    public void setORDER_BILL_CODE(String oRDER_BILL_CODE) {
        this.ORDER_BILL_CODE = oRDER_BILL_CODE;
    }

    /**
     * 收货日期
     */

    public String getSEND_DATE() {
        return SEND_DATE;
    }

    public void setSEND_DATE(String sEND_DATE) {
        this.SEND_DATE = sEND_DATE;
    }

    /**
     * 件数
     */

    public int getPIECE_NUMBER() {
        return PIECE_NUMBER;
    }

    /**
     * Overwrites the default of 1; setPIECE_NUMBER(0) makes the record report zero pieces.
     */
    public void setPIECE_NUMBER(int pIECE_NUMBER) {
        this.PIECE_NUMBER = pIECE_NUMBER;
    }

    /**
     * 重量
     */

    public double getBILL_WEIGHT() {
        return BILL_WEIGHT;
    }

    /**
     * Stores the weight as given; SETTLEMENT_WEIGHT, FEE_WEIGHT and VOLUME_WEIGHT are not
     * recomputed.
     */
    public void setBILL_WEIGHT(double bILL_WEIGHT) {
        this.BILL_WEIGHT = bILL_WEIGHT;
    }

    public double getFEE_WEIGHT() {
        return FEE_WEIGHT;
    }

    public void setFEE_WEIGHT(double fEE_WEIGHT) {
        this.FEE_WEIGHT = fEE_WEIGHT;
    }

    /**
     * Returns the double field even when it was last set through the int overload, so
     * setVOLUME_WEIGHT(4) reads back as 4.0.
     */
    public double getVOLUME_WEIGHT() {
        return VOLUME_WEIGHT;
    }

    /**
     * int overload; its twin taking double appears further down, and an argument such as 4.6 goes
     * there and keeps its fraction, while 4 comes here.
     */
    public void setVOLUME_WEIGHT(int vOLUME_WEIGHT) {
        this.VOLUME_WEIGHT = vOLUME_WEIGHT;
    }

    public double getSETTLEMENT_WEIGHT() {
        return SETTLEMENT_WEIGHT;
    }

    /**
     * Overwrites the explicit 0 default; nothing in this class derives the settlement weight from
     * the other weight fields.
     */
    public void setSETTLEMENT_WEIGHT(double sETTLEMENT_WEIGHT) {
        this.SETTLEMENT_WEIGHT = sETTLEMENT_WEIGHT;
    }

    /**
     * 收货网点
     */

    public String getSEND_SITE() {
        return SEND_SITE;
    }

    public void setSEND_SITE(String sEND_SITE) {
        this.SEND_SITE = sEND_SITE;
    }

    /**
     * 收货网点编码
     */

    public String getSEND_SITE_CODE() {
        return SEND_SITE_CODE;
    }

    public void setSEND_SITE_CODE(String sEND_SITE_CODE) {
        this.SEND_SITE_CODE = sEND_SITE_CODE;
    }

    /**
     * 录单网点
     */

    public String getREGISTER_SITE() {
        return REGISTER_SITE;
    }

    public void setREGISTER_SITE(String rEGISTER_SITE) {
        this.REGISTER_SITE = rEGISTER_SITE;
    }

    /**
     * 录单网点编码
     */

    public String getREGISTER_SITE_CODE() {
        return REGISTER_SITE_CODE;
    }

    public void setREGISTER_SITE_CODE(String rEGISTER_SITE_CODE) {
        this.REGISTER_SITE_CODE = rEGISTER_SITE_CODE;
    }

    /**
     * 目的地
     */

    public String getDESTINATION() {
        return DESTINATION;
    }

    public void setDESTINATION(String dESTINATION) {
        this.DESTINATION = dESTINATION;
    }

    /**
     * 目的地编码
     */

    public String getDESTINATION_CODE() {
        return DESTINATION_CODE;
    }

    public void setDESTINATION_CODE(String dESTINATION_CODE) {
        this.DESTINATION_CODE = dESTINATION_CODE;
    }

    public String getDISPATCH_SITE() {
        return DISPATCH_SITE;
    }

    public void setDISPATCH_SITE(String dISPATCH_SITE) {
        this.DISPATCH_SITE = dISPATCH_SITE;
    }

    public String getDISPATCH_SITE_CODE() {
        return DISPATCH_SITE_CODE;
    }

    public void setDISPATCH_SITE_CODE(String dISPATCH_SITE_CODE) {
        this.DISPATCH_SITE_CODE = dISPATCH_SITE_CODE;
    }

    public String getDISPATCH_UNDERLING_SITE() {
        return DISPATCH_UNDERLING_SITE;
    }

    public void setDISPATCH_UNDERLING_SITE(String dISPATCH_UNDERLING_SITE) {
        this.DISPATCH_UNDERLING_SITE = dISPATCH_UNDERLING_SITE;
    }

    public String getDISPATCH_UNDERLING_SITE_CODE() {
        return DISPATCH_UNDERLING_SITE_CODE;
    }

    public void setDISPATCH_UNDERLING_SITE_CODE(String dISPATCH_UNDERLING_SITE_CODE) {
        this.DISPATCH_UNDERLING_SITE_CODE = dISPATCH_UNDERLING_SITE_CODE;
    }

    /**
     * 资费目的地
     */

    public String getFEE_DESTINATION() {
        return FEE_DESTINATION;
    }

    public void setFEE_DESTINATION(String fEE_DESTINATION) {
        this.FEE_DESTINATION = fEE_DESTINATION;
    }

    /**
     * 资费目的地编码
     */

    public String getFEE_DESTINATION_CODE() {
        return FEE_DESTINATION_CODE;
    }

    public void setFEE_DESTINATION_CODE(String fEE_DESTINATION_CODE) {
        this.FEE_DESTINATION_CODE = fEE_DESTINATION_CODE;
    }

    /**
     * 录入时间
     */

    public String getREGISTER_DATE() {
        return REGISTER_DATE;
    }

    public void setREGISTER_DATE(String rEGISTER_DATE) {
        this.REGISTER_DATE = rEGISTER_DATE;
    }

    public String getREGISTER_MAN() {
        return REGISTER_MAN;
    }

    public void setREGISTER_MAN(String rEGISTER_MAN) {
        this.REGISTER_MAN = rEGISTER_MAN;
    }

    /**
     * 录入人编码
     */

    public String getREGISTER_MAN_CODE() {
        return REGISTER_MAN_CODE;
    }

    public void setREGISTER_MAN_CODE(String rEGISTER_MAN_CODE) {
        this.REGISTER_MAN_CODE = rEGISTER_MAN_CODE;
    }

    /**
     * 发件处理中心
     */

    public String getSEND_FINANCE_CENTER() {
        return SEND_FINANCE_CENTER;
    }

    public void setSEND_FINANCE_CENTER(String sEND_FINANCE_CENTER) {
        this.SEND_FINANCE_CENTER = sEND_FINANCE_CENTER;
    }

    /**
     * 发件处理中心编码
     */

    public String getSEND_FINANCE_CENTER_CODE() {
        return SEND_FINANCE_CENTER_CODE;
    }

    public void setSEND_FINANCE_CENTER_CODE(String sEND_FINANCE_CENTER_CODE) {
        this.SEND_FINANCE_CENTER_CODE = sEND_FINANCE_CENTER_CODE;
    }

    /**
     * 收货处理中心
     */

    public String getDISPATCH_FINANCE_CENTER() {
        return DISPATCH_FINANCE_CENTER;
    }

    public void setDISPATCH_FINANCE_CENTER(String dISPATCH_FINANCE_CENTER) {
        this.DISPATCH_FINANCE_CENTER = dISPATCH_FINANCE_CENTER;
    }

    /**
     * 收货处理中心编码
     */

    public String getDISPATCH_FINANCE_CENTER_CODE() {
        return DISPATCH_FINANCE_CENTER_CODE;
    }

    public void setDISPATCH_FINANCE_CENTER_CODE(String dISPATCH_FINANCE_CENTER_CODE) {
        this.DISPATCH_FINANCE_CENTER_CODE = dISPATCH_FINANCE_CENTER_CODE;
    }

    public String getSEND_OWNER_POVINCE() {
        return SEND_OWNER_POVINCE;
    }

    public void setSEND_OWNER_POVINCE(String sEND_OWNER_POVINCE) {
        this.SEND_OWNER_POVINCE = sEND_OWNER_POVINCE;
    }

    public String getDISP_OWNER_POVINCE() {
        return DISP_OWNER_POVINCE;
    }

    public void setDISP_OWNER_POVINCE(String dISP_OWNER_POVINCE) {
        this.DISP_OWNER_POVINCE = dISP_OWNER_POVINCE;
    }

    /**
     * 基本运费
     */

    public double getFREIGHT() {
        return FREIGHT;
    }

    public void setFREIGHT(double fREIGHT) {
        this.FREIGHT = fREIGHT;
    }

    /**
     * 到付款
     */

    public double getTOPAYMENT() {
        return TOPAYMENT;
    }

    public void setTOPAYMENT(double tOPAYMENT) {
        this.TOPAYMENT = tOPAYMENT;
    }

    /**
     * 代收货款
     */

    public double getGOODS_PAYMENT() {
        return GOODS_PAYMENT;
    }

    public void setGOODS_PAYMENT(double gOODS_PAYMENT) {
        this.GOODS_PAYMENT = gOODS_PAYMENT;
    }

    public String getGOODS_STATE() {
        return GOODS_STATE;
    }

    public void setGOODS_STATE(String gOODS_STATE) {
        this.GOODS_STATE = gOODS_STATE;
    }

    public String getCURRENCY() {
        return CURRENCY;
    }

    public void setCURRENCY(String cURRENCY) {
        this.CURRENCY = cURRENCY;
    }

    /**
     * 款项类型
     */

    public String getPAYMENT_TYPE() {
        return PAYMENT_TYPE;
    }

    public void setPAYMENT_TYPE(String pAYMENT_TYPE) {
        this.PAYMENT_TYPE = pAYMENT_TYPE;
    }

    /**
     * 支付方式
     */

    public String getPAYMENT_SIDE() {
        return PAYMENT_SIDE;
    }

    public void setPAYMENT_SIDE(String pAYMENT_SIDE) {
        this.PAYMENT_SIDE = pAYMENT_SIDE;
    }

    /**
     * 取件员
     */

    public String getTAKE_PIECE_EMPLOYEE() {
        return TAKE_PIECE_EMPLOYEE;
    }

    public void setTAKE_PIECE_EMPLOYEE(String tAKE_PIECE_EMPLOYEE) {
        this.TAKE_PIECE_EMPLOYEE = tAKE_PIECE_EMPLOYEE;
    }

    /**
     * 取件员编码
     */

    public String getTAKE_PIECE_EMPLOYEE_CODE() {
        return TAKE_PIECE_EMPLOYEE_CODE;
    }

    public void setTAKE_PIECE_EMPLOYEE_CODE(String tAKE_PIECE_EMPLOYEE_CODE) {
        this.TAKE_PIECE_EMPLOYEE_CODE = tAKE_PIECE_EMPLOYEE_CODE;
    }

    /**
     * 取件范围
     */

    public String getSEND_OWNER_RANGE() {
        return SEND_OWNER_RANGE;
    }

    public void setSEND_OWNER_RANGE(String sEND_OWNER_RANGE) {
        this.SEND_OWNER_RANGE = sEND_OWNER_RANGE;
    }

    /**
     * 取件范围编码
     */

    public String getSEND_OWNER_RANGE_CODE() {
        return SEND_OWNER_RANGE_CODE;
    }

    public void setSEND_OWNER_RANGE_CODE(String sEND_OWNER_RANGE_CODE) {
        this.SEND_OWNER_RANGE_CODE = sEND_OWNER_RANGE_CODE;
    }

    public String getDISPATCH_MAN() {
        return DISPATCH_MAN;
    }

    public void setDISPATCH_MAN(String dISPATCH_MAN) {
        this.DISPATCH_MAN = dISPATCH_MAN;
    }

    public String getDISPATCH_MAN_CODE() {
        return DISPATCH_MAN_CODE;
    }

    public void setDISPATCH_MAN_CODE(String dISPATCH_MAN_CODE) {
        this.DISPATCH_MAN_CODE = dISPATCH_MAN_CODE;
    }

    /**
     * 派件范围
     */

    public String getDISP_OWNER_RANGE() {
        return DISP_OWNER_RANGE;
    }

    public void setDISP_OWNER_RANGE(String dISP_OWNER_RANGE) {
        this.DISP_OWNER_RANGE = dISP_OWNER_RANGE;
    }

    /**
     * 区县
     */

    public String getDISP_OWNER_RANGE_CODE() {
        return DISP_OWNER_RANGE_CODE;
    }

    public void setDISP_OWNER_RANGE_CODE(String dISP_OWNER_RANGE_CODE) {
        this.DISP_OWNER_RANGE_CODE = dISP_OWNER_RANGE_CODE;
    }

    /**
     * 货物名称
     */

    public String getGOODS_NAME() {
        return GOODS_NAME;
    }

    public void setGOODS_NAME(String gOODS_NAME) {
        this.GOODS_NAME = gOODS_NAME;
    }

    public String getGOODS_TYPE() {
        return GOODS_TYPE;
    }

    public void setGOODS_TYPE(String gOODS_TYPE) {
        this.GOODS_TYPE = gOODS_TYPE;
    }

    /**
     * 体积
     */

    public double getVOLUME() {
        return VOLUME;
    }

    public void setVOLUME(double vOLUME) {
        this.VOLUME = vOLUME;
    }

    /**
     * 实际价值
     */

    public double getREAL_VALUE() {
        return REAL_VALUE;
    }

    /**
     * int overload of the real-value setter: setREAL_VALUE(250) stores 250.0, and a double
     * argument such as 250.5 resolves to the double overload further down.
     */
    public void setREAL_VALUE(int rEAL_VALUE) {
        this.REAL_VALUE = rEAL_VALUE;
    }

    /**
     * 货物数量
     */

    public int getGOODS_COUNT() {
        return GOODS_COUNT;
    }

    public void setGOODS_COUNT(int gOODS_COUNT) {
        this.GOODS_COUNT = gOODS_COUNT;
    }

    /**
     * 包装类型
     */

    public String getPACK_TYPE() {
        return PACK_TYPE;
    }

    public void setPACK_TYPE(String pACK_TYPE) {
        this.PACK_TYPE = pACK_TYPE;
    }

    /**
     * 快件类型
     */

    public String getSOON_PIECE_TYPE() {
        return SOON_PIECE_TYPE;
    }

    public void setSOON_PIECE_TYPE(String sOON_PIECE_TYPE) {
        this.SOON_PIECE_TYPE = sOON_PIECE_TYPE;
    }

    /**
     * 配送方式
     */

    public String getDISPATCH_MODE() {
        return DISPATCH_MODE;
    }

    public void setDISPATCH_MODE(String dISPATCH_MODE) {
        this.DISPATCH_MODE = dISPATCH_MODE;
    }

    /**
     * 等级编码
     */

    public String getCLASS_TYPE() {
        return CLASS_TYPE;
    }

    public void setCLASS_TYPE(String cLASS_TYPE) {
        this.CLASS_TYPE = cLASS_TYPE;
    }

    /**
     * 等级名称，如：合同户
     */

    public String getCLASS_NAME() {
        return CLASS_NAME;
    }

    public void setCLASS_NAME(String cLASS_NAME) {
        this.CLASS_NAME = cLASS_NAME;
    }

    /**
     * 合同户代码
     */

    public String getCUSTOMER_CODE() {
        return CUSTOMER_CODE;
    }

    public void setCUSTOMER_CODE(String cUSTOMER_CODE) {
        this.CUSTOMER_CODE = cUSTOMER_CODE;
    }

    /**
     * 合同户名称
     */

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
        this.CUSTOMER_NAME = cUSTOMER_NAME;
    }

    /**
     * 营销员
     */

    public String getMARKET_MAN() {
        return MARKET_MAN;
    }

    public void setMARKET_MAN(String mARKET_MAN) {
        this.MARKET_MAN = mARKET_MAN;
    }

    /**
     * 营销员编码
     */

    public String getMARKET_MAN_CODE() {
        return MARKET_MAN_CODE;
    }

    public void setMARKET_MAN_CODE(String mARKET_MAN_CODE) {
        this.MARKET_MAN_CODE = mARKET_MAN_CODE;
    }

    /**
     * 账号开户银行(账号开户银行)
     */

    public String getBANK() {
        return BANK;
    }

    public void setBANK(String bANK) {
        this.BANK = bANK;
    }

    /**
     * 账号开户银行地址(账号开户银行地址)
     */

    public String getBANK_ADDRESS() {
        return BANK_ADDRESS;
    }

    public void setBANK_ADDRESS(String bANK_ADDRESS) {
        this.BANK_ADDRESS = bANK_ADDRESS;
    }

    /**
     * 账号(账号)
     */

    public String getACCOUNT() {
        return ACCOUNT;
    }

    public void setACCOUNT(String aCCOUNT) {
        this.ACCOUNT = aCCOUNT;
    }

    /**
     * 账号持有人
     */

    public String getHOLDER() {
        return HOLDER;
    }

    public void setHOLDER(String hOLDER) {
        this.HOLDER = hOLDER;
    }

    /**
     * 身份证号码(身份证号码)
     */

    public String getID_CODE() {
        return ID_CODE;
    }

    public void setID_CODE(String iD_CODE) {
        this.ID_CODE = iD_CODE;
    }

    /**
     * 寄件人姓名
     */

    public String getSEND_MAN() {
        return SEND_MAN;
    }

    public void setSEND_MAN(String sEND_MAN) {
        this.SEND_MAN = sEND_MAN;
    }

    /**
     * 寄件人公司(寄件人公司)
     */

    public String getSEND_MAN_COMPANY() {
        return SEND_MAN_COMPANY;
    }

    public void setSEND_MAN_COMPANY(String sEND_MAN_COMPANY) {
        this.SEND_MAN_COMPANY = sEND_MAN_COMPANY;
    }

    /**
     * 寄件人电话
     */

    public String getSEND_MAN_PHONE() {
        return SEND_MAN_PHONE;
    }

    public void setSEND_MAN_PHONE(String sEND_MAN_PHONE) {
        this.SEND_MAN_PHONE = sEND_MAN_PHONE;
    }

    /**
     * 寄件人地址(寄件人地址)
     */

    public String getSEND_MAN_ADDRESS() {
        return SEND_MAN_ADDRESS;
    }

    public void setSEND_MAN_ADDRESS(String sEND_MAN_ADDRESS) {
        this.SEND_MAN_ADDRESS = sEND_MAN_ADDRESS;
    }

    /**
     * 寄件人省(寄件人省)
     */

    public String getSEND_PROVINCE() {
        return SEND_PROVINCE;
    }

    public void setSEND_PROVINCE(String sEND_PROVINCE) {
        this.SEND_PROVINCE = sEND_PROVINCE;
    }

    /**
     * 寄件人市(寄件人市)
     */

    public String getSEND_CITY() {
        return SEND_CITY;
    }

    public void setSEND_CITY(String sEND_CITY) {
        this.SEND_CITY = sEND_CITY;
    }

    /**
     * 寄件人县(寄件人县)
     */

    public String getSEND_COUNTY() {
        return SEND_COUNTY;
    }

    public void setSEND_COUNTY(String sEND_COUNTY) {
        this.SEND_COUNTY = sEND_COUNTY;
    }

    /**
     * 是否需要发件短信
     */

    public int getBL_MESSAGE() {
        return BL_MESSAGE;
    }

    /**
     * Accepts any int; the class does not restrict the flag to 0 or 1.
     */
    public void setBL_MESSAGE(int bL_MESSAGE) {
        this.BL_MESSAGE = bL_MESSAGE;
    }

    /**
     * 收件人(收件人)
     */

    public String getACCEPT_MAN() {
        return ACCEPT_MAN;
    }

    public void setACCEPT_MAN(String aCCEPT_MAN) {
        this.ACCEPT_MAN = aCCEPT_MAN;
    }

    /**
     * 收件人公司(收件人公司)
     */

    public String getACCEPT_MAN_COMPANY() {
        return ACCEPT_MAN_COMPANY;
    }

    public void setACCEPT_MAN_COMPANY(String aCCEPT_MAN_COMPANY) {
        this.ACCEPT_MAN_COMPANY = aCCEPT_MAN_COMPANY;
    }

    /**
     * 收件人电话(收件人电话)
     */

    public String getACCEPT_MAN_PHONE() {
        return ACCEPT_MAN_PHONE;
    }

    public void setACCEPT_MAN_PHONE(String aCCEPT_MAN_PHONE) {
        this.ACCEPT_MAN_PHONE = aCCEPT_MAN_PHONE;
    }

    /**
     * 收件人地址(收件人地址)
     */

    public String getACCEPT_MAN_ADDRESS() {
        return ACCEPT_MAN_ADDRESS;
    }

    public void setACCEPT_MAN_ADDRESS(String aCCEPT_MAN_ADDRESS) {
        this.ACCEPT_MAN_ADDRESS = aCCEPT_MAN_ADDRESS;
    }

    /**
     * 收件人省(收件人省)
     */

    public String getACCEPT_PROVINCE() {
        return ACCEPT_PROVINCE;
    }

    public void setACCEPT_PROVINCE(String aCCEPT_PROVINCE) {
        this.ACCEPT_PROVINCE = aCCEPT_PROVINCE;
    }

    /**
     * 收件人市(收件人市)
     */

    public String getACCEPT_CITY() {
        return ACCEPT_CITY;
    }

    public void setACCEPT_CITY(String aCCEPT_CITY) {
        this.ACCEPT_CITY = aCCEPT_CITY;
    }

    /**
     * 收件人县(收件人县)
     */

    public String getACCEPT_COUNTY() {
        return ACCEPT_COUNTY;
    }

    public void setACCEPT_COUNTY(String aCCEPT_COUNTY) {
        this.ACCEPT_COUNTY = aCCEPT_COUNTY;
    }

    /**
     * 是否需要收件短信
     */

    public int getBL_ACCEPT_MESSAGE() {
        return BL_ACCEPT_MESSAGE;
    }

    public void setBL_ACCEPT_MESSAGE(int bL_ACCEPT_MESSAGE) {
        this.BL_ACCEPT_MESSAGE = bL_ACCEPT_MESSAGE;
    }

    /**
     * 运单是否已经签收
     */

    public int getBL_SIGNS_MARKING() {
        return BL_SIGNS_MARKING;
    }

    /**
     * The signed flag is independent of SIGN_MAN, SIGN_SITE and SIGN_DATE; setting it does not
     * stamp a signer or date.
     */
    public void setBL_SIGNS_MARKING(int bL_SIGNS_MARKING) {
        this.BL_SIGNS_MARKING = bL_SIGNS_MARKING;
    }

    /**
     * 签收人
     */

    public String getSIGN_MAN() {
        return SIGN_MAN;
    }

    public void setSIGN_MAN(String sIGN_MAN) {
        this.SIGN_MAN = sIGN_MAN;
    }

    /**
     * 签收人编码
     */

    public String getSIGN_MAN_CODE() {
        return SIGN_MAN_CODE;
    }

    public void setSIGN_MAN_CODE(String sIGN_MAN_CODE) {
        this.SIGN_MAN_CODE = sIGN_MAN_CODE;
    }

    /**
     * 签收网点
     */

    public String getSIGN_SITE() {
        return SIGN_SITE;
    }

    public void setSIGN_SITE(String sIGN_SITE) {
        this.SIGN_SITE = sIGN_SITE;
    }

    /**
     * 签收网点编码
     */

    public String getSIGN_SITE_CODE() {
        return SIGN_SITE_CODE;
    }

    public void setSIGN_SITE_CODE(String sIGN_SITE_CODE) {
        this.SIGN_SITE_CODE = sIGN_SITE_CODE;
    }

    /**
     * 签收日期
     */

    public String getSIGN_DATE() {
        return SIGN_DATE;
    }

    public void setSIGN_DATE(String sIGN_DATE) {
        this.SIGN_DATE = sIGN_DATE;
    }

    /**
     * 上次派件日期
     */

    public String getDISPATCH_DATE() {
        return DISPATCH_DATE;
    }

    public void setDISPATCH_DATE(String dISPATCH_DATE) {
        this.DISPATCH_DATE = dISPATCH_DATE;
    }

    /**
     * 运单是否已经中心审核
     */

    public int getBL_CENTER_AUDIT() {
        return BL_CENTER_AUDIT;
    }

    public void setBL_CENTER_AUDIT(int bL_CENTER_AUDIT) {
        this.BL_CENTER_AUDIT = bL_CENTER_AUDIT;
    }

    /**
     * 中心审核人
     */

    public String getCENTER_AUDIT_MAN() {
        return CENTER_AUDIT_MAN;
    }

    public void setCENTER_AUDIT_MAN(String cENTER_AUDIT_MAN) {
        this.CENTER_AUDIT_MAN = cENTER_AUDIT_MAN;
    }

    /**
     * 中心审核人工号
     */

    public String getCENTER_AUDIT_MAN_CODE() {
        return CENTER_AUDIT_MAN_CODE;
    }

    public void setCENTER_AUDIT_MAN_CODE(String cENTER_AUDIT_MAN_CODE) {
        this.CENTER_AUDIT_MAN_CODE = cENTER_AUDIT_MAN_CODE;
    }

    /**
     * 中心审核日期
     */

    public String getCENTER_AUDIT_DATE() {
        return CENTER_AUDIT_DATE;
    }

    public void setCENTER_AUDIT_DATE(String cENTER_AUDIT_DATE) {
        this.CENTER_AUDIT_DATE = cENTER_AUDIT_DATE;
    }

    /**
     * 运单是否已经中转审核
     */

    public int getBL_SITE_AUDITOR() {
        return BL_SITE_AUDITOR;
    }

    public void setBL_SITE_AUDITOR(int bL_SITE_AUDITOR) {
        this.BL_SITE_AUDITOR = bL_SITE_AUDITOR;
    }

    /**
     * 中转审核人
     */

    public String getSITE_AUDIT_MAN() {
        return SITE_AUDIT_MAN;
    }

    public void setSITE_AUDIT_MAN(String sITE_AUDIT_MAN) {
        this.SITE_AUDIT_MAN = sITE_AUDIT_MAN;
    }

    /**
     * 中转审核人工号
     */

    public String getSITE_AUDIT_MAN_CODE() {
        return SITE_AUDIT_MAN_CODE;
    }

    public void setSITE_AUDIT_MAN_CODE(String sITE_AUDIT_MAN_CODE) {
        this.SITE_AUDIT_MAN_CODE = sITE_AUDIT_MAN_CODE;
    }

    /**
     * 中转审核日期(中转审核日期)
     */

    public String getSITE_AUDIT_DATE() {
        return SITE_AUDIT_DATE;
    }

    public void setSITE_AUDIT_DATE(String sITE_AUDIT_DATE) {
        this.SITE_AUDIT_DATE = sITE_AUDIT_DATE;
    }

    /**
     * 加入合同户代码
     */

    public int getBL_INDENTURE() {
        return BL_INDENTURE;
    }

    /**
     * The int flag and the CUSTOMER_CODE string are separate fields; setting the flag neither sets
     * nor clears the code.
     */
    public void setBL_INDENTURE(int bL_INDENTURE) {
        this.BL_INDENTURE = bL_INDENTURE;
    }

    /**
     * Returns "" on a fresh record because of the field initializer, so a length check works
     * without a null check unless null was set.
     */
    public String getR_BILLCODE() {
        return R_BILLCODE;
    }

    public void setR_BILLCODE(String r_BILLCODE) {
        this.R_BILLCODE = r_BILLCODE;
    }

    /**
     * 对应问题件表ID
     */

    public int getBL_QUESTION_ID() {
        return BL_QUESTION_ID;
    }

    /**
     * Stored as a primitive int, so an absent id cannot be told apart from 0, the default.
     */
    public void setBL_QUESTION_ID(int bL_QUESTION_ID) {
        this.BL_QUESTION_ID = bL_QUESTION_ID;
    }

    /**
     * 问题件原因(问题件原因)
     */

    public String getPROBLEM_CAUSE() {
        return PROBLEM_CAUSE;
    }

    public void setPROBLEM_CAUSE(String pROBLEM_CAUSE) {
        this.PROBLEM_CAUSE = pROBLEM_CAUSE;
    }

    /**
     * 免验视货件标志0：正常件，1：免验视件
     */

    public int getBL_GOODS_KIND() {
        return BL_GOODS_KIND;
    }

    public void setBL_GOODS_KIND(int bL_GOODS_KIND) {
        this.BL_GOODS_KIND = bL_GOODS_KIND;
    }

    /**
     * 是否为返单
     */

    public int getBL_RETURN() {
        return BL_RETURN;
    }

    public void setBL_RETURN(int bL_RETURN) {
        this.BL_RETURN = bL_RETURN;
    }

    /**
     * 是否为转单
     */

    public int getBL_TRANSFER() {
        return BL_TRANSFER;
    }

    public void setBL_TRANSFER(int bL_TRANSFER) {
        this.BL_TRANSFER = bL_TRANSFER;
    }

    /**
     * 发票号数
     */

    public String getINVOICE_NUMBER() {
        return INVOICE_NUMBER;
    }

    public void setINVOICE_NUMBER(String iNVOICE_NUMBER) {
        this.INVOICE_NUMBER = iNVOICE_NUMBER;
    }

    /**
     * 贵重物品标记0：非1：文件2：贵重
     */

    public int getBL_VALUABLES() {
        return BL_VALUABLES;
    }

    /**
     * Accepts values outside the three listed in the note above, so 3 is stored as is.
     */
    public void setBL_VALUABLES(int bL_VALUABLES) {
        this.BL_VALUABLES = bL_VALUABLES;
    }

    /**
     * 特殊件标记
     */

    public int getBL_SPECIAL() {
        return BL_SPECIAL;
    }

    public void setBL_SPECIAL(int bL_SPECIAL) {
        this.BL_SPECIAL = bL_SPECIAL;
    }

    /**
     * 是否特快专递0:是1否
     */

    public int getBL_TAOBAO() {
        return BL_TAOBAO;
    }

    /**
     * An int with default 0, so a new record reads as whatever 0 stands for in the note above
     * until a setter changes it.
     */
    public void setBL_TAOBAO(int bL_TAOBAO) {
        this.BL_TAOBAO = bL_TAOBAO;
    }

    /**
     * 成本核算标记
     */

    public int getBL_CALC() {
        return BL_CALC;
    }

    public void setBL_CALC(int bL_CALC) {
        this.BL_CALC = bL_CALC;
    }

    /**
     * 保险费(保险费)
     */

    public double getINSURANCE() {
        return INSURANCE;
    }

    public void setINSURANCE(double iNSURANCE) {
        this.INSURANCE = iNSURANCE;
    }

    /**
     * 保险费(保险费)
     */

    public double getINSURANCE_FEE() {
        return INSURANCE_FEE;
    }

    public void setINSURANCE_FEE(double iNSURANCE_FEE) {
        this.INSURANCE_FEE = iNSURANCE_FEE;
    }

    /**
     * 包装费
     */

    public int getPACK_FEE() {
        return PACK_FEE;
    }

    /**
     * Takes and stores an int, so amounts are whole units only; a caller holding 3.8 must narrow
     * it, and (int) 3.8 gives 3.
     */
    public void setPACK_FEE(int pACK_FEE) {
        this.PACK_FEE = pACK_FEE;
    }

    /**
     * 返单费
     */

    public int getRETURNBILL_FEE() {
        return RETURNBILL_FEE;
    }

    public void setRETURNBILL_FEE(int rETURNBILL_FEE) {
        this.RETURNBILL_FEE = rETURNBILL_FEE;
    }

    /**
     * 转寄件费用(我司)
     */

    public int getGUEST_FREIGHT() {
        return GUEST_FREIGHT;
    }

    public void setGUEST_FREIGHT(int gUEST_FREIGHT) {
        this.GUEST_FREIGHT = gUEST_FREIGHT;
    }

    /**
     * 插单件第一件
     */

    public String getBILL_CODE_SUB() {
        return BILL_CODE_SUB;
    }

    public void setBILL_CODE_SUB(String bILL_CODE_SUB) {
        this.BILL_CODE_SUB = bILL_CODE_SUB;
    }

    /**
     * 插单件后续
     */

    public String getBILL_CODE_SUB1() {
        return BILL_CODE_SUB1;
    }

    public void setBILL_CODE_SUB1(String bILL_CODE_SUB1) {
        this.BILL_CODE_SUB1 = bILL_CODE_SUB1;
    }

    /**
     * 是否可以插单
     */

    public int getBL_INSERT_SUBBILL() {
        return BL_INSERT_SUBBILL;
    }

    public void setBL_INSERT_SUBBILL(int bL_INSERT_SUBBILL) {
        this.BL_INSERT_SUBBILL = bL_INSERT_SUBBILL;
    }

    /**
     * 是否保险标识
     */

    public int getBL_INSURE() {
        return BL_INSURE;
    }

    public void setBL_INSURE(int bL_INSURE) {
        this.BL_INSURE = bL_INSURE;
    }

    /**
     * 保险货物币种
     */

    public String getINSURE_CURRENCY() {
        return INSURE_CURRENCY;
    }

    public void setINSURE_CURRENCY(String iNSURE_CURRENCY) {
        this.INSURE_CURRENCY = iNSURE_CURRENCY;
    }

    /**
     * 保险金额
     */

    public int getINSURE_MONEY() {
        return INSURE_MONEY;
    }

    /**
     * Whole-number amount only, unlike the double insurance fields; the class does no rounding on
     * the way in.
     */
    public void setINSURE_MONEY(int iNSURE_MONEY) {
        this.INSURE_MONEY = iNSURE_MONEY;
    }

    /**
     * 保险费备注
     */

    public String getINSURE_REMARK() {
        return INSURE_REMARK;
    }

    public void setINSURE_REMARK(String iNSURE_REMARK) {
        this.INSURE_REMARK = iNSURE_REMARK;
    }

    /**
     * 保险状态(0为非保价件,1为保价且未投保,2为保价且已投保)
     */

    public int getBL_INSURESTATUS() {
        return BL_INSURESTATUS;
    }

    /**
     * No range check: setBL_INSURESTATUS(3) stores 3 even though the note names only three states.
     */
    public void setBL_INSURESTATUS(int bL_INSURESTATUS) {
        this.BL_INSURESTATUS = bL_INSURESTATUS;
    }

    /**
     * 投保网点
     */

    public String getINSURE_SITE() {
        return INSURE_SITE;
    }

    public void setINSURE_SITE(String iNSURE_SITE) {
        this.INSURE_SITE = iNSURE_SITE;
    }

    /**
     * 投保网点编码
     */

    public String getINSURE_SITE_CODE() {
        return INSURE_SITE_CODE;
    }

    public void setINSURE_SITE_CODE(String iNSURE_SITE_CODE) {
        this.INSURE_SITE_CODE = iNSURE_SITE_CODE;
    }

    /**
     * 投保日期
     */

    public String getINSURE_DATE() {
        return INSURE_DATE;
    }

    public void setINSURE_DATE(String iNSURE_DATE) {
        this.INSURE_DATE = iNSURE_DATE;
    }

    /**
     * 报关员
     */

    public String getCUSTOMS_MAN() {
        return CUSTOMS_MAN;
    }

    public void setCUSTOMS_MAN(String cUSTOMS_MAN) {
        this.CUSTOMS_MAN = cUSTOMS_MAN;
    }

    /**
     * 商品编码
     */

    public String getCOMMODITY_CODE() {
        return COMMODITY_CODE;
    }

    public void setCOMMODITY_CODE(String cOMMODITY_CODE) {
        this.COMMODITY_CODE = cOMMODITY_CODE;
    }

    /**
     * 保险员
     */

    public String getINSURANCE_MAN() {
        return INSURANCE_MAN;
    }

    public void setINSURANCE_MAN(String iNSURANCE_MAN) {
        this.INSURANCE_MAN = iNSURANCE_MAN;
    }

    /**
     * 保险员编码
     */

    public String getINSURANCE_MAN_CODE() {
        return INSURANCE_MAN_CODE;
    }

    public void setINSURANCE_MAN_CODE(String iNSURANCE_MAN_CODE) {
        this.INSURANCE_MAN_CODE = iNSURANCE_MAN_CODE;
    }

    public String getINSURANCE_SITE() {
        return INSURANCE_SITE;
    }

    public void setINSURANCE_SITE(String iNSURANCE_SITE) {
        this.INSURANCE_SITE = iNSURANCE_SITE;
    }

    public String getINSURANCE_SITE_CODE() {
        return INSURANCE_SITE_CODE;
    }

    public void setINSURANCE_SITE_CODE(String iNSURANCE_SITE_CODE) {
        this.INSURANCE_SITE_CODE = iNSURANCE_SITE_CODE;
    }

    /**
     * 保险时间
     */

    public String getINSURANCE_DATE() {
        return INSURANCE_DATE;
    }

    public void setINSURANCE_DATE(String iNSURANCE_DATE) {
        this.INSURANCE_DATE = iNSURANCE_DATE;
    }

    /**
     * 寄件人单据图片编码(页面选择图片名称)
     */

    public String getBILL_PIC_SEND_RMK() {
        return BILL_PIC_SEND_RMK;
    }

    public void setBILL_PIC_SEND_RMK(String bILL_PIC_SEND_RMK) {
        this.BILL_PIC_SEND_RMK = bILL_PIC_SEND_RMK;
    }

    /**
     * 派件人单据图片编码(页面选择图片名称)
     */

    public String getBILL_PIC_DISPATCH_RMK() {
        return BILL_PIC_DISPATCH_RMK;
    }

    public void setBILL_PIC_DISPATCH_RMK(String bILL_PIC_DISPATCH_RMK) {
        this.BILL_PIC_DISPATCH_RMK = bILL_PIC_DISPATCH_RMK;
    }

    /**
     * 称重重量信息(提货费,保鲜费,续重费)
     */

    public String getWEIGHT_INFO() {
        return WEIGHT_INFO;
    }

    /**
     * Kept as one string; the class neither splits it into the separate values its note names nor
     * checks its format.
     */
    public void setWEIGHT_INFO(String wEIGHT_INFO) {
        this.WEIGHT_INFO = wEIGHT_INFO;
    }

    /**
     * 备注
     */

    public String getREMARK() {
        return REMARK;
    }

    /**
     * null replaces the "" default, after which getREMARK returns null.
     */
    public void setREMARK(String rEMARK) {
        this.REMARK = rEMARK;
    }

    public String getMODIFIER() {
        return MODIFIER;
    }

    public void setMODIFIER(String mODIFIER) {
        this.MODIFIER = mODIFIER;
    }

    public String getMODIFIER_CODE() {
        return MODIFIER_CODE;
    }

    public void setMODIFIER_CODE(String mODIFIER_CODE) {
        this.MODIFIER_CODE = mODIFIER_CODE;
    }

    public String getMODIFY_DATE() {
        return MODIFY_DATE;
    }

    public void setMODIFY_DATE(String mODIFY_DATE) {
        this.MODIFY_DATE = mODIFY_DATE;
    }

    public String getMODIFY_SITE() {
        return MODIFY_SITE;
    }

    public void setMODIFY_SITE(String mODIFY_SITE) {
        this.MODIFY_SITE = mODIFY_SITE;
    }

    public String getMODIFY_SITE_CODE() {
        return MODIFY_SITE_CODE;
    }

    public void setMODIFY_SITE_CODE(String mODIFY_SITE_CODE) {
        this.MODIFY_SITE_CODE = mODIFY_SITE_CODE;
    }

    /**
     * 数据库时间
     */

    public String getINSERT_DATE() {
        return INSERT_DATE;
    }

    public void setINSERT_DATE(String iNSERT_DATE) {
        this.INSERT_DATE = iNSERT_DATE;
    }

    /**
     * 数据来源::手机客户端或TMSB/S
     */

    public String getDATA_FROM() {
        return DATA_FROM;
    }

    /**
     * Stored as free text; no check restricts it to the sources named in the note.
     */
    public void setDATA_FROM(String dATA_FROM) {
        this.DATA_FROM = dATA_FROM;
    }

    public int getPRINT_MAIN_NUM() {
        return PRINT_MAIN_NUM;
    }

    /**
     * Plain overwrite with no increment helper, so recording one more print means get, add one and
     * set, for example 2 becomes 3; PRINT_MAIN_DATE is not touched by this call.
     */
    public void setPRINT_MAIN_NUM(int pRINT_MAIN_NUM) {
        this.PRINT_MAIN_NUM = pRINT_MAIN_NUM;
    }

    public int getPRINT_SUB_NUM() {
        return PRINT_SUB_NUM;
    }

    /**
     * Same overwrite pattern for the sub-bill counter, which is kept apart from the main counter.
     */
    public void setPRINT_SUB_NUM(int pRINT_SUB_NUM) {
        this.PRINT_SUB_NUM = pRINT_SUB_NUM;
    }

    public String getPRINT_MAIN_DATE() {
        return PRINT_MAIN_DATE;
    }

    public void setPRINT_MAIN_DATE(String pRINT_MAIN_DATE) {
        this.PRINT_MAIN_DATE = pRINT_MAIN_DATE;
    }

    public String getPRINT_SUB_DATE() {
        return PRINT_SUB_DATE;
    }

    public void setPRINT_SUB_DATE(String pRINT_SUB_DATE) {
        this.PRINT_SUB_DATE = pRINT_SUB_DATE;
    }

    public int getBL_SCAN() {
        return BL_SCAN;
    }

    /**
     * Another int flag defaulting to 0, separate from SCAN_SITE, SCAN_SITE_CODE and SCAN_DATE
     * further down.
     */
    public void setBL_SCAN(int bL_SCAN) {
        this.BL_SCAN = bL_SCAN;
    }

    /**
     * Returns "" until set because the field is initialized where it is declared near the top of
     * the class.
     */
    public String getREC_CENTER() {
        return REC_CENTER;
    }

    public void setREC_CENTER(String rEC_CENTER) {
        this.REC_CENTER = rEC_CENTER;
    }

    public String getDISP_CENTER() {
        return DISP_CENTER;
    }

    public void setDISP_CENTER(String dISP_CENTER) {
        this.DISP_CENTER = dISP_CENTER;
    }

    /**
     * Starts as "" rather than null, so the getter never returns null unless null is passed to the
     * setter.
     */
    private String TX_LOGISTIC_ID = "";

    public String getTX_LOGISTIC_ID() {
        return TX_LOGISTIC_ID;
    }

    public void setTX_LOGISTIC_ID(String tX_LOGISTIC_ID) {
        this.TX_LOGISTIC_ID = tX_LOGISTIC_ID;
    }

    /**
     * Unlike the int BL_ flags, this one is a String starting as "0"; testing it needs
     * "0".equals(value), since == compares references, and an int cannot be passed to this setter.
     */
    private String BL_RBILLCODE = "0";

    public String getBL_RBILLCODE() {
        return BL_RBILLCODE;
    }

    public void setBL_RBILLCODE(String bL_RBILLCODE) {
        this.BL_RBILLCODE = bL_RBILLCODE;
    }

    /**
     * The three scan fields start as "" and are set one by one, so a record can hold a scan site
     * with no scan date.
     */
    private String SCAN_SITE = "";
    private String SCAN_SITE_CODE = "";
    private String SCAN_DATE = "";

    public String getSCAN_SITE() {
        return SCAN_SITE;
    }

    public void setSCAN_SITE(String sCAN_SITE) {
        this.SCAN_SITE = sCAN_SITE;
    }

    public String getSCAN_SITE_CODE() {
        return SCAN_SITE_CODE;
    }

    public void setSCAN_SITE_CODE(String sCAN_SITE_CODE) {
        this.SCAN_SITE_CODE = sCAN_SITE_CODE;
    }

    public String getSCAN_DATE() {
        return SCAN_DATE;
    }

    public void setSCAN_DATE(String sCAN_DATE) {
        this.SCAN_DATE = sCAN_DATE;
    }

    /**
     * Every field in this block starts as "" or 0, so none of their getters returns null until a
     * setter is given null.
     */
    private String SHIPPING_METHODS = "";
    private String DESTINATION_CENTER = "";
    private String ROUTE_NAME = "";
    private String CARGO_AREA = "";
    private String GUID = "";
    /**
     * An int flag with an explicit 0, the same value as the Java default.
     */
    private int BL_YUNDA = 0;
    private String ITEM_NAME = "";
    /**
     * Starts at 0; the setter does not restrict it to 0 or 1.
     */
    private int ISSCANDISP = 0;// 是否在配送中打印领取map为1表示已打印
    private String PACKAGE_WDJC = "";
    private String PACKAGE_WD = "";
    private String POSITION = "";
    private String POSITION_NO = "";
    private String FOUR_CODE = "";
    private String CUS_AREA1 = "";
    /**
     * GOODS_LONG, GOODS_WIDTH and GOODS_HIGH are Strings, not numbers, so "30" and "30.0" are
     * different values to equals, and any arithmetic needs a parse first.
     */
    private String GOODS_LONG = "";
    private String GOODS_WIDTH = "";
    private String GOODS_HIGH = "";
    public String getSHIPPING_METHODS() {
        return SHIPPING_METHODS;
    }

    public void setSHIPPING_METHODS(String sHIPPING_METHODS) {
        this.SHIPPING_METHODS = sHIPPING_METHODS;
    }

    public String getDESTINATION_CENTER() {
        return DESTINATION_CENTER;
    }

    public void setDESTINATION_CENTER(String dESTINATION_CENTER) {
        this.DESTINATION_CENTER = dESTINATION_CENTER;
    }

    public String getROUTE_NAME() {
        return ROUTE_NAME;
    }

    public void setROUTE_NAME(String rOUTE_NAME) {
        this.ROUTE_NAME = rOUTE_NAME;
    }

    public String getCARGO_AREA() {
        return CARGO_AREA;
    }

    public void setCARGO_AREA(String cARGO_AREA) {
        this.CARGO_AREA = cARGO_AREA;
    }

    public String getGUID() {
        return GUID;
    }

    /**
     * Assigns without this. because the parameter gUID differs from the field GUID in case and
     * Java names are case-sensitive; renaming the parameter to GUID would shadow the field and
     * turn the line into a self-assignment.
     */
    public void setGUID(String gUID) {
        GUID = gUID;
    }

    public int getBL_YUNDA() {
        return BL_YUNDA;
    }

    public void setBL_YUNDA(int bL_YUNDA) {
        this.BL_YUNDA = bL_YUNDA;
    }

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String iTEM_NAME) {
        // The same case difference between ITEM_NAME and iTEM_NAME lets the bare field name reach
        // the field.
        ITEM_NAME = iTEM_NAME;
    }

    public int getISSCANDISP() {
        return ISSCANDISP;
    }

    public void setISSCANDISP(int isscandisp) {
        // The lowercase parameter isscandisp differs from ISSCANDISP, so the bare name refers to
        // the field.
        ISSCANDISP = isscandisp;
    }

    public String getPACKAGE_WDJC() {
        return PACKAGE_WDJC;
    }

    public void setPACKAGE_WDJC(String pACKAGE_WDJC) {
        PACKAGE_WDJC = pACKAGE_WDJC;
    }

    public String getPACKAGE_WD() {
        return PACKAGE_WD;
    }

    public void setPACKAGE_WD(String pACKAGE_WD) {
        PACKAGE_WD = pACKAGE_WD;
    }

    public String getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(String pOSITION) {
        POSITION = pOSITION;
    }

    public String getPOSITION_NO() {
        return POSITION_NO;
    }

    public void setPOSITION_NO(String pOSITION_NO) {
        POSITION_NO = pOSITION_NO;
    }

    public String getFOUR_CODE() {
        return FOUR_CODE;
    }

    public void setFOUR_CODE(String fOUR_CODE) {
        FOUR_CODE = fOUR_CODE;
    }

    public String getCUS_AREA1() {
        return CUS_AREA1;
    }

    public void setCUS_AREA1(String cUS_AREA1) {
        CUS_AREA1 = cUS_AREA1;
    }

    /**
     * double overload: an argument such as 2.75 is stored exactly as passed, while an int argument
     * picks the int setter instead.
     */
    public void setVOLUME_WEIGHT(double vOLUME_WEIGHT) {
        this.VOLUME_WEIGHT = vOLUME_WEIGHT;
    }

    /**
     * double overload of the real-value setter; getREAL_VALUE returns whatever this or the int
     * version stored last.
     */
    public void setREAL_VALUE(double rEAL_VALUE) {
        this.REAL_VALUE = rEAL_VALUE;
    }

    /**
     * Returns the value from either TRANSFER_FEE setter, whichever ran last.
     */
    public double getTRANSFER_FEE() {
        return TRANSFER_FEE;
    }

    /**
     * Takes double arguments, and also long and float ones by widening, since those cannot reach
     * the int overload.
     */
    public void setTRANSFER_FEE(double tRANSFER_FEE) {
        this.TRANSFER_FEE = tRANSFER_FEE;
    }

    /**
     * Same overload rule as for TRANSFER_FEE: a long such as 7L widens to double and lands here.
     */
    public void setDISPATCH_FEE(double dISPATCH_FEE) {
        this.DISPATCH_FEE = dISPATCH_FEE;
    }

    public String getGOODS_LONG() {
        return GOODS_LONG;
    }

    /**
     * Stores text without parsing, so a value such as "30cm" is accepted as readily as "30".
     */
    public void setGOODS_LONG(String gOODS_LONG) {
        GOODS_LONG = gOODS_LONG;
    }

    public String getGOODS_WIDTH() {
        return GOODS_WIDTH;
    }

    public void setGOODS_WIDTH(String gOODS_WIDTH) {
        GOODS_WIDTH = gOODS_WIDTH;
    }

    public String getGOODS_HIGH() {
        return GOODS_HIGH;
    }

    public void setGOODS_HIGH(String gOODS_HIGH) {
        GOODS_HIGH = gOODS_HIGH;
    }
    /**
     * Starts as "" so a fresh record returns empty text; REC_SUPERIOR_SITE further down is a
     * separate field with the same default.
     */
    private String SUPERIOR_SITE = "";

    public String getSUPERIOR_SITE() {
        return SUPERIOR_SITE;
    }

    public void setSUPERIOR_SITE(String sUPERIOR_SITE) {
        SUPERIOR_SITE = sUPERIOR_SITE;
    }
    /**
     * Int flag with default 0 and no range check.
     */
    private int BL_CLASS = 0;

    public int getBL_CLASS() {
        return BL_CLASS;
    }

    public void setBL_CLASS(int bL_CLASS) {
        BL_CLASS = bL_CLASS;
    }

    /**
     * SAME_CITY and DISP_SAME_CITY are separate Strings, both defaulting to ""; setting one leaves
     * the other.
     */
    private String SAME_CITY = "";

    public String getSAME_CITY() {
        return SAME_CITY;
    }

    public void setSAME_CITY(String sAME_CITY) {
        SAME_CITY = sAME_CITY;
    }

    private String DISP_SAME_CITY = "";

    public String getDISP_SAME_CITY() {
        return DISP_SAME_CITY;
    }

    public void setDISP_SAME_CITY(String dISP_SAME_CITY) {
        DISP_SAME_CITY = dISP_SAME_CITY;
    }

    /**
     * Counter defaulting to 0, separate from PRINT_MAIN_NUM and PRINT_SUB_NUM; updating one does
     * not change the others.
     */
    private int PRINT_NUM_HDL_APP = 0;

    public int getPRINT_NUM_HDL_APP() {
        return PRINT_NUM_HDL_APP;
    }

    public void setPRINT_NUM_HDL_APP(int pRINT_NUM_HDL_APP) {
        PRINT_NUM_HDL_APP = pRINT_NUM_HDL_APP;
    }

    private String REC_SUPERIOR_SITE = "";

    public String getREC_SUPERIOR_SITE() {
        return REC_SUPERIOR_SITE;
    }

    public void setREC_SUPERIOR_SITE(String rEC_SUPERIOR_SITE) {
        REC_SUPERIOR_SITE = rEC_SUPERIOR_SITE;
    }

    /**
     * BL_HM_SELF_ALLOCATION and DISP_BL_HM_SELF_ALLOCATION are two separate int flags, both
     * starting at 0, and neither setter touches the other.
     */
    private int BL_HM_SELF_ALLOCATION = 0;

    public int getBL_HM_SELF_ALLOCATION() {
        return BL_HM_SELF_ALLOCATION;
    }

    public void setBL_HM_SELF_ALLOCATION(int bL_HM_SELF_ALLOCATION) {
        BL_HM_SELF_ALLOCATION = bL_HM_SELF_ALLOCATION;
    }

    private int DISP_BL_HM_SELF_ALLOCATION = 0;// 电子面单的自主配货标识

    public int getDISP_BL_HM_SELF_ALLOCATION() {
        return DISP_BL_HM_SELF_ALLOCATION;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is required; without it the field
     * would keep its old value.
     */
    public void setDISP_BL_HM_SELF_ALLOCATION(int DISP_BL_HM_SELF_ALLOCATION) {
        this.DISP_BL_HM_SELF_ALLOCATION = DISP_BL_HM_SELF_ALLOCATION;
    }

    /**
     * Lowercase like isSelect but unlike the record fields, so its accessors are getCenter_print
     * and setCenter_print; anything that finds accessors by field name must use this spelling.
     */
    private int center_print = 0;

    public int getCenter_print() {
        return center_print;
    }

    public void setCenter_print(int center_print) {
        this.center_print = center_print;
    }

    /**
     * Declared last yet read by the first methods in the class; instance initializers run in
     * textual order during construction, before any method can be called on the object, so getCITY
     * sees "" rather than null.
     */
    private String CITY = "";
}
