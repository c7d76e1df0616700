/*
 * Wraps the goods types in a list. Each ListBean pairs the id, title and icon strings with a
 * boolean select flag that can be flipped in place through setSelect.
 */
package com.valroto.driver.home.bean;

import java.util.List;

/**
 * The goods types offered as filters.
 */
public class GoodTypeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One goods type; select is local, the filter's current choice. */
    public static class ListBean {
        private String id;
        private String title;
        private String icon;
        /**
         * A primitive, so it reads false unless the constructor or setSelect sets it.
         */
        private boolean select;

        /**
         * Lets callers build entries in code, with select given explicitly.
         */
        public ListBean(String id, String title, String icon, boolean select) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.select = select;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
