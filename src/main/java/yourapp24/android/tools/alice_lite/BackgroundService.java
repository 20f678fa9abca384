/*
 * Exposes the common BackgroundService in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class BackgroundService extends
		yourapp24.android.tools.alice.common.BackgroundService {

}
