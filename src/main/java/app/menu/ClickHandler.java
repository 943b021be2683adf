/*
 * ItemClickRunnable calls it only with positions other than NO_POSITION.
 */
package app.menu;

/**
 * Receives clicks on the menu's rows, by adapter position. MenuFragment is the handler of its
 * list's holders.
 */
public interface ClickHandler {
    void onItemClick(int position);
}
