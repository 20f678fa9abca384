/*
 * Keeps HeapNodes as a binomial min-heap ordered by their key field, with root as its only state.
 * insert and poll both end in mergeWith: insert wraps one node as a one-node heap, while poll cuts
 * out the root with the smallest key and turns that root's children into a second heap. mergeWith
 * needs both root lists in increasing rank order, and it relinks nodes in place rather than
 * copying them.
 */
package yourapp24.util.algo.heap;

// Binomial heap: the root list is chained through the nodes' siblings.
public final class PriorityHeap
{
	protected HeapNode root;
	
	public PriorityHeap()
	{
		root = null;
	}
	
	/**
	 * Splices the two root lists into one chain sorted by rank, then joins neighbouring roots of
	 * equal rank; other's root list is consumed into this heap and must not be used afterwards.
	 */
	private void mergeWith(PriorityHeap other)
	{
		HeapNode prevChild = null;
		HeapNode curChild = this.root;
		HeapNode otherChild = other.root;
		HeapNode partialPrev = null;
		HeapNode partialCur = null;
		
		// partialPrev is the merged chain's head and partialCur its tail; on equal ranks the node
		// from other goes first. Example: ranks [0,2] and [1] give the chain 0,1,2.
		while( (curChild != null) && (otherChild != null) )
		{
			HeapNode tempNode;
			
			if( curChild.rank < otherChild.rank )
			{
				tempNode = curChild.sibling;
			}
			else
			{
				tempNode = curChild;
				curChild = otherChild;
				otherChild = otherChild.sibling;
			}
			
			if( partialPrev == null )
			{
				partialPrev = curChild;
				partialCur = curChild;
			}
			else
			{
				partialCur.sibling = curChild;
				partialCur = curChild;
			}
			
			curChild = tempNode;
		}
		
		// Append whichever list is left over; when one list started empty, the other is taken
		// unchanged as the result.
		if ( curChild != null )
		{
			if ( partialPrev != null )
			{
				partialCur.sibling = curChild;
				curChild = partialPrev;
			}
		}
		else
			curChild = partialPrev;
		
		if ( otherChild != null )
		{
			if ( curChild != null )
			{
				partialCur.sibling = otherChild;
				otherChild = curChild;
			}
		}
		else
			otherChild = curChild;
		
		this.root = otherChild;
		
		curChild = this.root;
		
		// Step past a root if the next one differs in rank, or if three roots share a rank so that
		// the last two are joined first; otherwise the pair is linked under the smaller key, and
		// on a tie the left root stays.
		while(curChild.sibling != null)
		{
			if ((curChild.rank != curChild.sibling.rank) || ((curChild.sibling.sibling != null) && (curChild.sibling.sibling.rank == curChild.rank)))
			{
				prevChild = curChild;
				curChild = curChild.sibling;
			}
			else if (curChild.key.compareTo(curChild.sibling.key) <= 0)
			{
				HeapNode nextChild = curChild.sibling;
				curChild.sibling = nextChild.sibling;
				link(nextChild,curChild);
			}
			else
			{
				HeapNode nextChild = curChild.sibling;
				// The right root wins, so the left root leaves the chain and its predecessor, or
				// root, must point past it.
				if (prevChild == null)
				  this.root = nextChild;
				else
				  prevChild.sibling = nextChild;
				
				link(curChild,nextChild);
				curChild = nextChild;
			}
		}
	}
	
	/**
	 * Makes partialRoot1 the first child of partialRoot2, so children are listed by decreasing
	 * rank; partialRoot2's rank grows by one.
	 */
	private static void link(HeapNode partialRoot1, HeapNode partialRoot2)
	{
		partialRoot1.parent = partialRoot2;
		partialRoot1.sibling = partialRoot2.child;
		partialRoot2.child = partialRoot1;
		partialRoot2.rank++;
	}
	
	/**
	 * Returns the handle of the smallest key, or null when empty; the scan uses a strict
	 * comparison, so among equal keys the first root in the chain wins.
	 */
	public final HeapHandle poll()
	{
		HeapNode minPrev = null;
		HeapNode minCur = null;
		
		if ( root != null )
		{
			minCur = root;
			HeapNode partialPrev = root;
			HeapNode partialCur = root.sibling;
			
			while( partialCur != null )
			{
				if ( partialCur.key.compareTo(minCur.key) < 0 )
				{
					minPrev = partialPrev;
					minCur = partialCur;
				}
				
				partialPrev = partialCur;
				partialCur = partialCur.sibling;
			}
			
			if ( minPrev == null )
				root = minCur.sibling;
			else
				minPrev.sibling = minCur.sibling;
			
			if ( minCur.child != null )
			{
				PriorityHeap otherHeap = new PriorityHeap();
				
				if ( minCur != null )
				{
					partialPrev = null;
					partialCur = minCur.child;
					
					// Reversing the child list puts the children in increasing rank order, as
					// mergeWith needs, and their parent links are cleared on the way.
					while( partialCur != null )
					{
						partialPrev = partialCur;
						partialCur = partialCur.sibling;
						partialPrev.parent = null;
						partialPrev.sibling = otherHeap.root;
						otherHeap.root = partialPrev;
					}
					
					minCur.child = null;
				}
				
				mergeWith(otherHeap);
			}
			
			// Clear the removed node's links so it keeps no references into the heap.
			minCur.sibling = null;
			minCur.parent = null;
			minCur.child = null;
		}
		
		if ( minCur != null ) return minCur.owner;
		return null;
	}
	
	/**
	 * A null handle is ignored. Links and rank are reset first, so a handle that was polled can be
	 * inserted again.
	 */
	public final void insert(HeapHandle handle)
	{
		if ( handle == null ) return;
		
		PriorityHeap newHeap = new PriorityHeap();
		HeapNode node = handle.node;
		
		node.parent = null;
		node.child = null;
		node.sibling = null;
		node.rank = 0;
		newHeap.root = node;
		mergeWith(newHeap);
	}
	
	public final boolean isEmpty()
	{
		return root == null;
	}
}
