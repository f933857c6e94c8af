/* Stand-in for Google Play services (play-services-base/location), which needs the Play services app that is not on this host: real names and signatures of the members the project calls; the client connects when the Play services package is installed (see GoogleApiClient). */
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
