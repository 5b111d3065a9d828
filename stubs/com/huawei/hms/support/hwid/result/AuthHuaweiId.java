// Stand-in for HMS's signed-in HUAWEI ID (com.huawei.hms.support.hwid), which no registry serves.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {

    private final String displayName;
    private final String openId;

    public AuthHuaweiId(String displayName, String openId) {
        this.displayName = displayName;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
