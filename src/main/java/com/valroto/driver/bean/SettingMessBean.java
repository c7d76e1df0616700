package com.valroto.driver.bean;

/**
 * The driver's settings; is_voice "1" plays the new-order sound.
 */
public class SettingMessBean {

    private String is_voice;

    public String getIs_voice() {
        return is_voice;
    }
}
