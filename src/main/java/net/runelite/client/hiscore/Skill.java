/*
 * Immutable single skill entry holding rank, level and experience, with experience stored as a
 * long.
 */
package net.runelite.client.hiscore;

import lombok.Value;

@Value
public class Skill
{
	int rank;
	int level;
	long experience;
}
