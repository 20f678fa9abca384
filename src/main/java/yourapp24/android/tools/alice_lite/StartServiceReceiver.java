/*
 * Exposes the common StartServiceReceiver in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class StartServiceReceiver extends
		yourapp24.android.tools.alice.common.StartServiceReceiver {
}
