/*
 * Shows the terms and conditions. The string resource is parsed with Html.fromHtml, so its markup
 * is rendered as styled text instead of appearing as tags. The title is set on the hosting
 * activity each time the view is created.
 */
package com.solbezo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbezo.R;

public class TermsFragment extends Fragment {
    private static final String TAG = TermsFragment.class.getSimpleName();
    private TextView termsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_terms, container, false);

        getActivity().setTitle(R.string.title_terms);
        termsView = (TextView) rootView.findViewById(R.id.terms_text);

        loadTermsText();

        return rootView;
    }

    private void loadTermsText() {
        termsView.setText(Html.fromHtml(getString(R.string.terms_conditions)));
    }
}
