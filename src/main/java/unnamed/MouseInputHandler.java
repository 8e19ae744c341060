/*
 * Mouse and focus listener that stores the pointer's latest position and time, the last press
 * position, time and button, and a pending button state in static volatile fields, all held
 * multiplied by constants as their readers expect. The AWT handlers first pass each event through
 * the client callbacks, but only at dispatch depth zero. They skip any event a callback consumed,
 * then update the fields while holding the lock of the instance. Drags and enters reuse
 * mouseMoved. Most writers check that the static instance is still set, so clearing it stops
 * updates.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class MouseInputHandler implements MouseListener, MouseMotionListener, FocusListener {
	public static int lastPressCount;
	public static int eventCount;
	public static int lastEventSequence;
	public static int lastReleaseCount;
	static final int RIGHT_BUTTON_CODE = 2;
	public static long lastEventTime;
	public static int lastModifiers;
	public static int lastPressType;
	static final int LEFT_BUTTON_CODE = 1;
	public static long lastWhenTime;
	/**
	 * Each synchronized handler locks this object, so the release methods can clear it only
	 * between events; after that, the handlers skip their state writes but still consume popup
	 * triggers.
	 */
	static MouseInputHandler instance = new MouseInputHandler();
	static volatile int eventSequence = 0;
	/**
	 * Gets the stored button when a press reads back a nonzero code, and is cleared by a release,
	 * a focus loss or a detach.
	 */
	static volatile int pendingState = 0;
	/**
	 * Each start value is -1 in stored form: here -1 * -392908579, and -1369333101 and the start
	 * of mouseWhen match -1 times their factors in the same way; the exit and reset handlers write
	 * them back.
	 */
	static volatile int mouseX = 392908579;
	static volatile int mouseY = -1369333101;
	static volatile long mouseWhen = -2405541588791737367L;
	static volatile int buttonMask = 0;
	static volatile int pressX = 0;
	static volatile int pressY = 0;
	static volatile long pressTime = 0L;
	/**
	 * Nesting counter: a handler called from another handler sees a nonzero depth and skips the
	 * callbacks, so one event is never passed to them twice.
	 */
	public int dispatchDepth;

	MouseInputHandler() {
	}

	/**
	 * Adds one step to the stored counter, then returns the result scaled by the read factor less
	 * one; every recorded event resets the counter to 0.
	 */
	public static int nextEventSequence() {
		return (eventSequence += 1804810075) * -2036719405 - 1;
	}

	/**
	 * Takes the shared instance off all three listener lists and clears pendingState even when
	 * instance is null.
	 */
	static void unregisterFrom(Component component) {
		component.removeMouseListener(instance);
		component.removeMouseMotionListener(instance);
		component.removeFocusListener(instance);
		pendingState = 0;
	}

	/**
	 * Ignores flags and always returns 16384.
	 */
	public static int getDefaultFlags(int flags) {
		return 16384;
	}

	/**
	 * Clears instance under its own lock, so a handler already running on it finishes first;
	 * resetInstance, discardInstance and dropInstance do exactly the same.
	 */
	public static void releaseInstance() {
		MouseInputHandler current = instance;
		if (current != null) {
			synchronized (current) {
				instance = null;
			}
		}
	}

	public static void resetInstance() {
		MouseInputHandler current = instance;
		if (current != null) {
			synchronized (current) {
				instance = null;
			}
		}
	}

	/**
	 * Stores value multiplied by the same step constant that nextEventSequence adds.
	 */
	public static void setEventSequence(int value) {
		eventSequence = value * 1804810075;
	}

	/**
	 * Same steps as unregisterFrom.
	 */
	static void detachFrom(Component component) {
		component.removeMouseListener(instance);
		component.removeMouseMotionListener(instance);
		component.removeFocusListener(instance);
		pendingState = 0;
	}

	public static void discardInstance() {
		MouseInputHandler current = instance;
		if (current != null) {
			synchronized (current) {
				instance = null;
			}
		}
	}

	public static void dropInstance() {
		MouseInputHandler current = instance;
		if (current != null) {
			synchronized (current) {
				instance = null;
			}
		}
	}

	/**
	 * Picks the walk animation from the turn between the actor's target orientation and its
	 * current one, on a 2048-step circle.
	 */
	public static int computeRotation(Actor3 actor) {
		if (actor == null) {
			// forces a NullPointerException for a missing actor
			actor.nullCheck();
		}

		int targetOrientation = actor.getTargetOrientation((byte) 77);
		if (targetOrientation == -1) {
			return actor.walkSequence;
		} else {
			// The masked difference lies in 0..2047 and is moved to -1023..1024; for a target of
			// 1536 and a current value of 1024, delta is 512, which gives walkRightSequence.
			int delta = targetOrientation - actor.orientation * 232694443 & 2047;
			if (delta > 1024) {
				delta -= 2048;
			}

			int sequence = actor.walkBackSequence;
			// A delta of exactly 256 or -256 still counts as straight ahead; 257..767 is right,
			// -768..-257 is left, and anything wider keeps the back sequence.
			if (delta < -256 || delta > 256) {
				if (delta >= 256 && delta < 768) {
					sequence = actor.walkRightSequence;
				} else if (delta >= -768 && delta <= -256) {
					sequence = actor.walkLeftSequence;
				}
			} else {
				sequence = actor.walkSequence;
			}

			// An animation id of -1 means none, so the plain walk sequence is used instead.
			return sequence == -1 ? actor.walkSequence : sequence;
		}
	}

	final int getMouseButtonType(MouseEvent event) {
		int button = event.getButton();
		// Alt or button 2 gives 4; otherwise meta or button 3 gives RIGHT_BUTTON_CODE; anything
		// else gives LEFT_BUTTON_CODE; getMouseButtonKind and getButtonCode use the same mapping.
		return !event.isAltDown() && button != 2 ? (!event.isMetaDown() && button != 3 ? LEFT_BUTTON_CODE : RIGHT_BUTTON_CODE) : 4;
	}

	/**
	 * Consuming a popup trigger marks the event as consumed, so the platform's context-menu
	 * handling does not act on it.
	 */
	public final synchronized void handlePopupReset(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			pendingState = 0;
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	public final void consumePopup(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	final int getMouseButtonKind(MouseEvent event) {
		int button = event.getButton();
		return !event.isAltDown() && button != 2 ? (!event.isMetaDown() && button != 3 ? LEFT_BUTTON_CODE : RIGHT_BUTTON_CODE) : 4;
	}

	public final void onFocusChangeStart(FocusEvent event) {
	}

	public final void onFocusChangeEnd(FocusEvent event) {
	}

	/**
	 * Clears the pending button when focus changes, so a button that was held does not stay
	 * pending.
	 */
	public final synchronized void resetOnFocus(FocusEvent event) {
		if (instance != null) {
			pendingState = 0;
		}
	}

	public final synchronized void resetOnFocusChange(FocusEvent event) {
		if (instance != null) {
			pendingState = 0;
		}
	}

	public final void onFocusTraversal(FocusEvent event) {
	}

	public final synchronized void handleMouseClearState(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			pendingState = 0;
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Same state writes as mousePressed, without the callbacks or the activity notice; the B, C
	 * and D versions differ only in the arguments they pass and, in C, in the read factor of the
	 * test.
	 */
	public final synchronized void recordPress(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			pressX = event.getX() * 453525519;
			pressY = event.getY() * -1807191599;
			pressTime = Clock.now(1309578931) * 5250167426564032853L;
			buttonMask = this.getButtonCodeChecked(event, (byte) 123) * -1439454515;

			int prev = -1318563323 * buttonMask;
			if (prev != 0) {
				// pendingState is set only when the read-back button is nonzero; otherwise it
				// keeps its previous value.
				pendingState = 786878089 * buttonMask;
			}
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final synchronized void recordPressB(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			pressX = event.getX() * 453525519;
			pressY = event.getY() * -1807191599;
			pressTime = Clock.now(1006269988) * 5250167426564032853L;
			buttonMask = this.getButtonCodeChecked(event, (byte) 43) * -1439454515;

			int prev = -1318563323 * buttonMask;
			if (prev != 0) {
				pendingState = 786878089 * buttonMask;
			}
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final synchronized void recordPressC(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			pressX = event.getX() * 453525519;
			pressY = event.getY() * -1807191599;
			pressTime = Clock.now(2049314186) * 5250167426564032853L;
			buttonMask = this.getButtonCodeChecked(event, (byte) 79) * -1439454515;

			int decoded = -516502755 * buttonMask;
			if (decoded != 0) {
				pendingState = 786878089 * buttonMask;
			}
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final synchronized void recordPressD(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			pressX = event.getX() * 453525519;
			pressY = event.getY() * -1807191599;
			pressTime = Clock.now(305404929) * 5250167426564032853L;
			buttonMask = this.getButtonCodeChecked(event, (byte) 23) * -1439454515;

			int decoded = -1318563323 * buttonMask;
			if (decoded != 0) {
				pendingState = 786878089 * buttonMask;
			}
		}
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public final void consumePopupEvent(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Same mapping as getButtonCode, but the middle and right results need a flag above 1, and an
	 * Alt press returns 4 before any check; every caller shown passes a flag above 1.
	 */
	final int getButtonCodeChecked(MouseEvent event, byte flag) {
		try {
			int button = event.getButton();
			if (!event.isAltDown()) {
				if (button != 2) {
					if (!event.isMetaDown()) {
						if (button != 3) {
							return LEFT_BUTTON_CODE;
						}
						if (flag <= 1) {
							throw new IllegalStateException();
						}
					}
					return RIGHT_BUTTON_CODE;
				}
				if (flag <= 1) {
					throw new IllegalStateException();
				}
			}
			return 4;
		} catch (RuntimeException exception) {
			// Any failure is rethrown wrapped with this method's tag.
			throw MapRegion3.wrapException(exception, "uy.au()");
		}
	}

	final int getButtonCode(MouseEvent event) {
		int button = event.getButton();
		return !event.isAltDown() && button != 2 ? (!event.isMetaDown() && button != 3 ? LEFT_BUTTON_CODE : RIGHT_BUTTON_CODE) : 4;
	}

	/**
	 * Writes the position and the event's own timestamp without calling the callbacks or
	 * client.onMouseActivity.
	 */
	public final synchronized void recordMoveEvent(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = ((event.getX()) * -392908579);
			mouseY = ((event.getY()) * 1369333101);
			mouseWhen = event.getWhen() * 2405541588791737367L;
		}
	}

	/**
	 * Writes the -1 position while keeping the event time, like mouseExited.
	 */
	public final synchronized void resetMoveState(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = 392908579;
			mouseY = -1369333101;
			mouseWhen = event.getWhen() * 2405541588791737367L;
		}
	}

	/**
	 * Goes through mouseMoved, so the callbacks still run when the depth is zero.
	 */
	public final synchronized void forwardMoveFirst(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void resetMoveStateAlt(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = 392908579;
			mouseY = -1369333101;
			mouseWhen = event.getWhen() * 2405541588791737367L;
		}
	}

	public final synchronized void forwardMoveSecond(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void recordMoveEventAlt(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = ((event.getX()) * -392908579);
			mouseY = ((event.getY()) * 1369333101);
			mouseWhen = event.getWhen() * 2405541588791737367L;
		}
	}

	public final synchronized void forwardMoveThird(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void recordMoveEventCopy(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = ((event.getX()) * -392908579);
			mouseY = ((event.getY()) * 1369333101);
			mouseWhen = event.getWhen() * 2405541588791737367L;
		}
	}

	public final synchronized void forwardMoveFourth(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void resetMoveStateCopy(MouseEvent event) {
		if (instance != null) {
			eventSequence = 0;
			mouseX = 392908579;
			mouseY = -1369333101;
			mouseWhen = event.getWhen() * 2405541588791737367L;
		}
	}

	@Override
	public final void focusGained(FocusEvent event) {
	}

	@Override
	public final synchronized void focusLost(FocusEvent focusEvent) {
		try {
			if (instance != null) {
				pendingState = 0;
			}

		} catch (RuntimeException runtimeException) {
			throw MapRegion3.wrapException(runtimeException, "uy.focusLost()");
		}
	}

	/**
	 * Always calls the callback, with no depth check, and records nothing; it only consumes popup
	 * triggers.
	 */
	@Override
	public final void mouseClicked(MouseEvent event) {
		MouseEvent e = WidgetState.clientRef.getCallbacks().mouseClicked(event);
		if (!e.isConsumed()) {
			try {
				if (e.isPopupTrigger()) {
					e.consume();
				}

			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "uy.mouseClicked()");
			}
		}
	}

	/**
	 * The depth raised here makes mouseMoved skip the callbacks, so a drag updates the position
	 * like a move.
	 */
	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = WidgetState.clientRef.getCallbacks().mouseDragged(event);
		}

		if (!event.isConsumed()) {
			++this.dispatchDepth;

			try {
				this.mouseMoved(event);
			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "uy.mouseDragged()");
			} finally {
				--this.dispatchDepth;
			}

		}
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = WidgetState.clientRef.getCallbacks().mouseEntered(event);
		}

		if (!event.isConsumed()) {
			++this.dispatchDepth;

			try {
				this.mouseMoved(event);
			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "uy.mouseEntered()");
			} finally {
				--this.dispatchDepth;
			}

		}
	}

	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = WidgetState.clientRef.getCallbacks().mouseExited(event);
		}

		if (!event.isConsumed()) {
			++this.dispatchDepth;

			try {
				if (instance != null) {
					eventSequence = 0;
					// The position is written as -1 so that readers see the pointer as outside the
					// component.
					client.onMouseActivity(-1);
					mouseX = 392908579;
					mouseY = -1369333101;
					mouseWhen = event.getWhen() * 2405541588791737367L;
				}

			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "uy.mouseExited()");
			} finally {
				--this.dispatchDepth;
			}

		}
	}

	/**
	 * The recorded time is the event's timestamp, while a press is timed by Clock.now.
	 */
	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = WidgetState.clientRef.getCallbacks().mouseMoved(event);
		}

		if (!event.isConsumed()) {
			++this.dispatchDepth;

			try {
				if (instance != null) {
					eventSequence = 0;
					client.onMouseActivity(-1);
					mouseX = ((event.getX()) * -392908579);
					mouseY = ((event.getY()) * 1369333101);
					mouseWhen = event.getWhen() * 2405541588791737367L;
				}

			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "uy.mouseMoved()");
			} finally {
				--this.dispatchDepth;
			}

		}
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = WidgetState.clientRef.getCallbacks().mousePressed(event);
		}

		if (!event.isConsumed()) {
			++this.dispatchDepth;

			try {
				if (instance != null) {
					eventSequence = 0;
					client.onMouseActivity(-1);
					pressX = event.getX() * 453525519;
					pressY = event.getY() * -1807191599;
					pressTime = Clock.now(209332809) * 5250167426564032853L;
					// The button is read with a flag above 1, so right and middle presses do not
					// throw.
					buttonMask = this.getButtonCodeChecked(event, (byte) 49) * -1439454515;

					int decoded = -1318563323 * buttonMask;
					if (decoded != 0) {
						pendingState = 786878089 * buttonMask;
					}
				}

				if (event.isPopupTrigger()) {
					event.consume();
				}

			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "uy.mousePressed()");
			} finally {
				--this.dispatchDepth;
			}

		}
	}

	/**
	 * Clears only the pending button; buttonMask and the press fields keep the last press.
	 */
	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		if (this.dispatchDepth == 0) {
			event = WidgetState.clientRef.getCallbacks().mouseReleased(event);
		}

		if (!event.isConsumed()) {
			++this.dispatchDepth;

			try {
				if (instance != null) {
					eventSequence = 0;
					client.onMouseActivity(-1);
					pendingState = 0;
				}

				if (event.isPopupTrigger()) {
					event.consume();
				}

			} catch (RuntimeException exception) {
				throw MapRegion3.wrapException(exception, "uy.mouseReleased()");
			} finally {
				--this.dispatchDepth;
			}

		}
	}
}
