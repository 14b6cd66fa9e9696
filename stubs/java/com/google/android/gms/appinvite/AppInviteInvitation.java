/*
 * Stand-in for AppInviteInvitation (Google Play services app invite), holding only what this
 * project calls: IntentBuilder(title) with setMessage, setDeepLink, setCustomImage and build().
 * Instead of opening the invitation service, build() returns a plain ACTION_SEND text/plain Intent:
 * EXTRA_SUBJECT is the title, EXTRA_TEXT is the message followed by the deep link, and the
 * separate values are also kept under the EXTRA_* keys below. Any share target can handle it.
 */
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {
    public static final String EXTRA_TITLE = "com.google.android.gms.appinvite.TITLE";
    public static final String EXTRA_MESSAGE = "com.google.android.gms.appinvite.MESSAGE";
    public static final String EXTRA_DEEP_LINK = "com.google.android.gms.appinvite.DEEP_LINK";
    public static final String EXTRA_CUSTOM_IMAGE = "com.google.android.gms.appinvite.CUSTOM_IMAGE";

    private AppInviteInvitation() {
    }

    public static final class IntentBuilder {
        private final CharSequence title;
        private CharSequence message;
        private Uri deepLink;
        private Uri customImage;

        public IntentBuilder(CharSequence title) {
            this.title = title;
        }

        public IntentBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public IntentBuilder setCustomImage(Uri customImage) {
            this.customImage = customImage;
            return this;
        }

        public Intent build() {
            StringBuilder text = new StringBuilder();
            if (message != null) {
                text.append(message);
            }
            if (deepLink != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(deepLink.toString());
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            if (title != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title.toString());
                intent.putExtra(EXTRA_TITLE, title.toString());
            }
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            if (message != null) {
                intent.putExtra(EXTRA_MESSAGE, message.toString());
            }
            if (deepLink != null) {
                intent.putExtra(EXTRA_DEEP_LINK, deepLink);
            }
            if (customImage != null) {
                intent.putExtra(EXTRA_CUSTOM_IMAGE, customImage);
            }
            return intent;
        }
    }
}
