/*
 * A marker type that only picks AdSlotCache's app open constructor; nothing creates one.
 */
package cache;

/**
 * Selects the app open constructor of AdSlotCache; no instance is ever made.
 */
public final class CacheKind {
    private CacheKind() {
    }
}
