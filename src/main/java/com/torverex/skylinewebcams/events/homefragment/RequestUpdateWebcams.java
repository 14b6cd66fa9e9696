/*
 * Names who sent a webcam update request; isForAll is true only when the sender equals ALL, and
 * false for a null sender.
 */
package com.torverex.skylinewebcams.events.homefragment;

public class RequestUpdateWebcams {
    public String sender;
    public static final String ALL = "ALL";

    public RequestUpdateWebcams(String a_sender) {
        sender = a_sender;
    }

    public boolean isForAll() {
        return ALL.equals(sender);
    }
}
