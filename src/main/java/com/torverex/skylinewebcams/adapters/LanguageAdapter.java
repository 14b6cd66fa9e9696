/*
 * Lists the locales in Settings.localeTable, shown by their display language, and maps a locale
 * back to its list position.
 */
package com.torverex.skylinewebcams.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.models.Settings;

import java.util.Locale;

public class LanguageAdapter extends BaseAdapter {
    private final Locale[] items;
    public LanguageAdapter(){
        this.items = Settings.localeTable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = parent.getContext();
        CheckedTextView view;
        // A recycled row is reused as is, only its text is replaced.
        if(convertView == null){
            view = (CheckedTextView) LayoutInflater.from(ctx).inflate(R.layout.adapter__language, parent, false);
        }else{
            view = (CheckedTextView) convertView;
        }
        // getDisplayLanguage names the language in the device's default locale, not in the listed
        // locale itself.
        view.setText(this.items[position].getDisplayLanguage());

        return view;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Matching uses Locale.equals, so language, country and variant must all agree; a locale with
     * no match maps to position 0, the first entry.
     */
    public int getPosition(Locale locale) {
        for(int i=0; i<items.length; i++){
            if(items[i].equals(locale)){
                return i;
            }
        }
        return 0;
    }
}
