/*
 * Runs as a Robolectric test that prints a transcript of one session instead of asserting
 * anything. run drives the session, while backOut and print share two counters so that each log
 * line is printed once and a toast only when a new one was shown. The ID and the call list come
 * from system properties, so one test prints a different session for each command line.
 */
package com.pelnelia.kreator.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The host's part only: signs the phone into the HUAWEI ID named by -Dhuawei.id, launches the
 * manifest's launcher activity, makes the Unity calls named by -Dunity.calls in order, backs out
 * of every screen the activity starts for a result, pauses it, and prints the log lines and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    private int printedLogs;
    private int printedToasts;

    @Test
    public void run() throws Exception {
        String huaweiId = System.getProperty("huawei.id", "");
        if (!huaweiId.isEmpty()) {
            HuaweiIdAuthManager.setAuthResult(new AuthHuaweiId(huaweiId, huaweiId + "-openid"));
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class, launch).setup();
        backOut(controller.get());
        // The default empty property splits into one empty name, which is skipped like a blank
        // entry such as the middle of Login,,pay.
        for (String call : System.getProperty("unity.calls", "").split(",")) {
            if (!call.trim().isEmpty()) {
                System.out.println("== Unity calls " + call.trim() + "()");
                // The name must be a public MyActivity method with no parameters; an unknown name
                // throws NoSuchMethodException, and an exception inside the method arrives wrapped
                // in InvocationTargetException, ending the run.
                MyActivity.class.getMethod(call.trim()).invoke(controller.get());
                backOut(controller.get());
            }
        }
        controller.pause();
        print();
    }

    private void backOut(Activity activity) {
        // Prints what the previous step logged before any screen is answered, so the transcript
        // keeps its order.
        print();
        IntentForResult screen;
        while ((screen = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            System.out.println("== back out of " + screen.intent.getAction() + " (request " + screen.requestCode + ")");
            // Answering one screen may start another, and the loop picks that up in turn until
            // none is left.
            shadowOf(activity).callOnActivityResult(screen.requestCode, Activity.RESULT_CANCELED, new Intent());
            print();
        }
    }

    private void print() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printedLogs < logs.size(); printedLogs++) {
            System.out.println(logs.get(printedLogs).tag + ": " + logs.get(printedLogs).msg);
        }
        // Only the newest toast's text is printed: if two toasts appear between prints, the count
        // jumps by 2 and the first one never reaches the transcript.
        if (printedToasts < ShadowToast.shownToastCount()) {
            printedToasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
