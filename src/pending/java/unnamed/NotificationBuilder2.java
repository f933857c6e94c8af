/*
 * Collects notification settings in public fields, with chainable setters, and turns them into a
 * Notification in build. build wraps the builder in a NotificationBuilderImpl, lets the style
 * apply itself, and builds through the impl's native builder. It then post-processes by platform
 * version: below API 26 it may apply group alert handling, and below API 24 it also sets extras
 * and copies custom views. Last, the builder's own contentView overrides the built one and the
 * style's afterBuild runs.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilder2 {

    public String category;
    public Bundle extras;
    public Notification publicVersion;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public RemoteViews headsUpContentView;
    public String shortcutId;
    public long timeout;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public RemoteViews tickerView;
    public Bitmap largeIcon;
    public CharSequence contentInfo;
    public int number;
    public boolean useChronometer;
    public NotificationStyle style;
    public CharSequence subText;
    public CharSequence[] remoteInputHistory;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public String groupKey;
    public boolean isGroupSummary;
    public String sortKey;
    public boolean localOnly;
    public boolean colorizedSet;
    public ArrayList<NotificationAction> actions = new ArrayList<>();
    public ArrayList<NotificationAction> invisibleActions = new ArrayList<>();
    public boolean showWhen = true;
    public boolean colorized = false;
    public int color = 0;
    public int visibility = 0;
    public int badgeIconType = 0;
    public int priority = 0;
    /**
     * Holds the timestamp, audio stream type and flags that the constructor and setAutoCancel
     * write directly.
     */
    public Notification notification = new Notification();
    public Context context;
    public String channelId;
    public int groupAlertBehavior;
    @Deprecated
    public ArrayList<String> people;
    public boolean isNotificationsEnabled;

    public NotificationBuilder2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
        this.groupAlertBehavior = 0;
        this.people = new ArrayList<>();
        this.isNotificationsEnabled = true;
    }

    public static CharSequence limitLength(CharSequence charSequence) {
        // Text longer than 5120 characters is cut to its first 5120, so a 6000-character text
        // keeps 5120; null or shorter text is returned unchanged.
        return (charSequence == null || charSequence.length() <= 5120) ? charSequence
                : charSequence.subSequence(0, 5120);
    }

    public NotificationBuilder2 setStyle(NotificationStyle style) {
        // Only a different style does anything. A newly set style that points at another builder
        // is relinked to this one, and the nested setStyle call then finds the same style already
        // set and returns at once.
        if (this.style != style) {
            this.style = style;
            NotificationStyle current = this.style;
            if (current != null && current.builder != this) {
                current.builder = this;
                NotificationBuilder2 owner = current.builder;
                if (owner != null) {
                    owner.setStyle(current);
                }
            }
        }
        return this;
    }

    public Notification build() {
        Notification build;
        NotificationBuilderImpl impl = new NotificationBuilderImpl(this);
        NotificationStyle currentStyle = impl.builder.style;
        if (currentStyle != null) {
            currentStyle.apply(impl);
        }
        // From API 26 the native result is used as is; older versions get the post-processing
        // below.
        if (Build.VERSION.SDK_INT >= 26) {
            build = impl.nativeBuilder.build();
        } else if (Build.VERSION.SDK_INT >= 24) {
            build = impl.nativeBuilder.build();
            int groupAlert = impl.groupAlertBehavior;
            if (groupAlert != 0) {
                // Group alert handling runs only for a notification with a group: with behavior 2
                // when flag bit 512 is set, and with behavior 1 when that bit is clear. For
                // example, a grouped notification without bit 512 and with behavior 1 goes to
                // applyGroupAlert.
                if (build.getGroup() != null && (build.flags & 512) != 0 && groupAlert == 2) {
                    impl.applyGroupAlert(build);
                }
                if (build.getGroup() != null && (build.flags & 512) == 0 && impl.groupAlertBehavior == 1) {
                    impl.applyGroupAlert(build);
                }
            }
        } else {
            // Below API 24 the extras are set before building, and each of the three custom views
            // replaces the built one only when it is non-null.
            impl.nativeBuilder.setExtras(impl.extras);
            build = impl.nativeBuilder.build();
            RemoteViews content = impl.contentView;
            if (content != null) {
                build.contentView = content;
            }
            RemoteViews bigContent = impl.bigContentView;
            if (bigContent != null) {
                build.bigContentView = bigContent;
            }
            RemoteViews headsUp = impl.headsUpContentView;
            if (headsUp != null) {
                build.headsUpContentView = headsUp;
            }
            int groupAlert = impl.groupAlertBehavior;
            if (groupAlert != 0) {
                if (build.getGroup() != null && (build.flags & 512) != 0 && groupAlert == 2) {
                    impl.applyGroupAlert(build);
                }
                if (build.getGroup() != null && (build.flags & 512) == 0 && impl.groupAlertBehavior == 1) {
                    impl.applyGroupAlert(build);
                }
            }
        }
        // The builder's own content view overrides the built one on every version.
        RemoteViews customContent = impl.builder.contentView;
        if (customContent != null) {
            build.contentView = customContent;
        }
        if (currentStyle != null) {
            impl.builder.style.afterBuild();
        }
        if (currentStyle != null) {
            Bundle extras = build.extras;
        }
        return build;
    }

    public NotificationBuilder2 setLargeIcon(Bitmap bitmap) {
        // Scaling happens only below API 27 and only for a non-null bitmap; a null bitmap just
        // clears the icon.
        if (!(bitmap == null || Build.VERSION.SDK_INT >= 27)) {
            Resources resources = this.context.getResources();
            int dimensionPixelSize = resources.getDimensionPixelSize(NotificationDimens.compat_notification_large_icon_max_width);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(NotificationDimens.compat_notification_large_icon_max_height);
            if (bitmap.getWidth() > dimensionPixelSize || bitmap.getHeight() > dimensionPixelSize2) {
                // Taking the smaller ratio keeps the aspect ratio, and Math.max(1, ...) avoids
                // division by zero. For example, with limits of 100 by 100 pixels, a 400 by 200
                // bitmap gives min(0.25, 0.5) = 0.25 and is scaled to 100 by 50, with sizes
                // rounded up.
                double min = Math.min(((double) dimensionPixelSize) / ((double) Math.max(1, bitmap.getWidth())), ((double) dimensionPixelSize2) / ((double) Math.max(1, bitmap.getHeight())));
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(((double) bitmap.getWidth()) * min), (int) Math.ceil(min * ((double) bitmap.getHeight())), true);
            }
        }
        this.largeIcon = bitmap;
        return this;
    }

    public NotificationBuilder2 setAutoCancel(boolean autoCancel) {
        // Sets or clears only the auto-cancel bit and leaves the other flags unchanged.
        if (autoCancel) {
            this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            this.notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }
}
