/*
 * Holds a cancelled order's fields, all as strings, including money. With no setters or
 * constructor, the values can only be set by reflection-based filling such as JSON parsing. Any
 * field absent from the source stays null.
 */
package com.valroto.driver.home.bean;

/**
 * A cancelled order's details; start and end are the addresses' place names.
 */
public class CancelOrderBean {

    private String order_sn;
    private String use_time;
    private String start;
    private String end;
    private String money;
    private String cancel_reason;
    private String cancel_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getMoney() {
        return money;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public String getCancel_time() {
        return cancel_time;
    }
}
