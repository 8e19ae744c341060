package net.runelite.client.hiscore;

/**
 * An entry of the hiscores, by the name the hiscore answer lists it under.
 */
public enum HiscoreSkill
{
	OVERALL("Overall"),
	ATTACK("Attack"),
	DEFENCE("Defence"),
	STRENGTH("Strength"),
	HITPOINTS("Hitpoints"),
	RANGED("Ranged"),
	PRAYER("Prayer"),
	MAGIC("Magic"),
	COOKING("Cooking"),
	WOODCUTTING("Woodcutting"),
	FLETCHING("Fletching"),
	FISHING("Fishing"),
	FIREMAKING("Firemaking"),
	CRAFTING("Crafting"),
	SMITHING("Smithing"),
	MINING("Mining"),
	HERBLORE("Herblore"),
	AGILITY("Agility"),
	THIEVING("Thieving"),
	SLAYER("Slayer"),
	FARMING("Farming"),
	RUNECRAFT("Runecraft"),
	HUNTER("Hunter"),
	CONSTRUCTION("Construction"),
	LEAGUE_POINTS("League Points"),
	CLUE_SCROLL_ALL("Clue Scrolls (all)");

	private final String name;

	HiscoreSkill(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * The entry listed under the name, or null.
	 */
	static HiscoreSkill byName(String name)
	{
		for (HiscoreSkill skill : values())
		{
			if (skill.name.equals(name))
			{
				return skill;
			}
		}
		return null;
	}
}
