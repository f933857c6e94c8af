/*
 * An event listener with no members, used as SpeedTestController's default.
 */
package unnamed;

public class SpeedTestReporter implements SpeedTestEventListener {

}
