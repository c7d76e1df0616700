package com.valroto.driver.mine.bean;

/**
 * The deposit payment's answer: the order made for it and its pay status ("1" paid, else unpaid).
 */
public class PayResultBean {

    private String order_sn;
    private String pay_status;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_status() {
        return pay_status;
    }
}
