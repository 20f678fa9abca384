/*
 * Exposes the common GCMIntentService in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class GCMIntentService extends
		yourapp24.android.tools.alice.common.GCMIntentService {


	
}
