package com.valroto.driver.home.bean;

import java.util.List;

/**
 * The order types offered as filters.
 */
public class OrderTypeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }
}
