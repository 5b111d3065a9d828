// Stand-in for HMS IAP's entity (com.huawei.hms.iap.entity), which no registry serves.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
