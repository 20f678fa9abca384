/*
 * Callback for text input: onCancel when input is abandoned, onSubmit with the entered text.
 */
package yourapp24.android.tools.alice.common;

public abstract interface InputListener {
  public abstract void onCancel();
  
  public abstract void onSubmit(String text);
}
