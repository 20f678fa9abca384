/*
 * Nodes of PriorityHeap's binomial trees: parent, first-child and next-sibling links, a rank
 * count, the key that orders nodes and the owning handle that poll returns.
 */
package yourapp24.util.algo.heap;

public final class HeapNode implements Comparable
{
	HeapNode parent;
	HeapNode sibling;
	HeapNode child;
	int rank;
	public Comparable key;
	
	public Object value;
	HeapHandle owner;
	
	
	public HeapNode(Comparable key, Object value)
	{
		this.parent = null;
		this.sibling = null;
		this.child = null;
		this.rank = 0;
		this.key = key;
		this.value = value;
	}
	
	@Override
	public final int compareTo(Object o)
	{
		// A non-HeapNode argument throws ClassCastException; the order is the keys' own compareTo.
		HeapNode x = (HeapNode) o;
		return this.key.compareTo(x.key);
	}
}
