/*
 * Stores the given Throwable in a package-private field; no accessor is declared.
 */
package com.torverex.skylinewebcams.player.events;

public class VPErrorEvent {
	
	Throwable throwable;
	
	public VPErrorEvent(Throwable throwable) {
		this.throwable = throwable;
	}
}
