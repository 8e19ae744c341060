package unnamed;

import java.time.LocalDate;

import net.runelite.api.clan.ClanMember;
import net.runelite.api.clan.ClanRank;
import net.runelite.mp.util.IndyConcat;

public class ClanMemberEntry implements ClanMember {

	public final ArrayUtil clan;

	public final int memberIndex;

	public ClanMemberEntry(ArrayUtil clan, int memberIndex) {
		this.clan = clan;
		this.memberIndex = memberIndex;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof ClanMemberEntry)) {
			return false;
		}
		ClanMemberEntry other = (ClanMemberEntry) o;
		if (!other.canEqual(this)) {
			return false;
		}
		String this$name = this.getName();
		String other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
			return false;
		}
		ClanRank this$rank = this.getRank();
		ClanRank other$rank = other.getRank();
		if (this$rank == null ? other$rank != null : !this$rank.equals(other$rank)) {
			return false;
		}
		return true;
	}

	public LocalDate getJoinDate() {
		int joinDate = this.clan.secondaryInts[memberIndex];
		return LocalDate.ofEpochDay((long) (joinDate + 11745));
	}

	public String getName() {
		String[] memberNames = this.clan.getMemberNames();
		return memberNames[memberIndex];
	}

	public ClanRank getRank() {
		int[] ranks = this.clan.getMemberRanks();
		return client.toClanRank(ranks[memberIndex]);
	}

	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		String $name = this.getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		ClanRank $rank = this.getRank();
		result = result * PRIME + ($rank == null ? 43 : $rank.hashCode());
		return result;
	}

	public String toString() {
		return IndyConcat.concat("ClanMemberImpl(getName=\u0001, getRank=\u0001)",
			new Object[] { this.getName(), String.valueOf(this.getRank()) }, new Object[0]);
	}

	public boolean canEqual(Object other) {
		return other instanceof ClanMemberEntry;
	}
}
