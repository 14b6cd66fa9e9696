/*
 * A vertical, transparent title-and-description block whose description forwards taps to a
 * delegate only when its displayed text is cut short. Constructors run init, which inflates the
 * layout, forces vertical orientation and binds fields. initWith then stores the delegate, sets
 * both texts and adds a layout listener to the description. Each time the description's line count
 * changes, that listener compares the laid-out text with the full description and attaches or
 * removes the click listener.
 */
package com.torverex.skylinewebcams.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindInt;
import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.utils.Tools;

public class WebcamDetailsInfoTextV2 extends LinearLayout {

    @Bind(R.id.title)
    TextView titleTv;

    @Bind(R.id.description)
    TextView descriptionTv;

    @BindInt(R.integer.description_max_lines)
    int maxLines;

    public WebcamDetailsInfoTextV2(Context context) {
        super(context);
        init(context);
    }

    public WebcamDetailsInfoTextV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebcamDetailsInfoTextV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebcamDetailsInfoTextV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context ctx) {

        LayoutInflater.from(ctx).inflate(R.layout.component__webcamdetails_v2_info_text, this, true);

        // Set after the super constructor has read attributes, so any XML orientation is
        // overridden.
        setOrientation(VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);

        ButterKnife.bind(this);
    }

    private DescriptionDelegate descriptionDelegate;

    public interface DescriptionDelegate {
        void onDescriptionClicked(String description);
    }

    public void initWith(String title, String description, DescriptionDelegate descriptionDelegate) {

        // Replaced on every call; with null, taps on the description do nothing.
        this.descriptionDelegate = descriptionDelegate;

        titleTv.setText(title);
        descriptionTv.setText(description);

        // The description only becomes clickable when its displayed text is truncated
        descriptionTv.addOnLayoutChangeListener(new OnLayoutChangeListener() {

            // Starts at 0, so the first layout that produces lines runs the check.
            int nLines = 0;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Layout passes that keep the same line count skip the check.
                if (descriptionTv.getLineCount() == nLines)
                    return;

                nLines = descriptionTv.getLineCount();
                Tools.msg(" ## Lines: " + nLines);

                // A laid-out text that differs from the full string counts as cut short and
                // enables taps; an equal one clears the listener.
                boolean isEllipsized = !descriptionTv.getLayout().getText().toString().equals(description);
                descriptionTv.setOnClickListener(isEllipsized ? clickListener : null);
            }
        });
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Sends the TextView's full text, not the shortened text from its layout.
            if (descriptionDelegate != null)
                descriptionDelegate.onDescriptionClicked(descriptionTv.getText().toString());
        }
    };
}
