/*
 * Turns geofence enter and exit events into location reminder alerts. The onGeofence methods pick
 * the reminders of a place that are active, want that direction, and have not been shown since the
 * matching entry or exit time. notifyReminders then builds one notification for all of them (plus
 * a spoken dialog if read_reminders is on), and updateReminderState records each firing. onStart
 * and onStop tie the location client created here to the module's start and stop, which SafeModule
 * wraps.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.graphics.Color;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;

import yourapp24.android.system.NotificationHelper;
import yourapp24.android.tools.alice.common.NotificationIcons;
import yourapp24.android.tools.alice.common.StringResources;
import yourapp24.android.tools.alice.common.storage.AliceContext;
import yourapp24.android.tools.alice.common.storage.LocationEntry;
import yourapp24.android.tools.alice.common.storage.LocationReminder;
import yourapp24.android.tools.alice.common.storage.ReminderList;

public final class LocationReminderModule extends SafeModule {
	
	AliceContext host;
	Location lastLocation = null;
	
	com.google.android.gms.location.d locationClient;
	LocationRequest locationRequest;

	public LocationReminderModule(AliceContext host) {
		this.host = host;
	}
	
	/**
	 * Stamps the firing time and, for a one-shot reminder, consumes it. With both directions set,
	 * only the direction that fired is cleared; otherwise the reminder is deactivated, and the
	 * result is always saved. Example: a non-recurring enter-and-leave reminder fires on enter,
	 * stays active with only onLeave left, and is deactivated on the next leave.
	 */
	private void updateReminderState(LocationReminder ar, boolean enter, long timestamp) {
		ar.tsLastReminded = timestamp;
		if (!ar.recurring) {
			if (ar.onEnter && ar.onLeave) {
				if (enter)
					ar.onEnter = false;
				else
					ar.onLeave = false;
			} else
				ar.isActive = false;
		}
		host.locations.saveReminder(ar);
	}
	
	private void notifyReminders(ReminderList reminders, boolean enter) {
		try {
			String title;
			String text;
			String textCinnamon;
			String place;
			
			// Callers pass only non-empty lists from one location's query, so the first reminder's
			// location title names the place for all of them.
			LocationReminder reminder = (LocationReminder)reminders.get(0);
			place = host.locations.getAddressTitle(reminder.locationTitle);
			title = String.format(host.resources.randomResourceString(enter ? StringResources.locationReminderEnterTitle : StringResources.locationReminderLeaveTitle), new Object[] { place });
			
			if (reminders.size() != 1) {
				String pluralReminder;

				text = "";

				pluralReminder = host.resources.randomResourceString(enter ? StringResources.remindersOnEnter : StringResources.remindersOnLeave);
				textCinnamon = String.format(host.resources.randomResourceString(StringResources.multipleLocationReminders), new Object[] { reminders.size(), pluralReminder, place });
				String lineBreak = "";
				long tsNow = System.currentTimeMillis();
				// All reminders get the same timestamp. For three reminders, text holds their
				// three titles on separate lines, while the spoken text states the count.
				for (Object r : reminders) {
					LocationReminder ar = (LocationReminder)r;
					text += lineBreak + ar.title;
					lineBreak = "\n";
					updateReminderState(ar, enter, tsNow);
				}
			} else {
				text = reminder.title;
				
				textCinnamon = String.format(host.resources.randomResourceString(StringResources.singleLocationReminder), new Object[] { text });
				updateReminderState(reminder, enter, System.currentTimeMillis());
			}
			
			if (host.preferences.getBoolean("read_reminders", false))
				host.ui.showDialog(textCinnamon, null, null);
			
			NotificationHelper.showNotificationWithLights(host.context, 92759332, NotificationIcons.locationReminder, title, text, null, new long[] { 100, 200, 100, 200 }, Color.MAGENTA, 1000, 300);
		} catch (Throwable ex) {
			Log.d("Location.Reminder", ex.getClass().getName());
		}
	}
	
	public final void onGeofenceExit(LocationEntry loc) {
		ReminderList reminders = host.locations.queryRemindersForLocation(loc);
		ReminderList usable = new ReminderList();
		for (Object r : reminders) {
			LocationReminder ar = (LocationReminder)r;
			// A reminder stamped after this exit time was already shown for this exit and is
			// skipped.
			if (ar.isActive && ar.onLeave && ar.tsLastReminded <= loc.tsLeft) {
				usable.add(ar);
			}
		}
		if (usable.size() > 0) {
			Log.d("Location.Reminder", "onLeft: " + usable.size() + " Reminders");
			notifyReminders(usable, false);
		}
	}
	
	public final void onGeofenceEnter(LocationEntry loc) {
		ReminderList reminders = host.locations.queryRemindersForLocation(loc);
		ReminderList usable = new ReminderList();
		for (Object r : reminders) {
			LocationReminder ar = (LocationReminder)r;
			if (ar.isActive && ar.onEnter && ar.tsLastReminded <= loc.tsEnteredNearest) {
				usable.add(ar);
			}
		}
		if (usable.size() > 0) {
			Log.d("Location.Reminder", "onEnteredNearest: " + usable.size() + " Reminders");
			notifyReminders(usable, true);
		}
	}

	@Override
	public final void onStart() {
		Log.d("LocationModule", "Connecting");
		// One LocationCallback for this module fills every listener position of the client and is
		// passed again with the request.
		LocationCallback callback = new LocationCallback(this);
		locationClient = new com.google.android.gms.location.d(host.context, callback, callback);
		locationClient.b();
		locationClient.a(locationRequest = new LocationRequest(), callback);
	}

	@Override
	public final void onStop() {
		locationClient.c();
	}
}
