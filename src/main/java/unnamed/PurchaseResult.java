package unnamed;

/** The outcome of a billing call: the store's response code (0 is success) and a message. */
public class PurchaseResult {
  public final int response;
  public final String message;

  public PurchaseResult(int response, String message) {
    this.response = response;
    this.message = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
  }

  public boolean isSuccess() {
    return response == 0;
  }

  public boolean isFailure() {
    return !isSuccess();
  }

  @Override
  public String toString() {
    return "PurchaseResult: " + message;
  }
}
