/*
 * Holds one point's place name, address, contact person and phone, arrival flag and coordinates,
 * all as strings. The arrival flag and coordinates need parsing before any test or math.
 */
package com.valroto.driver.bean;

/**
 * One point of an order detail: a passing point, or the order's start or end.
 */
public class PassingDTO {

    private String local;
    private String address;
    private String contact_man;
    private String contact_mobile;
    /**
     * A string flag, not a boolean, so compare it as text.
     */
    private String is_arrive;
    private String latitude;
    private String longitude;

    public String getLocal() {
        return local;
    }

    public String getAddress() {
        return address;
    }

    public String getContact_man() {
        return contact_man;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public String getIs_arrive() {
        return is_arrive;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
