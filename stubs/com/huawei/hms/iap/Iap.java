// Stand-in for HMS IAP (com.huawei.hms.iap), the billing service, which no registry serves.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
