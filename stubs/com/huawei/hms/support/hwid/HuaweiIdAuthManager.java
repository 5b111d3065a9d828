// Stand-in for HMS's HUAWEI ID sign-in (com.huawei.hms.support.hwid), which no registry serves:
// the phone's signed-in HUAWEI ID is a static value, none at first.
package com.huawei.hms.support.hwid;

import android.app.Activity;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {

    private static AuthHuaweiId signedIn;

    /** Signs the phone into this HUAWEI ID, or out with null. */
    public static void setAuthResult(AuthHuaweiId huaweiId) {
        signedIn = huaweiId;
    }

    public static AuthHuaweiId getAuthResult() {
        return signedIn;
    }

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }
}
