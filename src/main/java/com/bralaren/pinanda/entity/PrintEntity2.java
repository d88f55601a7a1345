/*
 * Holds the values for one waybill print job as a mutable bean: private fields with getters and
 * setters that only store and return values, with no checks or derived values. Most printable
 * fields carry a PrintItemAnnotation whose name is an Android string resource id, which ties each
 * field to a labelled print item. Bookkeeping fields such as blPrint, POST_FLAG, hasPrinted,
 * numberOfcase, childs and the int and Double print counts carry no annotation. Strings mostly
 * start empty and Doubles at 0.0, label fields start with fixed printable text, and pieceNumber,
 * pieceNumber2, remark, customerWeight and the App counts start null. Paired fields such as weight
 * and weight2 are independent, so the caller must set each one, and no call order is required.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.annotation.PrintItemAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印实体类2
 */
public class PrintEntity2 {

    /**公司电话**/
    @PrintItemAnnotation(name = R.string.COMPANY_PHONE)
    private String COMPANY_PHONE = "4000-000-000";

    /**网址**/
    @PrintItemAnnotation(name = R.string.NET_ADDR)
    private String NET_ADDR = "http://www.courier.example/order-wap.php";
    /**logo**/
    @PrintItemAnnotation(name = R.string.LOGO)
    private String LOGO = "logo";

    /**主单号**/
    @PrintItemAnnotation(name = R.string.BILL_CODE)
    private String billCode = "";

    /**发件网点**/
    @PrintItemAnnotation(name = R.string.SEND_SITE)
    private String sendSite = "";
    /**发件日期**/
    @PrintItemAnnotation(name = R.string.SEND_DATE)
    private String sendDate = "";
    /**收件人地址**/
    @PrintItemAnnotation(name = R.string.REC_ADDRESS1)
    private String acceptManAddress = "";
    /**目的地**/
    @PrintItemAnnotation(name = R.string.DESTINATION)
    private String destination = "";


    /**子单号**/
    @PrintItemAnnotation(name = R.string.BILL_CODE_SUB)
    private String billCodeSub = "";
    /**结算重量**/
    private Double settlementWeight = 0.0;
    /**发件人公司**/
    @PrintItemAnnotation(name = R.string.SEND_COMPANY)
    private String sendManCompany = "";
    /**发件人**/
    @PrintItemAnnotation(name = R.string.SEND_MAN)
    private String sendMan = "";
    /**发件人联系方式**/
    @PrintItemAnnotation(name = R.string.SEND_PHONE)
    private String sendManPhone = "";
    /**发件人地址**/
    @PrintItemAnnotation(name = R.string.SEND_ADDRESS)
    private String sendManAddress = "";

    /**收件人公司**/
    @PrintItemAnnotation(name = R.string.REC_COMPANY)
    private String acceptManCompany = "";
    /**收件人**/
    @PrintItemAnnotation(name = R.string.REC_MAN)
    private String acceptMan = "";
    /**收件人联系方式**/
    @PrintItemAnnotation(name = R.string.REC_TEL)
    private String acceptManPhone = "";


    /**重量**/
    @PrintItemAnnotation(name = R.string.WEIGHT)
    private Double weight = 0.0;
    /**代收货款**/
    @PrintItemAnnotation(name = R.string.FEE_DAI_SHOU)
    private Double goodsPayment = 0.0;
    /**到付款**/
    @PrintItemAnnotation(name = R.string.FEE_DAO_FU)
    private Double topayMent = 0.0;
    /**运费**/
    @PrintItemAnnotation(name = R.string.FREIGHT)
    private Double freight = 0.0;
    /**回单条码+扫描位单号**/
    @PrintItemAnnotation(name = R.string.REC_BILL_CODE)
    private String rBillCode = "";
    /**寄件网点**/
    @PrintItemAnnotation(name = R.string.REGISTER_SITE)
    private String registerSite = "";
    /**分拣网点**/
    @PrintItemAnnotation(name = R.string.DISPATCH_SITE)
    private String dispatchSite = "";
    /**寄件财务中心**/
    @PrintItemAnnotation(name = R.string.SEND_FINANCE_CENTER)
    private String sendFinanceCenter = "";
    /**收件网点的财务中心**/
    @PrintItemAnnotation(name = R.string.DISPATCH_FINANCE_CENTER)
    private String dispatchFinanceCenter = "";
    /**接单人员**/
    @PrintItemAnnotation(name = R.string.TAKE_PIECE_EMPLOYEE)
    private String takePieceEmployee = "";
    /**付款类型**/
    @PrintItemAnnotation(name = R.string.PAYMENT_TYPE)
    private String paymentType = "";
    /**实际价值**/
    @PrintItemAnnotation(name = R.string.REAL_VALUE)
    private String realValue = "";
    /**报关公司**/
    @PrintItemAnnotation(name = R.string.CUSTOMS_MAN)
    private String customsMan = "";
    /**包装类型**/
    @PrintItemAnnotation(name = R.string.PACK_TYPE)
    private String packType = "";
    /**物品数量**/
    @PrintItemAnnotation(name = R.string.GOODS_COUNT)
    private String goodsCount = "";
    /**商品类型**/
    @PrintItemAnnotation(name = R.string.CLASS_TYPE)
    private String classType = "";
    /**保价金额**/
    @PrintItemAnnotation(name = R.string.INSURE_CURRENCY)
    private String insureCurrency = "";
    /**保价备注号**/
    @PrintItemAnnotation(name = R.string.INSURE_REMARK)
    private String insureRemark = "";

    /**
     * Annotated like the other print items and starts as an empty string. This class has no getter
     * or setter for it, so inside the class it keeps that initial value.
     */
    @PrintItemAnnotation(name = R.string.PRINT_SEND_COMPANY1)
    private String PRINT_SEND_COMPANY1 = "";
    /**
     * Like the field above, this annotated field starts empty and has no accessor in this class.
     * It is separate from PRINT_REC_COMPANY, so a value stored in one never shows up in the other.
     */
    @PrintItemAnnotation(name = R.string.PRINT_ACCEPT_COMPANY1)
    private String PRINT_ACCEPT_COMPANY1 = "";

    /**物品名称**/
    @PrintItemAnnotation(name = R.string.GOODS_NAMES)
    private String goodsNames = "";
    /**登记日期**/
    @PrintItemAnnotation(name = R.string.REGISTER_DATE)
    private String registerDate = "";
    /**
     * 件数
     */
    @PrintItemAnnotation(name = R.string.PIECE)
    private String pieceNumber;
    /**
     * 件数2
     */
    @PrintItemAnnotation(name = R.string.PIECE2)
    private String pieceNumber2;

    /**
     * 快运 汽运 其他
     */
    @PrintItemAnnotation(name = R.string.SOON_PIECE_TYPE)
    private String soonPieceType = "";
    /**片区**/
    @PrintItemAnnotation(name = R.string.SUB_AREA)
    private String subArea = "片区";
    /**件数标签**/
    @PrintItemAnnotation(name = R.string.LABLE_PIECE)
    private String LABLE_PIECE = "件数:";

    /**
     * 分拣员编码
     */
    private String dispatchManCode = "";
    //主单号下的子单号集合
    private List<SubCodeEntry> childs = new ArrayList<SubCodeEntry>();

    /**
     * 新子单号
     */
    private String billCodeSubNew = "";
    //打印类型
    private int blPrint;
    //重打标记
    private int POST_FLAG = 0;
    //是否已打印
    private boolean hasPrinted = false;
    //箱子数量
    private int numberOfcase = 1;
    //子单号是否已复用
    private String haveUseSub = "";
    //备注
    private String remark;
    //名称
    private String itemName = "";

    /**已验视**/
    @PrintItemAnnotation(name = R.string.IS_SEE_BY_PERSON)
	private String isSeeByPerson = "已验视";

    /**标签类型**/
    @PrintItemAnnotation(name = R.string.BIAO_QIAN_TYPE)
	private String biaoQianType = "";
    /**增值服务类型**/
    @PrintItemAnnotation(name = R.string.EXPRESS_TYPE)
	private String expressType = "";
    /**二维码 -- 回单号**/
    @PrintItemAnnotation(name = R.string.QR_CODE_BILL)
	private String QR_CODE_BILL = "";

    /**收件方**/
    @PrintItemAnnotation(name = R.string.LABLE_REC)
	private String lableRecMan = "收件方";
    /**目的地**/
    @PrintItemAnnotation(name = R.string.LABLE_DEST)
	private String lableDest = "目的地";
    /**寄件方**/
    @PrintItemAnnotation(name = R.string.LABLE_SEND)
	private String lableSendMan = "寄件方";

    /**空白栏1**/
    @PrintItemAnnotation(name = R.string.ENPTY_1)
	private String enpty1 = "4000-000-000 www.courier.example";
    /**空  - 请在此撕开**/
    @PrintItemAnnotation(name = R.string.ENPTY_2)
	private String enpty2 = "请在此撕开";
    /**空  - 此联客户留存**/
    @PrintItemAnnotation(name = R.string.ENPTY_3)
	private String enpty3 = "此联客户留存";

    /**签名**/
    @PrintItemAnnotation(name = R.string.SIGN_NAME)
	private String signName = "签名";
    /**工号**/
    @PrintItemAnnotation(name = R.string.EMP_CODE)
	private String EMP_CODE = "";
    /**空白栏4**/
    @PrintItemAnnotation(name = R.string.ENPTY_4)
	private String ENPTY_4 = "";
    /**空白栏5**/
    @PrintItemAnnotation(name = R.string.ENPTY_5)
	private String ENPTY_5 = "";

    /**
     * 主单号打印条数
     */
    @PrintItemAnnotation(name = R.string.PRINT_NUM_MAIN)
    private String PRINT_NUM_MAIN = "";
    /**
     * 子单号打印条数
     */
    @PrintItemAnnotation(name = R.string.PRINT_NUM_SUB)
    private String PRINT_NUM_SUB = "";

    /**
     * 到件网点二字码
     */
    @PrintItemAnnotation(name = R.string.SHITF_WHP)
	private String shiftWhP = "";
    /**
     * 收客运费
     */
    @PrintItemAnnotation(name = R.string.SHOU_KE_YUN_FEI)
    private Double receiveCustomerFreight = 0.0;
    /**
     * 收客重量
     */
	@PrintItemAnnotation(name = R.string.SHOU_KE_ZHONG_LIANG)
    private Double receiveCustomerWeight = 0.0;
    /**
     * 寄件网点所属分拨中心
     */
	@PrintItemAnnotation(name = R.string.SEND_SITE_BELONG_DISTRIBUTION_CENTER)
    private String sendSiteBelongDistributionCenter = "";
    /**
     * 派件网点所属分拨中心
     */
	@PrintItemAnnotation(name = R.string.DISP_SITE_BELONG_DISTRIBUTION_CENTER)
    private String dispSiteBelongDistributionCenter = "";

    /**标签类型2**/
    @PrintItemAnnotation(name = R.string.BIAO_QIAN_TYPE2)
	private String biaoQianType2 = "收件人";
    /**寄件方**/
    @PrintItemAnnotation(name = R.string.LABLE_SEND2)
	private String lableSendMan2 = "寄件方";
    /**寄件人**/
    @PrintItemAnnotation(name = R.string.SEND_MAN2)
	private String SEND_MAN2 = "";
    /**收件方**/
    @PrintItemAnnotation(name = R.string.LABLE_REC2)
	private String lableRecMan2 = "收件方";
    /**收件人**/
    @PrintItemAnnotation(name = R.string.REC_MAN2)
	private String acceptMan2 = "";
    /**收件人地址**/
    @PrintItemAnnotation(name = R.string.REC_ADDRESS2)
	private String acceptManAddress2 = "";
    /**二维码**/
    @PrintItemAnnotation(name = R.string.QR_CODE_BILL2)
	private String QR_CODE_BILL2 = "";
    /**重量**/
	@PrintItemAnnotation(name = R.string.WEIGHT2)
    private Double weight2 = 0.0;
    /**付款类型**/
    @PrintItemAnnotation(name = R.string.PAYMENT_TYPE2)
	private String paymentType2 = "";
    /**运费**/
    @PrintItemAnnotation(name = R.string.FREIGHT2)
	private Double freight2 = 0.0;
    /**代收货款**/
	@PrintItemAnnotation(name = R.string.FEE_DAI_SHOU2)
    private Double goodsPayment2 = 0.0;
    /**发件日期**/
	@PrintItemAnnotation(name = R.string.SEND_DATE2)
    private String sendDate2 = "";
    /**已验视**/
	@PrintItemAnnotation(name = R.string.IS_SEE_BY_PERSON2)
    private String isSeeByPerson2 = "已验视";
    /**签名**/
    @PrintItemAnnotation(name = R.string.SIGN_NAME2)
	private String signName2 = "";
    /**片区**/
    @PrintItemAnnotation(name = R.string.SUB_AREA2)
	private String subArea2 = "";
    /**寄件网点**/
    @PrintItemAnnotation(name = R.string.REGISTER_SITE2)
	private String REGISTER_SITE2 = "";
    /**分拣网点**/
    @PrintItemAnnotation(name = R.string.DISPATCH_SITE2)
	private String DISPATCH_SITE2 = "";
    /**主单号打印条数**/
    @PrintItemAnnotation(name = R.string.PRINT_NUM_MAIN2)
    private String PRINT_NUM_MAIN2 = "";
    /**子单号打印条数**/
    @PrintItemAnnotation(name = R.string.PRINT_NUM_SUB2)
    private String PRINT_NUM_SUB2 = "";
    
    //右下角打印内容
    @PrintItemAnnotation(name = R.string.PRINT_RB)
    private String PRINT_RB = "";
    
    
    //寄件公司
    @PrintItemAnnotation(name = R.string.PRINT_SEND_COMPANY)
    private String PRINT_SEND_COMPANY = "";
    //收件公司
    @PrintItemAnnotation(name = R.string.PRINT_REC_COMPANY)
    private String PRINT_REC_COMPANY = "";


    /**
     * Returns the preset web address until setNET_ADDR replaces it. Nothing guards against null,
     * so after setNET_ADDR(null) this returns null and toString prints NET_ADDR='null'.
     */
    public String getNET_ADDR() {
        return NET_ADDR;
    }

    public void setNET_ADDR(String NET_ADDR) {
        this.NET_ADDR = NET_ADDR;
    }

    public String getLOGO() {
        return LOGO;
    }

    public void setLOGO(String LOGO) {
        this.LOGO = LOGO;
    }

    public String getBillCode() {
        return billCode;
    }

    /**
     * Stores the main bill code as given, with no trimming, format check or null check. The
     * related sub codes are held apart in billCodeSub, billCodeSubNew and childs, and none of them
     * is updated here.
     */
    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    /**
     * The send date is held as free text rather than a date type, so the caller decides its
     * format. sendDate2 is a separate copy and does not follow changes made here.
     */
    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getAcceptManAddress() {
        return acceptManAddress;
    }

    public void setAcceptManAddress(String acceptManAddress) {
        this.acceptManAddress = acceptManAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Can return null: unlike most String fields, pieceNumber has no initializer. Callers that
     * concatenate it or call methods on it before setPieceNumber runs get "null" text or a
     * NullPointerException.
     */
    public String getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(String pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    /**
     * billCodeSub, billCodeSubNew and the childs list are three separate stores for sub codes.
     * Setting one leaves the others unchanged, so a caller that needs them consistent must set
     * each one.
     */
    public String getBillCodeSub() {
        return billCodeSub;
    }

    public void setBillCodeSub(String billCodeSub) {
        this.billCodeSub = billCodeSub;
    }

    /**
     * settlementWeight is a boxed Double with no annotation, so it is not one of the labelled
     * print items. It starts at 0.0, but the setter accepts null, and auto-unboxing a null result
     * to double throws a NullPointerException.
     */
    public Double getSettlementWeight() {
        return settlementWeight;
    }

    public void setSettlementWeight(Double settlementWeight) {
        this.settlementWeight = settlementWeight;
    }

    public String getSendManCompany() {
        return sendManCompany;
    }

    public void setSendManCompany(String sendManCompany) {
        this.sendManCompany = sendManCompany;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    public String getSendManPhone() {
        return sendManPhone;
    }

    public void setSendManPhone(String sendManPhone) {
        this.sendManPhone = sendManPhone;
    }

    public String getSendManAddress() {
        return sendManAddress;
    }

    public void setSendManAddress(String sendManAddress) {
        this.sendManAddress = sendManAddress;
    }

    public String getAcceptManCompany() {
        return acceptManCompany;
    }

    public void setAcceptManCompany(String acceptManCompany) {
        this.acceptManCompany = acceptManCompany;
    }

    public String getAcceptMan() {
        return acceptMan;
    }

    public void setAcceptMan(String acceptMan) {
        this.acceptMan = acceptMan;
    }

    public String getAcceptManPhone() {
        return acceptManPhone;
    }

    public void setAcceptManPhone(String acceptManPhone) {
        this.acceptManPhone = acceptManPhone;
    }

    /**
     * Returns the boxed weight, which starts at 0.0. weight2 is a separate field, so setting this
     * one leaves the second copy at its own value; for example, setWeight(1.5) still leaves
     * getWeight2() at 0.0.
     */
    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * The collected payment is a boxed Double that starts at 0.0. goodsPayment2 is a separate
     * field that is not updated here.
     */
    public Double getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(Double goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    /**
     * The getter and setter names keep the field's mixed casing, "topayMent", so callers must use
     * exactly getTopayMent and setTopayMent.
     */
    public Double getTopayMent() {
        return topayMent;
    }

    public void setTopayMent(Double topayMent) {
        this.topayMent = topayMent;
    }

    /**
     * freight and freight2 both start at 0.0 and change independently. receiveCustomerFreight is a
     * third, separate value with no accessor in this class.
     */
    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }

    /**
     * The getter name keeps the field's lower-case first letter, getrBillCode rather than
     * getRBillCode, so callers must use this exact spelling.
     */
    public String getrBillCode() {
        return rBillCode;
    }

    public void setrBillCode(String rBillCode) {
        this.rBillCode = rBillCode;
    }

    public String getRegisterSite() {
        return registerSite;
    }

    public void setRegisterSite(String registerSite) {
        this.registerSite = registerSite;
    }

    public String getDispatchSite() {
        return dispatchSite;
    }

    public void setDispatchSite(String dispatchSite) {
        this.dispatchSite = dispatchSite;
    }

    public String getSendFinanceCenter() {
        return sendFinanceCenter;
    }

    public void setSendFinanceCenter(String sendFinanceCenter) {
        this.sendFinanceCenter = sendFinanceCenter;
    }

    public String getDispatchFinanceCenter() {
        return dispatchFinanceCenter;
    }

    public void setDispatchFinanceCenter(String dispatchFinanceCenter) {
        this.dispatchFinanceCenter = dispatchFinanceCenter;
    }

    public String getTakePieceEmployee() {
        return takePieceEmployee;
    }

    public void setTakePieceEmployee(String takePieceEmployee) {
        this.takePieceEmployee = takePieceEmployee;
    }

    /**
     * paymentType is free text that starts empty. Nothing here checks it against a fixed set of
     * values, and paymentType2 is kept separately.
     */
    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getRealValue() {
        return realValue;
    }

    public void setRealValue(String realValue) {
        this.realValue = realValue;
    }

    public String getCustomsMan() {
        return customsMan;
    }

    public void setCustomsMan(String customsMan) {
        this.customsMan = customsMan;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getInsureCurrency() {
        return insureCurrency;
    }

    public void setInsureCurrency(String insureCurrency) {
        this.insureCurrency = insureCurrency;
    }

    public String getInsureRemark() {
        return insureRemark;
    }

    public void setInsureRemark(String insureRemark) {
        this.insureRemark = insureRemark;
    }

    public String getGoodsNames() {
        return goodsNames;
    }

    public void setGoodsNames(String goodsNames) {
        this.goodsNames = goodsNames;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getSoonPieceType() {
        return soonPieceType;
    }

    public void setSoonPieceType(String soonPieceType) {
        this.soonPieceType = soonPieceType;
    }

    public String getDispatchManCode() {
        return dispatchManCode;
    }

    public void setDispatchManCode(String dispatchManCode) {
        this.dispatchManCode = dispatchManCode;
    }

    /**
     * Returns the live list held by this entity, not a copy. Adding or removing entries through
     * the result changes this object's state and what toString prints. The list starts as an empty
     * ArrayList, so it is non-null unless setChilds(null) was called.
     */
    public List<SubCodeEntry> getChilds() {
        return childs;
    }

    /**
     * Keeps the caller's list reference as is. Later changes the caller makes to that list are
     * seen here, and passing null makes getChilds return null.
     */
    public void setChilds(List<SubCodeEntry> childs) {
        this.childs = childs;
    }

    /**
     * Holds a second sub code apart from billCodeSub. It starts empty and is not filled from the
     * childs list.
     */
    public String getBillCodeSubNew() {
        return billCodeSubNew;
    }

    public void setBillCodeSubNew(String billCodeSubNew) {
        this.billCodeSubNew = billCodeSubNew;
    }

    /**
     * The reprint marker is a plain int that starts at 0; this class gives no other values any
     * meaning.
     */
    public int getPOST_FLAG() {
        return POST_FLAG;
    }

    /**
     * The parameter is named pOST_FLAG, so it does not shadow the field and the assignment works
     * without "this".
     */
    public void setPOST_FLAG(int pOST_FLAG) {
        POST_FLAG = pOST_FLAG;
    }

    /**
     * Starts false, and only setHasPrinted changes it; no print-related method in this class sets
     * it on its own.
     */
    public boolean isHasPrinted() {
        return hasPrinted;
    }

    public void setHasPrinted(boolean hasPrinted) {
        this.hasPrinted = hasPrinted;
    }

    /**
     * Starts at 1, not 0, so an entity that never has its case count set still reports one case.
     * The setter accepts zero or negative values without a check.
     */
    public int getNumberOfcase() {
        return numberOfcase;
    }

    public void setNumberOfcase(int numberOfcase) {
        this.numberOfcase = numberOfcase;
    }

    /**
     * Kept as a String rather than a boolean, and it starts empty. Callers must agree on which
     * text values count as reused.
     */
    public String getHaveUseSub() {
        return haveUseSub;
    }

    public void setHaveUseSub(String haveUseSub) {
        this.haveUseSub = haveUseSub;
    }

    /**
     * biaoQianType starts empty, while biaoQianType2 starts with preset recipient label text, so
     * the two tag fields do not share a default.
     */
    public String getBiaoQianType() {
        return biaoQianType;
    }

    public void setBiaoQianType(String biaoQianType) {
        this.biaoQianType = biaoQianType;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    /**
     * Starts empty. QR_CODE_BILL2 is separate and does not copy this value.
     */
    public String getQR_CODE_BILL() {
        return QR_CODE_BILL;
    }

    /**
     * The parameter name qR_CODE_BILL differs from the field name, so the unqualified assignment
     * writes the field.
     */
    public void setQR_CODE_BILL(String qR_CODE_BILL) {
        QR_CODE_BILL = qR_CODE_BILL;
    }

    /**
     * Returns the recipient-side label, which starts as fixed Chinese text rather than data. It
     * prints as-is unless replaced through the setter.
     */
    public String getLableRecMan() {
        return lableRecMan;
    }

    public void setLableRecMan(String lableRecMan) {
        this.lableRecMan = lableRecMan;
    }

    public String getLableSendMan() {
        return lableSendMan;
    }

    public void setLableSendMan(String lableSendMan) {
        this.lableSendMan = lableSendMan;
    }

    /**
     * enpty1 starts with preset contact text, not an empty string, so it prints that text unless
     * replaced.
     */
    public String getEnpty1() {
        return enpty1;
    }

    public void setEnpty1(String enpty1) {
        this.enpty1 = enpty1;
    }

    /**
     * enpty2 and enpty3 also start with fixed printable text, not empty strings.
     */
    public String getEnpty2() {
        return enpty2;
    }

    public void setEnpty2(String enpty2) {
        this.enpty2 = enpty2;
    }

    public String getLableDest() {
        return lableDest;
    }

    public void setLableDest(String lableDest) {
        this.lableDest = lableDest;
    }

    /**
     * subArea starts with the label text "片区" itself, while subArea2 starts empty, so the two area
     * fields print differently when neither is set.
     */
    public String getSubArea() {
        return subArea;
    }

    public void setSubArea(String subArea) {
        this.subArea = subArea;
    }

    /**
     * Starts with the inspected-mark text. isSeeByPerson2 has the same default but is a separate
     * field.
     */
    public String getIsSeeByPerson() {
        return isSeeByPerson;
    }

    public void setIsSeeByPerson(String isSeeByPerson) {
        this.isSeeByPerson = isSeeByPerson;
    }

    /**
     * signName starts with the signature label text, while signName2 starts empty.
     */
    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getEnpty3() {
        return enpty3;
    }

    public void setEnpty3(String enpty3) {
        this.enpty3 = enpty3;
    }

    /**
     * blPrint is an unannotated int print-type value that defaults to 0. This class gives no
     * numbers any meaning.
     */
    public int getBlPrint() {
        return blPrint;
    }

    public void setBlPrint(int blPrint) {
        this.blPrint = blPrint;
    }

    /**
     * Starts with the recipient text "收件人", while the first tag field biaoQianType starts empty.
     */
    public String getBiaoQianType2() {
        return biaoQianType2;
    }

    public void setBiaoQianType2(String biaoQianType2) {
        this.biaoQianType2 = biaoQianType2;
    }

    public String getLableSendMan2() {
        return lableSendMan2;
    }

    public void setLableSendMan2(String lableSendMan2) {
        this.lableSendMan2 = lableSendMan2;
    }

    /**
     * The parameter sEND_MAN2 differs from the field name, so the setter assigns without "this".
     * This field is independent of sendMan.
     */
    public String getSEND_MAN2() {
        return SEND_MAN2;
    }

    public void setSEND_MAN2(String sEND_MAN2) {
        SEND_MAN2 = sEND_MAN2;
    }

    public String getLableRecMan2() {
        return lableRecMan2;
    }

    public void setLableRecMan2(String lableRecMan2) {
        this.lableRecMan2 = lableRecMan2;
    }

    /**
     * acceptMan2 and acceptManAddress2 start empty and do not copy acceptMan or acceptManAddress;
     * callers must fill each pair themselves.
     */
    public String getAcceptMan2() {
        return acceptMan2;
    }

    public void setAcceptMan2(String acceptMan2) {
        this.acceptMan2 = acceptMan2;
    }

    public String getAcceptManAddress2() {
        return acceptManAddress2;
    }

    public void setAcceptManAddress2(String acceptManAddress2) {
        this.acceptManAddress2 = acceptManAddress2;
    }

    public String getQR_CODE_BILL2() {
        return QR_CODE_BILL2;
    }

    public void setQR_CODE_BILL2(String qR_CODE_BILL2) {
        QR_CODE_BILL2 = qR_CODE_BILL2;
    }

    /**
     * Can return null because pieceNumber2 has no initializer, the same as pieceNumber.
     */
    public String getPieceNumber2() {
        return pieceNumber2;
    }

    public void setPieceNumber2(String pieceNumber2) {
        this.pieceNumber2 = pieceNumber2;
    }

    /**
     * Second weight value, independent of weight. For example, after setWeight(2.0) only, this
     * still returns 0.0.
     */
    public Double getWeight2() {
        return weight2;
    }

    public void setWeight2(Double weight2) {
        this.weight2 = weight2;
    }

    public String getPaymentType2() {
        return paymentType2;
    }

    public void setPaymentType2(String paymentType2) {
        this.paymentType2 = paymentType2;
    }

    public Double getFreight2() {
        return freight2;
    }

    public void setFreight2(Double freight2) {
        this.freight2 = freight2;
    }

    /**
     * goodsPayment2 is a separate boxed Double that starts at 0.0, apart from goodsPayment.
     */
    public Double getGoodsPayment2() {
        return goodsPayment2;
    }

    public void setGoodsPayment2(Double goodsPayment2) {
        this.goodsPayment2 = goodsPayment2;
    }

    public String getSendDate2() {
        return sendDate2;
    }

    public void setSendDate2(String sendDate2) {
        this.sendDate2 = sendDate2;
    }

    public String getIsSeeByPerson2() {
        return isSeeByPerson2;
    }

    public void setIsSeeByPerson2(String isSeeByPerson2) {
        this.isSeeByPerson2 = isSeeByPerson2;
    }
    
    /**
     * signName2 starts empty, not with the signature label text that signName has.
     */
    public String getSignName2() {
		return signName2;
	}

	public void setSignName2(String signName2) {
		this.signName2 = signName2;
	}

	public String getSubArea2() {
		return subArea2;
	}

	public void setSubArea2(String subArea2) {
		this.subArea2 = subArea2;
	}

	/**
	 * EMP_CODE starts empty and is independent of takePieceEmployee and dispatchManCode.
	 */
	public String getEMP_CODE() {
		return EMP_CODE;
	}

	public void setEMP_CODE(String eMP_CODE) {
		EMP_CODE = eMP_CODE;
	}

	/**
	 * REGISTER_SITE2 and DISPATCH_SITE2 are upper-case copies of registerSite and dispatchSite.
	 * They start empty and are set separately.
	 */
	public String getREGISTER_SITE2() {
		return REGISTER_SITE2;
	}

	public void setREGISTER_SITE2(String rEGISTER_SITE2) {
		REGISTER_SITE2 = rEGISTER_SITE2;
	}

	public String getDISPATCH_SITE2() {
		return DISPATCH_SITE2;
	}

	public void setDISPATCH_SITE2(String dISPATCH_SITE2) {
		DISPATCH_SITE2 = dISPATCH_SITE2;
	}

	/**
	 * Starts with the piece-count label text "件数:". The setter's parameter lABLE_PIECE differs
	 * from the field name, so no "this" is needed.
	 */
	public String getLABLE_PIECE() {
		return LABLE_PIECE;
	}

	public void setLABLE_PIECE(String lABLE_PIECE) {
		LABLE_PIECE = lABLE_PIECE;
	}

	/**
	 * Returns the preset phone text until setCOMPANY_PHONE replaces it; null is accepted and
	 * returned as is.
	 */
	public String getCOMPANY_PHONE() {
        return COMPANY_PHONE;
    }

    public void setCOMPANY_PHONE(String COMPANY_PHONE) {
        this.COMPANY_PHONE = COMPANY_PHONE;
    }


    /**
     * Builds a debug string from only part of the fields. Label texts, the *2 copies, the print
     * counts, blPrint, remark, itemName, dispatchManCode, billCodeSubNew and customerWeight are
     * left out, so two entities can print the same string while differing in those fields.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers or flags are not. A null String
        // prints as 'null', and childs is rendered through the list's own toString, which calls
        // toString on each SubCodeEntry in turn.
        return "PrintEntity2{" +
                "NET_ADDR='" + NET_ADDR + '\'' +
                ", LOGO='" + LOGO + '\'' +
                ", billCode='" + billCode + '\'' +
                ", sendSite='" + sendSite + '\'' +
                ", sendDate='" + sendDate + '\'' +
                ", acceptManAddress='" + acceptManAddress + '\'' +
                ", destination='" + destination + '\'' +
                ", pieceNumber='" + pieceNumber + '\'' +
                ", billCodeSub='" + billCodeSub + '\'' +
                ", settlementWeight=" + settlementWeight +
                ", sendManCompany='" + sendManCompany + '\'' +
                ", sendMan='" + sendMan + '\'' +
                ", sendManPhone='" + sendManPhone + '\'' +
                ", sendManAddress='" + sendManAddress + '\'' +
                ", acceptManCompany='" + acceptManCompany + '\'' +
                ", acceptMan='" + acceptMan + '\'' +
                ", acceptManPhone='" + acceptManPhone + '\'' +
                ", weight=" + weight +
                ", goodsPayment=" + goodsPayment +
                ", topayMent=" + topayMent +
                ", freight=" + freight +
                ", rBillCode='" + rBillCode + '\'' +
                ", registerSite='" + registerSite + '\'' +
                ", dispatchSite='" + dispatchSite + '\'' +
                ", sendFinanceCenter='" + sendFinanceCenter + '\'' +
                ", dispatchFinanceCenter='" + dispatchFinanceCenter + '\'' +
                ", takePieceEmployee='" + takePieceEmployee + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", realValue='" + realValue + '\'' +
                ", customsMan='" + customsMan + '\'' +
                ", packType='" + packType + '\'' +
                ", goodsCount='" + goodsCount + '\'' +
                ", classType='" + classType + '\'' +
                ", insureCurrency='" + insureCurrency + '\'' +
                ", insureRemark='" + insureRemark + '\'' +
                ", goodsNames='" + goodsNames + '\'' +
                ", registerDate='" + registerDate + '\'' +
                ", childs=" + childs +
                ", POST_FLAG=" + POST_FLAG +
                ", hasPrinted=" + hasPrinted +
                ", numberOfcase=" + numberOfcase +
                ", haveUseSub='" + haveUseSub + '\'' +
                ", biaoQianType='" + biaoQianType + '\'' +
                ", expressType='" + expressType + '\'' +
                ", QR_CODE_BILL='" + QR_CODE_BILL + '\'' +
                ", COMPANY_PHONE='" + COMPANY_PHONE + '\'' +
                '}';
    }

    /**
     * remark has no initializer, so it returns null until set. This differs from itemName, which
     * starts as an empty string.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * itemName starts as an empty string, so it is non-null until a caller passes null to the
     * setter.
     */
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    
    /**
     * Reads blGoodsKind, which is declared further down; a method body may use a field declared
     * later in the class. The value defaults to 0 when never set.
     */
    public int getBlGoodsKind() {
        return blGoodsKind;
    }

    public void setBlGoodsKind(int blGoodsKind) {
        this.blGoodsKind = blGoodsKind;
    }

    /**
     * The only int field in this group that carries a PrintItemAnnotation; the count fields
     * declared after it have none.
     */
    @PrintItemAnnotation(name = R.string.BL_GOODS_KIND)
    private int blGoodsKind;
    //子单个数
    private int printNumSub;
    //主单个数
    private int printNumMain;
    // 子单k9个数
    private int printNumSubK9;
    // 主单k9个数
    private int printNumMaink9;
    // 主单电子签名个数
    private int signPrintNumMain;

    // 电子签名个数
    private int signPrintNumMainK9;

    /**
     * The field and accessor use a lower-case "k9" (printNumMaink9), while signPrintNumMainK9 uses
     * "K9". Callers must match each spelling exactly.
     */
    public int getPrintNumMaink9() {
        return printNumMaink9;
    }

    public void setPrintNumMaink9(int printNumMaink9) {
        this.printNumMaink9 = printNumMaink9;
    }

    /**
     * Defaults to 0 like every int count here. It is separate from signPrintNumMain.
     */
    public int getSignPrintNumMainK9() {
        return signPrintNumMainK9;
    }

    public void setSignPrintNumMainK9(int signPrintNumMainK9) {
        this.signPrintNumMainK9 = signPrintNumMainK9;
    }


    /**
     * printNumSubK9 is kept apart from printNumSub. Both default to 0 and nothing here relates
     * them.
     */
    public int getPrintNumSubK9() {
        return printNumSubK9;
    }

    public void setPrintNumSubK9(int printNumSubK9) {
        this.printNumSubK9 = printNumSubK9;
    }



    /**
     * This int count is separate from the String field PRINT_NUM_SUB. Setting one does not update
     * the other, so setPrintNumSub(3) leaves PRINT_NUM_SUB empty.
     */
    public int getPrintNumSub() {
        return printNumSub;
    }

    public void setPrintNumSub(int printNumSub) {
        this.printNumSub = printNumSub;
    }


    /**
     * Defaults to 0. It is a plain stored count with no link to printNumMain.
     */
    public int getSignPrintNumMain() {
        return signPrintNumMain;
    }

    public void setSignPrintNumMain(int signPrintNumMain) {
        this.signPrintNumMain = signPrintNumMain;
    }

    /**
     * Like printNumSub, this int is independent of the String PRINT_NUM_MAIN. Both must be set if
     * both are read.
     */
    public int getPrintNumMain() {
        return printNumMain;
    }

    public void setPrintNumMain(int printNumMain) {
        this.printNumMain = printNumMain;
    }
    /**
     * These five counts are boxed Doubles with no initializer, so each starts null, unlike the
     * earlier Double fields that start at 0.0.
     */
    private Double printNumSplApp;
    /**
     * Starts null; unboxing its getter's result before the setter runs throws a
     * NullPointerException.
     */
    private Double printNumHdlApp;
    /**
     * Starts null as well, and has no print annotation.
     */
    private Double printNumJjwdlApp;
    /**
     * Starts null; it is independent of the other App counts.
     */
    private Double printNumJjkhlApp;
    /**
     * Starts null. The lower-case "jjkhhkl" after printNum is kept as is in its getter and setter
     * names.
     */
    private Double printNumjjkhhklApp;

    /**
     * Returns null until setPrintNumSplApp is called, so callers must check for null before any
     * arithmetic.
     */
    public Double getPrintNumSplApp() {
        return printNumSplApp;
    }

    public void setPrintNumSplApp(Double printNumSplApp) {
        this.printNumSplApp = printNumSplApp;
    }

    /**
     * Returns null until set. The setter stores any Double, including null, without a check.
     */
    public Double getPrintNumHdlApp() {
        return printNumHdlApp;
    }

    public void setPrintNumHdlApp(Double printNumHdlApp) {
        this.printNumHdlApp = printNumHdlApp;
    }

    /**
     * Returns null until setPrintNumJjwdlApp is called.
     */
    public Double getPrintNumJjwdlApp() {
        return printNumJjwdlApp;
    }

    public void setPrintNumJjwdlApp(Double printNumJjwdlApp) {
        this.printNumJjwdlApp = printNumJjwdlApp;
    }

    /**
     * Returns null until setPrintNumJjkhlApp is called.
     */
    public Double getPrintNumJjkhlApp() {
        return printNumJjkhlApp;
    }

    public void setPrintNumJjkhlApp(Double printNumJjkhlApp) {
        this.printNumJjkhlApp = printNumJjkhlApp;
    }

    /**
     * Accessor names keep the field's lower-case "jjkhhkl" casing, so they read
     * getPrintNumjjkhhklApp and setPrintNumjjkhhklApp.
     */
    public Double getPrintNumjjkhhklApp() {
        return printNumjjkhhklApp;
    }

    public void setPrintNumjjkhhklApp(Double printNumjjkhhklApp) {
        this.printNumjjkhhklApp = printNumjjkhhklApp;
    }

    // 客户联重量
    private Double customerWeight;

    /**
     * customerWeight has no initializer, so it returns null until set. This differs from weight
     * and weight2, which start at 0.0.
     */
    public Double getCustomerWeight() {
        return customerWeight;
    }

    /**
     * Stores the value without deriving it from weight or settlementWeight; the three weights stay
     * independent.
     */
    public void setCustomerWeight(Double customerWeight) {
        this.customerWeight = customerWeight;
    }
}
