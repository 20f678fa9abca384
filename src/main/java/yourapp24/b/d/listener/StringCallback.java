/*
 * Receives a single string result, as choosePhoneNumber delivers it.
 */
package yourapp24.b.d.listener;

public interface StringCallback {

	public void onString(String value);

}
