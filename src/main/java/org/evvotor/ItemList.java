package org.evvotor;

import java.util.Vector;

/**
 * 
 * Any list of items
 *
 */
public final class ItemList {
	/** Number of items in the list */
	private int count;
	/** A Vector of items */
	public Vector items;
	
	/**
	 * Retrieve index of last item in list
	 */
	public final int getLastIndex() {
		// Returns -1 when the list is empty.
		return (items == null ? count : items.size()) - 1;
	}
}
