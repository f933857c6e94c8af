/*
 * Binder interface for creating a VR session. Stub.asInterface returns the in-process
 * implementation when the binder has one, and otherwise a Proxy that sends calls over the binder.
 * A call to Proxy.createSession writes the interface token and both parameter sets, sends
 * transaction 4, and turns the returned strong binder into a VrNativeLibraryLoader.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VrCreator extends IInterface {

    abstract class Stub extends com.google.vr.sdk.deps.b implements VrCreator {

        public static VrCreator asInterface(IBinder binder) {
            // A null binder yields null, not a proxy.
            if(binder == null) {
                return null;
            }
            // The lookup uses the same descriptor string that Proxy passes to its superclass.
            IInterface binderInterface = binder.queryLocalInterface("com.google.vr.vrcore.library.api.IVrCreator");
            return binderInterface instanceof VrCreator ? ((VrCreator) binderInterface) : new Stub.Proxy(binder);
        }

        protected Stub() {
            super(null);
        }

        public static class Proxy extends com.google.vr.sdk.deps.a implements VrCreator {

            public Proxy(IBinder binder) {
                super(binder, "com.google.vr.vrcore.library.api.IVrCreator");
            }

            public VrNativeLibraryLoader createSession(SessionParameters displayParams, SessionParameters audioParams) throws RemoteException {
                Parcel data = obtainAndWriteInterfaceToken();
                com.google.vr.sdk.deps.c.a(data, displayParams);
                com.google.vr.sdk.deps.c.a(data, audioParams);
                // Transaction code 4 selects createSession; the parameters are written in order,
                // display then audio.
                Parcel reply = transactAndReadException(4, data);
                VrNativeLibraryLoader JNILoader = VrNativeLibraryLoader.Stub.asInterface(reply.readStrongBinder());
                // The reply is recycled only after the binder has been read from it.
                reply.recycle();
                return JNILoader;
            }
        }

    }
}
