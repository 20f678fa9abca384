/*
 * Flips the torch and mobile-data switches and reads their state back. FlashlightController is
 * used only through static methods, and the mobile-data test first sets a known off state, so one
 * toggle must end on.
 */
package yourapp24.android.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class DeviceSwitchesTest {

	@Test
	public void torchGoesOnAndOff() {
		FlashlightController.setTorch(true);
		assertTrue(FlashlightController.isTorchOn());
		FlashlightController.setTorch(false);
		assertFalse(FlashlightController.isTorchOn());
	}

	@Test
	public void mobileDataToggles() {
		Application app = RuntimeEnvironment.getApplication();
		MobileDataManager data = new MobileDataManager(app);
		data.setMobileData(false);
		data.toggleMobileData();
		assertTrue(data.isMobileDataOn());
	}
}
