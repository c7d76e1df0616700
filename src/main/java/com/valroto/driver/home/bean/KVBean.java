package com.valroto.driver.home.bean;

/**
 * Pairs a string key with either an int or a string value. Each two-argument constructor fills
 * only one value, so the other stays at its default: 0 for the int and null for the string.
 */
public class KVBean {

    private String mKey ;
    private int mIntValue ;

    private String mStrValue;
    public KVBean(){

    }
    public KVBean(String key,int value){
        mKey = key ;
        mIntValue = value;
    }

    public KVBean(String key,String value){
        mKey = key ;
        mStrValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getStrValue() {
        return mStrValue;
    }

    public void setStrValue(String strValue) {
        this.mStrValue = strValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    public void setIntValue(int intValue) {
        this.mIntValue = intValue;
    }
}
