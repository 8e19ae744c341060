/*
 * Walks the text segments of a TextDocument in order, following getNext() links within the current
 * element and moving to the next element index when the chain ends or reaches a non-textual
 * segment. Non-textual segments are skipped, and a segment returned across an element boundary is
 * wrapped in a new SegmentView. Iteration ends when current becomes null.
 */
package unnamed;

import java.util.Iterator;

class ElementIterator implements Iterator<TextSegment>
{
    private TextSegment current;
    private TextDocument root;
    private int index;

    private int getElementCount2()
    {
        return root.getDefaultRootElement().getElementCount();
    }

    private void loadElement()
    {
        // A segment that exists but is not textual is treated as absent, so the loops that follow
        // advance past it.
        current = this.root.getSegment(this.index);

        if ((this.current != null) && (!this.current.isTextual()))
        {
            this.current = null;
        }
    }

    ElementIterator(TextDocument root)
    {
        this.root = root;
        loadElement();
        int count = getElementCount2();
        // skip forward to the first textual segment
        while (((this.current == null) || (!this.current.isTextual())) &&
                (this.index < count - 1))
        {
            this.index += 1;
            loadElement();
        }
    }

    @Override
    public TextSegment next()
    {
        boolean needsClone = false;
        TextSegment next = this.current;
        int count = getElementCount2();
        if ((this.current != null) && (this.current.isTextual()))
        {
            this.current = this.current.getNext();
        }
        else
        {
            if (this.index < count - 1)
            {
                // Reached only when current is null or non-textual; the returned value is wrapped
                // in a SegmentView before moving to the next element index.
                SegmentView e = new SegmentView(this.current);
                this.index += 1;
                loadElement();
                next = e;
                needsClone = true;
            }
            else if ((this.current != null) && (!this.current.isTextual()))
            {
                this.current = null;
            }
        }

        while (((this.current == null) || (!this.current.isTextual())) &&
                (this.index < count - 1))
        {
            // Wraps the returned segment at most once, even if several elements are skipped.
            if (!needsClone)
            {
                needsClone = true;
                next = new SegmentView(next);
            }
            this.index += 1;
            loadElement();

            if ((this.current != null) && (this.current.isTextual()))
            {
                break;
            }
        }

        // At the last index a non-textual segment ends iteration instead of being returned.
        if ((this.current != null) && (!this.current.isTextual()) &&
                (this.index == count - 1))
        {
            this.current = null;
        }

        return next;
    }

    @Override
    public boolean hasNext()
    {
        return this.current != null;
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
