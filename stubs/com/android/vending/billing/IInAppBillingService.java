// Stand-in for the store app's in-app billing service interface (version 3), which lives in the store
// app and is not here. Stub turns a bound service's binder into the interface.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
  String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

  int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

  Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
      throws RemoteException;

  Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
      String developerPayload) throws RemoteException;

  Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
      throws RemoteException;

  abstract class Stub extends Binder implements IInAppBillingService {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IInAppBillingService asInterface(IBinder binder) {
      if (binder == null) return null;
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }
  }
}
