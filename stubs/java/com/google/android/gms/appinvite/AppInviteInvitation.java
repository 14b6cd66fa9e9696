/*
 * Stand-in for AppInviteInvitation (Google Play services app invite), holding only what this
 * project calls: IntentBuilder(title) with setMessage, setDeepLink, setCustomImage and build().
 * Instead of opening the invitation service, build() returns a plain ACTION_SEND text/plain Intent:
 * EXTRA_SUBJECT is the title, EXTRA_TEXT the message followed by the deep link, EXTRA_STREAM the
 * custom image. Any share target can handle it.
 */
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {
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
            return new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, String.valueOf(title))
                    .putExtra(Intent.EXTRA_TEXT, message + "\n" + deepLink)
                    .putExtra(Intent.EXTRA_STREAM, customImage);
        }
    }
}
