/*
 * Builds an Info record for a collected Category and attaches Metadata about the device and app
 * state, read from Global when the call is made. If asked to, and if a SyncEchoClient was
 * supplied, it also gets the device's IP address from that client and puts it in the metadata.
 * Otherwise the IP field is null. Both fields are set once at construction and then only read.
 */
package com.elnezo.cuebiqsdk.sdk2.collection;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.sdk2.Global;
import com.elnezo.cuebiqsdk.sdk2.api.SyncEchoClient;
import com.elnezo.cuebiqsdk.sdk2.models.Category;
import com.elnezo.cuebiqsdk.sdk2.models.Info;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;
import com.elnezo.cuebiqsdk.sdk2.models.Metadata;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class InformationListProcessor {
    
    /**
     * May be null, and then every Info is built without an IP address.
     */
    public final SyncEchoClient syncClient;
    public final Global global;
    
    
    
    /**
     * Returns null, without any network call, when withIpAddress is false or no syncClient was supplied.
     */
    private final IpAddress getIpAddress(boolean withIpAddress) {
        
        // The IP address is only fetched when requested and a client is available
        SyncEchoClient syncEchoClient = withIpAddress ? this.syncClient : null;
        // A failed call is logged through ElnezoSDKImpl.log before success() is read.
        return syncEchoClient != null ? syncEchoClient.executeCall().onFailure(new Function1<ElnezoError, Unit>() {
            
            public Unit invoke(ElnezoError elnezoError) {
                
                if (elnezoError != null) {
                    ElnezoSDKImpl.log(elnezoError.getMessage());
                    return Unit.INSTANCE;
                } else {
                    Intrinsics.checkNotNullParameter(null, "error");
                    throw null;
                }
            }
        }).success() : null;
    }
    
    public final Info buildInfoWithLocation(Category category, boolean withIpAddress) {
        
        if (category != null) {
            // Fetched before the metadata is assembled. With withIpAddress true and a client
            // present, this runs the echo client's call for every Info built.
            IpAddress ipAddress = getIpAddress(withIpAddress);
            // Each Global entry is a function invoked here, so the values reflect the moment of
            // this call. The permission status is computed from the OS version read just before
            // it.
            Info info = new Info(category, new Metadata(null, this.global.isDebugMode().invoke().booleanValue(), this.global.getDeviceBatteryLevel().invoke(), this.global.getDataConnectionType().invoke(), this.global.isNetworkRoaming().invoke(), this.global.isAppInBackground().invoke(), ipAddress, this.global.getLocationPermissionStatus().invoke(this.global.getOsVersion().invoke())));
            return info;
        } else {
            Intrinsics.checkNotNullParameter(null, "category");
            throw null;
        }
    }
    
    public InformationListProcessor(SyncEchoClient syncEchoClient, Global global) {
        if (global != null) {
            this.syncClient = syncEchoClient;
            this.global = global;
            return;
        } else {
            Intrinsics.checkNotNullParameter(null, "global");
            throw null;
        }
    }
    
    
    
    /**
     * Default-argument constructor: when bit 0 of i is set, the passed client is ignored. For
     * example, i = 1 gives a null syncClient and no IP lookups.
     */
    public InformationListProcessor(SyncEchoClient syncEchoClient, Global global, int i, DefaultConstructorMarker defaultArgsMarker) {
        this((i & 1) != 0 ? null : syncEchoClient, global);
    }
    
}
