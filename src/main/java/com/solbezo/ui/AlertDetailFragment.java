package com.solbezo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.solbezo.R;

/**
 * Given an alert type (fire, police, medical or accident) this fragment shows it
 * by applying the matching background color and button drawable.
 */
public class AlertDetailFragment extends Fragment {

    private static final String ARG_ALERT_TYPE_ID = "arg_alert_type_id";

    /*
     * The alert type represented by a unique character for each.
     */
    private String alertTypeId;

    private FrameLayout backgroundLayout;
    private Button alertButton;

    /**
     * The alert type letter is stored under ARG_ALERT_TYPE_ID.
     */
    public static AlertDetailFragment newInstance(String alertTypeId) {
        AlertDetailFragment fragment = new AlertDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ALERT_TYPE_ID, alertTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    public AlertDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, alertTypeId stays null and applyAlertStyle throws
        // NullPointerException at the switch.
        if (getArguments() != null) {
            alertTypeId = getArguments().getString(ARG_ALERT_TYPE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_selected_alert_holder, container, false);
        backgroundLayout = (FrameLayout) rootView.findViewById(R.id.content_background);
        alertButton = (Button) rootView.findViewById(R.id.alert_btn);
        // Applied in onCreateView because the views exist only from here. It runs again whenever
        // the view is recreated.
        applyAlertStyle(alertTypeId);
        return rootView;
    }

    /**
     * Applies the background color and button drawable matching the alert type.
     *
     * @param typeId the unique character of the alert type
     */
    private void applyAlertStyle(String typeId) {
        // The letters match AlertTypeMessages: T police, D medical, V accident, E fire. Any other
        // letter keeps the layout's own background and button, with no fallback to accident as in
        // AlertTypeMessages.
        switch (typeId) {
            case "T":
                // Police
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.sa_blue));
                alertButton.setBackground(getResources().getDrawable(R.drawable.btn_police_states));
                break;
            case "D":
                // Medical help
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.sa_green));
                alertButton.setBackground(getResources().getDrawable(R.drawable.btn_medical_states));
                break;
            case "V":
                // Accident
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.sa_orange));
                alertButton.setBackground(getResources().getDrawable(R.drawable.btn_accident_states));
                break;
            case "E":
                // Fire
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.sa_red_bg));
                alertButton.setBackground(getResources().getDrawable(R.drawable.btn_fire_states));
                break;
        }
    }
}
