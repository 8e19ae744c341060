package unnamed;

import com.formdev.flatlaf.ui.y;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Arrow button that keeps its own per-state colors and tracks hover and press state itself.
 */
public class ColoredArrowButton extends BasicArrowButton implements UIResource {
	protected boolean labelOn;
	protected Color normalColor;
	protected Color hoverColor;
	protected Color pressedColor;
	protected Color disabledColor;
	protected Color focusColor;
	protected Color borderColor;
	private boolean hovered;
	private boolean pressedFlag;
	private int arrowSize = 9;
	private float scale = 1.0F;
	private float offset = 0.0F;
	private float spacing = 0.0F;
	private boolean animated = true;

	public ColoredArrowButton(int direction, String label, Color normal, Color hover, Color pressed, Color disabled, Color focus, Color border) {
		// The four base class colors are placeholders; the colors this class keeps are set on the
		// next line.
		super(direction, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE);
		this.setColors(label, normal, hover, pressed, disabled, focus, border);
		// Not opaque and with no border, so the component does not fill its whole area.
		this.setOpaque(false);
		this.setBorder(null);
		// Hover and press tracking is installed only when pressed, disabled, focus or border is
		// non-null. Normal and hover alone do not count, and without a listener hovered and
		// pressedFlag stay false.
		if (pressed != null || disabled != null || focus != null || border != null) {
			this.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent event) {
					ColoredArrowButton.this.hovered = true;
					ColoredArrowButton.this.repaint();
				}

				@Override
				public void mouseExited(MouseEvent event) {
					ColoredArrowButton.this.hovered = false;
					ColoredArrowButton.this.repaint();
				}

				@Override
				public void mousePressed(MouseEvent event) {
					// Only the left button sets or clears the pressed state; other buttons leave
					// it as it is.
					if (SwingUtilities.isLeftMouseButton(event)) {
						ColoredArrowButton.this.pressedFlag = true;
						ColoredArrowButton.this.repaint();
					}

				}

				@Override
				public void mouseReleased(MouseEvent event) {
					if (SwingUtilities.isLeftMouseButton(event)) {
						ColoredArrowButton.this.pressedFlag = false;
						ColoredArrowButton.this.repaint();
					}

				}
			});
		}
	}

	/**
	 * Checks if the pressed flag is set.
	 * @return true if the pressed flag is set, false otherwise
	 */
	protected boolean isPressedFlag() {
		return this.pressedFlag;
	}

	/**
	 * Sets the size of the arrow.
	 * @param size the arrow size
	 */
	public void setArrowSize(int size) {
		// Only stores the size; nothing here triggers a repaint.
		this.arrowSize = size;
	}

	/**
	 * Sets the label flag and the colors of the button.
	 * @param label    the button label
	 * @param normal   color for normal state
	 * @param hover    color for hover state
	 * @param pressed  color for pressed state
	 * @param disabled color for disabled state
	 * @param focus    color for focus state
	 * @param border   color for border
	 */
	public void setColors(String label, Color normal, Color hover, Color pressed, Color disabled, Color focus, Color border) {
		// labelOn holds the boolean result of y.I for the label, not the label text.
		this.labelOn = y.I(label);
		this.normalColor = normal;
		this.hoverColor = hover;
		this.pressedColor = pressed;
		this.disabledColor = disabled;
		this.focusColor = focus;
		this.borderColor = border;
	}
}
