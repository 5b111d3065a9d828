// Stand-in for HMS's update description (com.huawei.updatesdk), which no registry serves.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
