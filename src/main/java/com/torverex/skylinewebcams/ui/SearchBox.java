package com.torverex.skylinewebcams.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The search field of SearchActivity's toolbar, made in code only. Every change of the text is
 * handed to the delegate.
 */
public class SearchBox extends FrameLayout {

    public interface SearchDelegate {
        void onSearch(String currQuery);
    }

    private EditText field;
    /**
     * Null until set; changes made before that reach no one.
     */
    private SearchDelegate searchDelegate;

    public SearchBox(Context context) {
        super(context);

        // Added to the toolbar without layout params, so it asks for the whole remaining width.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        field = new EditText(context);
        field.setSingleLine(true);
        field.setHint(android.R.string.search_go);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchDelegate != null)
                    searchDelegate.onSearch(s.toString());
            }
        });
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setSearchDelegate(SearchDelegate searchDelegate) {
        this.searchDelegate = searchDelegate;
    }

    /**
     * The query typed so far, as a plain string.
     */
    public String getText() {
        return field.getText().toString();
    }
}
