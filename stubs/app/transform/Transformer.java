// Stand-in for a library's transform interface (obfuscated, unknown); nothing calls it.
package app.transform;

public interface Transformer {
}
