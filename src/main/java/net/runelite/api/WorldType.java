/*
 * Converts a world's int flag word to a set of these types and back, using each constant's
 * single-bit mask.
 */
package net.runelite.api;

import java.util.Collection;
import java.util.EnumSet;

/**
 * A world's kind, one bit of the flags the world list gives each world.
 */
public enum WorldType
{
	MEMBERS(1),
	QUICK_CHAT(1 << 1),
	PVP(1 << 2),
	LOOT_SHARE(1 << 3),
	BOUNTY(1 << 5),
	SKILL_TOTAL(1 << 7),
	HIGH_RISK(1 << 10),
	TOURNAMENT(1 << 25),
	FRESH_START(1 << 27),
	SEASONAL(1 << 30);

	private final int mask;

	WorldType(int mask)
	{
		this.mask = mask;
	}

	/**
	 * Keeps each constant whose bit is set and drops unknown bits; for example, mask 5 gives
	 * MEMBERS and PVP.
	 */
	public static EnumSet<WorldType> fromMask(int mask)
	{
		EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
		for (WorldType type : values())
		{
			if ((mask & type.mask) != 0)
			{
				types.add(type);
			}
		}
		return types;
	}

	/**
	 * ORs the masks together, so an empty collection gives 0 and {MEMBERS, PVP} gives 1 | 4 = 5.
	 */
	public static int toMask(Collection<WorldType> types)
	{
		int mask = 0;
		for (WorldType type : types)
		{
			mask |= type.mask;
		}
		return mask;
	}
}
