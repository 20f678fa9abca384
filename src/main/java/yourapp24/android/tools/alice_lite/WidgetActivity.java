/*
 * Exposes the common WidgetActivity in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class WidgetActivity extends
		yourapp24.android.tools.alice.common.WidgetActivity {
}
