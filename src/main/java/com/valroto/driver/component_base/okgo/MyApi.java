/*
 * A single shared, stateless builder for the JSON message that each request posts.
 */
package com.valroto.driver.component_base.okgo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request message every call POSTs: {"module":…,"code":…,"data":{…}}.
 */
public class MyApi {
    private static final MyApi INSTANCE = new MyApi();

    public static MyApi getInstance() {
        return INSTANCE;
    }

    public String generateMessage(String module, String code, JSONObject data) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("module", module);
        message.put("code", code);
        // data is nested as a JSON object, not a string; e.g. module Dutils, code 1001 gives
        // {"module":"Dutils","code":"1001","data":{"mobile":…,"type":…}}.
        message.put("data", data);
        return message.toString();
    }
}
