/*
 * Holds one match outcome: the variables bound in fields, where the match sits in the input as a
 * word position and length, and the template, input and token list it came from.
 */
package yourapp24.aiml;

import java.util.ArrayList;

public final class MatchResult {

	public int mode;
	public int weight;
	public VariableList fields;
	public ArrayList tokens;
	public int position;
	public int length;
	public String template;
	public String input;
	public Category meta;
	
	@Override
	public final Object clone() {
		MatchResult m = new MatchResult();
		m.mode = this.mode;
		m.meta = this.meta;
		m.weight = this.weight;
		m.position = this.position;
		m.length = this.length;
		m.fields = fields.copy();
		m.template = this.template;
		m.input = this.input;
		// The token list is copied with ArrayList.clone, so the copy has its own list but shares
		// the elements; fields is copied through VariableList.copy.
		if(this.tokens != null) 
			m.tokens = (ArrayList)(this.tokens.clone());
		else
			m.tokens = null;
		return m;
	}
	
	@Override
	public final String toString() {
		return fields.toString();
	}

}
