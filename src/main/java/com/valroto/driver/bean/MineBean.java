/*
 * Holds the driver's profile (mobile, nickname, avatar), the entry and deposit state, and the
 * money and order figures. Only status and is_deposit are ints. The deposit amount, order count
 * and the today, week and month figures are strings.
 */
package com.valroto.driver.bean;

/**
 * The driver's profile and earnings summary. status is the entry status (-1 none, 1 approved),
 * is_deposit 0 while the deposit is unpaid.
 */
public class MineBean {

    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * Being an int, a missing value reads as 0, which differs from both -1 (none) and 1
     * (approved).
     */
    private int status;
    private int is_deposit;
    private String cash_deposit;
    private String order_num;
    private String money_history;
    private String today;
    private String week;
    private String month;
    private String comments;

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_deposit() {
        return is_deposit;
    }

    public String getCash_deposit() {
        return cash_deposit;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getMoney_history() {
        return money_history;
    }

    public String getToday() {
        return today;
    }

    public String getWeek() {
        return week;
    }

    public String getMonth() {
        return month;
    }

    public String getComments() {
        return comments;
    }
}
