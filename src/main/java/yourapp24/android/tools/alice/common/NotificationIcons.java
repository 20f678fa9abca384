/*
 * Collects drawable resource ids from the generated R class, so each value follows its resource on
 * every build. Most fields come in families of states. Battery has critical, low and good. Mobile
 * and wifi have on, off and switching. Bluetooth animation, wake-up and voice search have on and
 * off, and the side variant of voice search adds a loud state. The ids carry no order or numeric
 * meaning, so callers choose fields by the state they show.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class NotificationIcons {
    public static final int batteryCritical = R.drawable.battery_critical;
    public static final int batteryGood = R.drawable.battery_good;
    public static final int batteryLow = R.drawable.battery_low;
    public static final int btAnimOff = R.drawable.bt_anim_off;
    public static final int btAnimOn = R.drawable.bt_anim_on;
    public static final int button_background = R.drawable.button_background;
    public static final int find_address_background = R.drawable.find_address_background;
    public static final int idleIcon = R.drawable.idle_icon;
    public static final int listeningIcon = R.drawable.listening_icon;
    public static final int locationReminder = R.drawable.location_reminder;
    public static final int mobileOff = R.drawable.mobile_off;
    public static final int mobileOn = R.drawable.mobile_on;
    public static final int mobileSwitching = R.drawable.mobile_switching;
    public static final int startUp = R.drawable.start_up;
    public static final int voiceSearchOff = R.drawable.voice_search_off;
    public static final int voiceSearchOn = R.drawable.voice_search_on;
    public static final int voiceSearchSideLoud = R.drawable.voice_search_side_loud;
    public static final int voiceSearchSideOff = R.drawable.voice_search_side_off;
    public static final int voiceSearchSideOn = R.drawable.voice_search_side_on;
    public static final int wakeUpOff = R.drawable.wake_up_off;
    public static final int wakeUpOn = R.drawable.wake_up_on;
    public static final int wifiOff = R.drawable.wifi_off;
    public static final int wifiOn = R.drawable.wifi_on;
    public static final int wifiSwitching = R.drawable.wifi_switching;
}
