/*
 * Stand-in for Google Play Billing, written for this project (not the real library). It answers
 * unpaid unless a test says otherwise through StoreStandIn.
 */
package com.android.billingclient.api;

/** Receives the state of the connection started by BillingClient.startConnection. */
public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
