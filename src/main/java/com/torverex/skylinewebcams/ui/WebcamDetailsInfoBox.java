/*
 * A row or column of four tappable views (weather, locate, nearby, timelapse) is inflated into
 * this LinearLayout and styled with a bordered background and vertical padding. Every constructor
 * runs init, which inflates the layout, binds fields through ButterKnife, applies the style and
 * attaches one shared click listener to all four views. That listener routes taps by view id to a
 * delegate supplied through setDelegate; while no delegate is set, taps only log a warning.
 * updateVisibility hides the timelapse view when it is given no stream.
 */
package com.torverex.skylinewebcams.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.models.ws.objs.Stream;
import com.torverex.skylinewebcams.utils.Vars;

public class WebcamDetailsInfoBox extends LinearLayout {

    @Bind(R.id.weather)
    View weather;

    @Bind(R.id.locate)
    View locate;

    @Bind(R.id.nearby)
    View nearby;

    @Bind(R.id.timelapse)
    View timelapse;

    @BindDimen(R.dimen.wdInfoBox_paddingTop)
    int paddingTop;

    @BindDimen(R.dimen.wdInfoBox_paddingBottom)
    int paddingBottom;

    @BindDimen(R.dimen.empty_dp)
    int EMPTY_DP;

    @BindDrawable(R.drawable.white_bg_with_gray_border)
    Drawable bg;

    private WebcamDetailsInfoBoxDelegate delegate;

    public WebcamDetailsInfoBox(Context context) {
        super(context);
        init(context);
    }

    public WebcamDetailsInfoBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebcamDetailsInfoBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebcamDetailsInfoBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context ctx) {

        // Attaching to this view puts the layout's children under it, so the bind that follows can
        // find their ids.
        LayoutInflater.from(ctx).inflate(R.layout.component__webcamdetails_info_box, this, true);

        ButterKnife.bind(this);

        // bg, paddingTop and paddingBottom are filled only by ButterKnife.bind, so these calls
        // must stay after it.
        this.setBackground(bg);
        this.setPadding(0, paddingTop, 0, paddingBottom);

        final View[] views = {weather, locate, nearby, timelapse};
        // Orientation comes from XML attributes passed to the super constructor; with the
        // plain-context constructor LinearLayout stays horizontal.
        final boolean isVertical = (getOrientation() == VERTICAL);

        for (View v : views) {

            v.setOnClickListener(clickListener);

            if (isVertical) {

                // In vertical mode each view's parent is cast to FrameLayout, so the layout must
                // wrap every button in one. Each parent gets height EMPTY_DP and weight 1, so the
                // four split the column's leftover height evenly.
                FrameLayout flParent = (FrameLayout) v.getParent();
                flParent.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EMPTY_DP, 1.f));
            }
        }
    }

    /**
     * Field initializers run after super() returns and before init, so this listener already
     * exists when init attaches it.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (delegate == null) {

                Log.w(Vars.TAG, "/!\\ WARNING /!\\ WebcamDetailsInfoBoxDelegate is not set!");
                return;
            }

            // Ids other than the four are ignored.
            switch (v.getId()) {

                case R.id.weather:
                    delegate.onWeatherClicked();
                    break;

                case R.id.locate:
                    delegate.onLocateClicked();
                    break;

                case R.id.nearby:
                    delegate.onNearbyClicked();
                    break;

                case R.id.timelapse:
                    delegate.onTimelapseClicked();
                    break;
            }
        }
    };

    /**
     * A null stream only hides the timelapse view; a non-null stream does not make it visible
     * again.
     */
    public void updateVisibility(Stream timelapseStream) {

        if (timelapseStream == null)
            timelapse.setVisibility(GONE);
    }

    /**
     * Passing null sends taps back to the warning-only path.
     */
    public void setDelegate(WebcamDetailsInfoBoxDelegate delegate) {
        this.delegate = delegate;
    }

    public interface WebcamDetailsInfoBoxDelegate {

        void onWeatherClicked();

        void onLocateClicked();

        void onNearbyClicked();

        void onTimelapseClicked();
    }
}
