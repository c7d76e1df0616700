package com.valroto.driver.mine.bean;

/**
 * What the withdrawal screen shows: the balance and the bound Wx account (empty when unbound).
 */
public class CashInfoBean {

    private String balance;
    private String wx_number;

    public String getBalance() {
        return balance;
    }

    public String getWx_number() {
        return wx_number;
    }
}
