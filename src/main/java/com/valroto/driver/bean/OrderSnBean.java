package com.valroto.driver.bean;

/**
 * An order number the server answers with.
 */
public class OrderSnBean {

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
