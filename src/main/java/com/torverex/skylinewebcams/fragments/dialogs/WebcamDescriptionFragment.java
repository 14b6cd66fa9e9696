package com.torverex.skylinewebcams.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.torverex.skylinewebcams.R;

/**
 * Shows the whole description of a webcam, for when the details screen cuts it short. The alert
 * dialog's message scrolls when the text is long.
 */
public class WebcamDescriptionFragment extends DialogFragment {

    private static final String DESCRIPTION = "DESCRIPTION";

    public static WebcamDescriptionFragment getInstance(String description) {
        WebcamDescriptionFragment wdf = new WebcamDescriptionFragment();

        Bundle b = new Bundle();
        b.putString(DESCRIPTION, description);
        wdf.setArguments(b);

        return wdf;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.description)
                .setMessage(getArguments().getString(DESCRIPTION))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
