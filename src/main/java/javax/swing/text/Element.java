package javax.swing.text;

/**
 * A part of a document's structure, such as a line, covering offsets start..end - 1.
 */
public interface Element {
    Document getDocument();

    int getStartOffset();

    int getEndOffset();

    int getElementIndex(int offset);

    int getElementCount();

    Element getElement(int index);
}
