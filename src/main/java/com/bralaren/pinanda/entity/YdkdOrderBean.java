/*
 * Holds one order's data as a flat, mutable JavaBean: identifiers, sender and receiver contact and
 * address data, weight and charge amounts, the multi-part result codes, routing and printing
 * values, and one integer flag. Every String field starts as the empty string and failStuast
 * starts at 0, so a freshly built bean returns "" or 0 from each getter until a setter runs. The
 * getters and setters only read and write their own field; none validates, trims, parses or
 * converts, and no field is derived from another. Implementing Serializable works here because
 * every field is a String or an int.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;

/**
 * 韵达业务bean
 */
public class YdkdOrderBean implements Serializable {
    /**     订单序号, 平台生成的订单编号 */
    private String order_serial_no = "";
    /**     客户订单id，客户自定义规则, 可以手机商户订单编号 */
    private String partner_id = "";
    /**     Partner_orderid : 客户订单id，客户自定义规则 */
    private String partner_orderid = "";
    /**     Mailno : 运单编号，为14-15位的数字 */
    private String mailno = "";
    /**     Order_type : 订单类型，固定值：online_order(线上订单) */
    private String order_type = "";
    /**     Status : 订单目前状态,status为REJECT的订单成功,其他均为失败订单 */
    private String status = "";
    /**     寄件人姓名 */
    private String sender_name = "";
    /**     寄件人电话 */
    private String sender_phone = "";
    /**     寄件人手机 */
    private String sender_mobile = "";
    /**     寄件人网点编码，寄件人网点短名称 */
    private String sender_branch = "";
    /**     寄件人地址编码 */
    private String sender_area_ids = "";
    /**     寄件人地址名称（例：浙江-杭州市-拱墅区） */
    private String sender_area_names = "";
    /**     寄件人详细地址 */
    private String sender_address = "";
    /**     寄件人邮编 */
    private String sender_postcode = "";
    /**     寄件人所在单位 */
    private String sender_company = "";
    /**     收件人姓名 */
    private String receiver_name = "";
    /**     收件人电话 */
    private String receiver_phone = "";
    /**     收件人手机 */
    private String receiver_mobile = "";
    /**     收件人网点编码 */
    private String receiver_branch = "";
    /**     收件人地址编码    ,收件人地址编码需要如下格式:二级特服地址（例：华南区-广东省-深圳市） */
    private String receiver_area_ids = "";
    /**     收件人地址名称（例：北台省-鲁台市-台东区） */
    private String receiver_area_names = "";
    /**     收件人详细地址 */
    private String receiver_address = "";
    /**     收件人邮编 */
    private String receiver_postcode = "";
    /**     收件人所在单位 */
    private String receiver_company = "";
    /**     支付款,返回支付单机网点编号 */
    private String node_id = "";
    /**     时间格式：YYYY-MM-DD HH:mm:ss */
    private String create_time = "";
    /**     物品价值 */
    private String collection_value = "";
    /**     支付方式，如果为“1”表示现金，为“2”或“3”表示月结 */
    private String zffs = "";
    /**     物品重量,单位;千克 */
    private String weight = "";
    /**     货物价值,保价费 value*100计费 */
    private String value = "";
    /**     邮费  */
    private String freight = "";
    /**     保价费 */
    private String premium = "";
    /**     其他费用 */
    private String other_charges = "";
    /**     备注 */
    private String remark = "";
    /**
     * 常规路线, 校验位提示
     */
    private String cus_area1 = "";
    /**     始发城市2级编码  */
    private String cus_area2 = "";
    /**     目的城市大编码  */
    private String cus_area3 = "";
    /**     status为REJECT说明成功，提供信息仅供参考  */
    private String status_remark = "";
    /**
     * 第一段为

     1. REJECT 接收成功

     2. ERROR 接收失败

     3. PARAMETE_ERROR 接收失败

     4. ORDER_INFO_ERROR 接收失败 */
    private String one_code = "";
    /**     第二段为

     1. REJECT 不返回

     2. ERROR   2.1 报关内容必填

     3. PARAMETE_ERROR  3.1partner_id为空

     4. ORDER_INFO_ERROR 4.1该快件已被集包或发货

     5. 4.2该快件已被删除  */
    private String two_code = "";
    /**
     * A third part of the result code, next to one_code and two_code; the class gives it no
     * meaning of its own, it is only stored and returned through getThree_code and setThree_code,
     * and it reads "" until set.
     */
    private String three_code = "";
    /**
     * A fourth part of the result code, handled like three_code: an empty default and a plain
     * getter and setter pair with no checks.
     */
    private String four_code = "";
    /**     包裹的完整网点  */
    private String package_wd = "";
    /**     增值服务 */
    private String options = "";
    /**     原产地 */
    private String trade_code = "";
    /**     ems转韵达发件 */
    private String ems_flag = "";
    /**     包裹的首字母  */
    private String package_wdjc = "";
    /**     收件人代收还是快递公司代收 */
    private String receiver_flag = "";
    /**     市 */
    private String shi1 = "";
    /**     省编码 */
    private String sheng1 = "";
    /**     末端责任网点的市 */
    private String shi2 = "";
    /**     末端责任网点的省编码 */
    private String sheng2 = "";
    /**     城市名称 */
    private String innerProvinceName = "";
    /**     寄件人网点短名称 */
    private String sender_branch_jc = "";
    /**     包裹条码 */
    private String mailno_barcode = "";
    /**     转运点编码 */
    private String tname = "";
    /**     派发坯位 */
    private String position = "";
    /**     工作台名称 */
    private String bigpen_code = "";
    /**     流向口 */
    private String lattice_mouth_no = "";
    /**     派件口 */
    private String dispatch_code = "";
    /**     坯位 */
    private String position_no = "";
    /**     二维码 */
    private String qrcode = "";
    /**     转站代码 */
    private String position_zz = "";
    /**     打印附件耗材 */
    private String tp_status = "";
    /**     签收单号 */
    private String receiptNo = "";
    /**     网点短名称 */
    private String receiver_branch_jc = "";
    /**     物品尺寸 大X小Y高Z，格式XxYxZ (例如:12X12X12) */
    private String size = "";

    /**
     * 标识是退件时的发件订单还是退件订单 0退件订单，1是退件发件订单
     */
    private int failStuast = 0;

    /**
     * Returns the stored reference as is; on a new bean this is "" rather than null, so String
     * methods can be called on it directly unless a setter has stored null.
     */
    public String getOrder_serial_no() {
        return order_serial_no;
    }

    /**
     * Assigns the argument directly, so a null, blank or malformed value replaces the empty
     * default unchanged; every setter in this class behaves the same way.
     */
    public void setOrder_serial_no(String order_serial_no) {
        this.order_serial_no = order_serial_no;
    }

    public String getPartner_id() {
        return partner_id;
    }

    /**
     * partner_id and partner_orderid are independent fields, so setting one leaves the other at
     * its previous value.
     */
    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getPartner_orderid() {
        return partner_orderid;
    }

    public void setPartner_orderid(String partner_orderid) {
        this.partner_orderid = partner_orderid;
    }

    /**
     * The 14 to 15 digit length named in the field comment is not checked; whatever string was
     * last set is returned, and "" on a new bean.
     */
    public String getMailno() {
        return mailno;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * The value is plain text with no enumeration behind it; a caller testing for REJECT must
     * compare the string itself, and a new bean's "" matches none of the listed codes.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_phone() {
        return sender_phone;
    }

    /**
     * Phone and mobile are separate fields with separate setters; neither falls back to the other
     * when it is empty.
     */
    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public String getSender_mobile() {
        return sender_mobile;
    }

    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }

    public String getSender_branch() {
        return sender_branch;
    }

    public void setSender_branch(String sender_branch) {
        this.sender_branch = sender_branch;
    }

    public String getSender_area_ids() {
        return sender_area_ids;
    }

    /**
     * The area ids and area names are two separate strings; nothing here keeps them consistent, so
     * updating one without the other leaves them describing different areas.
     */
    public void setSender_area_ids(String sender_area_ids) {
        this.sender_area_ids = sender_area_ids;
    }

    public String getSender_area_names() {
        return sender_area_names;
    }

    public void setSender_area_names(String sender_area_names) {
        this.sender_area_names = sender_area_names;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getSender_postcode() {
        return sender_postcode;
    }

    public void setSender_postcode(String sender_postcode) {
        this.sender_postcode = sender_postcode;
    }

    public String getSender_company() {
        return sender_company;
    }

    public void setSender_company(String sender_company) {
        this.sender_company = sender_company;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_phone() {
        return receiver_phone;
    }

    public void setReceiver_phone(String receiver_phone) {
        this.receiver_phone = receiver_phone;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReceiver_branch() {
        return receiver_branch;
    }

    public void setReceiver_branch(String receiver_branch) {
        this.receiver_branch = receiver_branch;
    }

    public String getReceiver_area_ids() {
        return receiver_area_ids;
    }

    /**
     * Stored exactly as given; the hyphen-separated format shown in the field comment is neither
     * checked nor split here.
     */
    public void setReceiver_area_ids(String receiver_area_ids) {
        this.receiver_area_ids = receiver_area_ids;
    }

    public String getReceiver_area_names() {
        return receiver_area_names;
    }

    public void setReceiver_area_names(String receiver_area_names) {
        this.receiver_area_names = receiver_area_names;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public String getReceiver_postcode() {
        return receiver_postcode;
    }

    public void setReceiver_postcode(String receiver_postcode) {
        this.receiver_postcode = receiver_postcode;
    }

    public String getReceiver_company() {
        return receiver_company;
    }

    public void setReceiver_company(String receiver_company) {
        this.receiver_company = receiver_company;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    /**
     * The time is kept as text, not as a date type, so the pattern in the field comment is only a
     * convention; comparing these strings orders them by time only if every value uses that same
     * fixed-width pattern.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCollection_value() {
        return collection_value;
    }

    public void setCollection_value(String collection_value) {
        this.collection_value = collection_value;
    }

    public String getZffs() {
        return zffs;
    }

    /**
     * Any string is accepted, including values outside the ones the field comment lists; nothing
     * here maps the value to a payment kind.
     */
    public void setZffs(String zffs) {
        this.zffs = zffs;
    }

    /**
     * Weight and the money fields after it are Strings; a caller that parses them, for example
     * with Double.parseDouble, gets a NumberFormatException on the "" default, so an unset amount
     * has to be handled before parsing.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getValue() {
        return value;
    }

    /**
     * The amount is stored unscaled; the value*100 rule from the field comment is not applied in
     * this class, so setting "12.5" returns "12.5", not 1250.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPremium() {
        return premium;
    }

    /**
     * premium is a field of its own; setting value does not compute or update it.
     */
    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getOther_charges() {
        return other_charges;
    }

    public void setOther_charges(String other_charges) {
        this.other_charges = other_charges;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCus_area1() {
        return cus_area1;
    }

    public void setCus_area1(String cus_area1) {
        this.cus_area1 = cus_area1;
    }

    public String getCus_area2() {
        return cus_area2;
    }

    public void setCus_area2(String cus_area2) {
        this.cus_area2 = cus_area2;
    }

    public String getCus_area3() {
        return cus_area3;
    }

    public void setCus_area3(String cus_area3) {
        this.cus_area3 = cus_area3;
    }

    public String getStatus_remark() {
        return status_remark;
    }

    public void setStatus_remark(String status_remark) {
        this.status_remark = status_remark;
    }

    public String getOne_code() {
        return one_code;
    }

    /**
     * one_code through four_code are four independent strings; nothing here combines them into one
     * code or checks that a two_code fits the one_code set with it.
     */
    public void setOne_code(String one_code) {
        this.one_code = one_code;
    }

    public String getTwo_code() {
        return two_code;
    }

    public void setTwo_code(String two_code) {
        this.two_code = two_code;
    }

    public String getThree_code() {
        return three_code;
    }

    public void setThree_code(String three_code) {
        this.three_code = three_code;
    }

    public String getFour_code() {
        return four_code;
    }

    public void setFour_code(String four_code) {
        this.four_code = four_code;
    }

    public String getPackage_wd() {
        return package_wd;
    }

    /**
     * package_wd and package_wdjc are independent; neither is derived from the other here.
     */
    public void setPackage_wd(String package_wd) {
        this.package_wd = package_wd;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getTrade_code() {
        return trade_code;
    }

    public void setTrade_code(String trade_code) {
        this.trade_code = trade_code;
    }

    public String getEms_flag() {
        return ems_flag;
    }

    public void setEms_flag(String ems_flag) {
        this.ems_flag = ems_flag;
    }

    public String getPackage_wdjc() {
        return package_wdjc;
    }

    public void setPackage_wdjc(String package_wdjc) {
        this.package_wdjc = package_wdjc;
    }

    /**
     * Held as free text rather than a boolean; "" is its unset value.
     */
    public String getReceiver_flag() {
        return receiver_flag;
    }

    public void setReceiver_flag(String receiver_flag) {
        this.receiver_flag = receiver_flag;
    }

    public String getShi1() {
        return shi1;
    }

    /**
     * shi1, sheng1, shi2 and sheng2 are four separate fields with no link between them in this
     * class.
     */
    public void setShi1(String shi1) {
        this.shi1 = shi1;
    }

    public String getSheng1() {
        return sheng1;
    }

    public void setSheng1(String sheng1) {
        this.sheng1 = sheng1;
    }

    public String getShi2() {
        return shi2;
    }

    public void setShi2(String shi2) {
        this.shi2 = shi2;
    }

    public String getSheng2() {
        return sheng2;
    }

    public void setSheng2(String sheng2) {
        this.sheng2 = sheng2;
    }

    public String getInnerProvinceName() {
        return innerProvinceName;
    }

    public void setInnerProvinceName(String innerProvinceName) {
        this.innerProvinceName = innerProvinceName;
    }

    public String getSender_branch_jc() {
        return sender_branch_jc;
    }

    public void setSender_branch_jc(String sender_branch_jc) {
        this.sender_branch_jc = sender_branch_jc;
    }

    public String getMailno_barcode() {
        return mailno_barcode;
    }

    /**
     * Stored separately from mailno, so changing mailno does not change the barcode text; callers
     * that need the two to match must set both.
     */
    public void setMailno_barcode(String mailno_barcode) {
        this.mailno_barcode = mailno_barcode;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getPosition() {
        return position;
    }

    /**
     * position, position_no and position_zz are three distinct fields, and each setter writes only
     * its own.
     */
    public void setPosition(String position) {
        this.position = position;
    }

    public String getBigpen_code() {
        return bigpen_code;
    }

    public void setBigpen_code(String bigpen_code) {
        this.bigpen_code = bigpen_code;
    }

    public String getLattice_mouth_no() {
        return lattice_mouth_no;
    }

    public void setLattice_mouth_no(String lattice_mouth_no) {
        this.lattice_mouth_no = lattice_mouth_no;
    }

    public String getDispatch_code() {
        return dispatch_code;
    }

    public void setDispatch_code(String dispatch_code) {
        this.dispatch_code = dispatch_code;
    }

    public String getPosition_no() {
        return position_no;
    }

    public void setPosition_no(String position_no) {
        this.position_no = position_no;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Held as a string only; no encoding or image generation happens here.
     */
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getPosition_zz() {
        return position_zz;
    }

    public void setPosition_zz(String position_zz) {
        this.position_zz = position_zz;
    }

    public String getTp_status() {
        return tp_status;
    }

    public void setTp_status(String tp_status) {
        this.tp_status = tp_status;
    }

    /**
     * Unlike most fields this one is camelCase, so tools that derive property names from the
     * accessors see receiptNo here but snake_case names such as receiver_branch_jc next to it; any
     * external mapping must use the names exactly as written.
     */
    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getReceiver_branch_jc() {
        return receiver_branch_jc;
    }

    public void setReceiver_branch_jc(String receiver_branch_jc) {
        this.receiver_branch_jc = receiver_branch_jc;
    }

    /**
     * The XxYxZ format from the field comment is neither parsed nor checked; "12X12X12" comes back
     * exactly as it was set.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Returns 0 on a new bean, so an object whose flag was never set reads as the case the field
     * comment assigns to 0.
     */
    public int getFailStuast() {
        return failStuast;
    }

    /**
     * Accepts any int; values other than 0 and 1 are stored as given, although the field comment
     * names only those two.
     */
    public void setFailStuast(int failStuast) {
        this.failStuast = failStuast;
    }
}
