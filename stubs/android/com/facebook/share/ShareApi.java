// Stand-in for the Facebook SDK's ShareApi (a posting service, not rebuilt): shares succeed only for a user LoginManager.signIn signed in; ShareApi.shared() lists them.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

public class ShareApi {

    private static final List<ShareLinkContent> SHARED = new ArrayList<>();

    /** What was shared, oldest first. */
    public static List<ShareLinkContent> shared() {
        return SHARED;
    }

    /** Keeps the content and answers on the main looper; with no user signed in it fails. */
    public static void share(final ShareLinkContent content, final FacebookCallback<Sharer.Result> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (LoginManager.signedInProfile() == null) {
                    callback.onError(new FacebookException("No Facebook user is signed in"));
                    return;
                }
                SHARED.add(content);
                callback.onSuccess(new Sharer.Result(String.valueOf(SHARED.size())));
            }
        });
    }
}
