package net.runelite.client.plugins.mobile;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryScaleGeometryTest
{
	/**
	 * 4 columns of 42 pixels by 7 rows of 36, as the inventory lays out its slots.
	 */
	private static final Rectangle INVENTORY = new Rectangle(560, 210, 168, 252);

	private static int slotAt(InventoryScaleGeometry geometry, int x, int y)
	{
		int column = (geometry.sourceX(x) - INVENTORY.x) / 42;
		int row = (geometry.sourceY(y) - INVENTORY.y) / 36;
		return row * 4 + column;
	}

	@Test
	public void touchOnScaledInventoryMapsBackToItsSlot()
	{
		InventoryScaleGeometry geometry = new InventoryScaleGeometry(INVENTORY, 150, 765, 503);

		// 150 percent, kept to the source's bottom-right corner.
		assertEquals(new Rectangle(476, 84, 252, 378), geometry.destination);
		// The middle of slot 14 (column 2, row 3) as drawn at 150 percent.
		assertEquals(14, slotAt(geometry, 476 + (2 * 42 + 21) * 3 / 2, 84 + (3 * 36 + 18) * 3 / 2));
		assertEquals(0, slotAt(geometry, 476, 84));
		assertEquals(27, slotAt(geometry, 476 + 251, 84 + 377));
	}

	@Test
	public void zoomIsCappedAtTwiceAndByTheScreen()
	{
		// 300 is taken as 200, and the 503-pixel screen height allows at most 503 / 252.
		InventoryScaleGeometry geometry = new InventoryScaleGeometry(INVENTORY, 300, 765, 503);

		assertEquals(new Rectangle(393, 0, 335, 503), geometry.destination);
	}
}
