package com.valroto.driver.bean;

/**
 * Unread message count, and a notice to pop up when alert is 1.
 */
public class UnreadMessBean {

    private int num;
    private int alert;
    private String title;
    private String detail;

    public int getNum() {
        return num;
    }

    public int getAlert() {
        return alert;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
