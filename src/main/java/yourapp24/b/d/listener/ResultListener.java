/*
 * Asks for a user decision and reports it back later: askChoice answers through an IntCallback,
 * chooseValue through a TaskListener, and choosePhoneNumber through a StringCallback.
 */
package yourapp24.b.d.listener;

import java.util.ArrayList;

import yourapp24.aiml.Variable;
import yourapp24.model.alias.ConfigRecord;

public interface ResultListener {
	void askChoice(String message, ArrayList options, IntCallback callback);

	void askChoice(ArrayList options, IntCallback callback);

	void chooseValue(Variable field, TaskListener callback);

	void choosePhoneNumber(ConfigRecord contact, StringCallback callback);
}
