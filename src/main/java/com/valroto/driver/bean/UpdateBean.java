package com.valroto.driver.bean;

/**
 * Update check answer; status 1 means a newer version exists. code is the numeric version code.
 */
public class UpdateBean {

    private int status;
    private String code;
    private String version;
    private String desc;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
