/*
 * Wraps a key and value in a HeapNode whose owner points back here, so PriorityHeap.poll can
 * return this handle.
 */
package yourapp24.util.algo.heap;

public final class HeapHandle
{
	public HeapNode node;
	
	public HeapHandle(Comparable key, Object value)
	{
		node = new HeapNode(key, value);
		node.owner = this;
	}
}
