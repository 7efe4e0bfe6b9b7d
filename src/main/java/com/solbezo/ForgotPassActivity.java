/*
 * Password-reset screen. validateEmail only checks that the field is not empty and stores its
 * text. sendResetEmail then sends that stored value in an EmailRequest, so validateEmail must run
 * first; its progress dialog goes to ForgotPassResponseCallback. Any non-empty text passes.
 */
package com.solbezo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.solbezo.api.ApiClient;
import com.solbezo.model.EmailRequest;
import com.solbezo.utils.DialogUtils;

public class ForgotPassActivity extends AppCompatActivity {

    private Button sendButton;
    private EditText emailField;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_pass);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.emailField = (EditText)this.findViewById(R.id.email_forgot_form);
        this.sendButton = (Button)this.findViewById(R.id.send_forgot_pass_btn);
        this.setupListeners();
    }

    private void setupListeners() {
        this.sendButton.setOnClickListener(new SendResetClickListener(this));
    }

    final void sendResetEmail() {
        ProgressDialog dialog = DialogUtils.createProgressDialog(this, R.string.sending_forgot_pass);
        dialog.show();
        // Uses the email saved by validateEmail, not the field's current text.
        ApiClient.getApiService(this).forgotPassword(new EmailRequest(email)).enqueue(new ForgotPassResponseCallback(this, dialog));
    }

    final boolean validateEmail() {

        boolean isValid = true;
        // Read only here, so edits made afterwards reach sendResetEmail only once this runs again.
        this.email = this.emailField.getText().toString();

        //perform validations
        if(TextUtils.isEmpty(this.email)) {
            this.emailField.setError(this.getString(R.string.error_field_required));
            isValid = false;
        }

        return isValid;
    }
}
