/*
 * Receives the result of an alert location update and ignores it either way: a response, an error
 * status or a network failure all leave the activity untouched.
 */
package com.solbezo;

import com.solbezo.model.AlertLocationUpdate;
import com.solbezo.model.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AlertEmptyCallback implements Callback<DataResponse<AlertLocationUpdate>> {

    final ActiveTimerActivity activity;

    AlertEmptyCallback(ActiveTimerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<DataResponse<AlertLocationUpdate>> call, Response<DataResponse<AlertLocationUpdate>> response) {
        //STRICTLY do nothing
    }

    @Override
    public void onFailure(Call<DataResponse<AlertLocationUpdate>> call, Throwable t) {
        //STRICTLY do nothing
    }

}
