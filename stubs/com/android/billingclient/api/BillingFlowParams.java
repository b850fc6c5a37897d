/*
 * Stand-in for Google Play Billing, written for this project (not the real library). It answers
 * unpaid unless a test says otherwise through StoreStandIn.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Parameters of BillingClient.launchBillingFlow: the products to buy. */
public final class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;

    BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return productDetailsParamsList;
    }

    /** Builds BillingFlowParams. */
    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<ProductDetailsParams>();

        Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = new ArrayList<ProductDetailsParams>(productDetailsParamsList);
            return this;
        }

        /**
         * This stub builds even with no product in the list; the real builder throws
         * IllegalArgumentException when no product details are given.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    /** One product to buy, given by its details. */
    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;

        ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        ProductDetails getProductDetails() {
            return productDetails;
        }

        /** Builds ProductDetailsParams. */
        public static final class Builder {
            private ProductDetails productDetails;

            Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
