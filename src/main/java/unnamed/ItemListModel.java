/*
 * A Swing list model over an internal list of completion items. Replacing the contents clears the
 * list first and then adds the new items, firing one removal event and one addition event so that
 * attached lists update.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;

class ItemListModel extends AbstractListModel<CompletionItem>
{
    private List<CompletionItem> items;
    
    public ItemListModel() {
        super();
        this.items = new ArrayList<CompletionItem>();
    }
    
    @Override
    public int getSize() {
        return this.items.size();
    }
    
    @Override
    public CompletionItem getElementAt(final int index) {
        return this.items.get(index);
    }
    
    public void setItems(final Collection<CompletionItem> collection) {
        this.clear();
        final int size = collection.size();
        // An empty collection leaves the model empty and fires no addition event.
        if (size <= 0) {
            return;
        }
        this.items.addAll(collection);
        this.fireIntervalAdded(this, 0, size - 1);
    }
    
    public void clear() {
        // The last index is read before clearing because the removal event needs the old range; an
        // already empty list fires nothing.
        final int last = this.items.size() - 1;
        this.items.clear();
        if (last >= 0) {
            this.fireIntervalRemoved(this, 0, last);
        }
    }
}
