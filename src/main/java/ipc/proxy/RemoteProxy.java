/*
 * Base for Binder client proxies: newRequest gives a Parcel stamped with the interface token, and
 * transact sends it synchronously, rethrows any exception the remote side wrote, and returns the
 * reply.
 */
package ipc.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

	private final IBinder binder;
	private final String descriptor;

	protected RemoteProxy(IBinder binder,String descriptor){

		this.binder=binder;
		
		this.descriptor=descriptor;
	}

	
	protected final Parcel transact(int code, Parcel data) throws RemoteException {

		Parcel reply = Parcel.obtain();

		try {

			binder.transact(code, data, reply, 0);

			reply.readException();

			return reply;

		} catch (RuntimeException | RemoteException e) {

			reply.recycle();

			throw e;

		} finally {

			// The request is recycled on every path, so callers must not touch it afterwards; on
			// success they own the reply and must recycle it.
			data.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {

		return binder;
	}

	protected final Parcel newRequest() {

		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(descriptor);
		return parcel;
	}
}
