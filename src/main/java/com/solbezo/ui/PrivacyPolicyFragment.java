/*
 * Inflates the privacy layout, sets the activity title and fills the text view from the
 * privacy_policy string resource once the view has been looked up.
 */
package com.solbezo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbezo.R;

/**
 * Shows the privacy policy text, rendered from HTML.
 */
public class PrivacyPolicyFragment extends Fragment {

    private static final String TAG = PrivacyPolicyFragment.class.getSimpleName();

    private TextView privacyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_privacy, container, false);
        getActivity().setTitle(R.string.title_privacy);
        privacyText = (TextView) rootView.findViewById(R.id.privacy_text);
        // Runs after privacyText is found, because it writes into that view.
        showPrivacyPolicy();
        return rootView;
    }

    private void showPrivacyPolicy() {
        String privacyPolicy = getString(R.string.privacy_policy);
        // Parses the HTML tags in the resource into styled Spanned text, so they appear as
        // formatting rather than as literal markup.
        Spanned formatHtml = Html.fromHtml(privacyPolicy);
        privacyText.setText(formatHtml);
    }
}
