/*
 * Client side of IDictate that turns each call into a Binder transaction on the remote object.
 * Transaction code 1 is cancelDictation and 2 is dictateText, matching the cases in
 * IDictateStub.onTransact.
 */
package yourapp24.android.tools.alice.common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class IDictateProxy implements IDictate {

	private android.os.IBinder iBinder;

	IDictateProxy(android.os.IBinder iBinder) {
		this.iBinder = iBinder;
	}

	@Override
	public void cancelDictation() throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			// The interface token must come first, because the stub checks it with
			// enforceInterface before reading arguments.
			parcel.writeInterfaceToken(IDictateStub.DESCRIPTOR);
			iBinder.transact(1, parcel, parcel1, 0);
			// Rethrows an exception written by the remote side instead of returning normally.
			parcel1.readException();
		} finally {
			// Both parcels come from a pool and go back to it even when the transaction throws.
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public void dictateText(String text) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		Parcel parcel1 = Parcel.obtain();
		try {
			parcel.writeInterfaceToken(IDictateStub.DESCRIPTOR);
			parcel.writeString(text);
			iBinder.transact(2, parcel, parcel1, 0);
			parcel1.readException();
		} finally {
			parcel1.recycle();
			parcel.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return iBinder;
	}

}
