/*
 * Wraps a page of messages in data. Each message holds its id, type, title, summary, creation time
 * and read status, all as strings.
 */
package com.valroto.driver.bean;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageBean {

    /**
     * Null when the reply has no data key, so an empty page and a missing one look different here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One message; type "1" is a system message, reader_status "0" unread. */
    public static class DataBean {
        private String id;
        private String type;
        private String title;
        private String description;
        private String create_time;
        private String reader_status;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReader_status() {
            return reader_status;
        }

        /**
         * This is the only setter, so reader_status is the one field that can change after
         * parsing.
         */
        public void setReader_status(String reader_status) {
            this.reader_status = reader_status;
        }
    }
}
