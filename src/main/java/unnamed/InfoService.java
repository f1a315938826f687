/*
 * Declares a Binder interface for four remote queries (device, token, app key, readiness) using
 * the usual stub-and-proxy pattern. Stub.asInterface hands back the binder's own local
 * implementation when it has one and otherwise wraps the binder in a Proxy, which marshals each
 * call into a Parcel transaction. Interface token strings are built at run time by two private
 * helpers that turn hex text into bytes and undo an XOR chain. When a transaction reports false
 * and a default implementation has been installed, the proxy forwards the call to it instead.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InfoService extends IInterface {

    String getDevice() throws RemoteException;

    String getToken() throws RemoteException;

    String getAppKey() throws RemoteException;

    boolean isReady() throws RemoteException;

    abstract class Stub extends Binder implements InfoService {
        private final static String interfaceDescriptor = decodeString("", 67);

        /**
         * A null binder yields null. The instanceof test keeps a local object of another interface
         * type from being returned, so such an object also gets a Proxy.
         */
        public static InfoService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(decodeString("", 36));
                return (iInterface != null && iInterface instanceof InfoService)
                        ? (InfoService) iInterface
                        : new InfoService.Stub.Proxy(binder);
            }
        }

        /**
         * Returns Proxy.sDefaultImpl, which stays null until something assigns that public field,
         * so the proxies' fallback is off until then.
         */
        public static InfoService getDefaultImpl() {
            return InfoService.Stub.Proxy.sDefaultImpl;
        }

        private static class Proxy implements InfoService {
            public static InfoService sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Each pair of characters becomes one byte: the first character's index in the hex
             * table gives the high four bits and the second's gives the low four, and a trailing
             * odd character is ignored. The first byte is then XORed with a fixed constant. Every
             * later byte is XORed with the previously decoded byte and a seed derived from the
             * salt, so bytes must be processed in order. Any exception is printed and an empty
             * string returned.
             */
            private static String decodeProxyString(String input, int salt) {
                try {
                    int length = input.length() / 2;
                    char[] charArray = input.toCharArray();
                    final String hexChars = "";
                    byte[] result = new byte[length];
                    for (int i = 0; i < length; i++) {
                        int pos = i * 2;
                        result[i] = (byte) ((hexChars.indexOf(charArray[pos]) << 4) | hexChars.indexOf(charArray[pos + 1]));
                    }
                    byte seed = (byte) (salt ^ 0x6f);
                    result[0] ^= 0x3c;
                    byte prev = result[0];
                    for (int i = 1; i < length; i++) {
                        byte temp = result[i];
                        result[i] = (byte) (prev ^ temp ^ seed);
                        prev = result[i];
                    }
                    return new String(result, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(decodeProxyString("", 10));

                    // Transaction codes differ per method (1 here, 3 for the app key, 4 for the
                    // token, 5 for the device) and must match what the receiving side dispatches
                    // on.
                    boolean result = remote.transact(1, dataParcel, reply, 0);
                    if (!result && getDefaultImpl() != null) {
                        return getDefaultImpl().isReady();
                    }

                    // readException comes first so a failure reported by the remote side is
                    // rethrown before the reply is parsed; any nonzero int means ready.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels come from the shared pool and are recycled on every path,
                    // including the early return to the default implementation.
                    reply.recycle();
                    dataParcel.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDevice() throws RemoteException {
                Parcel deviceParcel = Parcel.obtain();
                Parcel resultParcel = Parcel.obtain();
                try {
                    deviceParcel.writeInterfaceToken(decodeProxyString("", 3));

                    boolean result = remote.transact(5, deviceParcel, resultParcel, 0);
                    if (!result && getDefaultImpl() != null) {
                        return getDefaultImpl().getDevice();
                    }

                    resultParcel.readException();
                    return resultParcel.readString();
                } finally {
                    resultParcel.recycle();
                    deviceParcel.recycle();
                }
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel parcelIn = Parcel.obtain();
                Parcel parcelOut = Parcel.obtain();
                try {
                    parcelIn.writeInterfaceToken(decodeProxyString("", 65));

                    boolean result = remote.transact(4, parcelIn, parcelOut, 0);
                    if (!result && getDefaultImpl() != null) {
                        return getDefaultImpl().getToken();
                    }

                    parcelOut.readException();
                    return parcelOut.readString();
                } finally {
                    parcelOut.recycle();
                    parcelIn.recycle();
                }
            }

            @Override
            public String getAppKey() throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel resultParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(decodeProxyString("", 20));

                    boolean result = remote.transact(3, dataParcel, resultParcel, 0);
                    if (!result && getDefaultImpl() != null) {
                        return getDefaultImpl().getAppKey();
                    }

                    resultParcel.readException();
                    return resultParcel.readString();
                } finally {
                    resultParcel.recycle();
                    dataParcel.recycle();
                }
            }
        }

        /**
         * Same decoding as the proxy's helper, but the seed and the mask on the first byte use
         * different constants, so text prepared for one helper does not decode correctly with the
         * other.
         */
        private static String decodeString(String input, int salt) {
            try {
                int length = input.length() / 2;
                char[] charArray = input.toCharArray();
                final String hexChars = "";
                byte[] result = new byte[length];
                for (int i = 0; i < length; i++) {
                    int pos = i * 2;
                    result[i] = (byte) ((hexChars.indexOf(charArray[pos]) << 4) | hexChars.indexOf(charArray[pos + 1]));
                }
                byte seed = (byte) (salt ^ 0x43);
                result[0] ^= 0x60;
                byte prev = result[0];
                for (int i = 1; i < length; i++) {
                    byte temp = result[i];
                    result[i] = (byte) (prev ^ temp ^ seed);
                    prev = result[i];
                }
                return new String(result, "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

}
