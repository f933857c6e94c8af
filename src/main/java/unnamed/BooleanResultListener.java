/*
 * Callback that receives a single boolean outcome, whether the connection was boosted.
 */
package unnamed;

public interface BooleanResultListener {

    void onResult(boolean connectionBoosted);
}
