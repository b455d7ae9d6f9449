/*
 * Gathers unrelated static helpers plus a singleton v2_2 implementation. The socket helpers wrap
 * one stream of a socket and let any failure escape unchanged. findLineBreak keeps six running
 * per-mode costs and uses findMinimumCeil to round them up and mark which modes tie for the
 * lowest.
 */
package app.util;

import app.bridge.v2_2;
import app.bridge.x2_2;

import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView$a;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import ne.c_2;
import ne.m_2;
import ne.n_2;
import ne.o_2;
import ne.v_2;

import u8.db_2;
import u8.eb_2;

public final class AppUtils implements v2_2 {

    public static final AppUtils INSTANCE = new AppUtils();

    @Override
    public Object b() {
        // Static read; only initialises x2_2, the value is not used.
        List flags = x2_2.a_5;
        return (int) ((eb_2) db_2.b.a.b()).b();
    }

    /**
     * Pairs a v_2 built from the socket with an o_2 over its output stream inside ne.b; an
     * IOException from getOutputStream escapes as is, not wrapped. createReader mirrors this for
     * input.
     */
    public static final ne.b createConnection(Socket socket) {
        try {
            // Static read; only initialises n_2, the value is not used.
            Logger logger = n_2.a;
            v_2 timeout = new v_2(socket);
            OutputStream outputStream = socket.getOutputStream();
            return new ne.b(timeout, new o_2(outputStream, timeout));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final c_2 createReader(Socket socket) {
        try {
            // Static read; only initialises n_2, the value is not used.
            Logger logger = n_2.a;
            v_2 timeout = new v_2(socket);
            InputStream inputStream = socket.getInputStream();
            return new c_2(timeout, new m_2(inputStream, timeout));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Carriage return, '*', '>', space, ASCII digits and uppercase: the cheap set for mode 3 and
     * for the tie-break scan.
     */
    public static boolean isSpecialChar(char ch) {
        return ch == '\r' || ch == '*' || ch == '>' || ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z');
    }

    public static boolean isHighLatin(char c) {
        return c < 256 && c >= 128;
    }

    /**
     * Returns the mode index, 0 to 5, judged cheapest for the text from startPos; at or past the
     * end it returns currentMode. Example: "AB" with currentMode 1 starts at {1,0,2,2,2,2.25},
     * ends with rounded costs {3,2,5,4,4,5}, and returns 1, the sole minimum.
     */
    public static int findLineBreak(String str, int startPos, int currentMode) {
        if (startPos >= str.length()) {
            return currentMode;
        }
        // Switching costs: from mode 0, 1 for modes 1 to 4 and 1.25 for mode 5; from any other
        // mode each entry is one higher, and the next line zeroes currentMode's own entry.
        float[] charCounts = currentMode == 0
                ? new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f}
                : new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
        charCounts[currentMode] = 0.0f;

        int i = 0;

        while (true) {
            // At end of input the lowest rounded cost wins: mode 0 whenever it is among the
            // lowest, else a sole lowest at 5, 4, 2 or 3, else 1, which also covers ties without
            // mode 0.
            if (i + startPos == str.length()) {
                byte[] mins = new byte[6];
                int[] intCharCounts = new int[6];
                int minCeil = findMinimumCeil(charCounts, intCharCounts, mins);
                int total = 0;
                for (int mode = 0; mode < 6; mode++) {
                    total += mins[mode];
                }
                if (intCharCounts[0] == minCeil) {
                    return 0;
                } else if (total == 1 && mins[5] > 0) {
                    return 5;
                } else if (total == 1 && mins[4] > 0) {
                    return 4;
                } else if (total == 1 && mins[2] > 0) {
                    return 2;
                } else if (total == 1 && mins[3] > 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
            char c = str.charAt(startPos + i);
            i++;

            // Mode 0: digits cost 0.5, so two share a unit; any other character first rounds the
            // cost up, charging a pending half digit in full, then adds 2 for 128 to 255 or 1
            // otherwise.
            boolean digit = (c >= '0' && c <= '9');
            if (digit) {
                charCounts[0] = charCounts[0] + 0.5f;
            } else if (isHighLatin(c)) {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] = charCounts[0] + 2.0f;
            } else {
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] = charCounts[0] + 1.0f;
            }

            // Modes 1 and 2: two thirds for space, digits and uppercase or lowercase respectively,
            // eight thirds for 128 to 255, four thirds for anything else.
            boolean upperOrDigit = ((c == ' ') || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z'));
            if (upperOrDigit) {
                charCounts[1] = charCounts[1] + 0.6666667f;
            } else if (isHighLatin(c)) {
                charCounts[1] = charCounts[1] + 2.6666667f;
            } else {
                charCounts[1] = charCounts[1] + 1.3333334f;
            }

            boolean lowerOrDigit = ((c == ' ') || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z'));
            if (lowerOrDigit) {
                charCounts[2] = charCounts[2] + 0.6666667f;
            } else if (isHighLatin(c)) {
                charCounts[2] = charCounts[2] + 2.6666667f;
            } else {
                charCounts[2] = charCounts[2] + 1.3333334f;
            }

            // Mode 3: two thirds inside isSpecialChar, thirteen thirds for 128 to 255, ten thirds
            // otherwise.
            boolean special = isSpecialChar(c);
            if (special) {
                charCounts[3] = charCounts[3] + 0.6666667f;
            } else if (isHighLatin(c)) {
                charCounts[3] = charCounts[3] + 4.3333335f;
            } else {
                charCounts[3] = charCounts[3] + 3.3333333f;
            }

            // Mode 4: 0.75 for ' ' through '^', 4.25 for 128 to 255, 3.25 otherwise; mode 5 always
            // adds 1.
            boolean printable = (c >= ' ' && c <= '^');
            if (printable) {
                charCounts[4] = charCounts[4] + 0.75f;
            } else if (isHighLatin(c)) {
                charCounts[4] = charCounts[4] + 4.25f;
            } else {
                charCounts[4] = charCounts[4] + 3.25f;
            }
            charCounts[5] = charCounts[5] + 1.0f;

            if (i >= 4) {
                int[] intCharCounts = new int[6];
                byte[] mins = new byte[6];

                findMinimumCeil(charCounts, intCharCounts, mins);
                int total = 0;
                for (int mode = 0; mode < 6; mode++) {
                    total += mins[mode];
                }
                // Example: "1234" from mode 0 gives costs {2, 3.67, 3.67, 3.67, 4, 5.25}, rounded
                // {2,4,4,4,4,6}, so mode 0 is strictly cheapest and is returned.
                if (intCharCounts[0] < intCharCounts[5] && intCharCounts[0] < intCharCounts[1] && intCharCounts[0] < intCharCounts[2] && intCharCounts[0] < intCharCounts[3] && intCharCounts[0] < intCharCounts[4]) {
                    return 0;
                }


                // Mode 5 is returned when it rounds below mode 0 or when none of modes 1 to 4 ties
                // the lowest. Otherwise a sole lowest at 4, 2 or 3 wins, and mode 1 wins if it
                // beats modes 0, 2, 4 and 5 by more than one and is below mode 3; other cases read
                // on.
                if (intCharCounts[5] >= intCharCounts[0]) {
                    if (mins[1] + mins[2] + mins[3] + mins[4] != 0) {
                        if (total == 1 && mins[4] > 0) {
                            return 4;
                        } else if (total == 1 && mins[2] > 0) {
                            return 2;
                        } else if (total == 1 && mins[3] > 0) {
                            return 3;
                        } else if (intCharCounts[1] + 1 < intCharCounts[0] && intCharCounts[1] + 1 < intCharCounts[5] && intCharCounts[1] + 1 < intCharCounts[4] && intCharCounts[1] + 1 < intCharCounts[2]) {
                            if (intCharCounts[1] < intCharCounts[3]) {
                                return 1;
                            }
                            // Tie with mode 3: the scan continues while characters stay in
                            // isSpecialChar; carriage return, '*' or '>' selects 3, and another
                            // character or the string's end selects 1.
                            if (intCharCounts[1] == intCharCounts[3]) {
                                for (int pos = startPos + i + 1; pos < str.length(); pos++) {
                                    c = str.charAt(pos);
                                    boolean terminator = (c == '\r' || c == '*' || c == '>');
                                    if (terminator) {
                                        return 3;
                                    }
                                    if (!isSpecialChar(c)) {
                                        break;
                                    }
                                }
                                return 1;
                            }
                        }
                        continue;
                    }
                }
                return 5;
            }
        }

    }

    /**
     * Rounds each of the six costs up into ceils and returns the smallest, setting counts to 1
     * exactly at the modes holding it. Example: {3,2,5,4,4,5} returns 2 with counts {0,1,0,0,0,0}.
     */
    public static int findMinimumCeil(float[] vals, int[] ceils, byte[] counts) {
        int min_ceil = Integer.MAX_VALUE;

        Arrays.fill(counts, (byte) 0);

        for (int i = 0; i < 6; i += 1) {
            ceils[i] = (int) (Math.ceil(vals[i]));

            if (min_ceil > ceils[i]) {
                min_ceil = ceils[i];
                Arrays.fill(counts, (byte) 0);
            }

            if (min_ceil == ceils[i]) {
                counts[i] += 1;
            }
        }

        return min_ceil;
    }

    /**
     * Always throws, padding the hex code to four digits: 'é' (0xe9) gives "Illegal character: é
     * (0x00e9)". A char has at most four hex digits, so the substring length stays 0 to 3.
     */
    public static void throwIllegalCharacter(char ch) {
        String prefix = "0000";
        String code = Integer.toHexString(ch);
        String padding = prefix.substring(0, 4 - code.length());
        throw new IllegalArgumentException("Illegal character: " + ch + " (0x" + padding + code + ")");
    }

    /**
     * True only when the error has a cause and a message containing "getsockname failed", matched
     * case-sensitively.
     */
    public static final boolean isSocketNameFailure(AssertionError assertionError) {
        // Static read; only initialises n_2, the value is not used.
        Logger logger = n_2.a;
        if (assertionError.getCause() == null) {
            return false;
        }
        String message = assertionError.getMessage();
        if (message == null) {
            return false;
        }
        return kotlin.text.StringsKt.contains(message, "getsockname failed", false);
    }

    /**
     * Stores elevation and the view's two padding flags in the l0.b background only when one of
     * them changed, then sets padding: zero without compat padding, otherwise insets rounded up.
     */
    public void setCardElevation(l0.a_2 cardDelegate, float elevation) {
        CardView$a delegate = (CardView$a) cardDelegate;
        l0.b background = (l0.b) delegate.a;
        boolean useCompatPadding = delegate.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.this$0.getPreventCornerOverlap();
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation;
            background.f = useCompatPadding;
            background.g = preventCornerOverlap;
            background.c(null);
            background.invalidateSelf();
        }
        if (!delegate.this$0.getUseCompatPadding()) {
            delegate.a(0, 0, 0, 0);
        } else {
            Drawable drawable = delegate.a;
            float padding = ((l0.b) drawable).e;
            float radius = ((l0.b) drawable).a;
            float horizontal;
            if (delegate.this$0.getPreventCornerOverlap()) {
                horizontal = (float) ((1.0 - l0.c_2.a) * radius + padding);
            } else {
                // Static read; only initialises l0.c_2, the value is not used.
                int shadowValue = l0.c_2.b;
                horizontal = padding;
            }
            int horizontalPadding = (int) Math.ceil(horizontal);
            int verticalPadding = (int) Math.ceil(l0.c_2.a(padding, radius, delegate.this$0.getPreventCornerOverlap()));
            delegate.a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites and the cast is erased, so the
        // original Throwable, checked or not, propagates unchanged.
        throw (T) thrown;
    }
}
