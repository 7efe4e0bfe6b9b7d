/*
 * Root content URI; its authority matches the provider's matcher authority.
 */
package com.solbezo.data;

import android.net.Uri;

public class ContentContract {

    public static final Uri BASE_URI = Uri.parse("content://com.solbezo");
}
