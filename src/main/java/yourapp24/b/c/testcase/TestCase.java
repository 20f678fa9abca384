/*
 * One test case: an input sentence and what it should produce.
 */
package yourapp24.b.c.testcase;

public final class TestCase {
	public String sentence;
	public TestExpected expected;

	@Override
	public final String toString() {
		return this.sentence;
	}
}
