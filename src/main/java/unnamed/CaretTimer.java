/*
 * Delays a match refresh in a text component until the caret has stayed still for a set time. Each
 * caret move restarts a one-shot Swing timer, and when it fires with no selection the component's
 * document recomputes its matches. install attaches to one component at a time and detaches any
 * earlier one first. uninstall clears pending highlights, removes the listener and stops the
 * timer. Color and enabled state live in the MatchHighlightPainter, and a color change clears
 * highlights and schedules a fresh refresh.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Caret;

class CaretTimer implements CaretListener, ActionListener {
   static final Color DEFAULT_COLOR = new Color(224, 224, 224);
   private Document2 textComponent;
   private Timer timer;
   private MatchHighlightPainter highlightPainter;

   CaretTimer(int delay) {
      this(delay, DEFAULT_COLOR);
   }

   CaretTimer() {
      this(1000);
   }

   CaretTimer(int delay, Color color) {
      // Non-repeating, so the timer fires once per quiet period; restart in caretUpdate pushes the
      // firing back on every move. The no-argument constructor uses 1000 ms.
      this.timer = new Timer(delay, this);
      this.timer.setRepeats(false);
      this.highlightPainter = new MatchHighlightPainter();
      this.setColor(color);
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Needs an installed component, since textComponent is null before install and after
      // uninstall. Dot equal to mark means nothing is selected, so matches refresh only then.
      Caret caret = this.textComponent.getCaret();
      if (caret.getDot() == caret.getMark()) {
         ((TextDocument)this.textComponent.getDocument()).updateMatches();
      }
   }

   void clearHighlights() {
      if (this.textComponent != null) {
         ((HighlightPainter)this.textComponent.getHighlighter()).flushPending();
      }
   }

   @Override
   public void caretUpdate(CaretEvent event) {
      this.timer.restart();
   }

   public void flush() {
      this.timer.stop();
      // Runs the refresh at once instead of waiting; actionPerformed never reads its event
      // argument.
      this.actionPerformed(null);
   }

   public void install(Document2 component) {
      if (this.textComponent != null) {
         this.uninstall();
      }

      this.textComponent = component;
      component.addCaretListener(this);
      // A match color set on the component overrides the color given to the constructor.
      if (component.getMatchColor() != null) {
         this.setColor(component.getMatchColor());
      }
   }

   public void setColor(Color color) {
      this.highlightPainter.setColor(color);
      if (this.textComponent != null) {
         this.clearHighlights();
         // Restarts the timer, so highlights in the new color appear after the delay.
         this.caretUpdate(null);
      }
   }

   public void setDelay(int delay) {
      // Only the initial delay is changed, which is the whole wait because the timer does not
      // repeat.
      this.timer.setInitialDelay(delay);
   }

   public void setHighlightEnabled(boolean enabled) {
      // Repaints only when the enabled state actually changes.
      if (enabled != this.highlightPainter.isEnabled()) {
         this.highlightPainter.setEnabled(enabled);
         Component textComponent = this.textComponent;
         if (textComponent != null) {
            textComponent.repaint();
         }
      }
   }

   public void uninstall() {
      if (this.textComponent != null) {
         this.clearHighlights();
         this.textComponent.removeCaretListener(this);
         this.timer.stop();
         this.textComponent = null;
      }
   }
}
