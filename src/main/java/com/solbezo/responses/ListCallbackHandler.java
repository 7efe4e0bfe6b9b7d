/*
 * Retrofit callback that routes each response to a ListApiListener, choosing the load or refresh
 * method by the flag given at construction. The listener is the Activity or Fragment passed in,
 * and the constructor checks up front that it implements the interface. HTTP error responses go to
 * the error methods. Transport failures show a short server-error toast and then reach
 * onRequestFailure.
 */
package com.solbezo.responses;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.solbezo.R;
import com.solbezo.listeners.ListApiListener;
import com.solbezo.utils.exceptions.NotImplementedException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListCallbackHandler<T> implements Callback<T> {

    private Activity activity;
    private ListApiListener<T> listener;
    private boolean refresh;

    /**
     * Kept private so that no handler can exist without a listener.
     */
    @SuppressWarnings("unused")
    private ListCallbackHandler() {
        // Default constructor should not be accessible.
    }

    public ListCallbackHandler(Activity activity, boolean refresh) {
        requireListener(activity);
        this.activity = activity;
        this.listener = (ListApiListener<T>) activity;
        this.refresh = refresh;
    }

    /**
     * The activity is taken from fragment.getActivity() at construction, so the fragment should
     * already be attached. The toast in onFailure relies on that activity.
     */
    public ListCallbackHandler(Fragment fragment, boolean refresh) {
        requireListener(fragment);
        this.activity = fragment.getActivity();
        this.listener = (ListApiListener<T>) fragment;
        this.refresh = refresh;
    }

    private void requireListener(Object object) {
        if (!(object instanceof ListApiListener)) {
            throw new NotImplementedException("ListApiListener interface is not implemented.");
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful covers 2xx codes, but the body passed on can still be null, for example on
        // an empty 204 response.
        if (response.isSuccessful()) {
            T responseContent = response.body();
            if (!refresh) {
                listener.onLoadSuccess(responseContent);
            } else {
                listener.onRefreshSuccess(responseContent);
            }
        } else {
            if (!refresh) {
                listener.onLoadError(response);
            } else {
                listener.onRefreshError(response);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        listener.onRequestFailure(call, t);
    }
}
