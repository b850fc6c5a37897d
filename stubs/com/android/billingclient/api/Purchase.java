/*
 * Stand-in for Google Play Billing, written for this project (not the real library). It answers
 * unpaid unless a test says otherwise through StoreStandIn.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** A purchase of one product, identified by its token. */
public final class Purchase {
    private final List<String> products;
    private final int purchaseState;
    private final String purchaseToken;
    private boolean acknowledged;

    Purchase(String productId, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.products = Collections.singletonList(productId);
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    void setAcknowledged() {
        acknowledged = true;
    }

    /** Purchase states, with the values of the real library. */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
