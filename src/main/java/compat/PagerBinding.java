/*
 * Holds the views of one inflated layout in generic Object fields; which pair gets set depends on
 * kind.
 */
package compat;

/**
 * View binding shared by two layouts, chosen by kind: 15 is fragment_quiz (root, question container,
 * frame), 16 is fragment_table_pager (root, pager, tabs).
 */
public final class PagerBinding {
    public final Object root;
    public Object container, frame;
    public Object pager, tabs;

    public PagerBinding(Object root, Object first, Object second, int kind, int unused) {
        this.root = root;
        // Any kind other than 16 fills container and frame and leaves pager and tabs null; kind 16
        // does the reverse.
        if (kind == 16) {
            this.pager = first;
            this.tabs = second;
        } else {
            this.container = first;
            this.frame = second;
        }
    }
}
