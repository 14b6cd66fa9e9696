/*
 * Text view that collapses to maxLines lines and animates to its full height, using the line count
 * to decide when to trust stored sizes. onMeasure stores TextView's own measured height as the
 * expanded height whenever the line count changes, and otherwise sizes the view from isOpen,
 * recomputing collapsedHeight from the current line height. toggle and setOpen flip isOpen and
 * start HeightAnimation, whose listener sets isAnimating; while it is set, onMeasure uses
 * collapsedHeight plus step. isExpandible reports whether the text has more lines than maxLines.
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
import com.torverex.skylinewebcams.utils.Tools;

public class MoreLessTextView2 extends TextView {

    private final int DEFAULT_MAX_LINES = 3;
    private final int DEFAULT_ANIM_DURATION = 250;
    private final boolean DEFAULT_IS_OPEN = false;
    private final boolean DEFAULT_IS_CLICKABLE = false;
    HeightAnimation anim;
    int height = -1;
    int collapsedHeight = -1;
    int lines = 0;
    boolean maxHeightFounded = false;
    int step = 0;
    boolean isAnimating = false;
    int maxLines = DEFAULT_MAX_LINES;
    int mAnimationDuration = DEFAULT_ANIM_DURATION;
    boolean isOpen = DEFAULT_IS_OPEN;
    boolean isClickable = DEFAULT_IS_CLICKABLE;

    public MoreLessTextView2(Context context) {
        super(context);
        init();
    }

    public MoreLessTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttr(attrs);
        init();
    }

    public MoreLessTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttr(attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public MoreLessTextView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setAttr(attrs);
        init();
    }

    /**
     * Line count decides when sizes are trusted. If it changed since the last pass, or no height is
     * stored yet, TextView measures and the text height is stored as the expanded height. If it is
     * unchanged, the stored heights are used.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Every measure pass sends the current line count to Tools.msg.
        Tools.msg(" -*- LineCount: "+getLineCount());

        // oldLines keeps the count from the previous pass for the comparison below.
        int oldLines = lines;
        lines = getLineCount();

        if(isAnimating) {
            setMeasuredDimension(widthSize, collapsedHeight + step);

        } else {
            // The height check forces a TextView measure on the first pass even if the count
            // matches the initial 0. Example: counts 0, 5, 5 measure on the first two passes, then
            // use stored sizes.
            if(oldLines==lines && height >= 0) {
                Tools.msg(" Lines Height: " + getLineHeight() + ", Heigh:" + heightSize + ", lines: " + lines);
                // Recomputed on every stored-size pass: line height 40 and maxLines 3 give 124.
                collapsedHeight = (getLineHeight() * (maxLines)) + 4;
                setMeasuredDimension(widthSize, (isOpen) ? height : collapsedHeight);

            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // On a measuring pass the view keeps TextView's size, whatever isOpen says.
                height = getMeasuredHeight();
            }
        }
    }

    class HeightAnimation extends Animation {
        @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Example: height 300, collapsedHeight 124; opening at time 0.5 sets step 88, closing
            // at 0.25 sets step 132.
            int diff = height - collapsedHeight;

            if(isOpen) {
                step = (int) (diff * interpolatedTime);

            } else {
                step = diff - (int) (diff * interpolatedTime);
            }

            // Requesting layout each frame makes onMeasure read the new step.
            requestLayout();
        }

        @Override public boolean willChangeBounds() {
            return true;
        }
    }

    private void setAttr(AttributeSet attrs) {
        // Shares the MoreLessTextView styleable, so both views accept the same XML attributes.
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

        // Tap-to-toggle exists only if the clickable attribute was true at construction.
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
     * Reads the current line count: with maxLines 3, five lines give true and three give false.
     */
    public boolean isExpandible() {
        return (getLineCount() > maxLines);
    }
    /**
     * Refuses while animating; otherwise flips isOpen before starting, so the animation reads the
     * target direction.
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
     * Returns false with no animation when one is running or the state already matches.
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
     * Stores calculatedHeight and returns false while it exceeds height; the first non-growing
     * value sets maxHeightFounded and collapsedHeight, after which it always returns true.
     */
    private boolean updateSizeValues(int calculatedHeight) {
        boolean result = true;

        if(!maxHeightFounded) {
            Tools.msg(" -- LC: "+getLineCount());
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
