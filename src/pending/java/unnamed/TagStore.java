package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagStore {
  public Map<String, TaggedEntry> entries = new HashMap<>();
  public Map<String, TagMapping> dependencies = new HashMap<>();
  
  /**
   * Scans every mapping and returns the ids whose tag equals the argument; empty list if none
   * match.
   */
  public List<String> getIdsForTag(String id) {
    List<String> matchingIds = new ArrayList<>();
    for (TagMapping value : dependencies.values()) {
      if (value.tag.equals(id)) {
        matchingIds.add(value.id);
      }
    }
    return matchingIds;
  }
}
