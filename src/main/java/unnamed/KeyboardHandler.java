/*
 * Collects AWT key and focus events as InputEvents in a producer list and later delivers them, on
 * the consumer side, to three KeyListener2 slots. The synchronized AWT callbacks map key codes
 * through IntList.lookupInt to indexes into the 112-entry keyStates, track which keys are held and
 * append events; a dispatch pass swaps the producer and consumer lists under the lock, then walks
 * the consumer list and offers each event to the slots in order until one accepts it. Focus loss
 * queues a release for every held key before the focus event. keyPressed, keyReleased and keyTyped
 * first pass the event to the client callbacks unless isGameKeyEvent matches.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.runelite.api.events.FocusChanged;

public class KeyboardHandler implements KeyListener, FocusListener {
   static final int MAX_LISTENER_SLOTS = 15;
   static final int FOCUS_STATE_ON = 1;
   static final int MAX_QUEUE_SIZE = 100;
   /**
    * Held state per mapped key index: set on press, cleared on release and on focus loss.
    */
   boolean[] keyStates = new boolean[112];
   /**
    * Slots are tried in index order; tryDispatch returns false for a null slot, so empty slots are
    * passed over.
    */
   KeyListener2[] listeners = new KeyListener2[3];
   /**
    * Set to 0 when a key goes from up to down and lowered by a fixed step on every dispatch pass;
    * the idle checks compare its rescaled value with 1.
    */
   volatile int counter = 0;
   /**
    * Producer list, appended to only inside synchronized methods.
    */
   Collection events = new ArrayList(100);
   /**
    * Consumer list; after a swap it holds the events being dispatched and is cleared at the end of
    * the pass, so the two lists trade roles each time.
    */
   Collection pending = new ArrayList(100);

   KeyboardHandler() {
   }

   /**
    * Static form of flushQueue: swap the lists, offer each pending event to the slots, then clear
    * pending.
    */
   public static void dispatchPending(KeyboardHandler keyboardHandler) {
      if (keyboardHandler == null) {
         keyboardHandler.flushQueue();
      }

      keyboardHandler.counter -= 59192041;
      keyboardHandler.swapQueues(-842586891);

      // Each event goes to slots 0, 1, 2 in turn and stops at the first that returns true; an
      // event no slot accepts is dropped.
      for (InputEvent queued : (Collection<InputEvent>)keyboardHandler.pending) {
         int i = 0;

         while (true) {
            KeyListener2[] slots = keyboardHandler.listeners;
            if (i >= slots.length || queued.tryDispatch(slots[i], -606130221)) {
               break;
            }

            i++;
         }
      }

      // Clearing leaves this list empty for when the next swap makes it the producer list again.
      keyboardHandler.pending.clear();
   }

   // Login screen states 10 and 11 with input field 1 focused and no meta/control modifier held
   public static boolean isGameKeyEvent(KeyEvent event) {
      return (WidgetState.clientRef.getLoginState() == 10 || WidgetState.clientRef.getLoginState() == 11)
         && WidgetState.clientRef.getCurrentLoginField() == 1
         && !event.isMetaDown()
         && !event.isControlDown();
   }

   /**
    * Same test as isIdle, on the given handler.
    */
   public static boolean isIdleStatic(KeyboardHandler keyboardHandler) {
      return keyboardHandler.counter * 436026023 <= 1;
   }

   /**
    * Disabling focus traversal keys lets keys such as Tab reach keyPressed instead of moving
    * focus; bindListeners, attachInputListeners and attachComponent register the same way.
    */
   void attachListeners(Component component) {
      component.setFocusTraversalKeysEnabled(false);
      component.addKeyListener(this);
      component.addFocusListener(this);
   }

   /**
    * Same pass as dispatchPending, run on this instance.
    */
   void flushQueue() {
      this.counter -= 59192041;
      this.swapQueues(-842586891);

      for (InputEvent queued : (Collection<InputEvent>)this.pending) {
         int i = 0;

         while (true) {
            KeyListener2[] slots = this.listeners;
            if (i >= slots.length || queued.tryDispatch(slots[i], -606130221)) {
               break;
            }

            i++;
         }
      }

      this.pending.clear();
   }

   /**
    * The index must be 0..2, or the array store throws ArrayIndexOutOfBoundsException.
    */
   void setListener(KeyListener2 listener, int index) {
      this.listeners[index] = listener;
   }

   void bindListeners(Component component) {
      component.setFocusTraversalKeysEnabled(false);
      component.addKeyListener(this);
      component.addFocusListener(this);
   }

   void attachComponent(Component component, int slot) {
      try {
         component.setFocusTraversalKeysEnabled(false);
         component.addKeyListener(this);
         component.addFocusListener(this);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.ag()");
      }
   }

   /**
    * Queues the same kind-4, value-1 event that focusGained adds; queueFocusGain and
    * queueFocusRestore do likewise.
    */
   public final synchronized void queueFocusIn(FocusEvent event) {
      this.events.add(new InputEvent(4, 1));
   }

   public final synchronized void queueFocusGain(FocusEvent event) {
      this.events.add(new InputEvent(4, 1));
   }

   /**
    * Does what focusLost does except posting FocusChanged: a kind-2 release for each held key,
    * then a kind-4 event with value 0; queueFocusLossB is identical.
    */
   public final synchronized void queueFocusLossA(FocusEvent event) {
      for (int i = 0; i < 112; i++) {
         if (this.keyStates[i]) {
            this.keyStates[i] = false;
            this.events.add(new InputEvent(2, i));
         }
      }

      this.events.add(new InputEvent(4, 0));
   }

   public final synchronized void queueFocusLossB(FocusEvent event) {
      for (int i = 0; i < 112; i++) {
         if (this.keyStates[i]) {
            this.keyStates[i] = false;
            this.events.add(new InputEvent(2, i));
         }
      }

      this.events.add(new InputEvent(4, 0));
   }

   public final synchronized void queueFocusRestore(FocusEvent event) {
      this.events.add(new InputEvent(4, 1));
   }

   /**
    * With guard 0 this matches isIdle; a nonzero guard turns a passing test into an
    * IllegalStateException, rethrown through MapRegion3.wrapException.
    */
   boolean isIdleChecked(byte guard) {
      try {
         if (this.counter * 436026023 <= 1) {
            if (guard != 0) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.ai()");
      }
   }

   /**
    * Unregisters from the component and queues a kind-4, value-0 event so listeners see focus as
    * lost; keyStates is left unchanged.
    */
   void detachListeners(Component component, int i) {
      synchronized (this) {
         try {
            component.removeKeyListener(this);
            component.removeFocusListener(this);

            synchronized (this) {
               this.events.add(new InputEvent(4, 0));
            }
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, new StringBuilder().append("us.al(").append(')').toString());
         }
      }
   }

   void setListenerAt(KeyListener2 listener, int index) {
      this.listeners[index] = listener;
   }

   void attachInputListeners(Component component) {
      component.setFocusTraversalKeysEnabled(false);
      component.addKeyListener(this);
      component.addFocusListener(this);
   }

   int readCounter(int i) {
      int counter;
      try {
         counter = this.counter;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.ao()");
      }

      return counter * 436026023;
   }

   /**
    * Exchanges only the two list references under the lock, so callbacks keep appending to the
    * other list while this one is dispatched; swapQueuesB, swapQueuesC and swapQueues do the same.
    */
   synchronized void swapQueuesA() {
      Collection temp = this.pending;
      this.pending = this.events;
      this.events = temp;
   }

   synchronized void swapQueuesB() {
      Collection temp = this.pending;
      this.pending = this.events;
      this.events = temp;
   }

   synchronized void swapQueuesC() {
      Collection temp = this.pending;
      this.pending = this.events;
      this.events = temp;
   }

   synchronized void swapQueues(int i) {
      try {
         Collection temp = this.pending;
         this.pending = this.events;
         this.events = temp;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.as()");
      }
   }

   /**
    * Same pass as flushQueue when guard is 5; any other guard throws IllegalStateException,
    * wrapped by MapRegion3.wrapException, as soon as an event is pending, while an empty list is
    * simply cleared.
    */
   void dispatchEvents(byte guard) {
      try {
         this.counter -= 59192041;
         this.swapQueues(-1998443658);

         Iterator iterator = this.pending.iterator();
         while (iterator.hasNext()) {
            if (guard != 5) {
               throw new IllegalStateException();
            }

            InputEvent queued = (InputEvent)iterator.next();
            int i = 0;

            while (true) {
               KeyListener2[] slots = this.listeners;
               if (i >= slots.length) {
                  break;
               }

               if (guard != 5) {
                  return;
               }

               if (queued.tryDispatch(slots[i], -606130221)) {
                  if (guard != 5) {
                     throw new IllegalStateException();
                  }
                  break;
               }

               i++;
            }
         }

         this.pending.clear();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.au()");
      }
   }

   int getCount() {
      return this.counter * 436026023;
   }

   void detachComponent(Component component) {
      synchronized (this) {
         component.removeKeyListener(this);
         component.removeFocusListener(this);

         synchronized (this) {
            this.events.add(new InputEvent(4, 0));
         }
      }
   }

   void setListenerSlot(KeyListener2 listener, int index, int extra) {
      try {
         this.listeners[index] = listener;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.ax()");
      }
   }

   boolean isIdle() {
      return this.counter * 436026023 <= 1;
   }

   /**
    * A code outside KeyTable.codes, or a lookup result with bit 0x80 set, queues nothing but the
    * event is still consumed. Only a fresh press of a key that was up resets counter; a repeated
    * press of a held key queues another kind-1 event without resetting it. pressKeyAlt is
    * identical.
    */
   public final synchronized void pressKey(KeyEvent event) {
      int keyCode = event.getKeyCode();
      int index = -1;
      if (keyCode >= 0 && keyCode < KeyTable.codes.length) {
         int mapped = IntList.lookupInt(keyCode, 1964203148);
         if ((mapped & 0x80) == 0) {
            index = mapped;
         }
      }

      if (index >= 0) {
         if (!this.keyStates[index]) {
            this.counter = 0;
         }

         this.keyStates[index] = true;
         this.events.add(new InputEvent(1, index));
      }

      event.consume();
   }

   public final synchronized void pressKeyAlt(KeyEvent event) {
      int keyCode = event.getKeyCode();
      int index = -1;
      if (keyCode >= 0 && keyCode < KeyTable.codes.length) {
         int mapped = IntList.lookupInt(keyCode, 1942602563);
         if ((mapped & 0x80) == 0) {
            index = mapped;
         }
      }

      if (index >= 0) {
         if (!this.keyStates[index]) {
            this.counter = 0;
         }

         this.keyStates[index] = true;
         this.events.add(new InputEvent(1, index));
      }

      event.consume();
   }

   /**
    * Unlike a press, a lookup result with bit 0x80 set is not rejected: & -129 clears just that
    * bit, so a lookup of 0x85 releases index 5. releaseKeyAlt, releaseKeyB and releaseKeyC are
    * identical.
    */
   public final synchronized void releaseKey(KeyEvent event) {
      int keyCode = event.getKeyCode();
      int index;
      if (keyCode >= 0 && keyCode < KeyTable.codes.length) {
         index = IntList.lookupInt(keyCode, 1838800485) & -129;
      } else {
         index = -1;
      }

      if (index >= 0) {
         this.keyStates[index] = false;
         this.events.add(new InputEvent(2, index));
      }

      event.consume();
   }

   public final synchronized void releaseKeyAlt(KeyEvent event) {
      int keyCode = event.getKeyCode();
      int index;
      if (keyCode >= 0 && keyCode < KeyTable.codes.length) {
         index = IntList.lookupInt(keyCode, 2041134681) & -129;
      } else {
         index = -1;
      }

      if (index >= 0) {
         this.keyStates[index] = false;
         this.events.add(new InputEvent(2, index));
      }

      event.consume();
   }

   public final synchronized void releaseKeyB(KeyEvent event) {
      int keyCode = event.getKeyCode();
      int index;
      if (keyCode >= 0 && keyCode < KeyTable.codes.length) {
         index = IntList.lookupInt(keyCode, 1960199716) & -129;
      } else {
         index = -1;
      }

      if (index >= 0) {
         this.keyStates[index] = false;
         this.events.add(new InputEvent(2, index));
      }

      event.consume();
   }

   public final synchronized void releaseKeyC(KeyEvent event) {
      int keyCode = event.getKeyCode();
      int index;
      if (keyCode >= 0 && keyCode < KeyTable.codes.length) {
         index = IntList.lookupInt(keyCode, 1992864267) & -129;
      } else {
         index = -1;
      }

      if (index >= 0) {
         this.keyStates[index] = false;
         this.events.add(new InputEvent(2, index));
      }

      event.consume();
   }

   public final synchronized void typeChar(KeyEvent event) {
      char keyChar = event.getKeyChar();
      if (keyChar != 0 && keyChar != '\uffff' && InputSampler.isValidChar(keyChar, -864538345)) {
         this.events.add(new InputEvent(3, keyChar));
      }

      event.consume();
   }

   public int getCounter() {
      return this.counter * 436026023;
   }

   @Override
   public final synchronized void focusGained(FocusEvent event) {
      try {
         this.events.add(new InputEvent(4, 1));
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.focusGained()");
      }
   }

   /**
    * Posts FocusChanged first, then queues the releases and the focus event while holding the
    * lock, so no swap can split them across two dispatch passes.
    */
   @Override
   public final synchronized void focusLost(FocusEvent event) {
      this.postFocusChanged(event);
      int i = 0;

      try {
         // release every key still held so no key stays stuck after focus is lost
         for (; i < 112; i++) {
            if (this.keyStates[i]) {
               this.keyStates[i] = false;
               this.events.add(new InputEvent(2, i));
            }
         }

         this.events.add(new InputEvent(4, 0));
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, new StringBuilder().append("us.focusLost(").append(')').toString());
      }
   }

   /**
    * The client callbacks see the event first unless isGameKeyEvent matches. Whatever consumed
    * state they leave is copied into InputEvent.consumed, so the queued InputEvent records it, and
    * the AWT event is then consumed here unless an exception is thrown.
    */
   @Override
   public final synchronized void keyPressed(KeyEvent event) {
      if (!isGameKeyEvent(event)) {
         WidgetState.clientRef.getCallbacks().keyPressed(event);
      }

      InputEvent.consumed = event.isConsumed();

      try {
         int keyCode = event.getKeyCode();
         int index = -1;
         if (keyCode >= 0 && keyCode < KeyTable.codes.length) {
            int mapped = IntList.lookupInt(keyCode, 1919923261);
            if ((mapped & 0x80) == 0) {
               index = mapped;
            }
         }

         if (index >= 0) {
            if (!this.keyStates[index]) {
               this.counter = 0;
            }

            this.keyStates[index] = true;
            this.events.add(new InputEvent(1, index));
         }

         event.consume();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.keyPressed()");
      }

      // Reset so events created outside a key callback, such as focus events, record false.
      InputEvent.consumed = false;
   }

   /**
    * Same callback handling and consumed-flag handling as keyPressed, with the release mapping
    * that clears bit 0x80 instead of rejecting it.
    */
   @Override
   public final synchronized void keyReleased(KeyEvent event) {
      if (!isGameKeyEvent(event)) {
         WidgetState.clientRef.getCallbacks().keyReleased(event);
      }

      InputEvent.consumed = event.isConsumed();

      try {
         int keyCode = event.getKeyCode();
         int index;
         if (keyCode >= 0 && keyCode < KeyTable.codes.length) {
            index = IntList.lookupInt(keyCode, 2025116830) & -129;
         } else {
            index = -1;
         }

         if (index >= 0) {
            this.keyStates[index] = false;
            this.events.add(new InputEvent(2, index));
         }

         event.consume();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.keyReleased()");
      }

      InputEvent.consumed = false;
   }

   /**
    * Same callback handling and consumed-flag handling as keyPressed, with the char filter of
    * typeChar.
    */
   @Override
   public final synchronized void keyTyped(KeyEvent event) {
      if (!isGameKeyEvent(event)) {
         WidgetState.clientRef.getCallbacks().keyTyped(event);
      }

      InputEvent.consumed = event.isConsumed();

      try {
         char keyChar = event.getKeyChar();
         if (keyChar != 0 && keyChar != '\uffff' && InputSampler.isValidChar(keyChar, -691163595)) {
            this.events.add(new InputEvent(3, keyChar));
         }

         event.consume();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "us.keyTyped()");
      }

      InputEvent.consumed = false;
   }

   /**
    * Returns the live array rather than a copy, so callers see later changes to held-key state.
    */
   public boolean[] getKeyStates() {
      return this.keyStates;
   }

   /**
    * Reports focused as false whatever the event says; focusLost is its only caller here.
    */
   public void postFocusChanged(FocusEvent event) {
      FocusChanged changed = new FocusChanged();
      changed.setFocused(false);
      WidgetState.clientRef.getCallbacks().post(changed);
   }
}
