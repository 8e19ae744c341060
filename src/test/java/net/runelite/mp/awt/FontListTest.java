/*
 * Checks that the family names the local graphics environment reports include the logical font
 * Dialog and both DejaVu families.
 */
package net.runelite.mp.awt;

import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontListTest {
    /**
     * The settings form offers these names: the logical fonts and the families of res/font.
     */
    @Test
    public void fontListHoldsTheAppFonts() {
        List<String> names = Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        // The whole list is the failure message, so a missing family shows what was found instead.
        assertTrue(names.toString(), names.contains("Dialog"));
        assertTrue(names.toString(), names.contains("DejaVu Sans"));
        assertTrue(names.toString(), names.contains("DejaVu Sans Condensed"));
    }
}
