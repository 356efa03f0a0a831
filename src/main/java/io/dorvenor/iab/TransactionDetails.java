/*
 * Two public fields, productId and purchaseToken, with no behaviour.
 */
package io.dorvenor.iab;

public class TransactionDetails {
    public String productId;
    public String purchaseToken;
}
