/*
 * One expected answer of a test case, with an optional name and index.
 */
package yourapp24.b.c.testcase;

public final class TestAnswer {
	public String name;
	public int index;
	public String text;

	@Override
	public final String toString() {
		return this.text;
	}
}
