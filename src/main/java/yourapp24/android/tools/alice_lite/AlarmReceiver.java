/*
 * Exposes the common AlarmReceiver in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class AlarmReceiver extends
		yourapp24.android.tools.alice.common.AlarmReceiver {
}
