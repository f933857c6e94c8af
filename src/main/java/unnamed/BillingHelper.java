package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * In-app billing (store API version 3): binds the store's billing service, queries the inventory and
 * starts purchases. Purchase results come back through the activity's onActivityResult.
 */
public class BillingHelper {
  public static final String ITEM_TYPE_INAPP = "inapp";

  public interface SetupListener {
    void onSetupFinished(PurchaseResult result);
  }

  public interface InventoryListener {
    void onQueryInventoryFinished(PurchaseResult result, TagStore inventory);
  }

  public interface PurchaseListener {
    void onPurchaseFinished(PurchaseResult result, PurchaseRecord purchase);
  }

  public Context context;
  public ServiceConnection serviceConnection;
  public IInAppBillingService service;
  public PurchaseListener purchaseListener;
  public boolean setupDone = false;
  public boolean disposed = false;
  public boolean asyncInProgress = false;
  public String asyncOperation = "";
  public int requestCode;
  public String purchasingItemType;
  public String signatureKey;

  public BillingHelper(Context ctx, String base64PublicKey) {
    context = ctx.getApplicationContext();
    signatureKey = base64PublicKey;
  }

  public void startSetup(final SetupListener listener) {
    checkNotDisposed();
    if (setupDone) throw new IllegalStateException("IAB helper is already set up.");
    serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceDisconnected(ComponentName name) {
        service = null;
      }

      @Override
      public void onServiceConnected(ComponentName name, IBinder binder) {
        if (disposed) return;
        service = IInAppBillingService.Stub.asInterface(binder);
        String packageName = context.getPackageName();
        try {
          int response = service == null ? 3
              : service.isBillingSupported(3, packageName, ITEM_TYPE_INAPP);
          if (response != 0) {
            if (listener != null) {
              listener.onSetupFinished(
                  new PurchaseResult(response, "Error checking for billing v3 support."));
            }
            return;
          }
        } catch (Exception e) {
          if (listener != null) {
            listener.onSetupFinished(
                new PurchaseResult(-1001, "RemoteException while setting up in-app billing."));
          }
          return;
        }
        setupDone = true;
        if (listener != null) listener.onSetupFinished(new PurchaseResult(0, "Setup successful."));
      }
    };
    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    serviceIntent.setPackage("com.android.vending");
    if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        && listener != null) {
      listener.onSetupFinished(
          new PurchaseResult(3, "Billing service unavailable on device."));
    }
  }

  public void launchPurchaseFlow(Activity act, String sku, int requestCode,
      PurchaseListener listener, String extraData) {
    checkNotDisposed();
    checkSetupDone("launchPurchaseFlow");
    flagStartAsync("launchPurchaseFlow");
    try {
      Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku,
          ITEM_TYPE_INAPP, extraData);
      int response = getResponseCodeFromBundle(buyIntentBundle);
      if (response != 0) {
        endAsync();
        if (listener != null) {
          listener.onPurchaseFinished(new PurchaseResult(response, "Unable to buy item"), null);
        }
        return;
      }
      PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
      this.requestCode = requestCode;
      purchaseListener = listener;
      purchasingItemType = ITEM_TYPE_INAPP;
      act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(),
          0, 0, 0);
    } catch (Exception e) {
      endAsync();
      if (listener != null) {
        listener.onPurchaseFinished(
            new PurchaseResult(-1004, "Failed to send intent."), null);
      }
    }
  }

  public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
      final InventoryListener listener) {
    final Handler handler = new Handler(Looper.getMainLooper());
    checkNotDisposed();
    checkSetupDone("queryInventory");
    flagStartAsync("refresh inventory");
    new Thread(new Runnable() {
      public void run() {
        PurchaseResult result = new PurchaseResult(0, "Inventory refresh successful.");
        TagStore inventory = new TagStore();
        try {
          int response = queryPurchases(inventory);
          if (response == 0 && querySkuDetails) response = querySkuDetails(inventory, moreSkus);
          if (response != 0) {
            result = new PurchaseResult(response, "Error refreshing inventory.");
            inventory = null;
          }
        } catch (Exception e) {
          result = new PurchaseResult(-1001, "Remote exception while refreshing inventory.");
          inventory = null;
        }
        endAsync();
        final PurchaseResult finalResult = result;
        final TagStore finalInventory = inventory;
        if (!disposed && listener != null) {
          handler.post(new Runnable() {
            public void run() {
              listener.onQueryInventoryFinished(finalResult, finalInventory);
            }
          });
        }
      }
    }).start();
  }

  /** Owned purchases whose signature checks out go into the inventory; others are skipped. */
  int queryPurchases(TagStore inventory) throws Exception {
    String continueToken = null;
    do {
      Bundle owned = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP,
          continueToken);
      int response = getResponseCodeFromBundle(owned);
      if (response != 0) return response;
      ArrayList<String> purchaseDataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
      ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
      for (int i = 0; i < purchaseDataList.size(); ++i) {
        String purchaseData = purchaseDataList.get(i);
        String signature = signatureList.get(i);
        if (KeyUtils.verifyPurchase(signatureKey, purchaseData, signature)) {
          PurchaseRecord purchase = new PurchaseRecord(ITEM_TYPE_INAPP, purchaseData, signature);
          inventory.purchaseMap.put(purchase.sku, purchase);
        }
      }
      continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
    } while (continueToken != null && !continueToken.isEmpty());
    return 0;
  }

  int querySkuDetails(TagStore inventory, List<String> moreSkus) throws Exception {
    ArrayList<String> skuList = new ArrayList<>(inventory.getIdsForTag(ITEM_TYPE_INAPP));
    if (moreSkus != null) {
      for (String sku : moreSkus) {
        if (!skuList.contains(sku)) skuList.add(sku);
      }
    }
    if (skuList.isEmpty()) return 0;
    Bundle querySkus = new Bundle();
    querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
    Bundle skuDetails = service.getSkuDetails(3, context.getPackageName(), ITEM_TYPE_INAPP,
        querySkus);
    if (!skuDetails.containsKey("DETAILS_LIST")) {
      int response = getResponseCodeFromBundle(skuDetails);
      return response != 0 ? response : -1002;
    }
    for (String json : skuDetails.getStringArrayList("DETAILS_LIST")) {
      try {
        SkuInfo details = new SkuInfo(ITEM_TYPE_INAPP, json);
        inventory.skuMap.put(details.sku, details);
      } catch (JSONException e) {
        return -1002;
      }
    }
    return 0;
  }

  static int getResponseCodeFromBundle(Bundle b) {
    Object o = b.get("RESPONSE_CODE");
    if (o == null) return 0;
    if (o instanceof Integer) return (Integer) o;
    if (o instanceof Long) return (int) ((Long) o).longValue();
    throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
  }

  public static String getResponseDesc(int code) {
    String[] iabMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
        + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
    String[] iabhelperMsgs = ("0:OK/-1001:Remote exception during initialization/"
        + "-1002:Bad response received/-1003:Purchase signature verification failed/"
        + "-1004:Send intent failed/-1005:User cancelled/-1006:Unknown purchase response/"
        + "-1007:Missing token/-1008:Unknown error/-1009:Subscriptions not available/"
        + "-1010:Invalid consumption attempt").split("/");
    if (code <= -1000) {
      int index = -1000 - code;
      if (index >= 0 && index < iabhelperMsgs.length) return iabhelperMsgs[index];
      return code + ":Unknown IAB Helper Error";
    } else if (code < 0 || code >= iabMsgs.length) {
      return code + ":Unknown";
    }
    return iabMsgs[code];
  }

  public void checkNotDisposed() {
    if (disposed) throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
  }

  public void checkSetupDone(String operation) {
    if (!setupDone) {
      throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }
  }

  synchronized void flagStartAsync(String operation) {
    if (asyncInProgress) {
      throw new IllegalStateException("Can't start async operation (" + operation
          + ") because another async operation (" + asyncOperation + ") is in progress.");
    }
    asyncOperation = operation;
    asyncInProgress = true;
  }

  public synchronized void endAsync() {
    asyncOperation = "";
    asyncInProgress = false;
  }
}
