/*
 * Holds the data for one waybill print job as a flat, serializable record, mapped by the dbframe
 * annotations to the tab_print table with _id marked as the auto-increment id. Each accessor only
 * reads or writes its own backing field: nothing is checked, copied or derived, so a read returns
 * exactly what the last write stored. Several accessor pairs are aliases over a single field, such
 * as getSendCompany and getSendManCompany both using sendManCompany, so a write through one name
 * shows up through the other. Most String fields start as the empty string and most numeric fields
 * start at zero, while fields with no initializer start as null.
 */
package com.bralaren.pinanda.entity;

import com.bralaren.pinanda.dbframe.annotations.Id;
import com.bralaren.pinanda.dbframe.annotations.Table;

import java.io.Serializable;

/**
 * 存储需打印的内容的实体类
 */
@Table(name = "tab_print")
public class PrintEntity implements Serializable {

    @Id(autoIncrement = true)
    private int _id;
    /**
     * accountSendCustomer, accountSendSite and customerWeight have no initializer, so they start
     * as null, unlike most String fields here that start as "". Callers that concatenate or
     * compare them should allow for null.
     */
    private String accountSendCustomer;
    private String accountSendSite;

    /**
     * blFreight, blGoods and blGoodsKind are primitive ints that default to 0. Their setters
     * accept any int and enforce no range, so the class does not limit them to 0 or 1.
     */
    private int blFreight;
    private int blGoods;
    private int blGoodsKind;

    /**
     * This int is separate from the String rBillCode further down. Writing one leaves the other
     * unchanged, so a caller that uses both must set both.
     */
    private int blRbillcode;

    /**
     * This value is kept as text with a null default, apart from the Double fields weight and
     * billWeight. The class never converts between them, so setting weight to 2.5 leaves
     * customerWeight as whatever text it held.
     */
    private String customerWeight;
    /**
     * The buyer_* fields form four name and code pairs for province, city, area and town, each
     * starting as "". Each name and its code are written independently, so nothing here keeps a
     * code matching its name.
     */
    private String buyer_province_name = "";
    private String buyer_city_name = "";
    private String buyer_area_name = "";
    private String buyer_town_name = "";
    private String buyer_town_code = "";
    private String buyer_province_code = "";
    private String buyer_city_code = "";
    private String buyer_area_code = "";
    /**
     * 匹配标志
     */
    private String match_attr = "";
    /**
     * 路由
     */
    private String route = "";
    /**
     * The guid is not generated here. It stays "" until a caller sets it, so identical empty
     * values can appear on many instances.
     */
    private String guid = "";
    /**
     * This flag is stored as a String rather than a boolean, and any text is accepted. The
     * starting value is "".
     */
    private String is_must_send = "";
    /**
     * The accept*Name and accept*Code fields are a second set of recipient region fields, separate
     * from acceptProvince, acceptCity and acceptCounty further down. The two sets are read and
     * written independently and are never synchronised here.
     */
    private String acceptProvinceName = "";
    private String acceptCityName = "";
    private String acceptCountryName = "";
    private String acceptprovinceCode = "";
    private String acceptCityCode = "";
    private String acceptCountryCode = "";
    private String acceptAreaName = "";
    private String acceptAreaCode = "";
    private String senderDistributionCode = "";
    private String deliveryCenterCode = "";
    private String deliveryCenter = "";
    /**
     * These two flags are set to 0 explicitly, which is the same value an int field would get by
     * default.
     */
    private int blAcceptmessage = 0;
    private int blMessage = 0;
    /**
     * data_from is free text with an empty default. No accessor checks or restricts its value.
     */
    private String data_from = "";

    /**
     * 日期
     */
    private String dateTime;
    /**
     * customerCode, customerName and takePieceEmployeeCode have no initializer, so they start as
     * null rather than "".
     */
    private String customerCode;
    private String customerName;
    private String takePieceEmployeeCode;

    /**
     * 货物名称
     */
    private String itemName;


    /**
     * 快递单号
     */
    private String billCode = "";
    /**
     * 寄件人公司（送件人公司）
     */
    private String sendManCompany = "";
    /**
     * 寄件人姓名（寄件人）
     */
    private String sendMan = "";
    /**
     * 寄件人电话
     */
    private String sendManPhone = "";
    /**
     * 寄件人省
     */
    private String sendProvince = "";
    /**
     * 寄件人市
     */
    private String sendCity = "";
    /**
     * 寄件人区
     */
    private String sendCounty = "";
    /**
     * 寄件人地址（送件人地址）
     */
    private String sendManAddress = "";
    /**
     * 收件人公司（收件人公司）
     */
    private String acceptManCompany = "";
    /**
     * 收件人姓名（收件人）
     */
    private String acceptMan = "";
    /**
     * 收件人电话
     */
    private String acceptManPhone = "";
    /**
     * 收件人省
     */
    private String acceptProvince = "";
    /**
     * 收件人市
     */
    private String acceptCity = "";
    /**
     * 收件人区
     */
    private String acceptCounty = "";
    /**
     * 收件人地址（收件人地址）
     */
    private String acceptManAddress = "";
    /**
     * 寄件网点
     */
    private String sendSite = "";
    /**
     * 目的地（目的地）
     */
    private String destination = "";


    /**
     * 包裹总数
     */
    private Long pieceNumber = 0L;
    /**
     * pieceNumber1 to pieceNumber4 are four numbered count slots kept apart from pieceNumber. The
     * class never sums them: setting pieceNumber1 to 2 and pieceNumber2 to 3 leaves pieceNumber at
     * 0 until a caller stores 5 there. The setters take a boxed Long, so they can also store null.
     */
    private Long pieceNumber1 = 0L;
    private Long pieceNumber2 = 0L;
    private Long pieceNumber3 = 0L;
    private Long pieceNumber4 = 0L;
    /**
     * 重量
     */
    private Double weight = 0.0;
    /**
     * 日期
     */
    private String sendDate = "";
    /**
     * 子单号
     */
    private String billCodeSub = "";
    /**
     * The bill type is text with an empty default. No accessor validates its content.
     */
    private String billType = "";


    /**
     * 代收款
     */
    private Double goodsPayment = 0.0;
    /**
     * 到付款
     */
    private Double topayMent = 0.0;
    /**
     * 运费
     */
    private Double freight = 0.0;
    /**
     * 返单号
     */
    private String rBillCode = "";

    /**
     * 发件网点
     */
    private String registerSite = "";
    /**
     * 到件网点
     */
    private String dispatchSite = "";

    /**
     * 到件网点编码
     */
    private String dispatchSiteCode = "";
    /**
     * 发件网点所属财务中心
     */
    private String sendFinanceCenter = "";
    /**
     * 到件网点所属财务中心
     */
    private String dispatchFinanceCenter = "";

    /**
     * This site code is written independently of registerSite. Changing one does not update the
     * other.
     */
    private String registerSiteCode = "";

    /**
     * 保费 申报费用
     */
    private String declareFee = "";

    /**
     * 接货员工
     */
    private String takePieceEmployee = "";
    /**
     * 付款方式
     */
    private String paymentType = "";

    /**
     * 登记日期
     */
    private String registerDate = "";

    /**
     * 单据来源
     */
    private int POST_FLAG = 0;

    /**
     * 对账重量
     */
    private Double billWeight = 0.0;

    /**
     * 调度方式
     */
    private String dispatchMode;

    /**
     * className starts as null. It is a separate field from classType, which is declared among the
     * methods further down.
     */
    private String className;

    /**
     * 产品类型
     */
    private String productType = "";
    /**
     * Each *Code field beside a type name, such as productTypeCode, serviceTypeCode and
     * goodsTypeCode, is set on its own. The class does not look one up from the other.
     */
    private String productTypeCode = "";
    /**
     * 服务类型
     */
    private String serviceType = "";
    /**
     * serviceTypeCode starts as "" like serviceType, but the two hold no fixed relation here.
     */
    private String serviceTypeCode = "";
    /**
     * 上楼费用
     */
    private Double upstairsMoney = 0.0;

    /**
     * 货品类别
     */
    private String goodsType = "";
    /**
     * goodsTypeCode pairs with goodsType by name only. Each has its own setter.
     */
    private String goodsTypeCode = "";
    /**
     * 体积
     */
    private Double volume = 0.0;
    /**
     * shippingMethods and shippingMethodsCode are separate from vehicleType. All three are written
     * independently.
     */
    private String shippingMethods = "";
    private String shippingMethodsCode = "";
    /**
     * goUpstairsFee is a different field from upstairsMoney, with its own accessors. Setting one
     * leaves the other at 0.0, so a reader must know which of the two a caller filled.
     */
    private Double goUpstairsFee = 0.0;
    /**
     * 保价费用
     */
    private Double insuranceFee = 0.0;
    /**
     * 包装类别
     */
    private String packType = "";
    /**
     * packType2 to packType4 and packTypeCode to packTypeCode4 are numbered slots beside packType.
     * Every slot starts as "" and is set on its own; the class does not tie them to the
     * pieceNumber slots.
     */
    private String packType2 = "";
    private String packType3 = "";
    private String packType4 = "";
    private String packTypeCode = "";
    private String packTypeCode2 = "";
    private String packTypeCode3 = "";
    private String packTypeCode4 = "";

    /**
     * 保价金额
     */
    private Double insurance = 0.0;
    /**
     * The payment code is independent of paymentType. Both start as "".
     */
    private String paymentTypeCode = "";

    /**
     * 运输方式
     */
    private String vehicleType;
    /**
     * 目的网点编码
     */
    private String destinationCode;

    /**
     * uploadResultCode is a primitive int defaulting to 0, so a fresh instance reports 0 whether
     * or not any upload result was recorded.
     */
    private int uploadResultCode;

    /**
     * todayTime is a plain int with default 0. The class does not compute or refresh it.
     */
    private int todayTime;

    /**
     * The numbered pack code accessors that follow are plain field reads and writes with no bounds
     * or format check.
     */
    public String getPackTypeCode2() {
        return packTypeCode2;
    }

    public void setPackTypeCode2(String packTypeCode2) {
        this.packTypeCode2 = packTypeCode2;
    }

    public String getPackTypeCode3() {
        return packTypeCode3;
    }

    public void setPackTypeCode3(String packTypeCode3) {
        this.packTypeCode3 = packTypeCode3;
    }

    public String getPackTypeCode4() {
        return packTypeCode4;
    }

    public void setPackTypeCode4(String packTypeCode4) {
        this.packTypeCode4 = packTypeCode4;
    }

    /**
     * getPieceNumber1 returns the boxed Long as stored, so it is null if a caller set null, and
     * unboxing it would then throw NullPointerException.
     */
    public Long getPieceNumber1() {
        return pieceNumber1;
    }

    public void setPieceNumber1(Long pieceNumber1) {
        this.pieceNumber1 = pieceNumber1;
    }

    public Long getPieceNumber2() {
        return pieceNumber2;
    }

    public void setPieceNumber2(Long pieceNumber2) {
        this.pieceNumber2 = pieceNumber2;
    }

    public Long getPieceNumber3() {
        return pieceNumber3;
    }

    public void setPieceNumber3(Long pieceNumber3) {
        this.pieceNumber3 = pieceNumber3;
    }

    public Long getPieceNumber4() {
        return pieceNumber4;
    }

    public void setPieceNumber4(Long pieceNumber4) {
        this.pieceNumber4 = pieceNumber4;
    }

    public String getPackType2() {
        return packType2;
    }

    public void setPackType2(String packType2) {
        this.packType2 = packType2;
    }

    public String getPackType3() {
        return packType3;
    }

    public void setPackType3(String packType3) {
        this.packType3 = packType3;
    }

    public String getPackType4() {
        return packType4;
    }

    public void setPackType4(String packType4) {
        this.packType4 = packType4;
    }

    /**
     * classType is declared among the methods, which Java allows. It starts as null, and its
     * accessors appear further down.
     */
    private String classType;

    /**
     * declareFee is kept as text, while insuranceFee and insurance are Double. No numeric
     * conversion happens here, so a value such as "12.5" is returned as a string.
     */
    public String getDeclareFee() {

        return declareFee;
    }

    public void setDeclareFee(String declareFee) {
        this.declareFee = declareFee;
    }

    public String getTakePieceEmployee() {

        return takePieceEmployee;
    }

    public void setTakePieceEmployee(String takePieceEmployee) {
        this.takePieceEmployee = takePieceEmployee;
    }

    public String getPaymentType() {

        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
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

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getAccountSendCustomer() {
        return accountSendCustomer;
    }

    public void setAccountSendCustomer(String accountSendCustomer) {
        this.accountSendCustomer = accountSendCustomer;
    }

    public String getAccountSendSite() {
        return accountSendSite;
    }

    public void setAccountSendSite(String accountSendSite) {
        this.accountSendSite = accountSendSite;
    }

    public int getBlFreight() {
        return blFreight;
    }

    public void setBlFreight(int blFreight) {
        this.blFreight = blFreight;
    }

    public int getBlGoods() {
        return blGoods;
    }

    public void setBlGoods(int blGoods) {
        this.blGoods = blGoods;
    }

    public int getBlGoodsKind() {
        return blGoodsKind;
    }

    public void setBlGoodsKind(int blGoodsKind) {
        this.blGoodsKind = blGoodsKind;
    }

    public int getBlRbillcode() {
        return blRbillcode;
    }

    public void setBlRbillcode(int blRbillcode) {
        this.blRbillcode = blRbillcode;
    }

    public String getCustomerWeight() {
        return customerWeight;
    }

    public void setCustomerWeight(String customerWeight) {
        this.customerWeight = customerWeight;
    }

    public String getSendCounty() {
        return sendCounty;
    }

    public void setSendCounty(String sendCounty) {
        this.sendCounty = sendCounty;
    }

    public String getAcceptCounty() {
        return acceptCounty;
    }

    public void setAcceptCounty(String acceptCounty) {
        this.acceptCounty = acceptCounty;
    }

    public String getBuyer_province_name() {
        return buyer_province_name;
    }

    public void setBuyer_province_name(String buyer_province_name) {
        this.buyer_province_name = buyer_province_name;
    }

    public String getBuyer_city_name() {
        return buyer_city_name;
    }

    public void setBuyer_city_name(String buyer_city_name) {
        this.buyer_city_name = buyer_city_name;
    }

    public String getBuyer_area_name() {
        return buyer_area_name;
    }

    /**
     * The parameter is named area_name, but the setter writes buyer_area_name, the same field that
     * getBuyer_area_name reads.
     */
    public void setBuyer_area_name(String area_name) {
        this.buyer_area_name = area_name;
    }

    public String getBuyer_province_code() {
        return buyer_province_code;
    }

    public void setBuyer_province_code(String buyer_province_code) {
        this.buyer_province_code = buyer_province_code;
    }

    public String getBuyer_city_code() {
        return buyer_city_code;
    }

    public void setBuyer_city_code(String buyer_city_code) {
        this.buyer_city_code = buyer_city_code;
    }

    public String getBuyer_area_code() {
        return buyer_area_code;
    }

    public void setBuyer_area_code(String buyer_area_code) {
        this.buyer_area_code = buyer_area_code;
    }

    public String getMatch_attr() {
        return match_attr;
    }

    public void setMatch_attr(String match_attr) {
        this.match_attr = match_attr;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getBuyer_town_name() {
        return buyer_town_name;
    }

    public void setBuyer_town_name(String buyer_town_name) {
        this.buyer_town_name = buyer_town_name;
    }

    public String getBuyer_town_code() {
        return buyer_town_code;
    }

    public void setBuyer_town_code(String buyer_town_code) {
        this.buyer_town_code = buyer_town_code;
    }

    public String getIs_must_send() {
        return is_must_send;
    }

    public void setIs_must_send(String is_must_send) {
        this.is_must_send = is_must_send;
    }

    public String getAcceptProvinceName() {
        return acceptProvinceName;
    }

    public void setAcceptProvinceName(String acceptProvinceName) {
        this.acceptProvinceName = acceptProvinceName;
    }

    public String getAcceptCityName() {
        return acceptCityName;
    }

    public void setAcceptCityName(String acceptCityName) {
        this.acceptCityName = acceptCityName;
    }

    public String getAcceptCountryName() {
        return acceptCountryName;
    }

    public void setAcceptCountryName(String acceptCountryName) {
        this.acceptCountryName = acceptCountryName;
    }

    /**
     * The lowercase p in this accessor name matches the field acceptprovinceCode, so the name
     * differs in case from acceptProvinceName.
     */
    public String getAcceptprovinceCode() {
        return acceptprovinceCode;
    }

    public void setAcceptprovinceCode(String acceptprovinceCode) {
        this.acceptprovinceCode = acceptprovinceCode;
    }

    public String getAcceptCityCode() {
        return acceptCityCode;
    }

    public void setAcceptCityCode(String acceptCityCode) {
        this.acceptCityCode = acceptCityCode;
    }

    public String getAcceptCountryCode() {
        return acceptCountryCode;
    }

    public void setAcceptCountryCode(String acceptCountryCode) {
        this.acceptCountryCode = acceptCountryCode;
    }

    public String getAcceptAreaName() {
        return acceptAreaName;
    }

    public void setAcceptAreaName(String acceptAreaName) {
        this.acceptAreaName = acceptAreaName;
    }

    public String getAcceptAreaCode() {
        return acceptAreaCode;
    }

    public void setAcceptAreaCode(String acceptAreaCode) {
        this.acceptAreaCode = acceptAreaCode;
    }

    public int getBlAcceptmessage() {
        return blAcceptmessage;
    }

    public void setBlAcceptmessage(int blAcceptmessage) {
        this.blAcceptmessage = blAcceptmessage;
    }

    public int getBlMessage() {
        return blMessage;
    }

    public void setBlMessage(int blMessage) {
        this.blMessage = blMessage;
    }

    public String getSenderDistributionCode() {
        return senderDistributionCode;
    }

    public void setSenderDistributionCode(String senderDistributionCode) {
        this.senderDistributionCode = senderDistributionCode;
    }

    public String getDeliveryCenterCode() {
        return deliveryCenterCode;
    }

    public void setDeliveryCenterCode(String deliveryCenterCode) {
        this.deliveryCenterCode = deliveryCenterCode;
    }

    public String getDeliveryCenter() {
        return deliveryCenter;
    }

    public void setDeliveryCenter(String deliveryCenter) {
        this.deliveryCenter = deliveryCenter;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTakePieceEmployeeCode() {
        return takePieceEmployeeCode;
    }

    public void setTakePieceEmployeeCode(String takePieceEmployeeCode) {
        this.takePieceEmployeeCode = takePieceEmployeeCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    /**
     * getSendCompany and setSendCompany read and write sendManCompany, the same field as
     * getSendManCompany and setSendManCompany. A value set through either pair is returned by
     * both.
     */
    public String getSendCompany() {
        return sendManCompany;
    }

    public void setSendCompany(String sendCompany) {
        this.sendManCompany = sendCompany;
    }

    public String getSendMan() {
        return sendMan;
    }

    public void setSendMan(String sendMan) {
        this.sendMan = sendMan;
    }

    /**
     * getSendPhone and setSendPhone use the same sendManPhone field as getSendManPhone and
     * setSendManPhone.
     */
    public String getSendPhone() {
        return sendManPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendManPhone = sendPhone;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    /**
     * getSendAddress and setSendAddress share sendManAddress with getSendManAddress and
     * setSendManAddress.
     */
    public String getSendAddress() {
        return sendManAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendManAddress = sendAddress;
    }

    /**
     * The Rec* accessors from here on are aliases for recipient fields: RecCompany uses
     * acceptManCompany, RecMan uses acceptMan, RecPhone uses acceptManPhone, RecProvince uses
     * acceptProvince, RecCity uses acceptCity and RecAddress uses acceptManAddress. Each field is
     * also reachable through its Accept* accessor.
     */
    public String getRecCompany() {
        return acceptManCompany;
    }

    public void setRecCompany(String recCompany) {
        this.acceptManCompany = recCompany;
    }

    public String getRecMan() {
        return acceptMan;
    }

    public void setRecMan(String recMan) {
        this.acceptMan = recMan;
    }

    public String getRecPhone() {
        return acceptManPhone;
    }

    public void setRecPhone(String recPhone) {
        this.acceptManPhone = recPhone;
    }

    /**
     * RecProvince maps to acceptProvince, not to acceptProvinceName. Setting it leaves the second
     * set of recipient region fields untouched.
     */
    public String getRecProvince() {
        return acceptProvince;
    }

    public void setRecProvince(String recProvince) {
        this.acceptProvince = recProvince;
    }

    public String getRecCity() {
        return acceptCity;
    }

    public void setRecCity(String recCity) {
        this.acceptCity = recCity;
    }

    /**
     * RecAddress and AcceptManAddress write the same field. Whichever is called last wins.
     */
    public String getRecAddress() {
        return acceptManAddress;
    }

    public void setRecAddress(String recAddress) {
        this.acceptManAddress = recAddress;
    }

    public String getSendSite() {
        return sendSite;
    }

    public void setSendSite(String sendSite) {
        this.sendSite = sendSite;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Long getPieceNumber() {
        return pieceNumber;
    }

    public void setPieceNumber(Long pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getBillCodeSub() {
        return billCodeSub;
    }

    public void setBillCodeSub(String billCodeSub) {
        this.billCodeSub = billCodeSub;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    /**
     * getFeeDaiShou and setFeeDaiShou use goodsPayment, the same field as getGoodsPayment and
     * setGoodsPayment. The boxed Double lets a caller store null over the 0.0 default.
     */
    public Double getFeeDaiShou() {
        return goodsPayment;
    }

    public void setFeeDaiShou(Double feeDaiShou) {
        this.goodsPayment = feeDaiShou;
    }

    /**
     * getFeeDaoFu and setFeeDaoFu share topayMent with getTopayMent and setTopayMent.
     */
    public Double getFeeDaoFu() {
        return topayMent;
    }

    public void setFeeDaoFu(Double feeDaoFu) {
        this.topayMent = feeDaoFu;
    }

    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }

    /**
     * getRecBillCode and setRecBillCode use the String field rBillCode, as do getrBillCode and
     * setrBillCode. The int blRbillcode is not involved.
     */
    public String getRecBillCode() {
        return rBillCode;
    }

    public void setRecBillCode(String recBillCode) {
        this.rBillCode = recBillCode;
    }

    /**
     * POST_FLAG is a primitive int that defaults to 0. Its accessors keep the field's upper-case
     * name.
     */
    public int getPOST_FLAG() {
        return POST_FLAG;
    }

    public void setPOST_FLAG(int POST_FLAG) {
        this.POST_FLAG = POST_FLAG;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    /**
     * This is the second accessor name for sendManCompany, matching getSendCompany.
     */
    public String getSendManCompany() {
        return sendManCompany;
    }

    public void setSendManCompany(String sendManCompany) {
        this.sendManCompany = sendManCompany;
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

    public String getAcceptProvince() {
        return acceptProvince;
    }

    public void setAcceptProvince(String acceptProvince) {
        this.acceptProvince = acceptProvince;
    }

    public String getAcceptCity() {
        return acceptCity;
    }

    public void setAcceptCity(String acceptCity) {
        this.acceptCity = acceptCity;
    }

    public String getAcceptManAddress() {
        return acceptManAddress;
    }

    public void setAcceptManAddress(String acceptManAddress) {
        this.acceptManAddress = acceptManAddress;
    }

    /**
     * This reads the same field as getFeeDaiShou, so both return identical values.
     */
    public Double getGoodsPayment() {
        return goodsPayment;
    }

    public void setGoodsPayment(Double goodsPayment) {
        this.goodsPayment = goodsPayment;
    }

    public Double getTopayMent() {
        return topayMent;
    }

    public void setTopayMent(Double topayMent) {
        this.topayMent = topayMent;
    }

    /**
     * getrBillCode and setrBillCode are the accessor pair named after the field, sharing it with
     * getRecBillCode and setRecBillCode.
     */
    public String getrBillCode() {
        return rBillCode;
    }

    public void setrBillCode(String rBillCode) {
        this.rBillCode = rBillCode;
    }

    /**
     * hasPrinted is declared further down, but Java resolves fields regardless of declaration
     * order. It is a primitive int, so it reads 0 until set.
     */
    public int getHasPrinted() {
        return hasPrinted;
    }

    public void setHasPrinted(int hasPrinted) {
        this.hasPrinted = hasPrinted;
    }

    /**
     * orderBillCode starts as null. It is distinct from billCode and billCodeSub, which both start
     * as "".
     */
    public String getOrderBillCode() {
        return orderBillCode;
    }

    public void setOrderBillCode(String orderBillCode) {
        this.orderBillCode = orderBillCode;
    }

    /**
     * billWeight is a Double separate from weight and customerWeight. Each is set on its own.
     */
    public Double getBillWeight() {
        return billWeight;
    }

    public void setBillWeight(Double billWeight) {
        this.billWeight = billWeight;
    }

    public String getDispatchMode() {
        return dispatchMode;
    }

    public void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * volume defaults to 0.0, and the setter takes any Double, including null or a negative value.
     */
    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDispatchSiteCode() {
        return dispatchSiteCode;
    }

    public void setDispatchSiteCode(String dispatchSiteCode) {
        this.dispatchSiteCode = dispatchSiteCode;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getRegisterSiteCode() {
        return registerSiteCode;
    }

    public void setRegisterSiteCode(String registerSiteCode) {
        this.registerSiteCode = registerSiteCode;
    }

    /**
     * This reads the classType field declared among the methods above. It returns null until set.
     */
    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getPackType() {
        return packType;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * A plain read of the int todayTime. The class never derives it from a clock.
     */
    public int getTodayTime() {
        return todayTime;
    }

    public void setTodayTime(int todayTime) {
        this.todayTime = todayTime;
    }

    public int getUploadResultCode() {
        return uploadResultCode;
    }

    public void setUploadResultCode(int uploadResultCode) {
        this.uploadResultCode = uploadResultCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getGoodsTypeCode() {
        return goodsTypeCode;
    }

    public void setGoodsTypeCode(String goodsTypeCode) {
        this.goodsTypeCode = goodsTypeCode;
    }

    public String getShippingMethodsCode() {
        return shippingMethodsCode;
    }

    public void setShippingMethodsCode(String shippingMethodsCode) {
        this.shippingMethodsCode = shippingMethodsCode;
    }

    public String getPackTypeCode() {
        return packTypeCode;
    }

    public void setPackTypeCode(String packTypeCode) {
        this.packTypeCode = packTypeCode;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public Double getUpstairsMoney() {
        return upstairsMoney;
    }

    public void setUpstairsMoney(Double upstairsMoney) {
        this.upstairsMoney = upstairsMoney;
    }

    public String getShippingMethods() {
        return shippingMethods;
    }

    public void setShippingMethods(String shippingMethods) {
        this.shippingMethods = shippingMethods;
    }

    /**
     * This reads goUpstairsFee, not upstairsMoney. Use getUpstairsMoney for the other field.
     */
    public Double getGoUpstairsFee() {
        return goUpstairsFee;
    }

    public void setGoUpstairsFee(Double goUpstairsFee) {
        this.goUpstairsFee = goUpstairsFee;
    }

    public Double getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(Double insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    /**
     * insurance and insuranceFee are two Double fields. This pair reads and writes only insurance.
     */
    public Double getInsurance() {
        return insurance;
    }

    public void setInsurance(Double insurance) {
        this.insurance = insurance;
    }

    /**
     * hasPrinted is an int flag with implicit default 0. The class does not restrict it to 0 or 1.
     */
    private int hasPrinted;
    /**
     * 订单号
     */
    private String orderBillCode;

    /**
     * soonPieceType, scanSite and scanSiteCode have no initializer and start as null.
     */
    private String soonPieceType;

    /**
     * 扫描网点
     */
    private String scanSite;
    /**
     * 扫描网点编码
     */
    private String scanSiteCode;

    public String getSoonPieceType() {
        return soonPieceType;
    }

    public void setSoonPieceType(String soonPieceType) {
        this.soonPieceType = soonPieceType;
    }

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public String getScanSiteCode() {
        return scanSiteCode;
    }

    public void setScanSiteCode(String scanSiteCode) {
        this.scanSiteCode = scanSiteCode;
    }

    /**
     * alreadyUploadPhoto is the one Long field with no initializer, so unlike the pieceNumber
     * fields it starts as null. Unboxing the result to long without a null check throws
     * NullPointerException.
     */
    public Long getAlreadyUploadPhoto() {
        return alreadyUploadPhoto;
    }

    public void setAlreadyUploadPhoto(Long alreadyUploadPhoto) {
        this.alreadyUploadPhoto = alreadyUploadPhoto;
    }

    /**
     * 已上传图片个数
     */
    private Long alreadyUploadPhoto;
    /**
     * blDzBill starts at 0 and txLogisticId starts as "". Their accessors follow with no checks.
     */
    private int blDzBill = 0;
    private String txLogisticId = "";

    public int getBlDzBill() {
        return blDzBill;
    }

    public void setBlDzBill(int blDzBill) {
        this.blDzBill = blDzBill;
    }

    public String getTxLogisticId() {
        return txLogisticId;
    }

    public void setTxLogisticId(String txLogisticId) {
        this.txLogisticId = txLogisticId;
    }

    /**
     * 备注
     */
    private String remark;

    /**
     * remark has no initializer, so this returns null until setRemark stores a value.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Both static getters return the same serialVersionUID constant. Their names differ only in
     * letter case, so either can be used.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Java serialization checks this fixed value against the one in a stream. Changing it makes
     * previously serialized PrintEntity objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1797082485369026529L;
}
