package yourapp24.aiml;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.w3c.dom.Node;

import yourapp24.util.algo.heap.HeapHandle;
import yourapp24.util.algo.heap.PriorityHeap;
import yourapp24.util.StringUtils;

/**
 * Repräsentiert eine Variable innerhalb eines Pattern-Tags bei der Anwendung als
 * Schlüssel-Wert-Filter
 */
public final class Variable {
	/**
	 * Typ der Variable
	 */
	public VarType type;
	/**
	 * Name der Variable
	 */
	public String name;
	/**
	 * Kind-Knoten der Variable
	 */
	public ValueList children;
	/**
	 * Kontext aus dessen Datenbank diese Variable stammt
	 */
	CommandXmlLoader context = null;
	/**
	 * Flag ob diese Variable Teil des Vergleichs ist
	 */
	public boolean comparison = true;
	/**
	 * Wenn vorhanden, der Wert der Variable
	 */
	public String value = null;
	/**
	 * Flag das angibt ob beim Vergleich von Texten mit patterns der Text 
	 * wort-weise mit Leerzeichen heraus geparsed werden soll
	 */
	public Boolean useWordForWord = null;
	/**
	 * Toleranz
	 */
	public Integer tolerance = null;
	/**
	 * Flag das angibt ob diese Variable als Blatt behandelt werden soll
	 */
	public Boolean forceLeaf = null;
	/**
	 * Regulärer Ausdruck mit dem der Wert der Variable geparsed werden soll
	 */
	public String regex = null;
	/**
	 * Untere Grenze
	 */
	public Integer min = null;
	/**
	 * Obere Grenze
	 */
	public Integer max = null;
	/**
	 * Gespeichertes Flag ob diese Variable ein Blatt ist oder derzeit erfüllt werden
	 * kann oder nicht
	 */
	public Boolean cachedMatch = null;
	/**
	 * Zwischengespeicherte Kinder, die nicht Teil des Vergleichs sind
	 */
	private ValueList nonComparisonCache = null;
	/**
	 * Zwischengespeicherte Kinder, die Teil des Vergleichs sind
	 */
	private ValueList comparisonCache = null;
	/**
	 * Anzahl der Kinder beim Aufbau von {@link #nonComparisonCache}
	 */
	private int nonComparisonCacheSize = -1;
	/**
	 * Anzahl der Kinder beim Aufbau von {@link #comparisonCache}
	 */
	private int comparisonCacheSize = -1;
	
	/**
	 * Copies fromVar's settings into toVar. Every placeholder in toVar's children is renamed by
	 * appending the part of toVar's name that fromVar's name lacks. Example: from "%TIME%" to
	 * "%TIME_END%" leaves "_END", so a child placeholder "%H%" becomes "%H_END%". Referenced
	 * context variables are cloned under the new names too.
	 */
	private static void copyInto(Variable fromVar, Variable toVar) {
		String fromName = fromVar.name.replace("%", "");
		String toName = toVar.name.replace("%", "");
		String regularizedName = toName;
		
		// Every occurrence of fromName is removed. Pattern.quote makes characters in the name
		// match literally, not as regex syntax.
		if (regularizedName != null && fromName != null) {
			regularizedName = 
				regularizedName.replaceAll(Pattern.quote(fromName), "");
		}
		
		toVar.context = fromVar.context;
		toVar.comparison = fromVar.comparison;
		toVar.max = fromVar.max;
		toVar.min = fromVar.min;
		toVar.type = fromVar.type;
		toVar.regex = fromVar.regex;
		toVar.value = fromVar.value;
		toVar.useWordForWord = fromVar.useWordForWord;
		toVar.forceLeaf = fromVar.forceLeaf;
		
		if (fromVar.children == null) {
			toVar.children = null;
		} else {
			toVar.children = fromVar.children.copy();
			
			// renameVariable
			for (int i = 0; i < toVar.children.size(); i++) {
				PatternValue childNode = toVar.children.get(i);
				
				if (childNode == null) continue;
				
				if (childNode.defaults != null) {
					// Hash
					String[] t = childNode.defaults.keySet().toArray(new String[0]);
					
					for (int j = 0; j < t.length; j++) {
						String from = t[j];
						String to = 
							"%" + from.replace("%", "") + regularizedName + "%";
						
						// The value is read under the old key before that key is removed; swapping
						// these steps would lose it.
						childNode.defaults.put(
							to, (ArrayList<String>) childNode.defaults.get(from)
						);
						
						childNode.defaults.remove(from);
						
						// A clone is made only while the new name is still free. newVar joins the
						// context before the recursive copyInto, so a cycle between variables
						// stops at this check.
						if (!from.equals(fromVar.name) && 
													toVar.context != null && 
													toVar.context.variables != null && 
													toVar.context.
													variables.containsName(from) && 
													!toVar.context.
													variables.containsName(to)) {
							Variable varCopy = toVar.context.variables.findByName(from);
							Variable newVar = varCopy.copy();
							
							newVar.name = to;
							
							toVar.context.variables.add(newVar);
							
							copyInto(varCopy, newVar);
						}
					}
				}
				
				if (childNode.childNames != null) {
					// Liste
					ArrayList<String> list = 
						(ArrayList<String>) childNode.childNames.clone();
					
					for (int j = 0; j < list.size(); j++) {
						String str = list.get(j);
						String to = 
							"%" + str.replace("%", "") + regularizedName + "%";
						
						childNode.childNames.add(to);
						childNode.childNames.remove(str);
						
						if (!str.equals(fromVar.name) && 
														toVar.context != null && 
														toVar.context.variables 
														!= null && 
														toVar.context.variables.
														containsName(str) && 
														!toVar.context.variables.
														containsName(to)) {
							Variable varCopy = toVar.context.variables.findByName(str);
							Variable newVar = varCopy.copy();
							
							newVar.name = to;
							
							toVar.context.variables.add(newVar);
							
							copyInto(varCopy, newVar);
						}
					}
				}
				
				if (childNode.rawText != null) {
					// Sonstiges
					ArrayList<String> list = 
						TemplateMatcher.
						extractPlaceholders(childNode.rawText);
					
					for (int j = 0; list != null && j < list.size(); j++) {
						String from = list.get(j);
						String to = 
							"%" + from.replace("%", "") + regularizedName + "%";
						
						// text and resolvedText both get the renamed string, and setText below
						// receives it with the current separator.
						childNode.text = childNode.rawText = 
							childNode.rawText.replace(from, to);
						
						if (!from.equals(fromVar.name) && 
														toVar.context != null && 
														toVar.context.variables 
														!= null && 
														toVar.context.variables.
														containsName(from) && 
														!toVar.context.variables.
														containsName(to)) {
							Variable varCopy = toVar.context.variables.findByName(from);
							Variable newVar = varCopy.copy();
							
							newVar.name = to;
							
							toVar.context.variables.add(newVar);
							
							copyInto(varCopy, newVar);
						}
					}
					
					childNode.setText(childNode.rawText, 
								childNode.separator);
				}
			}
		}
	}
	
	/**
	 * Prüft ob eine Zeichenkette eine Platzhaltervariable repräsentiert.
	 * 
	 * @param str
	 * 		Zu prüfende Zeichenkette
	 * 
	 * @return
	 * 		Liefert true falls {@code str} ein Platzhalter ist, ansonsten false
	 */
	public static boolean isPlaceholder(String str) {
		// Surrounding percent signs are optional: "%AB_1%" and "AB_1" pass, "%ab%" fails, and "%%"
		// fails because nothing is left. A null str throws.
		if (str.length() >= 2) {
			if (str.charAt(0) == '%' && str.charAt(str.length() - 1) == '%') {
				str = str.substring(1, str.length() - 1);
			}
		}
		
		return Pattern.matches("^[A-Z0-9_]+", str);
	}

	/**
	 * Non-pattern children are tried first and all best-scoring candidates are kept. Only if none
	 * matched are pattern children parsed, and the first that parses wins.
	 */
	private MatchResult matchChildren(String line, String sep, 
									  boolean fuzzyMatch) {
		/**
		 * Matcht und parst die Kinder als Wahl, d.h. eines von mehreren Mustern kann
		 * passen.
		 *      
		 * @param line
	     *        Zeile zum parsen
	     * 
	     * @param sep
	     * 		  Separator
	     * 
	     * @param fuzzyMatch
	     *        setzt wenn true Fuzzy Matching bei jedem einzelnen Kind-
	     *        Knoten auf
	     *        
		 * @return
		 * 		  MatchResult
		 * 
		 * @see MatchResult
		 */
		
		MatchResult finalMatchResult = null;
		int weight = 1000;
		int maxlength = 0;
		
		ValueList childrenOk = new ValueList();
		ValueList realChildren;
		
		// Nicht-Patterns
		if (nonComparisonCache != null && 
									  children != null && 
									  children.size() == nonComparisonCacheSize) {
			realChildren = nonComparisonCache;
		} else {
			if (children == null) {
				realChildren = null;
			} else {
				nonComparisonCache = new ValueList();
				
				for (int i = 0; i < children.size(); i++) {
					if (!children.get(i).isPattern) {
						nonComparisonCache.add(children.get(i));
					}
				}
				
				nonComparisonCacheSize = children.size();
				realChildren = nonComparisonCache;
			}
		}

		for (int i = 0; realChildren != null && i < realChildren.size(); i++) {
			PatternValue childNode = realChildren.get(i);
			// The separator is written into the shared child node and stays set after this call.
			childNode.separator = sep;
			
			MatchResult result;
			
			// No flag set: plain parse. Only useWordForWord set: match with this variable's flag.
			// Tolerance set: match with the child's own useWordForWord and the tolerance.
			if (useWordForWord == null && tolerance == null) {
				// parsen
				result = childNode.parse(line, true, fuzzyMatch);
			} else if (tolerance == null) {
				// Fuzzy Matching
				result = childNode.match(line, true, fuzzyMatch, useWordForWord);
			} else {
				result = childNode.match(line, true, fuzzyMatch, 
							childNode.useWordForWord, tolerance);
			}
			
			// Zero-length results are skipped, which also keeps the integer divisions below from
			// dividing by zero.
			if (result != null && result.length != 0) {
				if (result.weight / result.length <= weight) {
					if (maxlength <= result.length) {
						if (result.weight / result.length < weight || 
							(result.weight / result.length == weight && 
							maxlength < result.length)) {
							// Earlier candidates are dropped only when this one is strictly
							// better; equal results are collected side by side.
							childrenOk.clear();
						}
						
						weight = result.weight / result.length;
						maxlength = result.length;
						
						if (childNode.containsPlaceholder(childNode.text)) {
							ArrayList<String> list = TemplateMatcher.
													   extractPlaceholders(childNode.text);
							
							for (int j = 0; j < list.size(); j++) {
								if (result.fields.findByName(list.get(j)) != null) {
									childNode.setText(result.fields.
											findByName(list.get(j)).value);
								}
							}
						}
						
						// In fuzzy mode a copy gets the first mapped value for this variable, so
						// the shared child stays unchanged.
						if (fuzzyMatch && childNode.defaults != null && 
								childNode.defaults.containsKey(name) && 
								childNode.defaults.get(name).size() > 0) {
							PatternValue copy = childNode.copy();
							copy.setText(childNode.defaults.get(name).get(0));
							childrenOk.add(copy);
						} else {
							childrenOk.add(childNode);
						}
					}
				}
			}
		}

		if (childrenOk.size() != 0) {
			// Erfolgreich
			finalMatchResult = new MatchResult();
			Variable childVar = new Variable();
			childVar.name = name;
			childVar.children = childrenOk;
			
			// value is set only when exactly one child won. With several tied candidates it stays
			// null and the choice is left in children.
			if (childrenOk.size() == 1) {
				childVar.value = childrenOk.get(0).text;
			}
			
			finalMatchResult.fields = new VariableList();
			finalMatchResult.fields.add(childVar);
			finalMatchResult.length = maxlength;
		} else {
			// Pattern children are tried in list order, which loadWithContext sets from their
			// priority. The first non-null parse result is returned.
			ValueList comparisonChildren = getComparisonChildren();

			for (int i = 0; comparisonChildren != null && 
							i < comparisonChildren.size(); i++) {
				PatternValue childNode = comparisonChildren.get(i);
				if (childNode == null || !childNode.isPattern) {
					continue;
				}

				MatchResult result = childNode.parse(line, true, fuzzyMatch);
				if (result == null) {
					continue;
				}

				if (fuzzyMatch && childNode.defaults != null && 
						childNode.defaults.containsKey(name) && 
						childNode.defaults.get(name).size() > 0) {
					PatternValue copy = childNode.copy();
					copy.setText(childNode.defaults.get(name).get(0));
					childrenOk.add(copy);
					
					Variable var = result.fields.findByName(name);
					
					if (var == null) {
						var = copy();
						result.fields.add(var);
					}
					
					var.children = childrenOk;
					var.value = copy.text;
					
					if (var.needsChildren()) {
						VariableList.resolveVariable(result.fields, var, fuzzyMatch);
					}
				} else {
					childrenOk.add(childNode);
					Variable var = copy();
					var.children = childrenOk;
					var.value = childNode.rawText;
					
					if (var.needsChildren()) {
						VariableList.resolveVariable(result.fields, var, fuzzyMatch);
					}
					
					if (result.fields.containsName(var.name)) {
						result.fields.removeByName(var.name);
					}
					
					result.fields.add(var);
				}
				
				return result;
			}

			finalMatchResult = null;
		}

		return finalMatchResult;
	}

	/**
	 * numeric and regexp variables are never leaves. Any other variable is a leaf when it has no
	 * children or an empty list.
	 */
	private boolean isLeaf() {
		return type != VarType.numeric && type != VarType.regexp &&
			(children == null || children.size() == 0);
	}

	/**
	 * Matched einen String mit einem vorher gespeicherten Parsemuster
	 * und liefert ein Ergebnis.
	 * 
	 * @param str
	 *        zu parsierender String
	 * @param sep
	 * @param fuzzyMatch
	 * @return
	 * 		ein Ergebnisobjekt
	 * 
	 * @see #loadWithContext(Node, CommandXmlLoader)
	 */
	public MatchResult match(String str, String sep, boolean fuzzyMatch) {
		MatchResult result;
		
		// Numeric variables scan str one token at a time and return at the first token that
		// matches the name.
		if (type == VarType.numeric) {
			int count = StringUtils.countTokens(str, sep);
			
			for (int i = 0; i < count; i++) {
				String line = StringUtils.
							  joinRange(str, i, i + 1, sep);
				MatchResult textResult = 
					   TemplateMatcher.match(name, line);
				
				if (textResult == null) {
					continue;
				}
				
				Variable numVar = textResult.fields.findByName(name);
				// Every non-digit is stripped before parsing: "12kg" gives 12, "1.5" gives 15 and
				// "-3" gives 3.
				String valString = numVar.value.replaceAll("\\D+", "");
				
				if (numVar == null || !StringUtils.
					isInteger(valString)) {
					if (context == null || context.variables == null) {
						continue;
					}
					
					// A token that is not a number goes to the children of the context's
					// "%NUMERIC%" variable, if there is one, matched against the whole str.
					Variable parent = context.variables.findByName("%NUMERIC%");

					if (parent == null) {
						continue;
					}

					MatchResult parentResult = 
						parent.matchChildren(str, sep, true);
					
					if (parentResult == null || parentResult.fields == null || 
						!parentResult.fields.containsName("%NUMERIC%")) {
						continue;
					}

					// The loop index moves ahead by the position the %NUMERIC% match reported.
					i += parentResult.position;
					Variable var = 
						parentResult.fields.findByName("%NUMERIC%");
					String idString = var.getValue(true);
					
					if (StringUtils.isInteger(idString)) {
						// The id is matched again through matchWord, which re-enters this method
						// with a space separator and fuzzy matching. Being an integer, idString
						// takes the direct number branch.
						result = matchWord(idString);

						if (result == null) {
							return null;
						}

						if (!fuzzyMatch) {
							MatchResult f2 = matchChildren(str, sep, fuzzyMatch);
							
							if (f2 != null) {
								result = f2;
							}
						}

						result.position = i;
						
						return result;
					}

					continue;
				}

				int val = Integer.parseInt(valString);

				// Bounds are inclusive and each is optional. With min 1 and max 12, "13" returns
				// null at once and later tokens are not tried.
				if (!((min != null && val < min) || (max != null && val > max))) {
					result = new MatchResult();
					result.fields = new VariableList();

					Variable var = copy();
					var.value = valString;
					result.fields.replaceVariable(var);
					result.position = i;
					result.length = 1;
					
					return result;
				} else {
					return null;
				}
			}

			return null;
		}

		// When children exist they decide alone. If none matches the result is null, and the
		// regexp and leaf branches are not reached.
		if (children != null) {
			result = matchChildren(str, sep, fuzzyMatch);

			if (result != null) {
				return result;
			}
		} else {
			if (type == VarType.regexp) {
				// Only the first word is tested, and Pattern.matches needs the whole word to
				// match. split treats sep as a regular expression.
				String[] words = str.split(sep);
				
				if (regex == null || !Pattern.matches(regex, words[0])) {
					return null;
				}
				
				Variable var = copy();
				var.value = words[0];
				
				result = new MatchResult();
				result.fields = new VariableList();
				result.fields.add(var);
				result.length = 1;
				
				return result;
			} else {
				// A leaf takes the whole input, and its length is the token count.
				if (isLeaf()) {
					Variable var = copy();
					var.value = str;
					
					result = new MatchResult();
					result.fields = new VariableList();
					result.fields.add(var);
					result.length = 
						StringUtils.countTokens(str, sep);
					
					return result;
				}
			}
		}

		return null;
	}

	/**
	 * Setzt die kinder dieser Variable.
	 * 
	 * @param list
	 *        Liste von Ausdruecken
	 */
	public void setChildNames(ArrayList<String> list) {
		// A fresh list is needed because addChildNames appends to children without creating it.
		children = new ValueList();
		addChildNames(list);
	}

	/**
	 * @see #loadWithContext(Node, CommandXmlLoader)
	 */
	public void load(Node node) {
		loadWithContext(node, null);
	}

	/**
	 * Laedt aus der uebergebenen Node alle noetigen Daten.
	 * 
	 * @param node
	 *        Initialisierungsknoten
	 */
	public void loadWithContext(Node node, CommandXmlLoader context) {
		this.context = context;

		// Caches are reset so children from an earlier load are not reused. Fields such as min,
		// max, regex and tolerance keep earlier values unless the node sets them.
		nonComparisonCache = null;
		comparisonCache = null;

		// wir brauchen %blabla%
		name = "%" + node.getAttributes().getNamedItem("name").getNodeValue() + "%";
		comparison = true;

		Node cnode = node.getAttributes().getNamedItem("comparison");

		// Only the exact string "false" turns comparison off.
		if (cnode != null && cnode.getNodeValue().equals("false")) {
			comparison = false;
		}

		// An absent or unrecognised type attribute leaves default_type.
		type = VarType.default_type;

		cnode = node.getAttributes().getNamedItem("type");

		if (cnode != null) {
			String typeStr = cnode.getNodeValue();

			if (typeStr.equals("numeric")) {
				type = VarType.numeric;

				// min and max are read only for numeric variables; a non-integer value throws
				// NumberFormatException.
				if (node.getAttributes().getNamedItem("min") != null) {
					min = Integer.parseInt(node.getAttributes().
							getNamedItem("min").getNodeValue());
				}

				if (node.getAttributes().getNamedItem("max") != null) {
					max = Integer.parseInt(node.getAttributes().
							getNamedItem("max").getNodeValue());
				}
			} else {
				if (typeStr.equals("regexp")) {
					type = VarType.regexp;
					// The regex is the node's whole text content, including text inside child
					// elements.
					regex = node.getTextContent();
				}
			}
		}

		cnode = node.getAttributes().getNamedItem("use_word_for_word");

		if (cnode != null) {
			useWordForWord = Boolean.parseBoolean(cnode.getNodeValue());
		}

		cnode = node.getAttributes().getNamedItem("toleranz");

		if (cnode != null) {
			tolerance = Integer.parseInt(cnode.getNodeValue());
		}

		cnode = node.getAttributes().getNamedItem("force_leaf");

		if (cnode != null) {
			forceLeaf = Boolean.parseBoolean(cnode.getNodeValue());
		}
		
		// copy_from runs after the attributes above, so copyInto overwrites type, comparison, min,
		// max, regex, value, useWordForWord and forceLeaf; the name stays. The attribute must give
		// the stored form with percent signs, e.g. "%TIME%".
		cnode = node.getAttributes().getNamedItem("copy_from");
		
		if (cnode != null) {
			String otherVarName = cnode.getNodeValue();
			
			if (context != null && context.variables != null && 
				   context.variables.containsName(otherVarName)) {
				Variable varCopy = context.variables.findByName(otherVarName);
				
				if (varCopy != null) {
					copyInto(varCopy, this);
				}
			}
		}

		if (node.getNodeType() == Node.ELEMENT_NODE) {
			// Tiefe bestimmt die Sortiertung

			PriorityHeap queue = new PriorityHeap();
			Node children = node.getFirstChild();

			while (children != null) {
				if (children.getNodeType() == Node.ELEMENT_NODE) {
					// With copy_from the copied children are already present, and child elements
					// are appended after them.
					if (this.children == null) {
						this.children = new ValueList();
					}

					PatternValue childNode = new PatternValue();
					childNode.parseNode(children, context);

					// The heap is keyed on the negated priority, so the final order follows
					// priority, not document order.
					queue.insert(new HeapHandle(-childNode.priority, childNode));

					// cachedMatch becomes true once a placeholder names a leaf variable already in
					// the context. Variables defined later are not found.
					if (childNode.isPattern && this.context != null) {
						ArrayList<String> list = 
							   TemplateMatcher.extractPlaceholders(childNode.text);
						
						for (int i = 0; list != null && i < list.size(); i++) {
							Variable c = 
									this.context.variables.findByName(list.get(i));
							
							if (c != null) {
								cachedMatch = Boolean.TRUE.equals(cachedMatch) || c.isLeaf();
								
								if (cachedMatch) {
									// Beschleunigt
									break;
								}
							}
						}
					}
				}
				
				children = children.getNextSibling();
			}

			// this.children is non-null whenever the queue holds anything. Without child elements
			// or copy_from it stays null, which makes a default variable a leaf.
			while (!queue.isEmpty()) {
				HeapHandle c = queue.poll();
				this.children.add((PatternValue) c.node.value);
			}
		}
	}

	/**
	 * Prüft ob dieses Objekt leer ist.
	 * @return
	 * 		Liefert true falls dieses Objekt keinen Wert besitzt, ansonsten
	 *      false
	 */
	public boolean isEmpty() {
		// An empty string counts as no value. With children present, the variable is empty when
		// joinValues gives "".
		return (value == null || value.equals("")) &&
			   (children == null || CommandXmlLoader.joinValues(this).equals(""));
	}

	/**
	 * Prüft ob diese Variable erfüllt ist oder eventuell erfüllt werden kann.
	 * 
	 * @param recurse
	 *        Flag das darüber entscheidet ob auch dann wenn keine Gewissheit
	 *        besteht ein Rekursionsschritt durchgeführt werden darf wird
	 * @return
	 * 		Liefert true falls diese Variable erfüllt ist oder erfüllt werden
	 *      kann. 
	 * 		Ansonsten wird false geliefert.
	 */
	public boolean isSatisfied(boolean recurse) {
		boolean satisfied = false;
		
		// Without recursion, only cachedMatch or the leaf test decides.
		if (!recurse) {
			if (cachedMatch != null && cachedMatch) {
				satisfied = true;
			} else {
				satisfied = isLeaf();
			}
		} else {
			if (isLeaf()) {
				satisfied = true;
			} else {
				// With recursion, each placeholder in a pattern child is checked one level deep
				// through isSatisfied(false) on the referenced variable. cachedMatch keeps the
				// last result, so a false answer is cached too.
				for (int i = 0; context != null && children != null && 
								i < children.size(); i++) {
					PatternValue c = children.get(i);
					
					if (!c.isPattern) {
						continue;
					}

					ArrayList<String> list = 
						TemplateMatcher.extractPlaceholders(c.text);
					
					for (int j = 0; list != null && j < list.size(); j++) {
						Variable ref = context.variables.findByName(list.get(j));
						
						if (ref == null) {
							continue;
						}
						
						satisfied = ref.isSatisfied(false);
						cachedMatch = satisfied;
						
						if (satisfied) {
							return true;
						}
					}
				}
			}
		}

		return satisfied;
	}

	/**
	 * Liefert den Wert dieser Variable.
	 * 
	 * @param removeMark
	 * 		  Gibt an ob "(" und ")" entfernt werden sollen
	 * 
	 * @return
	 * 		Der uebergeben Wert ohne (* ).
	 */
	public String getValue(boolean removeMark) {
		String full = "";

		if (children != null && children.size() > 0) {
			full = children.get(0).text;
		}

		// value wins over the first child's text. The marker is removed only when asked and when
		// that text has no "(*)".
		String actual = value != null ? value : full;
		
		if (!full.contains("(*)") && removeMark) {
			actual = PatternValue.removeMarker(actual);
		}

		return actual;
	}

	/**
	 * Matched einen String mit diesem Objekt und liefert ein Ergebnis
	 * 
	 * @param text
	 *        Text zum parsieren
	 * @return
	 * 		ein Ergebnisobjekt
	 */
	public MatchResult matchWord(String text) {
		// Always a space separator with fuzzy matching.
		return match(text, " ", true);
	}

	/**
	 * Fuegt die Uebergebene Liste mit Ausdruecken als Kinder diesem Objekt
	 * hinzu.
	 * 
	 * @param childs
	 *        eine Liste von Ausdruecken / Kinder
	 */
	public void addChildNames(ArrayList<String> childs) {
		// children must not be null here; setChildNames or loadWithContext create it.
		for (int i = 0; childs != null && i < childs.size(); i++) {
			children.add(new PatternValue(childs.get(i)));
		}
		
		// The caches are dropped, and isSatisfied(true) refreshes cachedMatch for the new
		// children.
		nonComparisonCache = null;
		comparisonCache = null;
		
		isSatisfied(true);
	}

	/**
	 * Prüft ob dieses Objekt Kinder benötigt, um eventuell aufgefüllt zu werden.
	 * Es wird gefragt ob diese Variable keine Kinder benötigt oder nur Kinder,
	 * ohne anderen Inhalt (%XYZ), welche darüberhinaus keine oder leere Variablen-
	 * Platzhalter ihrerseits besitzen.
	 * 
	 * @return
	 * 		Liefert true, wenn Kinder benötigt werden, ansonsten false
	 */
	public boolean needsChildren() {
		// numeric, leaf and forced-leaf variables always return true. With children the answer is
		// false. The branch without children is reached only by a regexp variable, since other
		// types without children are leaves.
		if (type == VarType.numeric || isLeaf() || 
								 (forceLeaf != null && forceLeaf)) {
			return true;
		} else { 
			if (getComparisonChildren() == null) {
				boolean _needsChildren = true;
				
				if (getValue(true) != null) {
					ArrayList<String> list = 
						TemplateMatcher.extractPlaceholders(getValue(true));
					
					// A value holding placeholders gives false; otherwise the result is true.
					if (list != null && list.size() > 0) {
						return false;
					}
				}
	
				return _needsChildren;
			} else {
				return false;
			}
		}
	}

	/**
	 * Ruft {@link #isSatisfied(boolean)} ohne Rekursion auf und speichert nicht
	 * die Variablen
	 * 
	 * @return
	 * 		Liefert das selbe wie {@code isSatisfied(false)}
	 * 
	 * @see #isSatisfied(boolean)
	 */
	public boolean isOptional() {
		return isSatisfied(false);
	}

	/**
	 * Liefert alle Kinder die comparison = "true" sind.
	 * 
	 * @return Eine Liste, mit all den Kindern
	 */
	public ValueList getComparisonChildren() {
		// Selects children with isPattern set; the comparison field is not consulted. Rebuilt only
		// when the child count changes, and null exactly when children is null.
		if (comparisonCache != null && children != null && 
								   children.size() == comparisonCacheSize) {
			return comparisonCache;
		} else {
			if (children == null)
				return null;
			else {
				comparisonCache = new ValueList();
				
				for (int i = 0; children != null && i < children.size(); i++) {
					if (children.get(i).isPattern) {
						comparisonCache.add(children.get(i));
					}
				}
				
				comparisonCacheSize = children.size();
				return comparisonCache;
			}
		}
	}

	/**
	 * Liefert eine Liste aus Kind-Namen.
	 * 
	 * @return
	 * 	 	Eine Liste aus Kind-Namen
	 */
	public ArrayList<String> getChildNames() {
		ArrayList<String> names = new ArrayList<String>();

		for (int i = 0; children != null && i < children.size(); i++) {
			names.add(children.get(i).text);
		}

		return names;
	}

	/**
	 * Klont das Objekt.
	 * @return
	 * 		Das kopierte Objekt
	 */
	public Variable copy() {
		// cachedMatch and both child caches are not carried over; the copy rebuilds them on first
		// use.
		Variable var = new Variable();
		var.context = context;
		var.max = this.max;
		var.min = this.min;
		var.name = name;
		var.type = type;
		var.comparison = comparison;
		var.value = value;
		var.regex = regex;
		var.useWordForWord = useWordForWord;
		var.tolerance = tolerance;
		var.forceLeaf = forceLeaf;
		
		if (children == null) {
			var.children = null;
		} else {
			var.children = children.copy();
		}
		
		return var;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public String toString() {
		// Format is name=value, else name= followed by the children, else name=[].
		String str = name + "=";
		
		if (value != null) {
			str += value;
		} else {
			if (children != null) {
				str += children.toString();
			} else {
				str += "[]";
			}
		}
		
		return str;
	}
}
