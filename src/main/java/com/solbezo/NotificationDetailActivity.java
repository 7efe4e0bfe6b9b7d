package com.solbezo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.solbezo.ui.NotificationDetailFragment;

/**
 * Shows one notification; the intent's extras (notification_*) become the fragment's arguments.
 */
public class NotificationDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notification_detail);
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().add(R.id.main_content,
                    NotificationDetailFragment.newInstance(this.getIntent().getExtras()),
                    "notificationDetail_frag").commit();
        }
    }
}
