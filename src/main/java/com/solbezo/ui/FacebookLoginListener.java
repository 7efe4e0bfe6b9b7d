/*
 * Receives the result of the Facebook login started by FacebookShareClickListener and keeps the
 * stored post-to-Facebook flag and the button image in step with it. Success turns both on and
 * shows a confirmation message. Cancel and error turn both off and show a short toast. It is
 * registered with LoginManager in MainFragment, and results reach it only because MainFragment
 * forwards onActivityResult to its CallbackManager.
 */
package com.solbezo.ui;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.solbezo.R;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

class FacebookLoginListener implements FacebookCallback {
    final MainFragment mainFragment;

    FacebookLoginListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The raw FacebookCallback type is implemented, so the result arrives as an Object and
        // must be cast. A result that is not a LoginResult would throw ClassCastException here.
        handleLoginResult((LoginResult) result);
    }

    public void handleLoginResult(LoginResult loginResult) {
        UserPrefs.setPostToFacebook(
                mainFragment.getContext(),
                true);
        mainFragment.facebookButton.setBackgroundResource(R.drawable.btn_facebook_activated);

        DialogUtils.showTitledMessage(
                mainFragment.getActivity(),
                "Facebook",
                mainFragment.getString(R.string.success_fb_permission)
        );
    }

    @Override
    public void onCancel() {
        UserPrefs.setPostToFacebook(mainFragment.getContext(), false);
        mainFragment.facebookButton.setBackgroundResource(R.drawable.btn_facebook_unactive);

        Toast.makeText(
                mainFragment.getContext(),
                R.string.cancelled_fb,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException exception) {
        UserPrefs.setPostToFacebook(mainFragment.getContext(), false);
        mainFragment.facebookButton.setBackgroundResource(R.drawable.btn_facebook_unactive);

        Toast.makeText(
                mainFragment.getContext(),
                R.string.fail_login_fb,
                Toast.LENGTH_SHORT).show();
    }
}
