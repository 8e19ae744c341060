/*
 * Keeps per-tile state for a ResourceCache and tracks the current selection and highlight. Entries
 * in entityTable, keyed by tile id and child index, override the flags and values that would
 * otherwise come from the tile's own objectId field. Link following reads a step count from those
 * flags and walks that many groupId lookups through the cache; findNextOrSelf and getNextTile fall
 * back to the tile's fallbackTile when the walk yields nothing. Every assigning method first
 * checks selectionState for a start node and refuses while one is held, and each reset method
 * clears pendingQueue, selected and selectionState together.
 */
package unnamed;

public class EntityLookup extends ResourceCache
{
	/**
	 * Shared by the assigning methods, which refuse while it holds a start node, and by the
	 * activity tests, which treat its end node as active even when nothing else marks the tile.
	 */
	final HighlightState selectionState;
	/**
	 * Override entries found by tile.id times a constant and then narrowed by child index; bits
	 * 16-31 of an entry's hash hold the kind used by the remove-by-kind scans.
	 */
	public NodeHashTable2 entityTable;
	/**
	 * The constructor and every reset method write this same constant.
	 */
	public int resetKey;
	/**
	 * Each reset replaces this with a new 8-capacity table instead of emptying the old one.
	 */
	public NodeHashTable2 pendingQueue;
	public ByteStream hoveredTile;
	public int sX;
	public int seedValue;
	// Which components the target mode applies to (set by script ops 3136 to 3140; read times
	// 1640683299); seedValue is the component or group it names.
	public int selectedCount;
	/**
	 * The selected tile, compared by identity only; null means nothing is selected.
	 */
	ByteStream selected;
	public static final int LEVEL_MIN = 0;
	public static final int LEVEL_COUNT = 3;
	static final int LIMIT = 101;
	static CacheEntry2[] zoneArray;
	/**
	 * Final, so all five queue getters return this same instance.
	 */
	final ListCursor actionQueue;
	public boolean paused;

	public EntityLookup(Archive archive1, Archive archive2, Archive archive3, Archive archive4, Archive archive5)
	{
		super(archive1, archive2, archive3, archive4, archive5);
		// The capacity arguments 512 and 8 set here are used again for pendingQueue on every
		// reset.
		entityTable = new NodeHashTable2(512);
		resetKey = -1986038161;
		pendingQueue = new NodeHashTable2(8);
		hoveredTile = null;
		sX = 0;
		selected = null;
		selectionState = new HighlightState();
		actionQueue = new ListCursor();
		paused = false;
		seedValue = -1538232171;
	}

	/**
	 * Static form of isNoneSelected.
	 */
	public static boolean hasNoSelection(EntityLookup lookup)
	{
		return lookup.selected == null;
	}

	// Top 12 bits of the packed value, -1 when all of them are set
	public static int unpackUpperBits(long packed)
	{
		// The unsigned shift keeps a negative packed value from sign-extending; for example, top
		// bits 0x003 give 3, while all twelve bits set gives 4095 and so -1.
		int value = (int) (packed >>> 52 & 0xfffL);
		return value == 4095L ? -1 : value;
	}

	/**
	 * Fails when a start node is already held, or when tile is null, or when it has neither a link
	 * target nor a fallbackTile; otherwise it assigns a range from tile to that target at x, y.
	 */
	public static boolean trySelectTile(EntityLookup lookup, ByteStream tile, int x, int y)
	{
		if (lookup.selectionState.hasStartNode(1463688201))
		{
			return false;
		} else
		{
			if (tile != null && lookup.findNextOrSelf(tile, -1935446416) != null)
			{
				lookup.selectionState.assignRangeChecked(tile, lookup.findNextOrSelf(tile, -1935446416), x, y, -1285313389);
				return true;
			}

			return false;
		}
	}

	/**
	 * Same steps as trySelectTile; only the last argument passed to assignRangeChecked differs.
	 */
	public static boolean tryHoverTile(EntityLookup lookup, ByteStream tile, int x, int y)
	{
		if (lookup.selectionState.hasStartNode(1825545220))
		{
			return false;
		} else
		{
			if (tile != null && lookup.findNextOrSelf(tile, -1935446416) != null)
			{
				lookup.selectionState.assignRangeChecked(tile, lookup.findNextOrSelf(tile, -1935446416), x, y, -1028859941);
				return true;
			}

			return false;
		}
	}

	/**
	 * Replaces the selection with tile; passing null clears it.
	 */
	public static void setSelected(EntityLookup lookup, ByteStream tile)
	{
		if (lookup == null)
		{
			lookup.followLinks(tile);
		}

		lookup.selected = tile;
	}

	/**
	 * Walks the links one groupId lookup at a time: with 2 in bits 17-19 it fetches the entry for
	 * tile.groupId, then the entry for that result's groupId, and returns the second. The 3-bit
	 * field caps the walk at 7 steps.
	 */
	public static ByteStream advanceTile(EntityLookup lookup, ByteStream tile, int check)
	{
		if (lookup == null)
		{
			return lookup.getNextTile(tile, check);
		}

		try
		{
			// Bits 17-19 of the flags give the number of links to follow
			int steps = lookup.getTileFlags(tile, -1823875265) >> 17 & 7;
			if (steps == 0)
			{
				return null;
			} else
			{
				for (int step = 0; step < steps; ++step)
				{
					tile = ResourceCache.getEntryChecked(lookup, tile.groupId * 61604081, 931865589);
					if (tile == null)
					{
						// Callers here pass the value that makes a failed lookup return null; any
						// other value throws.
						if (check != -795433879)
						{
							throw new IllegalStateException();
						}

						return null;
					}
				}

				return tile;
			}
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.ae()");
		}
	}

	/**
	 * Static form of tryMoveTile with the same checks and result.
	 */
	public static boolean tryTileAction(EntityLookup lookup, ByteStream tile, int x, int y, int check)
	{
		if (lookup == null)
		{
			lookup.tryMoveTile(tile, x, x, x);
		}

		try
		{
			if (lookup.selectionState.hasStartNode(1599595360))
			{
				if (check == 117319760)
				{
					throw new IllegalStateException();
				}

				return false;
			}

			if (tile != null)
			{
				if (check == 117319760)
				{
					throw new IllegalStateException();
				}

				if (lookup.findNextOrSelf(tile, -1935446416) != null)
				{
					lookup.selectionState.assignRangeChecked(tile, lookup.findNextOrSelf(tile, -1935446416), x, y, 655840532);
					return true;
				}

				if (check == 117319760)
				{
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.bj()");
		}
	}

	// Removes every entry whose hash has the given kind in bits 16-31
	public static void removeByKind(EntityLookup lookup, int kind)
	{
		LinkedNode3 node = (Constants4) lookup.entityTable.firstEntry();

		while (node != null)
		{
			// Example: a hash of 0x00050012 has kind 5 in bits 16-31 and is removed when kind is
			// 5.
			if ((node.hash >> 16 & 65535L) == kind)
			{
				node.remove();
			}

			// The next node comes from the table's own iteration, not from node, so removing node
			// above does not break the walk.
			node = (Constants4) NodeHashTable2.nextNodeOf(lookup.entityTable);
		}

	}

	/**
	 * Static form of reset.
	 */
	public static void resetSelection(EntityLookup lookup)
	{
		if (lookup == null)
		{
			lookup.getActions();
		}

		lookup.resetKey = -1986038161;
		lookup.pendingQueue = new NodeHashTable2(8);
		lookup.selected = null;
		lookup.selectionState.clearNodes(-231868283);
		HighlightState.resetState(lookup.selectionState, (byte) 79);
	}

	public ListCursor getActionQueue(byte check)
	{
		try
		{
			return actionQueue;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.ab()");
		}
	}

	/**
	 * Takes the override entry's flags when one matches tile.id and childIndex, and otherwise the
	 * tile's objectId times a constant.
	 */
	public int getTileFlags(ByteStream tile, int check)
	{
		int flags;
		try
		{
			Constants4 entry = ObjectNode.raw((Constants4) NodeHashTable2.findNode(entityTable, tile.id * 1907556135), tile.childIndex * 2057272963, 1598522836);
			if (entry != null)
			{
				flags = entry.getFlags(-1590371911);
			} else
			{
				flags = tile.objectId * 1358105079;
			}
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.ac()");
		}

		// While client.overrideFlags is set, bit 21 (2097152) is forced on; for example, flags of
		// 0 become 2097152, which then fails the zero test in canReachTile.
		return client.overrideFlags ? flags | 2097152 : flags;
	}

	/**
	 * Returns the link target, or tile.fallbackTile when the walk finds none, so the result is
	 * null only when the fallback is also null.
	 */
	public ByteStream getNextTile(ByteStream tile, int check)
	{
		try
		{
			ByteStream next = advanceTile(this, tile, -795433879);
			if (next == null)
			{
				if (check != -1935446416)
				{
					throw new IllegalStateException();
				}

				return tile.fallbackTile;
			}

			return next;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.at()");
		}
	}

	/**
	 * Same scan as removeByKind, but a match throws instead of being removed unless check is
	 * 1537009091.
	 */
	public void removeNodesOfKind(int kind, int check)
	{
		try
		{
			LinkedNode3 node = (Constants4) entityTable.firstEntry();

			while (node != null)
			{
				if ((node.hash >> 16 & 65535L) == kind)
				{
					if (check != 1537009091)
					{
						throw new IllegalStateException();
					}

					node.remove();
				}

				node = (Constants4) NodeHashTable2.nextNodeOf(entityTable);
			}

		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.ah()");
		}
	}

	/**
	 * Returns null when ResourceCache.groupIndex of the flags is 0, or when the name is null or
	 * only whitespace; otherwise it returns tile.name.
	 */
	public String getTileName(ByteStream tile, byte check)
	{
		try
		{
			if (ResourceCache.groupIndex(getTileFlags(tile, -1823875265), 1339014285) == 0)
			{
				if (check <= 1)
				{
					throw new IllegalStateException();
				}

				return null;
			} else
			{
				String name = tile.name;
				if (name != null)
				{
					if (check <= 1)
					{
						throw new IllegalStateException();
					}

					if (!name.trim().isEmpty())
					{
						return tile.name;
					}
				}

				return null;
			}
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.ak()");
		}
	}

	public boolean isTileOpen(ByteStream tile, byte check)
	{
		try
		{
			return tile.open;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.ap()");
		}
	}

	public boolean canReachTile(ByteStream tile, byte check)
	{
		try
		{
			// The result is false only when all four conditions hold: the tile is not hidden, its
			// flags are 0, its object count is 0, and it is not the highlight end node.
			if (!tile.isHidden((byte) -59) && getTileFlags(tile, -1823875265) == 0)
			{
				if (check >= 24)
				{
					throw new IllegalStateException();
				}

				if (getTileObjectCount(tile, -148956754) == 0)
				{
					if (check >= 24)
					{
						throw new IllegalStateException();
					}

					if (tile != selectionState.getEndNode(-2058770938))
					{
						return false;
					}
				}
			}

			return true;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.aq()");
		}
	}

	/**
	 * Returns options[index] when the array exists, index is below its length and the entry is not
	 * blank; otherwise it returns null.
	 */
	public String getTileOption(ByteStream tile, int index, int check)
	{
		try
		{
			// When checkAngleBits fails for this index, a tile with no actions array returns null
			// before options are read.
			if (!AngleTable.checkAngleBits(getTileObjectCount(tile, 1064274629), index, 1167792503))
			{
				if (check == 1242154434)
				{
					throw new IllegalStateException();
				}

				if (tile.actions == null)
				{
					if (check == 1242154434)
					{
						throw new IllegalStateException();
					}

					return null;
				}
			}

			String[] options = tile.options;
			if (options != null)
			{
				if (check == 1242154434)
				{
					throw new IllegalStateException();
				}

				if (options.length > index)
				{
					if (check == 1242154434)
					{
						throw new IllegalStateException();
					}

					String option = options[index];
					if (option != null)
					{
						if (check == 1242154434)
						{
							throw new IllegalStateException();
						}

						if (!option.trim().isEmpty())
						{
							return tile.options[index];
						}

						if (check == 1242154434)
						{
							throw new IllegalStateException();
						}
					}
				}
			}

			return null;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.ar()");
		}
	}

	/**
	 * Same steps as getNextTile.
	 */
	ByteStream findNextOrSelf(ByteStream tile, int check)
	{
		try
		{
			ByteStream next = advanceTile(this, tile, -795433879);
			if (next == null)
			{
				if (check != -1935446416)
				{
					throw new IllegalStateException();
				}

				return tile.fallbackTile;
			}

			return next;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.at()");
		}
	}

	/**
	 * Same result as findNextOrSelf, with no check argument and no exception wrapping.
	 */
	ByteStream getNextOrSelf(ByteStream tile)
	{
		ByteStream next = advanceTile(this, tile, -795433879);
		return next == null ? tile.fallbackTile : next;
	}

	/**
	 * Same scan as removeByKind, run on this instance.
	 */
	public void removeAllOfKind(int kind)
	{
		LinkedNode3 node = (Constants4) entityTable.firstEntry();

		while (node != null)
		{
			if ((node.hash >> 16 & 65535L) == kind)
			{
				node.remove();
			}

			node = (Constants4) NodeHashTable2.nextNodeOf(entityTable);
		}

	}

	/**
	 * Same scan as removeByKind, run on this instance.
	 */
	public void removeEntriesOfKind(int kind)
	{
		LinkedNode3 node = (Constants4) entityTable.firstEntry();

		while (node != null)
		{
			if ((node.hash >> 16 & 65535L) == kind)
			{
				node.remove();
			}

			node = (Constants4) NodeHashTable2.nextNodeOf(entityTable);
		}

	}

	/**
	 * Takes the override entry's value when one exists, and otherwise bits extracted from the
	 * tile's objectId times a constant.
	 */
	public int getTileObjectCount(ByteStream tile, int check)
	{
		try
		{
			Constants4 entry = ObjectNode.raw((Constants4) NodeHashTable2.findNode(entityTable, tile.id * 1907556135), tile.childIndex * 2057272963, 1965640389);
			if (entry != null)
			{
				if (check == -1186655740)
				{
					throw new IllegalStateException();
				}

				return entry.getValue(-293835379);
			}

			return Utilities.extractBits(tile.objectId * 1358105079, 387226107);
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.az()");
		}
	}

	/**
	 * Reads the same source as getTileFlags but never adds the bit-21 override.
	 */
	public int getTileHeight(ByteStream tile)
	{
		Constants4 entry = ObjectNode.raw((Constants4) NodeHashTable2.findNode(entityTable, tile.id * 1907556135), tile.childIndex * 2057272963, 1697222981);
		return entry != null ? entry.getFlags(434445087) : tile.objectId * 1358105079;
	}

	/**
	 * Compares by identity, so an equal but distinct tile gives false.
	 */
	public boolean isSelected(ByteStream tile, int check)
	{
		ByteStream current;
		try
		{
			current = this.selected;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.bb()");
		}

		return tile == current;
	}

	/**
	 * Returns the highlight start node; it is non-null exactly when the assigning methods refuse
	 * to assign.
	 */
	public ByteStream getHoverTile(short check)
	{
		try
		{
			return selectionState.getStartNode(1769123955);
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.bd()");
		}
	}

	/**
	 * Same source as getTileObjectCount, with no check argument.
	 */
	public int getTileValue(ByteStream tile)
	{
		Constants4 entry = ObjectNode.raw((Constants4) NodeHashTable2.findNode(entityTable, tile.id * 1907556135), tile.childIndex * 2057272963, 1578056916);
		return entry != null ? entry.getValue(1033183773) : Utilities.extractBits(tile.objectId * 1358105079, 716059629);
	}

	/**
	 * Same source as getTileObjectCount, with no check argument.
	 */
	public int getRawTileValue(ByteStream tile)
	{
		Constants4 entry = ObjectNode.raw((Constants4) NodeHashTable2.findNode(entityTable, tile.id * 1907556135), tile.childIndex * 2057272963, 1720952508);
		return entry != null ? entry.getValue(-463377052) : Utilities.extractBits(tile.objectId * 1358105079, -432804131);
	}

	/**
	 * Same source as getTileObjectCount, with no check argument.
	 */
	public int getObjectValue(ByteStream tile)
	{
		Constants4 entry = ObjectNode.raw((Constants4) NodeHashTable2.findNode(entityTable, tile.id * 1907556135), tile.childIndex * 2057272963, 1779387769);
		return entry != null ? entry.getValue(890459763) : Utilities.extractBits(tile.objectId * 1358105079, 966945315);
	}

	public HighlightState getSelectionState(int check)
	{
		try
		{
			return selectionState;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.bf()");
		}
	}

	public HighlightState getHighlightState()
	{
		return selectionState;
	}

	/**
	 * Same reset as reset(), with exception wrapping.
	 */
	public void resetState(int check)
	{
		try
		{
			resetKey = -1986038161;
			pendingQueue = new NodeHashTable2(8);
			selected = null;
			selectionState.clearNodes(1016878750);
			HighlightState.resetState(selectionState, (byte) 111);
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.aw()");
		}
	}

	public ListCursor getQueue()
	{
		return actionQueue;
	}

	public ListCursor getPendingActions()
	{
		return actionQueue;
	}

	public ListCursor getActions()
	{
		return actionQueue;
	}

	public ListCursor getActionList()
	{
		return actionQueue;
	}

	/**
	 * Fails while a start node is held, or when tile is null or has no target or fallback;
	 * otherwise it assigns a range from tile to that target. A check of 117319760 throws on each
	 * of these paths.
	 */
	public boolean tryMoveTile(ByteStream tile, int x, int y, int check)
	{
		try
		{
			if (selectionState.hasStartNode(1599595360))
			{
				if (check == 117319760)
				{
					throw new IllegalStateException();
				}

				return false;
			}

			if (tile != null)
			{
				if (check == 117319760)
				{
					throw new IllegalStateException();
				}

				if (findNextOrSelf(tile, -1935446416) != null)
				{
					selectionState.assignRangeChecked(tile, findNextOrSelf(tile, -1935446416), x, y, 655840532);
					return true;
				}

				if (check == 117319760)
				{
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.bj()");
		}
	}

	/**
	 * Same steps as trySelectTile, as an instance method.
	 */
	public boolean tryAssign(ByteStream tile, int x, int y)
	{
		if (selectionState.hasStartNode(884415852))
		{
			return false;
		}

		if (tile != null && findNextOrSelf(tile, -1935446416) != null)
		{
			selectionState.assignRangeChecked(tile, findNextOrSelf(tile, -1935446416), x, y, 141448908);
			return true;
		}

		return false;
	}

	/**
	 * Same steps as trySelectTile, as an instance method.
	 */
	public boolean tryAssignRange(ByteStream tile, int x, int y)
	{
		if (selectionState.hasStartNode(1920990724))
		{
			return false;
		}

		if (tile != null && findNextOrSelf(tile, -1935446416) != null)
		{
			selectionState.assignRangeChecked(tile, findNextOrSelf(tile, -1935446416), x, y, -1494114969);
			return true;
		}

		return false;
	}

	/**
	 * Same steps as trySelectTile, as an instance method.
	 */
	public boolean assignIfIdle(ByteStream tile, int x, int y)
	{
		if (selectionState.hasStartNode(-1742171127))
		{
			return false;
		}

		if (tile != null && findNextOrSelf(tile, -1935446416) != null)
		{
			selectionState.assignRangeChecked(tile, findNextOrSelf(tile, -1935446416), x, y, -1347054929);
			return true;
		}

		return false;
	}

	/**
	 * Clears only selected; selectionState keeps its nodes.
	 */
	public void clearSelected(int check)
	{
		try
		{
			selected = null;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.bu()");
		}
	}

	public void clearSelection()
	{
		selected = null;
	}

	public void deselect()
	{
		selected = null;
	}

	public boolean isNoneSelected(byte check)
	{
		ByteStream current;
		try
		{
			current = this.selected;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.bl()");
		}

		return current == null;
	}

	/**
	 * Clears the whole selection state: resetKey is restored, pendingQueue is replaced, selected
	 * is nulled, and the highlight nodes and state are cleared.
	 */
	public void reset()
	{
		resetKey = -1986038161;
		pendingQueue = new NodeHashTable2(8);
		selected = null;
		selectionState.clearNodes(-1605206083);
		HighlightState.resetState(selectionState, (byte) 63);
	}

	/**
	 * Marks the component changed, so the next pass lays it out again (ByteStream.pollChanged).
	 */
	public void invalidate(ByteStream component, byte check)
	{
		component.sceneChanged = true;
	}

	/**
	 * Stores tile as the selection without checking it; passing null clears the selection.
	 */
	public void setSelectedTile(ByteStream tile, byte check)
	{
		try
		{
			selected = tile;
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.bn()");
		}
	}

	public void setSelection(ByteStream tile)
	{
		this.selected = tile;
	}

	public boolean hasTileActivity(ByteStream tile)
	{
		// The inverse of canReachTile's refusal: the tests short-circuit in order, so the lookups
		// are skipped once an earlier test is true.
		return tile.isHidden((byte) -52) || getTileFlags(tile, -1823875265) != 0 || getTileObjectCount(tile, -1426180785) != 0 || tile == selectionState.getEndNode(-2058770938);
	}

	public boolean isTileActive(ByteStream tile)
	{
		// Same test as hasTileActivity.
		return tile.isHidden((byte) -64) || getTileFlags(tile, -1823875265) != 0 || getTileObjectCount(tile, -832624115) != 0 || tile == selectionState.getEndNode(-2058770938);
	}

	/**
	 * True while a start node is held, which makes every assigning method refuse.
	 */
	public boolean isHighlightActive(int check)
	{
		try
		{
			return selectionState.hasStartNode(10343969);
		} catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "vj.bw()");
		}
	}

	public boolean hasActiveHighlight()
	{
		return selectionState.hasStartNode(-2071510565);
	}

	public boolean isOpen(ByteStream tile)
	{
		return tile.open;
	}

	public boolean tileIsOpen(ByteStream tile)
	{
		return tile.open;
	}

	public boolean isSelectedTile(ByteStream tile)
	{
		return tile == selected;
	}

	public boolean matchesSelected(ByteStream tile)
	{
		return tile == selected;
	}

	/**
	 * Same walk as advanceTile with no check argument: zero steps, or any failed lookup, returns
	 * null.
	 */
	public ByteStream followLinks(ByteStream tile)
	{
		int steps = getTileFlags(tile, -1823875265) >> 17 & 7;
		if (steps == 0)
		{
			return null;
		}

		for (int step = 0; step < steps; ++step)
		{
			tile = ResourceCache.getEntryChecked(this, tile.groupId * 61604081, 1796176070);
			if (tile == null)
			{
				return null;
			}
		}

		return tile;
	}

	/**
	 * Same walk as followLinks.
	 */
	public ByteStream findLinkedTile(ByteStream tile)
	{
		int steps = getTileFlags(tile, -1823875265) >> 17 & 7;
		if (steps == 0)
		{
			return null;
		}

		for (int step = 0; step < steps; ++step)
		{
			tile = ResourceCache.getEntryChecked(this, tile.groupId * 61604081, 641657141);
			if (tile == null)
			{
				return null;
			}
		}

		return tile;
	}

	/**
	 * Same as getHoverTile with no wrapping.
	 */
	public ByteStream getStartTile()
	{
		return selectionState.getStartNode(1769123955);
	}

	public ByteStream getFirstTile()
	{
		return selectionState.getStartNode(1769123955);
	}

	/**
	 * Includes the bit-21 override when client.overrideFlags is set, unlike getTileHeight.
	 */
	public int readTileFlags(ByteStream tile)
	{
		return getTileFlags(tile, -1823875265);
	}
}
