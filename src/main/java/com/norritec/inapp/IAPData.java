package com.norritec.inapp;

/** An in-app product: its price text, sku, explanation and whether it is purchased. */
public class IAPData {
    public String price;
    public String sku;
    public String explain;
    public boolean purchased;

    public IAPData(String price, String sku, String explain, boolean purchased) {
        this.price = price;
        this.sku = sku;
        this.explain = explain;
        this.purchased = purchased;
    }
}
