/*
 * Service side of IDictate: a subclass supplies cancelDictation and dictateText, and onTransact
 * decodes incoming Binder calls onto them. asInterface gives callers the local object when the
 * binder lives in the same process, and an IDictateProxy otherwise.
 */
package yourapp24.android.tools.alice.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IDictateStub extends Binder implements IDictate {

	static final String DESCRIPTOR = "yourapp24.android.tools.alice.common.IDictate";

	public IDictateStub() {
		// Registering the descriptor is what lets queryLocalInterface in asInterface find this
		// object locally.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IDictate asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		} else {
			IInterface iinterface = iBinder.queryLocalInterface(DESCRIPTOR);

			if (iinterface != null && iinterface instanceof IDictate)
				return (IDictate) iinterface;
			else
				return new IDictateProxy(iBinder);
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i1)
			throws RemoteException {
		switch (i) {
		// Answers the framework's interface query with the descriptor, which the proxy also writes
		// as its token.
		case INTERFACE_TRANSACTION:
			parcel1.writeString(DESCRIPTOR);
			break;
		case 1:
			parcel.enforceInterface(DESCRIPTOR);
			cancelDictation();
			parcel1.writeNoException();
			break;
		case 2:
			parcel.enforceInterface(DESCRIPTOR);
			dictateText(parcel.readString());
			parcel1.writeNoException();
			break;
		default:
			// Codes other than 1 and 2 fall through to Binder's default handling.
			return super.onTransact(i, parcel, parcel1, i1);
		}
		return true;
	}
}
