package com.valroto.driver.mine.bean;

/**
 * A scanned QR code's JSON: type "7" or "8" carries an order to take.
 */
public class ScanResultBean {

    private String type;
    private OrderInfoBean order_info;

    public String getType() {
        return type;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public static class OrderInfoBean {
        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
