package yourapp24.android.tools.alice.common.bgmodules;

/**
 * The connection callbacks handed to the location client of LocationReminderModule. The client
 * (Play services location, a stand-in here) reports no connection, so nothing more is called.
 */
final class LocationCallback {
	final LocationReminderModule module;

	LocationCallback(LocationReminderModule module) {
		this.module = module;
	}
}
