/*
 * Hosts the Unity player and connects it to Huawei game services, account sign-in, app update
 * checks and in-app purchases, reporting outcomes to Unity as string messages through sendToUnity.
 * onCreate runs init, which starts game-service initialisation, the update check and queryIsReady,
 * and queryIsReady creates mClient for every later IAP call. Login tries silent sign-in first and
 * falls back to the sign-in screen; either success leads to getCurrentPlayer, which sends OnLogin
 * and then starts the stats and owned-purchase queries. pay opens the purchase screen, and
 * onActivityResult handles what it returns. recoverPay, queryPurchases and
 * checkHiddenLevelPurchaseState share isHiddenLevelPurchased and nonconsumableProducts.
 */
package com.pelnelia.kreator.huawei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.playerstats.GamePlayerStatistics;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.pelnelia.kreator.huawei.common.CipherUtil;
import com.pelnelia.kreator.huawei.common.ExceptionHandle;
import com.pelnelia.kreator.huawei.common.IapApiCallback;
import com.pelnelia.kreator.huawei.common.IapRequestHelper;
import com.pelnelia.kreator.huawei.common.SignInCenter;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyActivity extends UnityPlayerActivity {

    private static final int HEARTBEAT_TIME = 60 * 1000;     // unit: ms
    /**
     * Name of the Unity GameObject that UnitySendMessage targets; the Unity scene needs an object
     * with this exact name to receive OnLogin, OnPay, OnRecoverPay and OnAACheck.
     */
    public static final String UNITY_GO = "ChannelUtility";
    public static final String TAG = "huawei_activity";

    /**
     * The one product this activity queries, buys and checks for ownership; it is compared against
     * owned-purchase data and product info ids.
     */
    private static final String HIDDEN_LEVEL_PRODUCTID = "com.starhyme.kreator.unlockdreamland";
    /**
     * Assigned in queryIsReady during init; every IAP request below reads it.
     */
    private IapClient mClient;
    private String openId;
    /**
     * Appended to by showProducts each time queryProducts succeeds; gotoBuy searches it for
     * HIDDEN_LEVEL_PRODUCTID.
     */
    private List<ProductInfo> nonconsumableProducts = new ArrayList<>();
    /**
     * Set by a verified purchase result in onActivityResult and recomputed from scratch by
     * checkHiddenLevelPurchaseState.
     */
    private boolean isHiddenLevelPurchased = false;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Running init here means the IAP client and game services are already being set up before
        // Unity can call Login or pay.
        init();
    }

    /**
     * Creates the IAP client, then checks whether the IAP environment is ready; the sandbox check
     * runs only after readiness succeeds, and its result is only logged.
     */
    private void queryIsReady() {
        mClient = Iap.getIapClient(this);
        IapRequestHelper.isEnvReady(mClient, new IapApiCallback<IsEnvReadyResult>() {

            @Override
            public void onSuccess(IsEnvReadyResult result) {
                mClient.isSandboxActivated(new IsSandboxActivatedReq())
                        .addOnSuccessListener(new OnSuccessListener<IsSandboxActivatedResult>() {
                            @Override
                            public void onSuccess(IsSandboxActivatedResult result) {
                                Log.i("IAP", "isSandboxActivated success");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e("IAP", "isSandboxActivated fail");
                            }
                        });
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "isEnvReady fail, " + e.getMessage());
                // On failure the exception goes to ExceptionHandle together with this activity.
                ExceptionHandle.handle(MyActivity.this, e);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        showLog("onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the calls in onStart and onResume, so the floating window is shown in the
        // foreground and hidden on pause.
        hideFloatWindowNewWay();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // showFloatWindowNewWay runs init first when hasInit is still false.
        showFloatWindowNewWay();
        showLog("onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFloatWindowNewWay();
        showLog("onResume");
    }

    /**
     * The body is empty, so every showLog message is discarded; only the direct Log calls reach
     * logcat.
     */
    public void showLog(String s) {
    }

    public void sendToUnity(String method, String message) {
        // Calls the named method on the UNITY_GO object with one string argument.
        UnityPlayer.UnitySendMessage(UNITY_GO, method, message);
    }

    //============ API BELOW ================

    public void init(){
        // Uses the default game auth parameters; the anti-addiction onExit callback is forwarded
        // to Unity as OnAACheck with an empty string.
        AccountAuthParams accountAuthParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient client = JosApps.getJosAppsClient(this);
        client.init(new AppParams(accountAuthParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                sendToUnity("OnAACheck", "");
            }
        }))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        showLog("init success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showLog("init failed, " + e.getMessage());
                    }
                });
        // Set as soon as the asynchronous init request is issued, not when it succeeds, so Login
        // and showFloatWindowNewWay skip init from here on even if it later fails.
        hasInit = true;

        // update apk if needRelease;
        checkUpdate();

        // iap
        queryIsReady();
    }

    public void Login() {
        // Guards against Login being called before onCreate's init has run.
        if (!hasInit) {
            init();
        }
        HuaweiIdAuthService mAuthManager = HuaweiIdAuthManager.getService(MyActivity.this, getHuaweiIdParams());
        // Silent sign-in needs no UI; only an ApiException failure falls back to the interactive
        // sign-in screen in signInNewWay.
        Task<AuthHuaweiId> task = mAuthManager.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                // onSuccess
                showLog("signIn success");
                showLog("display:" + authHuaweiId.getDisplayName());
                // The signed-in account is handed to SignInCenter before the player is fetched.
                SignInCenter.get().updateAuthHuaweiId(authHuaweiId);
                // get player account
                getCurrentPlayer();

            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            showLog("signIn failed:" + apiException.getStatusCode());
                            showLog("start getSignInIntent");
                            signInNewWay();
                        }

                    }
                });
    }

    /**
     * Builds auth params from the default game request; Login and signInNewWay both use them.
     */
    public HuaweiIdAuthParams getHuaweiIdParams() {
        HuaweiIdAuthParamsHelper mAuthParamHelper = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        return mAuthParamHelper.createParams();
    }

    /**
     * Request code matched in onActivityResult to route the sign-in result; purchases use 4002.
     */
    private static final int SIGN_IN_INTENT = 3000;

    public void signInNewWay() {
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(MyActivity.this, getHuaweiIdParams());
        // The outcome comes back through onActivityResult with request code SIGN_IN_INTENT.
        startActivityForResult(service.getSignInIntent(), SIGN_IN_INTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code: 3000 goes to handleSignInResult, 4002 to purchase-result
        // parsing, and any other code reports a failed login to Unity.
        super.onActivityResult(requestCode, resultCode, data);
        // handle signIn result
        if (SIGN_IN_INTENT == requestCode) {

            handleSignInResult(data);
        } else if (requestCode == 4002) {
            // A null intent for a purchase result only logs, and Unity gets no message.
            if (data == null) {
                Log.e(TAG, "data is null");
                return;
            }
            IapClient mClient = Iap.getIapClient(this);
            PurchaseResultInfo purchaseResultInfo = mClient.parsePurchaseResultInfoFromIntent(data);
            // Only three return codes are handled; any other code falls through the switch, and
            // Unity is not told.
            switch (purchaseResultInfo.getReturnCode()) {
                case 0:
                    //verify signature of purchaseResultInfo.
                    boolean success = CipherUtil.doCheck(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature(), CipherUtil.getPublicKey());
                    if (success) {
                        isHiddenLevelPurchased = true;
                        sendToUnity("OnRecoverPay", "0");
                    } else {
                        Toast.makeText(this, "Pay successful,sign failed", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 60051:
                    // product already owned: obtain the purchased product information
                    queryPurchases(null);
                    break;
                case 60000:
                    //The user cancels payment.
                    Toast.makeText(this, "Order has been canceled!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }else {
            showLog("unknown requestCode in onActivityResult");
            sendToUnity("OnLogin", "1");
        }
    }

    private void handleSignInResult(Intent data) {
        // A null intent returns without sending OnLogin to Unity.
        if (null == data) {
            showLog("signIn inetnt is null");
            return;
        }
        // The sign-in screen returns its result as JSON under this extra key.
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            showLog("SignIn result is empty");
            sendToUnity("OnLogin", "1");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            // Status code 0 is success; any other code reports OnLogin "1".
            if (0 == signInResult.getStatus().getStatusCode()) {
                showLog("Sign in success.");
                showLog("Sign in result: " + signInResult.toJson());
                SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());
                // get player account
                getCurrentPlayer();
            } else {
                sendToUnity("OnLogin", "1");
                showLog("Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException json) {
            // A JSON parse error is only logged, and Unity gets no OnLogin message.
            showLog("Failed to convert json from signInResult.");
        }
    }


    /**
     * Passed unchanged to getGamePlayerStatistics and echoed in the stats log text.
     */
    private static boolean ISREALTIME = true;

    /**
     * On success, Unity gets OnLogin "0" before the stats and purchase queries start. OnRecoverPay
     * for the restored purchase arrives afterwards. A failure sends OnLogin "1".
     */
    public void getCurrentPlayer() {
        Task<Player> task = Games.getPlayersClient(MyActivity.this).getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                // The assembled text goes only to showLog.
                String logStr = "displayName:" + player.getDisplayName()
                        + "\nplayerId:" + player.getPlayerId() + "\nplayerLevel:"
                        + player.getLevel() + "\ntimestamp:" + player.getSignTs()
                        + "\nplayerSign:" + player.getPlayerSign()
                        + "\naccessToken:" + player.getAccessToken()
                        + "\nunionId:" + player.getUnionId()
                        + "\nopenId:" + player.getOpenId();
                showLog(logStr);
                // openId is kept in the field for later use by this activity.
                openId = player.getOpenId();

                sendToUnity("OnLogin", "0");

                // get player stats
                getCurrentPlayerStats();
                // query purchases
                queryPurchases(null);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Non-ApiException failures skip the status-code log but still report OnLogin "1".
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String logString = "getCurrentPlayer rtnCode:" + apiException.getStatusCode();
                    showLog(logString);
                }
                sendToUnity("OnLogin", "1");
            }
        });
    }

    /**
     * Written by init; read by Login and showFloatWindowNewWay to decide whether init must run.
     */
    private boolean hasInit = false;

    private void showFloatWindowNewWay() {
        if (!hasInit) {
            init();
        }
        Games.getBuoyClient(MyActivity.this).showFloatWindow();
    }

    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(MyActivity.this).hideFloatWindow();
    }

    /**
     * Asks the update client to check for a newer version; results arrive in UpdateCallBack.
     */
    public void checkUpdate(){
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, new UpdateCallBack(this));
    }

    /**
     * A static nested class holding an explicit activity reference, so the callback does not
     * capture MyActivity implicitly.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {

        private UpdateCallBack(MyActivity activity) {
            this.apiActivity = activity;
        }

        private MyActivity apiActivity;

        @Override
        public void onUpdateInfo(Intent intent) {
            // The update dialog is shown only when the intent carries ApkUpgradeInfo under
            // "updatesdk_update_info"; a null intent does nothing.
            if (intent != null) {
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    apiActivity.showLog("check update success");
                    JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                } else {
                    apiActivity.showLog("check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // This callback and the two error callbacks below only log.
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            apiActivity.showLog("check update failed");
        }

        @Override
        public void onMarketStoreError(int i) {
            apiActivity.showLog("check update failed");
        }

        @Override
        public void onUpdateStoreError(int i) {
            apiActivity.showLog("check update failed");
        }
    }

    /**
     * Fetches the player's statistics and logs them; nothing from them is sent to Unity.
     */
    public void getCurrentPlayerStats() {
        showLog("getCurrentPlayerStats ");
        Task<GamePlayerStatistics> task = Games.getGamePlayerStatsClient(MyActivity.this)
                .getGamePlayerStatistics(ISREALTIME);
        task.addOnSuccessListener(new OnSuccessListener<GamePlayerStatistics>() {
            @Override
            public void onSuccess(GamePlayerStatistics playerStats) {
                showLog("getCurrentPlayerStats addOnSuccessListener");
                // A null result on the success path is logged and ignored.
                if (null == playerStats) {
                    showLog("playerStatsAnnotatedData is null, inner error");
                    return;
                }

                String statsData = "IsRealTime:" + ISREALTIME + "\n---"
                        + "AverageSessionLength: " + playerStats.getAverageOnLineMinutes() + "\n---"
                        + "DaysSinceLastPlayed: " + playerStats.getDaysFromLastGame() + "\n---"
                        + "NumberOfPurchases: " + playerStats.getPaymentTimes() + "\n---"
                        + "NumberOfSessions: " + playerStats.getOnlineTimes() + "\n---"
                        + "TotalPurchasesAmountRange: " + playerStats.getTotalPurchasesAmountRange();
                showLog(statsData);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    String logString = "getCurrentPlayerStats rtnCode:" + apiException.getStatusCode();
                    showLog(logString);
                }
            }
        });
    }




    /*
        IAP related methods
    * */
    private void queryPurchases(final String continuationToken) {
        // Requests product info and owned purchases at the same time; neither waits for the other.
        queryProducts();
        // Price type 1 is the IAP non-consumable type; continuationToken null asks for the first
        // page.
        IapRequestHelper.obtainOwnedPurchases(mClient, 1, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {

            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                showLog("obtainOwnedPurchases, success");
                // Each page is evaluated separately, and checkHiddenLevelPurchaseState sends
                // OnRecoverPay once per page.
                checkHiddenLevelPurchaseState(result);
                // A non-empty token means more pages: for example, page one returning token "t"
                // calls queryPurchases("t"), and a page without a token stops the chain.
                if (result != null && !TextUtils.isEmpty(result.getContinuationToken())) {
                    queryPurchases(result.getContinuationToken());
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "obtainOwnedPurchases, type=" + 1 + ", " + e.getMessage());
            }
        });
    }

    /**
     * Resets the flag, then marks the hidden level as bought if any signature-verified entry has
     * purchase state 0 and the hidden product id. It reports OnRecoverPay "0" or "1" to Unity.
     */
    private void checkHiddenLevelPurchaseState(OwnedPurchasesResult result)
    {
        isHiddenLevelPurchased = false;
        // A null result or data list re-requests product info and returns without any OnRecoverPay
        // message.
        if (result == null || result.getInAppPurchaseDataList() == null) {
            showLog("result is null");
            queryProducts();
            return;
        }
        List<String> purchaseDataList = result.getInAppPurchaseDataList();
        List<String> signatureList = result.getInAppSignature();
        for (int i = 0; i < purchaseDataList.size(); i++) {
            String data = purchaseDataList.get(i);
            // Signatures are paired with purchase data by index, so entry i of each list belongs
            // to the same purchase.
            String signature = signatureList.get(i);
            // An entry whose signature fails verification is skipped and cannot set the flag.
            if (!CipherUtil.doCheck(data, signature, CipherUtil.getPublicKey())) {
                Log.e(TAG, "delivery:" + ", verify signature error");
                continue;
            }
            InAppPurchaseData inAppPurchaseData;
            String productId = "";
            try {
                inAppPurchaseData = new InAppPurchaseData(purchaseDataList.get(i));
                //check if product has been delivered
                if(inAppPurchaseData.getPurchaseState() == 0)
                {
                    productId = inAppPurchaseData.getProductId();
                    if(HIDDEN_LEVEL_PRODUCTID.equals(productId))
                    {
                        isHiddenLevelPurchased = true;
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "delivery:" + e.getMessage());
                // An entry that cannot be parsed is skipped; later entries are still checked.
                continue;
            }
        }
        // The message reflects only the entries of this one result page.
        if(isHiddenLevelPurchased){
            showLog("0000000000000000000000");
            sendToUnity("OnRecoverPay", "0");
        }else{
            showLog("111111111111111111111111");
            sendToUnity("OnRecoverPay", "1");
        }

    }


    /**
     * Consumes the purchase identified by the token; success is only logged and failure is
     * ignored.
     */
    void consumeOwnedPurchase(String purchaseToken) {
        showLog("consumeOwnedPurchase " + purchaseToken);
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                showLog("consumeOwnedPurchase " + result);
                // Consume success
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Asks for product info of the single hidden-level id with type 1; results reach
     * nonconsumableProducts through showProducts.
     */
    private void queryProducts() {
        List<String> skuIds = new ArrayList<>();
        skuIds.add(HIDDEN_LEVEL_PRODUCTID);
        IapRequestHelper.obtainProductInfo(mClient, skuIds, 1, new IapApiCallback<ProductInfoResult>() {

            @Override
            public void onSuccess(ProductInfoResult result) {
                showLog("queryProducts obtainProductInfo, success");
                if(result != null && result.getProductInfoList() != null) {
                    showProducts(result.getProductInfoList());
                }else{
                    Log.e(TAG, " result.getProductInfoList() == null");
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "obtainProductInfo: " + e.getMessage());
            }
        });
    }

    private void showProducts(List<ProductInfo> list) {
        for (ProductInfo product : list) {
            showLog("getProductName: " + product.getProductName() + "getProductId: " + product.getProductId());
            // Entries are appended; entries from earlier queries stay in the list.
            nonconsumableProducts.add(product);
        }
    }

    /**
     * Public entry point that only delegates to gotoBuy.
     */
    public void pay() {
        gotoBuy();
    }

    private void gotoBuy() {
        showLog("gotoBuy");
        ProductInfo payProductInfo = new ProductInfo();
        // Keeps the first entry whose id equals HIDDEN_LEVEL_PRODUCTID; ids that don't match are
        // only logged.
        for (ProductInfo product : nonconsumableProducts) {
            if (product.getProductId().equals(HIDDEN_LEVEL_PRODUCTID)) {
                payProductInfo = product;
                break;
            } else {
                showLog(product.getProductId());
            }
        }

        // OnPay "-1" is sent only when the chosen entry has a non-null id other than the hidden
        // product's.
        if (payProductInfo.getProductId() != null && !payProductInfo.getProductId().equals(HIDDEN_LEVEL_PRODUCTID)) {
            showLog("gotoBuy -1");
            sendToUnity("OnPay", "-1");
            return;
        }
        IapRequestHelper.createPurchaseIntent(mClient, payProductInfo.getProductId(), 1, new IapApiCallback<PurchaseIntentResult>() {

            @Override
            public void onSuccess(PurchaseIntentResult result) {
                if (result == null) {
                    Log.e(TAG, "result is null");
                    return;
                }
                Status status = result.getStatus();
                // Opens the payment screen with request code 4002, so the outcome is handled in
                // onActivityResult.
                IapRequestHelper.startResolutionForResult(MyActivity.this, status, 4002);
            }

            @Override
            public void onFail(Exception e) {
                // SOLVED sends nothing to Unity.
                int returnCode = ExceptionHandle.handle(MyActivity.this, e);
                if (returnCode != ExceptionHandle.SOLVED) {
                    showLog("createPurchaseIntent, returnCode: " + returnCode);
                    switch (returnCode) {
                        // Already owned: re-reading owned purchases reports through OnRecoverPay
                        // instead of OnPay.
                        case 60051:
                            showLog("gotoBuy fail ORDER_PRODUCT_OWNED");
                            // already obtain the product
                            queryPurchases(null);
                            break;
                        default:
                            // fail process
                            showLog("gotoBuy fail 1");
                            // Any other unresolved error code is reported as OnPay "1".
                            sendToUnity("OnPay", "1");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reads only the first page of non-consumable purchases directly; any further pages are
     * fetched through queryPurchases with the returned continuation token.
     */
    public void recoverPay() {
        showLog("recoverPay");
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(1);
        Task<OwnedPurchasesResult> task = mClient.obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information successfully, and then perform verification on the signature and deliver the product based on the verification result.

                checkHiddenLevelPurchaseState(result);
                if (result != null && !TextUtils.isEmpty(result.getContinuationToken())) {
                    queryPurchases(result.getContinuationToken());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // fail to call obtainOwnedPurchases
                sendToUnity("OnRecoverPay", "1");
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    showLog("recoverPay fail, returnCode: " + returnCode);
                }
            }
        });

    }

}
