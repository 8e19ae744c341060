/*
 * A clickable text span that, when tapped, asks a stored accessibility node to perform a stored
 * action, passing the span's id in the action arguments.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickableSpan extends ClickableSpan
{
    private final int spanId;
    private final AccessibilityNodeInfoCompat nodeInfo;
    private final int actionId;
    
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public AccessibilityClickableSpan(final int spanId, final AccessibilityNodeInfoCompat nodeInfo, final int actionId) {
        super();
        this.spanId = spanId;
        this.nodeInfo = nodeInfo;
        this.actionId = actionId;
    }
    
    @Override
    public void onClick(final View view) {
        final Bundle arguments = new Bundle();
        // The id is the only argument the bundle carries, and it lets the action's handler tell
        // which span was clicked.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.nodeInfo.performAction(this.actionId, arguments);
    }
}
