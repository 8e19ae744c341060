package unnamed;

import java.awt.Color;
import java.awt.Insets;

/**
 * Extends MutableEmptyBorder with a color, a thickness and an arc.
 */
public class ColoredInsetBorder extends MutableEmptyBorder
{
	private final Color color;
	private final float thickness;
	private final int arc;

	/**
	 * Constructs a ColoredInsetBorder with specified insets, color, thickness and arc.
	 *
	 * @param borderInsets The insets to define the border margins.
	 * @param color        The color of the border.
	 * @param thickness    The thickness of the border.
	 * @param arc          The arc of the border.
	 */
	public ColoredInsetBorder(Insets borderInsets, Color color, float thickness, int arc)
	{
		// The insets are handled by the parent. The color, thickness and arc are fixed once
		// constructed.
		super(borderInsets);
		this.color = color;
		this.thickness = thickness;
		this.arc = arc;
	}

	/**
	 * Returns the color of the border.
	 *
	 * @return The color of the border.
	 */
	public Color getColor()
	{
		return color;
	}

	/**
	 * Returns the thickness of the border.
	 *
	 * @return The thickness of the border.
	 */
	public float getThickness()
	{
		return thickness;
	}
}
