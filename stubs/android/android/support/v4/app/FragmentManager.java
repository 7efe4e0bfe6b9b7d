// Stand-in for the Android support library's FragmentManager: hands on to the framework FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager fragmentManager;

    /**
     * The support FragmentManager is abstract and comes from the activity; this one wraps a
     * framework manager.
     */
    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Opens a transaction. */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fragmentManager.beginTransaction());
    }
}
