/*
 * Paints an opaque JLabel straight into an ARGB image under native graphics mode and reads back
 * single pixels. The left strip reserved by the empty border must hold only the red background.
 * Somewhere to the right of it, enough pixels must carry the blue foreground of the text.
 */
package net.runelite.mp.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelPaintTest {
    @Test
    public void labelPaintsBackgroundAndTextInsideItsBorder() {
        JLabel label = new JLabel("WWWW");
        label.setOpaque(true);
        label.setBackground(new Color(255, 0, 0));
        label.setForeground(new Color(0, 0, 255));
        label.setBorder(new EmptyBorder(0, 20, 0, 0));
        // Bounds match the image, so painting at the origin covers every pixel checked below.
        label.setBounds(0, 0, 120, 30);

        BufferedImage image = new BufferedImage(120, 30, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        label.paint(g);
        g.dispose();

        // The border strip is background only; the text starts after it.
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 20; x++) {
                assertEquals(0xffff0000, image.getRGB(x, y));
            }
        }
        int textPixels = 0;
        for (int y = 0; y < 30; y++) {
            for (int x = 20; x < 120; x++) {
                // The low byte is blue; the background is pure red with blue 0, so a blue value
                // above 0x80 counts a pixel as mostly text, anti-aliased edges included.
                if ((image.getRGB(x, y) & 0xff) > 0x80) {
                    textPixels++;
                }
            }
        }
        // A loose lower bound, since the exact count depends on the font rendered.
        assertTrue("text pixels: " + textPixels, textPixels > 20);
    }
}
