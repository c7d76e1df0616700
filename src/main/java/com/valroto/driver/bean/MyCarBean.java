/*
 * Holds the driver's car number and car type as strings, read through getters only.
 */
package com.valroto.driver.bean;

/**
 * The driver's car.
 */
public class MyCarBean {

    private String car_number;
    private String car_type;

    public String getCar_number() {
        return car_number;
    }

    public String getCar_type() {
        return car_type;
    }
}
