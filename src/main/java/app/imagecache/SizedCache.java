/*
 * A size-limited cache with two modes, fixed by the constructor. Mode 0 weighs each entry by
 * CachedResource.getSize against the given maximum. On eviction it recycles the resource through a
 * ResourceEngine listener, if one is set. Mode 1 counts each entry as 1 against 500. It returns
 * each evicted PooledEntry key to a shared static pool under that pool's lock.
 */
package app.imagecache;

import compat.ResourceHolder;

import cache.SizeLimitedCache;

import engine.CachedResource;
import engine.ResourceEngine;

import keypool.PooledEntry;

import keys.CacheKey;

public final class SizedCache extends SizeLimitedCache {

    public SizedCache(long maxSize) {
        super(maxSize);
        // listener stays null here, so evicted resources are not recycled until it is assigned.
        mode = 0;
    }

    public SizedCache(ResourceHolder listener) {
        super(500L);
        mode = 1;
        this.listener = listener;
    }

    public final int mode;

    public Object listener;

    @Override
    public final int getSize(Object item) {
        switch (mode) {
            case 1:
                // Use number of entries
                return 1;
            case 0:
            default:
                // Use the size of each cached entry
                return item != null ? ((CachedResource) item).getSize() : 1;
        }
    }

    @Override
    public final void onItemEvicted(Object key, Object item) {
        switch (mode) {
            case 1:
                PooledEntry pair = (PooledEntry) key;
                // Throws NullPointerException for a null key before it can enter the pool.
                pair.getClass();
                // Locks the shared static pool so that concurrent evictions do not interleave
                // their offers.
                synchronized (PooledEntry.pool) {
                    PooledEntry.pool.offer(pair);
                }
                break;
            case 0:
            default:
                CacheKey hashKey = (CacheKey) key;
                CachedResource imageResource = (CachedResource) item;
                // The listener is stored as Object; the casts here and below require it to be a
                // ResourceEngine.
                RemovalListener listener = (RemovalListener) this.listener;
                if (listener != null && imageResource != null) {
                    ((ResourceEngine) listener).recycler.recycle(imageResource, true);
                }
                break;
        }
    }
}
