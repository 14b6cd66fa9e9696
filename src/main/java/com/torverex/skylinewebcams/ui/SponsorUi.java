/*
 * FrameLayout that inflates the sponsor layout into itself, binds an image and a title view, and
 * fills them from one InternalAd: the label becomes the title text and a valid image URL is loaded
 * with Picasso.
 */
package com.torverex.skylinewebcams.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.models.ws.objs.InternalAd;
import com.torverex.skylinewebcams.utils.FileSystemUtils;

public class SponsorUi extends FrameLayout {

    @Bind(R.id.image) ImageView imageView;
    @Bind(R.id.title) TextView titleTv;

    public SponsorUi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SponsorUi(Context context) {
        super(context);
        init(context);
    }

    public SponsorUi(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {

        LayoutInflater.from(ctx).inflate(R.layout.component__sponsor, this, true);
        // Binding after inflation is required, since the bound ids live in the inflated layout.
        ButterKnife.bind(this);
    }

    public void initWith(InternalAd iad) {
        // A null ad leaves both views as they were.
        if(iad != null) {

            titleTv.setText(iad.getLabel());

            String imageUrl = iad.getImageUrl();

            // An invalid URL leaves whatever image was shown before.
            if(FileSystemUtils.isValidPath(imageUrl)) {
                Picasso.with(getContext()).load(imageUrl).into(imageView);
            }
        }
    }
}
