/*
 * Callbacks a list screen implements to receive load and refresh outcomes separately, plus the
 * transport failures that both share.
 */
package com.solbezo.listeners;

import retrofit2.Call;
import retrofit2.Response;

public interface ListApiListener<T> {

    void onLoadSuccess(T response);

    void onLoadError(Response<T> response);

    void onRefreshSuccess(T response);

    void onRefreshError(Response<T> response);

    void onRequestFailure(Call<T> call, Throwable t);
}
