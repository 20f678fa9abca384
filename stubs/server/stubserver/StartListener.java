/*
 * Starts the replacement web server (WebServer) when surefire begins a test run, so that
 * `mvn test` alone finds it (pom: surefire property "listener").
 */
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public final class StartListener extends RunListener {

  /**
   * Replaces RunListener's default testRunStarted, which does nothing.
   */
  @Override
  public void testRunStarted(Description description) throws Exception {
    WebServer.start();
  }
}
