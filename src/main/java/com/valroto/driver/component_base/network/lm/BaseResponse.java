package com.valroto.driver.component_base.network.lm;

/**
 * The same reply envelope {code, msg, data} as okgo.BaseResponse, with data already typed.
 */
public class BaseResponse<T> {
    int code;
    String msg;
    T data;
}
