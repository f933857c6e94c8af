package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase as the store reports it: its JSON data and the store's signature over that data. */
public class PurchaseRecord {
  public final String itemType;
  public final String orderId;
  public final String packageName;
  public final String sku;
  public final long purchaseTime;
  public final int purchaseState;
  public final String developerPayload;
  public final String token;
  public final String originalJson;
  public final String signature;

  public PurchaseRecord(String itemType, String jsonPurchaseInfo, String signature)
      throws JSONException {
    this.itemType = itemType;
    this.originalJson = jsonPurchaseInfo;
    JSONObject o = new JSONObject(jsonPurchaseInfo);
    orderId = o.optString("orderId");
    packageName = o.optString("packageName");
    sku = o.optString("productId");
    purchaseTime = o.optLong("purchaseTime");
    purchaseState = o.optInt("purchaseState");
    developerPayload = o.optString("developerPayload");
    token = o.optString("token", o.optString("purchaseToken"));
    this.signature = signature;
  }
}
