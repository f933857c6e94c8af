// Stand-in for Firebase Cloud Messaging (it needs the Play services app, which is not on this host):
// it keeps the topics the app subscribes to.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
  private static FirebaseMessaging instance;
  public final Set<String> topics = new LinkedHashSet<>();

  public static synchronized FirebaseMessaging getInstance() {
    if (instance == null) instance = new FirebaseMessaging();
    return instance;
  }

  public Task<Void> subscribeToTopic(String topic) {
    synchronized (topics) {
      topics.add(topic);
    }
    System.out.println("messaging topic: " + topic);
    return Tasks.forResult(null);
  }
}
