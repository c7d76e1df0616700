package com.valroto.driver.component_base.event;

/**
 * Events posted through the app's RxBus.
 */
public class Event {
    /** Posted to close every open screen (the app exits). */
    public static class ExitEvent {
        public boolean exit;
    }
}
