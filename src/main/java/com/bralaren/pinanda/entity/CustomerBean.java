/*
 * Carries a merchant's registration details as a mutable bean made only of String fields, each
 * read and written through a getter and setter that pass the value through unchanged. No field has
 * an initializer, so every getter returns null until its setter runs. The class enforces none of
 * the required-field notes in the field comments, so callers must check those before the data is
 * used.
 */
package com.bralaren.pinanda.entity;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled one
 * setter at a time. Nothing here checks that the fields marked required were set.
 */
public class CustomerBean {

	// 账户银行地址
	private String BANK_ADDRESS_CODE;
	// 商户简称 必填 (并在小票中显示)
	private String MERCHANT_SHORTNAME;
	// 服务热线 必填，400e 客服电话
	private String SERVICE_PHONE;
	// 营业执照注册号 营业执照注册号（必填）
	private String BUSINESS_CODE;
	// 身份证号码 身份证号码（必填）
	private String ID_CARD_NUMBER;
	// 身份证到期日期 手持身份证上的有效期（非必填）
	private String ID_CARD_VALID_TIME;
	// 开户名称 开户名称（必填）
	private String ACCOUNT_NAME;
	// 开户银行 账户开户行（必填）
	private String ACCOUNT_BANK;
	// 账户号码 账户号码（必填）
	private String ACCOUNT_NUMBER;
	// 店铺名称 店铺名称（必填）
	private String STORE_NAME;
	// 店铺地址代码 选择店铺地址（必填）
	private String STORE_ADDRESS_CODE;
	// 店铺街道 详细的地址（必填）
	private String STORE_STREET;
	// 身份证名称 身份证上的名字（必填）
	private String ID_CARD_NAME;
	// 产品描述 产品描述，比如百货（必填）
	private String PRODUCT_DESC;
	// 联系人 联系人（必填）
	private String CONTACT;
	// 联系人电话 联系人电话（必填）
	private String CONTACT_PHONE;
	// 开户银行 打开银行
	private String BANK_NAME;
	// 以下字段暂时无用，APP不需要传值
	private String CREATE_MAN;
	/**
	 * CREATE_SITE and the fields after it fall under the note above about values the APP need not
	 * send. They still have full accessors and stay null unless set.
	 */
	private String CREATE_SITE;
	private String DATA_FROM;
	/**
	 * ID_CARD_COPY and the fields below it are plain Strings like the rest, so this bean holds no
	 * binary content and any such content must be passed as text.
	 */
	private String ID_CARD_COPY;
	private String ID_CARD_NATIONAL;
	private String STORE_ENTRANCE_PIC;
	private String INDOOR_PIC;

	/**
	 * Each getter returns its field reference as is and each setter replaces it. No accessor
	 * touches another field, so the calls can come in any order.
	 */
	public String getBUSINESS_CODE() {
		return BUSINESS_CODE;
	}

	public void setBUSINESS_CODE(String bUSINESS_CODE) {
		BUSINESS_CODE = bUSINESS_CODE;
	}

	/**
	 * Keeping the card number as a String preserves leading zeros and non-digit characters that a
	 * numeric type would drop.
	 */
	public String getID_CARD_NUMBER() {
		return ID_CARD_NUMBER;
	}

	public void setID_CARD_NUMBER(String iD_CARD_NUMBER) {
		ID_CARD_NUMBER = iD_CARD_NUMBER;
	}

	/**
	 * Free text with no date parsing or format check, and null is an ordinary state for this
	 * optional field.
	 */
	public String getID_CARD_VALID_TIME() {
		return ID_CARD_VALID_TIME;
	}

	public void setID_CARD_VALID_TIME(String iD_CARD_VALID_TIME) {
		ID_CARD_VALID_TIME = iD_CARD_VALID_TIME;
	}

	public String getACCOUNT_NAME() {
		return ACCOUNT_NAME;
	}

	public void setACCOUNT_NAME(String aCCOUNT_NAME) {
		ACCOUNT_NAME = aCCOUNT_NAME;
	}

	/**
	 * ACCOUNT_BANK and BANK_NAME are separate fields, so setting one leaves the other as it was.
	 * Code that fills this bean must set each one it needs.
	 */
	public String getACCOUNT_BANK() {
		return ACCOUNT_BANK;
	}

	public void setACCOUNT_BANK(String aCCOUNT_BANK) {
		ACCOUNT_BANK = aCCOUNT_BANK;
	}

	public String getBANK_ADDRESS_CODE() {
		return BANK_ADDRESS_CODE;
	}

	public void setBANK_ADDRESS_CODE(String bANK_ADDRESS_CODE) {
		BANK_ADDRESS_CODE = bANK_ADDRESS_CODE;
	}

	/**
	 * Held as a String, so long digit runs and leading zeros survive that an int or long could
	 * overflow or lose.
	 */
	public String getACCOUNT_NUMBER() {
		return ACCOUNT_NUMBER;
	}

	public void setACCOUNT_NUMBER(String aCCOUNT_NUMBER) {
		ACCOUNT_NUMBER = aCCOUNT_NUMBER;
	}

	public String getSTORE_NAME() {
		return STORE_NAME;
	}

	public void setSTORE_NAME(String sTORE_NAME) {
		STORE_NAME = sTORE_NAME;
	}

	/**
	 * STORE_ADDRESS_CODE and STORE_STREET are never joined here. Any full address has to be
	 * assembled by the caller.
	 */
	public String getSTORE_ADDRESS_CODE() {
		return STORE_ADDRESS_CODE;
	}

	public void setSTORE_ADDRESS_CODE(String sTORE_ADDRESS_CODE) {
		STORE_ADDRESS_CODE = sTORE_ADDRESS_CODE;
	}

	public String getSTORE_STREET() {
		return STORE_STREET;
	}

	public void setSTORE_STREET(String sTORE_STREET) {
		STORE_STREET = sTORE_STREET;
	}

	/**
	 * Stored as passed, with no length limit applied here, even though the field comment ties it
	 * to the receipt.
	 */
	public String getMERCHANT_SHORTNAME() {
		return MERCHANT_SHORTNAME;
	}

	public void setMERCHANT_SHORTNAME(String mERCHANT_SHORTNAME) {
		MERCHANT_SHORTNAME = mERCHANT_SHORTNAME;
	}

	public String getSERVICE_PHONE() {
		return SERVICE_PHONE;
	}

	public void setSERVICE_PHONE(String sERVICE_PHONE) {
		SERVICE_PHONE = sERVICE_PHONE;
	}

	public String getID_CARD_NAME() {
		return ID_CARD_NAME;
	}

	public void setID_CARD_NAME(String iD_CARD_NAME) {
		ID_CARD_NAME = iD_CARD_NAME;
	}

	public String getPRODUCT_DESC() {
		return PRODUCT_DESC;
	}

	public void setPRODUCT_DESC(String pRODUCT_DESC) {
		PRODUCT_DESC = pRODUCT_DESC;
	}

	public String getCONTACT() {
		return CONTACT;
	}

	public void setCONTACT(String cONTACT) {
		CONTACT = cONTACT;
	}

	public String getCONTACT_PHONE() {
		return CONTACT_PHONE;
	}

	public void setCONTACT_PHONE(String cONTACT_PHONE) {
		CONTACT_PHONE = cONTACT_PHONE;
	}

	public String getCREATE_MAN() {
		return CREATE_MAN;
	}

	public void setCREATE_MAN(String cREATE_MAN) {
		CREATE_MAN = cREATE_MAN;
	}

	public String getCREATE_SITE() {
		return CREATE_SITE;
	}

	public void setCREATE_SITE(String cREATE_SITE) {
		CREATE_SITE = cREATE_SITE;
	}

	public String getDATA_FROM() {
		return DATA_FROM;
	}

	public void setDATA_FROM(String dATA_FROM) {
		DATA_FROM = dATA_FROM;
	}

	public String getID_CARD_COPY() {
		return ID_CARD_COPY;
	}

	public void setID_CARD_COPY(String iD_CARD_COPY) {
		ID_CARD_COPY = iD_CARD_COPY;
	}

	public String getID_CARD_NATIONAL() {
		return ID_CARD_NATIONAL;
	}

	public void setID_CARD_NATIONAL(String iD_CARD_NATIONAL) {
		ID_CARD_NATIONAL = iD_CARD_NATIONAL;
	}

	public String getSTORE_ENTRANCE_PIC() {
		return STORE_ENTRANCE_PIC;
	}

	public void setSTORE_ENTRANCE_PIC(String sTORE_ENTRANCE_PIC) {
		STORE_ENTRANCE_PIC = sTORE_ENTRANCE_PIC;
	}

	public String getINDOOR_PIC() {
		return INDOOR_PIC;
	}

	public void setINDOOR_PIC(String iNDOOR_PIC) {
		INDOOR_PIC = iNDOOR_PIC;
	}

	public String getBANK_NAME() {
		return BANK_NAME;
	}

	public void setBANK_NAME(String bANK_NAME) {
		BANK_NAME = bANK_NAME;
	}

}
