/*
 * Runs when the user confirms turning off Twitter posting in the dialog opened by
 * TwitterShareClickListener. It clears the stored flag and sets the fragment's Twitter button back
 * to its inactive image.
 */
package com.solbezo.ui;

import android.content.DialogInterface;

import com.solbezo.R;
import com.solbezo.utils.UserPrefs;

class TwitterDenyDialogListener implements DialogInterface.OnClickListener {
    final TwitterShareClickListener parent;

    TwitterDenyDialogListener(TwitterShareClickListener twitterShareClickListener) {
        this.parent = twitterShareClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserPrefs.setPostToTwitter(parent.mainFragment.getContext(), false);
        parent.mainFragment.twitterButton.setBackgroundResource(R.drawable.btn_twitter_unactive);
    }
}
