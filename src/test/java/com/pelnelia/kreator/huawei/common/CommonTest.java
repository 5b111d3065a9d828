/*
 * Checks CipherUtil.doCheck against a freshly generated RSA key pair, and ExceptionHandle.handle
 * against each kind of exception it sorts, using a bare Robolectric activity to catch the screen
 * that handle opens.
 */
package com.pelnelia.kreator.huawei.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void doCheckAcceptsOnlyTheKeysOwnSignature() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        KeyPair pair = generator.generateKeyPair();
        String content = "{\"productId\":\"com.starhyme.kreator.unlockdreamland\"}";
        Signature signer = Signature.getInstance("SHA256WithRSA");
        signer.initSign(pair.getPrivate());
        signer.update(content.getBytes(StandardCharsets.UTF_8));
        // Encoded with java.util.Base64's standard alphabet, which doCheck's android.util.Base64
        // DEFAULT decoding reads back.
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String otherKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());

        assertTrue(CipherUtil.doCheck(content, sign, key));
        // One trailing space changes the signed bytes, so verification fails.
        assertFalse(CipherUtil.doCheck(content + " ", sign, key));
        assertFalse(CipherUtil.doCheck(content, sign, otherKey));
        assertFalse(CipherUtil.doCheck(content, "", key));
        // This text either fails to decode or decodes to bytes that are no X.509 key, and
        // doCheck's catch turns the exception into false.
        assertFalse(CipherUtil.doCheck(content, sign, "not a key"));
        // getPublicKey returns an empty key, which the emptiness check refuses before any key is
        // parsed.
        assertFalse(CipherUtil.doCheck(content, sign, CipherUtil.getPublicKey()));
    }

    @Test
    public void handleResolvesSignInAndReportsOtherCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The status carries the intent that handle opens under REQ_CODE_LOGIN before it returns
        // SOLVED.
        IapApiException notSignedIn = new IapApiException(new Status(60050, new Intent("sign-in")));
        assertEquals(0, ExceptionHandle.handle(activity, notSignedIn));
        assertEquals(ExceptionHandle.REQ_CODE_LOGIN, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Any other IAP code comes back unchanged, and a non-IAP exception gives -1.
        assertEquals(60051, ExceptionHandle.handle(activity, new IapApiException(new Status(60051))));
        assertEquals(-1, ExceptionHandle.handle(activity, new IllegalStateException()));
    }
}
