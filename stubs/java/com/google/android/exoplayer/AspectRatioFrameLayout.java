// Stand-in for ExoPlayer r1's com.google.android.exoplayer.AspectRatioFrameLayout, holding only
// what this project calls: a FrameLayout that keeps the aspect ratio given to setAspectRatio.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shrinks one side of the size it is offered so that width / height equals the aspect ratio.
 * Until a positive, finite ratio is set it measures like a plain FrameLayout.
 */
public class AspectRatioFrameLayout extends FrameLayout {
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width divided by height, e.g. 1.78 for 16:9. Zero, negative, NaN or infinite values are
     * ignored when measuring.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!(aspectRatio > 0) || Float.isInfinite(aspectRatio)) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The side that is too long for the ratio is shortened: a 1000x1000 offer at 2.0 gives
        // 1000x500, at 0.5 it gives 500x1000.
        if (aspectRatio > (float) width / height) {
            height = Math.round(width / aspectRatio);
        } else {
            width = Math.round(height * aspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
