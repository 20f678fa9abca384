/*
 * Builds a test suite from a DOM node by walking its direct child elements. A "varvalues" element
 * loads shared variables through VariableList.load, and each "testcase" element becomes a TestCase
 * holding its "sentence" text and an "expected" block of "var" and "answer" entries. The lists are
 * created on first use, so a suite with no such elements keeps them null. Non-element children
 * such as whitespace text are skipped at every level.
 */
package yourapp24.b.c.testcase;

import java.util.ArrayList;

import org.w3c.dom.Node;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.Variable;
import yourapp24.aiml.VariableList;

public final class TestSuiteParser {
	public VariableList variables;
	public TestCaseList testCases;

	public final void parseNode(Node node, CommandXmlLoader xmlLoader) {
		Node subnode = node.getFirstChild();
		while (subnode != null) {

			if (subnode.getNodeType() == Node.ELEMENT_NODE) {

				if (subnode.getNodeName().equals("varvalues")) {
					// Several varvalues elements load into the same list.
					if (this.variables == null)
						this.variables = new VariableList();
					this.variables.load(subnode, xmlLoader);
				} else if (subnode.getNodeName().equals("testcase")) {
					if (this.testCases == null)
						this.testCases = new TestCaseList();
					TestCase testCase = new TestCase();
					Node testnode = subnode.getFirstChild();
					while (testnode != null) {
						if (testnode.getNodeType() == Node.ELEMENT_NODE) {
							if (testnode.getNodeName().equals("sentence"))
								testCase.sentence = testnode.getTextContent();

							if (testnode.getNodeName().equals("expected")) {
								if (testCase.expected == null)
									testCase.expected = new TestExpected();
								TestExpected testExpected = testCase.expected;
								Node expectednode = testnode.getFirstChild();
								while (expectednode != null) {
									if (expectednode.getNodeType() == Node.ELEMENT_NODE) {
										if (expectednode.getNodeName().equals("var")) {
											if (testExpected.variables == null)
												testExpected.variables = new VariableList();

											Variable variable = new Variable();
											// The name gets percent signs around it, for example
											// name "city" gives "%city%". A var without a name
											// attribute throws.
											variable.name = "%" + expectednode.getAttributes().getNamedItem("name").getNodeValue() + "%";
											variable.value = expectednode.getTextContent();
											testExpected.variables.add(variable);
										}

										if (expectednode.getNodeName().equals("answer")) {
											if (testExpected.answers == null)
												testExpected.answers = new ArrayList<TestAnswer>();
											TestAnswer answer = new TestAnswer();
											if (expectednode.getAttributes().getNamedItem("name") != null)
												answer.name = expectednode.getAttributes().getNamedItem("name").getNodeValue();
											if (expectednode.getAttributes().getNamedItem("index") != null)
												answer.index = Integer.parseInt(expectednode.getAttributes().getNamedItem("index").getNodeValue());
											answer.text = expectednode.getTextContent();
											testExpected.answers.add(answer);
										}
									}

									expectednode = expectednode.getNextSibling();
								}
							}
						}

						testnode = testnode.getNextSibling();
					}

					// The case is added even when it lacks a sentence or expected block.
					this.testCases.add(testCase);
				}
			}

			subnode = subnode.getNextSibling();
		}
	}

	@Override
	public final String toString() {
		// Null when no testcase element has been parsed.
		return this.testCases == null ? null : this.testCases.toString();
	}
}
