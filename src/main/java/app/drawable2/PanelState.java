/*
 * Records a panel's mode, from 0 (hidden) to 3 (pinned), together with start and end offsets.
 * fromConfig picks the mode by precedence and keeps offsets only for the expanded case. The
 * four-argument constructor takes end before start unless kind is 5.
 */
package app.drawable2;

import config.PanelConfig;

public final class PanelState {

    public final boolean isPinned() {
        return mode == MODE_PINNED;
    }

    static final int MODE_HIDDEN = 0;
    static final int MODE_EXPANDED = 1;
    static final int MODE_COLLAPSED = 2;
    static final int MODE_PINNED = 3;

    public int end;
    public int start;
    public int mode;

    public PanelState() {
        mode = MODE_HIDDEN;
        start = 0;
        end = 0;
    }

    public static PanelState fromConfig(PanelConfig config) {
        // The flags are checked as pinned, collapsed, then docked (stored as hidden), so a config
        // that is both pinned and collapsed becomes pinned.
        if (config.pinned) {
            return new PanelState(MODE_PINNED, 0, 0, 4);
        }
        if (config.collapsed) {
            return new PanelState(MODE_COLLAPSED, 0, 0, 4);
        }
        if (config.docked) {
            return new PanelState(MODE_HIDDEN, 0, 0, 4);
        }

        // The constructor's order is end then start, so endOffset lands in end and startOffset
        // lands in start.
        return new PanelState(MODE_EXPANDED, config.endOffset, config.startOffset, 4);
    }

    public PanelState(int mode, int start, int end) {
        this.mode = mode;
        this.start = start;
        this.end = end;
    }

    public PanelState(int mode, int end, int start, int kind) {
        if (kind != 5) {
            this.mode = mode;
            this.end = end;
            this.start = start;
            return;
        }
        // kind 5 takes the two offsets in swapped order
        this.mode = mode;
        this.start = end;
        this.end = start;
    }

    /**
     * kind is not read, and mode stays 0, which is MODE_HIDDEN.
     */
    public PanelState(int kind) {
        start = 48;
        end = 0;
    }

    /**
     * Every field stays 0: hidden, with no offsets.
     */
    public PanelState(Object source) {
    }

}
