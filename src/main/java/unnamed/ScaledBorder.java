package unnamed;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

/**
 * Its insets go through GraphicsUtil.scale on every query, so the stored values stay unscaled.
 */
public class ScaledBorder extends EmptyBorder {

	public ScaledBorder(int top, int left, int bottom, int right) {
		super(top, left, bottom, right);
	}

	@Override
	public Insets getBorderInsets(Component comp, Insets insets) {
		insets.left = GraphicsUtil.scale(super.left);
		insets.top = GraphicsUtil.scale(super.top);
		insets.right = GraphicsUtil.scale(super.right);
		insets.bottom = GraphicsUtil.scale(super.bottom);
		return insets;
	}
}
