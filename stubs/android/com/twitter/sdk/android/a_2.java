// Stand-in for the Twitter kit's core (a sign-in and posting service, not rebuilt): no one is signed in until a_2.signIn(userId, userName) is called; a_2.tweets() lists what was posted.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.af;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private static final TwitterApiClient API_CLIENT = new TwitterApiClient();
    private static final List<Tweet> TWEETS = new ArrayList<>();
    private static af session;

    /** The API client the app posts through. */
    public static TwitterApiClient c() {
        return API_CLIENT;
    }

    /** Signs a user in to the Twitter stand-in. */
    public static void signIn(long userId, String userName) {
        session = new af(userId, userName);
    }

    /** The session of the signed-in user, or null. */
    public static af session() {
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
