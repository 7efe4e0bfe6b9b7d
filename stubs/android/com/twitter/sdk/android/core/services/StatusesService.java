// Stand-in for the Twitter kit's StatusesService: posts a status for the user Twitter.signIn signed in, kept in Twitter.tweets().
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

public class StatusesService {

    /** Answers on the main looper: the posted Tweet, or a failure when no user is signed in. */
    public void update(final String status, Long inReplyToStatusId, Boolean possiblySensitive,
                       final Double latitude, final Double longitude, String placeId,
                       Boolean displayCoordinates, Boolean trimUser, String mediaIds,
                       final Callback<Tweet> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TwitterSession session = Twitter.session();
                if (session == null) {
                    callback.failure(new TwitterException("No Twitter user is signed in"));
                    return;
                }
                // Only text and coordinates are kept, and the other arguments the kit would send
                // are dropped; ids run 1, 2, 3 in posting order.
                Tweet tweet = new Tweet(Twitter.tweets().size() + 1, session.getUserName(), status, latitude, longitude);
                Twitter.tweets().add(tweet);
                callback.success(new Result<>(tweet));
            }
        });
    }
}
