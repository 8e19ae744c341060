/*
 * Two static helpers. One marks a focus event as handled, both in a global flag and on the given
 * ActionState. The other adds a whole-number offset to each of a Model2's values.
 */
package unnamed;

import java.awt.event.FocusEvent;

public interface EventHandlers extends Iterable
{
    static void markFocusHandled(final ActionState actionState, final FocusEvent focusEvent) {
        if (actionState == null) {
            actionState.release();
            return;
        }
        ActionState.focusEventSeen = true;
        actionState.focusHandled = true;
    }
    
    static void shiftValues(final Model2 model, final int amount) {
        if (model == null) {
            model.transform(amount, null, amount, amount, amount);
        }
        // A zero amount returns before the loop, so in that case the values keep their fractional
        // parts.
        if (amount == 0) {
            return;
        }
        // Only the first valueCount entries are shifted, so values must hold at least that many.
        for (int i = 0; i < model.valueCount; ++i) {
            final float[] values = model.values;
            // Values are truncated to whole numbers before shifting.
            values[i] = (int) values[i] + amount;
        }
    }
}
