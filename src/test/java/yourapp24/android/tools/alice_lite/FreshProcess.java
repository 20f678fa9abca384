/*
 * A base class whose one method runs both before and after every test of a subclass. It clears the
 * app's static singletons by plain assignment or through ReflectionHelpers, so no test sees
 * another test's state.
 */
package yourapp24.android.tools.alice_lite;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import yourapp24.android.system.CallStateMonitor;
import yourapp24.android.system.queue.SmsRegistry;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;

/** Base of the tests of the parts that run without the main screen. */
public abstract class FreshProcess {

	/**
	 * Each test is a new process of the app: the singletons the app keeps in static fields (its
	 * shared context, unlock database, message queue, Bluetooth routes, call monitor, hotword
	 * service, count of started screens) start empty, as they would.
	 */
	@Before
	@After
	public void freshProcess() {
		// Running after each test as well spares later test classes without this base from
		// leftovers. Field names are looked up reflectively, so renaming one in the app makes
		// setStaticField throw.
		ActiveAliceService.helper = null;
		ReflectionHelpers.setStaticField(UnlockChecker.class, "database", null);
		SmsRegistry.getInstance().clear();
		ReflectionHelpers.setStaticField(BluetoothManager.class, "managers", null);
		ReflectionHelpers.setStaticField(CallStateMonitor.class, "instance", null);
		BackgroundService.instance = null;
		ReflectionHelpers.setStaticField(yourapp24.android.system.ForegroundTracker.class, "instance", null);
	}
}
