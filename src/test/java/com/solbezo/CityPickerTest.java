/*
 * Opens the city picker from the register form's city field and checks the list it fills from the
 * server, its loading bar, the pull-to-refresh indicator, the result it returns and how the
 * caller's current city is marked. openPicker builds the picker from the intent the caller started
 * for a result, and row builds a fresh view for one list position.
 */
package com.solbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.solbezo.data.CityContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The city picker, opened from the register form. */
public class CityPickerTest extends AppTestBase {

    static CityListActivity openPicker(Activity caller, int cityField) {
        caller.findViewById(cityField).performClick();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        return Robolectric.buildActivity(CityListActivity.class, request.intent).setup().get();
    }

    static CheckedTextView row(ListView list, int position) {
        // Passing no convertView makes the adapter build a new row each call instead of reusing a
        // view.
        return (CheckedTextView) list.getAdapter().getView(position, null, list);
    }

    /** A downward drag on the pull-to-refresh container, as a finger makes it. */
    static void pullDown(View swipe) {
        // The finger goes down at y 10 and up at y 400, a 390-pixel drag over 100 ms, all at x
        // 100.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void picksCityFromServerMarksTheCallersCityAndRefreshes() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        CityListActivity picker = openPicker(register, R.id.register_city_name);
        ListView list = picker.findViewById(R.id.city_list);
        waitFor(() -> list.getCount() == 12);
        assertEquals("Aguadilla", row(list, 0).getText().toString());
        assertEquals("Trujillo Alto", row(list, 11).getText().toString());
        // Before a city is chosen, no row is marked.
        assertFalse(row(list, 3).isChecked());
        assertEquals(View.GONE, picker.findViewById(R.id.loadingProgress).getVisibility());

        // Pull to refresh writes the server's cities again after the local rows are gone.
        picker.getContentResolver().delete(CityContract.CONTENT_URI, null, null);
        waitFor(() -> list.getCount() == 0);
        View swipe = picker.findViewById(R.id.swipe_container);
        pullDown(swipe);
        // Child 1 of the swipe container turns visible as soon as the drag ends, and returns to
        // GONE once the twelve rows are written.
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) swipe).getChildAt(1).getVisibility());
        waitFor(() -> list.getCount() == 12);
        waitFor(() -> ((android.view.ViewGroup) swipe).getChildAt(1).getVisibility() == View.GONE);

        // Clicking position 3 finishes the picker with RESULT_OK and city id 4. Feeding that
        // result to the register form fills its city field with the matching name.
        list.performItemClick(row(list, 3), 3, list.getItemIdAtPosition(3));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(4, shadowOf(picker).getResultIntent().getIntExtra("arg_city_id", 0));
        shadowOf(register).receiveResult(picker.getIntent(), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        assertEquals("Caguas", ((EditText) register.findViewById(R.id.register_city_name)).getText().toString());

        // Opened again, the picker marks the city the caller now holds, and only that one.
        CityListActivity again = openPicker(register, R.id.register_city_name);
        ListView list2 = again.findViewById(R.id.city_list);
        waitFor(() -> list2.getCount() == 12);
        assertTrue(row(list2, 3).isChecked());
        assertFalse(row(list2, 4).isChecked());
    }

    @Test
    public void unreachableServerStopsTheLoadingBarAndTheRefreshSpinner() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With the server stopped before the picker opens, the load fails, yet the loading bar
        // still hides and the refresh indicator still shows and then hides. Because server is left
        // null, the next test's setup starts a new one.
        stopServer();
        CityListActivity picker = openPicker(register, R.id.register_city_name);
        waitFor(() -> picker.findViewById(R.id.loadingProgress).getVisibility() == View.GONE);
        android.view.ViewGroup swipe = picker.findViewById(R.id.swipe_container);
        pullDown(swipe);
        assertEquals(View.VISIBLE, swipe.getChildAt(1).getVisibility());
        waitFor(() -> swipe.getChildAt(1).getVisibility() == View.GONE);
    }
}
