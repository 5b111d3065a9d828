// Stand-in for HMS Core (com.huawei.hms.api), which no registry serves: it keeps the Application.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
