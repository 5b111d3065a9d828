/*
 * Drives MyActivity under Robolectric and checks its effects through its logs, toasts, the screens
 * it starts for a result and the messages it logs under the Unity tag. Phone state lives in static
 * fields of HuaweiIdAuthManager, JosApps and IapClient, which resetPhone clears before each test.
 * A test then sets a signed-in ID, a published update or owned purchases, launches the activity
 * and calls the methods Unity would call. Results of started screens go back through answer,
 * usually after started has found and consumed the matching request.
 */
package com.pelnelia.kreator.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.pelnelia.kreator.huawei.common.ExceptionHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * Purchase JSON with purchaseState 0 and purchaseToken t1; consumingRemovesTheOwnedPurchase
     * consumes it by that token, and its productId is what makes createPurchaseIntent report the
     * product as already owned.
     */
    private static final String HIDDEN_LEVEL = "{\"productId\":\"com.starhyme.kreator.unlockdreamland\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}";

    @Before
    public void resetPhone() {
        // These statics outlive a test, so without the reset an ID signed in or a purchase added
        // by one test would change the next test's launch.
        HuaweiIdAuthManager.setAuthResult(null);
        JosApps.setPublishedUpdate(null);
        IapClient.clearOwnedPurchases();
    }

    private static MyActivity launch(String huaweiId) {
        if (huaweiId != null) {
            // Signs the phone in before the activity starts, so the start-up IAP check sees an ID;
            // null leaves the phone signed out.
            HuaweiIdAuthManager.setAuthResult(new AuthHuaweiId(huaweiId, huaweiId + "-open"));
        }
        // setup runs create, start and resume, so all start-up work has happened when launch
        // returns.
        return Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        // Messages come back in logging order, which the comparisons of whole lists as strings
        // depend on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The screen that the activity started under requestCode, skipping those started before. */
    private static Intent started(Activity activity, int requestCode) {
        IntentForResult next;
        // Requests passed over are consumed, so a later call only finds screens started after this
        // one; when the queue runs empty without a match the test fails.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.requestCode == requestCode) {
                return next.intent;
            }
        }
        throw new AssertionError("no screen under " + requestCode);
    }

    private static void answer(Activity activity, int requestCode, Intent data) {
        // Always reports RESULT_OK; the tests vary only the data, null included.
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void appStartHandsTheManifestsApplicationToHms() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Passes only if start-up handed the manifest's application to HuaweiMobileServicesUtil.
        assertSame(RuntimeEnvironment.getApplication(), HuaweiMobileServicesUtil.getApplication());
    }

    @Test
    public void activityStartInitsJosAppsAndChecksIap() {
        AppParams before = JosAppsClient.getAppParams();
        MyActivity activity = launch(null);
        // Each launch must replace the AppParams that JosAppsClient holds.
        assertNotSame(before, JosAppsClient.getAppParams());
        // Not signed in: the IAP check's 60050 opens the sign-in screen through ExceptionHandle.
        started(activity, ExceptionHandle.REQ_CODE_LOGIN);

        // Signed in, the check goes on to the sandbox query, and its success must be the first
        // IAP-tagged log of the test, so the failed first launch logged nothing under that tag.
        launch("Alice");
        assertEquals("isSandboxActivated success", ShadowLog.getLogsForTag("IAP").get(0).msg);
    }

    @Test
    public void antiAddictionExitReachesUnity() {
        launch(null);
        // Fires the anti-addiction callback that the activity registered, as the game service
        // would when play must stop.
        JosAppsClient.getAppParams().getAntiAddictionCallback().onExit();
        assertEquals("[ChannelUtility.OnAACheck(\"\")]", unity().toString());
    }

    @Test
    public void buoyIsShownOnResumeAndHiddenOnPause() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        // The buoy is up after resume, which setup includes.
        assertTrue(Games.getBuoyClient(controller.get()).isShown());
        controller.pause();
        assertFalse(Games.getBuoyClient(controller.get()).isShown());
    }

    @Test
    public void onlyAPublishedUpdateOpensTheDialog() {
        launch(null);
        // No update is published yet, so nothing may be logged under the HMS tag.
        assertTrue(ShadowLog.getLogsForTag("HMS").isEmpty());
        ApkUpgradeInfo info = new ApkUpgradeInfo();
        JosApps.setPublishedUpdate(info);
        launch(null);
        // The update object appears in the log through its toString.
        assertEquals("showUpdateDialog " + info, ShadowLog.getLogsForTag("HMS").get(0).msg);
    }

    @Test
    public void silentSignInLogsInAndRestoresPurchases() {
        launch("Alice").Login();
        // With the ID already on the phone, Login reports 0, and the purchase restore that follows
        // finds nothing owned and reports 1.
        assertEquals("[ChannelUtility.OnLogin(\"0\"), ChannelUtility.OnRecoverPay(\"1\")]", unity().toString());
    }

    @Test
    public void signInScreenResults() throws Exception {
        MyActivity activity = launch(null);
        activity.Login();
        started(activity, 3000);
        // A null result and a sign-in extra that is not JSON must both end without any Unity
        // message.
        answer(activity, 3000, null);
        answer(activity, 3000, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{bad"));
        assertTrue(unity().isEmpty());

        // An intent without the extra, a failed status with no ID and a result from the IAP
        // sign-in screen each report one failed login.
        answer(activity, 3000, new Intent());
        answer(activity, 3000, signInResult(new HuaweiIdAuthResult(new Status(2012), null)));
        answer(activity, ExceptionHandle.REQ_CODE_LOGIN, new Intent());
        assertEquals("[ChannelUtility.OnLogin(\"1\"), ChannelUtility.OnLogin(\"1\"), ChannelUtility.OnLogin(\"1\")]", unity().toString());

        AuthHuaweiId bob = new AuthHuaweiId("Bob", "bob-open");
        // Signed in on the screen, but the phone has no player for the ID: the login fails.
        answer(activity, 3000, signInResult(new HuaweiIdAuthResult(new Status(0), bob)));
        assertEquals("ChannelUtility.OnLogin(\"1\")", unity().get(3));
        // Once the phone holds the same ID, the identical screen result succeeds.
        HuaweiIdAuthManager.setAuthResult(bob);
        answer(activity, 3000, signInResult(new HuaweiIdAuthResult(new Status(0), bob)));
        assertEquals("ChannelUtility.OnLogin(\"0\")", unity().get(4));
    }

    private static Intent signInResult(HuaweiIdAuthResult result) throws Exception {
        return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", result.toJson());
    }

    @Test
    public void payOpensThePurchaseScreenAndHandlesItsResult() {
        MyActivity activity = launch("Alice");
        // Before Login the purchase is refused with OnPay 1 and no screen is started.
        activity.pay();
        assertEquals("[ChannelUtility.OnPay(\"1\")]", unity().toString());

        activity.Login();
        activity.pay();
        Intent purchase = started(activity, 4002);
        // Feeds back the screen's own intent; with no result queued, the purchase reads as
        // cancelled, code 60000, and the activity shows a toast.
        answer(activity, 4002, purchase);
        assertEquals("Order has been canceled!", ShadowToast.getTextOfLatestToast());

        // Queues one paid result, code 0, whose signature does not verify, so the purchase is
        // reported paid but unverified and is not restored.
        IapClient.setNextPurchaseResult(new PurchaseResultInfo(0, HIDDEN_LEVEL, "c2ln"));
        activity.pay();
        answer(activity, 4002, started(activity, 4002));
        assertEquals("Pay successful,sign failed", ShadowToast.getTextOfLatestToast());
        assertFalse(unity().contains("ChannelUtility.OnRecoverPay(\"0\")"));

        // Now owned, so createPurchaseIntent fails with 60051 and pay ends in a restore that also
        // refuses the unverified purchase, leaving OnRecoverPay 1 as the last Unity message.
        IapClient.addOwnedPurchase(HIDDEN_LEVEL, "c2ln");
        activity.pay();
        assertEquals("ChannelUtility.OnRecoverPay(\"1\")", unity().get(unity().size() - 1));
    }

    @Test
    public void recoverPayRefusesUnverifiedPurchases() {
        MyActivity activity = launch("Alice");
        // Nothing is owned on the first call and an unverified purchase on the second, and both
        // calls must report 1.
        activity.recoverPay();
        IapClient.addOwnedPurchase(HIDDEN_LEVEL, "c2ln");
        activity.recoverPay();
        assertEquals("[ChannelUtility.OnRecoverPay(\"1\"), ChannelUtility.OnRecoverPay(\"1\")]", unity().toString());
    }

    @Test
    public void consumingRemovesTheOwnedPurchase() {
        MyActivity activity = launch("Alice");
        IapClient.addOwnedPurchase(HIDDEN_LEVEL, "c2ln");
        activity.Login();
        // Consuming by token t1 removes the purchase, so pay opens the purchase screen again;
        // started fails the test if no screen opens.
        activity.consumeOwnedPurchase("t1");
        activity.pay();
        started(activity, 4002);
    }
}
