/*
 * Exposes the common DialogActivity in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class DialogActivity extends
		yourapp24.android.tools.alice.common.DialogActivity {
}
