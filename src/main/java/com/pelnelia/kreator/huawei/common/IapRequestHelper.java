/*
 * Turns each IAP call the app makes into a request object, sends it through the given IapClient
 * and passes the returned task to handOn, which logs the call name and forwards the task's result
 * or exception to the caller's IapApiCallback. The class holds no state, and every request method
 * takes the client to use. Failures reach onFail as raw exceptions, which ExceptionHandle.handle
 * sorts into a handled sign-in, an IAP status code or -1. For the sign-in case, handle opens the
 * screen through startResolutionForResult.
 */
package com.pelnelia.kreator.huawei.common;

import android.app.Activity;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

/**
 * Builds the IAP requests, sends them through the client and hands each task's outcome to the
 * caller's IapApiCallback.
 */
public class IapRequestHelper {

    private static final String TAG = "IapRequestHelper";

    public static void isEnvReady(IapClient mClient, IapApiCallback<IsEnvReadyResult> callback) {
        handOn("isEnvReady", mClient.isEnvReady(), callback);
    }

    public static void obtainOwnedPurchases(IapClient mClient, int type, String continuationToken, IapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(type);
        // A null token asks for the first page of owned purchases; a later page needs the
        // continuation token of the previous OwnedPurchasesResult.
        req.setContinuationToken(continuationToken);
        handOn("obtainOwnedPurchases", mClient.obtainOwnedPurchases(req), callback);
    }

    public static void obtainProductInfo(IapClient mClient, List<String> productIds, int type, IapApiCallback<ProductInfoResult> callback) {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(type);
        req.setProductIds(productIds);
        handOn("obtainProductInfo", mClient.obtainProductInfo(req), callback);
    }

    public static void createPurchaseIntent(IapClient mClient, String productId, int type, IapApiCallback<PurchaseIntentResult> callback) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(type);
        handOn("createPurchaseIntent", mClient.createPurchaseIntent(req), callback);
    }

    /**
     * Opens the screen that resolves the status, whose result comes back to the activity's
     * onActivityResult under reqCode.
     */
    public static void startResolutionForResult(Activity activity, Status status, int reqCode) {
        // With a null status or one without a resolution nothing opens, so no onActivityResult
        // follows under reqCode, and ExceptionHandle.handle still returns SOLVED in that case.
        if (status == null || !status.hasResolution()) {
            Log.e(TAG, "status has no resolution");
            return;
        }
        status.startResolutionForResult(activity, reqCode);
    }

    private static <T> void handOn(final String call, Task<T> task, final IapApiCallback<T> callback) {
        Log.i(TAG, "call " + call);
        // Both listeners go on the same task, chained because each add returns the task, so a
        // successful task reaches only callback.onSuccess and a failed one only callback.onFail,
        // each after logging the call name.
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T result) {
                Log.i(TAG, call + ", success");
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, call + ", fail");
                callback.onFail(e);
            }
        });
    }
}
