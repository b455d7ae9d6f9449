// Stands in for play-services-basement's Preconditions.checkNotNull (obfuscated validation.Requirements).
package validation;

public final class Requirements {
    private Requirements() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
