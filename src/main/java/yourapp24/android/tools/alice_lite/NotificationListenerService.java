/*
 * Exposes the common NotificationListenerService in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class NotificationListenerService extends
		yourapp24.android.tools.alice.common.NotificationListenerService {

}
