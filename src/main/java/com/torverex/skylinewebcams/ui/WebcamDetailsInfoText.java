/*
 * A title and a collapsible description with a more/less label that toggles it; the open or closed
 * state survives view state saving. Constructors call init, which inflates and binds the layout,
 * applies the closed state, then makes the label a toggle. Each tap flips state and asks the
 * description view to open or close; the label text changes only when that call returns true.
 * onSaveInstanceState wraps the state int with the superclass state in a SavedState, and
 * onRestoreInstanceState unwraps it and reapplies the UI.
 */
package com.torverex.skylinewebcams.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindInt;
import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.utils.Vars;

public class WebcamDetailsInfoText extends LinearLayout {

    @Bind(R.id.more)
    TextView more;

    @Bind(R.id.title)
    TextView titleTv;

    @Bind(R.id.description)
    MoreLessTextView descriptionTv;

    @BindInt(R.integer.description_max_lines)
    int MAX_LINES;

    /**
     * toggleDescription's modulo arithmetic depends on these two values being exactly 0 and 1.
     */
    private final int OPEN_STATE = 0;
    private final int CLOSE_STATE = 1;
    /**
     * Starts closed, which is what init shows first.
     */
    private int state = CLOSE_STATE;

    public WebcamDetailsInfoText(Context context) {
        super(context);
        init(context);
    }

    public WebcamDetailsInfoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebcamDetailsInfoText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebcamDetailsInfoText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context ctx) {

        LayoutInflater.from(ctx).inflate(R.layout.component__webcamdetails_info_text, this, true);
        ButterKnife.bind(this);

        Log.d(Vars.TAG, "init() #" + state);
        // Applies the starting closed state before the label can receive any tap.
        updateUI(false);

        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDescription();
            }
        });
    }

    private void updateUI(boolean animate) {

        // A state other than 0 or 1 leaves both views unchanged.
        switch (state) {

            case OPEN_STATE:

                // setOpen's result gates the label change, so when it returns false the label
                // keeps its current text.
                if (descriptionTv.setOpen(true)) {

                    more.setText(R.string.less);
                }
                break;
            case CLOSE_STATE:

                if (descriptionTv.setOpen(false)) {

                    more.setText(R.string.more);
                }
                break;
        }
    }

    public void initWith(String title, String description) {

        titleTv.setText(title);
    }

    private void toggleDescription() {

        // Alternates between OPEN_STATE and CLOSE_STATE
        state = (state + 1) % 2;

        // From CLOSE_STATE 1, (1 + 1) % 2 gives 0, OPEN_STATE; from 0, (0 + 1) % 2 gives 1 again.
        updateUI(true);
    }

    @Override
    protected Parcelable onSaveInstanceState() {

        Log.d(Vars.TAG, "WebcamDetailsInfoText: onSaveInstanceState()");

        // The superclass state is wrapped, not replaced, so LinearLayout's own saved data comes
        // back on restore.
        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);
        ss.currentState = state;

        Log.d(Vars.TAG, "WebcamDetailsInfoText: onSaveInstanceState() #" + ss.currentState);

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        Log.d(Vars.TAG, "WebcamDetailsInfoText: onRestoreInstanceState()");

        // A state this class did not produce goes straight to super, and the current open/closed
        // state is left as it is.
        if (!(state instanceof SavedState)) {

            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        // Super receives only the state it saved itself, not the wrapper.
        super.onRestoreInstanceState(ss.getSuperState());

        Log.d(Vars.TAG, "WebcamDetailsInfoText: onRestoreInstanceState() #" + ss.currentState);

        this.state = ss.currentState;

        // Passes false, as init does, to reapply the restored state.
        updateUI(false);
    }

    /**
     * A Parcelable holding the superclass state plus the open/closed int.
     */
    static class SavedState extends BaseSavedState {

        int currentState;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: superclass data first, then currentState.
         */
        private SavedState(Parcel in) {
            super(in);

            currentState = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeInt(currentState);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild SavedState instances from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
