/*
 * Holds one real-name record: identity card fields, the customer's name and phone, branch and
 * company, and who created it, at which site and when. It also holds a source value, three picture
 * fields and four yes/no flags. Every String starts as "" and every flag as 0, so a fresh object
 * never returns null from a getter unless a caller sets null. The flags are ints even where their
 * notes speak of true and false, so callers compare against numbers, and nothing here checks the
 * values.
 */
package com.bralaren.pinanda.entity;

/**
 * 实名充值的实体类列表
 *
 */
public class TabRealNameBean {

    /**
     * GUID, TYPE and SID are opaque Strings here. This class enforces no format or uniqueness on
     * them.
     */
    private String GUID = "";

    private String TYPE = "";
    private String SID = "";

    /**
     * SEX, NATIONALITY and CARD_ADDRESS are kept as free text, with no code list or enumeration
     * applied.
     */
    private String SEX = "";
    private String NATIONALITY = "";
    private String CARD_ADDRESS = "";

    private String CUSTOMER_NAME = "";
    private String CUSTOMER_PHONE = "";

    /**
     * Branch and company each come as a code and name pair. The class does not keep the pair in
     * step, so setting one leaves the other as it was.
     */
    private String BRANCH_CODE = "";
    private String BRANCH_NAME = "";
    private String COMPANY_CODE = "";
    private String COMPANY_NAME = "";

    /**
     * The creator fields name who created the record and at which site. CREATE_DATE is a String,
     * so its format is whatever the caller supplies.
     */
    private String CREATE_MAN = "";
    private String CREATE_MAN_CODE = "";
    private String CREATE_SITE = "";
    private String CREATE_SITE_CODE = "";
    private String CREATE_DATE = "";

    private String V_SOURCE = "";

    /**
     * The three picture fields are independent Strings. An unset one is "" rather than null, so a
     * check for a missing picture has to test for "" as well as null.
     */
    private String PIC_ONE = "";
    private String PIC_TWO = "";
    private String PIC_THREE = "";

    private int BL_PHONE = 0; // 是否注册了手机号码
    private int BL_CUSTOMER = 0; // 是否是客户wx_Customer

    /**
     * Its note says true and false, but the field is an int, and a record reads 0 until it is set.
     */
    private int BL_AUDIT = 0; // 是否已经审核了true,false

    /**
     * Uses the same int form. A record built without setting it reads 0, which its note pairs with
     * false, meaning real-name verification is not forced.
     */
    private int BL_COMPULSORY_REAL_NAME = 0; // 是否强制必须实名验证. false:否，true：是

    public int getBL_COMPULSORY_REAL_NAME() {
        return BL_COMPULSORY_REAL_NAME;
    }

    public void setBL_COMPULSORY_REAL_NAME(int bL_COMPULSORY_REAL_NAME) {
        BL_COMPULSORY_REAL_NAME = bL_COMPULSORY_REAL_NAME;
    }

    public int getBL_PHONE() {
        return BL_PHONE;
    }

    public void setBL_PHONE(int bL_PHONE) {
        BL_PHONE = bL_PHONE;
    }

    public int getBL_CUSTOMER() {
        return BL_CUSTOMER;
    }

    public void setBL_CUSTOMER(int bL_CUSTOMER) {
        BL_CUSTOMER = bL_CUSTOMER;
    }

    public int getBL_AUDIT() {
        return BL_AUDIT;
    }

    public void setBL_AUDIT(int bL_AUDIT) {
        BL_AUDIT = bL_AUDIT;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String gUID) {
        GUID = gUID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }

    public String getSID() {
        return SID;
    }

    public void setSID(String sID) {
        SID = sID;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String sEX) {
        SEX = sEX;
    }

    public String getNATIONALITY() {
        return NATIONALITY;
    }

    public void setNATIONALITY(String nATIONALITY) {
        NATIONALITY = nATIONALITY;
    }

    public String getCARD_ADDRESS() {
        return CARD_ADDRESS;
    }

    public void setCARD_ADDRESS(String cARD_ADDRESS) {
        CARD_ADDRESS = cARD_ADDRESS;
    }

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
        CUSTOMER_NAME = cUSTOMER_NAME;
    }

    public String getCUSTOMER_PHONE() {
        return CUSTOMER_PHONE;
    }

    public void setCUSTOMER_PHONE(String cUSTOMER_PHONE) {
        CUSTOMER_PHONE = cUSTOMER_PHONE;
    }

    public String getBRANCH_CODE() {
        return BRANCH_CODE;
    }

    public void setBRANCH_CODE(String bRANCH_CODE) {
        BRANCH_CODE = bRANCH_CODE;
    }

    public String getBRANCH_NAME() {
        return BRANCH_NAME;
    }

    public void setBRANCH_NAME(String bRANCH_NAME) {
        BRANCH_NAME = bRANCH_NAME;
    }

    public String getCOMPANY_CODE() {
        return COMPANY_CODE;
    }

    public void setCOMPANY_CODE(String cOMPANY_CODE) {
        COMPANY_CODE = cOMPANY_CODE;
    }

    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }

    public void setCOMPANY_NAME(String cOMPANY_NAME) {
        COMPANY_NAME = cOMPANY_NAME;
    }

    public String getCREATE_MAN() {
        return CREATE_MAN;
    }

    public void setCREATE_MAN(String cREATE_MAN) {
        CREATE_MAN = cREATE_MAN;
    }

    public String getCREATE_MAN_CODE() {
        return CREATE_MAN_CODE;
    }

    public void setCREATE_MAN_CODE(String cREATE_MAN_CODE) {
        CREATE_MAN_CODE = cREATE_MAN_CODE;
    }

    public String getCREATE_SITE() {
        return CREATE_SITE;
    }

    public void setCREATE_SITE(String cREATE_SITE) {
        CREATE_SITE = cREATE_SITE;
    }

    public String getCREATE_SITE_CODE() {
        return CREATE_SITE_CODE;
    }

    public void setCREATE_SITE_CODE(String cREATE_SITE_CODE) {
        CREATE_SITE_CODE = cREATE_SITE_CODE;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String cREATE_DATE) {
        CREATE_DATE = cREATE_DATE;
    }

    public String getV_SOURCE() {
        return V_SOURCE;
    }

    public void setV_SOURCE(String v_SOURCE) {
        V_SOURCE = v_SOURCE;
    }

    public String getPIC_ONE() {
        return PIC_ONE;
    }

    public void setPIC_ONE(String pIC_ONE) {
        PIC_ONE = pIC_ONE;
    }

    public String getPIC_TWO() {
        return PIC_TWO;
    }

    public void setPIC_TWO(String pIC_TWO) {
        PIC_TWO = pIC_TWO;
    }

    public String getPIC_THREE() {
        return PIC_THREE;
    }

    public void setPIC_THREE(String pIC_THREE) {
        PIC_THREE = pIC_THREE;
    }

}
