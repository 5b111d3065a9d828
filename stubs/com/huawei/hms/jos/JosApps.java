// Stand-in for HMS's JosApps (com.huawei.hms.jos) and its app update client, which no registry
// serves: an update reaches the app only when one was published.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class JosApps {

    private static ApkUpgradeInfo publishedUpdate;

    /** Publishes an update for this app, or none with null. */
    public static void setPublishedUpdate(ApkUpgradeInfo info) {
        publishedUpdate = info;
    }

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }

    public static class AppUpdateClient {

        public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
            Intent intent = new Intent();
            if (publishedUpdate != null) {
                intent.putExtra("updatesdk_update_info", publishedUpdate);
            }
            callBack.onUpdateInfo(intent);
        }

        public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
            Log.i("HMS", "showUpdateDialog " + info);
        }
    }
}
