/*
 * Keeps SKU and purchase records in two maps keyed by string, and finds purchases by their item
 * type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagStore {
  public Map<String, SkuInfo> skuMap = new HashMap<>();
  public Map<String, PurchaseRecord> purchaseMap = new HashMap<>();
  
  /**
   * Scans every purchase record and collects the sku of each one whose itemType equals id. Returns
   * a new list, empty when nothing matches, in HashMap iteration order.
   */
  public List<String> getIdsForTag(String id) {
    List<String> matchingIds = new ArrayList<>();
    for (PurchaseRecord value : purchaseMap.values()) {
      if (value.itemType.equals(id)) {
        matchingIds.add(value.sku);
      }
    }
    return matchingIds;
  }
}
