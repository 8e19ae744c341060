/*
 * Declares a text document: its length, reading, inserting and removing text by offset, key-value
 * properties, positions created from offsets, and a default root element.
 */
package javax.swing.text;

public interface Document {
    int getLength();

    String getText(int offset, int length) throws BadLocationException;

    void insertString(int offset, String str, AttributeSet a) throws BadLocationException;

    void remove(int offs, int len) throws BadLocationException;

    Object getProperty(Object key);

    void putProperty(Object key, Object value);

    Position createPosition(int offs) throws BadLocationException;

    Element getDefaultRootElement();
}
