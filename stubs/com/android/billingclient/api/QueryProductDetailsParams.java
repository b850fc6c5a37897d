/*
 * Stand-in for Google Play Billing, written for this project (not the real library). It answers
 * unpaid unless a test says otherwise through StoreStandIn.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Parameters of BillingClient.queryProductDetailsAsync: the products asked for. */
public final class QueryProductDetailsParams {
    private final List<Product> productList;

    QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<Product> getProductList() {
        return productList;
    }

    /** Builds QueryProductDetailsParams. */
    public static final class Builder {
        private List<Product> productList = new ArrayList<Product>();

        Builder() {
        }

        public Builder setProductList(List<Product> productList) {
            this.productList = new ArrayList<Product>(productList);
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }

    /** One product asked for: its id and type. */
    public static final class Product {
        private final String productId;
        private final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        String getProductId() {
            return productId;
        }

        String getProductType() {
            return productType;
        }

        /** Builds a Product. */
        public static final class Builder {
            private String productId;
            private String productType;

            Builder() {
            }

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
