/*
 * An axis-aligned box implementing AABB, with centre and extreme values per axis held in scaled
 * int fields. The constructor multiplies each argument by a fixed constant, and every read
 * multiplies the field by another constant. Helper methods combine centre and extreme per axis as
 * sums or differences, and some wrap runtime exceptions through MapRegion3.wrapException with a
 * tag. runOpcode handles script opcodes 2700–2709 against the ScriptStack arrays and
 * ConfigEntry.sharedRegistry, returning 1 when handled and 2 otherwise.
 */
package unnamed;

import net.runelite.api.AABB;

public class BoundingBox implements AABB {
    static final int SIZE_LIMIT = 131072;
    static Archive sharedArchive;
    public static final int SHIFT = 4;
    static final int MASK = 253;
    BoundingBox next;
    final int originX;
    int centerX;

    int centerY;
    int centerZ;
    int extremeX;
    int extremeY;
    int extremeZ;

    /**
     * Returns scaleA*valueB + scaleB*valueA, crossing the weights; guard is ignored. For example,
     * values 10 and 20 with scales 0.25 and 0.75 give 0.25*20 + 0.75*10 = 12.5.
     */
    static final float mix(float valueA, float valueB, float scaleA, float scaleB, byte guard) {
        return scaleA * valueB + scaleB * valueA;
    }

    /**
     * Uses the same constants as getCenterZ and getExtremeZ, so it equals getCenterZ() +
     * getExtremeZ(), with int wraparound.
     */
    int sumZ() {
        return centerZ * 1536401793 + extremeZ * 1222836433;
    }

    /**
     * Each argument is multiplied by its own constant with int wraparound. Code that reads a field
     * stays consistent with the getters only if it uses the getter's constant.
     */
    BoundingBox(int origin, int x, int y, int z, int extentX, int extentY, int extentZ) {
        originX = origin * -1442503747;
        centerX = x * 392577269;
        centerY = y * 1636193449;
        centerZ = z * 401514113;
        extremeX = extentX * 72951467;
        extremeY = extentY * -694507129;
        extremeZ = extentZ * -1992992719;
    }

    /**
     * Static form of sumX, giving getExtremeX() + getCenterX(). A runtime exception comes back
     * wrapped with the tag "ff.ao()".
     */
    public static int sumXChecked(BoundingBox box, byte guard) {
        if (box == null) {
            box.combineXZ(guard);
        }

        try {
            return box.extremeX * -1634884605 + box.centerX * -144413859;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.ao(" + ')');
        }
    }

    /**
     * Reads operands from ScriptStack.intStack and writes results back, moving the shared stack
     * pointers on each access, so the order of the indexed expressions matters. A guard of 1 or
     * more makes most branches throw IllegalStateException, some only after a pointer has moved.
     */
    static int runOpcode(int opcode, ClientScript script, boolean flag, byte guard) {
        try {
            // Looks up the registry entry named by the operand and writes back its itemId, read
            // through its constant.
            if (2700 == opcode) {
                ByteStream entry = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 315024040);
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = entry.itemId * 2135834159;
                return 1;
            }

            int result = 0;
            int value;
            ByteStream stream;
            // Writes the entry's index when its itemId reads as anything but -1, otherwise 0.
            if (2701 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                stream = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -155382333);
                if (stream.itemId * 2135834159 != -1) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = stream.index * 1423997333;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                }

                return 1;
            }

            // Writes 1 if entityTable holds an Entity node keyed by the operand, otherwise 0.
            if (2702 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                if ((Entity) NodeHashTable2.findNode(ConfigEntry.sharedRegistry.entityTable, value) != null) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                }

                return 1;
            }

            // Reads three operands: the first selects a definition, and the other two select the
            // entry. The definition's modes decide whether a string, a long or an int is written,
            // each to its own stack. The long stack's pointer is Collider.lastFrame.
            if (2703 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= -157995609;
                value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                stream = ResourceCache.getEntryStatic(ConfigEntry.sharedRegistry, ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2], -640502891);
                ObjectDefinition3 definition = WorldMapRegionData.loadSprite(value, -1486676237);
                if (definition.isModeAChecked(-1123657100)) {
                    ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = ByteStream.getObjectField(stream, value, definition.stringValue, (byte) 0);
                } else if (definition.isModeBChecked((byte) -1)) {
                    ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = stream.getLongField(value, definition.longValue * 6619693384269620899L);
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = stream.getIntField(value, definition.intValue * -284262245, 1990293386);
                }

                return 1;
            }
            // Finds the entry from two operands and loads a value for the third through
            // AdaptiveRateLimiter.loadEntry. It then reads one more int and stores the value under
            // it, and writes no result.
            if (2704 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= -157995609;
                stream = ResourceCache.getEntryStatic(ConfigEntry.sharedRegistry, ScriptStack.intStack[ScriptStack.intSp * 1802108485], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], 1125266008);
                Object fieldValue = AdaptiveRateLimiter.loadEntry(ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2], 2105401000);
                stream.setObjectField(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], fieldValue, 640571363);
                return 1;
            }
            // Takes no operand and writes the registry's resetKey.
            if (2706 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ConfigEntry.sharedRegistry.resetKey * -1661773967;
                return 1;
            }
            // The result stays 0 unless the entry reports isEnabled.
            if (2707 == opcode) {
                stream = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 472056871);
                int[] intStack = ScriptStack.intStack;
                value = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                if (stream.isEnabled((byte) 108)) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }

                    result = 1;
                }

                intStack[value] = result;
                return 1;
            }
            // Opcodes 2708 and 2709 delegate, and the delegate's return value is passed through
            // unchanged.
            if (2708 == opcode) {
                return Keyframe.execute(ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 990992416), (byte) -96);
            } else if (2709 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                return ClientProvider.runStringOp(ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -295561209), (byte) 24);
            } else {
                // 2 means the opcode is not handled here; 2705 falls here too.
                return 2;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.bj(" + ')');
        }
    }

    public static int spanZ(BoundingBox box) {
        // Gives getCenterZ() - getExtremeZ().
        return box.centerZ * 1536401793 - box.extremeZ * 1222836433;
    }

    /**
     * Gives getCenterX() - getExtremeX(), with a runtime exception wrapped under the tag
     * "ff.ax()".
     */
    public static int spanX(BoundingBox box, int guard) {
        if (box == null) {
            return box.diffXChecked(guard);
        }

        try {
            return box.centerX * -144413859 - box.extremeX * -1634884605;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.ax(" + ')');
        }
    }

    /**
     * Gives getCenterX() - getExtremeX() without the exception wrapper.
     */
    public static int spanXAlt(BoundingBox box) {
        return box.centerX * -144413859 - box.extremeX * -1634884605;
    }

    /**
     * Gives getCenterY() - getExtremeY(), with a runtime exception wrapped under the tag
     * "ff.ai()".
     */
    public static int spanY(BoundingBox box, int guard) {
        if (box == null) {
            box.scaleZ(guard);
        }

        try {
            return box.centerY * -1994027111 - box.extremeY * 1080216631;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.ai(" + ')');
        }
    }

    /**
     * Gives getExtremeX() + getCenterX(); sumXAlt computes the same value.
     */
    int sumX() {
        return this.extremeX * -1634884605 + this.centerX * -144413859;
    }

    /**
     * Gives getCenterY() + getExtremeY(), as do sumYAlt and sumYFlagged.
     */
    int sumY() {
        return this.centerY * -1994027111 + this.extremeY * 1080216631;
    }

    /**
     * Gives getCenterZ() - getExtremeZ(), as do diffZAlt, diffZCopy and diffZChecked.
     */
    int diffZ() {
        return this.centerZ * 1536401793 - this.extremeZ * 1222836433;
    }

    int sumZWeighted() {
        return this.centerZ * 587712176 + this.extremeZ * 1950119563;
    }

    /**
     * Gives getCenterY() - getExtremeY(); diffYAlt computes the same value.
     */
    int diffY() {
        return this.centerY * -1994027111 - this.extremeY * 1080216631;
    }

    int combineXZ(byte guard) {
        try {
            return this.centerX * -1634884605 + this.centerZ * -144413859;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.ao(" + ')');
        }
    }

    int diffZAlt() {
        return this.centerZ * 1536401793 - this.extremeZ * 1222836433;
    }

    int scaleZ(int guard) {
        try {
            return -1994027111 * this.centerZ - this.centerZ * 1080216631;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.ai(" + ')');
        }
    }

    int diffZCopy() {
        return this.centerZ * 1536401793 - this.extremeZ * 1222836433;
    }

    int diffZChecked(int guard) {
        try {
            return this.centerZ * 1536401793 - this.extremeZ * 1222836433;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.al(" + ')');
        }
    }

    /**
     * Gives getCenterX() - getExtremeX().
     */
    int diffX() {
        return this.centerX * -144413859 - this.extremeX * -1634884605;
    }

    int diffYAlt() {
        return this.centerY * -1994027111 - this.extremeY * 1080216631;
    }

    int sumYFlagged(byte guard) {
        try {
            return this.centerY * -1994027111 + this.extremeY * 1080216631;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.ag(" + ')');
        }
    }

    int diffZOffset() {
        return this.centerZ * 1536401793 - this.extremeZ * -375034329;
    }

    int sumYScaled() {
        return this.centerY * -1356429716 + this.extremeY * 1080216631;
    }

    int sumZAlt() {
        return this.centerZ * 1536401793 + this.extremeZ * 1222836433;
    }

    /**
     * Same value as sumZ, with a runtime exception wrapped under the tag "ff.au()".
     */
    int sumZChecked(int guard) {
        try {
            return this.centerZ * 1536401793 + this.extremeZ * 1222836433;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.au(" + ')');
        }
    }

    int sumYAlt() {
        return this.centerY * -1994027111 + this.extremeY * 1080216631;
    }

    int diffXChecked(int guard) {
        try {
            return this.centerZ * -144413859 - this.extremeZ * -1634884605;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ff.ax(" + ')');
        }
    }

    int sumXAlt() {
        return this.extremeX * -1634884605 + this.centerX * -144413859;
    }

    /**
     * Each getter multiplies the stored field by one constant per axis, the same constants used by
     * the consistent helpers above.
     */
    @Override
    public int getCenterX() {
        return centerX * -144413859;
    }

    @Override
    public int getCenterY() {
        return centerY * -1994027111;
    }

    @Override
    public int getCenterZ() {
        return centerZ * 1536401793;
    }

    @Override
    public int getExtremeX() {
        return extremeX * -1634884605;
    }

    @Override
    public int getExtremeY() {
        return extremeY * 1080216631;
    }

    @Override
    public int getExtremeZ() {
        return extremeZ * 1222836433;
    }
}
