package com.valroto.driver.bean;

/**
 * Customer service contact: phone and working hours.
 */
public class KeFuBean {

    private String mobile;
    private String work_time;

    public String getMobile() {
        return mobile;
    }

    public String getWork_time() {
        return work_time;
    }
}
