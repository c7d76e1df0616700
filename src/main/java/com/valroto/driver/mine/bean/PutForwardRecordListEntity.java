/*
 * Holds three server values as strings, money included. It has getters only, with no setters and
 * no constructor arguments.
 */
package com.valroto.driver.mine.bean;

/**
 * One withdrawal record.
 */
public class PutForwardRecordListEntity {

    private String money;
    private String status_text;
    private String create_time;

    public String getMoney() {
        return money;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getCreate_time() {
        return create_time;
    }
}
