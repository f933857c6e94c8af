/*
 * Marker interface that adds no members to RawMessageInfo.
 */
package unnamed;

public interface TestStateListener extends RawMessageInfo {
}
