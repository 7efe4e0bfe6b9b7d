/*
 * Toggles Facebook posting from the main screen. When the stored flag is off, it starts a login
 * that asks for the publish_actions permission, and FacebookLoginListener handles the result. When
 * the flag is on, it asks for confirmation, and FacebookDenyDialogListener turns the flag off if
 * the user agrees.
 */
package com.solbezo.ui;

import android.view.View;

import com.facebook.login.LoginManager;
import com.solbezo.R;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

import java.util.Arrays;

class FacebookShareClickListener implements View.OnClickListener {
    final MainFragment mainFragment;

    FacebookShareClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserPrefs.isPostToFacebook(mainFragment.getContext())) {
            LoginManager.getInstance().logInWithPublishPermissions(
                    mainFragment.getActivity(),
                    Arrays.asList("publish_actions"));
        } else {
            DialogUtils.showMessageWithOptionalCancel(
                    mainFragment.getActivity(),
                    mainFragment.getString(R.string.are_you_sure_deny_facebook),
                    new FacebookDenyDialogListener(this),
                    true
            );
        }
    }
}
