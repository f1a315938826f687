/*
 * Client side of a Binder interface with the single call sendBundle. asInterface returns the local
 * implementation when the binder lives in the same process, and otherwise a Proxy that packs the
 * bundle into a transaction. When transact returns false, the call goes instead to the static
 * default implementation, if one has been set.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
    public abstract void sendBundle(final Bundle bundle) throws RemoteException;

    public abstract static class Stub extends Binder implements McsSdkService {
        public static McsSdkService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static McsSdkService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The descriptor must match the receiving side. It is also written as the interface
            // token in every transaction, so the receiver can check it.
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
            if (queryLocalInterface != null && queryLocalInterface instanceof McsSdkService) {
                return (McsSdkService)queryLocalInterface;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements McsSdkService {
            public static McsSdkService sDefaultImpl;
            private IBinder mRemote;

            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void sendBundle(final Bundle bundle) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    // A 1 or 0 flag comes before the bundle, so the receiver can tell a null
                    // bundle from one that is present.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Transaction code 1 selects sendBundle. When transact returns false and a
                    // default implementation exists, that implementation handles the call and the
                    // reply is never read.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendBundle(bundle);
                        return;
                    }
                    // Rethrows any exception that the remote side wrote into the reply.
                    reply.readException();
                }
                finally {
                    // Both parcels come from a pool, so they are recycled even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
