// Stand-in for the Snacky library (not served by any reachable registry): a material Snackbar with
// the text, shown on the activity's content view.
package de.mateware.snacky;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

public class Snacky {

    public static final int LENGTH_LONG = Snackbar.LENGTH_LONG;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private Activity activity;
        private CharSequence text;
        private int duration;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Snackbar warning() {
            return Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
        }
    }
}
