package com.valroto.driver.home.bean;

/**
 * The image URL of the code a friend scans to pay for an order.
 */
public class CashCodeBean {

    private String code_url;

    public String getCode_url() {
        return code_url;
    }
}
