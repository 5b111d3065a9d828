/*
 * Holds the most recently signed-in HUAWEI ID in one eagerly created shared instance, reached
 * through get and replaced by updateAuthHuaweiId.
 */
package com.pelnelia.kreator.huawei.common;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Keeps the HUAWEI ID that signed in last.
 */
public class SignInCenter {

    private static final SignInCenter INSTANCE = new SignInCenter();

    private AuthHuaweiId authHuaweiId;

    public static SignInCenter get() {
        return INSTANCE;
    }

    /**
     * Overwrites the previous ID; null is accepted too.
     */
    public void updateAuthHuaweiId(AuthHuaweiId authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }
}
