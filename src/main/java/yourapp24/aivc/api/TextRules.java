package yourapp24.aivc.api;

import java.io.InputStream;

import org.w3c.dom.Document;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.util.StringUtils;

/**
 * A utility class which provides various String extension methods.
 */
public final class TextRules
{
	/**
	 * A parse failure is only printed, and the object is still built with whatever the loader
	 * holds.
	 */
	public TextRules(InputStream rulesFile)
	{
		try
		{
			Document wordDoc = XmlUtils.parseXml(rulesFile);
			this.rules.parse(wordDoc);
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Field initializers run before the constructor body, so rules already exists when the
	 * constructor parses into it.
	 */
	public CommandXmlLoader rules = new CommandXmlLoader();

	/**
	 * Uses the internal %SATZZEICHEN% entry to format the given text.
	 */
	public final String applyPunctuationRules(String text)
	{
		Variable var = this.rules.variables.findByName("%SATZZEICHEN%");

		// Each line break becomes a literal backslash-n token, so splitting on spaces treats it as
		// an ordinary character. The return turns it back into the platform separator.
		text = text.replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");

		MatchResult mr;

		// Repeats until no match remains. A replacement that matches the pattern again would loop
		// forever.
		do
		{
			mr = matchAnywhere(var, text);

			if (mr != null)
			{
				Variable field = mr.fields.findByName(var.name);
				String replacement = field.getValue(true);
				if (replacement == null || replacement.equals(""))
				{
					// Falls back to the other value form when the first one is null or empty.
					replacement = field.getValue(false);
				}

				String sep = " ";
				String rawText = text;
				int totalWordCount = StringUtils.countTokens(rawText, sep);
				// mr.position and mr.length count words separated by single spaces, not
				// characters.
				String leftPart = StringUtils.joinRange(rawText, 0, mr.position, sep);
				String rightPart = StringUtils.joinRange(rawText, mr.position + mr.length, totalWordCount, sep);

				// Rejoins the parts with single spaces and leaves out empty parts.
				text = (leftPart.equals("") ? "" : leftPart) + (replacement.equals("") ? "" : (leftPart.equals("") ? "" : sep) + replacement) + (rightPart.equals("") ? "" : (leftPart.equals("") ? "" : sep) + rightPart);

				// Removes the space before each occurrence of the replacement so punctuation
				// attaches to the word before it. Example: "Hello , world" with "," becomes
				// "Hello, world". Occurrences with no space in front are skipped.
				int pos = -1;
				do
				{
					pos = text.indexOf(replacement, pos);
					if (pos != -1)
					{
						if (pos > 0 && text.charAt(pos - 1) == ' ')
						{
							text = text.substring(0, pos - 1) + text.substring(pos);
						}
						else
						{
							pos++;
						}
					}
				}
				while (pos != -1 && !replacement.equals(""));
			}
		}
		while (mr != null);

		return text.replace("\\n", System.getProperty("line.separator"));
	}

	/**
	 * Converts the word encodings into a readable format based on the internal
	 * %WORDS% entry.
	 */
	public final String applyWordRules(String text)
	{
		Variable var = this.rules.variables.findByName("%WORDS%");

		text = text.replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");

		MatchResult mr;

		do
		{
			mr = matchAnywhere(var, text);

			if (mr != null)
			{
				Variable field = mr.fields.findByName(var.name);
				String replacement = field.getValue(true);

				String sep = " ";
				String rawText = text;
				int totalWordCount = StringUtils.countTokens(rawText, sep);
				String leftPart = StringUtils.joinRange(rawText, 0, mr.position, sep);
				String rightPart = StringUtils.joinRange(rawText, mr.position + mr.length, totalWordCount, sep);
				text = (leftPart.equals("") ? "" : leftPart) + (replacement.equals("") ? "" : (leftPart.equals("") ? "" : sep) + replacement) + (rightPart.equals("") ? "" : (leftPart.equals("") ? "" : sep) + rightPart);
			}
		}
		while (mr != null);

		return text.replace("\\n", System.getProperty("line.separator"));
	}

	/**
	 * Matches the variable against the text from each word on, so a keyword is found wherever it
	 * stands; position is the word where the match starts.
	 */
	private static MatchResult matchAnywhere(Variable var, String text)
	{
		int count = StringUtils.countTokens(text, " ");
		for (int i = 0; i < count; i++)
		{
			MatchResult mr = var.matchWord(StringUtils.joinRange(text, i, count, " "));
			if (mr != null)
			{
				mr.position += i;
				return mr;
			}
		}
		return null;
	}

	/**
	 * Capitalizes the first letter of the text and of each following sentence.
	 */
	@SuppressWarnings("nls")
	public static String capitalizeSentences(String text)
	{
		// Capitalizes the character two places after a separator, assuming one space follows it.
		// Example: "hi. you" has "." at 2, so index 4 becomes "Y", giving "Hi. You".
		String[] separators = new String[] { "?", ".", "!", System.getProperty("line.separator") + System.getProperty("line.separator") };

		String result = text;
		// If anything throws, the text is returned as capitalized so far.
		try
		{
			if (text.length() > 0)
			{
				StringBuilder b = new StringBuilder(text);
				b.setCharAt(0, Character.toString(text.charAt(0)).toUpperCase().toCharArray()[0]);
				text = b.toString();
				result = text;
			}

			for (int i = 0; i < separators.length; i++)
			{
				int pos = result.indexOf(separators[i]);

				while (pos >= 0)
				{
					if (pos != -1 && text.length() > (pos + 2))
					{
						StringBuilder b = new StringBuilder(text);
						b.setCharAt(pos + 2, Character.toString(text.charAt(pos + 2)).toUpperCase().toCharArray()[0]);
						text = b.toString();
						result = text;
					}
					pos = text.indexOf(separators[i], pos + 1);
				}
			}
		}
		catch (Throwable ex)
		{ }

		return result;
	}

	/**
	 * Removes space characters before certain punctuation characters.
	 */
	@SuppressWarnings("nls")
	public static String removeSpaceBeforePunctuation(String text)
	{
		// ": " and "; " include their trailing space, so a space before a colon or semicolon that
		// is not followed by a space is kept.
		String[] separators = new String[] { "?", ".", "!", ",", ": ", "; ", System.getProperty("line.separator") };

		for (int i = 0; i < separators.length; i++)
		{
			int pos = -1;

			while (pos + 1 < text.length())
			{
				pos = text.indexOf(separators[i], pos + 1);

				if (pos != -1 && pos - 1 >= 0 && pos - 1 < text.length() && text.charAt(pos - 1) == ' ')
				{
					// After a removal the text shifts left by one. The next search starts at pos +
					// 1, just past the separator's new position.
					text = text.substring(0, pos - 1) + text.substring(pos);
				}

				if (pos == -1)
				{
					break;
				}
			}
		}

		return text;
	}
}
