/*
 * Abstract action run on a match result; subclasses implement execute, with a public trigger
 * variable.
 */
package yourapp24.aivc.api;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;

public abstract class TimeAction
{
	public Variable trigger;

	public abstract void execute(MatchResult matchResult);

	@Override
	public void finalize(){}
}
