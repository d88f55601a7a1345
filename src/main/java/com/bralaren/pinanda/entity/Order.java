/*
 * The order request body: setters only, with nested Sender, Receiver and Items objects. Nothing
 * here reads it back; the field names become the request keys when it is serialized, so renaming a
 * field changes the request.
 */
package com.bralaren.pinanda.entity;

/**
 * 韵达下单请求（字段名同 YdkdOrderBean 的接口字段）。
 */
public class Order {

    private String order_serial_no;
    private String khddh;//客户订单号
    private String order_type;
    private Sender sender;
    private Receiver receiver;
    /**
     * Sent as text, not as a number.
     */
    private String weight;
    /**
     * One string with three comma-separated values, e.g. "30,20,10".
     */
    private String size;//长,宽,高
    /**
     * value and collection_value are primitives: when never set they stay 0.0, unlike the string
     * fields, which stay null.
     */
    private double value;//保价金额
    private double collection_value;//代收金额
    private String node_id;
    private Items items;
    private String remark;
    private String cus_area1;
    private String cus_area2;

    public void setOrder_serial_no(String order_serial_no) {
        this.order_serial_no = order_serial_no;
    }

    public void setKhddh(String khddh) {
        this.khddh = khddh;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setCollection_value(double collection_value) {
        this.collection_value = collection_value;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCus_area1(String cus_area1) {
        this.cus_area1 = cus_area1;
    }

    public void setCus_area2(String cus_area2) {
        this.cus_area2 = cus_area2;
    }
}
