package app.ui;

/**
 * Type 0 re-enables debounced clicks. Any other type does nothing.
 */
public final class ClickResetRunnable implements Runnable {

    public ClickResetRunnable(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                DebouncedClickListener.clickEnabled = true;
                break;
            default:
                break;
        }
    }

    public final int type;
}
