/*
 * Turns the flash into a torch by opening the legacy Camera, setting torch flash mode and starting
 * a preview, and undoes those steps in reverse when switched off. The static camera field is the
 * only state: it is non-null exactly while the torch is on, which is what isTorchOn reads.
 */
package yourapp24.android.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Switches the camera's flash as a torch. The camera stays open while the torch is on.
 */
public final class FlashlightController {
	private static Camera camera;

	public static boolean hasFlash(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	public static boolean isTorchOn() {
		return camera != null;
	}

	public static void setTorch(boolean on) {
		// Repeating the current state does nothing, so the camera is opened at most once and
		// released at most once.
		if (on && camera == null) {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();
		} else if (!on && camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			camera.stopPreview();
			camera.release();
			// Clearing the field after release is what marks the torch as off for isTorchOn and
			// the next setTorch(true).
			camera = null;
		}
	}
}
