package unnamed;

/** Told the outcome of an AsyncRequestTask: the HTTP status, or 0 when it failed. */
public interface AsyncResultListener {
    void onResult(int status);
}
