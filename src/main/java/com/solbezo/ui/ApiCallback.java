/*
 * Retrofit callback for a call returning DataResponse<AlertLocationUpdate>. It keeps the
 * MainFragment given at construction so its handlers can reach that fragment.
 */
package com.solbezo.ui;

import com.solbezo.model.AlertLocationUpdate;
import com.solbezo.model.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ApiCallback implements Callback<DataResponse<AlertLocationUpdate>> {

    /**
     * Member da classe
     */
    final MainFragment fragment;

    /**
     * Construtor padrão
     *
     * @param fragment Instância da classe pai
     */
    ApiCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Retrofit invokes exactly one of onResponse or onFailure for each call.
     */
    @Override
    public void onResponse(Call<DataResponse<AlertLocationUpdate>> call, Response<DataResponse<AlertLocationUpdate>> response) {

    }

    @Override
    public void onFailure(Call<DataResponse<AlertLocationUpdate>> call, Throwable t) {

    }
}
