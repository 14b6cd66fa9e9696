/*
 * Carries a webcam URL to share, fixed once the event is built.
 */
package com.torverex.skylinewebcams.events.homefragment;

public class ShareWebcamUrlEvent {
    public final String webcamUrl;

    public ShareWebcamUrlEvent(String a_url) {
        webcamUrl = a_url;
    }
}
