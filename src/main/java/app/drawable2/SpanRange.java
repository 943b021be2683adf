/*
 * Text range with its spans and a sticky flag. compareTo orders by start alone, so starts 3 and 7
 * give -4, equal starts compare equal, and any range sorts after null.
 */
package app.drawable2;

import android.text.style.CharacterStyle;

public final class SpanRange implements Comparable {
	public CharacterStyle[] spans;
	public boolean sticky;
	public final int start;
	public final int end;

	public SpanRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public final int compareTo(Object o) {
		SpanRange sr = (SpanRange) o;
		return sr == null ? 1 : start - sr.start;
	}
}
