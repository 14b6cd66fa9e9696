/*
 * Carries an int seekTo and a startAfterSeek flag in public, non-final fields set by the
 * constructor.
 */
package com.torverex.skylinewebcams.player.events;

public class VPSeekAndPlayEvent {
		
	public int seekTo;
	public boolean startAfterSeek;
	
	public VPSeekAndPlayEvent(int seekTo, boolean startAfterSeek) {
		this.seekTo = seekTo;
		this.startAfterSeek = startAfterSeek;
	}
}
