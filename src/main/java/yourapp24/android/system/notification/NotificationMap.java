/*
 * Sorted map from a notification key to its group, ordered by key string. Adding and removing both
 * derive the key with WearNotificationGroup.getNotificationKey, and they leave duplicate detection
 * to the group. toString lists every group under a header line for its key.
 */
package yourapp24.android.system.notification;

import android.service.notification.StatusBarNotification;

import java.util.TreeMap;

public final class NotificationMap
  extends TreeMap<String, WearNotificationGroup>
{
  /**
   * Lookup that inserts an empty group on a miss, so it never returns null.
   */
  private WearNotificationGroup getOrCreate(String packageName) {
    WearNotificationGroup group = (WearNotificationGroup)super.get(packageName);
    if (group == null) {
      group = new WearNotificationGroup();
      put(packageName, group);
    }
    return group;
  }

  public static String getTitle(StatusBarNotification sbn) {
    return WearNotificationGroup.getTitle(sbn);
  }

  public final WearNotificationGroup addNotification(StatusBarNotification sbn) {
    WearNotificationGroup group = getOrCreate(WearNotificationGroup.getNotificationKey(sbn));
    if (!group.containsNotification(sbn))
    {
      group.addNotification(sbn);
    }
    return group;
  }

  public final void removeNotification(StatusBarNotification sbn) {
    WearNotificationGroup group = getOrCreate(WearNotificationGroup.getNotificationKey(sbn));

    StatusBarNotification s;
    // Removes the stored entry that matches by post time and text, not the passed object itself.
    if (group != null && (s = group.findDuplicate(sbn)) != null) getOrCreate(WearNotificationGroup.getNotificationKey(sbn)).remove(s);
  }

  @Override
  public final String toString() {
    String str = "";
    for (String key : keySet()) {
      str = str + "\n--- " + key + " ---\n";
      WearNotificationGroup group = getOrCreate(key);
      str = str + group.toString();
    }
    return str;
  }
}
