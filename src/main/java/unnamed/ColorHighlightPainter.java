/*
 * Highlight painter whose color can be replaced after construction; getColor reads the stored
 * field, so painting uses the latest accepted color.
 */
package unnamed;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

class ColorHighlightPainter
	extends DefaultHighlighter.DefaultHighlightPainter
{
	private Color color;

	ColorHighlightPainter( Color color ) {
		super( color );
		this.setColor( color );
	}

	public void setColor( Color c ) {
		// A null color is only logged and the previous color is kept, so constructing with null
		// leaves the field null.
		if( c == null ) {
			Logger2.error( "color cannot be null" );
		} else {
			this.color = c;
		}
	}

	@Override
	public Color getColor() {
		return this.color;
	}
}
