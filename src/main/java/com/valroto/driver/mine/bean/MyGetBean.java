package com.valroto.driver.mine.bean;

import java.util.List;

/**
 * One page of a year's earnings, with the year's total.
 */
public class MyGetBean {

    private String total;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One month's order income and its order count. */
    public static class ListBean {
        private String month;
        private String money;
        private String order_num;

        public String getMonth() {
            return month;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_num() {
            return order_num;
        }
    }
}
