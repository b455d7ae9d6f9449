// Stand-in for CameraX's obfuscated Config.Option implementation (an id and a value class).
package b0;

public final class b implements w_2.a_2 {
    private final String id;
    private final Class<?> valueClass;

    public b(String id, Class<?> valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        // Only the id and class decide equality here; CameraX's options also compare a token.
        return other instanceof b && ((b) other).id.equals(id) && ((b) other).valueClass == valueClass;
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + valueClass.hashCode();
    }
}
