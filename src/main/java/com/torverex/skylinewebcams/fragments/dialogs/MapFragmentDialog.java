package com.torverex.skylinewebcams.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.torverex.skylinewebcams.R;

import java.util.Locale;

/**
 * Shows where a webcam is: the webcam's name as the title and its coordinates as the message.
 */
public class MapFragmentDialog extends DialogFragment {

    private static final String NAME = "NAME";
    private static final String SNIPPET = "SNIPPET";
    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";

    /**
     * A null name gives a dialog without a title; a non-null snippet is shown above the
     * coordinates.
     */
    public static MapFragmentDialog getInstance(String name, String snippet, double latitude, double longitude) {
        MapFragmentDialog mfd = new MapFragmentDialog();

        Bundle b = new Bundle();
        b.putString(NAME, name);
        b.putString(SNIPPET, snippet);
        b.putDouble(LATITUDE, latitude);
        b.putDouble(LONGITUDE, longitude);
        mfd.setArguments(b);

        return mfd;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        String snippet = b.getString(SNIPPET);
        // Decimal degrees with a dot whatever the locale, e.g. "41.89021, 12.49223".
        String position = String.format(Locale.US, "%.5f, %.5f", b.getDouble(LATITUDE), b.getDouble(LONGITUDE));

        return new AlertDialog.Builder(getActivity())
                .setTitle(b.getString(NAME))
                .setMessage(snippet == null ? position : snippet + "\n" + position)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
