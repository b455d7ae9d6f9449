// Stands in for Glide's DiskCache.Writer (R8-renamed); nothing calls its members.
package writers;

public interface CacheWriter {
}
