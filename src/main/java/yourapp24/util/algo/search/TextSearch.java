/*
 * Walks an array of words through the SearchBase transition table, one word per advance call. Each
 * call looks up the table for current and matches the input against its keys. On a hit it moves
 * current to the stored state, overwrites the word at position with a replacement and counts the
 * hit. When separator is set, keys that begin or end with it act as wildcards, and the text a
 * wildcard covers is collected into parts. setWords must be given an array before advance is
 * called.
 */
package yourapp24.util.algo.search;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public final class TextSearch extends SearchBase
{
	Character separator = null;
	public ArrayList parts = new ArrayList();	
	
	String[] words = null;
	int count;
	int position;
	int hits;
	
	String filePath;
	
	public TextSearch()
	{
		super();
	}
	
	/**
	 * target becomes initialState and startCap becomes acceptState, following init's parameter
	 * order.
	 */
	public TextSearch(ArrayList items, Integer target, Integer startCap, Integer limitCap)
	{
		this();
		reset(items, target, startCap, limitCap);
	}
	
	public TextSearch(ArrayList items, Integer target, Integer startCap, Integer limitCap, Character divider)
	{
		this();
		this.separator = divider;
		reset(items, target, startCap, limitCap);
	}
	
	/* Statics here
	===============================================================*/
	
	private static String findKey(Set all, String match)
	{
		// With no wildcard arguments findMatch returns the first key containing match, so this
		// finds any key that holds the separator.
		return findMatch(all, match, null, null, false);
	}
	
	/**
	 * Returns the first matching key in iteration order, or null; empty keys are skipped and
	 * exactly compares in lower case. With findMe and replace, findMe at either end of a key is a
	 * wildcard: at both ends match must contain the rest of the key, at the end only match must
	 * start with it, at the start only match must end with it, and with no wildcard equality is
	 * needed when exactly is set. Example: key "*ing" accepts "running".
	 */
	public static String findMatch(Set all, String match, String findMe, String replace, boolean exactly)
	{
		Iterator allIt = all.iterator();
		String str = null;
		boolean found = false;
		
		while ( allIt.hasNext() && !found )
		{
			String key = (String)allIt.next();
			
			if ( key.equals("") ) continue;
			
			String matchMe = key;
			
			if ( exactly )
			{
				matchMe = key.toLowerCase();
				match = match.toLowerCase();
			}
		
			if ( findMe != null && replace != null )
			{
				String keyNoWild = matchMe.replace(findMe, replace);
				
				if ( matchMe.endsWith(findMe) && matchMe.startsWith(findMe) )
				{
					found = match.contains(keyNoWild);
				}
				else if ( matchMe.endsWith(findMe) )
				{
					found = match.startsWith(keyNoWild);
				}
				else if ( matchMe.startsWith(findMe) )
				{
					found = match.endsWith(keyNoWild);
				}
				else if ( exactly )
				{
					found = match.equals(keyNoWild);
				}
			}
			else
			{
				// Without findMe and replace the test runs the other way: the key must contain
				// match.
				found = matchMe.contains(match);
			}
			if ( found ) str = key;
		}
		return str;
	}
	
	/* Instance methods here
	===============================================================*/
	
	private void reset(ArrayList items, Integer target, Integer startCap, Integer limitCap)
	{
		// Clears filePath and parts; any words set earlier stay.
		super.init(items, target, startCap, limitCap);
		setWords(null);
		filePath = null;
		parts = new ArrayList();
	}
	
	/**
	 * Overwrites the file with the hit number and the words joined without spaces, the current
	 * state set in # marks before the word at position. Errors are printed, not thrown.
	 */
	private void saveToFile()
	{
		if ( filePath == null || filePath.contentEquals("") ) return;
		
		try
		{
			File outFile = new File(filePath);
			
			FileWriter fo = new FileWriter(outFile);
			fo.write((hits+1) + ".)");
			
			for (int w = 0; w < count; w++)
			{
				if ( w == position ) fo.write("#" + current + "#");
				fo.write(words[w]);
			}
			fo.close();
		}
		catch (Throwable err)
		{
			err.printStackTrace();
		}
	}
	
	public final TreeMap getMap(int fromTo)
	{
		return (TreeMap)index.get(fromTo);
	}
	
	/**
	 * Null changes nothing. Otherwise the walk restarts at initialState from word 0 with no parts; hits
	 * keeps its count.
	 */
	public final void setWords(String[] set)
	{
		if ( set == null ) return;
		
		words = set;
		count = words.length;
		current = initialState;
		position = 0;
		parts = new ArrayList();
	}
	
	public final boolean advance(String input, String compareTo)
	{
		// Returns false without moving when position is past the last word or current has no
		// table.
		if ( position >= words.length ) return false;
		input = input.toLowerCase();
		
		TreeMap startMap = (TreeMap)index.get(current);
		if ( startMap == null ) return false;
		
		boolean trigger = false;
		Integer move = null;

		// If any key holds the separator, wildcard matching is used and the current word itself is
		// not compared.
		if ( separator != null && findKey(startMap.keySet(), separator + "") != null )
		{
			String foundKey = findMatch(startMap.keySet(), input, separator + "", "", true);
			
			if ( foundKey != null )
			{
				ArrayList newParts = parts;
				String key = separator + "";
				if ( newParts == null ) newParts = new ArrayList();
				
				String keyNoWild = foundKey.replace(key, "");
				
				// A leading wildcard records the text before the key stem and a trailing one the
				// text after it. Example: "*ing" with "running" finds lastIndexOf 4 and adds
				// "runn"; "go*" with "gone" adds "ne".
				if ( foundKey.startsWith(key) )
				{
					int keyIndex = foundKey.endsWith(key) ? input.indexOf(keyNoWild) : input.lastIndexOf(keyNoWild);
					if ( keyIndex != -1 )
					{
						newParts.add(input.substring(0, keyIndex));
					}
					else newParts.add("");
				}
				if ( foundKey.endsWith(key) )
				{
					int keyIndex = input.indexOf(keyNoWild);
					if ( keyIndex != -1 )
					{
						newParts.add(input.substring(keyIndex + keyNoWild.length()));
					}
					else newParts.add("");
				}
				parts = newParts;
			}
			trigger = foundKey != null;
			
			if ( trigger ) move = (Integer)startMap.get(foundKey);
		}
		else if ( position < words.length )
		{
			// Without wildcard keys the input must equal the current word, ignoring case, and
			// findMatch must also accept a key for it.
			trigger = words[position].equalsIgnoreCase(input);
			String foundKey = findMatch(startMap.keySet(), input, separator + "", "", true);
			
			if ( foundKey != null ) move = (Integer)startMap.get(foundKey);
		}		
		if ( move != null && trigger )
		{
			// On the first hit the file gets a snapshot before the change and another after it:
			// "1.)" with the old state, then "2.)" with the new one.
			if ( hits == 0 ) saveToFile();
			
			hits++;
			current = move;
			
			if ( position < words.length ) words[position] = compareTo;
			moveBy(1);
			
			saveToFile();
			return true;
		}
		else moveBy(1);
		
		return false;
	}
	
	public final void moveBy(int steps)
	{
		setPosition(position + steps);
	}
	
	/**
	 * Clamps to the range 0 to count - 1, so at the last word position stays put: with count 3,
	 * position 2 plus 1 becomes 2 again.
	 */
	public final void setPosition(int word)
	{
		position = word;
		if ( position < 0 ) position = 0;
		else if ( position >= count ) position = count - 1;
	}
	
	/**
	 * Lists the words with the one at position in extra brackets, e.g. words a, b at position 1
	 * give "[a, [b]]".
	 */
	@Override
	public final String toString()
	{
		String str = "[";
		String divider = "";
		for (int w = 0; words != null && w < words.length; w++)
		{
			if ( w == position ) str += divider + "[" + words[w] + "]";
			else str += divider + words[w];
			divider = ", ";
		}
		return str + "]";
	}
}
