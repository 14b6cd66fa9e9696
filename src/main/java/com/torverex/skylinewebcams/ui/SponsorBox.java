/*
 * LinearLayout that shows up to two InternalAd entries in two SponsorUi children and forwards taps
 * to a SponsorBoxDelegate. Every constructor inflates the box layout and binds the children;
 * initWith then stores the ads by slot, fills and shows each non-null slot and attaches the shared
 * click listener, which maps the tapped child's id to its slot and passes that ad's URL to the
 * delegate.
 */
package com.torverex.skylinewebcams.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.models.ws.objs.InternalAd;
import com.torverex.skylinewebcams.utils.FileSystemUtils;

public class SponsorBox extends LinearLayout {

    @BindDimen(R.dimen.empty_dp) int EMPTY_DP;

    @Bind({R.id.sponsor1, R.id.sponsor2}) SponsorUi[] sponsors;

    public interface SponsorBoxDelegate {
        public void onSponsorTapped(String url);
    }

    private SponsorBoxDelegate delegate;
    /**
     * Slot 0 is the left ad shown in sponsor1, slot 1 the right ad in sponsor2.
     */
    private InternalAd[] iads = new InternalAd[2];

    private OnClickListener clickListener = new OnClickListener() {
        @Override public void onClick(View view) {
            // Taps are ignored while no delegate is set.
            if(delegate != null) {
                switch (view.getId()) {
                    case R.id.sponsor1: {
                        sendEvent(0);
                        break;
                    }
                    case R.id.sponsor2: {
                        sendEvent(1);
                        break;
                    }
                }
            }
        }

        private void sendEvent(int position) {
            // Skipped when the slot has no ad or its URL fails FileSystemUtils.isValidPath.
            if( iads[position] != null && FileSystemUtils.isValidPath(iads[position].getUrl())) {
                delegate.onSponsorTapped(iads[position].getUrl());
            }
        }
    };

    public SponsorBox(Context context) {
        super(context);
        init(context);
    }

    public SponsorBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SponsorBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public SponsorBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setDelegate(SponsorBoxDelegate delegate) {
        this.delegate = delegate;
    }

    private void init(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.component__sponsor_box, this, true);
        // Binding must follow inflation, since the sponsor ids come from the inflated layout.
        ButterKnife.bind(this);

        // Orientation is checked once at construction; in a vertical box both sponsors get
        // EMPTY_DP height and weight 1, splitting the leftover height equally.
        boolean isVertical = (getOrientation()==LinearLayout.VERTICAL);
        for(SponsorUi v : sponsors) {
            if(isVertical) {
                v.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EMPTY_DP,1));
            }
        }
    }

    public void initWith(InternalAd leftAd, InternalAd rightAd) {

        iads[0] = leftAd;
        iads[1] = rightAd;

        // With both ads null the whole box is hidden; otherwise a null slot keeps its current
        // visibility, and the box is not made visible again here.
        if(leftAd == null && rightAd == null) setVisibility(View.GONE);
        else {
            for(int i = 0; i<iads.length; i++) {
                if(iads[i]!=null) {
                    sponsors[i].setVisibility(View.VISIBLE);
                    sponsors[i].initWith(iads[i]);
                    sponsors[i].setOnClickListener(clickListener);
                }
            }
        }
    }
}
