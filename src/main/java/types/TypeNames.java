/*
 * Has only a private constructor, so it can never be instantiated.
 */
package types;

/**
 * Selects the interstitial constructor of AdSlotCache; no instance is ever made.
 */
public final class TypeNames {
    private TypeNames() {
    }
}
