// Stand-in for HMS's HUAWEI ID parameters (com.huawei.hms.support.hwid), which no registry serves.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {

    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}
