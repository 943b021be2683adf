/*
 * Shares one promo list across the process through a static field that starts null.
 */
package helpers;

import containers.PromoList;

/** Holds the promoted apps, built once by the first promo list. */
public final class PromoCache {
    public static PromoList promoList;
}
