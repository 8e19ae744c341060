package unnamed;

/**
 * A set of bits of a world's type flags. The game modes that pick the title logo and the beta
 * bit the world switcher compares share their bits with WorldTypeFlag; speedrunning and hardcore
 * worlds have bits of their own.
 */
public final class FlagSet {
    public static final FlagSet DEADMAN_MODE = new FlagSet(WorldTypeFlag.DEADMAN.mask);
    public static final FlagSet SEASONAL_MODE = new FlagSet(WorldTypeFlag.SEASONAL.mask);
    public static final FlagSet SPEEDRUN_MODE = new FlagSet(1 << 28);
    public static final FlagSet HCMAIN_MODE = new FlagSet(1 << 31);
    /** The beta-world bit. */
    public static final FlagSet flags = new FlagSet(WorldTypeFlag.BETA.mask);

    final int mask;

    FlagSet(int mask) {
        this.mask = mask;
    }

    int getValue(byte guard) {
        return this.mask;
    }

    int getFlags(byte guard) {
        return this.mask;
    }
}
