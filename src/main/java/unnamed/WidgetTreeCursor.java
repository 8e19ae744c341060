/*
 * Builds a list of widget indices from a root node's flat children array and then hands them out
 * in the order they were added. An initialize or reset variant sets the root, clears the list and
 * fills it by mode. The filter methods then narrow the list to entries whose attribute matches a
 * value. nextIndex, popIndex and the node getters read it forward through cursor until they return
 * -1 or null. A node's children are the entries whose uid equals its childIndex, and for a
 * non-root node they lie in the firstChildIndex..lastChildIndex range of root.children.
 */
package unnamed;

import java.util.Arrays;

// Collects indices of widget nodes from a node tree onto a stack and hands them out in order.
public class WidgetTreeCursor {

	static final int MODE_CHILDREN = 0;
	static final int MODE_SELF = 1;
	static final int MODE_LIMIT = 3;

	static final int MASK_MAX = 249;

	public static final int DEFAULT_CAPACITY = 96;

	/**
	 * Node whose children array holds every node the stored entries refer to; each initialize or
	 * reset variant replaces it.
	 */
	ByteStream root;
	/**
	 * Entries in the order pushed; only the first size slots are valid, and the buffer doubles
	 * when full.
	 */
	int[] stack;
	/**
	 * Second buffer that the filter methods swap with stack, so filtering reuses storage instead
	 * of allocating.
	 */
	int[] spareStack;
	/**
	 * Number of valid entries in stack, including those already read.
	 */
	int size;
	/**
	 * Read position; entries before it have already been handed out.
	 */
	int cursor;
	
	/**
	 * Starts with two 32-slot buffers; root stays null and the list empty until an initialize
	 * variant runs.
	 */
	public WidgetTreeCursor() {
		this.stack = new int[32];
		this.spareStack = new int[32];
		this.cursor = 0;
	}

	public int getSize(byte check) {
		try {
			return this.size * -735292815;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.ag()");
		}
	}

	public int getCount() {
		return this.size * -735292815;
	}

	/**
	 * Returns a copy trimmed to the stored entries, so callers cannot change the live buffer
	 * through it.
	 */
	public int[] copyStack(int check) {
		try {
			return Arrays.copyOf(this.stack, this.size * -735292815);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.as()");
		}
	}

	/**
	 * Delegates to ParseHelper.parseIntRadix with radix 10.
	 */
	public static int parseDecimal(CharSequence text, int check) {
		try {
			return ParseHelper.parseIntRadix(text, 10, true, (byte) 1);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.ag()");
		}
	}

	/**
	 * Writes sixteen values into cache.table in a fixed order, each through one of three writers.
	 * Fifteen are ids read from static objects, and the seventh is a literal 0. The order and the
	 * choice of writer for each value decide where each value lands in the table.
	 */
	static void applyDefaults(PooledCache cache, int check) {
		try {
			BufferUtil.writeIntLE(cache.table, BufferPool.owner.id * -1757755537, -1344109114);
			cache.table.writeIntLEAlt(PairCodec.registry.id * -1757755537, (byte) -17);
			BufferUtil.writeIntLE(cache.table, HealthKeys.defaultKey.id * -1757755537, -1303048086);
			cache.table.writeIntME(HintKeys.textureArchive.id * -1757755537, -1811521060);
			cache.table.writeIntLEAlt(Bounds2.sharedPalette.id * -1757755537, (byte) -48);
			cache.table.writeIntME(OrderComparator.instance.id * -1757755537, 1004653160);
			BufferUtil.writeIntLE(cache.table, 0, -1940457112);
			cache.table.writeIntME(ValueHolder.sharedCache.id * -1757755537, -875893072);
			cache.table.writeIntLEAlt(MapRegion.context.id * -1757755537, (byte) -40);
			BufferUtil.writeIntLE(cache.table, WorldViewManager.context.id * -1757755537, -1900774184);
			cache.table.writeIntME(SceneHelper.geography.id * -1757755537, -1426728081);
			BufferUtil.writeIntLE(cache.table, SceneBuilder.spriteLoader.id * -1757755537, -1492532837);
			cache.table.writeIntME(Models.cache.id * -1757755537, 1313615397);
			cache.table.writeIntME(Constants4.mainArchive.id * -1757755537, 819108421);
			cache.table.writeIntME(Link.jingleArchive.id * -1757755537, -1421723834);
			cache.table.writeIntLEAlt(ChannelInfo.skeletons.id * -1757755537, (byte) -95);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.af()");
		}
	}

	/**
	 * Queues a new ListEntry for text on client.pendingEntries and adds its weight to
	 * client.pendingWeight, so the running total keeps pace with the queue.
	 */
	static void registerEntry(GameContext context, String text, byte check) {
		try {
			ListEntry entry = new ListEntry(context, text);
			client.pendingEntries.add(entry);
			client.pendingWeight += entry.weight * 825660895;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.as()");
		}
	}

	/**
	 * Forwards every argument except check to DrawDispatcher.dispatch on DrawTargets.primary.
	 */
	static void draw(int x, int y, int width, int height, int offset, short[] keysFrom, int[] valuesFrom, short[] keysTo,
			int[] valuesTo, int index, boolean flag, short mode, int check) {
		try {
			DrawDispatcher.dispatch(DrawTargets.primary, x, y, width, height, offset, keysFrom, valuesFrom, keysTo, valuesTo, index, flag, mode, (byte) 72);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.dc()");
		}
	}

	/**
	 * Pushes each direct child of node in array order, and when recursive also pushes that child's
	 * subtree right after it, which gives a depth-first pre-order list.
	 */
	public static void pushAllChildren(WidgetTreeCursor traversal, ByteStream node, boolean recursive) {
		// For the root the scan covers the whole children array; for any other node it covers only
		// its firstChildIndex..lastChildIndex range.
		int start;
		if(traversal.root == node) {
			start = 0;
		} else {
			start = node.firstChildIndex * -533887235;
		}

		int end;
		if(node == traversal.root) {
			end = node.children.length - 1;
		} else {
			end = node.lastChildIndex * 1589411981;
		}

		for(int index = start; index <= end; ++index) {
			ByteStream child = traversal.root.children[index];
			// Null slots, and nodes whose uid does not name this node as their parent, are skipped
			// even inside the range.
			if(child != null && node.childIndex * 2057272963 == child.uid * -2060351355) {
				pushIndex(traversal, child.childIndex * 2057272963, 1976419697);
				// A first index greater than the last marks a child with no children, so recursion
				// is skipped; for example, a range of 5..4 pushes nothing more.
				if(recursive && child.firstChildIndex * -533887235 <= child.lastChildIndex * 1589411981) {
					pushDescendants(traversal, child, true, -1479468075);
				}
			}
		}

	}

	/**
	 * Same walk as pushAllChildren. Every recursive step from any push path goes through this
	 * method, so the depth of recursion equals the depth of the tree.
	 */
	public static void pushDescendants(WidgetTreeCursor traversal, ByteStream node, boolean recursive, int check) {
		if(traversal == null) {
			traversal.pushDescendantsOf(node, recursive, check);
		}

		try {
			int start;
			if(traversal.root == node) {
				if(check == 347504874) {
					return;
				}

				start = 0;
			} else {
				start = node.firstChildIndex * -533887235;
			}

			int end;
			if(node == traversal.root) {
				if(check == 347504874) {
					throw new IllegalStateException();
				}

				end = node.children.length - 1;
			} else {
				end = node.lastChildIndex * 1589411981;
			}

			for(int index = start; index <= end; ++index) {
				ByteStream child = traversal.root.children[index];
				if(child != null) {
					if(check == 347504874) {
						throw new IllegalStateException();
					}

					if(node.childIndex * 2057272963 == child.uid * -2060351355) {
						if(check == 347504874) {
							throw new IllegalStateException();
						}

						pushIndex(traversal, child.childIndex * 2057272963, -427632800);
						if(recursive && child.firstChildIndex * -533887235 <= child.lastChildIndex * 1589411981) {
							if(check == 347504874) {
								return;
							}

							pushDescendants(traversal, child, true, 1205093273);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.ai()");
		}
	}

	/**
	 * Static form of resetChecked. It sets root and clears size and cursor, then fills the list by
	 * mode. A mode outside 0-2, or a root that is neither null nor top-level (childIndex -1 and
	 * type 0), raises a RuntimeException, which is rewrapped. Mode 0 pushes every non-null child
	 * of the root without a parent check, mode 1 pushes the direct children of the start node, and
	 * mode 2 pushes its whole subtree.
	 */
	public static void initTraversal(WidgetTreeCursor traversal, int mode, ByteStream newRoot, int childIndex, byte check) {
		if(traversal == null) {
			traversal.resetChecked(mode, newRoot, mode, check);
		}

		try {
			traversal.root = newRoot;
			traversal.size = 0;
			traversal.cursor = 0;
			boolean recursive = false;
			if(mode < 0) {
				throw new RuntimeException("");
			} else if(check >= 1) {
				throw new IllegalStateException();
			} else if(mode >= 3) {
				throw new RuntimeException("");
			} else if(newRoot == null || -1 == newRoot.childIndex * 2057272963 && newRoot.type * 31744659 == 0) {
				// A null root or a null children array leaves the list empty instead of failing.
				if(newRoot != null && newRoot.children != null) {
					if(mode == 0) {
						for(int index = 0; index < newRoot.children.length; ++index) {
							ByteStream child = newRoot.children[index];
							if(child != null) {
								pushIndex(traversal, child.childIndex * 2057272963, -1376307383);
							}
						}

					} else {
						if(1 != mode) {
							recursive = true;
						}

						// -1 selects the root itself as the starting node
						if(childIndex == -1) {
							pushDescendants(traversal, newRoot, recursive, -851378608);
						} else {
							// An out-of-range childIndex leaves the list empty; for example, with
							// 10 children both 10 and -2 push nothing.
							if(childIndex < 0 || childIndex >= newRoot.children.length) {
								return;
							}

							ByteStream start = newRoot.children[childIndex];
							if(start != null) {
								pushDescendants(traversal, start, recursive, -450908382);
							}

						}
					}
				}
			} else {
				throw new RuntimeException("");
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.ax()");
		}
	}

	/**
	 * Does the same bounded scan, parent check and optional recursion as pushAllChildren.
	 */
	public static void pushChildrenFiltered(WidgetTreeCursor traversal, ByteStream node, boolean recursive) {
		int start;
		if(traversal.root == node) {
			start = 0;
		} else {
			start = node.firstChildIndex * -533887235;
		}

		int end;
		if(node == traversal.root) {
			end = node.children.length - 1;
		} else {
			end = node.lastChildIndex * 1589411981;
		}

		for(int index = start; index <= end; ++index) {
			ByteStream child = traversal.root.children[index];
			if(child != null && node.childIndex * 2057272963 == child.uid * -2060351355) {
				pushIndex(traversal, child.childIndex * 2057272963, 1504272925);
				if(recursive && child.firstChildIndex * -533887235 <= child.lastChildIndex * 1589411981) {
					pushDescendants(traversal, child, true, -1030849802);
				}
			}
		}

	}

	/**
	 * Keeps only entries whose node attribute key, read with defaultValue as the fallback, matches
	 * expected; the entries that remain keep their order. Entries whose slot in root.children is
	 * null are dropped. cursor keeps its value, so reading goes on from the same position in the
	 * shorter list.
	 */
	public static void filterStack(WidgetTreeCursor traversal, int key, Object expected, Object defaultValue, int check) {
		if(traversal == null) {
			traversal.filterStackChecked(key, expected, expected, key);
		}

		try {
			int[] previous = traversal.stack;
			int count = traversal.size * -735292815;
			// The buffers are swapped before the loop, so the old entries are read from previous
			// while matches are pushed into the former spare buffer, starting again at size 0.
			traversal.stack = traversal.spareStack;
			traversal.size = 0;
			traversal.spareStack = previous;

			for(int index = 0; index < count; ++index) {
				if(check != 345599001) {
					throw new IllegalStateException();
				}

				ByteStream node = traversal.root.children[previous[index]];
				if(node != null) {
					if(check != 345599001) {
						throw new IllegalStateException();
					}

					Object value = ByteStream.getAttribute(node, key, defaultValue, (byte) 0);
					// The identity test covers a null expected matching a null value, and equals()
					// covers boxed values such as two equal Integers.
					if(value == expected || value != null && value.equals(expected)) {
						if(check != 345599001) {
							throw new IllegalStateException();
						}

						pushIndex(traversal, previous[index], 1503463261);
					}
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.ad()");
		}
	}

	/**
	 * Same filling as initTraversal, but an invalid mode or root is passed to Errors.fail instead
	 * of being thrown and wrapped here.
	 */
	public static void resetTraversal(WidgetTreeCursor traversal, int mode, ByteStream newRoot, int childIndex) {
		if(traversal == null) {
			traversal.resetAt(mode, newRoot, mode);
		}

		traversal.root = newRoot;
		traversal.size = 0;
		traversal.cursor = 0;
		boolean recursive = false;
		if(mode < 0) {
			Errors.fail("");
		} else if(mode >= 3) {
			Errors.fail("");
		} else {
			// Accepts a null root or a top-level root with childIndex -1 and type 0; any other
			// node falls through to Errors.fail.
			if(newRoot == null || 2057272963 * newRoot.childIndex == -1 && newRoot.type * 31744659 == 0) {
				if(newRoot == null) {
					return;
				}

				if(newRoot.children == null) {
					return;
				}

				if(mode == 0) {
					for(int index = 0; index < newRoot.children.length; ++index) {
						ByteStream child = newRoot.children[index];
						if(child != null) {
							pushIndex(traversal, child.childIndex * 2057272963, 473386259);
						}
					}

					return;
				}

				if(1 != mode) {
					recursive = true;
				}

				if(childIndex == -1) {
					pushDescendants(traversal, newRoot, recursive, 936818561);
					return;
				}

				if(childIndex < 0 || childIndex >= newRoot.children.length) {
					return;
				}

				ByteStream start = newRoot.children[childIndex];
				if(start != null) {
					pushDescendants(traversal, start, recursive, -735399162);
				}

				return;
			}

			Errors.fail("");
		}

	}

	/**
	 * Despite the name, reads first-in first-out: it returns the entry at cursor and moves cursor
	 * past it, or returns -1 once cursor reaches size. Entries are never removed from stack.
	 */
	public static int popIndex(WidgetTreeCursor traversal) {
		int position = traversal.cursor;
		return 700413613 * position >= traversal.size * -735292815 ? -1 : traversal.stack[700413613 * (traversal.cursor += 804478245) - 1];
	}

	/**
	 * Appends value after the last valid entry, doubling the buffer first when it is full; for
	 * example, a full 32-slot stack grows to 64 before the 33rd push. Only stack is grown, so
	 * after a filter swap the two buffers can differ in length.
	 */
	public static void pushIndex(WidgetTreeCursor traversal, int value, int check) {
		if(traversal == null) {
			traversal.pushValue(value, value);
		}

		try {
			if(traversal.stack.length == traversal.size * -735292815) {
				if(check <= -2051308259) {
					throw new IllegalStateException();
				}

				traversal.stack = Arrays.copyOf(traversal.stack, traversal.stack.length * 2);
			}

			traversal.stack[(traversal.size += 1843736209) * -735292815 - 1] = value;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.ao()");
		}
	}

	/**
	 * Instance form of filterStack without the check guards or exception wrapping; cursor is left
	 * unchanged.
	 */
	public void filterByValue(int key, Object expected, Object defaultValue) {
		int[] previous = this.stack;
		int count = this.size * -735292815;
		this.stack = this.spareStack;
		this.size = 0;
		this.spareStack = previous;

		for(int index = 0; index < count; ++index) {
			ByteStream node = this.root.children[previous[index]];
			if(node != null) {
				Object value = ByteStream.getAttribute(node, key, defaultValue, (byte) 0);
				if(value == expected || value != null && value.equals(expected)) {
					pushIndex(this, previous[index], -1581267174);
				}
			}
		}

	}

	/**
	 * Same as filterStack, but it also resets cursor to 0, so reading starts again at the first
	 * entry that remains.
	 */
	public void filterStackChecked(int key, Object expected, Object defaultValue, int check) {
		try {
			int[] previous = this.stack;
			int count = this.size * -735292815;
			this.stack = this.spareStack;
			this.size = 0;
			this.cursor = 0;
			this.spareStack = previous;

			for(int index = 0; index < count; ++index) {
				if(check != 345599001) {
					throw new IllegalStateException();
				}

				ByteStream node = this.root.children[previous[index]];
				if(node != null) {
					if(check != 345599001) {
						throw new IllegalStateException();
					}

					Object value = ByteStream.getAttribute(node, key, defaultValue, (byte) 0);
					if(value == expected || value != null && value.equals(expected)) {
						if(check != 345599001) {
							throw new IllegalStateException();
						}

						pushIndex(this, previous[index], 1503463261);
					}
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.ad()");
		}
	}

	public int[] getStackCopy() {
		return Arrays.copyOf(this.stack, this.size * -735292815);
	}

	/**
	 * Does nothing when entity.resetKey holds -1; otherwise it prepares the renderer with that
	 * key, the entity and state, then renders at x, y on the given layer.
	 */
	public static void updateWidget(WidgetRenderer renderer, int x, int y, EntityLookup entity, int layer, int state) {
		if(renderer == null) {
			renderer.renderFallback(x, x, entity, x, x);
		} else {
			int key = entity.resetKey;
			if(-1661773967 * key != -1) {
				renderer.prepare(-1661773967 * key, entity, state, -148358367);
				renderer.render(-1661773967 * entity.resetKey, 0, 0, x, y, 0, 0, entity, layer, 241503490);
			}

		}
	}

	/**
	 * Instance form of pushDescendants; deeper levels still recurse through the static method.
	 */
	final void pushDescendantsOf(ByteStream node, boolean recursive, int check) {
		try {
			int start;
			if(this.root == node) {
				if(check == 347504874) {
					return;
				}

				start = 0;
			} else {
				start = node.firstChildIndex * -533887235;
			}

			int end;
			if(node == this.root) {
				if(check == 347504874) {
					throw new IllegalStateException();
				}

				end = node.children.length - 1;
			} else {
				end = node.lastChildIndex * 1589411981;
			}

			for(int index = start; index <= end; ++index) {
				ByteStream child = this.root.children[index];
				if(child != null) {
					if(check == 347504874) {
						throw new IllegalStateException();
					}

					if(node.childIndex * 2057272963 == child.uid * -2060351355) {
						if(check == 347504874) {
							throw new IllegalStateException();
						}

						pushIndex(this, child.childIndex * 2057272963, -427632800);
						if(recursive && child.firstChildIndex * -533887235 <= child.lastChildIndex * 1589411981) {
							if(check == 347504874) {
								return;
							}

							pushDescendants(this, child, true, 1205093273);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.ai()");
		}
	}

	public int[] getStackSnapshot() {
		return Arrays.copyOf(this.stack, this.size * -735292815);
	}

	/**
	 * Resolves the next entry in root.children. It returns null when the list is used up, and also
	 * when that slot is null, so a null result does not by itself mean the end.
	 */
	public ByteStream nextNode() {
		int index = this.popIndexChecked(-1765966619);
		return index >= 0 ? this.root.children[index] : null;
	}

	/**
	 * Same as nextNode, with failures rewrapped.
	 */
	public ByteStream nextNodeChecked(int check) {
		try {
			int index = this.popIndexChecked(-1765966619);
			if(index >= 0) {
				if(check >= -1136359579) {
					throw new IllegalStateException();
				} else {
					return this.root.children[index];
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.al()");
		}
	}

	/**
	 * Instance form of resetTraversal, with the same modes and accepted roots.
	 */
	public void initialize(int mode, ByteStream newRoot, int childIndex) {
		this.root = newRoot;
		this.size = 0;
		this.cursor = 0;
		boolean recursive = false;
		if(mode < 0) {
			Errors.fail("");
		} else if(mode >= 3) {
			Errors.fail("");
		} else {
			// Only a null root or a top-level root is filled; any other root reaches Errors.fail
			// with the list left empty.
			if(newRoot == null || 2057272963 * newRoot.childIndex == -1 && newRoot.type * 31744659 == 0) {
				if(newRoot == null) {
					return;
				}

				if(newRoot.children == null) {
					return;
				}

				if(mode == 0) {
					for(int index = 0; index < newRoot.children.length; ++index) {
						ByteStream child = newRoot.children[index];
						if(child != null) {
							pushIndex(this, child.childIndex * 2057272963, -1527912592);
						}
					}

					return;
				}

				if(1 != mode) {
					recursive = true;
				}

				if(childIndex == -1) {
					pushDescendants(this, newRoot, recursive, 695007701);
					return;
				}

				if(childIndex < 0 || childIndex >= newRoot.children.length) {
					return;
				}

				ByteStream start = newRoot.children[childIndex];
				if(start != null) {
					pushDescendants(this, start, recursive, -1815454467);
				}

				return;
			}

			Errors.fail("");
		}

	}

	/**
	 * Instance form of pushAllChildren.
	 */
	final void pushChildren(ByteStream node, boolean recursive) {
		int start;
		if(this.root == node) {
			start = 0;
		} else {
			start = node.firstChildIndex * -533887235;
		}

		int end;
		if(node == this.root) {
			end = node.children.length - 1;
		} else {
			end = 1589411981 * node.lastChildIndex;
		}

		for(int index = start; index <= end; ++index) {
			ByteStream child = this.root.children[index];
			if(child != null && node.childIndex * 2057272963 == child.uid * -2060351355) {
				pushIndex(this, child.childIndex * 2057272963, -250967237);
				if(recursive && child.firstChildIndex * -533887235 <= child.lastChildIndex * 1589411981) {
					pushDescendants(this, child, true, 1542909286);
				}
			}
		}

	}

	/**
	 * Instance form of popIndex: reads forward from cursor and returns -1 once every entry has
	 * been read.
	 */
	public int nextIndex() {
		int position = this.cursor * 700413613;
		return position >= this.size * -735292815 ? -1 : this.stack[(this.cursor += 804478245) * 700413613 - 1];
	}

	final void pushValue(int value, int check) {
		pushIndex(this, value, check);
	}

	public ByteStream popNode() {
		int index = this.popIndexChecked(-1765966619);
		return index >= 0 ? this.root.children[index] : null;
	}

	/**
	 * Instance form of initTraversal; failures are thrown and then rewrapped by
	 * MapRegion3.wrapException.
	 */
	public void resetChecked(int mode, ByteStream newRoot, int childIndex, byte check) {
		try {
			this.root = newRoot;
			this.size = 0;
			this.cursor = 0;
			boolean recursive = false;
			if(mode < 0) {
				throw new RuntimeException("");
			} else if(check >= 1) {
				throw new IllegalStateException();
			} else if(mode >= 3) {
				throw new RuntimeException("");
			} else if(newRoot == null || -1 == newRoot.childIndex * 2057272963 && newRoot.type * 31744659 == 0) {
				if(newRoot != null && newRoot.children != null) {
					if(mode == 0) {
						for(int index = 0; index < newRoot.children.length; ++index) {
							ByteStream child = newRoot.children[index];
							if(child != null) {
								pushIndex(this, child.childIndex * 2057272963, -1376307383);
							}
						}

					} else {
						if(1 != mode) {
							recursive = true;
						}

						if(childIndex == -1) {
							pushDescendants(this, newRoot, recursive, -851378608);
						} else {
							if(childIndex < 0 || childIndex >= newRoot.children.length) {
								return;
							}

							ByteStream start = newRoot.children[childIndex];
							if(start != null) {
								pushDescendants(this, start, recursive, -450908382);
							}

						}
					}
				}
			} else {
				throw new RuntimeException("");
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.ax()");
		}
	}

	/**
	 * Same behaviour as initialize.
	 */
	public void resetAt(int mode, ByteStream newRoot, int childIndex) {
		this.root = newRoot;
		this.size = 0;
		this.cursor = 0;
		boolean recursive = false;
		if(mode < 0) {
			Errors.fail("");
		} else if(mode >= 3) {
			Errors.fail("");
		} else {
			if(newRoot == null || 2057272963 * newRoot.childIndex == -1 && newRoot.type * 31744659 == 0) {
				if(newRoot == null) {
					return;
				}

				if(newRoot.children == null) {
					return;
				}

				if(mode == 0) {
					for(int index = 0; index < newRoot.children.length; ++index) {
						ByteStream child = newRoot.children[index];
						if(child != null) {
							pushIndex(this, child.childIndex * 2057272963, 1575936038);
						}
					}

					return;
				}

				if(1 != mode) {
					recursive = true;
				}

				if(childIndex == -1) {
					pushDescendants(this, newRoot, recursive, -1765664621);
					return;
				}

				if(childIndex < 0 || childIndex >= newRoot.children.length) {
					return;
				}

				ByteStream start = newRoot.children[childIndex];
				if(start != null) {
					pushDescendants(this, start, recursive, 51410091);
				}

				return;
			}

			Errors.fail("");
		}

	}

	/**
	 * Backs nextNode, nextNodeChecked and popNode: returns -1 once cursor reaches size; otherwise
	 * it moves cursor and returns the entry it passed.
	 */
	public int popIndexChecked(int check) {
		try {
			int position = this.cursor * 700413613;
			if(position >= this.size * -735292815) {
				if(check != -1765966619) {
					throw new IllegalStateException();
				}

				return -1;
			} else {
				return this.stack[(this.cursor += 804478245) * 700413613 - 1];
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "lr.au()");
		}
	}

	/**
	 * Same filtering as filterByValue; cursor is left unchanged.
	 */
	public void filterStackValue(int key, Object expected, Object defaultValue) {
		int[] previous = this.stack;
		int count = this.size * -735292815;
		this.stack = this.spareStack;
		this.size = 0;
		this.spareStack = previous;

		for(int index = 0; index < count; ++index) {
			ByteStream node = this.root.children[previous[index]];
			if(node != null) {
				Object value = ByteStream.getAttribute(node, key, defaultValue, (byte) 0);
				if(value == expected || value != null && value.equals(expected)) {
					pushIndex(this, previous[index], 227780581);
				}
			}
		}

	}

}
