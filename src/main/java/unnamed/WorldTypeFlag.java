package unnamed;

import java.util.EnumSet;
import net.runelite.api.WorldType;

/**
 * A bit of a world's type flags. The types the client API knows use its masks, so a world's flags
 * read the same through either; beta and deadman worlds use bits no other type uses.
 */
public final class WorldTypeFlag {
    public static final WorldTypeFlag MEMBERS = of(WorldType.MEMBERS);
    public static final WorldTypeFlag QUICK_CHAT = of(WorldType.QUICK_CHAT);
    public static final WorldTypeFlag PVP = of(WorldType.PVP);
    public static final WorldTypeFlag LOOT_SHARE = of(WorldType.LOOT_SHARE);
    public static final WorldTypeFlag BOUNTY = of(WorldType.BOUNTY);
    public static final WorldTypeFlag SKILL_TOTAL = of(WorldType.SKILL_TOTAL);
    public static final WorldTypeFlag HIGH_RISK = of(WorldType.HIGH_RISK);
    public static final WorldTypeFlag BETA = new WorldTypeFlag(1 << 16);
    public static final WorldTypeFlag TOURNAMENT = of(WorldType.TOURNAMENT);
    public static final WorldTypeFlag FRESH_START = of(WorldType.FRESH_START);
    public static final WorldTypeFlag DEADMAN = new WorldTypeFlag(1 << 29);
    public static final WorldTypeFlag SEASONAL = of(WorldType.SEASONAL);

    final int mask;

    private WorldTypeFlag(int mask) {
        this.mask = mask;
    }

    private static WorldTypeFlag of(WorldType type) {
        return new WorldTypeFlag(WorldType.toMask(EnumSet.of(type)));
    }

    public int getMask(byte guard) {
        return this.mask;
    }
}
