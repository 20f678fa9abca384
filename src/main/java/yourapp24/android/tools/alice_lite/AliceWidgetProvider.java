/*
 * Exposes the common AliceWidgetProvider in this package; the body is empty.
 */
package yourapp24.android.tools.alice_lite;

public class AliceWidgetProvider extends
		yourapp24.android.tools.alice.common.AliceWidgetProvider {

}
