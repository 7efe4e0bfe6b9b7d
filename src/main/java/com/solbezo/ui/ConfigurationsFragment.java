/*
 * Shows and edits the user's profile: first and last name, email, phone and city. onCreateView
 * loads the stored values from UserPrefs into package-visible fields, and the listeners and
 * UpdateSettingsCallback read those fields. submitForm copies the text boxes into the fields,
 * checks that none is empty and sends them to the server; the callback writes them to UserPrefs
 * only after a successful reply. The city box takes no typing: a click opens a picker whose result
 * arrives in onActivityResult under request code 1. Request code 2 comes back from the password
 * screen.
 */
package com.solbezo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.solbezo.R;
import com.solbezo.api.ApiClient;
import com.solbezo.api.ApiService;
import com.solbezo.model.DataResponse;
import com.solbezo.model.PersonDetails;
import com.solbezo.utils.AuthHelper;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

import retrofit2.Call;

public class ConfigurationsFragment extends Fragment {
    private static final String TAG = ConfigurationsFragment.class.getSimpleName();


    private EditText firstNameInput;
    private EditText lastNameInput;
    private EditText emailInput;
    private EditText phoneInput;
    private EditText cityInput;
    private Button registerButton;
    private Button changePasswordButton;

    /**
     * These are working copies of the profile. After submitForm they hold the form's latest text,
     * and UpdateSettingsCallback saves them, so they can differ from UserPrefs until a save
     * succeeds.
     */
    String firstName;
    String lastName;

    String email;
    String phone;

    /**
     * The city is set only from UserPrefs or from the picker result, never from the text box.
     * cityId becomes -1 when the picker result has no id extra.
     */
    int cityId;
    String cityName;

    public static ConfigurationsFragment newInstance() {
        return new ConfigurationsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_configurations, container, false);

        getActivity().setTitle(R.string.title_configurations);

        firstNameInput = (EditText) v.findViewById(R.id.person_first_name);
        lastNameInput = (EditText) v.findViewById(R.id.person_last_name);
        emailInput = (EditText) v.findViewById(R.id.person_email);
        phoneInput = (EditText) v.findViewById(R.id.person_phone);
        cityInput = (EditText) v.findViewById(R.id.person_city_name);
        registerButton = (Button) v.findViewById(R.id.register_btn);
        changePasswordButton = (Button) v.findViewById(R.id.change_pass_btn);

        // The fields must be loaded before populateFields runs, because that method copies them
        // into the inputs.
        firstName = UserPrefs.getFirstName(getContext());
        lastName = UserPrefs.getLastName(getContext());
        email = UserPrefs.getEmail(getContext());
        phone = UserPrefs.getPhone(getContext());
        cityId = UserPrefs.getCityId(getContext());
        cityName = UserPrefs.getCityName(getContext());

        populateFields();
        return v;
    }

    private void populateFields() {
        phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // Removing the key listener stops keyboard edits, so the city can change only through
        // CityClickListener and the picker result.
        cityInput.setOnKeyListener(null);
        cityInput.setOnClickListener(new CityClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this));

        firstNameInput.setText(firstName);
        lastNameInput.setText(lastName);
        emailInput.setText(email);
        phoneInput.setText(phone);

        cityInput.setText(cityName);
    }

    final void submitForm() {
        boolean cancel = false;

        // The fields are overwritten before validation runs. Every check below runs rather than
        // stopping at the first failure, so all empty inputs are marked at once.
        firstName = firstNameInput.getText().toString();
        lastName = lastNameInput.getText().toString();
        phone = phoneInput.getText().toString();
        email = emailInput.getText().toString();

        if (TextUtils.isEmpty(firstName)) {
            firstNameInput.setError(getString(R.string.error_field_required));
            cancel = true;
        }
        if (TextUtils.isEmpty(lastName)) {
            lastNameInput.setError(getString(R.string.error_field_required));
            cancel = true;
        }
        if (TextUtils.isEmpty(email)) {
            emailInput.setError(getString(R.string.error_field_required));
            cancel = true;
        }
        if (TextUtils.isEmpty(phone)) {
            phoneInput.setError(getString(R.string.error_field_required));
            cancel = true;
        }
        // The city is checked on the cityName field, not on the text box, since the box only
        // mirrors the picker's choice.
        if (TextUtils.isEmpty(cityName)) {
            cityInput.setError(getString(R.string.error_field_required));
            cancel = true;
        }

        if (!cancel) {
            // call update service
            PersonDetails personDetails = new PersonDetails();
            // The names and phone are trimmed for the request, but the fields keep the untrimmed
            // text that UpdateSettingsCallback later saves. The email is sent exactly as typed.
            personDetails.setFirstName(firstName.trim());
            personDetails.setId(UserPrefs.getPersonId(getContext()));
            personDetails.setLastName(lastName.trim());
            personDetails.setEmail(email);
            personDetails.setPhoneNumber(phone.trim());
            personDetails.setCityId(cityId);

            updateSettings(personDetails);
        }
    }

    /* User info update */
    private void updateSettings(PersonDetails personDetails) {
        // The progress dialog is shown before the call is queued. UpdateSettingsCallback dismisses
        // it and, on success, persists the fields.
        ApiService service = ApiClient.getApiService(getContext());

        final ProgressDialog dialog = DialogUtils.createProgressDialog(getActivity(), R.string.updating_settings);
        dialog.show();

        Call<DataResponse<Void>> call =
                service.updatePersonDetails(UserPrefs.getPersonId(getContext()), personDetails);
        call.enqueue(new UpdateSettingsCallback(this, dialog));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from CityClickListener and 2 from ChangePasswordClickListener. Any
        // other code is passed to the superclass.
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    // For example, a picker result with id 7 updates cityId, cityName and the box.
                    // Nothing reaches UserPrefs until the form is submitted and the server accepts
                    // it.
                    cityId = data.getIntExtra("arg_city_id", -1);
                    cityName = data.getStringExtra("arg_city_name");
                    cityInput.setText(cityName);
                }
                break;
            }
            case 2: {
                if (resultCode == Activity.RESULT_OK) {
                    AuthHelper.logout(getActivity());
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
