/*
 * Receives a single int result, the form askChoice in ResultListener uses for its answer.
 */
package yourapp24.b.d.listener;

public interface IntCallback {

	public void onInt(int value);

}
