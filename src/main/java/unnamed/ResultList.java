/*
 * A Schedule2 that also carries a list of MonitorScheduler events.
 */
package unnamed;

import java.util.List;

public class ResultList extends Schedule2 {
    public List<MonitorScheduler.Event> entries;
}
