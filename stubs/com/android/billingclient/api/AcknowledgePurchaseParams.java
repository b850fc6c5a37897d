/*
 * Stand-in for Google Play Billing, written for this project (not the real library). It answers
 * unpaid unless a test says otherwise through StoreStandIn.
 */
package com.android.billingclient.api;

/** Parameters of BillingClient.acknowledgePurchase: the token of the purchase to acknowledge. */
public final class AcknowledgePurchaseParams {
    private final String purchaseToken;

    AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() {
        return purchaseToken;
    }

    /** Builds AcknowledgePurchaseParams. */
    public static final class Builder {
        private String purchaseToken;

        Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
