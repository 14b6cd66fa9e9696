/*
 * Drawer menu adapter that shows a fixed list of menu entries, each as a checkable text row with a
 * leading icon; positions double as item ids.
 */
package com.torverex.skylinewebcams.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.models.DrawerMenuItem;

public class MenuAdapter extends  BaseAdapter{
    /**
     * Array order defines the on-screen order and the position each entry reports, for example
     * HOME at 0 and RATE_APP at 6.
     */
    private final DrawerMenuItem[] items = new DrawerMenuItem[]{DrawerMenuItem.HOME, DrawerMenuItem.EXPLORE, DrawerMenuItem.FAVORITES, DrawerMenuItem.ABOUT,DrawerMenuItem.SETTINGS, DrawerMenuItem.TELL_A_FRIENDS, DrawerMenuItem.RATE_APP};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = parent.getContext();
        CheckedTextView tv;
        if(convertView == null){
            tv = (CheckedTextView)LayoutInflater.from(ctx).inflate(R.layout.adapter__menu_item, parent, false);
        }else{
            tv = (CheckedTextView)convertView;
        }
        // Text and icon are set on every bind so a recycled row never keeps the previous entry's
        // values.
        tv.setText(items[position].getTextResId());
        // Relative drawables, placed at the start side so they follow right-to-left layouts, exist
        // from API 17; older devices get the icon on the left.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(items[position].getImageResId(), 0, 0, 0);
        }else{
            tv.setCompoundDrawablesWithIntrinsicBounds(items[position].getImageResId(), 0, 0, 0);
        }

        return tv;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
