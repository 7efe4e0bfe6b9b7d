/*
 * Handles the result of a Twitter login for MainFragment. On success it stores the post-to-Twitter
 * preference as true, gives the fragment's twitterButton its activated background and shows a
 * confirmation dialog. On failure it stores false, shows the exception message as a toast and sets
 * the inactive background.
 */
package com.solbezo.ui;

import android.widget.Toast;

import com.solbezo.R;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class TwitterAuthCallback extends Callback<TwitterSession> {

    /**
     * Member da classe
     */
    final MainFragment fragment;

    /**
     * Construtor padrão
     *
     * @param fragment Instância da classe pai
     */
    TwitterAuthCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        // getString and getActivity need the fragment still attached when the callback arrives.
        UserPrefs.setPostToTwitter(fragment.getContext(), true);
        fragment.twitterButton.setBackgroundResource(R.drawable.btn_twitter_activated);
        DialogUtils.showTitledMessage(fragment.getActivity(), "Twitter", fragment.getString(R.string.success_twitter_permission));
    }

    @Override
    public void failure(TwitterException exception) {
        UserPrefs.setPostToTwitter(fragment.getContext(), false);
        Toast.makeText(fragment.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
        fragment.twitterButton.setBackgroundResource(R.drawable.btn_twitter_unactive);
    }
}
