/*
 * Reads the app's unlock list singleton and checks its size and its first two keys in priority
 * order. It also checks that a lookup by key returns that same entry, and null for an unknown key.
 */
package yourapp24.android.tools.alice.common.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class UnlockListTest {

	@Test
	public void listsEveryUnlockHighestPriorityFirst() {
		UnlockList list = UnlockList.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(5, list.size());
		assertEquals("ZUSTAND_MSG_RECEIVER", list.get(0).getKey());
		assertEquals("ZUSTAND_WAKEUP", list.get(1).getKey());
		assertSame(list.get(3), list.findByKey(list.get(3).getKey()));
		assertNull(list.findByKey("ZUSTAND_UNKNOWN"));
	}
}
