/*
 * Adapts dictation stub callbacks to an InputListener: cancel maps to onCancel and dictated text
 * to onSubmit, and both are skipped when the listener is null.
 */
package yourapp24.android.tools.alice.common;

final class DictateStubAdapter extends IDictateStub {
  private final InputListener listener;
  
  @Override
  public final void cancelDictation() {
    if (listener != null) {
      listener.onCancel();
    }
  }
  
  @Override
  public final void dictateText(String text) {
    if (listener != null) {
      listener.onSubmit(text);
    }
  }

  DictateStubAdapter(InputListener listener2) {
    listener = listener2;
  }
}
