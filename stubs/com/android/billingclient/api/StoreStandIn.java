/*
 * Stand-in for Google Play Billing, written for this project (not the real library). It answers
 * unpaid unless a test says otherwise through StoreStandIn.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the stand-in store, shared by every BillingClient. For tests only: the app never calls
 * it. After reset() the store lists no product, holds no purchase and cancels every billing flow.
 */
public final class StoreStandIn {
    private static final Map<String, String> prices = new HashMap<String, String>();
    private static final List<Purchase> ownedPurchases = new ArrayList<Purchase>();
    private static boolean completeNextFlow;
    private static int tokenCount;

    private StoreStandIn() {
    }

    /** Lists a product, so product detail queries that ask for it answer with this price. */
    public static void listProduct(String productId, String formattedPrice) {
        prices.put(productId, formattedPrice);
    }

    /**
     * Adds an owned purchase of the product in the given Purchase.PurchaseState (an earlier
     * purchase: acknowledged when PURCHASED).
     */
    public static void addOwnedPurchase(String productId, int purchaseState) {
        ownedPurchases.add(new Purchase(productId, purchaseState, newToken(),
                purchaseState == Purchase.PurchaseState.PURCHASED));
    }

    /** Lets the next billing flow complete with a new PURCHASED, not yet acknowledged purchase. */
    public static void completeNextFlow() {
        completeNextFlow = true;
    }

    /** Empties the store. */
    public static void reset() {
        prices.clear();
        ownedPurchases.clear();
        completeNextFlow = false;
        tokenCount = 0;
    }

    static String getPrice(String productId) {
        return prices.get(productId);
    }

    static List<Purchase> getOwnedPurchases() {
        return new ArrayList<Purchase>(ownedPurchases);
    }

    /** The purchase a billing flow for the product makes, now owned; null when it is canceled. */
    static Purchase finishFlow(String productId) {
        if (!completeNextFlow) {
            return null;
        }
        completeNextFlow = false;
        Purchase purchase = new Purchase(productId, Purchase.PurchaseState.PURCHASED, newToken(), false);
        ownedPurchases.add(purchase);
        return purchase;
    }

    static void acknowledge(String purchaseToken) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                purchase.setAcknowledged();
            }
        }
    }

    private static String newToken() {
        tokenCount++;
        return "stand-in-token-" + tokenCount;
    }
}
