/*
 * Plain mutable pair of start and end times, with no checks on either value.
 */
package unnamed;

public class TimeRange {

    public long startTime;
    public long endTime;
}
