package unnamed;

/**
 * Declaration order sets each ordinal: EXPONENTIAL is 0 and LINEAR is 1.
 */
public enum BackoffPolicy
{
    /**
     * The time increases exponentially.
     */
    EXPONENTIAL,

    /**
     * The time increases linearly.
     */
    LINEAR;

    private BackoffPolicy()
    {
    }
}
