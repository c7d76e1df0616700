package com.valroto.driver.component_base.okgo;

import com.google.gson.JsonElement;

/**
 * The server's reply envelope {code, msg, data}; code SUCCESS means the call succeeded, otherwise
 * msg says why. data is kept as parsed JSON until the observer reads it into its bean.
 */
public class BaseResponse {
    public static final int SUCCESS = 1;

    int code;
    String msg;
    JsonElement data;
}
