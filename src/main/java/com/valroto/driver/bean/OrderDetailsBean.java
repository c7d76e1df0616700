/*
 * Holds one order's detail: ids and status, the shipper, the start, end and passing points, and
 * the main action button. It also holds the type titles, extra demands, timing, money and photos.
 * Start, end and each passing entry resolve to the package's top-level PassingDTO, so each carries
 * contact and coordinates, unlike the grab list's nested PassingDTO. Most fields are strings.
 * is_friend_pay, friend_pay_status and each TypeBean id are ints.
 */
package com.valroto.driver.bean;

import java.util.List;

/**
 * One order's detail as the detail screens show it. Start and end have the same shape as a
 * passing point.
 */
public class OrderDetailsBean {

    private String id;
    private String order_sn;
    /**
     * This is a string here, while GradListBean and MineBean keep an int status. Compare it as
     * text, for example "1" rather than 1.
     */
    private String status;
    private String need_photos;
    /**
     * An int flag that reads as 0 when the reply omits it.
     */
    private int is_friend_pay;
    private int friend_pay_status;
    private String terminal_id;
    private String driver_id;
    /**
     * The status history in list order, or null when the reply has none.
     */
    private List<StepBean> step;
    private ContactPeopleBean contact_people;
    private PassingDTO start;
    private PassingDTO end;
    private List<PassingDTO> passing;
    private BtnBean btn;
    private TypeBean type;
    /**
     * A TypeBean with an id and a title. The grab list instead keeps use_type as a plain string
     * beside a title-only object.
     */
    private TypeBean use_type;
    /**
     * Each extra demand reuses TypeBean, so it has an int id and a title.
     */
    private List<TypeBean> extra_demand;
    private String use_time;
    /**
     * The coordinates are strings, so parse them before any distance or map math.
     */
    private String arrive_lat;
    private String arrive_lng;
    /** Epoch seconds. */
    private String arrive_time;
    private String goods_text;
    private String distance;
    private String car_type;
    private String people_num;
    private String note;
    private String money;
    private String is_move;
    private String wait_free;
    /**
     * Null when the reply has no such key, so check it before iterating or sizing.
     */
    private List<String> img_list;

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus() {
        return status;
    }

    public String getNeed_photos() {
        return need_photos;
    }

    public int getIs_friend_pay() {
        return is_friend_pay;
    }

    public int getFriend_pay_status() {
        return friend_pay_status;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public List<StepBean> getStep() {
        return step;
    }

    public ContactPeopleBean getContact_people() {
        return contact_people;
    }

    public PassingDTO getStart() {
        return start;
    }

    public PassingDTO getEnd() {
        return end;
    }

    public List<PassingDTO> getPassing() {
        return passing;
    }

    public BtnBean getBtn() {
        return btn;
    }

    public TypeBean getType() {
        return type;
    }

    public TypeBean getUse_type() {
        return use_type;
    }

    public List<TypeBean> getExtra_demand() {
        return extra_demand;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getArrive_lat() {
        return arrive_lat;
    }

    public String getArrive_lng() {
        return arrive_lng;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public String getGoods_text() {
        return goods_text;
    }

    public String getDistance() {
        return distance;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getPeople_num() {
        return people_num;
    }

    public String getNote() {
        return note;
    }

    public String getMoney() {
        return money;
    }

    public String getIs_move() {
        return is_move;
    }

    public String getWait_free() {
        return wait_free;
    }

    public List<String> getImg_list() {
        return img_list;
    }

    /** One entry of the order's status history. */
    public static class StepBean {
        private String title;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }

    /** The shipper who placed the order. */
    public static class ContactPeopleBean {
        private String mobile;
        private String avatar;
        private String nickname;

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /** The main action button: its text, hint and the passing point it acts on. */
    public static class BtnBean {
        private String point_id;
        private String title;
        private String tips;

        public String getPoint_id() {
            return point_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }
    }

    /** An id with its title: order type, use type (1 = now) or one extra demand. */
    public static class TypeBean {
        /**
         * An int, so a missing id reads as 0 rather than null.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
