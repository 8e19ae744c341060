package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/**
 * Icon that paints with {@link Graphics2D}.
 */
public abstract class PaintableIcon
	implements Icon, UIResource
{
	/**
	 * Stored unscaled. The getters scale these values on every call.
	 */
	protected final int width;
	protected final int height;

	protected Color color;

	public PaintableIcon( int width, int height, Color color ) {
		this.width = width;
		this.height = height;

		this.color = color;
	}

	/**
	 * Paints the contents of this icon.
	 * <p>
	 * Top-left corner of g is this icon's top-left corner.
	 */
	protected abstract void paintContent( Component c, Graphics2D g );

	@Override
	public int getIconHeight() {
		return GraphicsUtil.scale( height );
	}

	@Override
	public int getIconWidth() {
		return GraphicsUtil.scale( width );
	}

	@Override
	public void paintIcon( Component c, Graphics g, int x, int y ) {
		// Painting happens on a copy, so the translation and color never reach the caller's
		// Graphics. The copy is disposed even if painting throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			com.formdev.flatlaf.ui.y.d0( g2 );
			g2.translate( x, y );

			GraphicsUtil.prepareGraphics( g2 );
			// A null color keeps the color already set on the copied Graphics.
			if( color != null )
				g2.setColor( color );

			paintContent( c, g2 );
		} finally {
			g2.dispose();
		}
	}
}
