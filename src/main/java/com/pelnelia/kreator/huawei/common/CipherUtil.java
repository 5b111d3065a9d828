package com.pelnelia.kreator.huawei.common;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies the signatures that IAP puts on purchase data.
 */
public class CipherUtil {

    private static final String TAG = "CipherUtil";
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    /**
     * True when sign, Base64, is the SHA256WithRSA signature of content under publicKey, a Base64
     * X.509 RSA key; false for any empty input or error.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(publicKey)) {
            Log.e(TAG, "doCheck: content, sign or publicKey is empty");
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "doCheck: " + e);
            return false;
        }
    }

    /**
     * The app's IAP public key from AppGallery Connect, which this project does not hold: every
     * purchase check refuses.
     */
    public static String getPublicKey() {
        return "";
    }
}
