/*
 * Holds a response's destination, address area, route and fee data as one flat JavaBean, with a
 * nested Cargo type for the entries of the cargo area list. Every String field starts as "" while
 * cargo_area starts as null, so callers reading a new or partly filled bean must check the list
 * but not the strings. The accessors only read and write their own field with no parsing or
 * checks, and no field, total_money included, is computed from the others. Cargo is Serializable,
 * which lets the outer bean serialize its list as long as the list implementation is serializable
 * too.
 */
package com.bralaren.pinanda.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 运单http返回bean
 */
public class YunDaBean implements Serializable {
    /**     终点编码  */
    private String buyerDestinationDotCode = "";
    /**     终点名称  */
    private String buyerDestinationDotName = "";
    /**     终点调度  */
    private String destinationDotScope = "";
    /**     到达网点名称  */
    private String destinationDotName = "";
    /**     收件人所在地  */
    private String buyer_province_name = "";
    /**     收件人所在地  */
    private String buyer_city_name = "";
    /**     收件人所在地  */
    private String buyer_area_name = "";
    /**     收件人所在地  */
    private String buyer_province_code = "";
    /**     收件人所在地  */
    private String buyer_city_code = "";
    /**     收件人所在地  */
    private String buyer_area_code = "";
    /**     匹配属性
     0:匹配上默认终点部，也匹配上气象区的
     1:只匹配上默认终点部
     2:只匹配上气象区  */
    private String match_attr = "";
    /**     	该终点部是否是托管终点部
     0:否
     1:是   */
    private String is_must_send = "";
    /**     	收件人镇名称          */
    private String buyer_town_name = "";
    /**     收件人镇编码   */
    private String buyer_town_code = "";
    /**
     返回多级路线，最前的路线就是你要的 */
    private String route = "";
    /**     到达网点分拨码  */
    private String logistics_id = "";
    /**     第1段目的地编码  */
    private String destination_first_dot_code = "";
    /**     第1段目的地名称  */
    private String destination_first_dot_name = "";
    /**     第2段目的地编码  */
    private String destination_second_dot_code = "";
    /**     第2段目的地名称  */
    private String destination_second_dot_name = "";
    /**     目的网点编码  */
    private String destination_dot_scope = "";
    /**     目的网点名称  */
    private String destination_dot_scope_name = "";
    /**     	返回货物所在区域前缀和编码  */
    private List<Cargo> cargo_area;
    /**     中转费  */
    private String transfer_cost = "";
    /**     子件费  */
    private String sub_order_cost = "";
    /**     保价费  */
    private String insured_cost = "";
    /**     派送费  */
    private String send_cost = "";
    /**     发件费  */
    private String operate_cost = "";
    /**     大件费  */
    private String heavy_goods_cost = "";
    /**     韵达中转费  */
    private String YZD_trans_cost = "";
    /**     韵达接收派件费  */
    private String YZD_rec_dis_cost = "";
    /**     装卸费  */
    private String unload_cost = "";
    /**     报关费  */
    private String payment_formalities_cost = "";
    /**     代收货款费  */
    private String cod_cost = "";
    /**     到付款费  */
    private String fund_cost = "";
    /**     配平费  */
    private String balanced_cost = "";
    /**     返回费  */
    private String delivers_return_cost = "";
    /**     短信费  */
    private String message_cost = "";
    /**     出站费  */
    private String out_station_cost = "";
    /**     入站费  */
    private String in_station_cost = "";
    /**     镇发费  */
    private String town_send_cost = "";
    /**     扫码费  */
    private String scan_cost = "";
    /**     五星品质管理费  */
    private String five_star_cost = "";
    /**     药品费  */
    private String drug_cost = "";
    /**     邮费合计  */
    private String total_money = "";
    /**     订单号  */
    private String guid = "";
    /**     电子仓储费*/
    private String warehouse_cost = "";
    /**     无时效订单的取件描述*/
    private String dispatch_describe = "";
    /**     特殊区或镇*/
    private String special_area = "";

    public String getBuyerDestinationDotCode() {
        return buyerDestinationDotCode;
    }

    public void setBuyerDestinationDotCode(String buyerDestinationDotCode) {
        this.buyerDestinationDotCode = buyerDestinationDotCode;
    }

    public String getBuyerDestinationDotName() {
        return buyerDestinationDotName;
    }

    public void setBuyerDestinationDotName(String buyerDestinationDotName) {
        this.buyerDestinationDotName = buyerDestinationDotName;
    }

    /**
     * destinationDotScope and destination_dot_scope are two different fields with their own
     * accessors; setting one leaves the other at its old value, so a caller has to read the one
     * its data source filled.
     */
    public String getDestinationDotScope() {
        return destinationDotScope;
    }

    public void setDestinationDotScope(String destinationDotScope) {
        this.destinationDotScope = destinationDotScope;
    }

    public String getDestinationDotName() {
        return destinationDotName;
    }

    public void setDestinationDotName(String destinationDotName) {
        this.destinationDotName = destinationDotName;
    }

    /**
     * The six buyer_ name and code fields are independent strings; a province code is neither
     * looked up from a province name nor checked against it here.
     */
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

    public void setBuyer_area_name(String buyer_area_name) {
        this.buyer_area_name = buyer_area_name;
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

    /**
     * Held as a String rather than a number, so testing for 0, 1 or 2 means comparing text, and a
     * new bean's "" equals none of them.
     */
    public String getMatch_attr() {
        return match_attr;
    }

    public void setMatch_attr(String match_attr) {
        this.match_attr = match_attr;
    }

    /**
     * Also a String; the "" default on a new bean is neither of the two listed values.
     */
    public String getIs_must_send() {
        return is_must_send;
    }

    public void setIs_must_send(String is_must_send) {
        this.is_must_send = is_must_send;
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

    /**
     * The multi-level route is kept as a single string; this class neither splits it nor picks out
     * the first route.
     */
    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getLogistics_id() {
        return logistics_id;
    }

    public void setLogistics_id(String logistics_id) {
        this.logistics_id = logistics_id;
    }

    /**
     * The first-segment code and name are separate fields, as are the second-segment pair below;
     * nothing pairs or validates them together.
     */
    public String getDestination_first_dot_code() {
        return destination_first_dot_code;
    }

    public void setDestination_first_dot_code(String destination_first_dot_code) {
        this.destination_first_dot_code = destination_first_dot_code;
    }

    public String getDestination_first_dot_name() {
        return destination_first_dot_name;
    }

    public void setDestination_first_dot_name(String destination_first_dot_name) {
        this.destination_first_dot_name = destination_first_dot_name;
    }

    public String getDestination_second_dot_code() {
        return destination_second_dot_code;
    }

    public void setDestination_second_dot_code(String destination_second_dot_code) {
        this.destination_second_dot_code = destination_second_dot_code;
    }

    public String getDestination_second_dot_name() {
        return destination_second_dot_name;
    }

    public void setDestination_second_dot_name(String destination_second_dot_name) {
        this.destination_second_dot_name = destination_second_dot_name;
    }

    public String getDestination_dot_scope() {
        return destination_dot_scope;
    }

    public void setDestination_dot_scope(String destination_dot_scope) {
        this.destination_dot_scope = destination_dot_scope;
    }

    public String getDestination_dot_scope_name() {
        return destination_dot_scope_name;
    }

    public void setDestination_dot_scope_name(String destination_dot_scope_name) {
        this.destination_dot_scope_name = destination_dot_scope_name;
    }

    /**
     * Returns the stored list itself, not a copy, and null if none was set, since this field has
     * no initializer, unlike the Strings.
     */
    public List<Cargo> getCargo_area() {
        return cargo_area;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean;
     * passing null restores the unset state.
     */
    public void setCargo_area(List<Cargo> cargo_area) {
        this.cargo_area = cargo_area;
    }

    /**
     * The fee fields from here through drug_cost are Strings; turning one into a number, for
     * example with new BigDecimal, throws NumberFormatException on the "" default, so an unset fee
     * needs handling before parsing.
     */
    public String getTransfer_cost() {
        return transfer_cost;
    }

    public void setTransfer_cost(String transfer_cost) {
        this.transfer_cost = transfer_cost;
    }

    public String getSub_order_cost() {
        return sub_order_cost;
    }

    public void setSub_order_cost(String sub_order_cost) {
        this.sub_order_cost = sub_order_cost;
    }

    public String getInsured_cost() {
        return insured_cost;
    }

    public void setInsured_cost(String insured_cost) {
        this.insured_cost = insured_cost;
    }

    public String getSend_cost() {
        return send_cost;
    }

    public void setSend_cost(String send_cost) {
        this.send_cost = send_cost;
    }

    public String getOperate_cost() {
        return operate_cost;
    }

    public void setOperate_cost(String operate_cost) {
        this.operate_cost = operate_cost;
    }

    public String getHeavy_goods_cost() {
        return heavy_goods_cost;
    }

    public void setHeavy_goods_cost(String heavy_goods_cost) {
        this.heavy_goods_cost = heavy_goods_cost;
    }

    /**
     * Because the name starts with two capitals, JavaBeans introspection keeps the property name
     * as YZD_trans_cost instead of lower-casing its first letter, so mappings keyed on property
     * names must use that exact case.
     */
    public String getYZD_trans_cost() {
        return YZD_trans_cost;
    }

    public void setYZD_trans_cost(String YZD_trans_cost) {
        this.YZD_trans_cost = YZD_trans_cost;
    }

    /**
     * Same naming rule as YZD_trans_cost: the property name stays YZD_rec_dis_cost.
     */
    public String getYZD_rec_dis_cost() {
        return YZD_rec_dis_cost;
    }

    public void setYZD_rec_dis_cost(String YZD_rec_dis_cost) {
        this.YZD_rec_dis_cost = YZD_rec_dis_cost;
    }

    public String getUnload_cost() {
        return unload_cost;
    }

    public void setUnload_cost(String unload_cost) {
        this.unload_cost = unload_cost;
    }

    public String getPayment_formalities_cost() {
        return payment_formalities_cost;
    }

    public void setPayment_formalities_cost(String payment_formalities_cost) {
        this.payment_formalities_cost = payment_formalities_cost;
    }

    public String getCod_cost() {
        return cod_cost;
    }

    public void setCod_cost(String cod_cost) {
        this.cod_cost = cod_cost;
    }

    public String getFund_cost() {
        return fund_cost;
    }

    public void setFund_cost(String fund_cost) {
        this.fund_cost = fund_cost;
    }

    public String getBalanced_cost() {
        return balanced_cost;
    }

    public void setBalanced_cost(String balanced_cost) {
        this.balanced_cost = balanced_cost;
    }

    public String getDelivers_return_cost() {
        return delivers_return_cost;
    }

    public void setDelivers_return_cost(String delivers_return_cost) {
        this.delivers_return_cost = delivers_return_cost;
    }

    public String getMessage_cost() {
        return message_cost;
    }

    public void setMessage_cost(String message_cost) {
        this.message_cost = message_cost;
    }

    public String getOut_station_cost() {
        return out_station_cost;
    }

    public void setOut_station_cost(String out_station_cost) {
        this.out_station_cost = out_station_cost;
    }

    public String getIn_station_cost() {
        return in_station_cost;
    }

    public void setIn_station_cost(String in_station_cost) {
        this.in_station_cost = in_station_cost;
    }

    public String getTown_send_cost() {
        return town_send_cost;
    }

    public void setTown_send_cost(String town_send_cost) {
        this.town_send_cost = town_send_cost;
    }

    public String getScan_cost() {
        return scan_cost;
    }

    public void setScan_cost(String scan_cost) {
        this.scan_cost = scan_cost;
    }

    public String getFive_star_cost() {
        return five_star_cost;
    }

    public void setFive_star_cost(String five_star_cost) {
        this.five_star_cost = five_star_cost;
    }

    public String getDrug_cost() {
        return drug_cost;
    }

    public void setDrug_cost(String drug_cost) {
        this.drug_cost = drug_cost;
    }

    /**
     * total_money is set independently like every other field; it is not summed from the fee
     * fields, so it can disagree with them if they come from different sources.
     */
    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    /**
     * Plain string; no format or uniqueness is checked here.
     */
    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getWarehouse_cost() {
        return warehouse_cost;
    }

    public void setWarehouse_cost(String warehouse_cost) {
        this.warehouse_cost = warehouse_cost;
    }

    public String getDispatch_describe() {
        return dispatch_describe;
    }

    public void setDispatch_describe(String dispatch_describe) {
        this.dispatch_describe = dispatch_describe;
    }

    /**
     * Stored as plain text with an empty default, like the other Strings.
     */
    public String getSpecial_area() {
        return special_area;
    }

    public void setSpecial_area(String special_area) {
        this.special_area = special_area;
    }


    /**
     * Being static, Cargo can be created without an enclosing YunDaBean, so code and libraries
     * that build objects by reflection can make list elements on their own; each instance pairs
     * one area prefix with one area code.
     */
    public static class Cargo implements Serializable {
        /**     货物所在区域前缀  */
        private String cargo_area_pre = "";
        /**     货物所在区域编码  */
        private String cargo_area_code = "";

        public String getCargo_area_pre() {
            return cargo_area_pre;
        }

        /**
         * Both Cargo fields start as "" and are written independently; nothing here joins the
         * prefix to the code.
         */
        public void setCargo_area_pre(String cargo_area_pre) {
            this.cargo_area_pre = cargo_area_pre;
        }

        public String getCargo_area_code() {
            return cargo_area_code;
        }

        /**
         * Stores the code as given, with no check that it matches the prefix.
         */
        public void setCargo_area_code(String cargo_area_code) {
            this.cargo_area_code = cargo_area_code;
        }
    }
}
