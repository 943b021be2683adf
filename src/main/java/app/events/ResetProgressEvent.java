/*
 * Carries one MenuEntry under two names: group and mode always hold the same reference, which is
 * null when every group was reset.
 */
package app.events;

import app.core2.MenuEntry;

/**
 * Posted on the EventBus after progress was reset, for one group or, with a null group, for all.
 * The group is read as group by the menu and as mode by the quiz screen.
 */
public final class ResetProgressEvent {
    public final MenuEntry group;
    public final MenuEntry mode;

    public ResetProgressEvent(MenuEntry group) {
        this.group = group;
        this.mode = group;
    }
}
