/*
 * Carries the View passed to its constructor, returned unchanged by getSource; nothing else.
 */
package com.torverex.skylinewebcams.player.events;

import android.view.View;

public class ControllerFullscreenPressedEvent {

	View source;
	
	public ControllerFullscreenPressedEvent(View source) {
		this.source = source;
	}

	public View getSource() {
		return source;
	}
}
