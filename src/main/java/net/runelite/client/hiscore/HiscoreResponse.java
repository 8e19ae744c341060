/*
 * Mutable, field-only holders for a hiscore response: skill rows, activity rows and a blst block
 * of boss counts.
 */
package net.runelite.client.hiscore;

class HiscoreResponse
{
	Skill[] skills;
	Activity[] activities;
	Blst blst;

	static class Skill
	{
		String name;
		int rank;
		int level;
		long xp;
	}

	static class Activity
	{
		String name;
		int rank;
		long score;
	}

	static class Blst
	{
		long bossKills;
		int uniqueBosses;
		int trackedBosses;
	}
}
