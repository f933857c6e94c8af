/*
 * Interface with a Stub that handles incoming transactions. Code 1 runs a DaydreamApi$6$1 built
 * from the stub on the activity's UI thread and reports the code as handled; other codes return
 * false.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.vr.ndk.base.DaydreamApi$6;
import com.google.vr.ndk.base.DaydreamApi$6$1;

public interface ITransitionCallbacks extends IInterface
{
    abstract class Stub extends com.google.vr.sdk.deps.b implements ITransitionCallbacks
    {
        public Stub()
        {
            super("com.google.vr.vrcore.common.api.ITransitionCallbacks");
        }

        @Override
        public boolean dispatchTransaction(int txnCode, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (txnCode)
            {
                case 1:
                {
                    // Code 1 requires the concrete stub to be a DaydreamApi$6; any other subclass
                    // throws ClassCastException here.
                    DaydreamApi$6 callbacks = (DaydreamApi$6) this;
                    callbacks.val$activity.runOnUiThread(new DaydreamApi$6$1(callbacks));
                    return true;
                }

                default:
                {
                    return false;
                }
            }
        }
    }

}
