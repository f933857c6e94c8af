/*
 * Turns an InfoRaw into an Info, or into null when the raw record has neither events nor a
 * location. The category depends on which of aa (the event list) and d (the location) are present.
 * Both present gives Category.Both, only d gives Category.Location, and only aa gives
 * Category.Event. Metadata is then built from the optional last-seen time, an IP address, the
 * flags and the location permission status.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.sdk2.extension.DateExtensionKt;
import com.elnezo.cuebiqsdk.sdk2.models.CEvent;
import com.elnezo.cuebiqsdk.sdk2.models.Category;
import com.elnezo.cuebiqsdk.sdk2.models.Coordinates;
import com.elnezo.cuebiqsdk.sdk2.models.Info;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;
import com.elnezo.cuebiqsdk.sdk2.models.Metadata;
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus;

import java.util.ArrayList;
import java.util.Date;

import kotlin.collections.CollectionsKt;

public final class InfoRawKt {
  public static final Info toInfo(InfoRaw raw) {
    Info info;
    Category category;
    // Order matters: the combined case is tested first, because the d-only and aa-only branches
    // below would each match a record that has both.
    if (raw.getAa() != null && raw.getD() != null) {
      Iterable events = raw.getAa();
      // collectionSizeOrDefault presizes the list to the collection's size, or to 10 when the
      // iterable is not a Collection.
      ArrayList<CEvent> cEvents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(events, 10));
      for (EventRaw it : (Iterable<EventRaw>) events) {
        cEvents.add(CEventRawKt.toCEvent(it));
      }
      // The location and the event list share one Date, built from e converted to milliseconds by
      // toMillis.
      category = new Category.Both(new Category.Location(new Coordinates(raw.getD().getC(), raw.getD().getD()), raw.getD().getB(), raw.getD().getA(), raw.getD().getJ(), raw.getD().getI(), new Date(DateExtensionKt.toMillis(raw.getE()))), cEvents);
    } else if (raw.getD() != null) {
      category = new Category.Location(new Coordinates(raw.getD().getC(), raw.getD().getD()), raw.getD().getB(), raw.getD().getA(), raw.getD().getJ(), raw.getD().getI(), new Date(DateExtensionKt.toMillis(raw.getE())));
    } else if (raw.getAa() != null) {
      Iterable events = raw.getAa();
      ArrayList<CEvent> cEvents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(events, 10));
      for (EventRaw it : (Iterable<EventRaw>) events) {
        cEvents.add(CEventRawKt.toCEvent(it));
      }
      category = new Category.Event(cEvents, new Date(DateExtensionKt.toMillis(raw.getE())));
    } else {
      category = null;
    }
    Long lastSeen = raw.getK();
    // A missing k leaves the metadata date null rather than failing.
    Date date = (lastSeen != null) ? new Date(DateExtensionKt.toMillis(lastSeen.longValue())) : null;
    String ipString = raw.getN();
    // The IP text comes from n and falls back to o only when n is null. If both are null, the
    // address is null.
    if (ipString == null)
      ipString = raw.getO();
    IpAddress ipAddress = (ipString != null) ? IpAddress.Companion.invoke(ipString) : null;
    if (category != null) {
      boolean debugMode = raw.getH();
      Float batteryLevel = raw.getF();
      String dataConnectionType = raw.getJ();
      Boolean roaming = raw.getL();
      Boolean inBackground = raw.getI();
      String locationStatus = raw.getLocationStatus();
      // Enum.valueOf needs the exact constant name and throws IllegalArgumentException for any
      // other string. An absent status becomes ALWAYS in the Metadata below.
      LocationPermissionStatus locationPermissionStatus = (locationStatus != null) ? LocationPermissionStatus.valueOf(locationStatus) : null;
      Metadata metadata = new Metadata(date, debugMode, batteryLevel, dataConnectionType, roaming, inBackground, ipAddress, (locationPermissionStatus != null) ? locationPermissionStatus : LocationPermissionStatus.ALWAYS);
      info = new Info(category, metadata);
    } else {
      info = null;
    }
    return info;
  }
}
