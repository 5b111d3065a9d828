/*
 * Custom Application whose onCreate logs once and hands itself to HuaweiMobileServicesUtil before
 * any activity is created.
 */
package com.pelnelia.kreator.huawei;

import android.app.Application;
import android.util.Log;

import com.huawei.hms.api.HuaweiMobileServicesUtil;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("huawei_application", "自定义的Application");

        // 把自定义的Application传递给SDK的HuaweiMobileServicesUtil
        HuaweiMobileServicesUtil.setApplication(this);
    }

}
