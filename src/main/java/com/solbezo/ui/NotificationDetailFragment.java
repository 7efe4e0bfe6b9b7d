/*
 * Shows one notification's title, message and formatted creation date. The values arrive as
 * fragment arguments under the same keys that NotificationItemClickListener puts on its Intent.
 * onCreate copies them into fields, and they are written to the views once onCreateView has
 * inflated the layout and looked the views up.
 */
package com.solbezo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbezo.R;
import com.solbezo.utils.DialogUtils;

public class NotificationDetailFragment extends Fragment {

    private long notificationId;
    private String title;
    private String message;
    private String createdAt;

    private TextView titleView;
    private TextView messageView;
    private TextView dateView;

    /**
     * The bundle becomes the arguments unchanged, so it must carry the notification_* keys that
     * onCreate reads.
     */
    public static NotificationDetailFragment newInstance(Bundle bundle) {
        NotificationDetailFragment fragment = new NotificationDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, so the title and message views stay
        // empty. The notification id is read but never shown.
        if (getArguments() != null) {
            notificationId = getArguments().getLong("notification_id");
            title = getArguments().getString("notification_title");
            message = getArguments().getString("notification_message");
            createdAt = getArguments().getString("notification_created");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_detail,
                container, false);

        titleView = (TextView) rootView.findViewById(R.id.notification_title);
        messageView = (TextView) rootView.findViewById(R.id.notification_message);
        dateView = (TextView) rootView.findViewById(R.id.notification_date);

        populateViews();
        return rootView;
    }

    private void populateViews() {
        titleView.setText(title);
        messageView.setText(message);

        // The stored createdAt text goes through DialogUtils for display rather than being shown
        // as stored.
        dateView.setText(DialogUtils.formatDisplayDate(createdAt));
    }
}
