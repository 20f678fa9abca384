package yourapp24.view.listener;

import java.util.ArrayList;

/**
 * Results arrive as a raw ArrayList, so element types are not checked when compiling.
 */
public interface ListListener
{
	public void onError(int error);
	public void onResults(ArrayList results);
}
