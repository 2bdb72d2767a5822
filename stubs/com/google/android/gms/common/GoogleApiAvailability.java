// Stand-in for Play services' GoogleApiAvailability (a device service): reports the services available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 is success: the services are there. */
    public int isGooglePlayServicesAvailable(Context context) {
        // Always success here, whatever the device.
        return 0;
    }
}
