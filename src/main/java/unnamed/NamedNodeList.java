/*
 * Keeps a bounded array of Entity2 nodes together with two hash indexes: byKey maps each node's
 * current name to the node, and byName maps a node's previous name to it. Adding runs createEntry,
 * setNames, appendNode and then registerNode, so the array and both maps change together. Removal
 * calls notifyRemoved, finds the node's slot by reference, shifts the tail left and then
 * unregisters its names. Renaming unregisters the node, sets its names and registers it again.
 * Lookups try the current-name map before the previous-name map, and the count and capacity live
 * in scaled int fields that are unscaled at every read.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.api.NameableContainer;

/**
 * Subclasses supply the node factory and array allocators; the NameableContainer methods
 * (getCount, getSize, findByName, getMembers) expose the list outside the class.
 */
public abstract class NamedNodeList implements NameableContainer
{
	static final int DEFAULT_SLOTS = 56;
	static final int MAX_SLOTS = 87;
	// Stored scaled; multiply by 843248977 for the real capacity.
	final int capacity;
	/**
	 * Only the prefix up to the unscaled count holds live entries; removal shifts entries left
	 * without clearing the vacated last slot, and every read here stays inside the count except
	 * getElements.
	 */
	Entity2[] nodes;
	// Stored scaled; multiply by -1779948737 for the real count.
	int size = 0;
	/**
	 * Null means sortNodes falls back to the elements' natural ordering.
	 */
	Comparator comparator = null;
	/**
	 * Current name to node; registerNode and unregisterNode keep it in step with the array.
	 */
	HashMap byKey;
	/**
	 * Previous name to node, with at most one node per previous name, because registerNode strips
	 * the name from any earlier owner.
	 */
	HashMap byName;

	/**
	 * The array comes from the subclass's newArrayOfSize while the subclass constructor has not
	 * yet run, so that allocator must not depend on subclass fields; 56 slots give both maps an
	 * initial capacity argument of 7.
	 */
	NamedNodeList(int slots)
	{
		this.capacity = 120681393 * slots;
		this.nodes = this.newArrayOfSize(slots, (byte)114);
		int mapSize = slots / 8;
		this.byKey = new HashMap(mapSize);
		this.byName = new HashMap(mapSize);
	}

	/**
	 * Dropping the comparator makes the next sortNodes use natural ordering.
	 */
	public static void clearComparatorOf(NamedNodeList list)
	{
		if(list == null)
		{
			list.getMembers();
		}

		list.comparator = null;
	}

	/**
	 * A name that is one node's current name and another node's previous name resolves to the
	 * current-name holder, since byKey is searched first.
	 */
	public static Entity2 findNodeOf(NamedNodeList list, TaggedString name)
	{
		if(list == null)
		{
			return list.addEntry(name);
		}

		Entity2 node = list.getNodeByKey(name, 103978630);
		if(node != null)
		{
			return node;
		}
		else
		{
			return list.getNodeByName(name, (byte)-62);
		}
	}

	/**
	 * There is no capacity check, so callers must test isFull first; when the array is full the
	 * write throws ArrayIndexOutOfBoundsException.
	 */
	public static void appendTo(NamedNodeList list, Entity2 node)
	{
		list.size -= 1746318145;
		list.nodes[list.size * -1779948737 - 1] = node;
	}

	/**
	 * Matches by reference, not equals, in a linear scan; the guard passes only when check exceeds
	 * 1502180485, and callers in this class pass 1834565529 or 1979127330.
	 */
	public static int indexOf(NamedNodeList list, Entity2 node, int check)
	{
		if(list == null)
		{
			list.indexOfChecked(node, check);
		}

		int index = 0;
		try
		{
			for(; index < list.size * -1779948737; index++)
			{
				if(check <= 1502180485)
				{
					throw new IllegalStateException();
				}

				if(node == list.nodes[index])
				{
					if(check <= 1502180485)
					{
						throw new IllegalStateException();
					}

					return index;
				}
			}

			return -1;
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bt()");
		}
	}

	/**
	 * Keeps the low eight bits: 0x1234 gives 0x34, and -1 gives 255.
	 */
	public static int lowByte(int value, int unused)
	{
		return value & 0xff;
	}

	/**
	 * Inserts value at index in a DynamicArray, opening a gap by shifting the tail right; an index
	 * from 0 up to the count is accepted, and equal to the count appends.
	 */
	public static void insertAt(DynamicArray array, int index, Object value, byte check)
	{
		try
		{
			// The mutability check runs before any change, so a rejected array is left untouched.
			ArrayGuard.checkMutable(array, 18410461);
			if(index >= 0)
			{
				if(check <= 0)
				{
					throw new IllegalStateException();
				}

				int count = array.count;
				if(index <= count * -1090820245)
				{
					// Growing before the shift makes room for the element pushed past the old end;
					// with count 3 and index 1, two elements move from slots 1-2 to slots 2-3.
					array.ensureCapacity(count * -1090820245 + 1, -1441993355);
					int grownCount = array.count;
					if(index < grownCount * -1090820245)
					{
						if(check <= 0)
						{
							throw new IllegalStateException();
						}

						// Shift the tail one slot to the right to open the gap.
						ArrayCopier.copy(array, index, array, index + 1, grownCount * -1090820245 - index, -1930008333);
					}

					array.set(index, value, (byte)0);
					array.count -= 633696957;
					// Marks the array as changed after the write so observers of the flag see the
					// final contents.
					array.modified = true;
					return;
				}

				if(check <= 0)
				{
					throw new IllegalStateException();
				}
			}

			// Reached for a negative index or one beyond the count, so out-of-range input fails
			// instead of leaving a gap.
			throw new RuntimeException();
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.ap()");
		}
	}

	/**
	 * Returns the node whose current name matches, else the one whose previous name matches; check
	 * must be 0 when a current-name match is found.
	 */
	public static Entity2 lookup(NamedNodeList list, TaggedString name, byte check)
	{
		if(list == null)
		{
			list.getByKey(name, check);
		}

		try
		{
			Entity2 node = list.getNodeByKey(name, 103978630);
			if(node != null)
			{
				if(check != 0)
				{
					throw new IllegalStateException();
				}

				return node;
			}

			return list.getNodeByName(name, (byte)-55);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bn()");
		}
	}

	// Interpolates between the client's two scale bounds by a percentage derived from level.
	static int interpolateScale(int value, int level, int check)
	{
		// Level is mapped to a percentage and clamped to 0..100, so levels at or below 334 give
		// the lower bound and 434 or above the upper; a clamp needs check below -1733191521.
		int percent = level - 334;
		try
		{
			if(percent < 0)
			{
				if(check >= -1733191521)
				{
					throw new IllegalStateException();
				}

				percent = 0;
			}
			else if(percent > 100)
			{
				if(check >= -1733191521)
				{
					throw new IllegalStateException();
				}

				percent = 100;
			}

			// Multiplying before dividing keeps integer precision; with scaleMin 200, scaleMax
			// 400, level 384 (50%) and value 512, this gives (200 + 200*50/100) * 512 / 256 = 600.
			return (client.scaleMin + (client.scaleMax - client.scaleMin) * percent / 100) * value / 256;
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.ca()");
		}
	}

	/**
	 * Nulls every array slot, not just the filled prefix, and empties both maps; the comparator is
	 * kept.
	 */
	public static void clearAll(NamedNodeList list, int unused)
	{
		if(list == null)
		{
			list.clearNodes(unused);
			return;
		}

		try
		{
			list.size = 0;
			Arrays.fill(list.nodes, (Object)null);
			list.byKey.clear();
			list.byName.clear();
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bd()");
		}
	}

	/**
	 * Whether the list holds an entry of this name (current or previous).
	 */
	public static boolean hasName(NamedNodeList list, TaggedString name, byte check)
	{
		// Passing 0 satisfies lookup's guard, so this is true when the name is any node's current
		// or previous name.
		return lookup(list, name, (byte) 0) != null;
	}

	Entity2 createNode(TaggedString name, TaggedString previousName, byte check)
	{
		return addNodeTo(this, name, previousName);
	}

	/**
	 * The order append-then-register leaves the array and maps consistent before return; unlike
	 * addNodeNotify this path never calls notifyRename.
	 */
	public static Entity2 addNodeTo(NamedNodeList list, TaggedString name, TaggedString previousName)
	{
		if(list == null)
		{
			list.getNamed(name);
		}

		if(list.getNodeByKey(name, 103978630) == null)
		{
			Entity2 node = list.createEntry(291698815);
			node.setNames(name, previousName, 2045448742);
			list.appendNode(node, (byte)-49);
			list.registerNode(node, -1743186584);
			return node;
		}
		else
		{
			// A current name already present goes to Unreachable.fail, and null is returned if
			// that returns.
			Unreachable.fail();
			return null;
		}
	}

	/**
	 * notifyRemoved fires before the search, so the hook also sees nodes that turn out not to be
	 * in the list.
	 */
	public static void removeNode(NamedNodeList list, Entity2 node, int unused)
	{
		if(list == null)
		{
			list.removeNodeChecked(node, unused);
		}

		list.notifyRemoved(node);
		try
		{
			int index = indexOf(list, node, 1834565529);
			if(-1 == index)
			{
				return;
			}

			// The array slot is freed before the names are dropped; unregisterNode throws when the
			// node's current name is not in byKey.
			removeAt(list, index, 57934742);
			list.unregisterNode(node, (byte)30);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bm()");
		}
	}

	/**
	 * Bounds to the filled prefix; check must be 20 for any non-negative index.
	 */
	public static Entity2 getAtStatic(NamedNodeList list, int index, byte check)
	{
		if(list == null)
		{
			list.getAt(index, check);
		}

		try
		{
			if(index >= 0)
			{
				if(check != 20)
				{
					throw new IllegalStateException();
				}

				if(index < list.size * -1779948737)
				{
					return list.nodes[index];
				}

				if(check != 20)
				{
					throw new IllegalStateException();
				}
			}

			throw new ArrayIndexOutOfBoundsException(index);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bv()");
		}
	}

	/**
	 * Lowers the count first, so count minus index is the number of trailing entries: with 5
	 * entries and index 1, the count becomes 4 and three entries move from slots 2-4 to 1-3, while
	 * removing index 4 copies nothing.
	 */
	public static void removeAt(NamedNodeList list, int index, int check)
	{
		if(list == null)
		{
			list.shiftOut(index, index);
			return;
		}

		try
		{
			list.size += 1746318145;
			if(index < list.size * -1779948737)
			{
				if(check == 1019916775)
				{
					throw new IllegalStateException();
				}

				Entity2[] nodes = list.nodes;
				System.arraycopy(nodes, index + 1, nodes, index, list.size * -1779948737 - index);
			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bg()");
		}
	}

	/**
	 * Matches the current name only; a node known to this name only as its previous name is left
	 * in place and false is returned.
	 */
	public static boolean removeByName(NamedNodeList list, TaggedString name, int check)
	{
		if(list == null)
		{
			list.removeByNameInst(name, check);
		}

		try
		{
			Entity2 node = list.getNodeByKey(name, 103978630);
			if(node == null)
			{
				if(check != -1248219694)
				{
					throw new IllegalStateException();
				}

				return false;
			}

			removeNode(list, node, 1094954970);
			return true;
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.br()");
		}
	}

	/**
	 * Same unregister, rename and register sequence as renameNode, so old keys leave the maps
	 * before new ones go in.
	 */
	public static void reassign(NamedNodeList list, Entity2 node, TaggedString name, TaggedString previousName, int unused)
	{
		if(list == null)
		{
			list.renameNode(node, name, name, unused);
			return;
		}

		try
		{
			list.unregisterNode(node, (byte)-55);
			node.setNames(name, previousName, 1874749097);
			list.registerNode(node, -1261941527);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bp()");
		}
	}

	/**
	 * Reference scan over the filled prefix; -1 when absent.
	 */
	public static int indexOfNodeIn(NamedNodeList list, Entity2 node)
	{
		if(list == null)
		{
			list.getElements();
		}

		for(int index = 0; index < list.size * -1779948737; index++)
		{
			if(node == list.nodes[index])
			{
				return index;
			}
		}

		return -1;
	}

	/**
	 * A name without a key value is never contained; otherwise the current-name map is checked
	 * before the previous-name map, and check must not be 1 on a current-name hit.
	 */
	public static boolean containsIn(NamedNodeList list, TaggedString name, byte check)
	{
		if(list == null)
		{
			return list.hasEntry(name, check);
		}

		try
		{
			if(!name.hasKeyValue(-1637533587))
			{
				return false;
			}
			else if(list.byKey.containsKey(name))
			{
				if(check == 1)
				{
					throw new IllegalStateException();
				}

				return true;
			}
			else
			{
				return list.byName.containsKey(name);
			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bl()");
		}
	}

	/**
	 * Identical scan to indexOfNode, returning the first matching slot or -1.
	 */
	public static int findIndexIn(NamedNodeList list, Entity2 node)
	{
		if(list == null)
		{
			list.appendNodeFast(node);
		}

		for(int index = 0; index < list.size * -1779948737; index++)
		{
			if(node == list.nodes[index])
			{
				return index;
			}
		}

		return -1;
	}

	/**
	 * Same test as containsName: key value first, then current names, then previous names.
	 */
	public static boolean containsNameIn(NamedNodeList list, TaggedString name)
	{
		if(list == null)
		{
			list.notifyRename(name, name);
		}

		if(!name.hasKeyValue(-1640654624))
		{
			return false;
		}
		else if(list.byKey.containsKey(name))
		{
			return true;
		}
		else
		{
			return list.byName.containsKey(name);
		}
	}

	/**
	 * Resets the count and both maps; the comparator survives.
	 */
	public void clear()
	{
		this.size = 0;
		Arrays.fill(this.nodes, (Object)null);
		this.byKey.clear();
		this.byName.clear();
	}

	public void clearNodes(int unused)
	{
		try
		{
			this.size = 0;
			Arrays.fill(this.nodes, (Object)null);
			this.byKey.clear();
			this.byName.clear();
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bd()");
		}
	}

	/**
	 * Looks up current names only, unlike getNode, which also falls back to previous names.
	 */
	public Entity2 getNamed(TaggedString name)
	{
		return this.getNodeByKey(name, 103978630);
	}

	/**
	 * True for either a current or a previous name, provided the name has a key value.
	 */
	public boolean containsName(TaggedString name)
	{
		if(!name.hasKeyValue(-1872342504))
		{
			return false;
		}
		else if(this.byKey.containsKey(name))
		{
			return true;
		}
		else
		{
			return this.byName.containsKey(name);
		}
	}

	public boolean containsNameAlt(TaggedString name)
	{
		if(!name.hasKeyValue(-1810081013))
		{
			return false;
		}
		else if(this.byKey.containsKey(name))
		{
			return true;
		}
		else
		{
			return this.byName.containsKey(name);
		}
	}

	/**
	 * Instance form of containsIn, with the same guard on check equal to 1.
	 */
	public boolean hasEntry(TaggedString name, byte check)
	{
		try
		{
			if(!name.hasKeyValue(-1637533587))
			{
				return false;
			}
			else if(this.byKey.containsKey(name))
			{
				if(check == 1)
				{
					throw new IllegalStateException();
				}

				return true;
			}
			else
			{
				return this.byName.containsKey(name);
			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bl()");
		}
	}

	/**
	 * Passes -24, which can never trip the guard on 1.
	 */
	public boolean containsChecked(TaggedString name)
	{
		return containsIn(this, name, (byte)-24);
	}

	/**
	 * Returns a fresh node whose names are set by the caller afterwards through setNames.
	 */
	abstract Entity2 createEntry(int check);

	abstract Entity2 newNode();

	abstract Entity2 newNodeAlt();

	abstract Entity2[] newArray(int length);

	/**
	 * The allocator the constructor uses to build the backing array.
	 */
	abstract Entity2[] newArrayOfSize(int length, byte check);

	abstract Entity2[] newArrayAlt(int length);

	abstract Entity2[] newArrayOrdered(int length);

	public final void clearSortOrder(short unused)
	{
		try
		{
			this.comparator = null;
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bc()");
		}
	}

	/**
	 * Compares the unscaled capacity with the unscaled count.
	 */
	public boolean isAtCapacity()
	{
		return this.capacity * 843248977 == this.size * -1779948737;
	}

	/**
	 * Same full test as isAtCapacity, but check must be non-zero when the list is full.
	 */
	public boolean isFull(byte check)
	{
		try
		{
			if(this.capacity * 843248977 == this.size * -1779948737)
			{
				if(check == 0)
				{
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bj()");
		}
	}

	/**
	 * An index equal to the count is rejected: with 3 entries, index 3 throws even if the array
	 * has room.
	 */
	public final Entity2 getAtIndex(int index)
	{
		if(index >= 0 && index < this.size * -1779948737)
		{
			return this.nodes[index];
		}
		else
		{
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	public int countWith(int unused)
	{
		try
		{
			return this.size * -1779948737;
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bw()");
		}
	}

	public final Entity2 getAtChecked(int index)
	{
		if(index >= 0 && index < this.size * -1779948737)
		{
			return this.nodes[index];
		}
		else
		{
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	public final Entity2 getAtAlt(int index)
	{
		if(index >= 0 && index < this.size * -1779948737)
		{
			return this.nodes[index];
		}
		else
		{
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	public int count()
	{
		return this.size * -1779948737;
	}

	/**
	 * Sorts only the filled prefix; natural ordering needs Entity2 to be Comparable or Arrays.sort
	 * throws ClassCastException. The maps hold node references, not slots, so they stay valid
	 * after sorting.
	 */
	public final void sortNodes(int unused)
	{
		try
		{
			Comparator current = this.comparator;
			Entity2[] nodes = this.nodes;
			if(current == null)
			{
				Arrays.sort(nodes, 0, this.size * -1779948737);
			}
			else
			{
				Arrays.sort(nodes, 0, this.size * -1779948737, current);
			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bq()");
		}
	}

	/**
	 * Instance form of getAtStatic with the same check of 20.
	 */
	public final Entity2 getAt(int index, byte check)
	{
		try
		{
			if(index >= 0)
			{
				if(check != 20)
				{
					throw new IllegalStateException();
				}

				if(index < this.size * -1779948737)
				{
					return this.nodes[index];
				}

				if(check != 20)
				{
					throw new IllegalStateException();
				}
			}

			throw new ArrayIndexOutOfBoundsException(index);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bv()");
		}
	}

	/**
	 * Same add path as addNodeTo; a duplicate current name goes to Unreachable.fail.
	 */
	Entity2 addNodeChecked(TaggedString name, TaggedString previousName)
	{
		Entity2 node = this.getNodeByKey(name, 103978630);
		if(node == null)
		{
			node = this.createEntry(-1453690861);
			node.setNames(name, previousName, 2144259820);
			this.appendNode(node, (byte)-13);
			this.registerNode(node, -1895534341);
			return node;
		}
		else
		{
			Unreachable.fail();
			return null;
		}
	}

	Entity2 addNode(TaggedString name, TaggedString previousName)
	{
		if(this.getNodeByKey(name, 103978630) == null)
		{
			Entity2 node = this.createEntry(-723736889);
			node.setNames(name, previousName, 1921337263);
			this.appendNode(node, (byte)-9);
			this.registerNode(node, -1569252314);
			return node;
		}
		else
		{
			Unreachable.fail();
			return null;
		}
	}

	/**
	 * A duplicate current name always throws, whatever check is; after registering, notifyRename
	 * hands the new names to the subclass hook.
	 */
	Entity2 addNodeNotify(TaggedString name, TaggedString previousName, byte check)
	{
		try
		{
			if(this.getNodeByKey(name, 103978630) != null)
			{
				if(check != 1)
				{
					throw new IllegalStateException();
				}

				throw new IllegalStateException();
			}

			Entity2 node = this.createEntry(-524707669);
			node.setNames(name, previousName, 1932728842);
			this.appendNode(node, (byte)-43);
			this.registerNode(node, -2138524089);
			this.notifyRename(name, previousName);
			return node;
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bi()");
		}
	}

	/**
	 * Adds with no previous name, so only byKey gains an entry.
	 */
	Entity2 addNamed(TaggedString name, short unused)
	{
		try
		{
			return this.addNodeNotify(name, null, (byte)1);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bo()");
		}
	}

	Entity2 addEntry(TaggedString name)
	{
		return this.addNodeNotify(name, null, (byte)1);
	}

	Entity2 addEntryAlt(TaggedString name)
	{
		return this.addNodeNotify(name, null, (byte)1);
	}

	Entity2 createNamed(TaggedString name)
	{
		return this.addNodeNotify(name, null, (byte)1);
	}

	Entity2 createNamedAlt(TaggedString name)
	{
		return this.addNodeNotify(name, null, (byte)1);
	}

	/**
	 * A miss returns false only when check is -1248219694.
	 */
	public final boolean removeByNameInst(TaggedString name, int check)
	{
		try
		{
			Entity2 node = this.getNodeByKey(name, 103978630);
			if(node == null)
			{
				if(check != -1248219694)
				{
					throw new IllegalStateException();
				}

				return false;
			}
			else
			{
				removeNode(this, node, 1094954970);
				return true;
			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.br()");
		}
	}

	/**
	 * Current-name removal; returns whether a node was found and removed.
	 */
	public final boolean removeNamed(TaggedString name)
	{
		Entity2 node = this.getNodeByKey(name, 103978630);
		if(node == null)
		{
			return false;
		}
		else
		{
			removeNode(this, node, 1094954970);
			return true;
		}
	}

	public final boolean removeNamedAlt(TaggedString name)
	{
		Entity2 node = this.getNodeByKey(name, 103978630);
		if(node == null)
		{
			return false;
		}
		else
		{
			removeNode(this, node, 1094954970);
			return true;
		}
	}

	public final boolean removeNamedFast(TaggedString name)
	{
		Entity2 node = this.getNodeByKey(name, 103978630);
		if(node == null)
		{
			return false;
		}
		else
		{
			removeNode(this, node, 1094954970);
			return true;
		}
	}

	public final void setComparator(Comparator newComparator)
	{
		// A comparator is stored only when none is set. An existing ComparatorChain gets the new
		// one chained, and any other existing comparator keeps the new one out.
		if(this.comparator == null)
		{
			this.comparator = newComparator;
		}
		else if(this.comparator instanceof ComparatorChain)
		{
			ComparatorChain.setComparatorChain((ComparatorChain)this.comparator, newComparator, 898804012);
		}
	}

	public final void setOrder(Comparator newComparator)
	{
		if(this.comparator == null)
		{
			this.comparator = newComparator;
		}
		else if(this.comparator instanceof ComparatorChain)
		{
			ComparatorChain.setComparatorChain((ComparatorChain)this.comparator, newComparator, 898804012);
		}
	}

	public final void setSorter(Comparator newComparator)
	{
		if(this.comparator == null)
		{
			this.comparator = newComparator;
		}
		else if(this.comparator instanceof ComparatorChain)
		{
			ComparatorChain.setComparatorChain((ComparatorChain)this.comparator, newComparator, 898804012);
		}
	}

	public final void setComparatorAlt(Comparator newComparator)
	{
		if(this.comparator == null)
		{
			this.comparator = newComparator;
		}
		else if(this.comparator instanceof ComparatorChain)
		{
			ComparatorChain.setComparatorChain((ComparatorChain)this.comparator, newComparator, 898804012);
		}
	}

	/**
	 * With no comparator set, the new one is stored only when check exceeds 612005459; chaining
	 * onto an existing ComparatorChain ignores check.
	 */
	public final void setComparatorSafe(Comparator newComparator, int check)
	{
		try
		{
			if(this.comparator == null)
			{
				if(check > 612005459)
				{
					this.comparator = newComparator;
				}
			}
			else if(this.comparator instanceof ComparatorChain)
			{
				ComparatorChain.setComparatorChain((ComparatorChain)this.comparator, newComparator, 898804012);
			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bk()");
		}
	}

	public final void resetSorter()
	{
		this.comparator = null;
	}

	public void reset()
	{
		this.size = 0;
		Arrays.fill(this.nodes, (Object)null);
		this.byKey.clear();
		this.byName.clear();
	}

	public final void clearComparator()
	{
		this.comparator = null;
	}

	/**
	 * There is no lower bound check: a negative index reaches System.arraycopy, which throws.
	 */
	final void shiftRemove(int index)
	{
		this.size += 1746318145;
		if(index < this.size * -1779948737)
		{
			Entity2[] nodes = this.nodes;
			System.arraycopy(nodes, index + 1, nodes, index, this.size * -1779948737 - index);
		}
	}

	/**
	 * Same shift as removeAt; check must differ from 1019916775 when a shift is needed.
	 */
	final void shiftOut(int index, int check)
	{
		try
		{
			this.size += 1746318145;
			if(index < this.size * -1779948737)
			{
				if(check == 1019916775)
				{
					throw new IllegalStateException();
				}

				Entity2[] nodes = this.nodes;
				System.arraycopy(nodes, index + 1, nodes, index, this.size * -1779948737 - index);
			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bg()");
		}
	}

	final void shiftRemoveAt(int index)
	{
		this.size += 1746318145;
		if(index < this.size * -1779948737)
		{
			Entity2[] nodes = this.nodes;
			System.arraycopy(nodes, index + 1, nodes, index, this.size * -1779948737 - index);
		}
	}

	final void shiftRemoveCorrupt(int index)
	{
		this.size += 1746318145;
		if(index < this.size * -1779948737)
		{
			Entity2[] nodes = this.nodes;
			System.arraycopy(nodes, index + 1, nodes, index, this.size * -1779948737 - index);
		}
	}

	/**
	 * Bumps the count, then writes into the last slot of the new count; same capacity precondition
	 * as appendTo.
	 */
	final void appendNodeFast(Entity2 node)
	{
		this.size -= 1746318145;
		this.nodes[this.size * -1779948737 - 1] = node;
	}

	final void appendNodeChecked(Entity2 node)
	{
		this.size -= 1746318145;
		this.nodes[this.size * -1779948737 - 1] = node;
	}

	final void appendNode(Entity2 node, byte unused)
	{
		try
		{
			this.size -= 1746318145;
			this.nodes[this.size * -1779948737 - 1] = node;
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bh()");
		}
	}

	final void pushNodeAlt(Entity2 node)
	{
		this.size -= 1746318145;
		this.nodes[this.size * -1779948737 - 1] = node;
	}

	/**
	 * Registers without registerNode's guard; a displaced owner of the previous name loses it but
	 * gets no previousNameChanged call.
	 */
	final void putNode(Entity2 node)
	{
		this.byKey.put(node.name, node);
		if(node.previousName != null)
		{
			Entity2 replaced = (Entity2)this.byName.put(node.previousName, node);
			if(replaced != null && node != replaced)
			{
				replaced.previousName = null;
			}

		}
	}

	final void putNodeAlt(Entity2 node)
	{
		this.byKey.put(node.name, node);
		if(node.previousName != null)
		{
			Entity2 replaced = (Entity2)this.byName.put(node.previousName, node);
			if(replaced != null && node != replaced)
			{
				replaced.previousName = null;
			}

		}
	}

	/**
	 * Removes both names; a node whose current name is missing from byKey goes to
	 * Unreachable.fail.
	 */
	final void removeNodeByKey(Entity2 node)
	{
		if(this.byKey.remove(node.name) != null)
		{
			if(node.previousName != null)
			{
				this.byName.remove(node.previousName);
			}

		}
		else
		{
			Unreachable.fail();
		}
	}

	final void removeNodeByKeyAlt(Entity2 node)
	{
		if(this.byKey.remove(node.name) != null)
		{
			if(node.previousName != null)
			{
				this.byName.remove(node.previousName);
			}

		}
		else
		{
			Unreachable.fail();
		}
	}

	/**
	 * Maps the current name, and the previous name when present; callers in this class pass checks
	 * below -671642960, which the guard needs.
	 */
	final void registerNode(Entity2 node, int check)
	{
		try
		{
			this.byKey.put(node.name, node);
			if(node.previousName != null)
			{
				if(check >= -671642960)
				{
					throw new IllegalStateException();
				}

				// put returns the earlier owner of this previous name, if any.
				Entity2 replaced = (Entity2)this.byName.put(node.previousName, node);
				if(replaced != null)
				{
					if(check >= -671642960)
					{
						throw new IllegalStateException();
					}

					if(node != replaced)
					{
						if(check >= -671642960)
						{
							throw new IllegalStateException();
						}

						// Only one node keeps a given previous name: the earlier owner is cleared
						// and told through previousNameChanged.
						replaced.previousName = null;
						replaced.previousNameChanged(-1);
					}
				}

			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bx()");
		}
	}

	/**
	 * Must run while the node still carries the names it was registered with; a current name
	 * absent from byKey throws.
	 */
	final void unregisterNode(Entity2 node, byte check)
	{
		try
		{
			if(this.byKey.remove(node.name) != null)
			{
				if(node.previousName != null)
				{
					if(check == 1)
					{
						throw new IllegalStateException();
					}

					this.byName.remove(node.previousName);
				}

			}
			else
			{
				throw new IllegalStateException();
			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.by()");
		}
	}

	/**
	 * Unregistering before setNames is required because removal looks up the old names; in the
	 * reverse order the old keys would stay in the maps.
	 */
	final void renameNode(Entity2 node, TaggedString name, TaggedString previousName, int unused)
	{
		try
		{
			this.unregisterNode(node, (byte)-55);
			node.setNames(name, previousName, 1874749097);
			this.registerNode(node, -1261941527);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bp()");
		}
	}

	final void renameNodeAlt(Entity2 node, TaggedString name, TaggedString previousName)
	{
		this.unregisterNode(node, (byte)-25);
		node.setNames(name, previousName, 1912335871);
		this.registerNode(node, -1457836070);
	}

	final void renameNodeKeys(Entity2 node, TaggedString name, TaggedString previousName)
	{
		this.unregisterNode(node, (byte)43);
		node.setNames(name, previousName, 1938669318);
		this.registerNode(node, -1947612931);
	}

	final void removeNodeChecked(Entity2 node, int unused)
	{
		this.notifyRemoved(node);
		try
		{
			int index = indexOf(this, node, 1834565529);
			if(-1 != index)
			{
				removeAt(this, index, 57934742);
				this.unregisterNode(node, (byte)30);
			}
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bm()");
		}
	}

	/**
	 * Unlike removeNodeChecked, it fires no notifyRemoved.
	 */
	final void removeNodeSimple(Entity2 node)
	{
		int index = indexOf(this, node, 1979127330);
		if(-1 != index)
		{
			removeAt(this, index, -488319200);
			this.unregisterNode(node, (byte)-1);
		}
	}

	/**
	 * Instance form of indexOf with the same guard above 1502180485.
	 */
	final int indexOfChecked(Entity2 node, int check)
	{
		int index = 0;
		try
		{
			for(; index < this.size * -1779948737; index++)
			{
				if(check <= 1502180485)
				{
					throw new IllegalStateException();
				}

				if(node == this.nodes[index])
				{
					if(check <= 1502180485)
					{
						throw new IllegalStateException();
					}

					return index;
				}
			}

			return -1;
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bt()");
		}
	}

	final int indexOfNode(Entity2 node)
	{
		for(int index = 0; index < this.size * -1779948737; index++)
		{
			if(node == this.nodes[index])
			{
				return index;
			}
		}

		return -1;
	}

	/**
	 * Names without a key value return null without touching the map; every caller here passes
	 * 103978630, which that path requires.
	 */
	Entity2 getNodeByKey(TaggedString name, int check)
	{
		try
		{
			if(!name.hasKeyValue(-1482548583))
			{
				if(check != 103978630)
				{
					throw new IllegalStateException();
				}

				return null;
			}

			return (Entity2)this.byKey.get(name);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bu()");
		}
	}

	/**
	 * Current-name lookup; a keyless name with check 4 throws instead of returning null.
	 */
	public Entity2 getByKey(TaggedString name, byte check)
	{
		try
		{
			if(!name.hasKeyValue(-1547598132))
			{
				if(check == 4)
				{
					throw new IllegalStateException();
				}

				return null;
			}

			return (Entity2)this.byKey.get(name);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bb()");
		}
	}

	Entity2 findByKey(TaggedString name)
	{
		return !name.hasKeyValue(-1802896321) ? null : (Entity2)this.byKey.get(name);
	}

	Entity2 findByKeyAlt(TaggedString name)
	{
		return !name.hasKeyValue(-1673704241) ? null : (Entity2)this.byKey.get(name);
	}

	/**
	 * Previous-name lookup; callers pass values other than 4, so keyless names return null.
	 */
	Entity2 getNodeByName(TaggedString name, int check)
	{
		try
		{
			if(!name.hasKeyValue(-1547598132))
			{
				if(check == 4)
				{
					throw new IllegalStateException();
				}

				return null;
			}

			return (Entity2)this.byName.get(name);
		}
		catch(RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "sm.bb()");
		}
	}

	Entity2 lookupName(TaggedString name)
	{
		return !name.hasKeyValue(-1844774716) ? null : (Entity2)this.byName.get(name);
	}

	Entity2 lookupNameAlt(TaggedString name)
	{
		return !name.hasKeyValue(-1917261219) ? null : (Entity2)this.byName.get(name);
	}

	Entity2 lookupNameFast(TaggedString name)
	{
		return !name.hasKeyValue(-2112780999) ? null : (Entity2)this.byName.get(name);
	}

	/**
	 * Number of live entries, not the array length.
	 */
	@Override
	public int getCount()
	{
		return this.size * -1779948737;
	}

	/**
	 * Empty hook that subclasses override; in this class it is reached through notifyRename, which
	 * addNodeNotify calls after registering.
	 */
	public void onRename(TaggedString name, TaggedString previousName)
	{
	}

	public void notifyRename(TaggedString name, TaggedString previousName)
	{
		this.onRename(name, previousName);
	}

	/**
	 * Empty hook run through notifyRemoved at the start of removeNode and removeNodeChecked.
	 */
	public void onNodeRemoved(Entity2 node)
	{
	}

	public void notifyRemoved(Entity2 node)
	{
		this.onNodeRemoved(node);
	}

	/**
	 * Reports the capacity, not the number of entries.
	 */
	@Override
	public int getSize()
	{
		return this.capacity * 843248977;
	}

	/**
	 * Falls back to previous names when no current name matches.
	 */
	public Entity2 getNode(TaggedString name)
	{
		Entity2 node = this.getNodeByKey(name, 103978630);
		if(node != null)
		{
			return node;
		}
		else
		{
			return this.getNodeByName(name, (byte)-23);
		}
	}

	public Entity2 getNodeAlt(TaggedString name)
	{
		Entity2 node = this.getNodeByKey(name, 103978630);
		if(node != null)
		{
			return node;
		}
		else
		{
			return this.getNodeByName(name, (byte)-36);
		}
	}

	public int countNodes()
	{
		return this.size * -1779948737;
	}

	@Override
	public Nameable findByName(String name)
	{
		// Wraps the plain string in a TaggedString built with StartSongTask.cache and matches
		// current names only.
		return this.getNamed(new TaggedString(name, StartSongTask.cache));
	}

	@Override
	public Nameable[] getMembers()
	{
		Entity2[] elements = getElements();
		int count = getCount();
		// The copy holds exactly the live entries, so callers never see the spare slots.
		return Arrays.copyOf(elements, count);
	}

	public Entity2[] getElements() {
		// Hands out the backing array itself, with its full length and any stale slots past the
		// count.
		return nodes;
	}
}
