/*
 * Describes a sortable completion entry with a priority, label, detail, name, owning provider and
 * display text for a given text component.
 */
package unnamed;

import javax.swing.text.JTextComponent;

public interface CompletionItem extends Comparable<CompletionItem> {
   int getPriority();

   @Override
   int compareTo(CompletionItem other);

   String getLabel();

   String getDetail();

   CompletionProvider getProvider();

   String getName();

   String getDisplayText(JTextComponent component);
}
