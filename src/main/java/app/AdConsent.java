/*
 * A static flag that stays false until some code sets it to true.
 */
package app;

/**
 * Whether the user granted consent to personalized ads; AdManager adds "npa" to its requests only
 * while this is false and non-personalized ads are asked for.
 */
public final class AdConsent {
    public static boolean granted;
}
