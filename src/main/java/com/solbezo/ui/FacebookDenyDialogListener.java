/*
 * Runs when the user confirms turning off Facebook posting in the dialog opened by
 * FacebookShareClickListener. It clears the stored flag and sets the fragment's button back to its
 * inactive image, reaching both through the parent listener's MainFragment.
 */
package com.solbezo.ui;

import android.content.DialogInterface;

import com.solbezo.R;
import com.solbezo.utils.UserPrefs;

class FacebookDenyDialogListener implements DialogInterface.OnClickListener {
    final FacebookShareClickListener parent;

    FacebookDenyDialogListener(FacebookShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserPrefs.setPostToFacebook(parent.mainFragment.getContext(), false);
        parent.mainFragment.facebookButton.setBackgroundResource(R.drawable.btn_facebook_unactive);

    }
}
