package net.runelite.mp.ui.panels

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.awt.Component
import java.awt.Container
import java.awt.EventQueue
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.hypot
import net.runelite.mp.input.PanelClickSequence

/**
 * Hosts the Swing panel kept under [storageKey] in [panels]: the panel sits in a top-level window
 * of the view's size, is laid out and painted on the AWT event thread into an image that the view
 * draws, and gets the view's touches as mouse events of the left button. The panel is painted
 * again after each size change and each touch it gets.
 */
class SwingPanelView(context: Context, storageKey: String) : View(context) {
    companion object {
        /** Swing panels by storage key, for the views that host them. */
        val panels = ConcurrentHashMap<String, Component>()
    }

    private val main = Handler(Looper.getMainLooper())
    private val config = ViewConfiguration.get(context)
    private val panel: Component? = panels[storageKey]
    private val window = Window(null as Window?)
    private val clicks = PanelClickSequence()

    /** The last painted frame; touched on the main thread only. */
    private var frame: Bitmap? = null

    // Touch state of the main thread.
    private var downX = 0f
    private var downY = 0f
    private var moved = false

    /** The component a press went to; touched on the event thread only. */
    private var pressed: Component? = null

    init {
        panel?.let { p ->
            EventQueue.invokeLater {
                window.add(p)
                window.isVisible = true
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val p = panel ?: return
        EventQueue.invokeLater {
            window.setBounds(0, 0, w, h)
            p.setBounds(0, 0, w, h)
            window.validate()
            render()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val p = panel ?: return
        EventQueue.invokeLater {
            if (p.parent == window) window.remove(p)
            window.dispose()
        }
    }

    override fun onDraw(canvas: Canvas) {
        frame?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val p = panel ?: return false
        val x = event.x.toInt()
        val y = event.y.toInt()
        // AWT times are wall-clock milliseconds; MotionEvent times are uptime.
        val time = System.currentTimeMillis()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                moved = false
                EventQueue.invokeLater {
                    val target = (p as? Container)?.findComponentAt(x, y) ?: p
                    pressed = target
                    send(target, MouseEvent.MOUSE_PRESSED, time, x, y, 1, InputEvent.BUTTON1_DOWN_MASK)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!moved && hypot(event.x - downX, event.y - downY) <= config.scaledTouchSlop) return true
                moved = true
                EventQueue.invokeLater {
                    pressed?.let { send(it, MouseEvent.MOUSE_DRAGGED, time, x, y, 1, InputEvent.BUTTON1_DOWN_MASK) }
                    render()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val click = event.actionMasked == MotionEvent.ACTION_UP && !moved
                val down = event.downTime
                val up = event.eventTime
                val device = event.deviceId
                val tool = event.getToolType(0)
                EventQueue.invokeLater {
                    val target = pressed ?: return@invokeLater
                    pressed = null
                    val count = if (click) {
                        clicks.click(
                            target, down, up, x.toDouble(), y.toDouble(), device, tool,
                            ViewConfiguration.getDoubleTapTimeout().toLong(), config.scaledDoubleTapSlop.toDouble(),
                        )
                    } else {
                        clicks.reset()
                        1
                    }
                    send(target, MouseEvent.MOUSE_RELEASED, time, x, y, count, 0)
                    if (click) send(target, MouseEvent.MOUSE_CLICKED, time, x, y, count, 0)
                    render()
                }
            }
        }
        return true
    }

    /** Dispatches a left-button mouse event to the target, at the point moved into its coordinates. */
    private fun send(target: Component, id: Int, time: Long, x: Int, y: Int, count: Int, modifiers: Int) {
        var tx = x
        var ty = y
        var c: Component? = target
        while (c != null && c != panel) {
            tx -= c.x
            ty -= c.y
            c = c.parent
        }
        target.dispatchEvent(MouseEvent(target, id, time, modifiers, tx, ty, x, y, count, false, MouseEvent.BUTTON1))
    }

    /** Paints the panel into a new frame and hands it to the main thread; runs on the event thread. */
    private fun render() {
        val p = panel ?: return
        val w = p.width
        val h = p.height
        if (w <= 0 || h <= 0) return
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        try {
            p.paint(g)
        } finally {
            g.dispose()
        }
        val pixels = IntArray(w * h)
        image.getRGB(0, 0, w, h, pixels, 0, w)
        val bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
        main.post {
            frame = bitmap
            invalidate()
        }
    }
}
