package com.valroto.driver.home.bean;

/**
 * Message summary: the latest message's title and time, and the unread count.
 */
public class HomeMessageBean {

    private String last_title;
    private String last_time;
    private int num;

    public String getLast_title() {
        return last_title;
    }

    public String getLast_time() {
        return last_time;
    }

    public int getNum() {
        return num;
    }
}
