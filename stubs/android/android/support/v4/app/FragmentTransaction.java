// Stand-in for the Android support library's FragmentTransaction: hands on to the framework FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment to the container. */
    public FragmentTransaction add(int containerViewId, android.app.Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    /** Replaces the container's fragment. */
    public FragmentTransaction replace(int containerViewId, android.app.Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** Commits. */
    public int commit() {
        return transaction.commit();
    }
}
