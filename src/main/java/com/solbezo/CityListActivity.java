/*
 * Lists cities from the local CityContract provider and refreshes them from the API. A
 * CursorLoader reads _id and name, sorted by name, into CityCursorAdapter. CityInsertTask writes
 * the rows that getCities returns. fetchCities passes an isRefresh flag to ListCallbackHandler.
 * This activity has separate success and error callbacks for the first load, which works with the
 * loading bar, and for swipe refresh, which works with the refresh spinner.
 */
package com.solbezo;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solbezo.adapters.CityCursorAdapter;
import com.solbezo.api.ApiClient;
import com.solbezo.listeners.ListApiListener;
import com.solbezo.model.LabelValue;
import com.solbezo.model.ListResponse;
import com.solbezo.responses.ListCallbackHandler;
import com.solbezo.data.CityContract;
import com.solbezo.task.CityInsertTask;
import com.solbezo.task.OnTaskCompleteListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CityListActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, ListApiListener<ListResponse<LabelValue>>, OnTaskCompleteListener {
    private SwipeRefreshLayout swipeRefresh;
    private ListView cityList;
    private LinearLayout emptyView;
    private ProgressBar loadingBar;
    private CityCursorAdapter cityAdapter;
    /**
     * Column order matters: onCreateLoader sorts by index 1, giving name ASC.
     */
    public static final String[] PROJECTION = new String[]{"_id", "name"};

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor leaves the old cursor to the loader, which owns and closes it.
        this.cityAdapter.swapCursor(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_city_list);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = this.getIntent();
        // 0 when no city was passed; the adapter receives it as the selected ID.
        int selectedId = intent.getIntExtra("arg_city_id", 0);
        this.swipeRefresh = (SwipeRefreshLayout)this.findViewById(R.id.swipe_container);
        this.cityList = (ListView)this.findViewById(R.id.city_list);
        this.emptyView = (LinearLayout)this.findViewById(R.id.empty);
        this.loadingBar = (ProgressBar)this.findViewById(R.id.loadingProgress);
        this.cityAdapter = new CityCursorAdapter(this, null, 0, selectedId);
        this.initViews();
    }

    private void initViews() {
        this.cityList.setAdapter(this.cityAdapter);
        this.cityList.setEmptyView(this.emptyView);
        this.cityList.setOnItemClickListener(new CityItemClickListener(this));
        this.swipeRefresh.setOnRefreshListener(new CityRefreshListener(this));
        // The loader starts before the request, so rows already stored can show while it runs.
        this.getLoaderManager().initLoader(0, null, this);
        this.loadCities();
    }

    private void loadCities() {
        this.fetchCities(false);
    }

    void fetchCities(boolean isRefresh) {
        // loadCities passes false; the flag picks the load or refresh callbacks below.
        ApiClient.getApiService(this).getCities().enqueue(new ListCallbackHandler<>(this, isRefresh));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri contentUri = CityContract.CONTENT_URI;
        String sortOrder = PROJECTION[1] + " ASC";
        return new CursorLoader(this, contentUri, PROJECTION, null, null, sortOrder);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        this.cityAdapter.swapCursor(null);
    }

    @Override
    public void onLoadSuccess(ListResponse<LabelValue> response) {
        List<LabelValue> cities = response.getData();
        (new CityInsertTask(this, cities, this.loadingBar)).execute();
    }

    @Override
    public void onLoadError(Response response) {
        Toast.makeText(this, R.string.error_server, Toast.LENGTH_SHORT).show();
        // Hides only the loading bar, since this path is the first load.
        this.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(ListResponse<LabelValue> response) {
        List<LabelValue> cities = response.getData();
        (new CityInsertTask(this, cities, this)).execute();
    }

    @Override
    public void onRefreshError(Response response) {
        Toast.makeText(this, R.string.error_server, Toast.LENGTH_SHORT).show();
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRequestFailure(Call call, Throwable t) {
        // ListCallbackHandler has shown the error toast.
        this.loadingBar.setVisibility(View.GONE);
        // A failed call clears both indicators, covering either a load or a refresh.
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onTaskComplete() {
        this.swipeRefresh.setRefreshing(false);
    }
}
