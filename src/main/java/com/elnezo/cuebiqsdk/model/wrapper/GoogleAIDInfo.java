/*
 * An immutable pair of an advertising id string and an opt-out flag, exposed both as public final
 * fields and through getters.
 */
package com.elnezo.cuebiqsdk.model.wrapper;

public class GoogleAIDInfo {

    public final String id;
    public final boolean isOptOut;

    public GoogleAIDInfo(String id, boolean isOptOut) {
        this.id = id;
        this.isOptOut = isOptOut;
    }

    public String getId() {
        return id;
    }

    public boolean isOptOut() {
        return isOptOut;
    }
}
