// Stands in for the Facebook SDK's LoginConfiguration (obfuscated d7.t_2): permissions, nonce and PKCE code verifier.
package d7;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class t_2 {
    private static final String VERIFIER_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~";

    /** permissions (openid is always asked), nonce, codeVerifier */
    public final Set<String> a_5;
    public final String b_3;
    public final String c;

    public t_2(List<String> permissions) {
        a_5 = new HashSet<>(permissions);
        a_5.add("openid");
        b_3 = UUID.randomUUID().toString();
        // PKCE: 43 to 128 unreserved characters
        SecureRandom random = new SecureRandom();
        int length = 43 + random.nextInt(128 - 43 + 1);
        StringBuilder verifier = new StringBuilder(length);
        for (int index = 0; index < length; index++) {
            verifier.append(VERIFIER_CHARS.charAt(random.nextInt(VERIFIER_CHARS.length())));
        }
        c = verifier.toString();
    }
}
