package helpers;

import containers.PromoList;

/** Holds the promoted apps, built once by the first promo list. */
public final class AnswerFormatter {
    public static PromoList promoList;
}
