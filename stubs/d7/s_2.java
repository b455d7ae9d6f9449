// Stands in for the Facebook SDK's LoginClient (obfuscated d7.s_2): its Request, handed to FacebookActivity.
package d7;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Set;

public final class s_2 {
    /**
     * No CREATOR is declared, so unlike the SDK's Request this one can be written to a Parcel but
     * never rebuilt from one.
     */
    public static final class d_2 implements Parcelable {
        /** loginBehavior, permissions, defaultAudience, authId, isRerequest, messengerPageId, resetMessengerState,
         *  targetApp, isFamilyLogin, shouldSkipAccountDeduplication */
        public final int a;
        public final Set<String> b;
        public final int c;
        public final String e;
        public boolean f;
        public String j;
        public boolean k;
        public final int l;
        public boolean m;
        public boolean n;
        private final String authType;
        private final String applicationId;
        private final String nonce;
        private final String codeVerifier;
        private final String codeChallenge;
        private final int codeChallengeMethod;

        public d_2(int loginBehavior, Set<String> permissions, int defaultAudience, String authType,
                String applicationId, String authId, int targetApp, String nonce, String codeVerifier,
                String codeChallenge, int codeChallengeMethod) {
            this.a = loginBehavior;
            this.b = permissions;
            this.c = defaultAudience;
            this.authType = authType;
            this.applicationId = applicationId;
            this.e = authId;
            this.l = targetApp;
            this.nonce = nonce;
            this.codeVerifier = codeVerifier;
            this.codeChallenge = codeChallenge;
            this.codeChallengeMethod = codeChallengeMethod;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Enum values go into the parcel as ints here, where the SDK's Request writes their
            // names.
            dest.writeInt(a);
            dest.writeStringList(new ArrayList<>(b));
            dest.writeInt(c);
            dest.writeString(authType);
            dest.writeString(applicationId);
            dest.writeString(e);
            dest.writeInt(l);
            dest.writeString(nonce);
            dest.writeString(codeVerifier);
            dest.writeString(codeChallenge);
            dest.writeInt(codeChallengeMethod);
            dest.writeInt(f ? 1 : 0);
            dest.writeString(j);
            dest.writeInt(k ? 1 : 0);
            dest.writeInt(m ? 1 : 0);
            dest.writeInt(n ? 1 : 0);
        }
    }
}
