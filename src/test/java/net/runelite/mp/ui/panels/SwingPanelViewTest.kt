/*
 * Checks that a Swing component registered in SwingPanelView.panels under a name is painted into
 * the Android view that names it, and that a tap on the view reaches the Swing component beneath
 * it. Painting is done on the event thread, which then posts to the main looper; settle waits for
 * both before the bitmap is read. Touches are sent as Android motion events and arrive as AWT
 * mouse events on a listener, collected in a queue.
 */
package net.runelite.mp.ui.panels

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import java.awt.Color
import java.awt.EventQueue
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.swing.JComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SwingPanelViewTest {
    /**
     * An opaque component filled with one colour, so any pixel inside it shows that colour.
     */
    private class Box(color: Color) : JComponent() {
        init {
            isOpaque = true
            background = color
        }
    }

    @After
    fun tearDown() {
        // The registry is shared, so entries must not leak into other tests.
        SwingPanelView.panels.clear()
    }

    /** Lets the event thread finish its work, then the main looper take what it posted. */
    private fun settle() {
        val done = CountDownLatch(1)
        EventQueue.invokeLater { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun panelIsPaintedAndTapReachesItsButton() {
        val clicks = LinkedBlockingQueue<MouseEvent>()
        val button = Box(Color.RED).apply {
            setBounds(20, 10, 60, 30)
            addMouseListener(object : MouseAdapter() {
                override fun mouseClicked(e: MouseEvent) {
                    clicks.add(e)
                }
            })
        }
        val panel = Box(Color.BLUE).apply { add(button) }
        SwingPanelView.panels["demo"] = panel

        val view = SwingPanelView(ApplicationProvider.getApplicationContext(), "demo")
        // Gives the view its 200 by 100 size, which the panel is painted at.
        view.layout(0, 0, 200, 100)
        settle()

        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // (30, 20) lies inside the button at 20..80 by 10..40; (150, 80) lies on the panel outside
        // it.
        assertEquals(android.graphics.Color.RED, bitmap.getPixel(30, 20))
        assertEquals(android.graphics.Color.BLUE, bitmap.getPixel(150, 80))

        val down = SystemClock.uptimeMillis()
        // Down and up at the same point 50 ms apart make one click at view (50, 25).
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50f, 25f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50f, 25f, 0))
        // The click is delivered on the event thread, so the test polls; the !! fails the test if
        // none arrives in time.
        val click = clicks.poll(5, TimeUnit.SECONDS)!!
        // The point arrives in the button's own coordinates.
        assertEquals(30, click.x)
        // View (50, 25) minus the button's origin (20, 10) gives (30, 15).
        assertEquals(15, click.y)
        assertEquals(1, click.clickCount)
    }
}
