package unnamed;

import android.app.Notification;

/**
 * Notification style that shows a long text in the expanded notification and adds the
 * summary text when one has been set.
 */
public class BigTextNotificationStyle extends NotificationStyle {

  /**
   * The text that will be added to the expanded form of this {@link Notification}
   */
  public CharSequence bigText = null;

  @Override
  public void applyStyle(NotificationBuilder notificationBuilder) {
    // Passing the builder to the constructor attaches this style to it. The cast requires a
    // NotificationBuilderImpl.
    Notification.BigTextStyle notif =
        (new Notification.BigTextStyle(
            ((NotificationBuilderImpl) notificationBuilder).builder)
            .setBigContentTitle(title)
            .bigText(bigText));

    // The summary line reuses the plain text field and appears only when useSummary is set.
    if (useSummary) {
        notif.setSummaryText(text);
    }
  }
}
