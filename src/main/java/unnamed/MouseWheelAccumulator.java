/*
 * Collects mouse-wheel movement from AWT components into one counter that other code drains. The
 * instance registers itself on a Component as its MouseWheelListener, and each unconsumed event
 * adds its rotation, times a constant, to wheelRotation. The consume methods return the counter
 * times their own constant and reset it to zero. Every read and write of the counter is
 * synchronized on the instance, so an event arriving on the event thread cannot slip between a
 * consumer's read and its reset.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class MouseWheelAccumulator implements MouseWheel, MouseWheelListener {

   /**
    * Running sum since the last consume call; every update and product wraps on int overflow.
    */
   int wheelRotation = 0;

   MouseWheelAccumulator() {
   }

   public static void attachListenerChecked(MouseWheelAccumulator accumulator, Component component, byte dummy) {
      if(accumulator == null) {
         // a null accumulator ends in a NullPointerException here
         accumulator.addListenerChecked(component, dummy);
         return;
      }

      try {
         component.addMouseWheelListener(accumulator);
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "um.ag()");
      }

   }

   /**
    * Adds this accumulator as a wheel listener on component; a null component throws
    * NullPointerException.
    */
   public static void attachListener(MouseWheelAccumulator accumulator, Component component) {
      if(accumulator == null) {
         // a null accumulator ends in a NullPointerException here
         accumulator.removeListener(component);
      }

      component.addMouseWheelListener(accumulator);
   }

   void removeListenerChecked(Component component, byte dummy) {
      try {
         component.removeMouseWheelListener(this);
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "um.al()");
      }
   }

   @Override
   public synchronized int consumeRotation() {
      // Read and reset happen under one monitor, so a second call with no events in between
      // returns 0.
      int rotation = this.wheelRotation * -441046330;
      this.wheelRotation = 0;
      return rotation;
   }

   void addListenerChecked(Component component, byte dummy) {
      try {
         component.addMouseWheelListener(this);
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "um.ag()");
      }
   }

   @Override
   public synchronized int consumeRotationScaled() {
      int rotation = this.wheelRotation * -439987703;
      this.wheelRotation = 0;
      return rotation;
   }

   /**
    * Removes only this listener from component, leaving any other wheel listeners in place.
    */
   void removeListener(Component component) {
      component.removeMouseWheelListener(this);
   }

   /**
    * addListener, registerListener and installListener each make the same single
    * addMouseWheelListener call.
    */
   void addListener(Component component) {
      component.addMouseWheelListener(this);
   }

   void registerListener(Component component) {
      component.addMouseWheelListener(this);
   }

   @Override
   public synchronized int consumeRotationAt(int dummy) {
      try {
         int rotation = this.wheelRotation * -1152763145;
         this.wheelRotation = 0;
         return rotation;
      } catch (RuntimeException ex) {
         throw MapRegion3.wrapException(ex, "um.ax()");
      }
   }

   void installListener(Component component) {
      component.addMouseWheelListener(this);
   }

   @Override
   public synchronized void mouseWheelMoved(MouseWheelEvent event) {
      // The client callbacks may return a different event object, and the consumed flag is tested
      // on what they return, so an event they consume adds nothing.
      event = WidgetState.clientRef.getCallbacks().mouseWheelMoved(event);
      if(!event.isConsumed()) {
         try {
            // For example, one notch with getWheelRotation() of 1 adds -1653561657 to the sum.
            this.wheelRotation += event.getWheelRotation() * -1653561657;
         } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "um.mouseWheelMoved()");
         }
      }

   }
}
