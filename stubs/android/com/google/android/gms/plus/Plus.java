// Stand-in for Google Play services' Plus: its Api, whose client builder is a_2, and its options.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.List;

public final class Plus {

    public static final Api<PlusOptions> API = new Api<>("Plus.API", new a_2());

    public static final class PlusOptions {
        /** The activity types the client asks to see; none by default. */
        final List<String> zzaYM = new ArrayList<>();
    }

    private Plus() {
    }
}
