/*
 * Matches input text against a template phrase made of literal words and %name% placeholders,
 * binding input words to named variables. setTemplate must run first: it splits the phrase on the
 * separator, builds a word-level state machine in spans from the literal words, and records in
 * slotTexts which placeholder text sits at each state. parse walks the input words through that
 * machine. At a state with pending placeholder text it hands the run of unmatched words to
 * matchPhrase, which uses matchWithBindings for character-level patterns. Afterwards parse fills
 * unbound names, applies defaults and rejects results missing required variables.
 */
package yourapp24.aiml;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Pattern;

import yourapp24.core.format.expression.ExprParser;
import yourapp24.util.algo.search.TextSearch;
import yourapp24.util.StringUtils;

public class TemplateMatcher  {
	
	/**
	 * Known variables, looked up by name. A placeholder found here is matched against that
	 * variable's own patterns instead of being bound as raw text.
	 */
	public VariableList dictionary;
	/**
	 * Template phrase as given to setTemplate. parse also looks it up as a variable name in
	 * dictionary and, if it is found, delegates the whole match to that variable.
	 */
	public String source;
	/**
	 * Placeholders of source in order of appearance, set by setTemplate; containsPlaceholder tests
	 * against these.
	 */
	public ArrayList placeholders = new ArrayList();
	/**
	 * Default values per variable name. The first entry is used when a value is overwritten, and
	 * parse adds missing variables from this map after matching.
	 */
	public TreeMap<String, ArrayList<String>> defaults;
	/**
	 * Names that must end up bound with a non-empty value, or parse returns null.
	 */
	public ArrayList required;
	/**
	 * When true, parse also reprocesses variables that already hold a value and, with children
	 * allowed, replaces that value with its first default.
	 */
	public boolean overwrite;
	public static final Character WILDCARD = '*';
	
	// nesting depth of parse calls
	public  static int depth = 0;
		
	/**
	 * Used only by isParsable, to check that a numeric value evaluates as an expression.
	 */
	public ExprParser parser = new ExprParser();
	
	/**
	 * Binds placeholders in pattern s1 from text s2 with no dictionary, so every placeholder gets
	 * the raw text it covers; returns null when s1 has no placeholders.
	 */
	public static MatchResult match(String s1, String s2) {
		return matchWithBindings(s1, s2, null, false);
	}
	
	/**
	 * Walks the placeholders of s1 from left to right, mapping character offsets in s1 onto s2 on
	 * the assumption that the literal text before each placeholder has the same length in both.
	 * patternPos and textPos are the current offsets in s1 and s2. Each value ends where the
	 * literal text up to the next placeholder next appears in s2.
	 */
	private static MatchResult matchWithBindings(String s1, String s2, VariableList dictionary, boolean b_allowChildren) {
		if(s1 == null || s2 == null) return null;
		ArrayList placeholders = extractPlaceholders(s1);
		
		if(placeholders == null || placeholders.size() <= 0)
			return null;

		MatchResult result = new MatchResult();
		result.fields = new VariableList(); 
		// -1 marks that no position is recorded yet; the first dictionary-managed sub-match sets
		// it.
		result.position = -1;
		result.length = 0;
		int last_position = -1;
		
		int patternPos = 0;
		int textPos = 0;
		int i_lastEndPattern = 0;
		try {
	
			int last_varEndPos = -1; // end of the previous placeholder's segment in the template
			int i_count = 0;
			while(placeholders != null && i_count < placeholders.size()) {
								
				String hold = (String)placeholders.get(i_count);
				int b = 0;

				// indexOf finds the first occurrence, so a placeholder repeated in s1 always
				// resolves to its first position.
				b = s1.indexOf(hold);
				int e = b + hold.length();
				
				// next position
				int g = -1;
				boolean isLast = false;
				// g is where the literal text after this placeholder stops: the start of the next
				// placeholder, or the end of s1.
				if(i_count == placeholders.size() - 1) {
					// last position.  Just cut off the value after the last placeholder
					g = s1.length();
					isLast = true;
				} else {
					String nextHold = (String)placeholders.get(i_count + 1);
					g = s1.indexOf(nextHold);
					isLast = false;
				}
				
				// One character before the next placeholder, so that character becomes the next
				// startPattern.
				int nextPatternPos = g - 1;
				String startPattern = s1.substring(patternPos, b);
				String endPattern = s1.substring(e, g);				

				// patch for wildcard
				if(last_varEndPos != -1 && last_varEndPos >= b) {
					// Reached for adjacent placeholders such as %a%%b%. The previous segment ended
					// at this placeholder's start, so the single character taken as startPattern
					// is the shared '%'. It is turned into the wildcard and then cleared, rather
					// than required as literal text.
					if(startPattern.equals("%")) {
						startPattern = WILDCARD + "";
						patternPos++;
					}
				} 
					
				// Nothing of s2 has been consumed after the first placeholder, so no leading
				// literal is demanded.
				if(textPos == 0 && i_count != 0) startPattern = "";
				if(startPattern.equals(WILDCARD + "")) startPattern = "";
				String endBound = endPattern.equals(WILDCARD + "") ? "" : endPattern;
					
				String patternBindValue = null;
				int nextTextPos;
				if(!isLast) {

					// get actual position in String s2
					int p1 = textPos + (b - patternPos);
					// p1 adds the literal length between patternPos and the placeholder to
					// textPos, and the value ends at the next endPattern from there. Example: s1
					// '%a% and %b%', s2 'x and y' gives p1 = 0 and p2 = 1, binding 'x'.
					// nextTextPos = 8 - 3 + 1 - 1 = 5, which leaves the last placeholder to be
					// read from ' y'.
					int p2 = s2.indexOf(endPattern, p1);
					
						// An empty endPattern means the next placeholder follows directly, so this
						// one takes the rest of s2.
						if(endPattern.equals("")) {
							p2 = s2.length();
							nextTextPos = s2.length();
						} else
							nextTextPos = g - e + p2;
						nextTextPos--;
						// Remembers where this placeholder's text began; dictionary-managed values
						// advance textPos from here.
						i_lastEndPattern = textPos;
						
					// bound values
					if(p2 <= s2.length() && p1 <= s2.length()) {
						// If endPattern is not found, p2 is -1 and the value runs to the end of
						// s2.
						if(p2 >= 0 && p1 >= 0)
							patternBindValue = s2.substring(p1, p2);
						else if(p2 < 0 && p1 >= 0) {
							patternBindValue = s2.substring(p1);
						}
					}					
				} else {
					nextTextPos = textPos;
					if(textPos >= 0 && textPos <= s2.length()) {
						// The last placeholder is cut from the rest of s2 between its leading
						// literal and endBound.
						patternBindValue = StringUtils.substringBetween(s2.substring(textPos), startPattern, endBound);
					}
				}
				
				if(patternBindValue != null) {
					
					// Word index of the bound value in s2. A repeat of the previous index keeps a
					// dictionary-managed value's length from being added twice.
					int tmp1 = StringUtils.countBefore(s2, patternBindValue, " ");
					
					boolean b_addPosition = (tmp1 != last_position);
					last_position = tmp1;
					
					if(dictionary != null && dictionary.containsName(hold)) {
 						// we are dealing with a template-managed variable.  we need to match the contents against its template.
						Variable info = dictionary.findByName(hold);
						// The variable's own patterns are tried on the bound text. resolveInPlace
						// then settles the sub-match's fields before the entry with this
						// placeholder's name is read back.
						MatchResult tmpResult = info.match(patternBindValue, " ", false);
						
						if(tmpResult != null && tmpResult.fields != null) {
							tmpResult.fields.resolveInPlace();
							Variable f = tmpResult.fields.findByName(hold);
							
							int patternLen = patternBindValue.length();
														
							int subLen = f.getValue(true).length();
												
							// The matched value, framed by its surrounding literals, must appear
							// in s2 ignoring case. A numeric variable whose value is an integer
							// passes anyway; anything else aborts the whole match.
							String checkPattern = startPattern + f.getValue(true) + endBound;
							
							// abort function if match fails
							boolean b_success = s2.toLowerCase().contains(checkPattern.toLowerCase());

							if(!b_success && f.type == VarType.numeric) {
								b_success = (StringUtils.isInteger(f.getValue(true)));
							}
							
							if(!b_success)
								return null;

							// Matched again with the caller's allowChildren flag, so that its
							// fields can be merged into the result.
							MatchResult subResult = f.match(patternBindValue, " ", b_allowChildren);
	
							result.fields.resolveAll(subResult.fields, b_allowChildren);
							
							// get the "real" substring
							
							if((f.getValue(false) != null && f.getValue(false).endsWith(WILDCARD + ""))
									|| f.type == VarType.numeric) {
								
								// For wildcard-ended or numeric values, textPos moves past the
								// words before the sub-match (joined, plus one separator) and past
								// the value itself. Otherwise it moves past the whole bound text.
								// Both start from i_lastEndPattern.
								int r = StringUtils.joinRange(patternBindValue, 0, subResult.position, " ").length();
								if(r > 0) r++;
								
								textPos = r + i_lastEndPattern + subLen;
								
							} else
								textPos = i_lastEndPattern + patternLen;
							
							if(b_addPosition) result.length += subResult.length;
							if(result.position == -1) result.position = subResult.position;
							
						} else {
							// No sub-match: textPos falls back to where this placeholder's text
							// began.
							textPos = i_lastEndPattern;
						}
					
					} else {
						// Plain placeholder, bound to the raw text. length and position are
						// overwritten by each such placeholder, so the last one decides them.
						Variable v = new Variable();
						v.name = hold;
						v.value = patternBindValue;
						result.fields.add(v);						
						result.length = StringUtils.countTokens(patternBindValue, " ");
						result.position = StringUtils.countBefore(s2, patternBindValue, " ");
						textPos = nextTextPos;
					}

				} else {
					textPos = nextTextPos;
				}
				i_count++;
				last_varEndPos = g;
				patternPos = nextPatternPos;
					
			}
		} catch(Throwable t) {
			// Any failure, including an out-of-range substring, discards the whole result.
			t.printStackTrace();
			result = null;
		}
		
		return result;		
	}
	

	
	/**
	 * Binds the placeholders of one slot phrase against a run of input words. Placeholders that
	 * dictionary reports as not yet satisfied go to permit and are matched in phrase order inside
	 * the word window [i_insideFocus, i_outsideFocus); each name leaves both lists once bound.
	 * Satisfied ones go to prohibit and are tried last on what remains. Returns null when nothing
	 * is bound; position is the first recorded sub-match position.
	 */
	private MatchResult matchPhrase(String phrase, String text, boolean b_allowChildren) {
		
		VariableList placeholders = dictionary;

		if(text == null || phrase == null) return null;
		MatchResult result = new MatchResult();
		result.fields = new VariableList();
		
		VariableList permit = new VariableList();
		VariableList prohibit = new VariableList();
		
		// what are the placeholders that make up the phrase?
		ArrayList tokens2 = extractPlaceholders(phrase);
		// Placeholders unknown to dictionary land in neither list and are skipped below.
		for(int i=0; i<tokens2.size(); i++) {
			Variable v = placeholders.findByName((String)tokens2.get(i));
			if(v != null) {
				if(v.isSatisfied(false)) prohibit.add(v);
				else permit.add(v);
			}
		}
		
		long startTime = 0;
		if(depth == 2)
			startTime = System.currentTimeMillis();
		
		// split on spaces that are not inside parentheses
		String[] t = phrase.split(Pattern.quote(" ") + "+(?![^\\(]*\\))");
									
		int i = 0;
		int i_insideFocus = 0;
		// The window starts as all words of text; matches narrow it from either end.
		int i_outsideFocus = StringUtils.countTokens(text, " ");
		int i_lowestPosition = -1;
		
		while(t != null && i < t.length) {
			Variable lookup = permit.findByName(t[i]);
			
			if(lookup != null) {
				// Optional variables are not matched in this loop.
				if(!lookup.isOptional()) {		
					
					// By default only the current start word is tried. A non-numeric variable
					// without comparison children is tried from every start word up to the window
					// end.
					int cntTokens = i_insideFocus + 1;
					if(lookup.getComparisonChildren() == null || lookup.getComparisonChildren().size() == 0) {
						if(lookup.type != VarType.numeric) cntTokens = i_outsideFocus; // parse to end
					}

					int cntFailedAlready = 0;
					for(int k=i_insideFocus; k<cntTokens; k++) {
						// At the top of each attempt k equals i_insideFocus + cntFailedAlready.
						// Because sub-match offsets are relative to s3, adding both converts them
						// back to word indexes in text.
						String s3 = StringUtils.joinRange(text, k, i_outsideFocus, " ");
						MatchResult subresult = lookup.match(s3, " ", b_allowChildren);
						if(subresult != null) {
							if(i_lowestPosition == -1) i_lowestPosition = subresult.position;
							result.length += subresult.length;
							result.fields.resolveAll(subresult.fields, b_allowChildren);
							for(int z=0; z<result.fields.size(); z++) {
								Variable v2 = (Variable)result.fields.get(z);
								permit.removeByName(v2.name);
								prohibit.removeByName(v2.name);
							}
							
							// If the first remaining satisfied variable comes later in the phrase,
							// the window start moves past this match. Otherwise the window end is
							// cut to the match start, so that earlier variable keeps the words
							// before it.
							if(prohibit.size() > 0) {
								if(tokens2.indexOf(lookup.name) < tokens2.indexOf(((Variable)prohibit.get(0)).name)) {
									// prohibited variable comes after the current one
									i_insideFocus = subresult.position + subresult.length + cntFailedAlready + i_insideFocus;
								} else {
									// prohibited variable still has to be matched.  Don't match any more words
									i_outsideFocus = subresult.position + cntFailedAlready + i_insideFocus;
								}
								break;					
								
							} else {
								i_insideFocus = subresult.position + subresult.length + cntFailedAlready + i_insideFocus;
								break;
							}				
						}
						cntFailedAlready++;
					}
				}
				
			} else {

				// Pieces that are placeholder names but not in permit are skipped. Other pieces go
				// through matchWithBindings with parentheses removed; a piece with no placeholder
				// yields null there.
				if(!tokens2.contains(t[i])) {
					// do a pattern match
					MatchResult subresult = matchWithBindings(t[i].replace("(", "").replace(")", ""), StringUtils.joinRange(text, i_insideFocus, i_outsideFocus, " "), dictionary, b_allowChildren);
					if(subresult != null) {
						if(i_lowestPosition == -1) i_lowestPosition = subresult.position;
						result.length += subresult.length;
						result.fields.resolveAll(subresult.fields, b_allowChildren);
						for(int z=0; z<result.fields.size(); z++) {
							Variable v2 = (Variable)result.fields.get(z);
							permit.removeByName(v2.name);
							prohibit.removeByName(v2.name);
						}

						i_insideFocus = subresult.position + subresult.length + i_insideFocus;
						// A closed window is reopened up to the end of text.
						if(i_outsideFocus <= i_insideFocus) i_outsideFocus = StringUtils.countTokens(text, " ");
					}
				}
			}
			i++;
		}
		
		// match the remaining satisfied variables against what is left of the text
		for(int j=0; j<prohibit.size(); j++) {
			Variable v = (Variable)prohibit.get(j);
			// Only those not already bound by an earlier sub-match.
			if(!result.fields.containsName(v.name)) {
				MatchResult subresult = v.match(StringUtils.joinRange(text, i_insideFocus, i_outsideFocus, " "), " ", b_allowChildren);
				if(subresult != null) {
					if(i_lowestPosition == -1) i_lowestPosition = subresult.position;
					result.length += subresult.length;
					i_insideFocus += subresult.position + subresult.length;
					result.fields.resolveAll(subresult.fields, b_allowChildren);
					
				}
			}
		}		
		
		
		// A phrase that bound nothing counts as no match.
		if(result.fields.size() > 0) {		
			result.position = i_lowestPosition;
			return result;
		} else {
			return null;
		}
	}
	
	/**
	 * True when ExprParser evaluates s without throwing.
	 */
	private boolean isParsable(String s) {
		boolean b = false;
		try {
			parser.evaluate(s);
			b = true;
		} catch(Throwable t) { }
		return b;
	}
	
	/**
	 * Collects %...% candidates in order, reusing each closing '%' as a possible opener, so
	 * '%a%%b%' yields the candidates '%a%', '%%' and '%b%'. Variable.isPlaceholder decides which
	 * are kept. A '%' with no partner ends the scan, since no '%' follows it.
	 */
	public static ArrayList extractPlaceholders(String source) {
		ArrayList results = new ArrayList();
		int cursor = 0;
		int beginPos;
		do {
			beginPos = source.indexOf("%", cursor);
			if(beginPos != -1) {
				// the closing '%' is also tried as the opening '%' of the next placeholder
				cursor = source.indexOf("%", beginPos + 1);
				if(cursor != -1) {
					String s = source.substring(beginPos, cursor + 1);
					if(Variable.isPlaceholder(s))
						results.add(s);
				} else {
					if(beginPos >= source.length())
						return results;
					cursor = beginPos + 1;
				}
			}
		} while(beginPos != -1);
		return results;
	}
		
	// ------------------------------------------------------------------------

	public MatchResult parse(String input, boolean b_findAllTokens, boolean b_allowChildren) {
		
		// Requires setTemplate. Increments the static depth counter shared by all instances, and
		// every later return decrements it again. With findAllTokens false and source naming a
		// dictionary variable, an empty MatchResult is returned at once. Returns null if the
		// machine does not accept, a required name is missing or empty, or a numeric required
		// value fails to evaluate.
		if(input == null || spans == null) return null;
		
		String f = toString() + "\n========================================================================\n";
		
		this.depth++;
		// When source names a dictionary variable, that variable's match replaces the word-by-word
		// walk.
		Variable ref = dictionary.findByName(source);
		
		VariableList variables = null;
		MatchResult result = null;
		boolean isFound = false;

		
		if(ref == null) {
			
			if(b_findAllTokens)
				variables = new VariableList();

			int position = 0; // position of first complete match
			int length = 0; // length of first complete match
			String[] words = input.split(separator);
			
			boolean isInWildcard = false;
			int origIndex = spans.getCurrent();

			// Copy of slotTexts in which a slot is set to null once its phrase is bound, so each
			// phrase binds at most once per call.
			String[] slotFinder = (String[])(slotTexts.clone());
			spans.setWords(words);
			
			for(int i=0; i<words.length; i++) {
				
				boolean doProcessSpan = true;
				// j is the state before this word is consumed; slotFinder is indexed by it.
				int j = spans.getCurrent();
				spans.setPosition(i);

				// skip search if we are at the target				
				if(spans.isAccepted() && b_findAllTokens) {
					// Once the machine accepts, scanning stops early if no slot from the current
					// state on still waits for a phrase.
					boolean isNull = true;
					for(int k=j; k<slotFinder.length; k++) {
						String t = slotFinder[k];
						if(t != null) {
							isNull = false;
							break;
						}
					}
					if(isNull) break; // skip additional parsing
				}

				if(slotFinder[j] != null && b_findAllTokens) {
					if(containsPlaceholder(slotFinder[j].split(separator)[0])) {

						// When the word matches none of the keys in state j's map, the following
						// words up to the first one that does are collected, skipping single-space
						// words. They are then bound through matchPhrase against the slot's
						// phrase.
						if(TextSearch.findMatch(spans.getMap(j).keySet(), words[i], WILDCARD + "", "", true) == null) {
							
							String f1 = slotFinder[j];
							
							String f2 = "";
							String f2separator = "";
							for(int k=i; k<words.length; k++) {
								if(TextSearch.findMatch(spans.getMap(j).keySet(), words[k], WILDCARD + "", "", true) == null) {
									if(!words[k].equals(" ")) {
										f2 += f2separator + words[k];
										f2separator = separator;										
									}
								} else
									break;
							}

							result = matchPhrase(f1, f2, b_allowChildren);										
							
							if(result != null) {
					
								variables.resolveAll(result.fields, b_allowChildren);
								
								slotFinder[j] = null;
								// The match start shifts by the phrase's offset only while the
								// machine is still in state 0.
								if(spans.getCurrent() == 0) position += result.position;
								length += result.length;
								// i skips the rest of the bound words and spans is moved by the
								// same amount; the loop's i++ adds the last step.
								i += result.length - 1;
								spans.moveBy(result.length - 1);
								doProcessSpan = false;
								// After any bind, unaccepted words no longer shift the match
								// start.
								isInWildcard = true;
							} else {
								// try to find if it's a required variable
								ArrayList tokens2 = extractPlaceholders(f1);
								for(int k=0; tokens2 != null && k<tokens2.size(); k++) {
									String t = (String)tokens2.get(k);
									// A required placeholder of this slot that has no default
									// makes the whole parse fail.
									if(required != null && required.contains(t)) {
										if(defaults == null || !defaults.containsKey(t)) {
											this.depth--;
											return null; 
										}
									}
								}
								// Otherwise the slot is stepped over without binding.
								spans.moveBy(1);
								doProcessSpan = false;
							}
						}							
					}
				}
				
				if(doProcessSpan) {
					// Literal words advance the machine. An unaccepted word in state 0 before any
					// bind moves the match start, while accepted words count toward length.
					if(!spans.advance(words[i], " ")) {
						if(!isInWildcard && spans.getCurrent() == 0) position++;
					} else {
						length++;
					}					
				}
			}

			// Position and length are counted in input words.
			if(spans.isAccepted()) {
				isFound = true;
				
				result = new MatchResult();
				result.position = position;
				result.length = length;
				result.template = source;
				result.input = input;				
			}			
		} else {
			// check first to see if variable is found; if it is, we don't need to do any other processing
			if(!b_findAllTokens) {
				// if we don't need to find all variables, just go back true regardless
				this.depth--;
				return new MatchResult();
			}
				
			// Delegates to the variable's own patterns, using this template's separator.
			result = ref.match(input, separator, b_allowChildren);
			
			if(result != null) {
				isFound = true;
				variables = result.fields;
			}				
		}
		
		if(isFound) {
			
			// add empty entries for placeholders that were not bound
			if(b_findAllTokens)
				for(int i1=0; i1<placeholders.size(); i1++) {
					String key = (String)placeholders.get(i1);
					if(!variables.containsName(key)) {
						Variable v = new Variable();
						Variable vDict = dictionary.findByName(key);
						// Uses the name as stored in dictionary when it has one.
						v.name = (vDict != null ? vDict.name : key);
						variables.add(v);
					}
				}
			
			if(b_findAllTokens) {
				ArrayList keySet = variables.getNames();
				for(int i1=0; i1<keySet.size(); i1++) {
					String key = (String)keySet.get(i1); 
					Variable v = variables.findByName(key);
					
					// Only empty variables are processed, or every variable when overwrite is set.
					if(v != null && (v.value == null || v.value.equals("") || overwrite)) {
						
						ArrayList children = v.children;
						for(int i2=0; children != null && i2<children.size(); i2++) {
							PatternValue pv = (PatternValue)children.get(i2);
							boolean b_skip = false;
														
							if(v.value == null) {
								Variable v2 = dictionary.findByName(key);

								// drop the children when they are the dictionary's full list of patterns
								if(v2 != null)
								if(v.children.size() == v2.children.size() && v.children.size() > 1) {
									
									// Clearing ends the child loop, since children is the same
									// list.
									v.children.clear();
									b_skip = true;
								}
								
							}
								
							if(!b_skip) {
																
								if(b_allowChildren && pv.defaults != null && (pv.text == null || pv.text.equals("") || pv.overwrite)) {
									Object o = pv.defaults.get(key);
								}
								
								// With children allowed, an overwriting child pattern takes its
								// first default for this name.
								if(b_allowChildren && pv.overwrite && pv.defaults != null) {
									if(pv.defaults.get(key) != null) {
										pv.text = (String)((ArrayList)pv.defaults.get(key)).get(0);
									}
								}

								// resolve a reference to another variable
								if(pv.isVariableRef(pv.text) && pv.dictionary.findByName(pv.text) != null) {
									// Only non-pattern children copy the referenced variable's
									// value into both the variable and the child.
									if(!pv.isPattern) {
										v.value = (pv.dictionary.findByName(pv.text)).value;
										pv.text = (pv.dictionary.findByName(pv.text)).value;
									}
								}
							}
						}
						
						if(v.value != null) {
							
							// Snapshot taken before the default overwrite below, so a
							// self-reference still sees the matched value.
							Variable vOne = v.copy();
							
							if(b_allowChildren && this.overwrite && defaults != null) {
								if(defaults.get(key) != null) {
									v.value = ((String)((ArrayList)defaults.get(key)).get(0));
								}
							}
							
							// Each placeholder in the value is replaced by its value from this
							// parse, else from dictionary. String.replace substitutes every
							// occurrence.
							if(v.needsChildren()) {
								
								ArrayList placeholders = extractPlaceholders(v.value);
								for(int j=0; placeholders != null && j<placeholders.size(); j++) {
									
									String variableName = (String)placeholders.get(j);

									String varValue = null;
									
									// a variable may refer to itself
									if(variableName.equals(v.name)) {
										varValue = vOne.value;
									} else {
										
										Variable vRef = variables.findByName(variableName);
										if(vRef == null)
											vRef = dictionary.findByName(variableName);
										
										if(vRef != null)
											varValue = vRef.getValue(true);
									}
																		
									if(varValue != null) {
										v.value = v.value.replace(variableName, varValue);

									}
								}
								
							}
						}
					}
					// Checked for every name, not only processed ones: empty required values fail,
					// and numeric ones must evaluate.
					if(required != null && required.contains(key)) {		
						if(v.getValue(false) == null || v.getValue(false).equals("")) {
							// there is a problem!
							depth--;
							return null;
						} else if(v.type == VarType.numeric) {
							if(!isParsable(v.getValue(true))) {
								depth--;
								return null;
							}
						}
					}
				}
			}
			
			// Defaults fill names that are missing or carry neither value nor children; with
			// children allowed, an existing empty entry is kept as is.
			if(b_findAllTokens)
			if(defaults != null) {
				String[] keySet = (String[])defaults.keySet().toArray(new String[0]);
				
				for(int i=0; i<keySet.length; i++) {
					
					Variable v = variables.findByName(keySet[i]);
					if(v == null || (v.value == null && v.children == null)) {
						
						if(v != null) {
							if(b_allowChildren) // skip if variable exists already
								continue;
							variables.remove(v);
						}
						
						Variable vOne = dictionary.findByName(keySet[i]);						
						// Starts from a copy of the dictionary variable, or from a new variable
						// named after the key.
						Variable vNew = (vOne == null ? new Variable() : vOne.copy());
						if(vOne == null) {
							vNew.name = keySet[i];
						}

						// A single default becomes the value, and the children narrow to the one
						// pattern whose text without its marker equals it. With children allowed,
						// that child's own default may then replace the value.
						if(((ArrayList)defaults.get(keySet[i])).size() == 1) {
							// just one value
							vNew.value = (String)(((ArrayList)defaults.get(keySet[i])).get(0));
							
							// keep only the child pattern that matches the default value
							for(int j=0; vNew.children != null && j<vNew.children.size(); j++) {
								PatternValue vt2 = (PatternValue)vNew.children.get(j);
								if(PatternValue.removeMarker(vt2.text).equals(vNew.value)) {
									vNew.children.clear();
									vNew.children.add(vt2);

									if(b_allowChildren && vt2.defaults != null && vt2.defaults.containsKey(keySet[i])) {
										vt2.text = (String)((ArrayList)vt2.defaults.get(keySet[i])).get(0);
										vNew.value = vt2.text;
									}
									break;
								}
							}								
							
						} else {
							// multiple values
							for(int j=0; j<((ArrayList)defaults.get(keySet[i])).size(); j++) {
								// Several defaults become alternative child patterns.
								vNew.children.add(new PatternValue((String)((ArrayList)defaults.get(keySet[i])).get(j)));
							}
						}
						
						variables.add(vNew);
					}
				}				
			}
						
			// fail if a required variable is missing
			
			for(int i=0; required != null && i<required.size(); i++) {
				// Every name in required must be present as a variable; null or empty entries are
				// ignored here.
				String key = (String)required.get(i);
				if(key != null && !key.equals("") && variables != null && !variables.containsName(key)) {
					// there is a problem!
					this.depth--;
					return null;
				}
			}						
			
			result.fields = variables;
			// Assigns spans.parts itself, not a copy.
			result.tokens = spans.parts;

			this.depth--;
			return result;
		}

		this.depth--;
		return null;
	}

	/**
	 * Word-level state machine built by setTemplate and walked by parse.
	 */
	private TextSearch spans;
	/**
	 * Used to split both template and input; String.split treats it as a regular expression.
	 */
	String separator = " ";
	/**
	 * Placeholder text per state, sized like keys; null where a state has none.
	 */
	String[] slotTexts;
	
	/**
	 * Literal words become numbered transitions, and placeholder words are attached to the slot of
	 * the literal that follows them. Example: 'hi %name% there' gives kept ['hi','there'] and keys
	 * 0 to 3, with 'hi' entered from slot 0 to 1. '%name%' goes to slotTexts[1], 'there' is
	 * entered from 1 to 2, and keys 2 and 3 get empty entries. '(*)' becomes a plain '*' and
	 * selects the constructor without a wildcard.
	 */
	public final void setTemplate(String phrase, String separator) {
		boolean isSingleWildcard = phrase.contains("(" + WILDCARD + ")");
		if(isSingleWildcard) {
			// remove parentheses
			phrase = phrase.replace("(" + WILDCARD + ")", WILDCARD + "");
		}
		
		source = phrase;
		this.separator = separator;

		spans = new TextSearch();
		
		placeholders = extractPlaceholders(phrase);
		String[] parts = phrase.split(separator + "");
		
		// prune
		ArrayList kept = new ArrayList();
		for(int i=0; i<parts.length; i++) {
			if(!containsPlaceholder(parts[i])) kept.add(parts[i]);			
		}
						
		ArrayList keys = new ArrayList();
		
		// Keys 0 to kept.size()-1 hold the literal words, and kept.size() and kept.size()+1 are
		// appended last; with no literal words this gives [0, 0, 1].
		int target = kept.size() - 1;
		
		keys.add(0);
		for(int i=1; i<=target; i++) {
			keys.add(i);
		}

		int final_pos = kept.size() + 1;
		
		int i_origLength = kept.size();
		keys.add(i_origLength);
		keys.add(final_pos);
		
		int begin_pos = 0;

		if(isSingleWildcard) {
			spans = new TextSearch(keys, 0, i_origLength, final_pos);
		} else {
			if(phrase.contains(WILDCARD + ""))
				spans = new TextSearch(keys, begin_pos, i_origLength, final_pos, WILDCARD);
			else
				spans = new TextSearch(keys, begin_pos, i_origLength, final_pos);
		}
		
		spans.addEntry(i_origLength, "", i_origLength);
		spans.addEntry(final_pos, "", final_pos);

		// link phrase pieces with slots
		
		this.slotTexts = new String[keys.size()];
		int slot = 0;
		for(int i=0; i<parts.length; i++) {
			if(containsPlaceholder(parts[i])) {
				spans.addEntry(Integer.valueOf(slot), "", slot);
				
				// push this onto the slot array
				if(slotTexts[slot] == null || slotTexts[slot].equals("")) {
					slotTexts[slot] = parts[i];
				} else {
					slotTexts[slot] += " " + parts[i];
				}
				
			} else {
				// A lone '*' word only moves on to the next slot through an empty entry, unless
				// the phrase used '(*)'.
				if(!isSingleWildcard && WILDCARD != null && parts[i].equals(WILDCARD + "")) {
					spans.addEntry(Integer.valueOf(slot), "", Integer.valueOf(slot+1));
					slot++;
				} else {
					spans.addEntry(Integer.valueOf(slot), parts[i], Integer.valueOf(slot+1));
					spans.putEntry(Integer.valueOf(slot), "", slot, false);
					slot++;
				}
			}
		}			
	
	}
	
	public final boolean containsPlaceholder(String s1) {
		// True if s1 contains any of this template's placeholders as a substring; false before
		// setTemplate fills the list.
		for(int j=0; s1 != null && placeholders != null && j<placeholders.size(); j++) {
			String k = (String)placeholders.get(j);

			if(s1.contains(k)) {
				return true;
			}
		}
		return false;
	}
	
	public final MatchResult parseDefault(String text) {
		// Full parse that binds every placeholder and lets defaults and child patterns apply.
		return parse(text, true, true);
	}

}
