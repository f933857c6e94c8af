/*
 * Enum with three constants, REPLACE, KEEP and APPEND, that carries no data.
 */
package unnamed;

public enum ExistingWorkPolicy {
    REPLACE,

    KEEP,

    APPEND
}
