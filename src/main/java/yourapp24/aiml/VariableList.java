package yourapp24.aiml;

import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * Liste von Variablen.
 */
public final class VariableList extends ArrayList<Variable> {

	/**
	 * Erstetzt in einer Variable andere Variablen die in ihr vorkommen bzw. in
	 * deren Kinder-Textknoten durch den wert der Basis-Variable (z.B. wo %X%
	 * vorkommt, wird es duch %h% ersetzt, sobald %h% den wert 16 hat)
	 * 
	 * @param variables
	 * @param var
	 * @param fuzzyMatch
	 */
	public static void resolveVariable(VariableList variables, Variable var,
			boolean fuzzyMatch) {
		ArrayList<String> names = variables.getNames();

		// Each placeholder in the value that names a listed variable is replaced by that
		// variable's value, else from its first child, else removed. Example: "%h%:00" with %h% =
		// "16" gives "16:00".
		if (var.value != null) {
			ArrayList<String> names2 = TemplateMatcher.extractPlaceholders(var.value);

			for (int i = 0; names2 != null && i < names2.size(); i++) {
				String name = names2.get(i);

				if (names.contains(name)) {
					Variable cmp = variables.findByName(name);

					if (cmp.value != null) {
						// A value containing the same placeholder is not substituted, so the name
						// is not put back in.
						if (!cmp.value.contains(name)) {
							var.value = var.value.replace(name, cmp.value);
						}
					} else if (cmp.children != null && cmp.children.size() > 0) {
						PatternValue node = cmp.children.get(0);

						// %h% = {nono(%h%) - von 16 bis 240
						if ((fuzzyMatch && node.firstValueOnly) || node.text == null && node.defaults != null) {
							if (node.defaults != null && node.defaults.containsKey(var.value)) {
								var.value = node.defaults.get(var.value).get(0);
							} else {
								var.value = node.text;
							}
						} else {
							var.value = node.text;
						}
					} else {
						// remove
						var.value = var.value.replace(name, "");
					}
				}
			}
		} else {
			// reverseLookup
			ValueList content = var.children;

			// Without a value, a child whose text names a listed variable is replaced by that
			// variable's value or by a copy of its first child.
			for (int i = 0; content != null && i < content.size(); i++) {
				PatternValue node = content.get(i);

				if (node == null)
					continue;

				if (names.contains(node.text)) {
					if (variables.findByName(node.text) == null) {
						continue;
					}

					if (variables.findByName(node.text).value != null) {
						// <c>h</c>
						node.text = variables.findByName(node.text).value;
					} else {
						if (variables.findByName(node.text).children != null &&
								variables.findByName(node.text).children.size() > 0) {
							ValueList list = variables.findByName(node.text).children;

							PatternValue resolveNode = list.get(0).copy();
							PatternValue orig = list.get(0);

							// The child is removed and its replacement inserted at the same
							// position, so child order is kept.
							content.remove(i);
							// <c>%h%</c> ||| <h>t</h><h>..</h>

							// <h>x</h> > <c>%h%</c> = <c>t</c><c>...</c>
							if (fuzzyMatch && (orig.firstValueOnly || orig.text == null)) {
								if (orig.defaults != null) {
									if (orig.defaults.get(node.text) != null &&
											orig.defaults.get(node.text).size() > 0) {
										resolveNode.text =
											orig.defaults.
											get(node.text).get(0);
									}
								}
							}

							content.add(i, resolveNode);
						}
					}
				}
			}

		}
	}

	/**
	 * Liefert alle Variablen-lNamen in einer Liste
	 * @return
	 * 			Liste von Variablen
	 */
	public ArrayList<String> getNames() {
		ArrayList<String> list = new ArrayList<String>();

		for (int i = 0; i < size(); i++) {
			list.add(get(i).name);
		}

		return list;
	}

	/**
	 * Lädt Variablen aus einem Knoten. Ein Knoten welcher/an dem mehrere Variablen-
	 * Knoten angehangen sind kann übergeben werden und alle Variablen-Knoten werden
	 * dann geladen.
	 * 
	 * @param node
	 *        Definitionsknoten
	 * @param context
	 *        Der Data-Store(Kontext), wo es zugreifen kann, wo diese Daten
	 *        herstammen.
	 */
	public void load(Node node, CommandXmlLoader context) {
		// Element children load in document order, each with the same context.
		Node i = node.getFirstChild();

		// A variable that fails to load is skipped.
		for (; i != null; i = i.getNextSibling()) {
			try {
				if (i.getNodeType() == Node.ELEMENT_NODE) {
					Variable v = new Variable();
					v.loadWithContext(i, context);

					add(v);
				}
			} catch (Throwable e) {

			}
		}
	}

	/**
	 * Ersetzt die Variable mit der gleichen Namen in der Varaiblen liste
	 * 
	 * @param var
	 *        eine Variable
	 */
	public void replaceVariable(Variable var) {
		// Only the first variable of that name is removed, and none when absent. A copy() of var
		// is then added at the end.
		Variable oldVar = findByName(var.name);
		remove(oldVar);

		add(var.copy());
	}

	/**
	 * Resolved Variablen für die aktuelle Liste. Ersetzt %r%
	 * Vorkommen durch den Wert von %r% und gleichzeitig von %r%
	 * auf den Wert von %t% falls dieser vorhanden ist, usw...
	 * relationale Auflösung.
	 * 
	 * @param results
	 */
	public void resolveAll(VariableList results, boolean fuzzyMatch) {
		// Each result is resolved against the results, then against this list, and then replaces
		// the entry of the same name here.
		for (int i = 0; results != null && i < results.size(); i++) {
			Variable var = results.get(i);

			if (var == null) {
				continue;
			}

			// Ersetze alle verweise auf andere variablen in der aktuellen Liste
			if (var.needsChildren()) {
				// Ersetze alle verweise auf die gleiche variable die in deren children
				// benutzt wird bzw. in deren <c>real</c>
				resolveVariable(results, var, fuzzyMatch);
				// Ersetze alle verweise auf andere variablen die in der results-liste vor-
				// kommen
				resolveVariable(this, var, fuzzyMatch);
			}

			String name = var.name;

			// alte variable löschen
			if (var.type == null) {
				Variable before = findByName(name);

				if (before != null && var.children == null) {
					MatchResult tmp = before.matchWord(var.getValue(true));

					if (tmp != null) {
						var = tmp.fields.findByName(name);
					}

					remove(findByName(name));
				} else if (before != null) {
					remove(findByName(name));
				}
			} else {
				remove(findByName(name));
			}

			if (i < results.size()) {
				// Neue variable 'aufnehmen'
				add(var.copy());
			}

		}
	}

	/**
	 * Prüft ob eine Variable mit dem übergebenen Namen existiert.
	 * 
	 * @param varName
	 * 		  Name der zu prüfenden Variable
	 * 
	 * @return
	 * 		Liefert true falls eine Variable mit dem Namen {@code varName}
	 * 		existiert
	 */
	public boolean containsName(String varName) {
		// Names are compared exactly, including percent signs and case.
		boolean contains = false;
		
		for (int i = 0; i < size(); i++) {
			if (get(i).name.equals(varName)) {
				contains = true;
				break;
			}
		}
		
		return contains;
	}

	/**
	 * Sucht in der Liste nach der Variable mit dem übergebenen Namen.
	 * 
	 * @param varName
	 *        Name der zu suchenden Variable
	 * @return
	 * 		Variable
	 */
	public Variable findByName(String varName) {
		// With duplicate names the first is returned.
		for (int i = 0; i < size(); i++) {
			if (get(i).name.equals(varName)) {
				return get(i);
			}
		}
		
		return null;
		
	}

	/**
	 * Gibt das Object kopiert zurück.
	 * @return
	 * 	 	Eine Kopie des Objektes
	 */
	public VariableList copy() {
		VariableList list = new VariableList();
		
		for (int i = 0; i < size(); i++) {
			list.add(get(i).copy());
		}
		
		return list;
	}

	/**
	 * Entfernt eine Variable anhand eines Namens.
	 * 
	 * @param name
	 *        Name der zu entfernenden Variable
	 * @return
	 * 		Variable
	 */
	public Variable removeByName(String name) {
		for (int i = 0; i < size(); i++) {
			if (get(i).name.equals(name)) {
				return remove(i);
			}
		}
		
		return null;
		
	}

	/**
	 * Relationales auflösen innerhalb einer Liste.
	 */
	public void resolveInPlace() {
		// Resolves without fuzzy matching, in list order; with duplicate names only the first is
		// resolved.
		ArrayList<String> list = getNames();

		for (int i = 0; i < list.size(); i++) {
			resolveVariable(this, this.findByName(list.get(i)), false);
		}
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Gibt das Objekt als XML-String aus.
	 * @return
	 * 		Das Objekt als XML-String
	 */
	public String toXml() {
		String s = "";

		for (int i = 0; i < this.size(); i++) {
			// The name is written without percent signs; loadWithContext adds them back.
			s += "<var name=\"" + CommandXmlLoader.
				 escapeXml(this.get(i).name.replace("%", "")) + "\"";
			
			// comparison is written only when false, since loading defaults it to true.
			if (!this.get(i).comparison) {
				s += " comparison=\"" + this.get(i).comparison + "\"";
			}
			
			if (this.get(i).type != null) {
				s += " type=\"" + CommandXmlLoader.
					 escapeXml(this.get(i).type.toString()) + "\"";
			}
			
			if (this.get(i).min != null) {
				s += " min=\"" + this.get(i).min + "\"";
			}
			
			if (this.get(i).max != null) {
				s += " max=\"" + this.get(i).max + "\"";
			}
			
			if (this.get(i).useWordForWord != null) {
				s += " use_word_for_word=\"" + 
					 this.get(i).useWordForWord + "\"";
			}
			
			if (this.get(i).tolerance != null) {
				// Spelled "toleranz" to match the attribute loadWithContext reads.
				s += " toleranz=\"" + this.get(i).tolerance + "\"";
			}
			
			if (this.get(i).forceLeaf != null) {
				s += " force_leaf=\"" + this.get(i).forceLeaf + "\"";
			}
			
			s += ">\n";

			// regex becomes the element text, where loadWithContext reads it back from the text
			// content.
			if (this.get(i).regex != null) {
				s += CommandXmlLoader.escapeXml(this.get(i).regex);
			}
			
			// A value is written in place of the children.
			if (this.get(i).value != null) {
				s += "<value>" + CommandXmlLoader.
					 escapeXml(this.get(i).value) + "</value>";
			} else {
				if (this.get(i).children != null) {
					s += this.get(i).children.toXml();
				}
			}

			s += "</var>" + "\n";
		}

		return s;
	}

}
