/*
 * Empty class with no fields; an instance signals only through its type.
 */
package com.torverex.skylinewebcams.player.events;

public class VPPauseEvent { }
