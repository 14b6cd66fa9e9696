/*
 * SwipeRefreshLayout whose two constructors both apply a scheme of three colour resources, so
 * every instance in layouts or code shows the same progress colours.
 */
package com.torverex.skylinewebcams.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.torverex.skylinewebcams.R;

public class SwipeToRefeshLayoutColored extends SwipeRefreshLayout {

    public SwipeToRefeshLayoutColored(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeToRefeshLayoutColored(Context context) {
        super(context);
        init();
    }

    private void init() {
        setColorSchemeResources(R.color.swipe__firstColor, R.color.swipe__secondColor, R.color.swipe__thirdColor);
    }
}
