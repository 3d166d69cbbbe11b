// Stand-in for the Google Play billing library's purchase details, handed to BillingHandler.onProductPurchased.
package com.zenlator.billing;

public class PurchaseRecord {
}
