package net.runelite.mp.awt;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrimaryFrameTest {
    /**
     * The frame the pointer code maps against is the one holding the game canvas, even when
     * another frame was made first; once it is gone the first remaining frame stands in.
     */
    @Test
    public void primaryFrameIsTheOneHoldingTheCanvas() {
        Frame other = new Frame("other");
        Frame game = new Frame("game");
        Container panel = new Container();
        panel.add(new Canvas());
        game.add(panel);

        assertSame(game, Window.primaryFrame());
        game.dispose();
        assertSame(other, Window.primaryFrame());
        other.dispose();
        assertNull(Window.primaryFrame());
    }
}
