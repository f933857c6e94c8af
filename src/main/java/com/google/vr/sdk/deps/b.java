/*
 * Binder stub base. The constructor registers this object under the descriptor. onTransact sends
 * codes above LAST_CALL_TRANSACTION to Binder's own handling, checks the descriptor for all other
 * codes, and then calls dispatchTransaction, which returns false (unhandled) here.
 */
package com.google.vr.sdk.deps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class b extends Binder implements IInterface {
  public b(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (routeToSuperOrEnforceInterface(code, data, reply, flags)) {
      return true;
    }
    return dispatchTransaction(code, data, reply, flags);
  }

  public boolean routeToSuperOrEnforceInterface(
      int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    } else {
      // enforceInterface throws SecurityException when the caller's descriptor differs, so
      // mismatched calls never reach dispatchTransaction.
      data.enforceInterface(getInterfaceDescriptor());
    }
    return false;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    return false;
  }
}
