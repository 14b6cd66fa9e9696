/*
 * A vertical header for the drawer menu that greets a logged-in user by name. Every constructor
 * calls init, which inflates the header layout into this view and then binds welcome and
 * prefixName, so both are set before setUser can run. setUser then either hides the greeting or
 * rebuilds it as the prefix followed by a bold full name.
 */
package com.torverex.skylinewebcams.ui.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.models.User;

public class MenuHeader extends LinearLayout{

    @Bind(R.id.welcome) TextView welcome;
    @BindString(R.string.drawermenu__header_prefixname) String prefixName;

    /**
     * One span instance is reused; each setUser call attaches it to a fresh SpannableString.
     */
    private StyleSpan boldSpan;

    public MenuHeader(Context context) {
        super(context);
        init(context);
    }

    public MenuHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MenuHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context ctx){
        LayoutInflater inflater = LayoutInflater.from(ctx);
        inflater.inflate(R.layout.component__menu_header, this, true);

        // Binding has to come after inflation, because the welcome view exists only once the
        // layout is attached to this.
        ButterKnife.bind(this);

        setBackgroundResource(R.drawable.drawermenu_header_bg);
        setOrientation(LinearLayout.VERTICAL);

        boldSpan = new StyleSpan(Typeface.BOLD);
    }

    public void setUser(User user){
        // A null user and a logged-out user are treated the same; INVISIBLE rather than GONE keeps
        // the header's height fixed.
        if(user == null || !user.isLogged()) {
            welcome.setVisibility(INVISIBLE);
        } else {
            welcome.setVisibility(VISIBLE);

            SpannableString ss = new SpannableString(prefixName + " " + user.getFullName());
            // The bold range starts at prefixName.length(), which is the space; for prefix "Hi"
            // and name "Ann" the text is "Hi Ann" and indexes 2 to 6 are bold.
            ss.setSpan(boldSpan, prefixName.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            welcome.setText(ss);
        }
    }
}
