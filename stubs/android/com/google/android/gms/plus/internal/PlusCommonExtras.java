// Stand-in for Google Play services' PlusCommonExtras: extras sent with each Plus call; none here.
package com.google.android.gms.plus.internal;

public class PlusCommonExtras {
}
