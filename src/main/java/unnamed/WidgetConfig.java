/*
 * Holds widget text settings: a label and text string, plus int size, layer, depth and offset
 * values. The int fields are stored multiplied by one constant and read back multiplied by
 * another. Any code that touches these fields directly has to use the same constants as the
 * accessors, or it will read different numbers. The class also hosts unrelated static helpers:
 * category arrays, a footprint hit test, gamma correction of a packed RGB colour, and building the
 * right-click menu entries for an NPC, which adds them through NetworkManager.submitRequest and
 * TextUtils2.addMenuEntries.
 */
package unnamed;

import java.util.function.Consumer;

public class WidgetConfig {

    public Consumer listener;

    // All chat-message categories, for lookups by id.
    static Category[] values(short guard) {
        return Category.values();
    }
    static final int SLOT_A = 13;
    String label;
    static final int SLOT_B = 21;
    static final int SLOT_C = 15;
    static final String CLICK_KEY = "clk";
    int fontSize;
    int layer;
    int width;
    String text;
    int depth;
    boolean visible;
    int height;
    int offset;

    public String getText() {
        return this.text;
    }

    /**
     * Returns a new 19-element array on each call, in the fixed order written here, so callers can
     * change it without affecting other callers.
     */
    public static Category[] buildKinds(short guard) {
        try {
            return new Category[]{Category.FORTY_FIFTH, Category.FORTY_THIRD, Category.ADVANCED, Category.THIRD, Category.FORTY_SIXTH, Category.FIFTY_FIFTH, Category.FORTY_FIRST, Category.FOURTH, Category.FORTY_SECOND, Category.BASIC, Category.FIFTY_SECOND, Category.TWENTY_SECOND, Category.FORTY_SEVENTH, Category.FIFTY_SIXTH, Category.NONE, Category.TENTH, Category.FORTY_FOURTH, Category.FORTY_EIGHTH, Category.FORTY_NINTH};
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ap.ax()");
        }
    }

    WidgetConfig() {
    }

    /**
     * A failed circle-overlap test returns false when guard is above 46 and throws otherwise. When
     * the circle does overlap, the answer comes from lineIntersects over footprint vertices 0 to 3
     * (x and y offsets for each) against x, y, z and w.
     */
    public static boolean checkFlags(Footprint footprint, int x, int y, int z, int w, byte guard) {
        try {
            if (!SortKeyComparator.circleOverlaps(footprint, x, y, z, w, 14465688)) {
                if (guard > 46) {
                    return false;
                }
                throw new IllegalStateException();
            }
            return SceneUtils2.lineIntersects(Footprint.xOffsetChecked(footprint, 0, 1843458097), footprint.getYOffsetSafe(0, 927669161), Footprint.xOffsetChecked(footprint, 1, 1277267610), footprint.getYOffsetSafe(1, 336657618), Footprint.xOffsetChecked(footprint, 2, 364701537), footprint.getYOffsetSafe(2, 1656128285), Footprint.xOffsetChecked(footprint, 3, 1865809044), footprint.getYOffsetSafe(3, 702422872), x, y, z, w, 1386308613);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ap.al()");
        }
    }

    /**
     * Each channel is scaled to 0..255/256, raised to gamma, multiplied by 256 and truncated. For
     * example, 0x808080 with gamma 1.0 gives 0.5, then 128 per channel.
     */
    public static int gammaCorrect(int rgb, double gamma) {
        double red = ((double) (rgb >> 16 & 255)) / 256.0d;
        double green = ((double) (rgb >> 8 & 255)) / 256.0d;
        double blue = ((double) (rgb & 255)) / 256.0d;
        try {
            double redPow = Math.pow(red, gamma);
            double greenPow = Math.pow(green, gamma);
            double bluePow = Math.pow(blue, gamma);
            int redBits = ((int) (256.0d * redPow)) << 16;
            int greenBits = ((int) (greenPow * 256.0d)) << 8;
            int blueBits = (int) (256.0d * bluePow);
            // Subtracting 16777216 sets the top eight bits to all ones while the channel sum stays
            // below 2^24, so 0x808080 becomes 0xFF808080. With gamma 0 every channel becomes 256
            // and carries into the next byte.
            return greenBits + redBits - 16777216 + blueBits;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ap.ax()");
        }
    }

    /**
     * Adds the right-click menu entries for one NPC if Camera.isTargetable accepts it; otherwise
     * it adds nothing.
     */
    static final void drawTargetInfo(Npc npc, int npcIndex, int localX, int localY, int targetData, int reserved) {
        boolean targetable = Camera.isTargetable(npc, false);
        try {
            if (targetable) {
                NpcDefinition definition = npc.definition;
                // Entries stop once the menu already holds 400 or more, so a full menu drops this
                // NPC entirely.
                if (client.menu.count * -1418998637 >= 400) {
                    return;
                }
                // A definition with configs is replaced by its resolved child, which may be null
                // and then ends the call.
                if (definition.configs != null) {
                    definition = definition.getChildNpc(-973864196);
                }
                if (definition == null) {
                    return;
                }
                if (!definition.interactibleFlag) {
                    return;
                }
                // Followers are only listed when one of the tracked slots points at this npc.
                if (definition.follower) {
                    boolean matched = false;
                    for (int i = 0; i < client.followerSlots.size(); ++i) {
                        int slot = (Integer) client.followerSlots.get(i);
                        // Only the low 16 bits of the slot value are compared with npcIndex, and
                        // -1 slots are skipped.
                        if (slot != -1 && (BitTables.intSlots[slot] & '\uffff') == npcIndex) {
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        return;
                    }
                }
                int playerLevel = HuffmanCodec.getPlayerLevel(ActorGroup.localPlayer);
                String name = npc.getDisplayName(-1811619602);
                // Level text is shown only when neither level is 0. An override of -1 falls back
                // to the definition's level.
                if (definition.combatLevel * -176550297 != 0 && npc.combatLevelOverride * 1655133775 != 0) {
                    int level;
                    if (-1 != npc.combatLevelOverride * 1655133775) {
                        level = npc.combatLevelOverride * 1655133775;
                    } else {
                        level = definition.combatLevel * -176550297;
                    }

                    int difference = playerLevel - level;
                    String color;
                    // The colour depends on playerLevel minus NPC level. Gaps below 0 run from
                    // yellow-orange to red 0xFF0000 beyond 9 below, gaps above 0 run toward green
                    // 0x00FF00 beyond 9 above, and equal levels are yellow 0xFFFF00. For example,
                    // player 50 against NPC 58 gives -8 and 16723968.
                    if (difference < -9) {
                        color = Element2.colorTag(16711680, 994356501);
                    } else if (difference < -6) {
                        color = Element2.colorTag(16723968, 1035053605);
                    } else if (difference < -3) {
                        color = Element2.colorTag(16740352, 1567198681);
                    } else if (difference < 0) {
                        color = Element2.colorTag(16756736, 1385543645);
                    } else if (difference > 9) {
                        color = Element2.colorTag(65280, 1324481871);
                    } else if (difference > 6) {
                        color = Element2.colorTag(4259584, -509437640);
                    } else if (difference > 3) {
                        color = Element2.colorTag(8453888, 1935964775);
                    } else if (difference > 0) {
                        color = Element2.colorTag(12648192, 146150512);
                    } else {
                        color = Element2.colorTag(16776960, 484076219);
                    }

                    String levelText = color;
                    levelText = levelText + " " + LogoState.openParen + Config2.levelPrefix + level + LogoState.closeParen;
                    name = name + levelText;
                }

                // When both rendered and lowPriorityOps hold, the inspect entry (opcode 1003) is
                // added here, before any selection handling.
                if (definition.rendered && client.lowPriorityOps) {
                    NetworkManager.submitRequest(Config2.inspectText, Element2.colorTag(16776960, 261614380) + name, 1003, npcIndex, localX, localY, -1, false, targetData, -1883874878);
                }

                // Selection mode 1 adds only a use-on entry (opcode 7). The secondary selection
                // adds an opcode 8 entry only when bit 2 of the scaled cachedValue is set.
                if (!PathGrid.suppressActions && 1 == client.selectionMode * 1262164101) {
                    NetworkManager.submitRequest(Config2.selectionActionText, client.selectionName + " " + LogoState.ARROW_TEXT + " " + Element2.colorTag(16776960, -1860315272) + name, 7, npcIndex, localX, localY, -1, false, targetData, -949612362);
                } else if (client.secondarySelection) {
                    if (!PathGrid.suppressActions && 2 == (TileMath.cachedValue * 570653339 & 2)) {
                        NetworkManager.submitRequest(client.secondaryActionText, client.secondaryName + " " + LogoState.ARROW_TEXT + " " + Element2.colorTag(16776960, -289426995) + name, 8, npcIndex, localX, localY, -1, false, targetData, -1460830679);
                    }
                } else {
                    // Priority 2000 goes with the early inspect entry above; otherwise it is 0.
                    // Entries are added twice, with the boolean false and then true.
                    int priority;
                    if (definition.rendered && client.lowPriorityOps) {
                        priority = 2000;
                    } else {
                        priority = 0;
                    }
                    TextUtils2.addMenuEntries(priority, definition, playerLevel, false, npc, Element2.colorTag(16776960, 268355157) + name, npcIndex, localX, localY, targetData, 1478494935);
                    TextUtils2.addMenuEntries(priority, definition, playerLevel, true, npc, Element2.colorTag(16776960, 1663116607) + name, npcIndex, localX, localY, targetData, 1728544286);

                    // This is the complement of the earlier check, so the default branch adds the
                    // inspect entry exactly once.
                    if (!definition.rendered || !client.lowPriorityOps) {
                        NetworkManager.submitRequest(Config2.inspectText, Element2.colorTag(16776960, -2036358382) + name, 1003, npcIndex, localX, localY, -1, false, targetData, -2136541964);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ap.fc()");
        }
    }

    /**
     * Stored scaled; getOffset multiplies by a different constant to give the value back.
     */
    public void setOffset(int value) {
        this.offset = value * 1375628965;
    }

    public void setWidth(int value) {
        this.width = value * -249326871;
    }

    public int getOffset() {
        return this.offset * -1373910739;
    }

    public void setDepth(int value) {
        this.depth = value * 475827805;
    }

    public int getLayer() {
        return this.layer * -1218114715;
    }

    public void setLayer(int value) {
        this.layer = value * 1448488557;
    }

    public int getHeight() {
        return this.height * 1462548685;
    }

    public void setText(String value) {
        this.text = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setHeight(int value) {
        this.height = value * 2146563077;
    }

    public int getWidth() {
        return this.width * -1865652903;
    }

    public int getFontSize() {
        return this.fontSize * 833766467;
    }

    /**
     * Setter and getter use different constants, so reading the field directly gives a different
     * number from getFontSize.
     */
    public void setFontSize(int value) {
        this.fontSize = value * 87107691;
    }

    /**
     * Read back with the constant paired with setDepth.
     */
    public int getDepth() {
        return this.depth * -1047218699;
    }


}
