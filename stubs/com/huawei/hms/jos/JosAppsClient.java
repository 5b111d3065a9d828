// Stand-in for HMS's JosApps client (com.huawei.hms.jos), which no registry serves: init succeeds
// and keeps its AppParams, through which HMS would call the anti-addiction callback.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {

    private static AppParams appParams;

    public static AppParams getAppParams() {
        return appParams;
    }

    public Task<Void> init(AppParams params) {
        appParams = params;
        return Task.success(null);
    }
}
