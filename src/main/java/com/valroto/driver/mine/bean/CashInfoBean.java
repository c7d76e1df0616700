package com.valroto.driver.mine.bean;

/**
 * What the withdrawal screen shows: the balance and the bound Wx account (empty when unbound).
 */
public class CashInfoBean {

    private String money;
    private String wx_number;

    public String getMoney() {
        return money;
    }

    public String getWx_number() {
        return wx_number;
    }
}
