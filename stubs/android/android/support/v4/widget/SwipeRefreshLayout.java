// Stand-in for the Android support library's SwipeRefreshLayout: a FrameLayout that refreshes on a downward pull.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar indicator;
    private final float threshold;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float startY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new ProgressBar(context);
        indicator.setVisibility(View.GONE);
        threshold = 64 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the refreshing indicator; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        indicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulledDown(event);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A list asks this when it starts to drag; the pull is watched all the same, as the real widget does.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulledDown(event);
        return true;
    }

    /** Starts a refresh when a drag goes down past the threshold while the content is at its top. */
    private boolean pulledDown(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        }
        // Fires while the finger is still moving past the threshold; the support widget starts the
        // refresh only on release past its drag distance.
        boolean pulled = event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - startY > threshold && !getChildAt(0).canScrollVertically(-1);
        if (pulled) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return pulled;
    }
}
