/*
 * queue keeps the entries in age order, while elements allows quick membership tests. refresh
 * keeps the two in step when it trims.
 */
package app.style;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The entries used most recently, oldest first, which new questions avoid. It holds at most
 * capacity entries; refresh() drops the oldest ones beyond that.
 */
public final class AvoidSet implements Iterable<Answer> {
    public final int capacity;
    public final ArrayDeque<Answer> queue = new ArrayDeque<>();
    public final HashSet<Answer> elements = new HashSet<>();

    public AvoidSet(int capacity) {
        // A negative capacity becomes 0, and refresh then empties everything.
        this.capacity = Math.max(0, capacity);
    }

    public void refresh() {
        while (queue.size() > capacity) elements.remove(queue.removeFirst());
    }

    @Override public Iterator<Answer> iterator() {
        return queue.iterator();
    }
}
