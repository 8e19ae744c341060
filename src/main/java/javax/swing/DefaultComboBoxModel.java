package javax.swing;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The default implementation of the {@link ComboBoxModel} interface.
 *
 */
public class DefaultComboBoxModel<E>
    extends AbstractListModel<E>
    implements MutableComboBoxModel<E>
{

    /** For serialization. */
    private static final long serialVersionUID = 1L;

    /** The items in the list. */
    private final List<E> elements;

    /** The selected item. */
    private Object selectedItem;

    /**
     * Creates a new empty model.
     */
    public DefaultComboBoxModel()
    {
        this.elements = new ArrayList<>();
    }

    /**
     * Creates a new model containing the elements from the vector.
     * 
     * @param v  the vector.
     */
    public DefaultComboBoxModel(Vector<E> v)
    {
        // we deliberately take a copy of the vector elements, some external
        // changes to the vector shouldn't be reflected in this model
        this.elements = new ArrayList<>(v);
    }

    /**
     * Creates a new model containing the elements in the specified array.
     * 
     * @param items  the items.
     */
    public DefaultComboBoxModel(E[] items)
    {
        this.elements = new ArrayList<>();
        // A null array throws NullPointerException; null entries are kept as elements.
        for (int i = 0, n = items.length; i < n; i++)
        {
            this.elements.add(items[i]);
        }
    }

    /**
     * Adds an item to the model.
     *
     * @param element  the item.
     */
    @Override
    public void addElement(E element)
    {
        // Changes the list only; no fire method is called here or in the other mutators.
        this.elements.add(element);
    }

    /**
     * Returns the element at the specified index.
     *
     * @param index  the index (zero-based).
     *
     * @return The element at the specified index.
     */
    @Override
    public E getElementAt(int index)
    {
        return this.elements.get(index);
    }

    /**
     * Returns the index of the specifed object.
     * 
     * @param o  the object.
     * 
     * @return The index, or -1 if the object is not referenced in the model.
     */
    public int getIndexOf(Object o)
    {
        // Matches with equals and returns the first match, so duplicates after it are never
        // reported.
        return this.elements.indexOf(o);
    }

    /**
     * Returns the currently selected item.
     *
     * @return The selected item (possibly <code>null</code>).
     */
    @Override
    public Object getSelectedItem()
    {
        return this.selectedItem;
    }

    /**
     * Returns the number of elements in the model.
     *
     * @return The size of the list.
     */
    @Override
    public int getSize()
    {
        return this.elements.size();
    }

    /**
     * Inserts the specified item into the list at the specified index.
     *
     * @param item  the item.
     * @param index  the index.
     */
    @Override
    public void insertElementAt(E item, int index)
    {
        // An index equal to getSize() appends; anything outside 0..getSize() throws
        // IndexOutOfBoundsException.
        this.elements.add(index, item);
    }

    /**
     * Removes all the items from the list.
     */
    public void removeAllElements()
    {
        this.elements.clear();
    }

    /**
     * Removes an element from the list.
     *
     * @param o  the object to remove.
     */
    @Override
    public void removeElement(Object o)
    {
        // Removes the first equal element only; an absent object leaves the list unchanged.
        this.elements.remove(o);
    }

    /**
     * Removes the element at the specified index.
     *
     * @param index  the index.
     */
    @Override
    public void removeElementAt(int index)
    {
        // An index outside 0..getSize()-1 throws IndexOutOfBoundsException.
        this.elements.remove(index);
    }

    /**
     * Sets the selected item in the combo box display area to the object in the
     * argument.
     *
     * @param anObject  the object to select.
     */
    @Override
    public void setSelectedItem(Object anObject)
    {
        // Not checked against the list, and removing elements never clears it, so the selection
        // may name an item that is not present.
        this.selectedItem = anObject;
    }
}
