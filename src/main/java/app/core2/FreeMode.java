package app.core2;

/**
 * A mode that is neither a quiz nor a table; it keeps no progress.
 */
public final class FreeMode extends ModeHolder {
    public FreeMode(ModeConfig config) {
        super(config);
    }
}
