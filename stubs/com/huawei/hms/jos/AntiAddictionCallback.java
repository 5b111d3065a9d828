// Stand-in for HMS's anti-addiction callback (com.huawei.hms.jos), which no registry serves.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
