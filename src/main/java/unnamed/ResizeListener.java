/*
 * Copies the canvas size into the owner's canvasSize on every resize event, keeping the two in
 * step.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {

	public ResizeListener(ActionState state) {
		this.owner = state;
	}

	public void componentResized(ComponentEvent event) {
		owner.canvasSize = owner.canvas.getSize();
	}

	public final ActionState owner;
}
