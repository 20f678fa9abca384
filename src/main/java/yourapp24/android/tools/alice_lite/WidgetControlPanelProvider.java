/*
 * Exposes the common WidgetControlPanelProvider in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class WidgetControlPanelProvider extends
		yourapp24.android.tools.alice.common.WidgetControlPanelProvider {
}
