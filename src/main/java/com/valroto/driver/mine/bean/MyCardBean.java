/*
 * Maps one bank card from JSON for the card list and for the id the edit screen receives.
 */
package com.valroto.driver.mine.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One bank card of the driver.
 */
public class MyCardBean {

    /**
     * Gson fills bank_card_id from the JSON key "id", so renaming the field leaves the mapping
     * intact.
     */
    @SerializedName("id")
    private String bank_card_id;
    private String bank_name;
    private String bank_card_no;
    private String bank_card_name;

    public String getBank_card_id() {
        return bank_card_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_card_no() {
        return bank_card_no;
    }

    public String getBank_card_name() {
        return bank_card_name;
    }
}
