package com.solbezo.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solbezo.R;
import com.solbezo.adapter.NotificationAdapter;
import com.solbezo.api.ApiClient;
import com.solbezo.api.ApiService;
import com.solbezo.listeners.ListApiListener;
import com.solbezo.model.AlertNotification;
import com.solbezo.model.ListResponse;
import com.solbezo.responses.ListCallbackHandler;
import com.solbezo.data.NotificationContract;
import com.solbezo.task.NotificationInsertTask;
import com.solbezo.task.OnTaskCompleteListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A fragment showing the stored notifications, refreshed from the backend
 * on load and on swipe.
 */
public class NotificationListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, ListApiListener, OnTaskCompleteListener {

    /**
     * Order matters. NotificationItemClickListener reads columns 0 to 3 by position, and
     * onCreateLoader sorts by PROJECTION[0].
     */
    public static final String[] PROJECTION = {
            "_id",
            "title",
            "message",
            "created_at"
    };

    private SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    private LinearLayout emptyView;
    private ProgressBar progressBar;

    private NotificationAdapter adapter;

    /**
     * ListApiListener is implemented raw, so responses arrive as Object. The cast holds only
     * because fetchNotifications requests ListResponse<AlertNotification>.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onRefreshSuccess(Object response) {
        renderRefreshedList((ListResponse<AlertNotification>) response);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadSuccess(Object response) {
        renderLoadedList((ListResponse<AlertNotification>) response);
    }

    public static NotificationListFragment newInstance() {
        return new NotificationListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_list, container, false);

        getActivity().setTitle(R.string.title_fragment_notification);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        listView = (ListView) rootView.findViewById(R.id.notification_list);
        emptyView = (LinearLayout) rootView.findViewById(R.id.empty);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgress);
        // Starts without a cursor; the loader supplies it.
        adapter = new NotificationAdapter(getContext(), null, 0);
        setupList();
        return rootView;
    }

    private void setupList() {
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new NotificationItemClickListener(this));
        swipeRefresh.setOnRefreshListener(new NotificationRefreshListener(this));
        // The first request is sent from onCreateView, so it is sent again each time the view is
        // recreated.
        loadInitial();
    }

    private void loadInitial() {
        fetchNotifications(false);
    }

    /**
     * isRefresh decides which listener methods get the result. Load errors hide the progress bar;
     * refresh errors stop the swipe indicator.
     */
    void fetchNotifications(boolean isRefresh) {
        ApiService client = ApiClient.getApiService(getContext());
        Call<ListResponse<AlertNotification>> call = client.getNotificationList();
        ListCallbackHandler<ListResponse<AlertNotification>> handler = new ListCallbackHandler<>
                (this, isRefresh);
        call.enqueue(handler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list shows what loader 0 reads from the content provider, not the network response
        // itself.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri notificationUri = NotificationContract.CONTENT_URI;
        // Gives "_id DESC", so the highest _id comes first.
        String sortOrder = PROJECTION[0] + " DESC";
        return new CursorLoader(
                getContext(), notificationUri, PROJECTION, null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Lets go of the cursor the loader is about to discard.
        adapter.swapCursor(null);
    }

    /**
     * Stores the notifications of the first load, handing the progress bar
     * to the insert task.
     *
     * @param notifications the notifications returned by the backend
     */
    public void renderLoadedList(ListResponse<AlertNotification> notifications) {
        List<AlertNotification> data = notifications.getData();
        // The insert task gets the progress bar instead of this fragment. data is passed on as is,
        // even when null.
        new NotificationInsertTask(getContext(), data, progressBar).execute();
    }

    /**
     * Invoke this method in the callback when an error occurs, change visibility for the
     * progress bar.
     *
     * @param response a model response from the backend service
     */
    @Override
    public void onLoadError(Response response) {
        Toast.makeText(getContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
        // Only the first load hides the progress bar on error.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Stores the notifications of a refresh, this fragment is told when the
     * insert task completes.
     *
     * @param notifications the notifications returned by the backend
     */
    public void renderRefreshedList(ListResponse<AlertNotification> notifications) {
        List<AlertNotification> data = notifications.getData();
        new NotificationInsertTask(getContext(), data, this).execute();
    }

    /**
     * Invoke this method in the callback when an error occurs, stops the
     * refresh indicator.
     *
     * @param response a model response from the backend service
     */
    @Override
    public void onRefreshError(Response response) {
        Toast.makeText(getContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
        // A refresh error only stops the swipe indicator; ListCallbackHandler does not toast here.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * The request could not be completed, hides the progress bar and stops the refresh indicator.
     *
     * @param call the failed call
     * @param t    information on the error
     */
    @Override
    public void onRequestFailure(Call call, Throwable t) {
        // The toast was already shown by ListCallbackHandler.
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onTaskComplete() {
        // Called by the insert task started for a refresh.
        swipeRefresh.setRefreshing(false);
    }
}
