/*
 * Serializable schedule that holds a name and a list of interrupter events, which starts empty.
 * toString prints both fields inside a Schedule{...} wrapper.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Schedule2 extends RoutineSchedule implements Serializable {
    public String name;
    public List<MonitorScheduler.Event> interrupterEvents = new ArrayList();

    public String toString() {
        StringBuilder append = ProtoHelper.newBuilderWith("Schedule{name='");
        ProtoHelper.appendStringCharString(append, this.name, '\'', ", interrupterEvents=");
        append.append(this.interrupterEvents);
        append.append('}');
        return append.toString();
    }
}
