/*
 * Reports the course of a value choice: start, success with a record, or cancel.
 */
package yourapp24.b.d.listener;

import yourapp24.model.alias.ConfigRecord;

public interface TaskListener {
	void onStart();

	void onSuccess(ConfigRecord record);

	void onCancel();
}
