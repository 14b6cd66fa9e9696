/*
 * Orders webcams by ascending top value, as the difference of the two values, for sorting.
 */
package com.torverex.skylinewebcams.utils;

import com.torverex.skylinewebcams.models.ws.WSWebcam;

import java.util.Comparator;

public class TopWebcamComparator implements Comparator<WSWebcam> {

	@Override
	public int compare(WSWebcam lhs, WSWebcam rhs) {
		//from lowest to highest
		return lhs.getTop() - rhs.getTop();
	}

}
