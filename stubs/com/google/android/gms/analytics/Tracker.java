// Stand-in for a Google Analytics tracker (play-services-analytics-impl is not served): it keeps and
// prints every hit it is sent, with the current screen name.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
  public final String trackingId;
  public final List<Map<String, String>> hits = new ArrayList<>();
  private String screenName;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<>(params);
    if (screenName != null) hit.put("&cd", screenName);
    synchronized (hits) {
      hits.add(hit);
    }
    System.out.println("analytics hit: " + hit);
  }
}
