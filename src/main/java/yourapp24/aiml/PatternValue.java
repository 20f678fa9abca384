/*
 * Holds one value of a command, read from an XML value element, and scores how well an input
 * string matches it. parseNode fills the text and the attributes. A text holding placeholders, or
 * type="pattern", switches on the template matching inherited from TemplateMatcher; any other
 * value is compared in match by word distance or by Levenshtein distance. toXmlElement writes the
 * same attributes back, and copy builds a new value whose template is rebuilt from source and
 * separator.
 */
package yourapp24.aiml;

import java.util.ArrayList;
import java.util.TreeMap;

import org.w3c.dom.Node;

import yourapp24.util.StringUtils;

public final class PatternValue extends TemplateMatcher
{
  /**
   * When true, match hands the input to the inherited template parser instead of scoring
   * distances; parseNode and copy set the template whenever they set this.
   */
  public boolean isPattern;
  public String text = "";
  public String valueId;
  
  // Вес значения по сравнению с другими значениями
  public int priority = 0;
  public boolean useWordForWord = true; // если нет то будет использовать расстояние Ливенштейна
  
  /**
   * Set by parseNode only when it is given a non-null loader; copy does not carry it over.
   */
  public CommandXmlLoader context;
  
  /**
   * Element text as read by parseNode or the constructor; setText does not change it, and
   * getRawText strips wildcard markers from it.
   */
  String rawText;
  /**
   * Names of the variables this value stands for; nothing sets it here, so it stays null.
   */
  ArrayList<String> childNames;
  /**
   * Take only the first mapped value when resolving; nothing sets it here.
   */
  boolean firstValueOnly;
  
  /**
   * Deletes every WILDCARD character; null comes back as null.
   */
  public static String removeMarker(String text){
		if(text!=null)
            return text.replace(WILDCARD+"","");
        else
            return text;
	}
  
  public PatternValue() {}
  
  public PatternValue(String value)
  {
    rawText = value;
    text = value;
  }

  
  @Override
  public MatchResult parse(String inputString, boolean greedy, boolean ignoreFuncs) {
    // word for word matching true / Levenshtein distance matching false
    return match(inputString, greedy, ignoreFuncs, useWordForWord);
  }

  /**
   * Uses a threshold of 40 percent.
   */
  public MatchResult match(String input, boolean greedy, boolean ignoreFuncs, boolean wordForWord) {
    return match(input, greedy, ignoreFuncs, wordForWord, 40);
  }

  /**
   * Returns null for null input or no match; otherwise length counts the matched words and weight
   * sums their distances, so a lower weight means a closer match.
   */
  public MatchResult match(String input, boolean greedy, boolean ignoreFuncs, boolean wordForWord, int treshold) {
    MatchResult result = null;
    if (input == null) return null;

    int length = 0;
    int min = 0;

    if (isPattern) {
      // поиск паттерна во входной строке функцией паразента
      result = super.parse(input, false, ignoreFuncs);
      if (result != null && greedy) {
        // если greedy == true: повторный разбор в жадном режиме
        result = super.parse(input, greedy, ignoreFuncs);
      }
    } else {
      {
        // расстояние между паттерном и подпоследовательностью входной строки не должно превышать по размеру проценты [treshold] длины этой подпоследоватлеьности
        String[] words = input.split(separator);

        if (wordForWord) {
          // Counts the leading input words that are close enough to the whole value text and stops
          // at the first word that is not, so later words are never scored.
          for (int count = 0; count < words.length; count++) {
            int minDist = StringUtils.minWordDistance(text.replace(""+WILDCARD,""), words[count]);// 0 если равны

            // Integer percent of the word's length, with an empty word counted as 1: at the
            // default 40, a 5-letter word at distance 2 gives 40 and passes, while distance 3
            // gives 60 and ends the loop.
            if ((minDist * 100 / (words[count].length() == 0 ? 1 : words[count].length())) > treshold) break;

            length += 1;
            min += minDist;
          }

        } else {
          // Case and spaces are ignored on both sides, but the percent below divides by the input
          // length including its spaces.
          int minDist = StringUtils.levenshteinDistance(text.replace(""+WILDCARD,"").toLowerCase().replace(" ", ""), input.toLowerCase().replace(" ", ""));

          // Too far leaves length at 0, so no result is built.
          if ((minDist * 100 / (input.length() == 0 ? 1 : input.length())) > treshold) min = 0;
          else {
            // A close enough input counts as all of its words.
            length += words.length;
            min += minDist;
          }
        }

        // With no accepted word the result is null, not an empty MatchResult.
        if (length > 0) {
          result = new MatchResult();
          result.length = length;
          result.weight = min;
        }
      }
    }
    return result;
  }
  
  


  public void setText(String str) {
    text = str;
  }

  /**
   * Sets the text; a pattern value also takes it as its new template.
   */
  public void setText(String text, String separator) {
    this.text = text;
    if (isPattern) {
      source = text;
      // Recompiles the template so later matches use the new text.
      setTemplate(source, separator);
    }
  }

  /**
   * True for a whole %NAME% placeholder.
   */
  public boolean isVariableRef(String s) {
    return s != null && s.length() > 2 && s.startsWith("%") && s.endsWith("%") && Variable.isPlaceholder(s);
  }

  public void parseNode(org.w3c.dom.Node node, CommandXmlLoader context) {
    // A null loader keeps the current context and dictionary.
    if (context != null) {
      this.context = context;
      dictionary = context.variables;
    }

    if (node.hasChildNodes()) {
      if (node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
        // Takes the whole text content of the node, not only its first text child.
        rawText = node.getTextContent();
        text = rawText;
        ArrayList<String> markers = TemplateMatcher.extractPlaceholders(text);
        if (markers != null && markers.size() > 0) {
          isPattern = true;
          source = text;
          super.setTemplate(source, super.separator);
        }
      }
    }

    // Attributes are read after the text, so type="pattern" compiles the text already read.
    for (int i = 0; i < node.getAttributes().getLength(); i++) {
      String name = node.getAttributes().item(i).getNodeName();
      String value = node.getAttributes().item(i).getNodeValue();
      // A non-numeric priority throws NumberFormatException.
      if (name.equals("priority")) priority = Integer.parseInt(value);
      else if (name.equals("action")) {
        // атрибут action здесь не обрабатывается
      } else if (name.equals("use_default")) overwrite = Boolean.parseBoolean(value);
      else if (name.equals("use_word_for_word")) useWordForWord = Boolean.parseBoolean(value);
      else if (name.equals("id")) valueId = value;
      else if (name.equals("type")) {
        if (value.equals("pattern")) {
          isPattern = true;
          source = text;
          super.setTemplate(source, super.separator);
        }
      } else if (name.equals("mandatory")) {
        // возможны несколько слов
        required = new ArrayList<String>();
        String[] paramNames = value.split(" ");
        for (int k = 0; k < paramNames.length; k++) {
          if (!required.contains(paramNames[k])) required.add(paramNames[k]);
        }
      } else {
        // параметры: значения собираются в списки по ключу %имя%
        final String key = "%" + name + "%";
        // Any other attribute is a parameter whose value is appended to the list under %name%, so
        // from="x" ends up as {"%from%": ["x"]}.
        if (defaults == null) defaults = new TreeMap<String, ArrayList<String>>();
        @SuppressWarnings("unchecked")
        ArrayList<String> arr = (ArrayList<String>) defaults.get(key);
        if (arr == null) arr = new ArrayList<String>();
        arr.add(value);
        defaults.put(key, arr);
      }
    }
  }
  
  public String getText() {
		return removeMarker(text);
	}

	public String getRawText() {
		return removeMarker(rawText);
	}
  
  /**
   * Builds an element that parseNode can read back: priority, use_default and use_word_for_word
   * are always written, the other attributes only when set.
   */
  public String toXmlElement(){
		String result="<value";
		
		//важные аттрибуты
		result+=" priority=\""+priority+"\"";
		result+=" use_default=\""+overwrite+"\"";
		result+=" use_word_for_word=\""+useWordForWord+"\"";

		//второстепенные
		if(valueId!=null && !valueId.equals(""))
			result+=" id=\""+valueId+"\"";
		
		//аттрибуты-флаги
		if(isPattern)
			result+=" type=\"pattern\"";

		//аттрибуты параметры
		if(required!=null){
			result+=" mandatory=\"";
			String joiner="";
			for (int j = 0; j < required.size(); j++, joiner = " ") {
				result += joiner + required.get(j);
			}
			result+="\"";
		}
		if(defaults!=null){
			String[] argKeys = defaults.keySet().toArray(new String[0]);
			
			for(int j = 0; argKeys != null && j < argKeys.length; j++) {
				ArrayList<String> args = (ArrayList<String>) defaults.get(argKeys[j]);
				
				// Each value in a parameter list becomes its own attribute named by the key
				// without percent signs, so a list of two values writes that name twice.
				for (int k = 0; args != null && k < args.size(); k++) {
					String str = args.get(k);
					result += " " + argKeys[j].replace("%", "") + "=\"" + CommandXmlLoader.escapeXml(str) + "\"";
				}
			}
		}
		
		// Null text gives a self-closing element.
		if(text!=null){
			result+=">";
			result+= CommandXmlLoader.escapeXml(text);
			result+="</value>";
		}else{
			result+="/>";
		}

		return result;
	}
  
  @Override
  public Object clone(){
		return copy();
	}

	/**
	 * A pattern gets the same dictionary reference, a cloned required list and a template rebuilt
	 * from source and separator; a plain value gets neither dictionary nor required, and context,
	 * childNames and firstValueOnly are not copied.
	 */
	public PatternValue copy() {
		PatternValue value = new PatternValue();

		if (isPattern) {
			value.dictionary = dictionary;

			if (required != null){
                            value.required = (ArrayList<String>) required.clone();
                        }
			value.source = source;

			if (value.source == null) {
				System.out.print("");
			}

			value.separator = separator;
			value.setTemplate(source, separator);
		}
		value.valueId = valueId;
		
		if(placeholders!=null){
			value.placeholders = (ArrayList<String>) placeholders.clone();
		}

		if (defaults != null) {
			// TreeMap.clone is shallow, so the per-key lists stay shared with the original.
			value.defaults = (TreeMap<String, ArrayList<String>>) defaults.clone();
		}
		
		value.overwrite = overwrite;
		value.useWordForWord = useWordForWord;
		// Set for plain values too, which skip the pattern branch above.
		value.separator = separator;

		value.rawText = rawText;
		value.text = text;
		value.priority = priority;
		value.isPattern = isPattern;

		return value;
	}


  @Override
  public String toString() {
    // Returns the text with its wildcard markers, unlike getText.
    return text;
  }
}
