package com.valroto.driver.mine.bean;

/**
 * Share content: the invite poster image.
 */
public class InviteFriendBean {

    private String poster_img;

    public String getPoster_img() {
        return poster_img;
    }
}
