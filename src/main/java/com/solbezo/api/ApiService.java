package com.solbezo.api;

import com.solbezo.model.AlertLocationUpdate;
import com.solbezo.model.AlertNotification;
import com.solbezo.model.AlertRequest;
import com.solbezo.model.AuthResponse;
import com.solbezo.model.DataResponse;
import com.solbezo.model.DeviceRegistration;
import com.solbezo.model.EmailRequest;
import com.solbezo.model.HelpContacts;
import com.solbezo.model.LabelValue;
import com.solbezo.model.ListResponse;
import com.solbezo.model.PasswordChange;
import com.solbezo.model.PersonDetails;
import com.solbezo.model.SignUpRequest;
import com.solbezo.model.SocialLoginRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The backend's calls. Replies are wrapped in Data; errors carry a Message.
 */
public interface ApiService {

    @POST("api/persons")
    Call<DataResponse<AuthResponse>> register(@Body SignUpRequest request);

    /** Replies with the Base64 token that AuthHelper.saveSession reads. */
    @FormUrlEncoded
    @POST("api/login")
    Call<DataResponse<String>> login(@Field("Email") String email, @Field("Password") String password);

    @POST("api/login/social")
    Call<DataResponse<AuthResponse>> socialLogin(@Body SocialLoginRequest request);

    @POST("api/devices")
    Call<DataResponse<DeviceRegistration>> registerDevice(@Body DeviceRegistration device);

    @PUT("api/devices")
    Call<DataResponse<Void>> updateDeviceToken(@Body DeviceRegistration device);

    @GET("api/persons/{id}/contacts")
    Call<DataResponse<HelpContacts>> getHelpContacts(@Path("id") int personId);

    @PUT("api/persons/{id}/contacts")
    Call<DataResponse<HelpContacts>> updateHelpContacts(@Path("id") int personId, @Body HelpContacts contacts);

    @PUT("api/persons/{id}")
    Call<DataResponse<Void>> updatePersonDetails(@Path("id") int personId, @Body PersonDetails details);

    @PUT("api/persons/{id}/password")
    Call<DataResponse<Void>> changePassword(@Path("id") int personId, @Body PasswordChange passwordChange);

    @POST("api/password/forgot")
    Call<DataResponse<Void>> forgotPassword(@Body EmailRequest request);

    @GET("api/session")
    Call<DataResponse<Void>> checkSession();

    @GET("api/cities")
    Call<ListResponse<LabelValue>> getCities();

    @POST("api/alerts")
    Call<DataResponse<AlertRequest>> sendAlert(@Body AlertRequest request);

    @POST("api/alerts/location")
    Call<DataResponse<AlertLocationUpdate>> updateAlertLocation(@Body AlertLocationUpdate update);

    @GET("api/notifications")
    Call<ListResponse<AlertNotification>> getNotificationList();
}
