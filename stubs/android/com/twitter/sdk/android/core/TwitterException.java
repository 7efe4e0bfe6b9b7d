// Stand-in for the Twitter kit's TwitterException: the error a failed Twitter call reports.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
