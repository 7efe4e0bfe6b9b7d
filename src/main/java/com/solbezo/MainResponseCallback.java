/*
 * Watches a main-screen request only for an unauthorized reply, which logs the user out; any other
 * response is ignored.
 */
package com.solbezo;

import com.solbezo.model.DataResponse;
import com.solbezo.utils.AuthHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MainResponseCallback implements Callback<DataResponse<Void>> {

    final MainActivity activity;

    MainResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DataResponse<Void>> call, Response<DataResponse<Void>> response) {
        if (AuthHelper.isUnauthorized(response)) {
            AuthHelper.logout(activity);
        }
    }

    /**
     * A failed call leaves the user logged in, since only a received unauthorized reply triggers
     * logout.
     */
    @Override
    public void onFailure(Call<DataResponse<Void>> call, Throwable t) {
        //nothing happens
    }

}
