package billing;

/**
 * Stand-in for the app store's billing service, which cannot be had here. It answers every
 * purchase unpaid; only a test's own call to answerPaid makes it answer paid.
 */
public class BillingService {
    private static String paidOrderId;
    /** The language of the last purchase asked for. */
    public static String language;

    public static void answerPaid(String orderId) {
        paidOrderId = orderId;
    }

    /**
     * @return The order id of the purchase, or null when it is not paid.
     */
    public static String purchase(String product, String language) {
        BillingService.language = language;
        return paidOrderId;
    }
}
