/*
 * Asks a named receiver to show or hide a swipe-to-refresh indicator, with ALL_RECEIVER as a
 * shared receiver name; building one also passes the receiver and action to Tools.msg.
 */
package com.torverex.skylinewebcams.events.homefragment;

import com.torverex.skylinewebcams.utils.Tools;

public class UpdateSwipeToRefreshEvent {
    public enum Action {SHOW, HIDE}

    public static final String ALL_RECEIVER = "ALL_RECEIVER";
    public String receiver;
    public Action action;

    public UpdateSwipeToRefreshEvent(String a_receiver, Action a_action) {
        Tools.msg("[BUS_EVENT] receiver: " + a_receiver + ", action: " + a_action);
        receiver = a_receiver;
        action = a_action;
    }
}
