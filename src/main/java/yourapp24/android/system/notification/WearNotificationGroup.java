/*
 * List of status-bar notifications that share one key, with helpers that read their extras.
 * getNotificationKey decides the grouping and findDuplicate decides equality, and both add paths
 * refuse duplicates. The reply helpers and getText look at the stored notifications, mostly the
 * first one.
 */
package yourapp24.android.system.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

/**
 * dirty is set to false by each successful add, and nothing here sets it to true.
 */
public final class WearNotificationGroup extends ArrayList<StatusBarNotification> { public boolean dirty = false;

  /**
   * The key is the package plus the platform key. For one specific package, the tag inside that
   * key is replaced by the title, so its notifications group by title. If reading the key throws,
   * that package falls back to the first "android.people" entry or the title, and every other
   * package falls back to its bare package name.
   */
  public static String getNotificationKey(StatusBarNotification sbn) {
    String packageName = sbn.getPackageName();
    String key;
    try {
      key = packageName + ":" + sbn.getKey();
      if (packageName.equals("com.whatsapp")) {
        String tag;
        // String.replace would throw on a null target, so a null tag becomes the literal "null".
        if ((tag = sbn.getTag()) == null) tag = "null";
        key = key.replace(tag, getTitle(sbn));
      }
    } catch (Throwable e) {
      if (packageName.equals("com.whatsapp")) {
        if (sbn.getNotification().extras.containsKey("android.people")) {
          key = packageName + ":" + sbn.getNotification().extras.getStringArray("android.people")[0];
        } else {
          key = packageName + ":" + getTitle(sbn);
        }
      } else {
        key = packageName;
      }
    }
    return key;
  }

  public static String getTitle(StatusBarNotification sbn) {
    String str1 = "";
    try {
      // A missing title throws inside the try and leaves the empty string.
      str1 = sbn.getNotification().extras.get("android.title").toString();
    } catch (Throwable ignored) {}
    return str1;
  }

  public final Notification.Action findReplyAction() {
    if (size() > 0) {
      Notification.Action action1; StatusBarNotification sbn = get(0);

      try {
        Notification.WearableExtender wearableExtender = new Notification.WearableExtender(sbn.getNotification());

        // Only the first notification is inspected, and the match ignores case and looks for
        // "reply" or "antworten", with the last match winning. Wearable actions are used when
        // there are any. The plain notification actions are searched only if the wearable lookup
        // throws.
        if (wearableExtender.getActions().size() > 0) {
          action1 = null;
          for (Notification.Action action : wearableExtender.getActions()) {
            if (action.title.toString().toLowerCase().contains("reply") || action.title.toString().toLowerCase().contains("antworten")) {
              action1 = action;
            }
          }
          return action1;
        }
      } catch (Throwable th1) {
        try {
          action1 = null;
          for (Notification.Action action : sbn.getNotification().actions) {
            if (action.title.toString().toLowerCase().contains("reply") || action.title.toString().toLowerCase().contains("antworten")) {
              action1 = action;
            }
          }
          return action1;
        } catch (Throwable th) {}
      }
    }
    return null;
  }

  public final boolean addNotification(StatusBarNotification sbn) {
    if (!containsNotification(sbn)) {
      this.dirty = false;
      return super.add(sbn);
    }
    return false;
  }

  @Override
  public final boolean add(StatusBarNotification sbn) {
    return addNotification(sbn);
  }

  public final PendingIntent getWearReplyIntent() {
    try {
      for (StatusBarNotification sbn : this) {
        if (sbn.getNotification().extras.containsKey("android.wearable.EXTENSIONS")) {
          // Returns the first wearable action's intent, else the car conversation's reply intent,
          // from the first notification that has either. Any missing bundle ends the search with
          // null.
          return (PendingIntent)((Bundle)sbn.getNotification().extras.getBundle("android.wearable.EXTENSIONS").getParcelableArrayList("actions").get(0)).getParcelable("actionIntent");
        }
        if (sbn.getNotification().extras.containsKey("android.car.EXTENSIONS")) {
          return (PendingIntent)sbn.getNotification().extras.getBundle("android.car.EXTENSIONS").getBundle("car_conversation").getParcelable("on_reply");
        }
      }
    } catch (Throwable ignored) {}
    return null;
  }

  public final boolean containsNotification(StatusBarNotification sbn) {
    return (findDuplicate(sbn) != null);
  }

  public final StatusBarNotification findDuplicate(StatusBarNotification sbn) {
    for (StatusBarNotification notification1 : this) {
      Object text1 = notification1.getNotification().extras.get("android.text");
      // Entries match on equal post time and equal non-null text, so stored notifications without
      // text never match.
      if (notification1.getNotification().when == sbn.getNotification().when && text1 != null && text1.equals(sbn.getNotification().extras.get("android.text"))) {
        return notification1;
      }
    }
    return null;
  }

  public final boolean hasReplyAction() {
    return (findReplyAction() != null || getWearReplyIntent() != null);
  }

  public final String getText() {
    if (size() > 0) {
      StatusBarNotification sbn = get(0);
      String packageName = sbn.getPackageName();
      // WhatsApp notifications carrying a summary text yield no text here
      if (packageName == null || !packageName.equals("com.whatsapp") || !sbn.getNotification().extras.containsKey("android.summaryText")) {
        Object text1 = sbn.getNotification().extras.get("android.text");
        // For a non-empty group, returns the first entry's text, or null when it has none. An
        // empty group gives "".
        return (text1 == null) ? null : text1.toString();
      }
      return "";
    }
    return "";
  }

  @Override
  public final String toString() {
    String text1 = getText();
    String title = (size() > 0) ? getTitle(get(0)) : "";
    return title + ":\n---------\n" + text1;
  } }
