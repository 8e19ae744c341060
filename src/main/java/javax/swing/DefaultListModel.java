/*
 * Backs the model with one ArrayList, and every method forwards to it, so all reads and writes see
 * the same ordered contents. getDelegate returns that live list, so changes made through it also
 * show in the model.
 */
package javax.swing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

/**
 * The default implementation of the {@link ListModel} interface.
 * 
 */
public class DefaultListModel<E> extends AbstractListModel<E> {

    /**
     * For serialization.
     */
    private static final long serialVersionUID = 1L;

    /** The underlying delegate list. */
    private final List<E> delegate;

    /**
     * Creates a new empty list model.
     */
    public DefaultListModel() {
        this.delegate = new ArrayList<>();
    }
    
    public void addAll(int lhs, Collection<? extends E> rhs){
    	delegate.addAll(lhs, rhs);
    }
    
    /**
     * The argument is ignored; the answer is for the whole list.
     */
    public boolean isEmpty(int lhs){
    	return delegate.isEmpty();
    }

    public int indexOf(Object lhs){
    	return delegate.indexOf(lhs);
    }
    public void add(int lhs, E rhs) {
    	delegate.add(lhs, rhs);
    }
    public void addAll(Collection<? extends E> lhs){
    	delegate.addAll(lhs);
    }

    public void addElement(E lhs) {
    	delegate.add(lhs);
    }

    public void clear() {
        delegate.clear();
    }

    public boolean contains(Object lhs){
        return delegate.contains(lhs);
    }

    @SuppressWarnings("unchecked")
    public
    void copyInto(Object anArray[]){
        // Copies in index order. The array must hold at least size() slots, or an
        // ArrayIndexOutOfBoundsException is thrown after the earlier slots are already filled.
        int max = delegate.size();
        for (int i=0;i<max;i++){
            anArray[i] = delegate.get(i);
        }

    }

    public E elementAt(int lhs){
        return delegate.get(lhs);
    }

    public Enumeration<E> elements(){
        // The Vector copy makes the enumeration a snapshot, so later changes to the model do not
        // appear in it.
        return new Vector<E>(delegate).elements();
    }

    public E firstElement() {
        // On an empty list, get(0) throws IndexOutOfBoundsException.
        return delegate.get(0);
    }
    public E get(int lhs){
        return delegate.get(lhs);
    }

    public List<E> getDelegate(){
        return delegate;
    }

    @Override
    public E getElementAt(int lhs) {
        return delegate.get(lhs);
    }
    @Override
    public int getSize(){
        return delegate.size();
    }

    public int indexOf(Object lhs, int start){

        // Scans from start using Objects.equals, so a null argument matches a null entry. For
        // example, with [a, b, a], indexOf(a, 1) returns 2. A negative start makes get throw.
        for (int i = start;i < size(); i++){
            final Object item = this.delegate.get(i);
            if (Objects.equals(lhs,item)){
                return i;
            }
        }
        return -1;

    }

    public void insertElementAt(E lhs, int rhs) {
    	// The element comes first and the index second, the reverse of add(int, E).
    	delegate.add(rhs, lhs);
    }

    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    public E lastElement() {
        // On an empty list this calls get(-1), which throws.
        return delegate.get(delegate.size() - 1);
    }

    public E remove(int lhs) {
        return delegate.remove(lhs);
    }

    public void removeAllElements() {
        delegate.clear();
    }

    public boolean removeElement(Object lhs) {
        // Removes only the first equal entry and returns false if none matches.
        return delegate.remove(lhs);
    }

    public void removeElementAt(int lhs) {
    	delegate.remove(lhs);
    }

    public E set(int lhs, E rhs) {
        return delegate.set(lhs, rhs);
    }

    public void setSize(int lhs) {

        // Pads with nulls or trims from the end. For example, from size 3, setSize(5) appends two
        // nulls and setSize(1) drops the last two entries.
        while (delegate.size() < lhs) {
            delegate.add(null);
        }
        while (delegate.size() > lhs) {
            delegate.remove(delegate.size() - 1);
        }
    }
    public int size() {
        return delegate.size();
    }

    public Object[] toArray() {
        return delegate.toArray();
    }


}
