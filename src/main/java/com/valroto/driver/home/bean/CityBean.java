/*
 * Wraps the city list under a data key. Each DataBean is an id, a title and a short_name, all
 * strings with setters, so entries can also be built or changed in code.
 */
package com.valroto.driver.home.bean;

import java.util.List;

/**
 * The cities to choose from, sorted by short_name.
 */
public class CityBean {

    /**
     * getData returns this list itself rather than a copy, and it is null if the source had no
     * data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String short_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }
    }
}
