/*
 * Turns an expression into tokens and reorders them into postfix with a shunting-yard pass. It
 * then walks the postfix list once with a stack: evaluate folds it to a double, and format builds
 * LaTeX tagged with precedences so only needed brackets appear. Both rely on tokenize turning a
 * prefix minus into "~", which is treated as a unary operator.
 */
package yourapp24.core.format.expression;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Evaluates arithmetic expressions: numbers, + - * / ^, parentheses, a leading or bracketed
 * minus, the constants pi and e and the function sqrt. format gives the expression as LaTeX.
 */
public final class ExprParser
{
	private static final String OPERATORS = "+-*/^";

	public boolean isNumber(String token)
	{
		// Accepts "3", "3.", "3.14" and ".5", but not "." alone.
		return token != null && token.matches("\\d+(\\.\\d*)?|\\.\\d+");
	}

	public boolean isOperator(String token)
	{
		return token != null && token.length() == 1 && OPERATORS.contains(token);
	}

	public boolean isVariable(String token)
	{
		return token != null && (token.equals("pi") || token.equals("e") || token.equals("sqrt"));
	}

	/**
	 * Splits the expression into numbers, operators, names and parentheses; a minus at the start
	 * or after "(" or an operator becomes the sign token "~". With postfix the tokens come in
	 * evaluation order (reverse Polish), without parentheses.
	 * @throws IllegalArgumentException on a character or name that is not part of an expression.
	 */
	public List tokenize(String expression, boolean postfix)
	{
		ArrayList<String> tokens = new ArrayList<String>();
		// Lowercasing lets "PI" and "Sqrt" through. Letters are grouped greedily, so "sqrtpi"
		// becomes one unknown token and is rejected.
		String text = expression.trim().toLowerCase();
		int i = 0;
		while (i < text.length())
		{
			char c = text.charAt(i);
			int start = i;
			if (Character.isWhitespace(c))
			{
				i++;
				continue;
			}
			// Digits and dots are grouped together, so "1.2.3" becomes one token that isNumber
			// rejects below.
			if (Character.isDigit(c) || c == '.')
			{
				while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) i++;
			}
			else if (Character.isLetter(c))
			{
				while (i < text.length() && Character.isLetter(text.charAt(i))) i++;
			}
			else
				i++;
			String token = text.substring(start, i);
			String last = tokens.isEmpty() ? null : tokens.get(tokens.size() - 1);
			// For example "2*-3" and "-(1)" give "~", while "5-3" keeps a binary minus because the
			// last token is a number.
			if (token.equals("-") && (last == null || last.equals("(") || isOperator(last) || last.equals("~")))
				token = "~";
			if (!isNumber(token) && !isOperator(token) && !isVariable(token) && !token.equals("~")
					&& !token.equals("(") && !token.equals(")"))
				throw new IllegalArgumentException("unknown token: " + token);
			tokens.add(token);
		}
		return postfix ? toPostfix(tokens) : tokens;
	}

	/**
	 * ~ ranks between * and ^, so -2^2 is -(2^2) = -4, while 2^-1 = 0.5.
	 */
	private static int precedence(String op)
	{
		if (op.equals("+") || op.equals("-")) return 1;
		if (op.equals("*") || op.equals("/")) return 2;
		if (op.equals("~")) return 3;
		if (op.equals("^")) return 4;
		return 5; // sqrt
	}

	private List toPostfix(List<String> tokens)
	{
		ArrayList<String> out = new ArrayList<String>();
		Stack<String> ops = new Stack<String>();
		for (String t : tokens)
		{
			if (isNumber(t) || t.equals("pi") || t.equals("e"))
				out.add(t);
			else if (t.equals("(") || t.equals("sqrt") || t.equals("~"))
				ops.push(t);
			else if (t.equals(")"))
			{
				while (!ops.isEmpty() && !ops.peek().equals("(")) out.add(ops.pop());
				if (ops.isEmpty()) throw new IllegalArgumentException("unbalanced )");
				ops.pop();
				// A sqrt just before the bracket applies to all of it: sqrt(9+16) gives 9 16 +
				// sqrt = 5.
				if (!ops.isEmpty() && ops.peek().equals("sqrt")) out.add(ops.pop());
			}
			else
			{
				// ^ binds to the right, the others to the left
				while (!ops.isEmpty() && !ops.peek().equals("(")
						&& (precedence(ops.peek()) > precedence(t) || (precedence(ops.peek()) == precedence(t) && !t.equals("^"))))
					out.add(ops.pop());
				// For example, 8-3-2 gives 8 3 - 2 - = 3, while 2^3^2 keeps both ^ stacked and
				// gives 2 3 2 ^ ^ = 512.
				ops.push(t);
			}
		}
		while (!ops.isEmpty())
		{
			String op = ops.pop();
			if (op.equals("(")) throw new IllegalArgumentException("unbalanced (");
			out.add(op);
		}
		return out;
	}

	/**
	 * @throws IllegalArgumentException when the text is not a complete expression.
	 */
	public double evaluate(String expression)
	{
		Stack<Double> stack = new Stack<Double>();
		try
		{
			for (Object o : tokenize(expression, true))
			{
				String t = (String)o;
				if (isNumber(t)) stack.push(Double.parseDouble(t));
				else if (t.equals("pi")) stack.push(Math.PI);
				else if (t.equals("e")) stack.push(Math.E);
				else if (t.equals("~")) stack.push(-stack.pop());
				else if (t.equals("sqrt")) stack.push(Math.sqrt(stack.pop()));
				else
				{
					// b pops first, so 8 3 - gives a - b = 5. A missing operand throws
					// EmptyStackException, which is mapped below.
					double b = stack.pop(), a = stack.pop();
					switch (t.charAt(0))
					{
						case '+': stack.push(a + b); break;
						case '-': stack.push(a - b); break;
						case '*': stack.push(a * b); break;
						case '/': stack.push(a / b); break;
						default: stack.push(Math.pow(a, b));
					}
				}
			}
		}
		catch (java.util.EmptyStackException e)
		{
			throw new IllegalArgumentException("incomplete expression: " + expression);
		}
		// An empty text, or two operands with no operator such as "2 3", leaves a count other than
		// one.
		if (stack.size() != 1) throw new IllegalArgumentException("incomplete expression: " + expression);
		return stack.pop();
	}

	/**
	 * The expression as LaTeX, e.g. "3/4*2^2" gives "\frac{3}{4}\cdot2^{2}".
	 */
	public String format(String expression)
	{
		// each entry: LaTeX text and the precedence of its outermost operator
		Stack<Object[]> stack = new Stack<Object[]>();
		for (Object o : tokenize(expression, true))
		{
			String t = (String)o;
			// Atoms get precedence 9, above every operator, so wrap never brackets them.
			if (isNumber(t)) stack.push(new Object[] { t, 9 });
			else if (t.equals("pi")) stack.push(new Object[] { "\\pi", 9 });
			else if (t.equals("e")) stack.push(new Object[] { "e", 9 });
			else if (t.equals("sqrt")) stack.push(new Object[] { "\\sqrt{" + stack.pop()[0] + "}", 9 });
			else if (t.equals("~")) stack.push(new Object[] { "-" + wrap(stack.pop(), 3), 3 });
			else
			{
				Object[] b = stack.pop(), a = stack.pop();
				// The right side needs p + 1, so 8-(3-2) keeps its brackets while 8-3-2, whose
				// left part has equal precedence, drops them.
				int p = precedence(t);
				String latex;
				// \frac groups its parts itself, so neither side is wrapped and the result counts
				// as an atom.
				if (t.equals("/")) { latex = "\\frac{" + a[0] + "}{" + b[0] + "}"; p = 9; }
				else if (t.equals("^")) latex = wrap(a, 5) + "^{" + b[0] + "}";
				else if (t.equals("*")) latex = wrap(a, p) + "\\cdot " + wrap(b, p + 1);
				else latex = wrap(a, p) + t + wrap(b, p + 1);
				stack.push(new Object[] { latex, p });
			}
		}
		// An empty expression gives "". Unlike evaluate, input such as "2+" ends here in an
		// EmptyStackException from pop.
		return stack.isEmpty() ? "" : (String)stack.pop()[0];
	}

	private static String wrap(Object[] part, int precedence)
	{
		// Brackets a part whose outermost operator binds more loosely than required, e.g. 1+2
		// (precedence 1) as the base of ^ (5).
		return (Integer)part[1] < precedence ? "\\left(" + part[0] + "\\right)" : (String)part[0];
	}
}
