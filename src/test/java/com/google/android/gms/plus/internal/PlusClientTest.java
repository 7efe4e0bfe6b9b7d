/*
 * Builds a GoogleApiClient with only Plus.API on the test application and checks the session of
 * the client that API yields. That session should have a placeholder account name, no visible
 * activities, and the app's own package as both package and calling package.
 */
package com.google.android.gms.plus.internal;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlusClientTest {

    @Test
    public void addingPlusApiBuildsItsClientWithDefaultOptions() {
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Plus.API)
                .build();

        PlusSession session = ((zze) client.getClient(Plus.API)).session;
        assertEquals("<<default account>>", session.accountName);
        assertEquals(0, session.visibleActivities.length);
        assertEquals("com.solbezo", session.packageName);
        assertEquals("com.solbezo", session.callingPackageName);
    }
}
