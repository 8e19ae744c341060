/*
 * Lists the skills, each constant carrying a display name that getName returns; the ordinal
 * follows the order in which the constants are declared.
 */
package net.runelite.api;

/**
 * The skills, in the order of the client's skill arrays.
 */
public enum Skill
{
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
	CONSTRUCTION("Construction");

	/**
	 * Mixed-case display text such as "Attack", unlike the final Enum.name(), which still returns
	 * the constant identifier "ATTACK".
	 */
	private final String name;

	Skill(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
