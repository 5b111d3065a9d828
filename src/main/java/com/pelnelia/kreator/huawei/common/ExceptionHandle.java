package com.pelnelia.kreator.huawei.common;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.iap.IapApiException;

/**
 * Deals with the IAP errors that the user can resolve and tells the caller about the rest.
 */
public class ExceptionHandle {

    private static final String TAG = "ExceptionHandle";

    /** HUAWEI ID not signed in. */
    private static final int ORDER_HWID_NOT_LOGIN = 60050;

    /**
     * Request code of the sign-in screen that ORDER_HWID_NOT_LOGIN opens; MyActivity uses 3000
     * and 4002 for its own screens.
     */
    public static final int REQ_CODE_LOGIN = 2001;

    /** Returned when handle dealt with the error itself. */
    public static final int SOLVED = 0;

    /**
     * Returns SOLVED, the IapApiException's status code, or -1 for any other exception.
     */
    public static int handle(Activity activity, Exception e) {
        if (!(e instanceof IapApiException)) {
            Log.e(TAG, "external error, " + e);
            return -1;
        }
        IapApiException iapApiException = (IapApiException) e;
        Log.i(TAG, "returnCode: " + iapApiException.getStatusCode());
        if (iapApiException.getStatusCode() == ORDER_HWID_NOT_LOGIN) {
            IapRequestHelper.startResolutionForResult(activity, iapApiException.getStatus(), REQ_CODE_LOGIN);
            return SOLVED;
        }
        return iapApiException.getStatusCode();
    }
}
