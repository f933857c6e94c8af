// Stand-in for the store app's billing service (the store app is not here). It sells the products the
// host lists and answers unpaid: nothing is owned until a test's own call says so (setOwned).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBillingService extends IInAppBillingService.Stub {
  public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
  public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

  private final Context context;
  private final Map<String, JSONObject> products = new LinkedHashMap<>();
  private final Map<String, String[]> owned = new LinkedHashMap<>();

  public StoreBillingService(Context context) {
    this.context = context;
  }

  public void addProduct(String sku, String title, String price) {
    try {
      products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp")
          .put("title", title).put("price", price).put("description", title));
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** Only a test calls this: the store then reports the purchase data and signature as owned. */
  public void setOwned(String sku, String purchaseData, String signature) {
    owned.put(sku, new String[] {purchaseData, signature});
  }

  @Override
  public int isBillingSupported(int apiVersion, String packageName, String type) {
    return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
  }

  @Override
  public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
    ArrayList<String> details = new ArrayList<>();
    ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
    if (skus != null) {
      for (String sku : skus) {
        JSONObject product = products.get(sku);
        if (product != null) details.add(product.toString());
      }
    }
    Bundle result = new Bundle();
    result.putInt("RESPONSE_CODE", 0);
    result.putStringArrayList("DETAILS_LIST", details);
    return result;
  }

  @Override
  public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
      String developerPayload) {
    Bundle result = new Bundle();
    if (!products.containsKey(sku)) {
      result.putInt("RESPONSE_CODE", 4);
      return result;
    }
    if (owned.containsKey(sku)) {
      result.putInt("RESPONSE_CODE", 7);
      return result;
    }
    Intent purchase = new Intent(ACTION_PURCHASE).putExtra("sku", sku)
        .putExtra("developerPayload", developerPayload);
    result.putInt("RESPONSE_CODE", 0);
    result.putParcelable("BUY_INTENT",
        PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
    return result;
  }

  @Override
  public Bundle getPurchases(int apiVersion, String packageName, String type,
      String continuationToken) {
    ArrayList<String> skus = new ArrayList<>();
    ArrayList<String> data = new ArrayList<>();
    ArrayList<String> signatures = new ArrayList<>();
    for (Map.Entry<String, String[]> entry : owned.entrySet()) {
      skus.add(entry.getKey());
      data.add(entry.getValue()[0]);
      signatures.add(entry.getValue()[1]);
    }
    Bundle result = new Bundle();
    result.putInt("RESPONSE_CODE", 0);
    result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
    result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
    result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
    return result;
  }
}
