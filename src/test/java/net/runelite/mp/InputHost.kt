/*
 * Builds a Robolectric ComponentActivity whose Compose Box feeds every pointer event to three
 * loops, plus an AWT Frame holding one component sized to that Box, so tests can send Android
 * MotionEvents and watch what AWT listeners receive. The loops share boxSize, which the Box fills
 * in on layout and the width and height getters read. Construction idles the main looper before
 * sizing the frame. send dispatches a single event, and flush waits for the AWT events it caused.
 */
package net.runelite.mp

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import java.awt.Component
import java.awt.EventQueue
import java.awt.Frame
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * The input side of the start for tests: an activity whose Compose root runs the same three pointer loops
 * as MainActivity's, and a main frame over the root with one component filling it.
 */
class InputHost(content: Component) : AutoCloseable {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    /**
     * Null until the Box is first laid out; width and height throw before then.
     */
    private val boxSize = mutableStateOf<IntSize?>(null)
    val frame = Frame()
    private var downTime = 0L

    init {
        val pinch = TouchpadPinch()
        val swipe = TouchpadSwipe()
        val mouse = MouseBridge()
        controller.get().setContent {
            Box(
                Modifier
                    .fillMaxSize()
                    .onSizeChanged { boxSize.value = it }
                    .pointerInput(Unit) { awaitPointerEventScope { pointerTouchLoop(boxSize) } }
                    .pointerInput(Unit) { awaitPointerEventScope { pointerInputLoop(pinch, swipe, mouse, boxSize) } }
                    .pointerInput(Unit) { awaitPointerEventScope { touchGestureLoop(boxSize) } }
            )
        }
        // Runs the pending composition and layout, so onSizeChanged has set boxSize before width
        // and height are read below.
        ShadowLooper.idleMainLooper()
        // With no layout manager, the setBounds below alone decides the component's size, so it
        // matches the Box.
        frame.layout = null
        frame.setSize(width, height)
        content.setBounds(0, 0, width, height)
        frame.add(content)
        frame.isVisible = true
        frame.validate()
    }

    val width: Int get() = boxSize.value!!.width
    val height: Int get() = boxSize.value!!.height

    /** One event with the given pointers ({x, y} each), sent to the activity's window. */
    fun send(
        action: Int,
        source: Int,
        toolType: Int,
        pointers: Array<FloatArray>,
        buttonState: Int = 0,
        classification: Int = MotionEvent.CLASSIFICATION_NONE,
        axis: Int = -1,
        axisValue: Float = 0f,
    ) {
        val now = SystemClock.uptimeMillis()
        // Later events of a gesture reuse the time of its last down, as Android's events do.
        if (action == MotionEvent.ACTION_DOWN) downTime = now
        val properties = Array(pointers.size) { i ->
            MotionEvent.PointerProperties().apply {
                id = i
                this.toolType = toolType
            }
        }
        val coords = Array(pointers.size) { i ->
            MotionEvent.PointerCoords().apply {
                x = pointers[i][0]
                y = pointers[i][1]
                pressure = 1f
                // An axis of -1 adds no axis value; MouseBridgeTest passes AXIS_VSCROLL here.
                if (axis >= 0) setAxisValue(axis, axisValue)
            }
        }
        val event = MotionEvent.obtain(
            downTime, now, action, pointers.size, properties, coords, 0, buttonState, 1f, 1f, 0, 0, source, 0, 0,
            classification,
        )!!
        val root = controller.get().window.decorView
        // Android routes scroll and hover events as generic motion rather than touch, so they take
        // the other dispatch path.
        if (event.actionMasked == MotionEvent.ACTION_SCROLL || event.actionMasked == MotionEvent.ACTION_HOVER_MOVE) {
            root.dispatchGenericMotionEvent(event)
        } else {
            root.dispatchTouchEvent(event)
        }
        event.recycle()
    }

    override fun close() {
        frame.dispose()
        controller.close()
    }

    companion object {
        /** Waits until the AWT events posted so far have been delivered. */
        @JvmStatic
        fun flush() {
            val done = CountDownLatch(1)
            EventQueue.invokeLater { done.countDown() }
            // The queue delivers in order, so once this runnable has run, every earlier event has
            // been delivered; check fails after five seconds.
            check(done.await(5, TimeUnit.SECONDS))
        }
    }
}
