/*
 * Process-wide list of the five unlockable features. It is built once, on the first getInstance
 * call, and filled in priority order through a PriorityHeap. findByKey looks a feature up by its
 * key.
 */
package yourapp24.android.tools.alice.common.unlock;

import android.content.Context;

import java.util.ArrayList;

import yourapp24.util.algo.heap.HeapHandle;
import yourapp24.util.algo.heap.PriorityHeap;

public final class UnlockList extends ArrayList<Unlockable> {

	private static UnlockList instance = null;

	public static UnlockList getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is kept; later contexts are ignored.
			instance = new UnlockList(context);
		}
		return instance;
	}

	private UnlockList(Context context) {
		super();
		Unlockable[] unlocks = { new CalendarUnlock(context),
				new PlayMediaUnlock(context), new TaskUnlock(context),
				new WakeupUnlock(context),
				new MsgReceiverUnlock(context)};
		PriorityHeap heap = new PriorityHeap();
		
		// Negated priority so that higher priorities are taken first
		for (Unlockable u : unlocks) {
			// The keys come out as -2 for MsgReceiverUnlock, -1 for WakeupUnlock and 0 for the
			// other three, whose order among themselves is left to the heap.
			heap.insert( new HeapHandle( u.getPriority()*-1, u ));
		}
		
		HeapHandle h = null;
		do { h = heap.poll();
			if (h!=null) {
			 add((Unlockable) h.node.value);
			}
		} while (h!=null);
	}

	public final Unlockable findByKey(String key) {
		Unlockable result = null;
		for (final Unlockable unlock : this) {
			// Returns the first match or null. A null key never matches, because each shown getKey
			// returns a literal.
			if (unlock.getKey().equals(key)) {
				result = unlock;
				break;
			}
		}
		return result;
	}

}
