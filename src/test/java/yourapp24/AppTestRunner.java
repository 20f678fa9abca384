/*
 * Supplies the runner that every Robolectric test here names in @RunWith; it changes only the
 * class-loader configuration that Robolectric builds for each test method.
 */
package yourapp24;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with Apache HttpClient 4.5 (which the app ships) taken whole from the class
 * path: android-all keeps a few old org.apache.http classes of its own that do not fit it, and the
 * sandbox would otherwise prefer those. Every Robolectric test runs with it, so that all share one
 * sandbox (the native library "common" loads into one class loader only).
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The Builder starts from Robolectric's default configuration, so everything that the
		// default already excludes or instruments stays as it is. The two exclusions are added on
		// top, and build() yields a new configuration on each call.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				// the package alone would not make this configuration differ from the default one
				.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
	}
}
