/*
 * Toggles Twitter posting from the main screen. When the stored flag is off, it clicks
 * MainFragment's code-created TwitterLoginButton, whose callback is TwitterAuthCallback. When the
 * flag is on, it asks for confirmation, and TwitterDenyDialogListener clears the flag.
 */
package com.solbezo.ui;

import android.view.View;

import com.solbezo.R;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

class TwitterShareClickListener implements View.OnClickListener {
    final MainFragment mainFragment;

    TwitterShareClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserPrefs.isPostToTwitter(mainFragment.getContext())) {
            mainFragment.twitterLogin.performClick();
        } else {
            DialogUtils.showMessageWithOptionalCancel(
                    mainFragment.getActivity(),
                    mainFragment.getString(R.string.are_you_sure_deny_twitter),
                    new TwitterDenyDialogListener(this),
                    true
            );
        }
    }
}
