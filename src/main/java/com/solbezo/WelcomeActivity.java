package com.solbezo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.solbezo.api.ApiClient;
import com.solbezo.model.DeviceRegistration;
import com.solbezo.model.SocialLoginRequest;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * First screen: sign in by email, register, or sign in with Facebook. A user already logged in
 * goes straight on to the main screen.
 */
public class WelcomeActivity extends AppCompatActivity {

    static final String TAG = WelcomeActivity.class.getSimpleName();

    private Button loginButton;
    private Button registerButton;
    private Button facebookButton;
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (UserPrefs.isLoggedIn(this)) {
            this.startActivity(new Intent(this, MainActivity.class));
            this.finish();
            return;
        }

        setContentView(R.layout.activity_welcome);
        this.loginButton = (Button)this.findViewById(R.id.welcome_login_btn);
        this.registerButton = (Button)this.findViewById(R.id.welcome_register_btn);
        this.facebookButton = (Button)this.findViewById(R.id.welcome_facebook_btn);
        this.callbackManager = CallbackManager.Factory.create();
        this.setupListeners();
    }

    private void setupListeners() {
        this.loginButton.setOnClickListener(new WelcomeLoginClickListener(this));
        this.registerButton.setOnClickListener(new WelcomeRegisterClickListener(this));
        this.facebookButton.setOnClickListener(new WelcomeFacebookLoginListener(this));
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginHandler(this));
    }

    /**
     * Signs in on the server with the Facebook token and profile. The dialog is handed on
     * through WelcomeAuthCallback to the following steps.
     */
    final void loginWithFacebook(AccessToken token, String firstName, String lastName, String email) {
        ProgressDialog dialog = DialogUtils.createProgressDialog(this, R.string.welcome_signing_in);
        dialog.show();

        SocialLoginRequest request = new SocialLoginRequest();
        request.setSocialApplication("Facebook");
        request.setSocialAppIdentifier(token.getUserId());
        request.setToken(token.getToken());
        request.setExpirationDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(token.getExpires()));
        request.setFirstName(firstName);
        request.setLastName(lastName);
        request.setEmail(email);
        ApiClient.getApiService(this).socialLogin(request).enqueue(new WelcomeAuthCallback(this, firstName, lastName, dialog));
    }

    final void submitUserDetails(DeviceRegistration deviceRegistration, ProgressDialog dialog) {
        ApiClient.getApiService(this).registerDevice(deviceRegistration).enqueue(new WelcomeFacebookCallback(this, dialog));
    }

    final void submitUserDetails(ProgressDialog dialog) {
        ApiClient.getApiService(this).getHelpContacts(UserPrefs.getPersonId(this)).enqueue(new WelcomeSignInCallback(this, dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook sign-in result reaches FacebookLoginHandler through the CallbackManager.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
