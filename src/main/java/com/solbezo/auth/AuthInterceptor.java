/*
 * Adds the stored auth token as the Authorization header to each request sent through the OkHttp
 * chain, but only while UserPrefs reports a logged-in user.
 */
package com.solbezo.auth;

import android.content.Context;

import com.solbezo.utils.UserPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    private Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        String token = null;
        if (UserPrefs.isLoggedIn(context)) {
            token = UserPrefs.getAuthToken(context);
            if (token != null) {
                // header() replaces any Authorization value already on the request, and the token
                // is sent as-is with no scheme prefix.
                builder.header("Authorization", token);
            }
        }

        request = builder.build();
        return chain.proceed(request);
    }
}
