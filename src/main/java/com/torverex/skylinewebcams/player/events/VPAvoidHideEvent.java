/*
 * Empty class with no members; an instance conveys only its type.
 */
package com.torverex.skylinewebcams.player.events;

public class VPAvoidHideEvent {}
