package com.valroto.driver.bean;

import java.util.List;

/**
 * One order of the records list. Status is "-1" (cancelled) or "1" to "9".
 */
public class OrderListBean {

    private String order_sn;
    private String status;
    private String use_time;
    private String start;
    private String end;
    private String money;
    private List<String> passing;
    /** Local only: whether the row's passing points are expanded. */
    private boolean open;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus() {
        return status;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getMoney() {
        return money;
    }

    public List<String> getPassing() {
        return passing;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
