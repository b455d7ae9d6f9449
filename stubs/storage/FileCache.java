// Stands in for Glide's DiskCache (R8-renamed): the members PermissionUtils implements.
package storage;

import java.io.File;

import keys.CacheKey;
import writers.CacheWriter;

public interface FileCache {
    void handleRequest(CacheKey key, CacheWriter writer);

    File getCacheFile(CacheKey key);
}
