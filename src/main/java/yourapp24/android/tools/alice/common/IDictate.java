/*
 * Binder interface with two dictation calls, implemented across processes by IDictateStub and
 * IDictateProxy.
 */
package yourapp24.android.tools.alice.common;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDictate extends IInterface {

	void cancelDictation() throws RemoteException;

	void dictateText(String text) throws RemoteException;
}
