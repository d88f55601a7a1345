/*
 * Carries one result of a sub-merchant application query: sub-merchant id, application state,
 * audit note, signing link, a modifier date and the ID card number and name. Every field is
 * private with a getter only, and nothing shown here assigns any of them.
 */
package com.bralaren.pinanda.entity;

/**
 * 微信商户进件查询结果。
 */
public class WxQryEnity {

    private String subMchId;//子商户号
    private String applymentState;//申请状态
    private String auditDetail;//审核说明
    private String signUrl;//签约链接（URL 编码）
    private String modifierDate;
    private String idCardNumber;
    private String idCardName;

    public String getSubMchId() {
        return subMchId;
    }

    public String getApplymentState() {
        return applymentState;
    }

    public String getAuditDetail() {
        return auditDetail;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public String getModifierDate() {
        return modifierDate;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIdCardName() {
        return idCardName;
    }
}
