/*
 * Picks a random integer with both bounds included, returning min when min is not below max.
 */
package app.ui;

import java.util.Random;

public abstract class RandomUtil {

    public static int randomInRange(int min, int max) {
        if (min >= max) {
            return min;
        }

        return min + RandomUtil.random.nextInt(max - min + 1);
    }

    public static final Random random = new Random();

}
