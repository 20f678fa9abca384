package yourapp24.android.tools.alice.common;

import java.util.ArrayList;
import yourapp24.view.listener.ListListener;

/**
 * Passes results to the wrapped listener, which may be null. On selection,
 * BackgroundService.wakeUp is called first, even with no listener.
 */
final class ListListenerWrapper implements ListListener {
  final SpeechListListener owner;
  private final ListListener listener;
  
  @Override
  public final void onItemsLoaded(ArrayList results) {
    if (listener != null) listener.onItemsLoaded(results);
  }
  
  @Override
  public final void onItemSelected(int index) {
    BackgroundService.wakeUp(owner.activity);
    if (listener != null) listener.onItemSelected(index);
  }
  
  ListListenerWrapper(SpeechListListener base, ListListener l) {
    owner = base;
    listener = l;
  }
}
