package com.valroto.driver.bean;

import java.util.List;

/**
 * The banks a card can be added for.
 */
public class BankListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One bank: its code (bank_mark) and name. */
    public static class ListBean {
        private String bank_mark;
        private String bank_name;

        public String getBank_mark() {
            return bank_mark;
        }

        public String getBank_name() {
            return bank_name;
        }
    }
}
