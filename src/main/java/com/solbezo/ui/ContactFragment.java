/*
 * Edits a help message and up to three phone contacts. onCreateView loads the saved values from
 * UserPrefs into the inputs. SaveClickListener calls submitContacts, which checks each non-empty
 * contact as a phone number and, if all pass, sends them to the server with the message.
 * SaveContactsCallback keeps copies of the submitted strings and writes them to UserPrefs only
 * after a successful reply, so the stored values stay unchanged when the request fails.
 */
package com.solbezo.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solbezo.R;
import com.solbezo.api.ApiClient;
import com.solbezo.api.ApiService;
import com.solbezo.model.DataResponse;
import com.solbezo.model.HelpContacts;
import com.solbezo.utils.DialogUtils;
import com.solbezo.utils.UserPrefs;

import retrofit2.Call;

public class ContactFragment extends Fragment {
    private static final String TAG = ContactFragment.class.getSimpleName();

    private EditText emergencyInput;
    private EditText contact1Input;
    private EditText contact2Input;
    private EditText contact3Input;
    private ImageView contact1Icon;
    private ImageView contact2Icon;
    private ImageView contact3Icon;
    private Button saveButton;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);

        getActivity().setTitle(R.string.title_fragment_contact_settings);
        emergencyInput = (EditText) rootView.findViewById(R.id.emergency_text);
        contact1Input = (EditText) rootView.findViewById(R.id.contact_1_text);
        contact2Input = (EditText) rootView.findViewById(R.id.contact_2_text);
        contact3Input = (EditText) rootView.findViewById(R.id.contact_3_text);
        contact1Icon = (ImageView) rootView.findViewById(R.id.ic_tel_contact_1);
        contact2Icon = (ImageView) rootView.findViewById(R.id.ic_tel_contact_2);
        contact3Icon = (ImageView) rootView.findViewById(R.id.ic_tel_contact_3);

        saveButton = (Button) rootView.findViewById(R.id.save_btn);

        setupListeners();
        return rootView;
    }

    private void setupListeners() {

        // The formatting watchers are added before the stored values are set, so the loaded
        // numbers also pass through them.
        saveButton.setOnClickListener(new SaveClickListener(this));

        contact1Input.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        contact2Input.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        contact3Input.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        emergencyInput.setText(UserPrefs.getHelpMessage(getContext()));
        contact1Input.setText(UserPrefs.getContact1(getContext()));
        contact2Input.setText(UserPrefs.getContact2(getContext()));
        contact3Input.setText(UserPrefs.getContact3(getContext()));
    }

    /**
     * Always returns true without consulting any state.
     */
    final boolean isSubmitAllowed() {
        return true;
    }

    final void submitContacts() {
        String contact1 = contact1Input.getText().toString();
        String contact2 = contact2Input.getText().toString();
        String contact3 = contact3Input.getText().toString();
        // Old errors are cleared first, so only the problem found by this attempt is shown.
        contact1Input.setError(null);
        contact2Input.setError(null);
        contact3Input.setError(null);
        // An empty contact is allowed; only non-empty ones must pass DialogUtils.isValidPhone. The
        // checks form an else-if chain, so only the first bad contact is marked and nothing is
        // sent. For example, with contact 1 empty and contacts 2 and 3 both invalid, only contact
        // 2 gets an error.
        if (!contact1.equals("") && !DialogUtils.isValidPhone(contact1)) {
            contact1Input.setError(getString(R.string.error_phone));
        } else if (!contact2.equals("") && !DialogUtils.isValidPhone(contact2)) {
            contact2Input.setError(getString(R.string.error_phone));
        } else if (!contact3.equals("") && !DialogUtils.isValidPhone(contact3)) {
            contact3Input.setError(getString(R.string.error_phone));
        } else {
            // All checks passed, so the message and all three contacts are sent, including any
            // empty ones.
            String emergencyText = emergencyInput.getText().toString();

            ApiService service = ApiClient.getApiService(getContext());

            final ProgressDialog dialog = DialogUtils.createProgressDialog(getActivity(), R.string.updating_contacts);
            dialog.show();

            int personId = UserPrefs.getPersonId(getContext());
            HelpContacts contacts = new HelpContacts(contact1, contact2, contact3);
            contacts.setHelpMessage(emergencyText);
            Call<DataResponse<HelpContacts>> call =
                    service.updateHelpContacts(personId, contacts);
            // The submitted strings go to the callback, so it saves exactly what was sent rather
            // than whatever the inputs hold when the reply arrives.
            call.enqueue(new SaveContactsCallback(this, contact1, contact2, contact3,
                    emergencyText, dialog));
        }
    }

    /**
     * Enables the save button and all four inputs together; disableFields below is its exact
     * mirror.
     */
    final void enableFields() {
        saveButton.setEnabled(true);
        contact1Input.setEnabled(true);
        contact2Input.setEnabled(true);
        contact3Input.setEnabled(true);
        emergencyInput.setEnabled(true);
    }

    final void disableFields() {
        saveButton.setEnabled(false);
        contact1Input.setEnabled(false);
        contact2Input.setEnabled(false);
        contact3Input.setEnabled(false);
        emergencyInput.setEnabled(false);
    }
}
