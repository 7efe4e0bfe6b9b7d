// Stand-in for the Twitter kit's API client: hands out the statuses service.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient {
    private final StatusesService statuses = new StatusesService();

    public StatusesService getStatusesService() {
        return statuses;
    }
}
