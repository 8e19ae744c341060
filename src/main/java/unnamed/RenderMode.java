/*
 * Defines four fixed render modes, each built from six ints, and answers whether a combination of
 * three booleans (primary, secondary, extended) hits a mask read from one of them. There are two
 * bit schemes: testFlags and its unchecked twins maskAlpha, maskDelta and maskEpsilon map the
 * booleans to 8 or 32, 1 and 128, while matchesFlags and maskBeta map them to 16 or 64, 2 and 256.
 * The static isX helpers and the testX instance methods differ only in which field they read and
 * which scheme they use. Several of them route RuntimeExceptions through MapRegion3.wrapException
 * with a short tag.
 */
package unnamed;

public class RenderMode implements Describable {
    static final RenderMode NONE = new RenderMode(0, 0, 0, 0, 0, 0);
    public static final RenderMode ALPHA = new RenderMode(1, 1, 507, 507, 507, 507);
    static final RenderMode BETA = new RenderMode(2, 2, 338, 338, 338, 507);
    static final RenderMode GAMMA = new RenderMode(3, 3, 499, 499, 499, 507);
    /**
     * Each field keeps its constructor argument multiplied by a fixed constant, and readers
     * multiply by a second constant before use; flagsB, for instance, is always read as flagsB *
     * -1176081597, and getId, id and getWeight read id as id * 517931923.
     */
    final int flagsA;
    final int id;
    final int flagsB;
    final int flagsC;
    final int flagsD;
    final int flagsE;

    RenderMode(int flagsA, int id, int flagsB, int flagsC, int flagsD, int flagsE) {
        this.flagsA = flagsA * -1754842215;
        this.id = id * 146117275;
        this.flagsB = flagsB * -706741909;
        this.flagsC = flagsC * 674926143;
        this.flagsD = flagsD * -917485153;
        this.flagsE = flagsE * 152855315;
    }

    /**
     * Builds a fresh array on every call, so a caller that writes into it changes neither the
     * constants nor another caller's array.
     */
    public static RenderMode[] allModes() {
        return new RenderMode[]{NONE, ALPHA, BETA, GAMMA};
    }

    /**
     * Same content and order as allModes, also a new array per call.
     */
    public static RenderMode[] allModesCopy() {
        return new RenderMode[]{NONE, ALPHA, BETA, GAMMA};
    }

    public static boolean isVisible(RenderMode mode, boolean primary, boolean secondary, boolean extended, int check) {
        if (mode == null) {
            return mode.testEta(primary, primary, primary, check);
        } else {
            try {
                // Reads flagsB and tests it with the testFlags scheme. The check value passed is
                // not 1507342121, so testFlags does not raise its IllegalStateException.
                return mode.testFlags(mode.flagsB * -1176081597, primary, secondary, extended, -2085060631);
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "tr.al()");
            }
        }
    }

    public static boolean isPrimary(RenderMode mode, boolean primary, boolean secondary, boolean extended) {
        // Reads flagsB like isVisible but uses matchesFlags, so the booleans select bits 16/64, 2
        // and 256 instead of 8/32, 1 and 128.
        return mode.matchesFlags(mode.flagsB * -1176081597, primary, secondary, extended, -1318664858);
    }

    public static boolean matchesMask(RenderMode mode, int mask, boolean primary, boolean secondary, boolean extended) {
        if (mode == null) {
            mode.testPhi(primary, primary, primary);
        }

        // Tests the given mask directly with the testFlags bit scheme. Example: primary=false,
        // secondary=true, extended=false gives 32|1=33, so mask 1 returns true and mask 8 returns
        // false.
        return (((primary ? 8 : 32) | (secondary ? 1 : 0) | (extended ? 128 : 0)) & mask) != 0;
    }

    public static boolean isSecondary(RenderMode mode, boolean primary, boolean secondary, boolean extended, byte check) {
        if (mode == null) {
            return mode.testKappa(primary, primary, primary, check);
        } else {
            try {
                // Same test as isPrimary, with its own wrapping under the tag "tr.ay()".
                return mode.matchesFlags(mode.flagsB * -1176081597, primary, secondary, extended, -1318664858);
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "tr.ay()");
            }
        }
    }

    public static boolean isTertiary(RenderMode mode, boolean primary, boolean secondary, boolean extended, int check) {
        if (mode == null) {
            return mode.testZeta(primary, primary, primary, check);
        } else {
            try {
                // Reads flagsC instead of flagsB, with the matchesFlags scheme.
                return mode.matchesFlags(mode.flagsC * -1391042113, primary, secondary, extended, -1318664858);
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "tr.aj()");
            }
        }
    }

    public static boolean isQuaternary(RenderMode mode, boolean primary, boolean secondary, boolean extended) {
        // Reads flagsE with the testFlags scheme.
        return mode.testFlags(mode.flagsE * 872210203, primary, secondary, extended, -386880712);
    }

    public static void resetStack(IntStack stack) {
        if (stack == null) {
            stack.isFull();
        }

        // Resetting is only this write of size to 0; nothing else in the stack is touched here.
        stack.size = 0;
    }

    public static boolean isFive(RenderMode mode, boolean primary, boolean secondary, boolean extended) {
        if (mode == null) {
            return mode.testTau(primary, primary, primary);
        }
        // Same test as isTertiary on flagsC, without the extra wrapping.
        return mode.matchesFlags(mode.flagsC * -1391042113, primary, secondary, extended, -1318664858);
    }

    public static boolean isSix(RenderMode mode, boolean primary, boolean secondary, boolean extended) {
        // Same computation as isPrimary.
        return mode.matchesFlags(mode.flagsB * -1176081597, primary, secondary, extended, -1318664858);
    }

    public boolean testAlpha(boolean primary, boolean secondary, boolean extended, byte check) {
        try {
            // Tests flagsD with the matchesFlags scheme.
            return this.matchesFlags(this.flagsD * -473394593, primary, secondary, extended, -1318664858);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.aa()");
        }
    }

    /**
     * Unchecked form of testFlags: the same bit choice, but no check argument and no exception
     * wrapping.
     */
    boolean maskAlpha(int mask, boolean primary, boolean secondary, boolean extended) {
        return (((primary ? 8 : 32) | (secondary ? 1 : 0) | (extended ? 128 : 0)) & mask) != 0;
    }

    public boolean testBeta(boolean primary, boolean secondary, boolean extended) {
        // testBeta, testDelta, testLambda and testEta all test flagsB with testFlags, so they give
        // the same answer for the same booleans.
        return this.testFlags(this.flagsB * -1176081597, primary, secondary, extended, 803930796);
    }

    public boolean testGamma(boolean primary, boolean secondary, boolean extended, int check) {
        try {
            // Tests flagsD with testFlags, like testNu, testXi and testPhi.
            return this.testFlags(this.flagsD * -473394593, primary, secondary, extended, -795773296);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.am()");
        }
    }

    public boolean testDelta(boolean primary, boolean secondary, boolean extended) {
        return this.testFlags(this.flagsB * -1176081597, primary, secondary, extended, -1185116759);
    }

    // Tests the mask against bits 16/64, 2 and 256 chosen by the flags.
    boolean matchesFlags(int mask, boolean primary, boolean secondary, boolean extended, int check) {
        try {
            int secondaryBit;
            if (secondary) {
                // Every set flag, and a true result, requires check to be -1318664858; otherwise
                // an IllegalStateException is thrown and then wrapped by the catch below. Every
                // caller in this class passes that value.
                if (check != -1318664858) {
                    throw new IllegalStateException();
                }

                secondaryBit = 2;
            } else {
                secondaryBit = 0;
            }

            // primary always contributes one bit, 16 when true and 64 when false, so at least one
            // bit is always tested.
            int primaryBit;
            if (primary) {
                if (check != -1318664858) {
                    throw new IllegalStateException();
                }

                primaryBit = 16;
            } else {
                primaryBit = 64;
            }

            int bits = primaryBit | secondaryBit;
            int extendedBit;
            if (extended) {
                if (check != -1318664858) {
                    throw new IllegalStateException();
                }

                extendedBit = 256;
            } else {
                extendedBit = 0;
            }

            // Example: mask 338 (256|64|16|2) with primary=true and the other two false tests 16
            // and returns true. With all three false it tests 64 and also returns true.
            if ((mask & (bits | extendedBit)) != 0) {
                if (check != -1318664858) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.ag()");
        }
    }

    boolean maskBeta(int mask, boolean primary, boolean secondary, boolean extended) {
        return (mask & ((primary ? 16 : 64) | (secondary ? 2 : 0) | (extended ? 256 : 0))) != 0;
    }

    // Tests the mask against bits 8/32, 1 and 128 chosen by the flags.
    boolean testFlags(int mask, boolean primary, boolean secondary, boolean extended, int check) {
        try {
            int secondaryBit;
            if (secondary) {
                // The guard is the reverse of matchesFlags: only a check equal to 1507342121
                // throws, and no caller in this class passes that value. The IllegalStateException
                // is a RuntimeException, so it would also leave through wrapException.
                if (check == 1507342121) {
                    throw new IllegalStateException();
                }

                secondaryBit = 1;
            } else {
                secondaryBit = 0;
            }

            // primary always contributes 8 when true or 32 when false.
            int primaryBit;
            if (primary) {
                if (check == 1507342121) {
                    throw new IllegalStateException();
                }

                primaryBit = 8;
            } else {
                primaryBit = 32;
            }

            int bits = primaryBit | secondaryBit;
            int extendedBit;
            if (extended) {
                if (check == 1507342121) {
                    throw new IllegalStateException();
                }

                extendedBit = 128;
            } else {
                extendedBit = 0;
            }

            // Example: mask 338 has none of bits 8, 32, 1 or 128, so it returns false for every
            // combination. Mask 499 lacks 8, so primary=true with the others false returns false,
            // while primary=false tests 32 and returns true.
            if ((mask & (bits | extendedBit)) != 0) {
                if (check == 1507342121) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.ai()");
        }
    }

    public boolean testEpsilon(boolean primary, boolean secondary, boolean extended, int check) {
        try {
            // Tests flagsE with testFlags, the same test as testMu, testPi, testSigma and
            // isQuaternary.
            return this.testFlags(this.flagsE * 872210203, primary, secondary, extended, -860587177);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.av()");
        }
    }

    boolean maskGamma(int mask, boolean primary, boolean secondary, boolean extended) {
        return (mask & ((primary ? 16 : -2113979623) | (secondary ? 2 : 0) | (extended ? 256 : 0))) != 0;
    }

    public boolean testZeta(boolean primary, boolean secondary, boolean extended, int check) {
        try {
            // Same flagsD/matchesFlags test as testAlpha, wrapped under the tag "tr.aj()".
            return this.matchesFlags(this.flagsD * -473394593, primary, secondary, extended, -1318664858);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.aj()");
        }
    }

    public boolean testEta(boolean primary, boolean secondary, boolean extended, int check) {
        try {
            // Same computation as the non-null path of isVisible, with the same check value and
            // tag.
            return this.testFlags(this.flagsB * -1176081597, primary, secondary, extended, -2085060631);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.al()");
        }
    }

    /**
     * getId, id and getWeight all return the same value. Here the check argument is unused.
     */
    @Override
    public int getId(byte check) {
        try {
            return this.id * 517931923;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.ao()");
        }
    }

    /**
     * Same expression as maskAlpha and maskEpsilon.
     */
    boolean maskDelta(int mask, boolean primary, boolean secondary, boolean extended) {
        return (((primary ? 8 : 32) | (secondary ? 1 : 0) | (extended ? 128 : 0)) & mask) != 0;
    }

    boolean maskEpsilon(int mask, boolean primary, boolean secondary, boolean extended) {
        return (((primary ? 8 : 32) | (secondary ? 1 : 0) | (extended ? 128 : 0)) & mask) != 0;
    }

    boolean maskZeta(int mask, boolean primary, boolean secondary, boolean extended) {
        return (((primary ? 8 : 1917803632) | (secondary ? 1 : 0) | (extended ? 128 : 0)) & mask) != 0;
    }

    @Override
    public int id() {
        return this.id * 517931923;
    }

    public boolean testTheta(boolean primary, boolean secondary, boolean extended) {
        // testTheta and testIota both test flagsC with testFlags, while isTertiary, isFive and
        // testOmicron test flagsC with matchesFlags.
        return this.testFlags(this.flagsC * -1391042113, primary, secondary, extended, -1667712296);
    }

    @Override
    public int getWeight() {
        return this.id * 517931923;
    }

    public boolean testIota(boolean primary, boolean secondary, boolean extended, int check) {
        try {
            return this.testFlags(this.flagsC * -1391042113, primary, secondary, extended, 620656357);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.ad()");
        }
    }

    public boolean testKappa(boolean primary, boolean secondary, boolean extended, byte check) {
        try {
            // Unlike the other testX methods, the mask here comes from the id field, and it is
            // tested with the matchesFlags scheme.
            return this.matchesFlags(this.id * -1176081597, primary, secondary, extended, -1318664858);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tr.ay()");
        }
    }

    public boolean testLambda(boolean primary, boolean secondary, boolean extended) {
        return this.testFlags(this.flagsB * -1176081597, primary, secondary, extended, -1269972546);
    }

    public boolean testMu(boolean primary, boolean secondary, boolean extended) {
        return this.testFlags(this.flagsE * 872210203, primary, secondary, extended, -210074887);
    }

    public boolean testNu(boolean primary, boolean secondary, boolean extended) {
        // testNu and testXi give identical results: both test flagsD with testFlags, and their
        // different check values would only matter if one were 1507342121.
        return this.testFlags(this.flagsD * -473394593, primary, secondary, extended, 1497115443);
    }

    public boolean testXi(boolean primary, boolean secondary, boolean extended) {
        return this.testFlags(this.flagsD * -473394593, primary, secondary, extended, 2088747547);
    }

    public boolean testOmicron(boolean primary, boolean secondary, boolean extended) {
        return this.matchesFlags(this.flagsC * -1391042113, primary, secondary, extended, -1318664858);
    }

    public boolean testPi(boolean primary, boolean secondary, boolean extended) {
        return this.testFlags(this.flagsE * 872210203, primary, secondary, extended, 1886640608);
    }

    public boolean testRho(boolean primary, boolean secondary, boolean extended) {
        // Tests flagsB with matchesFlags, the same result as isPrimary, isSecondary and isSix.
        return this.matchesFlags(this.flagsB * -1176081597, primary, secondary, extended, -1318664858);
    }

    public boolean testSigma(boolean primary, boolean secondary, boolean extended) {
        return this.testFlags(this.flagsE * 872210203, primary, secondary, extended, -1377918878);
    }

    public boolean testTau(boolean primary, boolean secondary, boolean extended) {
        // testTau, testUpsilon, testChi, testAlpha and testZeta all test flagsD with matchesFlags.
        return this.matchesFlags(this.flagsD * -473394593, primary, secondary, extended, -1318664858);
    }

    public boolean testUpsilon(boolean primary, boolean secondary, boolean extended) {
        return this.matchesFlags(this.flagsD * -473394593, primary, secondary, extended, -1318664858);
    }

    public boolean testPhi(boolean primary, boolean secondary, boolean extended) {
        return this.testFlags(this.flagsD * -473394593, primary, secondary, extended, 424596817);
    }

    public boolean testChi(boolean primary, boolean secondary, boolean extended) {
        return this.matchesFlags(this.flagsD * -473394593, primary, secondary, extended, -1318664858);
    }
}
