/* Stand-in for Google Play services (play-services-location), which needs the Play services app that is not on this host: real names and signatures of the members the project calls; no location service answers. */
package com.google.android.gms.location;

/** Without Play services no location source is present or usable. */
public final class LocationSettingsStates {
    public boolean isGpsPresent() {
        return false;
    }

    public boolean isGpsUsable() {
        return false;
    }

    public boolean isNetworkLocationPresent() {
        return false;
    }

    public boolean isNetworkLocationUsable() {
        return false;
    }

    public boolean isLocationPresent() {
        return false;
    }

    public boolean isLocationUsable() {
        return false;
    }
}
