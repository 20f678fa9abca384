/*
 * Static gate that says whether an app package is unlocked: when the running context has one of
 * two fixed package names no unlock is needed; otherwise the answer comes from a lazily created
 * InstalledAppDatabase shared by all calls.
 */
package yourapp24.android.tools.alice.common.storage;

import android.content.Context;

public final class UnlockChecker {
   /**
    * Created on first need with the first caller's Context and reused for every later call.
    */
   protected static InstalledAppDatabase database;

   /**
    * False only for the two fixed package names, the second checked through isTestPackage.
    */
   public static boolean isUnlockRequired(final Context context) {
      return !(context.getPackageName().equals("yourapp24.android.tools.aivc") || isTestPackage(context));
   }

   public static boolean isAppUnlocked(final Context context, final String packageName) {
      if (!UnlockChecker.isUnlockRequired(context)) return true;

      if (UnlockChecker.database == null) UnlockChecker.database = new InstalledAppDatabase(
            context);

      // packageName is used as the unlock key, which is compared with the Base64-encoded
      // unlock_key column.
      return UnlockChecker.database.isUnlocked(packageName);
   }

   public static boolean isTestPackage(final Context context) {
      return context.getPackageName().equals("yourapp24.android.tests.eatest");
   }
}
