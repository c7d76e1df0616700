/*
 * Holds one page of balance history as a list of entries, each with a title, a signed money string
 * and a creation time.
 */
package com.valroto.driver.mine.bean;

import java.util.List;

/**
 * One page of balance history.
 */
public class BalanceDetailBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One balance change; money is signed ("+50.00", "-100.00"). */
    public static class ListBean {
        private String title;
        private String money;
        /**
         * Kept as the server's string; nothing here parses it.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
