package com.valroto.driver.mine.bean;

/**
 * The driver's invite code.
 */
public class CodeBean {

    private String invite_code;

    public String getInvite_code() {
        return invite_code;
    }
}
