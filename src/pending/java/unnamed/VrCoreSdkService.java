package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with a single call; Stub converts an IBinder into it, and Proxy makes the
 * remote calls.
 */
public interface VrCoreSdkService extends IInterface {
   public abstract static class Stub extends com.google.vr.sdk.deps.b implements VrCoreSdkService {
      /**
       * A null binder gives null. A binder living in this process is used directly; any other
       * binder is wrapped in a Proxy.
       */
      public static VrCoreSdkService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.vr.vrcore.common.api.IVrCoreSdkService");
            return localInterface instanceof VrCoreSdkService ? (VrCoreSdkService)localInterface : new Stub.Proxy(binder);
         }
      }

      protected Stub() {
         super(null);
      }

      public static class Proxy extends com.google.vr.sdk.deps.a implements VrCoreSdkService {
         public Proxy(IBinder binder) {
            super(binder, "com.google.vr.vrcore.common.api.IVrCoreSdkService");
         }

         public RemoteSdkService getSensorConfig() throws RemoteException {
            // Sends transaction code 2 carrying only the interface token. The reply is recycled
            // once the binder is read, so it must not be touched after that.
            Parcel reply = this.transactAndReadException(2, this.obtainAndWriteInterfaceToken());
            RemoteSdkService result = RemoteSdkService.Stub.asInterface(reply.readStrongBinder());
            reply.recycle();
            return result;
         }
      }
   }
}
