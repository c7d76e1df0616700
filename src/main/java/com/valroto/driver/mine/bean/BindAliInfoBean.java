package com.valroto.driver.mine.bean;

/**
 * The driver's bound Alipay account (empty number when unbound).
 */
public class BindAliInfoBean {

    private String ali_number;

    public String getAli_number() {
        return ali_number;
    }
}
