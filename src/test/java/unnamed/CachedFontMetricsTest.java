package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AWT font metrics the own AWT measures text with, backed by an Android Paint.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedFontMetricsTest {
    @Test
    public void oneInstancePerFont() {
        Font font = new Font("Dialog", Font.PLAIN, 12);

        assertSame(CachedFontMetrics.get(font), CachedFontMetrics.get(font));
    }

    @Test
    public void noFontNoMetrics() {
        assertNull(CachedFontMetrics.get(null));
    }

    @Test
    public void heightIsAscentDescentAndLeading() {
        CachedFontMetrics metrics = CachedFontMetrics.get(new Font("Dialog", Font.BOLD, 16));

        assertEquals(metrics.getAscent() + metrics.getDescent() + metrics.getLeading(), metrics.getHeight());
    }

    @Test
    public void emptyTextHasNoWidth() {
        CachedFontMetrics metrics = CachedFontMetrics.get(new Font("Dialog", Font.PLAIN, 12));

        assertEquals(0, metrics.stringWidth(""));
        assertEquals(0, metrics.charsWidth(new char[] {'a'}, 0, 0));
    }

    @Test
    public void sizeZeroIsMeasuredAtOne() {
        assertEquals(1.0f, CachedFontMetrics.getFontSize(new Font("Dialog", Font.PLAIN, 0)), 0f);
    }
}
