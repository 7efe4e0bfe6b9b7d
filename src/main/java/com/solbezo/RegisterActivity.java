package com.solbezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solbezo.api.ApiClient;
import com.solbezo.model.DeviceRegistration;
import com.solbezo.model.SignUpRequest;
import com.solbezo.utils.DialogUtils;

/**
 * Creates an account. The package-private fields hold the form's values; RegisterResponseCallback
 * stores them after a successful register call.
 */
public class RegisterActivity extends AppCompatActivity {

    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText phoneInput;
    private EditText cityInput;
    private Button registerButton;
    private TextView loginLink;

    String firstName;
    String lastName;
    String email;
    private String password;
    String phone;

    /**
     * Set only from the city picker result.
     */
    int cityId;
    String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        this.firstNameInput = (EditText)this.findViewById(R.id.register_first_name);
        this.lastNameInput = (EditText)this.findViewById(R.id.register_last_name);
        this.emailInput = (EditText)this.findViewById(R.id.register_email);
        this.passwordInput = (EditText)this.findViewById(R.id.register_password);
        this.phoneInput = (EditText)this.findViewById(R.id.register_phone);
        this.cityInput = (EditText)this.findViewById(R.id.register_city_name);
        this.registerButton = (Button)this.findViewById(R.id.register_submit_btn);
        this.loginLink = (TextView)this.findViewById(R.id.register_login_link);
        this.setupListeners();
    }

    private void setupListeners() {
        // Tapping the city field opens the city list instead of editing text.
        this.cityInput.setOnClickListener(new RegisterCityClickListener(this));
        this.registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
        this.loginLink.setOnClickListener(new RegisterLoginClickListener(this));
    }

    /**
     * Flags every empty field and a malformed phone, then sends the form when all are valid.
     */
    final void attemptRegister() {
        boolean cancel = false;
        this.firstName = this.firstNameInput.getText().toString();
        this.lastName = this.lastNameInput.getText().toString();
        this.email = this.emailInput.getText().toString();
        this.password = this.passwordInput.getText().toString();
        this.phone = this.phoneInput.getText().toString();

        if (TextUtils.isEmpty(this.firstName)) {
            this.firstNameInput.setError(this.getString(R.string.error_field_required));
            cancel = true;
        }
        if (TextUtils.isEmpty(this.lastName)) {
            this.lastNameInput.setError(this.getString(R.string.error_field_required));
            cancel = true;
        }
        if (TextUtils.isEmpty(this.email)) {
            this.emailInput.setError(this.getString(R.string.error_field_required));
            cancel = true;
        }
        if (TextUtils.isEmpty(this.password)) {
            this.passwordInput.setError(this.getString(R.string.error_field_required));
            cancel = true;
        }
        if (TextUtils.isEmpty(this.phone)) {
            this.phoneInput.setError(this.getString(R.string.error_field_required));
            cancel = true;
        } else if (!DialogUtils.isValidPhone(this.phone)) {
            this.phoneInput.setError(this.getString(R.string.error_phone));
            cancel = true;
        }
        // cityName comes only from the picker, so this catches a form with no city chosen yet.
        if (TextUtils.isEmpty(this.cityName)) {
            this.cityInput.setError(this.getString(R.string.error_field_required));
            cancel = true;
        }

        if (!cancel) {
            SignUpRequest request = new SignUpRequest();
            request.setFirstName(this.firstName.trim());
            request.setLastName(this.lastName.trim());
            request.setEmail(this.email);
            request.setPassword(this.password);
            request.setPhoneNumber(this.phone.trim());
            request.setCityId(String.format("%d", this.cityId));

            ProgressDialog dialog = DialogUtils.createProgressDialog(this, R.string.welcome_registering);
            dialog.show();
            ApiClient.getApiService(this).register(request).enqueue(new RegisterResponseCallback(this, dialog));
        }
    }

    final void submitUserDetails(DeviceRegistration deviceRegistration, ProgressDialog dialog) {
        deviceRegistration.setFirstName(this.firstName);
        deviceRegistration.setLastName(this.lastName);
        deviceRegistration.setFullName(String.format("%s %s", this.firstName, this.lastName).trim());
        deviceRegistration.setEmail(this.email);
        deviceRegistration.setPhoneNumber(this.phone);
        deviceRegistration.setCityId(String.format("%d", this.cityId));
        ApiClient.getApiService(this).registerDevice(deviceRegistration).enqueue(new RegisterNavigateCallback(this, dialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the city picker started by RegisterCityClickListener.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                this.cityId = data.getIntExtra("arg_city_id", -1);
                this.cityName = data.getStringExtra("arg_city_name");
                this.cityInput.setText(this.cityName);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
