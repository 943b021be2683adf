/*
 * Declares one callback that restores state from a Bundle.
 */
package app.quiz;

import android.os.Bundle;

public interface StateRestorer {
    void restoreState(Bundle outState);
}
