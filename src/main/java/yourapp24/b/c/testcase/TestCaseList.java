/*
 * A list of test cases whose toString joins each sentence, for example "[a, b]".
 */
package yourapp24.b.c.testcase;

import java.util.ArrayList;

public final class TestCaseList extends ArrayList<TestCase> {
	@Override
	public final String toString() {
		String s = "[";
		String sp = "";
		for (int i = 0; i < this.size(); i++) {
			s += sp + this.get(i).toString();
			sp = ", ";
		}
		s += "]";
		return s;
	}
}
