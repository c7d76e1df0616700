package com.valroto.driver.bean;

/**
 * Bus event to start (type "1") or stop (type "2") tracking an order; the subscriber reads and
 * updates the fields directly.
 */
public class YingYanBean {

    public String terminal_id;
    public String type;
    public String driver_id;
    private String order_id;

    public YingYanBean(String terminal_id, String type, String order_id, String driver_id) {
        this.terminal_id = terminal_id;
        this.type = type;
        this.order_id = order_id;
        this.driver_id = driver_id;
    }

    public String getOrder_id() {
        return order_id;
    }
}
