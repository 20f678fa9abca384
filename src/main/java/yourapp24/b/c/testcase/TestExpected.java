/*
 * Expected variables and answers of a test case; toString shows only the variables.
 */
package yourapp24.b.c.testcase;

import java.util.ArrayList;

import yourapp24.aiml.VariableList;

public final class TestExpected {
	public VariableList variables;
	public ArrayList<TestAnswer> answers;

	@Override
	public final String toString() {
		return this.variables.toString();
	}

}
