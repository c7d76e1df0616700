package com.valroto.driver.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in driver's session. Every value is kept in the SharedPreferences file "driver" under
 * its field name, so it survives a restart; a missing value reads as "".
 */
public class DriverModel {
    private final SharedPreferences sp;

    DriverModel(Context context) {
        sp = context.getSharedPreferences("driver", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return sp.getString(key, "");
    }

    private void set(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getAccess_token() {
        return get("access_token");
    }

    public void setAccess_token(String access_token) {
        set("access_token", access_token);
    }

    public String getIs_work() {
        return get("is_work");
    }

    public void setIs_work(String is_work) {
        set("is_work", is_work);
    }

    /** The POI name of the last location fix. */
    public String getCity() {
        return get("city");
    }

    public void setCity(String city) {
        set("city", city);
    }

    public void setCityName(String cityName) {
        set("cityName", cityName);
    }

    public String getCity_id() {
        return get("city_id");
    }

    public void setCity_id(String city_id) {
        set("city_id", city_id);
    }

    public String getLongitude() {
        return get("longitude");
    }

    public void setLongitude(String longitude) {
        set("longitude", longitude);
    }

    public String getLatitude() {
        return get("latitude");
    }

    public void setLatitude(String latitude) {
        set("latitude", latitude);
    }

    public String getServer_h5_url() {
        return get("server_h5_url");
    }

    public String getAbout_us() {
        return get("about_us");
    }
}
