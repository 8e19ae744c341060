/*
 * A doubly linked node that splices itself out by joining its neighbours and then clearing both of
 * its own links. Every removal method does nothing when the link it tests is already null, so
 * repeating a removal has no effect. The methods expect prev and next to be set or cleared
 * together.
 */
package unnamed;

public class LinkedNode2
{
	public LinkedNode2 prev;
	public LinkedNode2 next;

	public LinkedNode2()
	{
	}

	public static void unlinkNode(LinkedNode2 node)
	{
		if (node == null)
		{
			node.removeNext();
		}

		// The guard tests next, so a node that is not linked is left alone.
		LinkedNode2 following = node.next;
		if (following != null)
		{
			following.prev = node.prev;
			node.prev.next = following;
			node.prev = null;
			node.next = null;
		}
	}

	public static void removeNode(LinkedNode2 node)
	{
		LinkedNode2 following = node.next;
		if (following != null)
		{
			following.prev = node.prev;
			node.prev.next = following;
			node.prev = null;
			node.next = null;
		}
	}

	public void unlink()
	{
		LinkedNode2 following = next;
		if (following != null)
		{
			following.prev = prev;
			prev.next = following;
			prev = null;
			next = null;
		}
	}

	public void detach()
	{
		LinkedNode2 following = next;
		if (following != null)
		{
			following.prev = prev;
			prev.next = following;
			prev = null;
			next = null;
		}
	}

	/**
	 * Same splice as unlink but guarded on prev; it removes this node itself, not the next one.
	 */
	public void removeNext()
	{
		LinkedNode2 previous = prev;
		if (previous != null)
		{
			next.prev = previous;
			previous.next = next;
			next = null;
			prev = null;
		}
	}

	public LinkedNode2 getNext()
	{
		return next;
	}

	public LinkedNode2 getPrevious()
	{
		return prev;
	}

	/**
	 * Unlink this node.
	 */
	public void unlinkSelf()
	{
		unlinkNode(this);
	}
}
