/*
 * Text view that shows either its full text height or a collapsed height of maxLines lines, and
 * animates between the two. onMeasure learns the full height through updateSizeValues, which then
 * fixes collapsedHeight. toggle and setOpen flip isOpen and start HeightAnimation, whose listener
 * sets isAnimating; while it is set, onMeasure uses collapsedHeight plus step, which each frame
 * updates. Both calls refuse while an animation runs.
 */
package com.torverex.skylinewebcams.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.torverex.skylinewebcams.R;

public class MoreLessTextView extends TextView {

    private final int DEFAULT_MAX_LINES = 3;
    private final int DEFAULT_ANIM_DURATION = 250;
    private final boolean DEFAULT_IS_OPEN = false;
    private final boolean DEFAULT_IS_CLICKABLE = false;
    HeightAnimation anim;
    /**
     * Full text height in pixels; -1 until the first measure, then raised by updateSizeValues
     * while measurements grow.
     */
    int height = -1;
    /**
     * maxLines line heights plus 4 pixels, set once heights stabilise; -1 before that.
     */
    int collapsedHeight = -1;
    int lines = 0;
    /**
     * Once true, updateSizeValues stops recording, so height and collapsedHeight are not
     * recomputed for later text changes.
     */
    boolean maxHeightFounded = false;
    int step = 0;
    boolean isAnimating = false;
    int maxLines = DEFAULT_MAX_LINES;
    int mAnimationDuration = DEFAULT_ANIM_DURATION;
    boolean isOpen = DEFAULT_IS_OPEN;
    boolean isClickable = DEFAULT_IS_CLICKABLE;

    public MoreLessTextView(Context context) {
        super(context);
        init();
    }

    public MoreLessTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setAttr must run before init, which reads mAnimationDuration and isClickable; the
        // context-only constructor keeps the defaults.
        setAttr(attrs);
        init();
    }

    public MoreLessTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setAttr(attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public MoreLessTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setAttr(attrs);
        init();
    }

    /**
     * While animating, the height is collapsedHeight + step, so each animation frame sets the
     * height directly. Otherwise TextView measures normally, and its text height goes to
     * updateSizeValues until that reports stable sizes. After that, the view takes the full or the
     * collapsed height depending on isOpen.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if(isAnimating) {
            setMeasuredDimension(widthSize, collapsedHeight + step);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // While updateSizeValues returns false, TextView's own measured size is kept for this
            // pass.
            if(updateSizeValues(getMeasuredHeight())) {
                setMeasuredDimension(widthSize, (isOpen) ? height : collapsedHeight);
            }
        }
    }

    class HeightAnimation extends Animation {
        @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Example: height 300, collapsedHeight 124 gives diff 176; opening at time 0.5 sets
            // step 88 (height 212), closing at 0.25 sets step 132 (height 256).
            int diff = height - collapsedHeight;

            // isOpen already holds the target state, flipped before the animation starts, so
            // opening grows from 0 and closing shrinks toward 0.
            if(isOpen) {
                step = (int) (diff * interpolatedTime);

            } else {
                step = diff - (int) (diff * interpolatedTime);
            }

            requestLayout();
        }

        @Override public boolean willChangeBounds() {
            return true;
        }
    }

    private void setAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MoreLessTextView);

        maxLines = typedArray.getInt(R.styleable.MoreLessTextView_mltv_maxLines, DEFAULT_MAX_LINES);
        mAnimationDuration = typedArray.getInt(R.styleable.MoreLessTextView_mltv_animationDuration, DEFAULT_ANIM_DURATION);
        isOpen = typedArray.getBoolean(R.styleable.MoreLessTextView_mltv_open, DEFAULT_IS_OPEN);
        isClickable = typedArray.getBoolean(R.styleable.MoreLessTextView_mltv_clickable, DEFAULT_IS_CLICKABLE);

        typedArray.recycle();
    }

    private void init() {
        anim = new HeightAnimation();
        anim.setDuration(mAnimationDuration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Tap-to-toggle is wired only when the clickable attribute was true at construction.
        if(isClickable) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
    }

    /**
     * Returns false and changes nothing while an animation runs; otherwise flips isOpen and
     * animates toward it.
     */
    public boolean toggle() {
        boolean result = false;

        if(!isAnimating) {
            isOpen = !isOpen;
            startAnimation(anim);

            result = true;
        }

        return result;
    }

    /**
     * Returns false without animating when one is running or the view is already in the requested
     * state.
     */
    public boolean setOpen(boolean open) {
        boolean result = false;

        if(!isAnimating && isOpen != open) {
            isOpen = open;
            startAnimation(anim);

            result = true;
        }

        return result;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Returns false while heights keep growing. Example: passes measuring 200, 300, 300 store 200
     * then 300 and return false twice; the third sets maxHeightFounded and returns true from then
     * on.
     */
    private boolean updateSizeValues(int calculatedHeight) {
        boolean result = true;

        if(!maxHeightFounded) {
            if(height < calculatedHeight) {
                height = calculatedHeight;
                return false;
            }

            maxHeightFounded = true;
            lines = height / getLineHeight();
            collapsedHeight = (getLineHeight() * (maxLines)) + 4;
        }

        return result;
    }

}
