/*
 * Keeps two lists of highlight entries: the active list is painted ahead of the inherited
 * highlights on each paintHighlights call, and the deferred list is painted only through
 * paintDeferred. flushPending passes each active entry to damageHighlight and then empties the
 * active list.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.JTextComponent;
import javax.swing.text.View;

public class HighlightPainter extends LayeredHighlighter2 {
   private static final Color highlightColor = Color.RED;
   private List<Object> activeHighlights = new ArrayList<>();
   private List<Object> deferredHighlights = new ArrayList<>(0);

   @Override
   public void paintHighlights(Graphics graphics, int start, int end, Shape bounds, JTextComponent component, View view) {
      // Drawing the active list first lets the superclass's highlights paint over it.
      this.paintHighlightList(graphics, start, end, bounds, component, view, (List)this.activeHighlights);
      super.paintHighlights(graphics, start, end, bounds, component, view);
   }

   void flushPending() {
      Iterator iterator = this.activeHighlights.iterator();

      while(iterator.hasNext()) {
         LayeredHighlighter2.HighlightEntry entry = (LayeredHighlighter2.HighlightEntry) iterator.next();
         this.damageHighlight(entry);
      }

      // Cleared only after the loop, since clearing the list while its iterator is in use would
      // throw ConcurrentModificationException.
      this.activeHighlights.clear();
   }

   public void paintDeferred(Graphics graphics, int start, int end, Shape bounds, JTextComponent component, View view) {
      this.paintHighlightList(graphics, start, end, bounds, component, view, (List)this.deferredHighlights);
   }
}
