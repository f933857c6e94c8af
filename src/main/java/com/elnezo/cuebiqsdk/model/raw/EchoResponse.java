/*
 * Holds an IP address string as received and converts it to the IpAddress model through
 * IpAddress.invoke.
 */
package com.elnezo.cuebiqsdk.model.raw;

import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;

public final class EchoResponse {

    public String ipAddr;

    public IpAddress fromRawToModel() {
        return IpAddress.invoke(this.ipAddr);
    }

    public String getIpAddress() {
        return ipAddr;
    }

    public void setIpAddress(String ipAddr) {
        this.ipAddr = ipAddr;
    }
}
