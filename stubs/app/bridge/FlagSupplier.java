// Stand-in for a library's flag provider interface (obfuscated, unknown) that ColorUtils implements.
package app.bridge;

public interface FlagSupplier {
    Object getPriority();
}
