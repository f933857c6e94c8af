// Stand-in for Firebase Analytics (firebase-analytics is not served): it keeps and prints each event.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
  private static FirebaseAnalytics instance;
  public final List<String> events = new ArrayList<>();
  public final List<Bundle> params = new ArrayList<>();

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) instance = new FirebaseAnalytics();
    return instance;
  }

  public void logEvent(String name, Bundle bundle) {
    synchronized (events) {
      events.add(name);
      params.add(bundle);
    }
    System.out.println("firebase event: " + name + " " + (bundle == null ? "{}" : bundle.toString()));
  }
}
