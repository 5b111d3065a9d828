// Stand-in for HMS's account parameters (com.huawei.hms.support.account), which no registry serves.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {

    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
