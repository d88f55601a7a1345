/*
 * Pairs a bill code string, which starts empty, with one payload of any type T; both fields are
 * public.
 */
package com.bralaren.pinanda.entity;

public class DuoScanEntity<T> {
    public String BillCode="";
    public T data;

    public String getBillCode() {
        return BillCode;
    }

    public void setBillCode(String billCode) {
        // The parameter name differs in case from the field, so the plain assignment writes the
        // field without needing this.
        BillCode = billCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
