/*
 * Checks ExprParser's evaluation, tokenizing and LaTeX formatting on small expressions, and that
 * malformed input raises IllegalArgumentException.
 */
package yourapp24.core.format.expression;

import static org.junit.Assert.*;

import org.junit.Test;

public class ExprParserTest {

	private final ExprParser parser = new ExprParser();

	@Test
	public void evaluatesWithPrecedence() {
		assertEquals(15.0, parser.evaluate("14+1"), 0);
		assertEquals(7.0, parser.evaluate("1+2*3"), 0);
		assertEquals(9.0, parser.evaluate("(1+2)*3"), 0);
		assertEquals(-2.5, parser.evaluate("-5/2"), 0);
		// Powers group from the right: 3^2 gives 9 first, then 2^9 gives 512, whereas grouping
		// from the left would give 64.
		assertEquals(512.0, parser.evaluate("2^3^2"), 0);
		assertEquals(3.0, parser.evaluate("sqrt(9)"), 0);
	}

	@Test
	public void rejectsWhatIsNoExpression() {
		// Empty text, a plain word, a trailing operator and an unbalanced parenthesis on either
		// side must each throw; reaching fail means one did not.
		for (String bad : new String[] { "", "morgen", "1+", "(1+2", "1+2)" }) {
			try {
				parser.evaluate(bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void classifiesTokens() {
		// Unary minus comes out as the token ~, apart from the subtraction sign, and pi stays one
		// token.
		assertEquals("[~, 2, *, (, 3, +, pi, )]", parser.tokenize("-2*(3+pi)", false).toString());
		assertTrue(parser.isNumber("2.5"));
		assertTrue(parser.isOperator("^"));
		assertFalse(parser.isVariable("x"));
	}

	@Test
	public void formatsLatex() {
		assertEquals("\\frac{3}{4}\\cdot 2^{2}", parser.format("3/4*2^2"));
		assertEquals("\\left(1+2\\right)\\cdot 3", parser.format("(1+2)*3"));
	}
}
