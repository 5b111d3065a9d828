// Stand-in for HMS's HUAWEI ID sign-in service (com.huawei.hms.support.hwid), which no registry
// serves.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {

    /**
     * HMS Core checks the account, but here the static ID in HuaweiIdAuthManager answers, failing
     * with status 2002 when none is set.
     */
    public Task<AuthHuaweiId> silentSignIn() {
        AuthHuaweiId huaweiId = HuaweiIdAuthManager.getAuthResult();
        if (huaweiId == null) {
            return Task.failure(new ApiException(new Status(2002)));
        }
        return Task.success(huaweiId);
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.hwid.SIGN_IN");
    }
}
