/*
 * Tracks two ByteStream references, current and owner, plus a depth counter that is only ever read
 * as the product depth * 691183469. Setters store the references, and the identity checks compare
 * a given stream against them. The adjust methods move depth one step up while current is set and
 * one step down once current is null, so repeated calls ramp the counter toward MAX_SIZE or toward
 * zero. Methods taking an extra int or byte throw IllegalStateException for some values of it and
 * pass any RuntimeException to MapRegion3.wrapException.
 */
package unnamed;

public class ListCursor
{

	static final int MAX_SIZE = 50;
	static final int MIN_SIZE = 4;
	/**
	 * Compared by identity only. Whether it is null decides which way the adjust methods move
	 * depth.
	 */
	ByteStream current;
	ByteStream owner;
	/**
	 * Every check multiplies this by 691183469 first, and every step adds or subtracts 1283539557.
	 * New code touching depth has to use the same pair of constants to agree with the existing
	 * checks.
	 */
	int depth;

	/**
	 * Returns true only when bytestream is the very object held in current and the counter equals
	 * MAX_SIZE. In that case a check of 1 or more throws IllegalStateException instead of
	 * returning.
	 */
	public boolean isCurrentFullFlag(ByteStream bytestream, byte check)
	{
		try
		{
			if(bytestream == current && MAX_SIZE == depth * 691183469)
			{
				if(check >= 1)
				{
					throw new IllegalStateException();
				}
				return true;
			} else
			{
				return false;
			}
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vx.ag()");
		}
	}

	ListCursor()
	{
		depth = 0;
	}

	/**
	 * Returns null when archive.containsFile(s, fileName) is false, throwing instead if i is at
	 * least -504944119. It also returns null when IntStack.loadArchive fails for the group id and
	 * file id resolved from the archive. Otherwise it returns the result of BoundsBox.createState.
	 */
	public static CacheEntry2 lookup(Archive archive, String s, String fileName, int i)
	{
		try
		{
			if(!archive.containsFile(s, fileName, (byte)0))
			{
				if(i >= -504944119)
				{
					throw new IllegalStateException();
				}
				return null;
			}
			int j = archive.getGroupId(s, 1182560496);
			if(!IntStack.loadArchive(archive, j, archive.getFileId(j, fileName, 2139344416), 1974746159))
			{
				return null;
			}
			return BoundsBox.createState(1179606257);
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vx.ag()");
		}
	}

	/**
	 * With current set, adds one step unless the counter is already at or above MAX_SIZE. With
	 * current null, subtracts one step unless the counter is at or below zero. adjustDepth and
	 * settleDepth run the same logic on this.
	 */
	public static void adjustDepthOf(ListCursor listcursor)
	{
		if(listcursor.current != null)
		{
			if(listcursor.depth * 691183469 >= MAX_SIZE)
			{
				return;
			} else
			{
				listcursor.depth += 1283539557;
				return;
			}
		}
		if(listcursor.depth * 691183469 <= 0)
		{
			return;
		} else
		{
			listcursor.depth -= 1283539557;
			return;
		}
	}

	/**
	 * Checked form of adjustDepthOf: the step is taken only when i is 65281. With current set, any
	 * other i throws IllegalStateException even at the limit. With current null, it throws only
	 * when a decrement would be due.
	 */
	public static void adjustDepthStatic(ListCursor listcursor, int i)
	{
		if(listcursor == null)
		{
			listcursor.adjustDepthChecked(i);
		}
		try
		{
			if(listcursor.current != null)
			{
				if(i != 65281)
				{
					throw new IllegalStateException();
				}
				if(listcursor.depth * 691183469 < MAX_SIZE)
				{
					if(i != 65281)
					{
						throw new IllegalStateException();
					}
					listcursor.depth += 1283539557;
					return;
				}
			} else
			if(listcursor.depth * 691183469 > 0)
			{
				if(i != 65281)
				{
					throw new IllegalStateException();
				}
				listcursor.depth -= 1283539557;
				return;
			}
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vx.ax()");
		}
	}

	/**
	 * Unchecked twin of isCurrentFullFlag; isCurrentAtLimit computes the same predicate.
	 */
	public boolean isCurrentFull(ByteStream bytestream)
	{
		return bytestream == current && MAX_SIZE == depth * 691183469;
	}

	/**
	 * Same stepping rule as adjustDepthOf, applied to this instance.
	 */
	public void adjustDepth()
	{
		if(current != null)
		{
			if(depth * 691183469 >= MAX_SIZE)
			{
				return;
			} else
			{
				depth += 1283539557;
				return;
			}
		}
		if(depth * 691183469 <= 0)
		{
			return;
		} else
		{
			depth -= 1283539557;
			return;
		}
	}

	/**
	 * The int argument is not read; only the assignment happens.
	 */
	public void setOwnerChecked(ByteStream bytestream, int i)
	{
		try
		{
			owner = bytestream;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vx.ai()");
		}
	}

	public boolean isCurrentAtLimit(ByteStream bytestream)
	{
		return bytestream == current && MAX_SIZE == depth * 691183469;
	}

	/**
	 * As with setOwnerChecked, the int argument is not read.
	 */
	public void setCurrentChecked(ByteStream bytestream, int i)
	{
		try
		{
			current = bytestream;
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vx.al()");
		}
	}

	public boolean isOwner(ByteStream bytestream)
	{
		return owner == bytestream;
	}

	public void setCurrent(ByteStream bytestream)
	{
		current = bytestream;
	}

	/**
	 * An identity comparison like isOwner, except that a match with any i other than -1770109259
	 * throws IllegalStateException instead of returning true.
	 */
	public boolean isOwnerChecked(ByteStream bytestream, int i)
	{
		try
		{
			if(owner == bytestream)
			{
				if(i != -1770109259)
				{
					throw new IllegalStateException();
				}
				return true;
			} else
			{
				return false;
			}
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vx.ao()");
		}
	}

	/**
	 * Identical to adjustDepth.
	 */
	public void settleDepth()
	{
		if(current != null)
		{
			if(depth * 691183469 >= MAX_SIZE)
			{
				return;
			} else
			{
				depth += 1283539557;
				return;
			}
		}
		if(depth * 691183469 <= 0)
		{
			return;
		} else
		{
			depth -= 1283539557;
			return;
		}
	}

	public boolean hasOwner(ByteStream bytestream)
	{
		return owner == bytestream;
	}

	/**
	 * Instance form of adjustDepthStatic, with the same rule on i.
	 */
	public void adjustDepthChecked(int i)
	{
		try
		{
			if(current != null)
			{
				if(i != 65281)
				{
					throw new IllegalStateException();
				}
				if(depth * 691183469 < MAX_SIZE)
				{
					if(i != 65281)
					{
						throw new IllegalStateException();
					}
					depth += 1283539557;
					return;
				}
			} else
			if(depth * 691183469 > 0)
			{
				if(i != 65281)
				{
					throw new IllegalStateException();
				}
				depth -= 1283539557;
				return;
			}
		}
		catch(RuntimeException runtimeexception)
		{
			throw MapRegion3.wrapException(runtimeexception, "vx.ax()");
		}
	}

	public void setOwner(ByteStream bytestream)
	{
		owner = bytestream;
	}
}
