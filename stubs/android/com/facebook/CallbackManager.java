// Stand-in for the Facebook SDK's CallbackManager: the sign-in stand-in answers directly, so no activity result is pending.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Returns false: LoginManager delivers its results without an activity result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
