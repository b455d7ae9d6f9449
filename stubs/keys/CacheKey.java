// Stands in for Glide's cache Key (R8-renamed); nothing calls its members.
package keys;

public interface CacheKey {
}
