// Stands in for the OneSignal push service: registers nothing and sends nothing.
package com.onesignal;

import android.content.Context;

/**
 * setEmail never calls its handler here; OneSignal's reports onSuccess or onFailure.
 */
public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setEmail(String email, String authHash, EmailUpdateHandler handler) {
    }

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean enabled) {
            return this;
        }

        public void init() {
        }
    }

    public interface EmailUpdateHandler {
        void onSuccess();

        void onFailure(EmailUpdateError error);
    }

    public static class EmailUpdateError {
    }
}
