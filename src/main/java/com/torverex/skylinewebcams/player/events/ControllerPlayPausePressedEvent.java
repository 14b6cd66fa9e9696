/*
 * Holds no fields; its empty constructor leaves the type as the only information.
 */
package com.torverex.skylinewebcams.player.events;

public class ControllerPlayPausePressedEvent {
	
	
	
	public ControllerPlayPausePressedEvent() {
		
	}
}
