package com.solbezo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

/**
 * Lets the user pick a duration (hours, minutes and seconds) and starts the countdown screen.
 */
public class TimerActivity extends AppCompatActivity {

    /**
     * The picked duration in milliseconds. Zero means nothing has been picked yet.
     */
    long timeMillis;
    TextView timeText;

    private Button pickButton;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_timer);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.timeText = (TextView)this.findViewById(R.id.time_text);
        this.pickButton = (Button)this.findViewById(R.id.pick_time_btn);
        this.startButton = (Button)this.findViewById(R.id.start_timer_btn);

        this.pickButton.setOnClickListener(new TimerToggleClickListener(this));
        this.startButton.setOnClickListener(new TimerStartClickListener(this));
    }

    /**
     * Shows the picker at the current pick; use24HourView is handed to the dialog.
     */
    final void handleTimerClick(boolean use24HourView) {
        int hour = (int) TimeUnit.MILLISECONDS.toHours(this.timeMillis);
        int minute = (int) (TimeUnit.MILLISECONDS.toMinutes(this.timeMillis) % 60);
        int second = (int) (TimeUnit.MILLISECONDS.toSeconds(this.timeMillis) % 60);
        new TimerPickerDialog(this, this, new TimerPickerListener(this), hour, minute, second,
                use24HourView).show();
    }

}
