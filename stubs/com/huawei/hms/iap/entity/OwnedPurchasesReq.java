// Stand-in for HMS IAP's entity (com.huawei.hms.iap.entity), which no registry serves.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

    private int priceType;
    private String continuationToken;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }
}
