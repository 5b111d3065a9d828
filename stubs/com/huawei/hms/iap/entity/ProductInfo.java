// Stand-in for HMS IAP's entity (com.huawei.hms.iap.entity), which no registry serves.
package com.huawei.hms.iap.entity;

public class ProductInfo {

    private String productId;

    public ProductInfo() {
    }

    public ProductInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productId;
    }
}
