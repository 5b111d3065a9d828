// Stand-in for HMS IAP's client (com.huawei.hms.iap), the billing service, which no registry
// serves. It answers unpaid: the purchase screen returns cancelled (60000) and nothing is owned,
// unless a test's own call says otherwise.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class IapClient {

    private static final List<String> ownedData = new ArrayList<>();
    private static final List<String> ownedSignatures = new ArrayList<>();
    private static PurchaseResultInfo nextPurchaseResult;

    /** For tests only: the signed-in HUAWEI ID owns this purchase. */
    public static void addOwnedPurchase(String inAppPurchaseData, String signature) {
        ownedData.add(inAppPurchaseData);
        ownedSignatures.add(signature);
    }

    /** For tests only: nothing is owned. */
    public static void clearOwnedPurchases() {
        ownedData.clear();
        ownedSignatures.clear();
    }

    /** For tests only: what the purchase screen returns once, instead of cancelled. */
    public static void setNextPurchaseResult(PurchaseResultInfo result) {
        nextPurchaseResult = result;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (HuaweiIdAuthManager.getAuthResult() == null) {
            Intent signIn = new HuaweiIdAuthService().getSignInIntent();
            return Task.failure(new IapApiException(new Status(60050, signIn)));
        }
        return Task.success(new IsEnvReadyResult());
    }

    public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) {
        return Task.success(new IsSandboxActivatedResult());
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // Ignores the request's price type and continuation token and returns every stored
        // purchase as one page, unlike HMS IAP, which filters owned purchases by price type.
        return Task.success(new OwnedPurchasesResult(new ArrayList<>(ownedData), new ArrayList<>(ownedSignatures)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (String productId : req.getProductIds()) {
            products.add(new ProductInfo(productId));
        }
        return Task.success(new ProductInfoResult(products));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (req.getProductId() == null) {
            return Task.failure(new IapApiException(new Status(60001)));
        }
        if (indexOfOwned(req.getProductId(), false) >= 0) {
            return Task.failure(new IapApiException(new Status(60051)));
        }
        return Task.success(new PurchaseIntentResult(new Status(0, new Intent("com.huawei.hms.iap.PAY"))));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        int index = indexOfOwned(req.getPurchaseToken(), true);
        if (index < 0) {
            return Task.failure(new IapApiException(new Status(60052)));
        }
        ownedData.remove(index);
        ownedSignatures.remove(index);
        return Task.success(new ConsumeOwnedPurchaseResult());
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        // Ignores data and returns the result queued by setNextPurchaseResult, used once, or else
        // cancelled 60000, unlike HMS IAP, which parses the returned intent.
        PurchaseResultInfo result = nextPurchaseResult != null ? nextPurchaseResult : new PurchaseResultInfo(60000, null, null);
        nextPurchaseResult = null;
        return result;
    }

    private static int indexOfOwned(String value, boolean byToken) {
        for (int i = 0; i < ownedData.size(); i++) {
            try {
                InAppPurchaseData data = new InAppPurchaseData(ownedData.get(i));
                if (value.equals(byToken ? data.getPurchaseToken() : data.getProductId())) {
                    return i;
                }
            } catch (JSONException e) {
                // not a purchase that can match
            }
        }
        return -1;
    }
}
