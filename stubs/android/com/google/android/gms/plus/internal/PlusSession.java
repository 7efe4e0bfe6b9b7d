// Stand-in for Google Play services' PlusSession: who a Plus client acts for and what it asks for.
package com.google.android.gms.plus.internal;

public class PlusSession {

    final String accountName;
    final String[] scopes;
    final String[] visibleActivities;
    final String[] requiredFeatures;
    final String packageName;
    final String callingPackageName;
    final String applicationName;
    final PlusCommonExtras extras;

    public PlusSession(String accountName, String[] scopes, String[] visibleActivities,
                       String[] requiredFeatures, String packageName, String callingPackageName,
                       String applicationName, PlusCommonExtras extras) {
        this.accountName = accountName;
        this.scopes = scopes;
        this.visibleActivities = visibleActivities;
        this.requiredFeatures = requiredFeatures;
        this.packageName = packageName;
        this.callingPackageName = callingPackageName;
        this.applicationName = applicationName;
        this.extras = extras;
    }
}
