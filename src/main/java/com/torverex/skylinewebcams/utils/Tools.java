/*
 * Static helpers shared across the app. They cover debug-gated logging and toasts, joining arrays
 * into text, screen metrics, a share chooser, two-style labels, and turning error objects into
 * message text or an alert dialog. Screen metrics are the status bar height (cached in a static
 * field), orientation, grid column count and a tablet flag. Error objects may be WSError codes
 * offset by 400 into a string-array resource, throwables or plain strings. The methods hold no
 * state except the cached status bar height.
 */
package com.torverex.skylinewebcams.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.models.ws.WSError;

public class Tools {
	/**
	 * Status bar height in pixels, where 0 means not resolved yet, so a failed lookup is retried
	 * on every call.
	 */
	private static int statusbar_height = 0;
	
    /**
     * output must be non-null because toString is called on it.
     */
    public static void msg (Object output, boolean showAlways) {
        if (showAlways)
            Log.d(Vars.TAG, output.toString());
    }

    public static void msgUI(Context ctx, Object output, boolean showAlways) {
    	if (showAlways) {
    		Toast.makeText(ctx, output.toString(), Toast.LENGTH_SHORT).show();
    		Log.i(Vars.TAG, output.toString());
    	}
    }

    /**
     * With the debug flag false, nothing is logged.
     */
    public static void msg(Object output) {
        Tools.msg(output, Vars.IS_DEBUG);
    }

    public static void msgUI(Context ctx, Object output) {
    	Tools.msgUI(ctx, output, Vars.IS_DEBUG);
    }

    public static String toStringFromArray(Object[] items) {
    	return "[" + stripArrayString(items) + "]";
    }

    /**
     * Joins with ", ", so ["a","b"] gives "a, b". An empty array gives "", and a null element
     * throws NullPointerException.
     */
    public static String stripArrayString(Object[] items) {
    	StringBuilder builder = new StringBuilder("");
    	for(int i=0; i<items.length; i++)
    		builder.append(i>0 ? ", " : "").append(items[i].toString());
    	return builder.toString();
    }
    
    public static int getStatusBarHeight(Resources res) {
    	if (statusbar_height == 0) {
    		// getIdentifier returns 0 when the platform has no dimension of that name, which
    		// leaves the cache at 0.
    		int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
    		if (resourceId > 0)
    			statusbar_height = res.getDimensionPixelSize(resourceId);
    	}
    	
    	return statusbar_height;
    }
    
    public static boolean isPortrait(Resources res) {
    	// A square display counts as not portrait.
    	return res.getDisplayMetrics().widthPixels < res.getDisplayMetrics().heightPixels;
    }
    
    public static Intent createShareUrlIntent(Resources res, String shareUrl) {
    	Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
    	return Intent.createChooser(share, res.getString(R.string.share));
    }
    
    public static String getErrorFromData(Object error, Resources res) {
    	String msg;
		if (error instanceof WSError) {
			WSError errorObj = (WSError)error;
			
			String[] errors = res.getStringArray(R.array.ws_errors);
			// Codes map from 400 upward, so code 404 selects errors[4].
			int errorIndex = errorObj.code-400;
			// Here a table entry wins over the server message. Code 500 with a ten-entry table
			// falls to the message if it is non-empty, and otherwise to errors[0].
			if (errorIndex >= 0 && errorIndex < errors.length)
				msg = errors[errorIndex];
			else if (errorObj.message != null && !errorObj.message.isEmpty())
				msg = errorObj.message;
			else
				msg = errors[0];
		}
		else if (error instanceof Throwable) {
			// Can be null when the throwable carries no message.
			msg = ((Throwable)error).getLocalizedMessage();
		}
		else 
			msg = res.getString(R.string.generic_error);
		
		return msg;
    }
    
    public static void showErrorDialogFromData(Activity activity, Object error) {
    	Resources res = activity.getResources();
    	String msg;
		if (error instanceof WSError) {
			WSError errorObj = (WSError)error;
			
			String[] errors = res.getStringArray(R.array.ws_errors);
			int errorIndex = errorObj.code-400;
			// Unlike getErrorFromData, a non-empty server message takes priority over the table
			// entry.
			if (errorObj.message != null && !errorObj.message.isEmpty())
				msg = errorObj.message;
			else if (errorIndex >= 0 && errorIndex < errors.length)
				msg = errors[errorIndex];
			else
				msg = errors[0];
		}
		else if (error instanceof Throwable) {
			msg = ((Throwable)error).getLocalizedMessage();
		}
		else if (error instanceof String) {
			// Strings are shown as given; getErrorFromData sends them to the generic message
			// instead.
			msg = (String)error;
		}
		else 
			msg = res.getString(R.string.generic_error);
		
		// A null listener on OK means the button only dismisses the dialog.
		new AlertDialog.Builder(activity)
		    .setTitle(R.string.error)
		    .setMessage(msg)
		    .setPositiveButton(R.string.ok, null)
		    .create().show();
    }
    
    public static void setTwoStylesText(TextView tv, TextAppearanceSpan tas1, TextAppearanceSpan tas2, String t1, String t2) {
    	String fullText = t1+"\n"+t2;
        SpannableString ssFullText = new SpannableString(fullText);
        ssFullText.setSpan(tas1, 0, t1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // tas2 starts past the newline. For t1 "Rome" and t2 "Italy" the text is "Rome\nItaly"
        // with length 10, tas1 covers 0–4 and tas2 covers 5–10.
        ssFullText.setSpan(tas2, t1.length()+1, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssFullText);
    }
    
    public static int getWebcamColums(Resources res) {
    	int w = res.getDisplayMetrics().widthPixels;
    	// Integer division floors, so a width of 1080 with a minimum of 300 gives 3 columns. A
    	// screen narrower than the minimum gives 0.
    	int nColumns = w / res.getDimensionPixelSize(R.dimen.webcamGrid_minWidth);
    	msg(" ## w:"+w+", nColumns: "+nColumns+", "+res.getDisplayMetrics().densityDpi);
    	return nColumns;
    }
    
    public static boolean isTablet(Context ctx) {
    	// The value comes from a boolean resource, so resource qualifiers decide it.
    	return ctx.getResources().getBoolean(R.bool.isTablet);
    }
}
