package com.valroto.driver.mine.bean;

import java.util.List;

/**
 * One page of a year's earnings, with the year's total.
 */
public class MyGetBean {

    private String total_money;
    private List<ListBean> list;

    public String getTotal_money() {
        return total_money;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One earning: the order it came from. */
    public static class ListBean {
        private String order_sn;
        private String money;
        private String create_time;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
