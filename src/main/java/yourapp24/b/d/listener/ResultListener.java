package yourapp24.b.d.listener;

import java.util.ArrayList;

import yourapp24.aiml.Variable;
import yourapp24.model.alias.ConfigRecord;

/**
 * Each result arrives together with the callback that belongs to it.
 */
public interface ResultListener {
	void onTextResult(String text, ArrayList buttons, IntCallback stringAdapter);

	void onListResult(ArrayList data, IntCallback listAdapter);

	void onVariable(Variable v, TaskListener callback);

	void onItem(ConfigRecord item, StringCallback pageAdapter);
}
