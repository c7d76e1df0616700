package com.valroto.driver.bean;

/**
 * The fee standard text of a city.
 */
public class ShouFeiBean {

    private String content;

    public String getContent() {
        return content;
    }
}
