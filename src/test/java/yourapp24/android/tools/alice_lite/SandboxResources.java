/*
 * Replaces the Resources(ClassLoader) constructor so that a null loader becomes the loader the
 * sandbox uses for Resources itself.
 */
package yourapp24.android.tools.alice_lite;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's part for AliceCommonActivity.getResources, which builds `new Resources(...)`: such
 * Resources load drawable classes through the system class loader, which on a phone holds the
 * framework and here does not (Robolectric's sandbox does). With no loader given, this hands them
 * the sandbox's.
 */
@Implements(Resources.class)
public class SandboxResources extends ShadowResources {
	/**
	 * The Resources instance being constructed, which the real constructor is run on.
	 */
	@RealObject
	Resources real;

	@Implementation
	protected void __constructor__(ClassLoader classLoader) {
		// Shadowing __constructor__ stops the real constructor from running, so it is invoked here
		// explicitly; Resources.class's loader is the sandbox's, since the class is loaded inside
		// it.
		Shadow.invokeConstructor(Resources.class, real, ClassParameter.from(ClassLoader.class,
				classLoader != null ? classLoader : Resources.class.getClassLoader()));
	}
}
