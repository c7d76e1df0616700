/*
 * Holds one grab-list reply: an int entry status, the work switch as a string, and the orders.
 * Each order carries its route, pay, type titles and extras. Each order also has a local open flag
 * that no shown code reads from the reply, so a row can track whether its passing points are
 * shown.
 */
package com.valroto.driver.bean;

import java.util.List;

/**
 * The grab list: the driver's entry status (1 = approved), the work switch and the orders.
 */
public class GradListBean {

    /**
     * This is an int, unlike is_work, which stays a string. Compare status with the number 1, but
     * compare is_work as text.
     */
    private int status;
    private String is_work;
    /**
     * Null when the reply has no list, since nothing here gives it a default. Check it before
     * iterating.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public String getIs_work() {
        return is_work;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One grabbable order. */
    public static class ListBean {
        private String order_sn;
        /** Title-only objects, the same shape as an extra. */
        private ExtraListBean type_text;
        private ExtraListBean use_type_text;
        private String use_type;
        private String use_time;
        private String start;
        private String start_address;
        private String end;
        private String end_address;
        /**
         * Distance and driver_money are strings, so any arithmetic on them needs parsing first.
         */
        private String distance;
        private String driver_money;
        private String goods_text;
        private String note;
        private List<PassingDTO> passing;
        private List<ExtraListBean> extra_list;
        /** Local only: whether the row's passing points are expanded. */
        private boolean open;

        public String getOrder_sn() {
            return order_sn;
        }

        public ExtraListBean getType_text() {
            return type_text;
        }

        public ExtraListBean getUse_type_text() {
            return use_type_text;
        }

        public String getUse_type() {
            return use_type;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getStart() {
            return start;
        }

        public String getStart_address() {
            return start_address;
        }

        public String getEnd() {
            return end;
        }

        public String getEnd_address() {
            return end_address;
        }

        public String getDistance() {
            return distance;
        }

        public String getDriver_money() {
            return driver_money;
        }

        public String getGoods_text() {
            return goods_text;
        }

        public String getNote() {
            return note;
        }

        public List<PassingDTO> getPassing() {
            return passing;
        }

        public List<ExtraListBean> getExtra_list() {
            return extra_list;
        }

        /**
         * Starts false on a new object, and only setOpen changes it here.
         */
        public boolean getOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public static class ExtraListBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        /** A passing point as the list shows it: place and address only. */
        public static class PassingDTO {
            private String passing;
            private String passing_address;

            public String getPassing() {
                return passing;
            }

            public String getPassing_address() {
                return passing_address;
            }
        }
    }
}
