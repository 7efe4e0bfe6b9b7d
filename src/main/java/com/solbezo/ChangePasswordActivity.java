/*
 * Change-password form. validateInputs reads the three fields into member strings, marks each
 * empty one as required and checks that new and confirm match. submitPasswordChange sends those
 * stored strings with the saved person ID, so validateInputs must pass first or stale or null
 * values go out. The submit listener and the response callback get this activity.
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
import com.solbezo.api.ApiService;
import com.solbezo.model.PasswordChange;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

public class ChangePasswordActivity extends AppCompatActivity {

    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private Button changeButton;

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.oldPasswordField = (EditText)this.findViewById(R.id.old_password);
        this.newPasswordField = (EditText)this.findViewById(R.id.new_password);
        this.confirmPasswordField = (EditText)this.findViewById(R.id.confirm_new_password);
        this.changeButton = (Button)this.findViewById(R.id.change_pass_btn);

        this.setupListeners();
    }

    private void setupListeners() {
        this.changeButton.setOnClickListener(new ChangePasswordSubmitListener(this));
    }

    final boolean validateInputs() {
        // Every check runs, so every bad field shows its error at once.
        boolean isValid = false;
        boolean allFilled = true;
        this.oldPassword = this.oldPasswordField.getText().toString();
        this.newPassword = this.newPasswordField.getText().toString();
        this.confirmPassword = this.confirmPasswordField.getText().toString();
        if(TextUtils.isEmpty(this.oldPassword)) {
            this.oldPasswordField.setError(this.getString(R.string.error_field_required));
            allFilled = false;
        }

        if(TextUtils.isEmpty(this.newPassword)) {
            this.newPasswordField.setError(this.getString(R.string.error_field_required));
            allFilled = false;
        }

        if(TextUtils.isEmpty(this.confirmPassword)) {
            this.confirmPasswordField.setError(this.getString(R.string.error_field_required));
            allFilled = false;
        }

        // On the confirm field, a later setError replaces the earlier one, so a mismatch hides the
        // required error. New "abc" with an empty confirm gives the mismatch error and false.
        // Three empty fields match each other, so the result is allFilled, which is false. All
        // filled and equal gives true.
        if(!this.newPassword.equals(this.confirmPassword)) {
            this.confirmPasswordField.setError(this.getString(R.string.error_password_not_equal));
        } else {
            isValid = allFilled;
        }

        return isValid;
    }

    final void submitPasswordChange() {
        // The request is sent for the saved person ID; the dialog is shown before it and handed to
        // the callback.
        int userId = UserPrefs.getPersonId(this);
        ApiService apiService = ApiClient.getApiService(this);
        ProgressDialog dialog = DialogUtils.createProgressDialog(this, R.string.updating_password);
        dialog.show();

        PasswordChange passwordChange = new PasswordChange();
        passwordChange.setOldPassword(this.oldPassword);
        passwordChange.setNewPassword(this.newPassword);
        passwordChange.setConfirmNewPassword(this.confirmPassword);
        apiService.changePassword(userId, passwordChange).enqueue(new ChangePasswordResponseCallback(this, dialog));
    }
}
