// Stand-in for the Twitter kit's Twitter class (a sign-in and posting service, not rebuilt): no one is signed in until Twitter.signIn(userId, userName) is called; Twitter.tweets() lists what was posted.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public class Twitter {

    private static final TwitterApiClient API_CLIENT = new TwitterApiClient();
    private static final List<Tweet> TWEETS = new ArrayList<>();
    private static TwitterSession session;

    /** The API client the app posts through. */
    public static TwitterApiClient getApiClient() {
        return API_CLIENT;
    }

    /** Signs a user in to the Twitter stand-in. */
    public static void signIn(long userId, String userName) {
        session = new TwitterSession(userId, userName);
    }

    /** The session of the signed-in user, or null. */
    public static TwitterSession session() {
        return session;
    }

    /** What was tweeted, oldest first. */
    public static List<Tweet> tweets() {
        return TWEETS;
    }

    /** Signs the user out of the stand-in and forgets the tweets. */
    public static void reset() {
        session = null;
        TWEETS.clear();
    }
}
