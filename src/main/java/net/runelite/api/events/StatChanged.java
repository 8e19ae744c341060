/*
 * An immutable event carrying a skill with its xp, level and boosted level. The int values are
 * copied in, so later stat changes do not alter the event.
 */
package net.runelite.api.events;

import net.runelite.api.Skill;

public class StatChanged
{
	private final Skill skill;
	private final int xp;
	private final int level;
	private final int boostedLevel;

	public StatChanged(Skill skill, int xp, int level, int boostedLevel)
	{
		this.skill = skill;
		this.xp = xp;
		this.level = level;
		this.boostedLevel = boostedLevel;
	}

	public Skill getSkill()
	{
		return skill;
	}

	public int getXp()
	{
		return xp;
	}

	public int getLevel()
	{
		return level;
	}

	public int getBoostedLevel()
	{
		return boostedLevel;
	}
}
