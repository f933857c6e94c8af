package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's details as the store lists them. */
public class SkuInfo {
  public final String itemType;
  public final String sku;
  public final String type;
  public final String price;
  public final String title;
  public final String description;

  public SkuInfo(String itemType, String jsonSkuDetails) throws JSONException {
    this.itemType = itemType;
    JSONObject o = new JSONObject(jsonSkuDetails);
    sku = o.optString("productId");
    type = o.optString("type");
    price = o.optString("price");
    title = o.optString("title");
    description = o.optString("description");
  }
}
