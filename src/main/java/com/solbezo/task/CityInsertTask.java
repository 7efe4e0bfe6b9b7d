/*
 * Writes a list of LabelValue cities into the city table off the main thread. onPreExecute shows
 * the optional progress bar, and doInBackground turns each entry into ContentValues and sends them
 * all in one bulkInsert through the content resolver. onPostExecute then hides the bar and calls
 * the optional listener. Each constructor sets only one of progressBar and listener, leaving the
 * other null.
 */
package com.solbezo.task;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.solbezo.data.CityContract;
import com.solbezo.model.LabelValue;

import java.util.List;

public class CityInsertTask extends AsyncTask<String, Void, Void> {

    private Context context;
    private ProgressBar progressBar;
    private OnTaskCompleteListener listener;
    private List<LabelValue> cities;

    @Override
    protected Void doInBackground(String... params) {
        return insertCities(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        finishInsert(v);
    }

    public CityInsertTask(Context context, List<LabelValue> cities, ProgressBar progressBar) {
        this.context = context;
        this.cities = cities;
        this.progressBar = progressBar;
    }

    public CityInsertTask(Context context, List<LabelValue> cities, OnTaskCompleteListener listener) {
        this.context = context;
        this.cities = cities;
        this.listener = listener;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    protected Void insertCities(String... params) {

        // An empty list skips the write, yet onPostExecute still runs and the listener is still
        // called.
        if (cities.size() > 0) {

            ContentValues[] cvArray = new ContentValues[cities.size()];

            int i = 0;

            for (LabelValue city : cities) {

                ContentValues cv = new ContentValues();
                // The value becomes the row id, so a city already stored under the same id is
                // replaced.
                cv.put("_id", city.getValue());
                cv.put("name", city.getLabel());

                cvArray[i++] = cv;
            }

            // A null context skips the write silently.
            Uri uri = CityContract.CONTENT_URI;

            // add to database
            if (context != null)
                context.getContentResolver().bulkInsert(uri, cvArray);
        }

        return null;
    }

    protected void finishInsert(Void v) {
        super.onPostExecute(v);

        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (listener != null)
            listener.onTaskComplete();
    }
}
