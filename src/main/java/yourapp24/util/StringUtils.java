/*
 * Static string helpers for word distance, splitting and joining by a regex delimiter, substring
 * extraction and simple checks; countTokens feeds joinRange and countBefore, and minWordDistance
 * builds on levenshteinDistance.
 */
package yourapp24.util;

import java.io.InputStream;
import java.util.Scanner;

public final class StringUtils
{
	public static int minWordDistance(String a, String b) 
	{
		// The result is the smallest distance over all word pairs, capped at 1000; "cat dog"
		// against "cot" gives distances 1 and 3, so 1.
		int best = 1000;
		a = a.toLowerCase();
		b = b.toLowerCase();
		String[] tokensA = a.split(" ");
		String[] tokensB = b.split(" ");
		
		for (int i = 0; i < tokensA.length; i++) 
		{
			for (int j = 0; j < tokensB.length; j++)
			{
				int dist = levenshteinDistance(tokensA[i], tokensB[j]);
				if (dist > best) dist = best;
				best = dist;
			}
		}
		return best;
	}
	
	public static String readStream(InputStream in)
	{
		// The \A delimiter makes the whole stream a single token; an empty stream yields "".
		Scanner s = new Scanner(in).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}
	
	public static String replaceUmlauts(String str)
	{
		str = str.replace("\u00e4", "ae");
		str = str.replace("\u00f6", "oe");
		str = str.replace("\u00fc", "ue");
		str = str.replace("\u00c4", "Ae");
		str = str.replace("\u00d6", "Oe");
		str = str.replace("\u00dc", "Ue");
		str = str.replace("\u00df", "ss");
		return str;
	}

	public static String joinRange(String str, int from, int to, String delim)
	{
		String result = null;
		int count = countTokens(str, delim);
		// to is exclusive and both bounds are checked against the token count, otherwise null is
		// returned; "a,b,c", 1, 3, "," gives "b,c".
		if (str != null && from >= 0 && from <= count && to >= 0 && to <= count && to >= from)
		{
			String[] parts = str.split(delim);
			result = "";
			String sep = "";
			for (int i = from; i < to; i++)
			{
				result += sep + parts[i];
				sep = delim;
			}
		}
		return result;
	}
	
	public static String replaceSegment(String str, int index, String value, String delim)
	{
		String[] parts = str.split(delim);
		String sep = "";
		String result = "";
		
		for (int i = 0; i < parts.length; i++)
		{
			if (i == index)
			{
				// A null or empty value drops the segment and its delimiter, so "a,b,c", 1, ""
				// gives "a,c"; an index outside the parts rejoins them unchanged.
				if (value != null && !value.equals(""))
				{
					result += sep + value;
					sep = delim;
				}
			}
			else
			{
				result += sep + parts[i];
				sep = delim;
			}
		}
		return result;
	}

	public static String substringBetween(String str, String left, String right)
	{
		String result = str;
		if (left != null)
		{
			// left matches its first occurrence and right its last occurrence after it, so
			// "x[a]b]" with "[" and "]" gives "a]b"; a null bound is not applied, and a missing
			// one yields null.
			int i1 = str.indexOf(left);
			if (i1 != -1)
			{
				result = str.substring(i1 + left.length());
			}
			else
			{
				result = null;
			}
		}
		if (right != null && result != null)
		{
			int i2 = result.lastIndexOf(right);
			if (i2 != -1)
			{
				result = result.substring(0, i2);
			}
			else
			{
				result = null;
			}
		}
		return result;
	}
	
	public static int levenshteinDistance(String s, String t)
	{
		if (s == null || t == null) throw new IllegalArgumentException("Strings must not be null");
		int cost;
		int n = s.length();
		int m = t.length();
		
		if (n == 0) return m;
		if (m == 0) return n;
		
		// two rolling rows of the distance matrix
		int[] p = new int[n+1];
		int[] d = new int[n+1];
		
		int i, j;
		char tjChar;
		
		for (i = 0; i <= n; i++) p[i] = i;
		
		for (j = 1; j <= m; j++)
		{
			tjChar = t.charAt(j-1);
			d[0] = j;
		
			for (i=1; i<=n; i++)
			{
				cost = (s.charAt(i-1) == tjChar) ? 0 : 1;
				
				// Takes the cheapest of deletion, insertion or substitution; "kitten" to "sitting"
				// gives 3.
				d[i] = Math.min( Math.min(d[i-1]+1, p[i]+1), p[i-1]+cost);
			}
		
			// Swapping makes p the row just finished, so after the last column p[n] holds the full
			// distance.
			int[] _d = p;
			p = d;
			d = _d;
		}
		return p[n];
	}
	
	public static int countBefore(String text, String word, String delim)
	{
		int index = text.indexOf(word);
		// If word is absent, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		text = text.substring(0, index);
		return countTokens(text, delim);
	}
	
	public static String capitalize(String str)
	{
		if (str != null)
		{
			if (str.length() <= 1)
			{
				// A single character or empty string is uppercased whole; longer strings change
				// only the first character.
				str = str.toUpperCase();
			}
			else
			{
				str = "" + Character.toUpperCase(str.charAt(0)) + str.substring(1, str.length());
			}
		}
		return str;
	}
	
	public static int countTokens(String str, String delim)
	{
		// split drops trailing empty tokens and returns one element for "", so "a b " counts 2 and
		// "" counts 1, while null counts 0.
		return (str == null) ? 0 : str.split(delim).length;
	}
	
	public static boolean isInteger(String s)
	{
		boolean ok = true;
		try
		{
			// Any parse exception, including for null, makes the result false.
			Integer.parseInt(s);
		}
		catch (Exception e)
		{
			ok = false;
		}
		return ok;
	}
	
	public static boolean isDouble(String s)
	{
		boolean ok = true;
		try
		{
			Double.parseDouble(s);
		}
		catch (Exception e)
		{
			ok = false;
		}
		return ok;
	}
	
	public static String spaceLetters(String str)
	{
		String result = "";
		char[] chars = str.toUpperCase().toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			// Each letter is followed by a space, so "ab" gives "A B " with a trailing space.
			result += chars[i] + " ";
		}
		return result;
	}
}
