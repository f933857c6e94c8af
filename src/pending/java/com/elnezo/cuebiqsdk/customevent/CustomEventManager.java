package com.elnezo.cuebiqsdk.customevent;

import android.location.Location;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.bea.BeaFlow;
import com.elnezo.cuebiqsdk.locationhelper.IFusedLocationManager;
import com.elnezo.cuebiqsdk.locationhelper.LocationHelperCallback;
import com.elnezo.cuebiqsdk.model.config.Settings;
import com.elnezo.cuebiqsdk.sdk2.Global;
import com.elnezo.cuebiqsdk.sdk2.collection.InformationListProcessor;
import com.elnezo.cuebiqsdk.sdk2.extension.LocationExtensionKt;
import com.elnezo.cuebiqsdk.sdk2.models.CEvent;
import com.elnezo.cuebiqsdk.sdk2.models.Category;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process CustomEvents collected by the Developer.
 * It collects and flushes the events through {@link BeaFlow}.
 * The location of the events can be optionally passed by the developer.
 * When it isn't, this class requests the current location and sends the events with it.
 */
public class CustomEventManager {

    public final Settings settings;
    public final IFusedLocationManager locationManager;
    public final BeaFlow beaFlow;
    public final Global global;

    public CustomEventManager(
            final Settings settings,
            final IFusedLocationManager locationManager,
            final BeaFlow beaFlow,
            final Global global
    ) {
        this.settings = settings;
        this.locationManager = locationManager;
        this.beaFlow = beaFlow;
        this.global = global;
    }

    /**
     * @param location  Location where the event occurred
     * @param eventName The name of the custom event
     * @param eventInfo1 Information about the name of the custom event
     * @param eventInfo2 Information about the name of the custom event
     * @param eventInfo3 Information about the name of the custom event
     * @param eventInfo4 Information about the name of the custom event
     */
    public void collectCustomEvents(final String eventName, final String eventInfo1, final String eventInfo2, final String eventInfo3, final String eventInfo4, Location location) {
        // Catches every Throwable, so callers never see a failure from tracking.
        try {
            ElnezoSDKImpl.log("Custom Event -> Track custom event...");
            if (location == null) {
                // Without a caller location, the event is sent from the callback, possibly later,
                // with whatever location the helper supplies.
                locationManager.getLocation(
                        settings,
                        new LocationHelperCallback() {
                            @Override
                            public void onLocation(Category.Location location) {
                                // This parameter shadows the method's Location argument.
                                gatherCustomEvent(beaFlow, settings, eventName, eventInfo1, eventInfo2, eventInfo3, eventInfo4, location);
                            }
                        }
                );
            } else {
                final Category.Location locationCategory = LocationExtensionKt.toLocationCategory(location);
                gatherCustomEvent(beaFlow, settings, eventName, eventInfo1, eventInfo2, eventInfo3, eventInfo4, locationCategory);
            }
        } catch (Throwable ignored) {

        }
    }

    private void gatherCustomEvent(final BeaFlow beaFlow,
                                   final Settings settings,
                                   final String eventName,
                                   final String eventInfo1,
                                   final String eventInfo2,
                                   final String eventInfo3,
                                   final String eventInfo4,
                                   final Category.Location location) {

        try {
            final List<CEvent> events = new ArrayList<>();
            // A null name becomes ""; the four info values are passed as given and may be null.
            final CEvent event = new CEvent(
                    eventName != null ? eventName : "",
                    eventInfo1,
                    eventInfo2,
                    eventInfo3,
                    eventInfo4
            );
            events.add(event);

            // A null location yields an Event stamped with the time of gathering, which after an
            // async lookup is later than the call. Each call flushes a list holding exactly one
            // event.
            beaFlow.collectAndFlush(
                    location != null
                            ? new Category.Both(location, events)
                            : new Category.Event(events, new Date()),
                    new InformationListProcessor(null, global),
                    settings
            );
        } catch (Exception e) {
            // Exceptions are printed and dropped here; Errors are not caught and propagate out of
            // this method.
            e.printStackTrace();
        }
    }
}
