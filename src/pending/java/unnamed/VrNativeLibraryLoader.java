/*
 * Binder interface for a remote native-library loader: Stub.asInterface turns an IBinder into
 * either the in-process implementation or a Proxy. Each Proxy method marshals its arguments into a
 * Parcel, runs one transaction and reads back a single long.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VrNativeLibraryLoader extends IInterface {

    abstract class Stub extends com.google.vr.sdk.deps.b implements VrNativeLibraryLoader {

        protected Stub() {
            super(null);
        }

        // Returns the local implementation if there is one, otherwise a proxy to the remote binder.
        public static VrNativeLibraryLoader asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Uses the same descriptor string the Proxy passes to its base class, so the local
            // lookup and the remote token agree.
            IInterface iInterface = iBinder.queryLocalInterface(
                    "com.google.vr.vrcore.library.api.IVrNativeLibraryLoader");
            if (iInterface instanceof VrNativeLibraryLoader) {
                return (VrNativeLibraryLoader) iInterface;
            } else {
                return new Proxy(iBinder);
            }
        }

        public static class Proxy extends com.google.vr.sdk.deps.a implements
                VrNativeLibraryLoader {

            public Proxy(IBinder iBinder) {
                super(iBinder, "com.google.vr.vrcore.library.api.IVrNativeLibraryLoader");
            }

            public long getLibraryHandle(int nativeVrLibraryVersion4, int someValue, int hardwareType) throws RemoteException {
                Parcel data = this.obtainAndWriteInterfaceToken();
                // Arguments are written in this order, and the remote side must read them in the
                // same order.
                data.writeInt(nativeVrLibraryVersion4);
                data.writeInt(someValue);
                data.writeInt(hardwareType);
                // Transaction codes 2, 4 and 5 here must match the codes the service dispatches
                // on.
                Parcel reply = this.transactAndReadException(2, data);
                long handle = reply.readLong();
                // The reply parcel is recycled after its single long is read, so it must not be
                // touched afterwards.
                reply.recycle();

                return handle;
            }

            public long getBuildNumber() throws RemoteException {
                // No arguments: only the interface token is sent.
                Parcel parcel = this.transactAndReadException(4, this.obtainAndWriteInterfaceToken());
                long buildNumber = parcel.readLong();
                parcel.recycle();
                return buildNumber;
            }
            
            public long getLibraryPath(String apkPath, String apkPackageName) throws RemoteException {
                Parcel data = this.obtainAndWriteInterfaceToken();
                data.writeString(apkPath);
                data.writeString(apkPackageName);
                Parcel reply = this.transactAndReadException(5, data);
                long result = reply.readLong();
                reply.recycle();

                return result;
            }
        }
    }
}
