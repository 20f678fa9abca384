/*
 * Stores a transition table: index maps a state id to a TreeMap from input string to the next
 * state id, and items collects the state ids seen. init must run before any entry is added, since
 * it creates index and sets current to initialState. isAccepted then tells whether current equals
 * acceptState, with null matching null.
 */
package yourapp24.util.algo.search;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class SearchBase
{
	protected TreeMap index;
	protected ArrayList items;
	
	public Integer initialState;
	public Integer acceptState;
	public Integer limit;
	protected Integer current;
	
	public final Integer getCurrent()
	{
		return current;
	}
	
	public final void addEntry(Integer fromId, String onValue, Integer move)
	{
		putEntry(fromId, onValue, move, true);
	}
	
	/**
	 * With overwrite false the first move stored for a state and string is kept; addEntry always
	 * replaces. Both ids are added to items, the list passed to init, so the caller's list grows.
	 */
	public final void putEntry(Integer fromId, String onValue, Integer move, boolean overwrite)
	{
		if ( !items.contains(fromId) ) items.add(fromId);
		if ( !items.contains(move)   ) items.add(move);
		
		TreeMap startMap = (TreeMap)index.get(fromId);
		if ( startMap == null )
		{
			startMap = new TreeMap();
			index.put(fromId, startMap);
		}
		if ( !startMap.containsKey(onValue)||overwrite )
		{
			startMap.put(onValue, move);
		}
	}
	
	/**
	 * Starts current at initialState and drops every stored entry.
	 */
	public final void init(ArrayList items, Integer initialState, Integer acceptState, Integer limitCap)
	{
		this.items = items;
		this.initialState = initialState;
		this.acceptState = acceptState;
		this.limit = limitCap;
		
		this.current = initialState;
		
		this.index = new TreeMap();
	}	
	
	public final boolean isAccepted()
	{
		return current == null ? acceptState == null : current.equals(acceptState);
	}
}
