package unnamed;

/**
 * Static-only overlay drawing. Overhead labels wait in a per-frame queue of parallel arrays that
 * share one slot index (xPositions, yPositions, widths, heights, types, styles, values,
 * glyphIndices, texts). The class also draws health bars, name tags, icons, hint markers and
 * hitsplats above actors.
 */
public class OverlayRenderer {
    static final int ROW_LIMIT = 72;
    static int count;
    static int capacity = -1773501054;
    static int[] xPositions = new int[-1773501054 * -2129818791];
    static int[] yPositions = new int[-1773501054 * -2129818791];
    static int renderX = -1493702071;
    static int renderY = -451602993;
    static int[] heights = new int[-1773501054 * -2129818791];
    static int[] widths = new int[-1773501054 * -2129818791];
    static int[] types = new int[-1773501054 * -2129818791];
    static int[] styles = new int[-1773501054 * -2129818791];
    static int[][] glyphIndices = new int[-1773501054 * -2129818791][];
    static int[] values = new int[-1773501054 * -2129818791];
    static String[] texts = new String[-1773501054 * -2129818791];
    /**
     * Indexed by label type 0 to 5. 16776960 is 0xFFFF00, which is also the fallback for type 6
     * and above.
     */
    static int[] palette = new int[]{16776960, 16711680, 65280, 65535, 16711935, 16777215};
    static Bitmap2[] icons;
    static final int NO_VALUE = -2;
    static final int STYLE_TWO = 2;
    static final int STYLE_FOUR = 4;
    static final int STYLE_FIVE = 5;
    static final int STYLE_FOURTEEN = 14;
    static final int STYLE_FIFTEEN = 15;

    static ObjectCache cache = new ObjectCache(8, Config4.defaultPolicy);

    /**
     * Never instantiated; every member is static.
     */
    OverlayRenderer() throws Throwable {
        throw new Error();
    }

    static void setSprites(Bitmap2[] sprites) {
        // The array stored here is indexed by a player's skullIcon in drawActor, so it must be
        // long enough for every skull value in use.
        CharTable.skullIcons = sprites;
    }

    static void setIcons(Bitmap2[] sprites) {
        // The array stored here is indexed by a player's headIcon in drawActor.
        icons = sprites;
    }

    /**
     * Runs the entity passes for the main view and for each world entity's view, then draws every
     * queued overhead label. viewportX and viewportY are the viewport origin, viewportWidth and
     * viewportHeight its width and height (the clip is set back to the full viewport from them),
     * and cycle drives flashing and animated text.
     */
    static void drawLabels(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        // Resetting the count here discards labels from any earlier call, so only entries queued
        // during this call get drawn below.
        count = 0;

        PacketBuffer4.updateSceneEntities(worldView, viewportX, viewportY, viewportWidth, viewportHeight, cycle, (byte)-1);

        // Each world entity has its own worldView and gets the same pass as the main view. Ids
        // with no entity behind them are skipped.
        for (int entityIndex = 0; entityIndex < worldView.worldEntityIds.size(871311613); ++entityIndex) {
            Actor4 worldEntity = (Actor4) worldView.worldEntities.lookup(worldView.worldEntityIds.get(entityIndex, 106729903));
            if (worldEntity != null) {
                PacketBuffer4.updateSceneEntities(worldEntity.worldView, viewportX, viewportY, viewportWidth, viewportHeight, cycle, (byte)-1);
            }
        }

        // The secondary player is drawn before the local player, and both come after all
        // world-entity views.
        if (client.showSecondaryPlayer) {
            drawEntityById(-1018167837 * client.secondaryPlayerIndex, viewportX, viewportY, viewportWidth, viewportHeight, cycle);
        }

        drawEntityById(-1063483621 * client.localPlayerIndex, viewportX, viewportY, viewportWidth, viewportHeight, cycle);
        int textEffectsMode = client.textEffectsMode * 2046207841;
        Font2 font = BufferUtil.sharedCache;

        // Labels are handled in queue order. An earlier label keeps its place, and a later one
        // that collides with it is pushed upward.
        for (int index = 0; index < count * -95473767; ++index) {
            int labelX = xPositions[index];
            int labelY = yPositions[index];
            int halfWidth = widths[index];
            int labelHeight = heights[index];
            boolean moved = true;

            while (true) {
                if (moved) {
                    moved = false;

                    // move the label above any earlier label it overlaps
                    for (int otherIndex = 0; otherIndex < index; ++otherIndex) {
                        // Each label is a box from y - height to y, with 2 px of slack, and from x
                        // - width to x + width, since widths hold half widths. The last clause
                        // moves a label only when the earlier label's top is above it. Every move
                        // therefore strictly lowers labelY, so the loop ends.
                        if (labelY + 2 > yPositions[otherIndex] - heights[otherIndex] && labelY - labelHeight < 2 + yPositions[otherIndex] && labelX - halfWidth < widths[otherIndex] + xPositions[otherIndex] && labelX + halfWidth > xPositions[otherIndex] - widths[otherIndex] && yPositions[otherIndex] - heights[otherIndex] < labelY) {
                            // After snapping to the top of the earlier label, every earlier label
                            // is checked again, because the new spot may overlap one that was
                            // already passed.
                            labelY = yPositions[otherIndex] - heights[otherIndex];
                            moved = true;
                        }
                    }
                    continue;
                }

                // Writing the settled position back lets later labels test against where this one
                // was actually drawn.
                yPositions[index] = labelY;

                renderX = 1493702071 * labelX;
                renderY = labelY * 451602993;
                String text = texts[index];
                // Any nonzero textEffectsMode skips all colours and effects and draws plain
                // 0xFFFF00 text at the settled position.
                if (textEffectsMode == 0) {
                    int type = types[index];
                    int colour;
                    if (type < 6) {
                        colour = palette[type];
                    } else {
                        colour = 16776960;
                    }

                    // Types 6 to 8 flash: cycle % 20 < 10 picks the first colour for 10 of every 20
                    // cycles. A negative cycle gives a remainder below 10, so it always picks the
                    // first colour.
                    if (6 == type) {
                        if (cycle % 20 < 10) {
                            colour = 16711680;
                        } else {
                            colour = 16776960;
                        }
                    }

                    if (7 == type) {
                        if (cycle % 20 < 10) {
                            colour = 255;
                        } else {
                            colour = 65535;
                        }
                    }

                    if (type == 8) {
                        if (cycle % 20 < 10) {
                            colour = 45056;
                        } else {
                            colour = 8454016;
                        }
                    }

                    // Type 9 fades with progress = 150 - value. Below 50, 1280 (5 << 8) raises the
                    // middle byte, e.g. progress 10 gives 0xFF3200. From 50 to 99, 327680
                    // (5 << 16) lowers the top byte from 0xFFFF00, e.g. progress 60 gives 0xCDFF00.
                    // From 100 to 149, 5 per step is added to the low byte of 0x00FF00, e.g.
                    // progress 110 gives 0x00FF32. At 150 and above the 0xFFFF00 fallback stays.
                    if (type == 9) {
                        int value = values[index];
                        int progress = 150 - value;
                        if (progress < 50) {
                            colour = 16711680 + 1280 * progress;
                        } else if (progress < 100) {
                            colour = 16776960 - 327680 * (100 - value);
                        } else if (progress < 150) {
                            colour = 65280 + 5 * (50 - value);
                        }
                    }

                    // Type 10 uses the same three 50-step bands. It raises the low byte from
                    // 0xFF0000, then lowers the top byte from 0xFF00FF, then trades the low byte
                    // for the top byte starting from 0x0000FF. At progress 100 the result is
                    // exactly 0x0000FF.
                    if (type == 10) {
                        int value = values[index];
                        int progress = 150 - value;
                        if (progress < 50) {
                            colour = 16711680 + progress * 5;
                        } else if (progress < 100) {
                            colour = 16711935 - 327680 * (100 - value);
                        } else if (progress < 150) {
                            colour = 327680 * (50 - value) + 255 - 5 * (50 - value);
                        }
                    }

                    // Type 11: 327685 is 0x50005, which moves the top and low bytes by 5 each per
                    // step. Example: progress 10 gives 0xFFFFFF - 0x320032 = 0xCDFFCD.
                    if (11 == type) {
                        int value = values[index];
                        int progress = 150 - value;
                        if (progress < 50) {
                            colour = 16777215 - 327685 * progress;
                        } else if (progress < 100) {
                            colour = 65280 + 327685 * (100 - value);
                        } else if (progress < 150) {
                            colour = 16777215 - 327680 * (50 - value);
                        }
                    }

                    // Type 12 gives each character its own colour index. The indices are built
                    // once per slot and reused while the slot's array stays non-null.
                    if (12 == type) {
                        if (glyphIndices[index] == null) {
                            int length = text.length();
                            glyphIndices[index] = new int[length];

                            for (int charIndex = 0; charIndex < length; ++charIndex) {
                                // Shift binds tighter than OR, so the index is 960 | (k << 10)
                                // with k = 64 * i / length, in 0 to 63. For a 4-character text, k
                                // is 0, 16, 32, 48. The largest index is 65472, so
                                // ColourTables.palette must have at least 65473 entries. An empty
                                // text gives an empty array.
                                glyphIndices[index][charIndex] = ColourTables.palette[960 | ((int) (64.0F * ((float) charIndex / (float) length))) << 10];
                            }
                        }
                    }

                    // Styles 0 to 5 each draw once. A style outside that range draws nothing for
                    // the label.
                    if (styles[index] == 0) {
                        font.drawCentered(text, viewportX + renderX * -315369465, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                    }

                    if (styles[index] == 1) {
                        font.drawCenteredWave(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, glyphIndices[index]);
                    }

                    if (styles[index] == 2) {
                        font.drawCenteredWave2(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, glyphIndices[index]);
                    }

                    if (styles[index] == 3) {
                        // Shake gets 150 - value as its progress, the same countdown the colour
                        // fades use.
                        font.drawCenteredShake(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, 150 - values[index], glyphIndices[index]);
                    }

                    int widthOrValue;
                    // Style 4 scrolls the text through a 100 px window centred on the label. The
                    // offset grows from 0 to textWidth + 100 as 150 - value goes from 0 to 150.
                    // Example: width 60, value 75 gives 75 * 160 / 150 = 80, so the text starts at
                    // centre - 30.
                    if (4 == styles[index]) {
                        widthOrValue = font.getTextWidth(text);
                        int scrollOffset = (150 - values[index]) * (100 + widthOrValue) / 150;
                        Rasterizer3.setClip(-315369465 * renderX + viewportX - 50, viewportY, -315369465 * renderX + viewportX + 50, viewportY + viewportHeight);
                        Font2.drawText(font, text, viewportX + -315369465 * renderX + 50 - scrollOffset, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                        // Restores the full viewport clip. Without this, every later label would
                        // be clipped to this label's window.
                        Rasterizer3.setClip(viewportX, viewportY, viewportX + viewportWidth, viewportHeight + viewportY);
                    }

                    int clipRight;
                    // Style 5 slides the text vertically. While 150 - value is below 25, the
                    // offset runs from -25 up to -1. Above 125, it runs from 1 to 24. In between
                    // it is 0. Example: value 140 gives progress 10 and an offset of -15.
                    if (styles[index] == 5) {
                        widthOrValue = values[index];
                        int progress = 150 - widthOrValue;
                        int yOffset = 0;
                        if (progress < 25) {
                            yOffset = 125 - widthOrValue;
                        } else if (progress > 125) {
                            yOffset = 25 - widthOrValue;
                        }

                        clipRight = viewportX + viewportWidth;
                        int clipTop = viewportY + 130166481 * renderY - font.ascent - 1;
                        // The clip spans from one pixel above the glyph tops to 5 px below the
                        // baseline, so the shifted parts of the text are hidden.
                        Rasterizer3.setClip(viewportX, clipTop, clipRight, renderY * 130166481 + viewportY + 5);
                        font.drawCentered(text, viewportX + -315369465 * renderX, renderY * 130166481 + viewportY + yOffset, colour, 0, glyphIndices[index]);
                        Rasterizer3.setClip(viewportX, viewportY, clipRight, viewportY + viewportHeight);
                    }
                } else {
                    // Plain text uses the raw queued coordinates, which match the values just
                    // stored in renderX and renderY.
                    font.drawCenteredPlain(text, viewportX + labelX, labelY + viewportY, 16776960, 0);
                }
                break;
            }
        }

    }

    /**
     * Walks one index space: local players take indices 0 to localCount - 1, and NPCs follow at
     * index - localCount.
     */
    static void drawSceneObjectsLoop(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        Actor3 actor = null;
        PlayerList playerList = client.playerList;
        int localPlayerIndex = client.localPlayerIndex * -1063483621;
        int secondaryPlayerIndex = -1018167837 * client.secondaryPlayerIndex;
        int localCount = playerList.localCount * 1277709427;
        int[] localIndices = playerList.localIndices;

        for (int index = 0; index < worldView.npcIds.size(871311613) + localCount; ++index) {
            if (index < localCount) {
                actor = (Actor3) worldView.players.get(localIndices[index]);
                int playerIndex = localIndices[index];
                // The local and secondary players are skipped because drawLabels draws them
                // through drawPlayerOverlay.
                if (localPlayerIndex == playerIndex || playerIndex == secondaryPlayerIndex) {
                    continue;
                }
            } else {
                actor = (Actor3) worldView.npcs.get(worldView.npcIds.get(index - localCount, 896972883));
            }

            // The combined index is passed on. drawActor treats an index below localCount as a
            // player and anything else as an NPC.
            SceneHelper.drawSceneEntities(worldView, actor, index, viewportX, viewportY, viewportWidth, viewportHeight, cycle, 2146185009);
        }

    }

    static void setSpritesAlt(Bitmap2[] sprites) {
        CharTable.skullIcons = sprites;
    }

    /**
     * Same steps as drawLabels. A change to one of these label passes has to be made in each copy.
     */
    static void drawLabelsAlt(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        count = 0;

        PacketBuffer4.updateSceneEntities(worldView, viewportX, viewportY, viewportWidth, viewportHeight, cycle, (byte)-1);

        for (int entityIndex = 0; entityIndex < worldView.worldEntityIds.size(871311613); ++entityIndex) {
            Actor4 worldEntity = (Actor4) worldView.worldEntities.lookup(worldView.worldEntityIds.get(entityIndex, 1341598488));
            if (worldEntity != null) {
                PacketBuffer4.updateSceneEntities(worldEntity.worldView, viewportX, viewportY, viewportWidth, viewportHeight, cycle, (byte)-1);
            }
        }

        if (client.showSecondaryPlayer) {
            drawEntityById(-1018167837 * client.secondaryPlayerIndex, viewportX, viewportY, viewportWidth, viewportHeight, cycle);
        }

        drawEntityById(-1063483621 * client.localPlayerIndex, viewportX, viewportY, viewportWidth, viewportHeight, cycle);
        int textEffectsMode = client.textEffectsMode * 2046207841;
        Font2 font = BufferUtil.sharedCache;

        // Same queue order and upward-only overlap rule as in drawLabels.
        for (int index = 0; index < count * -95473767; ++index) {
            int labelX = xPositions[index];
            int labelY = yPositions[index];
            int halfWidth = widths[index];
            int labelHeight = heights[index];
            boolean moved = true;

            while (true) {
                if (moved) {
                    moved = false;

                    // move the label above any earlier label it overlaps
                    for (int otherIndex = 0; otherIndex < index; ++otherIndex) {
                        if (labelY + 2 > yPositions[otherIndex] - heights[otherIndex] && labelY - labelHeight < 2 + yPositions[otherIndex] && labelX - halfWidth < widths[otherIndex] + xPositions[otherIndex] && labelX + halfWidth > xPositions[otherIndex] - widths[otherIndex] && yPositions[otherIndex] - heights[otherIndex] < labelY) {
                            labelY = yPositions[otherIndex] - heights[otherIndex];
                            moved = true;
                        }
                    }
                    continue;
                }

                yPositions[index] = labelY;

                renderX = 1493702071 * labelX;
                renderY = labelY * 451602993;
                String text = texts[index];
                if (textEffectsMode == 0) {
                    int type = types[index];
                    int colour;
                    if (type < 6) {
                        colour = palette[type];
                    } else {
                        colour = 16776960;
                    }

                    if (6 == type) {
                        if (cycle % 20 < 10) {
                            colour = 16711680;
                        } else {
                            colour = 16776960;
                        }
                    }

                    if (7 == type) {
                        if (cycle % 20 < 10) {
                            colour = 255;
                        } else {
                            colour = 65535;
                        }
                    }

                    if (type == 8) {
                        if (cycle % 20 < 10) {
                            colour = 45056;
                        } else {
                            colour = 8454016;
                        }
                    }

                    if (type == 9) {
                        int value = values[index];
                        int progress = 150 - value;
                        if (progress < 50) {
                            colour = 16711680 + 1280 * progress;
                        } else if (progress < 100) {
                            colour = 16776960 - 327680 * (100 - value);
                        } else if (progress < 150) {
                            colour = 65280 + 5 * (50 - value);
                        }
                    }

                    if (type == 10) {
                        int value = values[index];
                        int progress = 150 - value;
                        if (progress < 50) {
                            colour = 16711680 + progress * 5;
                        } else if (progress < 100) {
                            colour = 16711935 - 327680 * (100 - value);
                        } else if (progress < 150) {
                            colour = 327680 * (50 - value) + 255 - 5 * (50 - value);
                        }
                    }

                    if (11 == type) {
                        int value = values[index];
                        int progress = 150 - value;
                        if (progress < 50) {
                            colour = 16777215 - 327685 * progress;
                        } else if (progress < 100) {
                            colour = 65280 + 327685 * (100 - value);
                        } else if (progress < 150) {
                            colour = 16777215 - 327680 * (50 - value);
                        }
                    }

                    if (12 == type) {
                        if (glyphIndices[index] == null) {
                            int length = text.length();
                            glyphIndices[index] = new int[length];

                            for (int charIndex = 0; charIndex < length; ++charIndex) {
                                glyphIndices[index][charIndex] = ColourTables.palette[960 | ((int) (64.0F * ((float) charIndex / (float) length))) << 10];
                            }
                        }
                    }

                    if (styles[index] == 0) {
                        font.drawCentered(text, viewportX + renderX * -315369465, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                    }

                    if (styles[index] == 1) {
                        font.drawCenteredWave(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, glyphIndices[index]);
                    }

                    if (styles[index] == 2) {
                        font.drawCenteredWave2(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, glyphIndices[index]);
                    }

                    if (styles[index] == 3) {
                        font.drawCenteredShake(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, 150 - values[index], glyphIndices[index]);
                    }

                    int widthOrValue;
                    if (4 == styles[index]) {
                        widthOrValue = font.getTextWidth(text);
                        int scrollOffset = (150 - values[index]) * (100 + widthOrValue) / 150;
                        Rasterizer3.setClip(-315369465 * renderX + viewportX - 50, viewportY, -315369465 * renderX + viewportX + 50, viewportY + viewportHeight);
                        Font2.drawText(font, text, viewportX + -315369465 * renderX + 50 - scrollOffset, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                        Rasterizer3.setClip(viewportX, viewportY, viewportX + viewportWidth, viewportHeight + viewportY);
                    }

                    int clipRight;
                    if (styles[index] == 5) {
                        widthOrValue = values[index];
                        int progress = 150 - widthOrValue;
                        int yOffset = 0;
                        if (progress < 25) {
                            yOffset = 125 - widthOrValue;
                        } else if (progress > 125) {
                            yOffset = 25 - widthOrValue;
                        }

                        clipRight = viewportX + viewportWidth;
                        int clipTop = viewportY + 130166481 * renderY - font.ascent - 1;
                        Rasterizer3.setClip(viewportX, clipTop, clipRight, renderY * 130166481 + viewportY + 5);
                        font.drawCentered(text, viewportX + -315369465 * renderX, renderY * 130166481 + viewportY + yOffset, colour, 0, glyphIndices[index]);
                        Rasterizer3.setClip(viewportX, viewportY, clipRight, viewportY + viewportHeight);
                    }
                } else {
                    font.drawCenteredPlain(text, viewportX + labelX, labelY + viewportY, 16776960, 0);
                }
                break;
            }
        }

    }

    static void clearCache() {
        ObjectCache.clearCache(cache, (short)-30661);
    }

    /**
     * Same steps as drawLabels.
     */
    static void drawLabelsAltTwo(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        count = 0;

        PacketBuffer4.updateSceneEntities(worldView, viewportX, viewportY, viewportWidth, viewportHeight, cycle, (byte)-1);

        for (int entityIndex = 0; entityIndex < worldView.worldEntityIds.size(871311613); ++entityIndex) {
            Actor4 worldEntity = (Actor4) worldView.worldEntities.lookup(worldView.worldEntityIds.get(entityIndex, -92023149));
            if (worldEntity != null) {
                PacketBuffer4.updateSceneEntities(worldEntity.worldView, viewportX, viewportY, viewportWidth, viewportHeight, cycle, (byte)-1);
            }
        }

        if (client.showSecondaryPlayer) {
            drawEntityById(-1018167837 * client.secondaryPlayerIndex, viewportX, viewportY, viewportWidth, viewportHeight, cycle);
        }

        drawEntityById(-1063483621 * client.localPlayerIndex, viewportX, viewportY, viewportWidth, viewportHeight, cycle);
        int textEffectsMode = client.textEffectsMode * 2046207841;
        Font2 font = BufferUtil.sharedCache;

        // Same queue order and upward-only overlap rule as in drawLabels.
        for (int index = 0; index < count * -95473767; ++index) {
            int labelX = xPositions[index];
            int labelY = yPositions[index];
            int halfWidth = widths[index];
            int labelHeight = heights[index];
            boolean moved = true;

            while (true) {
                if (moved) {
                    moved = false;

                    // move the label above any earlier label it overlaps
                    for (int otherIndex = 0; otherIndex < index; ++otherIndex) {
                        if (labelY + 2 > yPositions[otherIndex] - heights[otherIndex] && labelY - labelHeight < 2 + yPositions[otherIndex] && labelX - halfWidth < widths[otherIndex] + xPositions[otherIndex] && labelX + halfWidth > xPositions[otherIndex] - widths[otherIndex] && yPositions[otherIndex] - heights[otherIndex] < labelY) {
                            labelY = yPositions[otherIndex] - heights[otherIndex];
                            moved = true;
                        }
                    }
                    continue;
                }

                yPositions[index] = labelY;

                renderX = 1493702071 * labelX;
                renderY = labelY * 451602993;
                String text = texts[index];
                if (textEffectsMode == 0) {
                    int type = types[index];
                    int colour;
                    if (type < 6) {
                        colour = palette[type];
                    } else {
                        colour = 16776960;
                    }

                    if (6 == type) {
                        if (cycle % 20 < 10) {
                            colour = 16711680;
                        } else {
                            colour = 16776960;
                        }
                    }

                    if (7 == type) {
                        if (cycle % 20 < 10) {
                            colour = 255;
                        } else {
                            colour = 65535;
                        }
                    }

                    if (type == 8) {
                        if (cycle % 20 < 10) {
                            colour = 45056;
                        } else {
                            colour = 8454016;
                        }
                    }

                    if (type == 9) {
                        int value = values[index];
                        int progress = 150 - value;
                        if (progress < 50) {
                            colour = 16711680 + 1280 * progress;
                        } else if (progress < 100) {
                            colour = 16776960 - 327680 * (100 - value);
                        } else if (progress < 150) {
                            colour = 65280 + 5 * (50 - value);
                        }
                    }

                    if (type == 10) {
                        int value = values[index];
                        int progress = 150 - value;
                        if (progress < 50) {
                            colour = 16711680 + progress * 5;
                        } else if (progress < 100) {
                            colour = 16711935 - 327680 * (100 - value);
                        } else if (progress < 150) {
                            colour = 327680 * (50 - value) + 255 - 5 * (50 - value);
                        }
                    }

                    if (11 == type) {
                        int value = values[index];
                        int progress = 150 - value;
                        if (progress < 50) {
                            colour = 16777215 - 327685 * progress;
                        } else if (progress < 100) {
                            colour = 65280 + 327685 * (100 - value);
                        } else if (progress < 150) {
                            colour = 16777215 - 327680 * (50 - value);
                        }
                    }

                    if (12 == type) {
                        if (glyphIndices[index] == null) {
                            int length = text.length();
                            glyphIndices[index] = new int[length];

                            for (int charIndex = 0; charIndex < length; ++charIndex) {
                                glyphIndices[index][charIndex] = ColourTables.palette[960 | ((int) (64.0F * ((float) charIndex / (float) length))) << 10];
                            }
                        }
                    }

                    if (styles[index] == 0) {
                        font.drawCentered(text, viewportX + renderX * -315369465, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                    }

                    if (styles[index] == 1) {
                        font.drawCenteredWave(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, glyphIndices[index]);
                    }

                    if (styles[index] == 2) {
                        font.drawCenteredWave2(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, glyphIndices[index]);
                    }

                    if (styles[index] == 3) {
                        font.drawCenteredShake(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, 150 - values[index], glyphIndices[index]);
                    }

                    int widthOrValue;
                    if (4 == styles[index]) {
                        widthOrValue = font.getTextWidth(text);
                        int scrollOffset = (150 - values[index]) * (100 + widthOrValue) / 150;
                        Rasterizer3.setClip(-315369465 * renderX + viewportX - 50, viewportY, -315369465 * renderX + viewportX + 50, viewportY + viewportHeight);
                        Font2.drawText(font, text, viewportX + -315369465 * renderX + 50 - scrollOffset, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                        Rasterizer3.setClip(viewportX, viewportY, viewportX + viewportWidth, viewportHeight + viewportY);
                    }

                    int clipRight;
                    if (styles[index] == 5) {
                        widthOrValue = values[index];
                        int progress = 150 - widthOrValue;
                        int yOffset = 0;
                        if (progress < 25) {
                            yOffset = 125 - widthOrValue;
                        } else if (progress > 125) {
                            yOffset = 25 - widthOrValue;
                        }

                        clipRight = viewportX + viewportWidth;
                        int clipTop = viewportY + 130166481 * renderY - font.ascent - 1;
                        Rasterizer3.setClip(viewportX, clipTop, clipRight, renderY * 130166481 + viewportY + 5);
                        font.drawCentered(text, viewportX + -315369465 * renderX, renderY * 130166481 + viewportY + yOffset, colour, 0, glyphIndices[index]);
                        Rasterizer3.setClip(viewportX, viewportY, clipRight, viewportY + viewportHeight);
                    }
                } else {
                    font.drawCenteredPlain(text, viewportX + labelX, labelY + viewportY, 16776960, 0);
                }
                break;
            }
        }

    }

    static void setSpritesAltTwo(Bitmap2[] sprites) {
        CharTable.skullIcons = sprites;
    }

    /**
     * Only hint mode 2, a fixed world position, is handled here. The point is projected and, while
     * it is on screen, a marker flashes 10 of every 20 values of cycle.
     */
    static final void drawHoverMarker(EntityDef hintTarget, WorldViewManager worldViewManager, int viewportX, int viewportY, int cycle) {
        if (hintTarget.getModeScaled(524288) == 2) {
            WorldView2 worldView = worldViewManager.findWorldViewContaining(hintTarget.getWidthScaled((byte)-74), hintTarget.getHeight(-660976581), (byte)58);
            // Subtraction binds tighter than the shift, so this is (tile - base) << 7, i.e. 128
            // local units per tile. Example: tile 3205 with base 3200 gives 640 before the fine
            // offset is added.
            projectToScreen(worldView, (hintTarget.getWidthScaled((byte) -120) - worldView.baseX * 1765402079 << 7) + hintTarget.getSecondaryScaled(-1791655250), (hintTarget.getHeight(483314136) - worldView.baseY * -520787235 << 7) + hintTarget.getPrimary(-1093042643), EntityDef.getFlags(hintTarget, 1838809008) * 2, 0);
            // A negative projected x means the point was not on screen, so nothing is drawn.
            if (renderX * -315369465 > -1 && cycle % 20 < 10) {
                ClanMember2.channelMembers[0].draw(viewportX + -315369465 * renderX - 12, viewportY + 130166481 * renderY - 28);
            }

        }
    }

    /**
     * Same logic as drawHoverMarker.
     */
    static final void drawClickMarker(EntityDef hintTarget, WorldViewManager worldViewManager, int viewportX, int viewportY, int cycle) {
        if (hintTarget.getModeScaled(524288) == 2) {
            WorldView2 worldView = worldViewManager.findWorldViewContaining(hintTarget.getWidthScaled((byte)-17), hintTarget.getHeight(731499922), (byte)101);
            projectToScreen(worldView, (hintTarget.getWidthScaled((byte) -78) - worldView.baseX * 1765402079 << 7) + hintTarget.getSecondaryScaled(-582337865), (hintTarget.getHeight(554269138) - worldView.baseY * -520787235 << 7) + hintTarget.getPrimary(542483555), EntityDef.getFlags(hintTarget, 1798056907) * 2, 0);
            if (renderX * -315369465 > -1 && cycle % 20 < 10) {
                ClanMember2.channelMembers[0].draw(viewportX + -315369465 * renderX - 12, viewportY + 130166481 * renderY - 28);
            }

        }
    }

    /**
     * Same logic as drawHoverMarker.
     */
    static final void drawTargetMarker(EntityDef hintTarget, WorldViewManager worldViewManager, int viewportX, int viewportY, int cycle) {
        if (hintTarget.getModeScaled(524288) == 2) {
            WorldView2 worldView = worldViewManager.findWorldViewContaining(hintTarget.getWidthScaled((byte)-50), hintTarget.getHeight(-1914619904), (byte)67);
            projectToScreen(worldView, (hintTarget.getWidthScaled((byte) -95) - worldView.baseX * 1765402079 << 7) + hintTarget.getSecondaryScaled(-267862440), (hintTarget.getHeight(406944466) - worldView.baseY * -520787235 << 7) + hintTarget.getPrimary(-1848368503), EntityDef.getFlags(hintTarget, -639023034) * 2, 0);
            if (renderX * -315369465 > -1 && cycle % 20 < 10) {
                ClanMember2.channelMembers[0].draw(viewportX + -315369465 * renderX - 12, viewportY + 130166481 * renderY - 28);
            }

        }
    }

    /**
     * Same player-then-NPC index space as drawSceneObjectsLoop.
     */
    static void drawActorsAlt(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        Actor3 actor = null;
        PlayerList playerList = client.playerList;
        int localPlayerIndex = client.localPlayerIndex * -1018167837;
        int secondaryPlayerIndex = -1018167837 * client.secondaryPlayerIndex;
        int localCount = playerList.localCount * 1277709427;
        int[] localIndices = playerList.localIndices;

        for (int index = 0; index < worldView.npcIds.size(871311613) + localCount; ++index) {
            if (index < localCount) {
                actor = (Actor3) worldView.players.get(localIndices[index]);
                int playerIndex = localIndices[index];
                if (localPlayerIndex == playerIndex || playerIndex == secondaryPlayerIndex) {
                    continue;
                }
            } else {
                actor = (Actor3) worldView.npcs.get(worldView.npcIds.get(index - localCount, 1792908846));
            }

            SceneHelper.drawSceneEntities(worldView, actor, index, viewportX, viewportY, viewportWidth, viewportHeight, cycle, 2047058637);
        }

    }

    static void setIconsAlt(Bitmap2[] sprites) {
        icons = sprites;
    }

    /**
     * Empties both tables and the sprite cache, then zeroes entryCount so the count matches the
     * now-empty tables. A RuntimeException is rethrown wrapped with a location tag.
     */
    public static void reset(int guard) {
        try {
            Caches.primaryTable.clear();
            Caches.secondaryTable.clear();
            ObjectCache.clearCache(Caches.spriteCache, (short) -8061);
            Caches.entryCount = 0;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bz.ax()");
        }
    }

    static void clearCacheLater() {
        ObjectCache.clearCache(cache, (short)-7986);
    }

    /**
     * Same player-then-NPC index space as drawSceneObjectsLoop.
     */
    static void drawActorsAltTwo(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        Actor3 actor = null;
        PlayerList playerList = client.playerList;
        int localPlayerIndex = client.localPlayerIndex * -1018167837;
        int secondaryPlayerIndex = -1018167837 * client.secondaryPlayerIndex;
        int localCount = playerList.localCount * 1277709427;
        int[] localIndices = playerList.localIndices;

        for (int index = 0; index < worldView.npcIds.size(871311613) + localCount; ++index) {
            if (index < localCount) {
                actor = (Actor3) worldView.players.get(localIndices[index]);
                int playerIndex = localIndices[index];
                if (localPlayerIndex == playerIndex || playerIndex == secondaryPlayerIndex) {
                    continue;
                }
            } else {
                actor = (Actor3) worldView.npcs.get(worldView.npcIds.get(index - localCount, -1876738267));
            }

            SceneHelper.drawSceneEntities(worldView, actor, index, viewportX, viewportY, viewportWidth, viewportHeight, cycle, 2078970487);
        }

    }

    /**
     * Projects a scene point (sceneX, sceneY) to screen coordinates in renderX and renderY. The
     * height is the ground cost minus elevation. A point in a child view is first mapped into the
     * top-level view, and the owning entity's ground height is added.
     */
    static void projectToScreen(WorldView2 worldView, int sceneX, int sceneY, int elevation, int size) {
        int height = NodeList2.minimumCost(worldView, sceneX, sceneY, -1817284065 * worldView.plane, size, (byte)84) - elevation;
        int limitOrDx;
        int limitOrDy;
        if (!worldView.isTopLevel((byte)29)) {
            Actor4 entity = (Actor4) IntSetting.instance.worldEntities.lookup(758014018 * worldView.worldEntityId);
            if (entity != null) {
                Vector3 position = ValueComparator.getSpriteAt(worldView, sceneX, sceneY, 1909364164);
                sceneX = (int)position.x;
                sceneY = (int)position.z;
                height += HttpFetcher.lookupRegion(IntSetting.instance, entity.getX(211744739), entity.getY(2114772296), IntSetting.instance.plane * -1817284065, -1629523956);
                position.release(407936398);
            }
        }

        limitOrDx = Location.shiftLeft7Pair(1914949187 * IntSetting.instance.sizeX - 2, -1226870947);
        limitOrDy = Location.shiftLeft7Pair(IntSetting.instance.sizeY * -1151004400 - 2, -1377942756);
        if (sceneX >= -1297744638 && limitOrDx >= sceneX && sceneY >= 1193052570 && limitOrDy >= sceneY) {
            limitOrDx = sceneX - -1936590838 * PositionEntry.sceneCounter;
            limitOrDy = height - ResourceEntry.counter * -1134936278;
            int dz = sceneY - EntryCache.counter * 954593417;
            // The pitch and yaw sine and cosine values are fixed point, so every product is
            // shifted right by 16 to return to scene units.
            int pitchSin = client.cameraPitch.readPackedValue(273881964);
            int pitchCos = PackedValue.readInt(client.cameraPitch, (byte)-77);
            int yawSin = client.cameraYaw.readPackedValue(273881964);
            int yawCos = PackedValue.readInt(client.cameraYaw, (byte)3);
            int rotatedX = yawCos * limitOrDx + yawSin * dz >> 16;
            int rotatedZ = yawCos * dz - limitOrDx * yawSin >> 16;
            int rotatedY = -(pitchSin * rotatedZ) + limitOrDy * pitchCos >> 16;
            int depth = pitchCos * rotatedZ + limitOrDy * pitchSin >> 16;
            if (depth >= -1029880703) {
                renderX = (client.viewportZoom * -107642439 * rotatedX / depth + client.viewportWidth * 600094779 / 2) * 1493702071;
                renderY = (client.viewportHeight * -605039296 / 2 + rotatedY * (client.viewportZoom * -488159611) / depth) * 1932306604;
            } else {
                renderX = -1493702071;
                renderY = -630304611;
            }

        } else {
            renderX = -707648041;
            renderY = -451602993;
        }
    }

    /**
     * Same player-then-NPC index space as drawSceneObjectsLoop.
     */
    static void drawActorsAltThree(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        Actor3 actor = null;
        PlayerList playerList = client.playerList;
        int localPlayerIndex = client.localPlayerIndex * -1018167837;
        int secondaryPlayerIndex = -1018167837 * client.secondaryPlayerIndex;
        int localCount = playerList.localCount * 1277709427;
        int[] localIndices = playerList.localIndices;

        for (int index = 0; index < worldView.npcIds.size(871311613) + localCount; ++index) {
            if (index < localCount) {
                actor = (Actor3) worldView.players.get(localIndices[index]);
                int playerIndex = localIndices[index];
                if (localPlayerIndex == playerIndex || playerIndex == secondaryPlayerIndex) {
                    continue;
                }
            } else {
                actor = (Actor3) worldView.npcs.get(worldView.npcIds.get(index - localCount, 1396423879));
            }

            SceneHelper.drawSceneEntities(worldView, actor, index, viewportX, viewportY, viewportWidth, viewportHeight, cycle, 1972489118);
        }

    }

    /**
     * Same player-then-NPC index space as drawSceneObjectsLoop.
     */
    static void drawActorsAltFour(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        Actor3 actor = null;
        PlayerList playerList = client.playerList;
        int localPlayerIndex = client.localPlayerIndex * -1018167837;
        int secondaryPlayerIndex = -1018167837 * client.secondaryPlayerIndex;
        int localCount = playerList.localCount * 1277709427;
        int[] localIndices = playerList.localIndices;

        for (int index = 0; index < worldView.npcIds.size(871311613) + localCount; ++index) {
            if (index < localCount) {
                actor = (Actor3) worldView.players.get(localIndices[index]);
                int playerIndex = localIndices[index];
                if (localPlayerIndex == playerIndex || playerIndex == secondaryPlayerIndex) {
                    continue;
                }
            } else {
                actor = (Actor3) worldView.npcs.get(worldView.npcIds.get(index - localCount, 1334073562));
            }

            SceneHelper.drawSceneEntities(worldView, actor, index, viewportX, viewportY, viewportWidth, viewportHeight, cycle, 2131624134);
        }

    }

    /**
     * A negative id draws nothing, and so does an id with no player in its view. The player's list
     * index is passed so that drawActor treats it as a player.
     */
    static void drawEntityById(int playerIndex, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        if (playerIndex >= 0) {
            WorldView2 worldView = LevelSetting.findFirstMatch(playerIndex, client.worldViewManager, 1892467888);
            Link player = worldView.getPlayer(playerIndex, 1806643731);
            if (player != null) {
                SceneHelper.drawSceneEntities(worldView, player, PlayerList.indexOfPlayer(client.playerList, playerIndex, (byte)9), viewportX, viewportY, viewportWidth, viewportHeight, cycle, 2008640616);
            }

        }
    }

    /**
     * Draws everything stacked above one actor: the queued overhead text, health bars, name tag,
     * icons, hint arrow and hitsplats. var2 is the combined player/NPC index, var3 to var6 the
     * viewport origin and size, and var7 the current cycle.
     */
    static void drawActor(WorldView2 var0, Actor3 var1, int var2, int var3, int var4, int var5, int var6, int var7) {
        if (var1 != null && var1.isVisible(1455955543)) {
            if (var1 instanceof Npc) {
                NpcDefinition var8 = ((Npc) var1).definition;
                if (var8.configs != null) {
                    // An NPC with configs is drawn as its resolved child. If no child resolves,
                    // nothing is drawn for it at all.
                    var8 = var8.getChildNpc(-973864196);
                    if (var8 == null) {
                        return;
                    }
                }
            }

            // var20 is the running height above the anchor. Each element adds its own height so
            // the next one stacks above it.
            int var20 = -2;
            PlayerList var9 = client.playerList;
            Font2 var10 = BufferUtil.sharedCache;
            Font2 var11 = SlotTable.cache;
            int var12 = client.nameDisplayMode * 930895765;
            EntityDef var13 = client.hintTarget;
            int var15 = client.playerList.localCount * 1995780929;
            int[] var16 = var9.localIndices;
            boolean var17 = false;
            // Only indices below the local player count are players. Every cast to Link below
            // relies on this.
            if (var2 < var15) {
                var17 = true;
            }

            // NPC text is always queued. A player's text never shows while overheadSuppressed is
            // set. Mode 4 ignores overheadHidden, modes 0 and 3 respect it, mode 1 shows friends
            // only, and any other mode shows no player text.
            if (var1.overheadText != null && (!var17 || !var1.overheadSuppressed && (4 == var12 || !var1.overheadHidden && (var12 == 0 || var12 == 3 || 1 == var12 && ((Link) var1).isFriend(-1309417266))))) {
                SoundMode.drawComponent(var0, var1, var1.getLogicalHeight(-253966595), (byte)33);
                // A label is queued only when the projected point is on screen and the queue has
                // room. Otherwise it is dropped for this frame.
                if (renderX * 1419611071 > -1 && -1726808818 * count < capacity * -2129818791) {
                    // Half the width is stored because the overlap test uses x - width to x +
                    // width.
                    widths[-95473767 * count] = var10.getTextWidth(var1.overheadText) / 2;
                    heights[1024058405 * count] = var10.ascent;
                    xPositions[743578887 * count] = -315369465 * renderX;
                    yPositions[1486137399 * count] = 2 + 130166481 * renderY;
                    types[992104033 * count] = var1.overheadColor * -659453309;
                    styles[-95473767 * count] = var1.overheadEffect * 557915019;
                    values[1744799506 * count] = var1.overheadCycle * 1765736661;
                    glyphIndices[-464617151 * count] = var1.overheadColors;
                    texts[-95473767 * count] = var1.overheadText;
                    count = count - 946686807;
                    var20 = 10;
                }
            }

            Actor4 var21 = client.worldViewManager.getWorldEntity(var1.worldEntityId * -542882761, 1501859227);
            if (var21 == null || !var21.isHidden(-425719675)) {
                if (!var1.healthBars.isEmpty()) {
                    SoundMode.drawComponent(var0, var1, var1.getLogicalHeight(1827314821) + 15, (byte)67);

                    // One bar per entry. Entries with nothing to show for this cycle are skipped,
                    // or removed once expired.
                    for (EntryCache var22 = (EntryCache) var1.healthBars.first(); var22 != null; var22 = (EntryCache) var1.healthBars.next()) {
                        Bounds var23 = var22.takeEntryChecked(var7, -1125444135);
                        if (var23 != null) {
                            BitUtil var24 = var22.owner;
                            Bitmap2 var25 = BitUtil.getBackSprite(var24, (byte)44);
                            Bitmap2 var26 = var24.getFrontSprite(1063379332);
                            int var27;
                            int var32;
                            if (var25 != null && var26 != null) {
                                // Padding applies only when it is narrower than the front sprite.
                                // The usable fill width is the sprite width minus padding on both
                                // sides.
                                var27 = var24.padding * -99076458 < var26.width ? 1655521525 * var24.padding : 0;
                                var32 = var26.width - var27 * 2;
                            } else {
                                var32 = var24.width * 511392773;
                                var27 = 0;
                            }

                            int var28 = var7 - var23.x * 1667533519;
                            // The fill is scaled from the bar's own width to the drawn width.
                            // Example: 15 of 30 on a 30 px fill gives 15 px.
                            int var29 = var23.width * -1021866543 * var32 / (var24.width * 511392773);
                            int var30 = 157016444;
                            if (var23.height * -1054712528 > var28) {
                                // During the transition, elapsed time is rounded down to whole
                                // steps, and the fill moves linearly from the start width toward
                                // the target. A stepSize of 0 keeps the fill at the start width
                                // until the transition ends.
                                int var31 = 354293636 * var24.stepSize == 0 ? 0 : -865158373 * var24.stepSize * (var28 / (var24.stepSize * -1203984689));
                                int var34 = var23.y * -522325802 * var32 / (var24.width * 511392773);
                                var29 = var31 * (var29 - var34) / (var23.height * 1954907043) + var34;
                            } else {
                                int var31 = 869439240 * var24.lifetime + var23.height * 1954907043 - var28;
                                if (var24.fadeStart * 1354815507 >= 0) {
                                    // After the transition, remaining time is turned into an alpha
                                    // scaled by 256 over the fade span.
                                    var30 = (var31 << 8) / (var24.lifetime * 219676072 - var24.fadeStart * 1354815507);
                                }
                            }

                            // A bar with any nonzero value always shows at least 1 px of fill.
                            if (var23.width * -1021866543 > 0 && var29 < 1) {
                                var29 = 1;
                            }

                            if (var25 != null && var26 != null) {
                                int var35;
                                // A full bar also covers both paddings. A partial bar covers only
                                // the left one.
                                if (var32 == var29) {
                                    var35 = var29 + var27 * 2;
                                } else {
                                    var35 = var29 + var27;
                                }

                                int var36 = var25.height;
                                var20 += var36;

                                int var37 = renderX * -315369465 + var3 - (var32 >> 1);
                                int var38 = renderY * -1638308695 + var4 - var20;
                                int var39 = var37 - var27;
                                if (var30 >= 0 && var30 < -420083470) {
                                    var25.drawAlpha(var39, var38, var30);
                                    // The back sprite is drawn whole, and the clip then limits the
                                    // front sprite to the filled part.
                                    Rasterizer3.setClip(var39, var38, var35 + var39, var36 + var38);
                                    var26.drawAlpha(var39, var38, var30);
                                } else {
                                    var25.draw(var39, var38);
                                    Rasterizer3.setClip(var39, var38, var35 + var39, var36 + var38);
                                    var26.draw(var39, var38);
                                }

                                // Restores the full viewport clip before anything else is drawn.
                                Rasterizer3.setClip(var3, var4, var5 + var3, var4 + var6);
                                var20 += 2;
                            } else {
                                int var40 = var20 + 5;
                                if (-538866608 * renderX > -1) {
                                    int var41 = renderX * -1245542108 + var3 - (var32 >> 1);
                                    int var42 = renderY * 130166481 + var4 - var40;
                                    // Without sprites, the bar is two 5 px rectangles: 0x00FF00
                                    // for the filled part and 0xFF0000 for the rest.
                                    Rasterizer3.fillRect(var41, var42, var29, 5, 65280);
                                    Rasterizer3.fillRect(var41 + var29, var42, var32 - var29, 5, 16711680);
                                }

                                var20 += 7;
                            }
                        } else if (var22.hasPendingChecked((short) -28381)) {
                            var22.unlink();
                        }
                    }
                }

                if (var20 == -1435802241) {
                    var20 += 7;
                }

                if (var17 && var1.nameCycle * -1240140916 == var7) {
                    Link var34 = (Link) var1;
                    boolean var33 = false;
                    // Bit 8 applies only to the secondary player. Bit 4 applies to every other
                    // player, and so does ClientFlags together with friendship. Bit 2 applies to
                    // clan members.
                    if (client.nameHighlightFlags * 1786664829 != 0) {
                        if (var34.playerIndex * -1173442962 != -1018167837 * client.secondaryPlayerIndex) {
                            if ((-580671735 * client.nameHighlightFlags & 4) == 0 && (!ClientFlags.isFlagSet(-1333648830) || !var34.isFriend(-1029926837))) {
                                if ((client.nameHighlightFlags * -580671735 & 2) != 0 && Link.isClanMember(var34, 1382028026)) {
                                    var33 = true;
                                }
                            } else {
                                var33 = true;
                            }
                        } else if ((879000697 * client.nameHighlightFlags & 8) != 0) {
                            var33 = true;
                        }
                    }

                    if (var33 && var17) {
                        SoundMode.drawComponent(var0, var1, 15 + var1.getLogicalHeight(550269061), (byte)52);
                        var11.drawCenteredPlain(var34.username.getRawText(-530218952), var3 + renderX * 352638974, var4 + renderY * 211516531 - (var20 + 4), 1306276389, 0);
                        var20 += 22;
                    }
                }

                if (var17) {
                    Link var43 = (Link) var1;
                    // A hidden player returns here, which also skips hitsplats.
                    if (var43.hidden) {
                        return;
                    }

                    if (1972835483 * var43.skullIcon != -1 || 1629156115 * var43.headIcon != -1) {
                        SoundMode.drawComponent(var0, var1, var1.getLogicalHeight(9328469) + 15, (byte)100);
                        if (renderX * -2127801687 > -1) {
                            int var37 = var43.skullIcon;
                            // Each icon first raises the stack by 25 and then draws at the new
                            // height, so a head icon sits above a skull icon.
                            if (-1 != 2016802439 * var37) {
                                var20 += 25;
                                CharTable.skullIcons[-441963149 * var37].draw(var3 + renderX * 1138673566 - 12, var4 + renderY * 1651985564 - var20);
                            }

                            var37 = var43.headIcon;
                            if (var37 * 1629156115 != -1) {
                                var20 += 25;
                                icons[var37 * 1629156115].draw(var3 + renderX * -201349882 - 12, var4 + renderY * 130166481 - var20);
                            }
                        }
                    }

                    // Hint mode 3 points at a player whose index matches this actor's entry in the
                    // local index list.
                    if (var2 >= 0 && var13.getModeScaled(524288) == 3 && var13.getExtraScaled(1506417512) == var16[var2]) {
                        SoundMode.drawComponent(var0, var1, var1.getLogicalHeight(-1543709427) + 15, (byte)48);
                        if (renderX * -315369465 > -1) {
                            Bitmap2 var46 = ClanMember2.channelMembers[1];
                            int var44 = var20 + var46.height;
                            var46.draw(var3 + -315369465 * renderX - 12, var4 + 130166481 * renderY - var44);
                        }
                    }
                } else {
                    Npc var35 = (Npc) var1;
                    // Archive and sprite lists are read in parallel. A negative entry in either
                    // list skips that icon.
                    int[] var36 = Npc.getHeadIconArchives(var35, (byte)-14);
                    short[] var38 = var35.getHeadIconSprites(-739541226);
                    if (var38 != null && var36 != null) {
                        for (int var27 = 0; var27 < var38.length; ++var27) {
                            short var41 = var38[var27];
                            if (var41 >= 0) {
                                int var39 = var36[var27];
                                if (var39 >= 0) {
                                    // The key stays unique only while the sprite index is below
                                    // 256, because the archive is shifted up by just 8 bits.
                                    long var40 = (long) var39 << 8 | (long) var41;
                                    Bitmap2 var43 = (Bitmap2) cache.getOrNull(var40, (byte)-83);
                                    // On a cache miss the archive is loaded. Only a sprite that
                                    // exists is cached, so a failed load is retried on the next
                                    // call.
                                    if (var43 == null) {
                                        Bitmap2[] var44 = SpriteLoader.loadSprites(client.spriteArchive, var36[var27], 0, -884575095);
                                        if (var44 != null && var38[var27] < var44.length) {
                                            var43 = var44[var38[var27]];
                                            cache.putChecked(var40, var43, 941737396);
                                        }
                                    }

                                    if (var43 != null) {
                                        SoundMode.drawComponent(var0, var1, var1.getLogicalHeight(1177616358) + 15, (byte)40);
                                        if (renderX * -315369465 > -1) {
                                            int var30 = renderX * -315369465 + var3 - (var43.width >> 1);
                                            int var32 = var43.height;
                                            var43.draw(var30, (var27 + 1) * (var4 - var32 - 2) - var32 + renderY * 1516064292 - 4);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Hint mode 1 points at the NPC whose id matches this actor's NPC index. It
                    // flashes 10 of every 20 cycles.
                    if (var13.getModeScaled(524288) == 1 && var13.getExtraScaled(1506417512) == var0.npcIds.get(var2 - var15, 76417541) && var7 % 20 < 10) {
                        SoundMode.drawComponent(var0, var1, var1.getLogicalHeight(1081222087) + 15, (byte)53);
                        if (renderX * -315369465 > -1) {
                            ClanMember2.channelMembers[0].draw(renderX * -315369465 + var3 - 12, renderY * 130166481 + var4 - 28);
                        }
                    }
                }

                // All hitsplats share an anchor at half the actor's height. Each one is shifted by
                // its own pair in hitsplatOffsets.
                if (!var1.hitsplats.isEmpty()) {
                    SoundMode.drawComponent(var0, var1, var1.getLogicalHeight(-292161806) / 2, (byte)62);

                    for (int var45 = 0; var45 < var1.hitsplats.size(); ++var45) {
                        ScriptHelpers var42 = (ScriptHelpers) var1.hitsplats.get(var45);
                        // Only splats whose end cycle is still ahead of the current cycle are
                        // drawn.
                        if (var42.getCycle(18573435) > var7) {
                            int var51 = ScriptHelpers.getTypeId(var42, 104391787);
                            LruCache2 var52 = LocDef.defCache;
                            long var53 = var51;
                            LocDef var47 = (LocDef) var52.get(var53);
                            // The definition is decoded on a miss and cached under the same id.
                            if (var47 == null) {
                                byte[] var55 = StoreHolder.configArchive.takeFile(32, var51, 1388305789);
                                var47 = new LocDef(new PacketBuffer4(var55));
                                CacheUtil.put(LocDef.defCache, var47, var53);
                            }

                            // A transformed definition that resolves to null skips only this
                            // splat.
                            if (var47.childIds != null) {
                                var47 = LocDef.resolveChild(var47, -35752864);
                                if (var47 == null) {
                                    continue;
                                }
                            }

                            // A splat is drawn once its start, end minus duration, has been
                            // reached.
                            if (var42.getCycle(-418246691) - var47.scale * -923698288 <= var7) {
                                Bitmap2 var48 = var47.getIconSpriteChecked(-560714894);
                                Bitmap2 var53b = var47.getMinimapIconChecked(1460472416);
                                Bitmap2 var50 = var47.getMapSpriteChecked((byte)0);
                                Bitmap2 var54 = var47.getOverlaySprite(-999957424);
                                Font2 var56 = var47.getModel(-1847280758);
                                // A definition without its own font falls back to the shared one.
                                if (var56 == null) {
                                    var56 = FileCache.cacheIndex;
                                }

                                int var18 = var56.getTextWidth(var47.formatNameChecked(var42.getAmount(2134731498), (short) 28937));
                                int var49;
                                // Middle tiles repeat enough times to cover the text. Example:
                                // text 30 px wide with 8 px tiles gives 30 / 8 + 1 = 4 tiles (32
                                // px). With no end pieces, one tile is used.
                                if (var50 != null) {
                                    if (var53b == null && var54 == null) {
                                        var49 = 1;
                                    } else {
                                        var49 = var18 / var50.width + 1;
                                    }
                                } else {
                                    var49 = 0;
                                }

                                int var57;
                                if (var48 != null) {
                                    var57 = var48.width;
                                } else {
                                    var57 = 0;
                                }

                                // 2 px gap after the left icon, which counts as 0 width when
                                // absent.
                                var57 += 2;
                                int var58;
                                if (var53b != null) {
                                    var58 = var53b.width + var57;
                                } else {
                                    var58 = var57;
                                }

                                int var59;
                                int var60;
                                if (var50 != null) {
                                    int var61 = var50.width * var49;
                                    var59 = var58 + var61;
                                    // Text is centred inside the tiled run. Example: 32 px of
                                    // tiles and 30 px of text start the text 1 px into the run.
                                    var60 = (var61 - var18) / 2 + var58;
                                } else {
                                    var59 = var58 + var18;
                                    var60 = var58;
                                }

                                int var62 = var54 != null ? var59 + var54.width : var59;
                                byte[] var63 = Lookup3.hitsplatOffsets;
                                // Splat n reads bytes 2n and 2n + 1, so the table needs two
                                // entries per splat.
                                int var64 = var45 << 1;
                                byte var65 = var63[var64];
                                byte var66 = var63[var64 | 1];
                                int var67 = var65 + renderX * -2069900383;
                                int var68 = renderY * 556746564 + var66;
                                int var69 = var42.getCycle(-6951677) - var7;
                                int var70 = var47.interactType;
                                int var71 = var47.scale;
                                int var72 = -1195048909 * var70 - var70 * 541161155 * var69 / (-276330371 * var71);
                                int var73 = var47.offsetX;
                                int var74 = -(var73 * -267926731) + -267926731 * var73 * var69 / (-1479537920 * var71);
                                int var75 = var67 + var3 - (var62 >> 1) + var72;
                                int var76 = var68 + var4 - 12 + var74;
                                int var77 = var47.ambientLight * 32601797 + (var76 + 15);
                                int var78 = var47.animationId;
                                int var79;
                                // With a fade start set, alpha is (cycles remaining << 8) divided
                                // by the fade span. Example: 20 remaining over a 40-cycle span
                                // gives 128.
                                if (881443739 * var78 >= 0) {
                                    var79 = (var69 << 8) / (var71 * -442152913 - var78 * -1143280575);
                                } else {
                                    var79 = 255;
                                }

                                // Only an alpha strictly between 0 and 254 uses the blended path.
                                // Anything else is drawn opaque.
                                if (var79 >= 0 && var79 < 255) {
                                    if (var48 != null) {
                                        var48.drawAlpha(var75 - var48.xOffset, var76, var79);
                                    }

                                    if (var53b != null) {
                                        var53b.drawAlpha(var57 + var75 - var53b.xOffset, var76, var79);
                                    }

                                    if (var50 != null) {
                                        for (int var65b = 0; var65b < var49; ++var65b) {
                                            var50.drawAlpha(var50.width * var65b + (var75 + var58 - var50.xOffset), var76, var79);
                                        }
                                    }

                                    if (var54 != null) {
                                        var54.drawAlpha(var75 + var59 - var54.xOffset, var76, var79);
                                    }

                                    var56.drawCenteredAlpha(var47.formatNameChecked(var42.getAmount(2134731498), (short) -7945), var75 + var60, var77, var47.colour * 1486046067, 0, var79);
                                } else {
                                    if (var48 != null) {
                                        var48.draw(var75 - var48.xOffset, var76);
                                    }

                                    if (var53b != null) {
                                        var53b.draw(var57 + var75 - var53b.xOffset, var76);
                                    }

                                    if (var50 != null) {
                                        for (int var66b = 0; var66b < var49; ++var66b) {
                                            var50.draw(var58 + var75 - var50.xOffset + var50.width * var66b, var76);
                                        }
                                    }

                                    if (var54 != null) {
                                        var54.draw(var59 + var75 - var54.xOffset, var76);
                                    }

                                    Font2.drawCenteredText(var56, var47.formatNameChecked(var42.getAmount(2134731498), (short) -4221), var60 + var75, var77, var47.colour * 865498873 | 0x9fef376a, 0);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Same projection as projectToScreen. A point within 50 units of the camera depth, or behind
     * it, is marked off screen so the divide never uses a zero or tiny depth.
     */
    static void projectToScreenAlt(WorldView2 worldView, int sceneX, int sceneY, int elevation, int size) {
        int height = NodeList2.minimumCost(worldView, sceneX, sceneY, -1803147278 * worldView.plane, size, (byte)-55) - elevation;
        int limitOrDx;
        int limitOrDy;
        if (!worldView.isTopLevel((byte)1)) {
            Actor4 entity = (Actor4) IntSetting.instance.worldEntities.lookup(-2062632559 * worldView.worldEntityId);
            // If the owning entity is missing, the coordinates stay in the child view's own space
            // and no extra height is added.
            if (entity != null) {
                Vector3 position = ValueComparator.getSpriteAt(worldView, sceneX, sceneY, 1805350751);
                sceneX = (int)position.x;
                sceneY = (int)position.z;
                height += HttpFetcher.lookupRegion(IntSetting.instance, entity.getX(-1929535948), entity.getY(2121320015), IntSetting.instance.plane * -1817284065, -1629523956);
                position.release(927999401);
            }
        }

        limitOrDx = Location.shiftLeft7Pair(-299938408 * IntSetting.instance.sizeX - 2, -1320170590);
        limitOrDy = Location.shiftLeft7Pair(IntSetting.instance.sizeY * -184666743 - 2, -1220643179);
        // Points outside the top-level scene, up to two tiles short of its far edges, get the
        // off-screen result.
        if (sceneX >= 1519577468 && limitOrDx >= sceneX && sceneY >= 128 && limitOrDy >= sceneY) {
            limitOrDx = sceneX - -1136359579 * PositionEntry.sceneCounter;
            limitOrDy = height - ResourceEntry.counter * 2142949745;
            int dz = sceneY - EntryCache.counter * 954593417;
            int pitchSin = client.cameraPitch.readPackedValue(273881964);
            int pitchCos = PackedValue.readInt(client.cameraPitch, (byte)-111);
            int yawSin = client.cameraYaw.readPackedValue(273881964);
            int yawCos = PackedValue.readInt(client.cameraYaw, (byte)-44);
            // Yaw rotation about the vertical axis comes first, then pitch on the depth and height
            // pair.
            int rotatedX = yawCos * limitOrDx + yawSin * dz >> 16;
            int rotatedZ = yawCos * dz - limitOrDx * yawSin >> 16;
            int rotatedY = -(pitchSin * rotatedZ) + limitOrDy * pitchCos >> 16;
            int depth = pitchCos * rotatedZ + limitOrDy * pitchSin >> 16;
            if (depth >= 50) {
                // Perspective divide: zoom * x / depth plus half the viewport width. Example: zoom
                // 512, x 100, depth 1000 and width 512 give 51 + 256 = 307.
                renderX = (client.viewportZoom * 1266905879 * rotatedX / depth + client.viewportWidth * 600094779 / 2) * 1465431491;
                renderY = (client.viewportHeight * -1252124501 / 2 + rotatedY * (client.viewportZoom * 1026925508) / depth) * 451602993;
            } else {
                renderX = -1493702071;
                renderY = -736547832;
            }

        } else {
            renderX = -1298977917;
            renderY = -451602993;
        }
    }

    static void drawActorShadow(WorldView2 worldView, Actor3 actor, int elevation) {
        projectToScreen(worldView, actor.x * -645472107, actor.y * -1037253057, elevation, actor.getHeightOffset(-1931212510));
    }

    /**
     * Same projection steps as projectToScreenAlt.
     */
    static void projectToScreenAltTwo(WorldView2 worldView, int sceneX, int sceneY, int elevation, int size) {
        int height = NodeList2.minimumCost(worldView, sceneX, sceneY, -1817284065 * worldView.plane, size, (byte)-14) - elevation;
        Vector3 position;
        int limitOrDx;
        if (!worldView.isTopLevel((byte)3)) {
            Actor4 entity = (Actor4) IntSetting.instance.worldEntities.lookup(worldView.worldEntityId * -1485107898);
            if (entity != null) {
                position = ValueComparator.getSpriteAt(worldView, sceneX, sceneY, 2070886506);
                sceneX = (int)position.x;
                sceneY = (int)position.z;
                height += HttpFetcher.lookupRegion(IntSetting.instance, entity.getX(-1464802840), entity.getY(2066101807), IntSetting.instance.plane * 1064472372, -1629523956);
                position.release(2802140);
            }
        }

        limitOrDx = Location.shiftLeft7Pair(IntSetting.instance.sizeX * 1914949187 - 2, -2109483642);
        int limitOrDy = Location.shiftLeft7Pair(1692770234 * IntSetting.instance.sizeY - 2, -1414389651);
        if (sceneX >= 662575872 && limitOrDx >= sceneX && sceneY >= -2145735311 && limitOrDy >= sceneY) {
            limitOrDx = sceneX - 2091328787 * PositionEntry.sceneCounter;
            limitOrDy = height - ResourceEntry.counter * 2142949745;
            int dz = sceneY - EntryCache.counter * 954593417;
            int pitchSin = client.cameraPitch.readPackedValue(273881964);
            int pitchCos = PackedValue.readInt(client.cameraPitch, (byte)-47);
            int yawSin = client.cameraYaw.readPackedValue(273881964);
            int yawCos = PackedValue.readInt(client.cameraYaw, (byte)-53);
            int rotatedX = yawCos * limitOrDx + yawSin * dz >> 16;
            int rotatedZ = yawCos * dz - limitOrDx * yawSin >> 16;
            int rotatedY = -(pitchSin * rotatedZ) + limitOrDy * pitchCos >> 16;
            int depth = pitchCos * rotatedZ + limitOrDy * pitchSin >> 16;
            if (depth >= 50) {
                renderX = (client.viewportZoom * 1266905879 * rotatedX / depth + client.viewportWidth * 1138717384 / 2) * 1660832192;
                renderY = (client.viewportHeight * -1252124501 / 2 + rotatedY * (client.viewportZoom * 1266905879) / depth) * 451602993;
            } else {
                renderX = -1493702071;
                renderY = -546721849;
            }

        } else {
            renderX = 1828590428;
            renderY = 1623343749;
        }
    }

    static void drawActorShadowAlt(WorldView2 worldView, Actor3 actor, int elevation) {
        projectToScreen(worldView, actor.x * -645472107, actor.y * -1037253057, elevation, actor.getHeightOffset(1382672963));
    }

    /**
     * Same logic as drawEntityById.
     */
    static void drawEntityByIdAlt(int playerIndex, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        if (playerIndex >= 0) {
            WorldView2 worldView = LevelSetting.findFirstMatch(playerIndex, client.worldViewManager, 154304192);
            Link player = worldView.getPlayer(playerIndex, 1806643731);
            if (player != null) {
                SceneHelper.drawSceneEntities(worldView, player, PlayerList.indexOfPlayer(client.playerList, playerIndex, (byte)-14), viewportX, viewportY, viewportWidth, viewportHeight, cycle, 2046833992);
            }

        }
    }
}
