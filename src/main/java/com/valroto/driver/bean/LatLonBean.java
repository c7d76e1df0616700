package com.valroto.driver.bean;

/**
 * A point of an order's route (held in a list the main screen keeps; no field is read yet).
 */
public class LatLonBean {
}
