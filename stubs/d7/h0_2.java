// Stands in for the Facebook SDK's PKCEUtil (obfuscated d7.h0_2): the S256 code challenge of a code verifier.
package d7;

import android.util.Base64;

import com.facebook.FacebookException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class h0_2 {
    public static String a(String codeVerifier) {
        if (codeVerifier == null || !codeVerifier.matches("^[-._~A-Za-z0-9]{43,128}$")) {
            throw new FacebookException("Invalid Code Verifier.");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
