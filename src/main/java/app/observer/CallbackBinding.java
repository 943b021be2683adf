/*
 * kind is stored but not read here. Each change writes the count as decimal text, and a null value
 * shows as "null".
 */
package app.observer;

import androidx.lifecycle.Observer;

import com.dralerex.quiz.views.Label;

/** Shows each new hint count in the store's label. */
public final class CallbackBinding implements Observer<Integer> {
    public final int kind;
    public final Label label;

    public CallbackBinding(int kind, Label label) {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public final void onChanged(Integer hints) {
        label.setText(String.valueOf(hints));
    }
}
