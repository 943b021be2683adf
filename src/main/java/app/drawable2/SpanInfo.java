/*
 * Copies one SpanRange: only its first span (null when there is no span array), its start and end,
 * and its sticky flag. start can change afterwards but end cannot.
 */
package app.drawable2;

import android.text.style.CharacterStyle;

public final class SpanInfo {
	public final CharacterStyle span;
	public final boolean sticky;
	public final int end;
	public int start;
	
	public SpanInfo(SpanRange range) {
		this.span = range.spans != null ? range.spans[0] : null;
		this.start = range.start;
		this.end = range.end;
		this.sticky = range.sticky;
	}
}
