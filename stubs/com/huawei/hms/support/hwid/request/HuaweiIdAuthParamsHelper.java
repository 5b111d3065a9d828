// Stand-in for HMS's HUAWEI ID parameters (com.huawei.hms.support.hwid), which no registry serves.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {

    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        this.params = params;
    }

    public HuaweiIdAuthParams createParams() {
        return params;
    }
}
