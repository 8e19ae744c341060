/*
 * Immutable result that pairs a player name with per-skill entries and an optional blst block of
 * boss counts; the two-argument constructor leaves blst null.
 */
package net.runelite.client.hiscore;

import java.util.Map;

import javax.annotation.Nullable;

import lombok.Value;

@Value
public class HiscoreResult
{
	String player;
	Map<HiscoreSkill, Skill> skills;
	@Nullable
	Blst blst;

	public HiscoreResult(String player, Map<HiscoreSkill, Skill> skills)
	{
		this(player, skills, null);
	}

	public HiscoreResult(String player, Map<HiscoreSkill, Skill> skills, @Nullable Blst blst)
	{
		this.player = player;
		this.skills = skills;
		this.blst = blst;
	}

	public Skill getSkill(HiscoreSkill skill)
	{
		// Returns whatever the map holds for the skill, so a skill with no entry gives null.
		return skills.get(skill);
	}

	@Value
	public static class Blst
	{
		long bossKills;
		int uniqueBosses;
		int trackedBosses;
	}
}
