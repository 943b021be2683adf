/*
 * Public mutable fields with no checks; each starts false or 0 until set.
 */
package config;

/**
 * How a panel is laid out, read by PanelState.fromConfig: pinned, collapsed or docked, else
 * expanded with the given offsets.
 */
public final class PanelConfig {
    public boolean pinned;
    public boolean collapsed;
    public boolean docked;
    public int startOffset;
    public int endOffset;
}
