// Stand-in for HMS IAP's entity (com.huawei.hms.iap.entity), which no registry serves.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {

    private int priceType;
    private List<String> productIds;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
