package com.solbezo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solbezo.api.ApiClient;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

/**
 * Signs in with email and password, then fetches the help contacts and opens the main screen.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText emailField;
    private EditText passwordField;
    private Button loginButton;
    private TextView forgotPassLink;

    private String email;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        this.emailField = (EditText)this.findViewById(R.id.login_email);
        this.passwordField = (EditText)this.findViewById(R.id.login_password);
        this.loginButton = (Button)this.findViewById(R.id.login_btn);
        this.forgotPassLink = (TextView)this.findViewById(R.id.forgot_pass_link);
        this.setupListeners();
    }

    private void setupListeners() {
        this.loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        this.forgotPassLink.setOnClickListener(new LoginForgotPassClickListener(this));
    }

    /**
     * Flags every empty field, so all errors show at once.
     */
    final boolean validateInputs() {
        boolean isValid = true;
        this.email = this.emailField.getText().toString();
        this.password = this.passwordField.getText().toString();

        if(TextUtils.isEmpty(this.email)) {
            this.emailField.setError(this.getString(R.string.error_field_required));
            isValid = false;
        }
        if(TextUtils.isEmpty(this.password)) {
            this.passwordField.setError(this.getString(R.string.error_field_required));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Sends the values captured by validateInputs, so that must run first. The dialog is handed to
     * the callback.
     */
    final void attemptLogin() {
        ProgressDialog dialog = DialogUtils.createProgressDialog(this, R.string.welcome_signing_in);
        dialog.show();
        ApiClient.getApiService(this).login(this.email, this.password).enqueue(new LoginResponseCallback(this, dialog));
    }

    final void submitUserDetails(ProgressDialog dialog) {
        ApiClient.getApiService(this).getHelpContacts(UserPrefs.getPersonId(this)).enqueue(new WelcomeSignInCallback(this, dialog));
    }
}
