package com.valroto.driver.mine.bean;

/**
 * The driver's bound Alipay account (empty number when unbound).
 */
public class BindAliInfoBean {

    private String number;

    public String getNumber() {
        return number;
    }
}
