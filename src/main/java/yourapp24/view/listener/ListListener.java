package yourapp24.view.listener;

import java.util.ArrayList;

/**
 * Items arrive as a raw ArrayList, so element types are not checked when compiling.
 */
public interface ListListener
{
	public void onItemSelected(int index);
	public void onItemsLoaded(ArrayList items);
}
