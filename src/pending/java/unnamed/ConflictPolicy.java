/*
 * Lists two conflict policies, REPLACE and KEEP, in that order.
 */
package unnamed;

public enum ConflictPolicy {
    REPLACE,

    KEEP
}
