package com.valroto.driver.util;

/**
 * One announcement: raw sound resources played one after another.
 */
public class VoiceUnit {

    private final int[] rawIds;

    public VoiceUnit(int[] rawIds) {
        this.rawIds = rawIds;
    }

    public int[] getRawIds() {
        return rawIds;
    }
}
