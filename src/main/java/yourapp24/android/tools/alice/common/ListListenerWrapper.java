package yourapp24.android.tools.alice.common;

import java.util.ArrayList;
import yourapp24.view.listener.ListListener;

/**
 * Passes results to the wrapped listener, which may be null. On error,
 * BackgroundService.wakeUp is called first, even with no listener.
 */
final class ListListenerWrapper implements ListListener {
  final SpeechListListener owner;
  private final ListListener listener;
  
  @Override
  public final void onResults(ArrayList results) {
    if (listener != null) listener.onResults(results);
  }
  
  @Override
  public final void onError(int error) {
    BackgroundService.wakeUp(owner.activity);
    if (listener != null) listener.onError(error);
  }
  
  ListListenerWrapper(SpeechListListener base, ListListener l) {
    owner = base;
    listener = l;
  }
}
