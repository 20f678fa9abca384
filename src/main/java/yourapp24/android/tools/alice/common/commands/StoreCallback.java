/*
 * Receives the edited text when CommandEditDialog's store button is pressed.
 */
package yourapp24.android.tools.alice.common.commands;

public abstract interface StoreCallback
{
    void onStore(String text);
}
