/*
 * Exposes the common ActiveAliceService in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class ActiveAliceService extends
		yourapp24.android.tools.alice.common.ActiveAliceService {
}
