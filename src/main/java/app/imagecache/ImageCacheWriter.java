/*
 * Cache storage contract: find a key's file, or write an entry under a key.
 */
package app.imagecache;

import java.io.File;

import engine.EntryWriter;
import keys.CacheKey;

public interface ImageCacheWriter {

    File getCacheFile(CacheKey key);

    void writeEntry(CacheKey key, EntryWriter writer);
}
