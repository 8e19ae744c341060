/*
 * Declares the named layer numbers and the layering API of a layered Swing container, but keeps no
 * per-component layer or position state: every query returns a constant and every setter or move
 * method has an empty body.
 */
package javax.swing;

import java.awt.Component;

public class JLayeredPane extends JComponent {

	public static final String LAYER_PROPERTY = "layeredContainerLayer";

	private static final long serialVersionUID = 1L;

	public static final Integer DEFAULT_LAYER = 0;

	public static final Integer PALETTE_LAYER = 100;

	public static final Integer MODAL_LAYER = 200;

	public static final Integer POPUP_LAYER = 300;

	public static final Integer DRAG_LAYER = 400;

	/**
	 * Numerically below every other named layer, which run from 0 up to DRAG_LAYER's 400 in steps
	 * of 100.
	 */
	public static final Integer FRAME_CONTENT_LAYER = -30000;

	public void setLayer(Component c, int layer, int position) { }

	public static int getLayer(JComponent c) {
		return 0;
	}

	public static JLayeredPane getLayeredPaneAbove(Component c) {
		return null;
	}

	public static void putLayer(JComponent c, int layer) { }

	public int getComponentCountInLayer(int layer) {
		return 0;
	}

	public Component[] getComponentsInLayer(int layer) {
		return new Component[]{};
	}

	public int getLayer(Component c) {
		return 0;
	}

	public int getPosition(Component c) {
		// Returns -1 for any component, while the layer queries all return 0.
		return -1;
	}

	public int highestLayer() {
		return 0;
	}

	public int lowestLayer() {
		return 0;
	}

	public void moveToBack(Component c) { }

	public void moveToFront(Component c) { }

	public void setLayer(Component c, int layer) { }

	public void setPosition(Component c, int position) { }
}
