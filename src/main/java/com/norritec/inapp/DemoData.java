package com.norritec.inapp;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of the buy list (an in-app product), with helpers that fill the items from the billing
 * answers.
 */
public class DemoData {
    public IAPData iapData;
    public boolean enabled;

    /** The number of purchased items. */
    public static int countPurchased(ArrayList<DemoData> items) {
        int count = 0;
        for (DemoData item : items) {
            if (item.iapData.purchased) {
                count++;
            }
        }
        return count;
    }

    /** "Purchased" when any item is purchased, else "Not purchased". */
    public static String getStatusText(ArrayList<DemoData> items) {
        return countPurchased(items) > 0 ? "Purchased" : "Not purchased";
    }

    /** One in-app product per item sku, for a product details query. */
    public static List<QueryProductDetailsParams.Product> getProductList(ArrayList<DemoData> items) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<QueryProductDetailsParams.Product>();
        for (DemoData item : items) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item.iapData.sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        return products;
    }

    /** Sets the price of each item from the product details with the item's sku. */
    public static void applyProductDetails(List details, ArrayList<DemoData> items) {
        for (Object detail : details) {
            ProductDetails productDetails = (ProductDetails) detail;
            for (DemoData item : items) {
                if (item.iapData.sku.equals(productDetails.getProductId())) {
                    item.iapData.price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                }
            }
        }
    }

    /**
     * Marks each item purchased exactly when the purchases hold a PURCHASED one of its sku; pending
     * purchases are ignored and a null list counts as empty.
     */
    public static void applyPurchases(ArrayList<DemoData> items, List purchases) {
        for (DemoData item : items) {
            boolean purchased = false;
            if (purchases != null) {
                for (Object p : purchases) {
                    Purchase purchase = (Purchase) p;
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                            && purchase.getProducts().contains(item.iapData.sku)) {
                        purchased = true;
                    }
                }
            }
            item.iapData.purchased = purchased;
        }
    }
}
