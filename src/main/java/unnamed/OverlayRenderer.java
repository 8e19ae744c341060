/*
 * Queues overhead text for actors into parallel static arrays and later draws it, along with
 * health bars, names, skull and head icons, hint markers and hitsplats. drawLabels and its two
 * copies first reset count and run PacketBuffer4.updateSceneEntities over the main view and over
 * each world entity's view. They then draw the secondary and local players by index, and finally
 * lay out and draw every queued label. drawActor fills one array slot for each overhead text it
 * shows and draws its other stacked elements on the spot. projectToScreen and its copies write
 * their result into the shared renderX and renderY. Every drawing method here reads those two
 * fields right after a positioning call, so a pair is only valid until the next such call.
 */
package unnamed;

public class OverlayRenderer {
    static final int ROW_LIMIT = 72;
    /**
     * Number of labels queued since the last reset. Every read multiplies it first, whether it
     * serves as a loop bound or as an array index. drawActor advances it by a fixed step after
     * filling a slot.
     */
    static int count;
    /**
     * Upper bound on queued labels. drawActor only queues a label while a multiplied count is
     * below a multiplied capacity.
     */
    static int capacity = -1773501054;
    /**
     * The label arrays are parallel: slot i of each holds one field of the same queued label. All
     * of them are sized by the same length expression.
     */
    static int[] xPositions = new int[-1773501054 * -2129818791];
    static int[] yPositions = new int[-1773501054 * -2129818791];
    /**
     * Last projected screen x, held in multiplied form. Readers multiply it back before use, and
     * every drawing path here treats a read value of -1 or less as off screen.
     */
    static int renderX = -1493702071;
    /**
     * Last projected screen y, held in multiplied form and read back through a multiplier, like
     * renderX.
     */
    static int renderY = -451602993;
    /**
     * Text ascent of each label. It serves as the box height in the overlap test and as the step
     * by which a clashing label is lifted.
     */
    static int[] heights = new int[-1773501054 * -2129818791];
    /**
     * Half the text width of each label, set from getTextWidth / 2 when the label is queued.
     */
    static int[] widths = new int[-1773501054 * -2129818791];
    /**
     * Colour type per label. 0 to 5 index palette, 6 to 8 flash, 9 to 11 fade with value, and 12
     * builds per-character colours. Any other type keeps the yellow fallback 0xFFFF00.
     */
    static int[] types = new int[-1773501054 * -2129818791];
    /**
     * Drawing effect per label. 0 is centred, 1 and 2 are the two wave draws, 3 is shake, 4 is a
     * horizontal scroll inside a 100 px window, and 5 is a vertical slide inside a clipped band.
     * Other values draw nothing while text effects are on.
     */
    static int[] styles = new int[-1773501054 * -2129818791];
    /**
     * Optional per-character array passed to every effect draw. drawActor copies it from the
     * actor, and type 12 builds it the first time the slot is drawn if it is still null.
     */
    static int[][] glyphIndices = new int[-1773501054 * -2129818791][];
    /**
     * Per-label counter copied from the actor. The effects measure progress as 150 - value.
     */
    static int[] values = new int[-1773501054 * -2129818791];
    static String[] texts = new String[-1773501054 * -2129818791];
    /**
     * Colours for types 0 to 5 as 0xRRGGBB: yellow, red, green, cyan, magenta and white.
     */
    static int[] palette = new int[]{16776960, 16711680, 65280, 65535, 16711935, 16777215};
    /**
     * Head icon sprites. drawActor indexes them by a player's head icon.
     */
    static Bitmap2[] icons;
    static final int NO_VALUE = -2;
    static final int STYLE_TWO = 2;
    static final int STYLE_FOUR = 4;
    static final int STYLE_FIVE = 5;
    static final int STYLE_FOURTEEN = 14;
    static final int STYLE_FIFTEEN = 15;

    /**
     * Sprite cache for NPC head icons, keyed by archive << 8 | sprite index. drawActor fills it
     * when a lookup misses.
     */
    static ObjectCache cache = new ObjectCache(8, Config4.defaultPolicy);

    /**
     * Construction always throws, so the class is used only through its static members.
     */
    OverlayRenderer() throws Throwable {
        throw new Error();
    }

    /**
     * Stores skull sprites in CharTable.skullIcons. drawActor indexes that array by a player's
     * skull icon.
     */
    static void setSprites(Bitmap2[] sprites) {
        CharTable.skullIcons = sprites;
    }

    /**
     * Replaces the head icon sprites read by drawActor.
     */
    static void setIcons(Bitmap2[] sprites) {
        icons = sprites;
    }

    /**
     * Runs the entity passes for the main view and for each world entity's view, then draws every
     * queued overhead label. viewportX and viewportY are the viewport origin, viewportWidth and
     * viewportHeight its width and height (the clip is set back to the full viewport from them),
     * and cycle drives flashing and animated text.
     */
    static void drawLabels(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        // count must be zero before the passes run, so that the draw loop below only reads slots
        // queued during this call.
        count = 0;

        // The main view is processed first, then the view of every world entity whose id still
        // resolves. Ids that resolve to null are skipped.
        PacketBuffer4.updateSceneEntities(worldView, viewportX, viewportY, viewportWidth, viewportHeight, cycle, (byte)-1);

        for (int entityIndex = 0; entityIndex < worldView.worldEntityIds.size(871311613); ++entityIndex) {
            Actor4 worldEntity = (Actor4) worldView.worldEntities.lookup(worldView.worldEntityIds.get(entityIndex, 106729903));
            if (worldEntity != null) {
                PacketBuffer4.updateSceneEntities(worldEntity.worldView, viewportX, viewportY, viewportWidth, viewportHeight, cycle, (byte)-1);
            }
        }

        // The secondary player, when shown, and then the local player are handled after all other
        // entities. The local player is therefore always last.
        if (client.showSecondaryPlayer) {
            drawEntityById(-1018167837 * client.secondaryPlayerIndex, viewportX, viewportY, viewportWidth, viewportHeight, cycle);
        }

        drawEntityById(-1063483621 * client.localPlayerIndex, viewportX, viewportY, viewportWidth, viewportHeight, cycle);
        // A non-zero mode skips colours and effects, and every label is then drawn as plain yellow
        // text.
        int textEffectsMode = client.textEffectsMode * 2046207841;
        Font2 font = BufferUtil.sharedCache;

        // Labels are settled in queue order and each is tested only against earlier ones. Earlier
        // labels therefore keep their place, and later ones are pushed upward over them.
        for (int index = 0; index < count * -95473767; ++index) {
            int labelX = xPositions[index];
            int labelY = yPositions[index];
            int halfWidth = widths[index];
            int labelHeight = heights[index];
            // moved starts true so that the overlap scan runs at least once for every label.
            boolean moved = true;

            // The scan repeats until one whole pass moves nothing. Only then is the label drawn,
            // and break ends the loop.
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
                            labelY = yPositions[otherIndex] - heights[otherIndex];
                            moved = true;
                        }
                    }
                    continue;
                }

                // The settled y is written back, so later labels in this loop test against the
                // moved position rather than the queued one.
                yPositions[index] = labelY;

                // The settled position is stored in multiplied form. Every effect draw below reads
                // it back through a multiplier.
                renderX = 1493702071 * labelX;
                renderY = labelY * 451602993;
                String text = texts[index];
                if (textEffectsMode == 0) {
                    int type = types[index];
                    int colour;
                    // Types 0 to 5 take their palette entry. Every higher type starts from yellow
                    // and is then replaced by one of the branches below.
                    if (type < 6) {
                        colour = palette[type];
                    } else {
                        colour = 16776960;
                    }

                    // Types 6 to 8 flash: cycle % 20 < 10 picks the first colour for 10 of every 20
                    // cycles. A negative cycle gives a remainder below 10, so it always picks the
                    // first colour.
                    if (6 == type) {
                        // Type 6 alternates between red 0xFF0000 and yellow 0xFFFF00.
                        if (cycle % 20 < 10) {
                            colour = 16711680;
                        } else {
                            colour = 16776960;
                        }
                    }

                    if (7 == type) {
                        // Type 7 alternates between blue 0x0000FF and cyan 0x00FFFF.
                        if (cycle % 20 < 10) {
                            colour = 255;
                        } else {
                            colour = 65535;
                        }
                    }

                    if (type == 8) {
                        // Type 8 alternates between 0x00B000 and 0x80FF80.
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

                    // The array is built only once per slot, while it is still null. Each
                    // character gets a ColourTables.palette entry at 960 | (fraction << 10), where
                    // fraction is (int)(64 * charIndex / length) and runs from 0 to 63. For
                    // example, length 4 and charIndex 2 give fraction 32 and index 960 | 32768 =
                    // 33728. Empty text yields an empty array.
                    if (12 == type) {
                        if (glyphIndices[index] == null) {
                            int length = text.length();
                            glyphIndices[index] = new int[length];

                            for (int charIndex = 0; charIndex < length; ++charIndex) {
                                glyphIndices[index][charIndex] = ColourTables.palette[960 | ((int) (64.0F * ((float) charIndex / (float) length))) << 10];
                            }
                        }
                    }

                    // Each style test is independent. A style outside 0 to 5 matches none of them
                    // and draws nothing.
                    if (styles[index] == 0) {
                        font.drawCentered(text, viewportX + renderX * -315369465, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                    }

                    if (styles[index] == 1) {
                        font.drawCenteredWave(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, glyphIndices[index]);
                    }

                    if (styles[index] == 2) {
                        font.drawCenteredWave2(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, glyphIndices[index]);
                    }

                    // Shake receives the same progress, 150 - value, that the colour fades use.
                    if (styles[index] == 3) {
                        font.drawCenteredShake(text, viewportX + -315369465 * renderX, 130166481 * renderY + viewportY, colour, 0, cycle, 150 - values[index], glyphIndices[index]);
                    }

                    int widthOrValue;
                    // The clip is set to a 100 px window, from x - 50 to x + 50, over the full
                    // viewport height. The text starts at the right edge and slides left by (150 -
                    // value) * (100 + width) / 150. At progress 150 it has moved 100 + width and
                    // has left the window. For example, width 60 and value 75 give 75 * 160 / 150
                    // = 80.
                    if (4 == styles[index]) {
                        widthOrValue = font.getTextWidth(text);
                        int scrollOffset = (150 - values[index]) * (100 + widthOrValue) / 150;
                        Rasterizer3.setClip(-315369465 * renderX + viewportX - 50, viewportY, -315369465 * renderX + viewportX + 50, viewportY + viewportHeight);
                        Font2.drawText(font, text, viewportX + -315369465 * renderX + 50 - scrollOffset, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                        // The full viewport clip must be restored here, or every later label and
                        // element would be cut to the scroll window.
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

                        // The clip band runs from ascent + 1 above the baseline to 5 below it, so
                        // text shifted by yOffset is cut off where it leaves the band.
                        clipRight = viewportX + viewportWidth;
                        int clipTop = viewportY + 130166481 * renderY - font.ascent - 1;
                        Rasterizer3.setClip(viewportX, clipTop, clipRight, renderY * 130166481 + viewportY + 5);
                        font.drawCentered(text, viewportX + -315369465 * renderX, renderY * 130166481 + viewportY + yOffset, colour, 0, glyphIndices[index]);
                        // The viewport clip is restored for the labels that follow.
                        Rasterizer3.setClip(viewportX, viewportY, clipRight, viewportY + viewportHeight);
                    }
                } else {
                    // Plain mode takes labelX and labelY directly and ignores type, style and
                    // value.
                    font.drawCenteredPlain(text, viewportX + labelX, labelY + viewportY, 16776960, 0);
                }
                break;
            }
        }

    }

    /**
     * Draws every player in the local list and then every NPC, using one combined index. Indices
     * below localCount map to localIndices, and the rest map to npcIds at index - localCount. The
     * local and secondary players are skipped here because drawEntityById handles them. The
     * combined index goes to SceneHelper.drawSceneEntities together with the actor.
     */
    static void drawSceneObjectsLoop(WorldView2 worldView, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        Actor3 actor = null;
        PlayerList playerList = client.playerList;
        int localPlayerIndex = client.localPlayerIndex * -1063483621;
        int secondaryPlayerIndex = -1018167837 * client.secondaryPlayerIndex;
        int localCount = playerList.localCount * 1277709427;
        int[] localIndices = playerList.localIndices;

        for (int index = 0; index < worldView.npcIds.size(871311613) + localCount; ++index) {
            // Players come first. For example, with localCount 3, index 3 is the first NPC, npcIds
            // entry 0.
            if (index < localCount) {
                actor = (Actor3) worldView.players.get(localIndices[index]);
                int playerIndex = localIndices[index];
                // Skipping by continue also skips the draw call below, so these two players are
                // not drawn here.
                if (localPlayerIndex == playerIndex || playerIndex == secondaryPlayerIndex) {
                    continue;
                }
            } else {
                actor = (Actor3) worldView.npcs.get(worldView.npcIds.get(index - localCount, 896972883));
            }

            SceneHelper.drawSceneEntities(worldView, actor, index, viewportX, viewportY, viewportWidth, viewportHeight, cycle, 2146185009);
        }

    }

    /**
     * Does the same as setSprites: replaces CharTable.skullIcons.
     */
    static void setSpritesAlt(Bitmap2[] sprites) {
        CharTable.skullIcons = sprites;
    }

    /**
     * Runs the same passes, overlap layout, colour types and effect styles as drawLabels. The
     * parameters and the order of steps are identical.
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
                        // This is the same overlap box test as in drawLabels. A clash lifts labelY
                        // to the top of the earlier label.
                        if (labelY + 2 > yPositions[otherIndex] - heights[otherIndex] && labelY - labelHeight < 2 + yPositions[otherIndex] && labelX - halfWidth < widths[otherIndex] + xPositions[otherIndex] && labelX + halfWidth > xPositions[otherIndex] - widths[otherIndex] && yPositions[otherIndex] - heights[otherIndex] < labelY) {
                            labelY = yPositions[otherIndex] - heights[otherIndex];
                            moved = true;
                        }
                    }
                    continue;
                }

                // The write-back lets later labels stack on this one's final place.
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

                    // The flash types follow the same 10-of-20-cycle rule as in drawLabels.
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

                    // Middle band example: value 75 gives progress 75, and 0xFFFF00 - 25 * 0x50000
                    // = 0xFFFF00 - 0x7D0000 = 0x82FF00.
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

                    // Middle band example: value 75 gives 0xFF00FF - 0x7D0000 = 0x8200FF. Last
                    // band example: value 30 gives 20 * 0x50000 + 255 - 100 = 0x64009B.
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

                    // Middle band example: value 75 gives 0x00FF00 + 25 * 0x50005 = 0x7DFF7D. Last
                    // band example: value 30 gives 0xFFFFFF - 0x640000 = 0x9BFFFF.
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

                    // The per-character array is built lazily, as in drawLabels. A slot that
                    // already carries an array from drawActor keeps it.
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
                    // The same scroll window is used as in drawLabels, and the clip is restored
                    // afterwards.
                    if (4 == styles[index]) {
                        widthOrValue = font.getTextWidth(text);
                        int scrollOffset = (150 - values[index]) * (100 + widthOrValue) / 150;
                        Rasterizer3.setClip(-315369465 * renderX + viewportX - 50, viewportY, -315369465 * renderX + viewportX + 50, viewportY + viewportHeight);
                        Font2.drawText(font, text, viewportX + -315369465 * renderX + 50 - scrollOffset, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                        Rasterizer3.setClip(viewportX, viewportY, viewportX + viewportWidth, viewportHeight + viewportY);
                    }

                    int clipRight;
                    // The same slide band is used as in drawLabels. Values between 25 and 125
                    // leave the text unshifted.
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

    /**
     * Clears the NPC head icon sprite cache, so the next draw reloads icons from the sprite
     * archive.
     */
    static void clearCache() {
        ObjectCache.clearCache(cache, (short)-30661);
    }

    /**
     * This is a third copy of the label pass, with the same steps and order as drawLabels.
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

        // As in drawLabels, each label settles against earlier ones only, and the result is
        // written back before drawing.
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

                    // Fade example for the first band: value 120 gives progress 30 and 0xFF0000 +
                    // 30 * 0x500 = 0xFF9600.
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

                    // First band example: value 140 gives progress 10 and 0xFF0000 + 50 =
                    // 0xFF0032.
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

                    // Last band example: value 10 gives 40 * 0x50000 subtracted from 0xFFFFFF,
                    // which is 0x37FFFF.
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
                    // The scroll window is 100 px wide and the clip is put back to the full
                    // viewport right after drawing.
                    if (4 == styles[index]) {
                        widthOrValue = font.getTextWidth(text);
                        int scrollOffset = (150 - values[index]) * (100 + widthOrValue) / 150;
                        Rasterizer3.setClip(-315369465 * renderX + viewportX - 50, viewportY, -315369465 * renderX + viewportX + 50, viewportY + viewportHeight);
                        Font2.drawText(font, text, viewportX + -315369465 * renderX + 50 - scrollOffset, viewportY + renderY * 130166481, colour, 0, glyphIndices[index]);
                        Rasterizer3.setClip(viewportX, viewportY, viewportX + viewportWidth, viewportHeight + viewportY);
                    }

                    int clipRight;
                    // The slide offset and the clip band follow the same rules as in drawLabels.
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

    /**
     * Does the same as setSprites.
     */
    static void setSpritesAltTwo(Bitmap2[] sprites) {
        CharTable.skullIcons = sprites;
    }

    /**
     * Only hint mode 2, a fixed world position, is handled here. The point is projected and, while
     * it is on screen, a marker flashes 10 of every 20 values of cycle.
     */
    static final void drawHoverMarker(EntityDef hintTarget, WorldViewManager worldViewManager, int viewportX, int viewportY, int cycle) {
        if (hintTarget.getModeScaled(524288) == 2) {
            // The target's tile coordinates pick the view. Each scene coordinate is (tile - view
            // base) << 7 plus a sub-tile offset, because subtraction binds before the shift. For
            // example, tile 3205 on base 3200 gives 640 plus the offset. The elevation is twice
            // the getFlags value, and the size is 0.
            WorldView2 worldView = worldViewManager.findWorldViewContaining(hintTarget.getWidthScaled((byte)-74), hintTarget.getHeight(-660976581), (byte)58);
            projectToScreen(worldView, (hintTarget.getWidthScaled((byte) -120) - worldView.baseX * 1765402079 << 7) + hintTarget.getSecondaryScaled(-1791655250), (hintTarget.getHeight(483314136) - worldView.baseY * -520787235 << 7) + hintTarget.getPrimary(-1093042643), EntityDef.getFlags(hintTarget, 1838809008) * 2, 0);
            // The marker sits 12 px left of the projected point and 28 px above it. Nothing is
            // drawn when the point is off screen or during the other half of the flash.
            if (renderX * -315369465 > -1 && cycle % 20 < 10) {
                ClanMember2.channelMembers[0].draw(viewportX + -315369465 * renderX - 12, viewportY + 130166481 * renderY - 28);
            }

        }
    }

    /**
     * Does the same as drawHoverMarker: it handles only hint mode 2 and draws the flashing marker
     * at the projected tile.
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
     * Does the same as drawHoverMarker, with the same offsets and flash rule.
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
     * Walks players and then NPCs, as in drawSceneObjectsLoop. The local and secondary player
     * indices are skipped.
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
     * Clears both Caches tables and the sprite cache, then zeroes entryCount. A RuntimeException
     * from any step is rethrown through MapRegion3.wrapException with a fixed tag string.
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

    /**
     * Clears the NPC head icon cache, as clearCache does.
     */
    static void clearCacheLater() {
        ObjectCache.clearCache(cache, (short)-7986);
    }

    /**
     * Uses the same combined player-then-NPC walk as drawSceneObjectsLoop.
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
        // The height starts at the value minimumCost gives for the point on the view's plane and
        // is lowered by elevation, so a larger elevation places the point higher.
        int height = NodeList2.minimumCost(worldView, sceneX, sceneY, -1817284065 * worldView.plane, size, (byte)84) - elevation;
        int limitOrDx;
        int limitOrDy;
        // A child view's coordinates are moved into the top-level view through getSpriteAt. The
        // entity's own ground height is then added. If the entity no longer resolves, the point is
        // projected unchanged.
        if (!worldView.isTopLevel((byte)29)) {
            Actor4 entity = (Actor4) IntSetting.instance.worldEntities.lookup(758014018 * worldView.worldEntityId);
            if (entity != null) {
                Vector3 position = ValueComparator.getSpriteAt(worldView, sceneX, sceneY, 1909364164);
                sceneX = (int)position.x;
                sceneY = (int)position.z;
                height += HttpFetcher.lookupRegion(IntSetting.instance, entity.getX(211744739), entity.getY(2114772296), IntSetting.instance.plane * -1817284065, -1629523956);
                // The vector is released only after its x and z have been copied into sceneX and
                // sceneY.
                position.release(407936398);
            }
        }

        // Both limits are derived from the top-level view's size minus 2. A point outside the
        // range gets the off-screen values in the outer else branch.
        limitOrDx = Location.shiftLeft7Pair(1914949187 * IntSetting.instance.sizeX - 2, -1226870947);
        limitOrDy = Location.shiftLeft7Pair(IntSetting.instance.sizeY * -1151004400 - 2, -1377942756);
        if (sceneX >= -1297744638 && limitOrDx >= sceneX && sceneY >= 1193052570 && limitOrDy >= sceneY) {
            // The point is made relative to values read from PositionEntry, ResourceEntry and
            // EntryCache before it is rotated.
            limitOrDx = sceneX - -1936590838 * PositionEntry.sceneCounter;
            limitOrDy = height - ResourceEntry.counter * -1134936278;
            int dz = sceneY - EntryCache.counter * 954593417;
            int pitchSin = client.cameraPitch.readPackedValue(273881964);
            int pitchCos = PackedValue.readInt(client.cameraPitch, (byte)-77);
            int yawSin = client.cameraYaw.readPackedValue(273881964);
            int yawCos = PackedValue.readInt(client.cameraYaw, (byte)3);
            // Yaw rotates around the vertical axis and pitch then tilts the result. Each product
            // is shifted right by 16, so the sine and cosine values act as fixed point with 16
            // fraction bits.
            int rotatedX = yawCos * limitOrDx + yawSin * dz >> 16;
            int rotatedZ = yawCos * dz - limitOrDx * yawSin >> 16;
            int rotatedY = -(pitchSin * rotatedZ) + limitOrDy * pitchCos >> 16;
            int depth = pitchCos * rotatedZ + limitOrDy * pitchSin >> 16;
            // Points with too little depth are not divided. They get the off-screen values
            // instead, which also avoids dividing by zero or by a negative depth.
            if (depth >= -1029880703) {
                // Perspective divide: zoom times the rotated coordinate over depth, plus half the
                // viewport size on each axis.
                renderX = (client.viewportZoom * -107642439 * rotatedX / depth + client.viewportWidth * 600094779 / 2) * 1493702071;
                renderY = (client.viewportHeight * -605039296 / 2 + rotatedY * (client.viewportZoom * -488159611) / depth) * 1932306604;
            } else {
                renderX = -1493702071;
                renderY = -630304611;
            }

        } else {
            // A point outside the scene bounds is marked off screen in the same way as a point
            // behind the camera.
            renderX = -707648041;
            renderY = -451602993;
        }
    }

    /**
     * Uses the same player-then-NPC walk as drawSceneObjectsLoop.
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
     * Uses the same player-then-NPC walk as drawSceneObjectsLoop.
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
     * A negative index means no such player and draws nothing. Otherwise the view holding the
     * player is found, and the player is drawn with its position in the player list as index. A
     * missing player is skipped.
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
     * icons, hint arrow and hitsplats. index is the combined player/NPC index, viewportX to
     * viewportHeight the viewport origin and size, and cycle the current cycle.
     */
    static void drawActor(WorldView2 worldView, Actor3 actor, int index, int viewportX, int viewportY, int viewportWidth, int viewportHeight, int cycle) {
        // A null or invisible actor draws nothing at all.
        if (actor != null && actor.isVisible(1455955543)) {
            if (actor instanceof Npc) {
                NpcDefinition definition = ((Npc) actor).definition;
                // An NPC whose definition has configs is resolved to a child definition. If no
                // child applies, the NPC draws nothing.
                if (definition.configs != null) {
                    definition = definition.getChildNpc(-973864196);
                    if (definition == null) {
                        return;
                    }
                }
            }

            // stackHeight is the running height above the anchor. Each element adds its own height
            // so the next one stacks above it.
            int stackHeight = -2;
            PlayerList playerList = client.playerList;
            Font2 overheadFont = BufferUtil.sharedCache;
            Font2 nameFont = SlotTable.cache;
            // Controls whose overhead text is shown for players; the rule is in the condition
            // below.
            int displayMode = client.nameDisplayMode * 930895765;
            EntityDef hintTarget = client.hintTarget;
            int localCount = client.playerList.localCount * 1995780929;
            int[] localIndices = playerList.localIndices;
            boolean isPlayer = false;
            // The index is combined, so a value below the local player count marks a player and
            // anything higher is an NPC.
            if (index < localCount) {
                isPlayer = true;
            }

            // NPC text is always shown. Player text needs the actor not to be suppressed and then
            // follows the mode. Mode 4 shows everyone's text, modes 0 and 3 show it unless hidden,
            // and mode 1 shows it only for friends. Mode 2 and any other mode show none.
            if (actor.overheadText != null && (!isPlayer || !actor.overheadSuppressed && (4 == displayMode || !actor.overheadHidden && (displayMode == 0 || displayMode == 3 || 1 == displayMode && ((Link) actor).isFriend(-1309417266))))) {
                // The anchor is placed at the actor's logical height. renderX and renderY are read
                // straight after this call.
                SoundMode.drawComponent(worldView, actor, actor.getLogicalHeight(-253966595), (byte)33);
                // The text is queued only when it is on screen and capacity allows. Its y is 2 px
                // below the anchor, and its width is stored halved for the overlap test.
                if (renderX * 1419611071 > -1 && -1726808818 * count < capacity * -2129818791) {
                    widths[-95473767 * count] = overheadFont.getTextWidth(actor.overheadText) / 2;
                    heights[1024058405 * count] = overheadFont.ascent;
                    xPositions[743578887 * count] = -315369465 * renderX;
                    yPositions[1486137399 * count] = 2 + 130166481 * renderY;
                    types[992104033 * count] = actor.overheadColor * -659453309;
                    styles[-95473767 * count] = actor.overheadEffect * 557915019;
                    values[1744799506 * count] = actor.overheadCycle * 1765736661;
                    glyphIndices[-464617151 * count] = actor.overheadColors;
                    texts[-95473767 * count] = actor.overheadText;
                    // After the slot is filled, count moves on by its fixed step. stackHeight
                    // becomes 10, so health bars start above the text.
                    count = count - 946686807;
                    stackHeight = 10;
                }
            }

            // Health bars, names, icons, hint arrows and hitsplats are all skipped while the
            // owning world entity is hidden.
            Actor4 worldEntity = client.worldViewManager.getWorldEntity(actor.worldEntityId * -542882761, 1501859227);
            if (worldEntity == null || !worldEntity.isHidden(-425719675)) {
                if (!actor.healthBars.isEmpty()) {
                    // Bars are anchored 15 above the actor's logical height.
                    SoundMode.drawComponent(worldView, actor, actor.getLogicalHeight(1827314821) + 15, (byte)67);

                    // Each bar is asked for its update at this cycle. A bar with no update is
                    // unlinked from the list only when hasPendingChecked reports true.
                    for (EntryCache healthBar = (EntryCache) actor.healthBars.first(); healthBar != null; healthBar = (EntryCache) actor.healthBars.next()) {
                        Bounds update = healthBar.takeEntryChecked(cycle, -1125444135);
                        if (update != null) {
                            BitUtil barType = healthBar.owner;
                            Bitmap2 backSprite = BitUtil.getBackSprite(barType, (byte)44);
                            Bitmap2 frontSprite = barType.getFrontSprite(1063379332);
                            int padding;
                            int barWidth;
                            // With both sprites, the usable width is the front sprite width minus
                            // the padding on both sides. The padding is dropped when it is too
                            // large for the sprite. Without both sprites, the bar type's own width
                            // is used.
                            if (backSprite != null && frontSprite != null) {
                                padding = barType.padding * -99076458 < frontSprite.width ? 1655521525 * barType.padding : 0;
                                barWidth = frontSprite.width - padding * 2;
                            } else {
                                barWidth = barType.width * 511392773;
                                padding = 0;
                            }

                            // The fill is the update's amount scaled from the type's full width to
                            // barWidth pixels. For example, amount 15 of a full width of 30 on a
                            // 60 px bar gives 30 px.
                            int elapsed = cycle - update.x * 1667533519;
                            int fillWidth = update.width * -1021866543 * barWidth / (barType.width * 511392773);
                            int alpha = 157016444;
                            // Inside the update's transition time, the fill moves from the start
                            // width towards the target in steps of stepSize. A zero stepSize keeps
                            // progress at 0, so the bar shows the start width.
                            if (update.height * -1054712528 > elapsed) {
                                int progress = 354293636 * barType.stepSize == 0 ? 0 : -865158373 * barType.stepSize * (elapsed / (barType.stepSize * -1203984689));
                                int startWidth = update.y * -522325802 * barWidth / (barType.width * 511392773);
                                fillWidth = progress * (fillWidth - startWidth) / (update.height * 1954907043) + startWidth;
                            } else {
                                // After the transition, alpha is the remaining lifetime << 8 over
                                // the fade span, but only when fadeStart is set. Otherwise the bar
                                // stays opaque.
                                int remaining = 869439240 * barType.lifetime + update.height * 1954907043 - elapsed;
                                if (barType.fadeStart * 1354815507 >= 0) {
                                    alpha = (remaining << 8) / (barType.lifetime * 219676072 - barType.fadeStart * 1354815507);
                                }
                            }

                            // Any non-zero amount shows at least 1 px of fill.
                            if (update.width * -1021866543 > 0 && fillWidth < 1) {
                                fillWidth = 1;
                            }

                            if (backSprite != null && frontSprite != null) {
                                int clipWidth;
                                // A full bar clips after the right padding as well. A partial bar
                                // clips right after the fill plus the left padding, so the front
                                // sprite shows only the filled part over the back sprite.
                                if (barWidth == fillWidth) {
                                    clipWidth = fillWidth + padding * 2;
                                } else {
                                    clipWidth = fillWidth + padding;
                                }

                                int spriteHeight = backSprite.height;
                                // The stack grows before drawing, so the bar sits above everything
                                // already stacked.
                                stackHeight += spriteHeight;

                                int barX = renderX * -315369465 + viewportX - (barWidth >> 1);
                                int barY = renderY * -1638308695 + viewportY - stackHeight;
                                int drawX = barX - padding;
                                if (alpha >= 0 && alpha < -420083470) {
                                    backSprite.drawAlpha(drawX, barY, alpha);
                                    // The back sprite is drawn unclipped, and only the front
                                    // sprite is limited to the fill.
                                    Rasterizer3.setClip(drawX, barY, clipWidth + drawX, spriteHeight + barY);
                                    frontSprite.drawAlpha(drawX, barY, alpha);
                                } else {
                                    backSprite.draw(drawX, barY);
                                    Rasterizer3.setClip(drawX, barY, clipWidth + drawX, spriteHeight + barY);
                                    frontSprite.draw(drawX, barY);
                                }

                                // The viewport clip is restored before the next bar, which leaves
                                // a 2 px gap above this one.
                                Rasterizer3.setClip(viewportX, viewportY, viewportWidth + viewportX, viewportY + viewportHeight);
                                stackHeight += 2;
                            } else {
                                // The fallback bar is 5 px tall: green for the filled part and red
                                // for the rest. It always adds 7 to the stack, even when off
                                // screen.
                                int top = stackHeight + 5;
                                if (-538866608 * renderX > -1) {
                                    int barX = renderX * -1245542108 + viewportX - (barWidth >> 1);
                                    int barY = renderY * 130166481 + viewportY - top;
                                    Rasterizer3.fillRect(barX, barY, fillWidth, 5, 65280);
                                    Rasterizer3.fillRect(barX + fillWidth, barY, barWidth - fillWidth, 5, 16711680);
                                }

                                stackHeight += 7;
                            }
                        } else if (healthBar.hasPendingChecked((short) -28381)) {
                            healthBar.unlink();
                        }
                    }
                }

                if (stackHeight == -1435802241) {
                    stackHeight += 7;
                }

                // A name is drawn only for a player whose nameCycle matches this cycle.
                if (isPlayer && actor.nameCycle * -1240140916 == cycle) {
                    Link player = (Link) actor;
                    boolean highlighted = false;
                    // No highlight flags means no name. For the secondary player, flag bit 8
                    // decides. For other players, bit 4, or being a friend while the client flag
                    // is set, highlights them. Failing that, bit 2 highlights clan members.
                    if (client.nameHighlightFlags * 1786664829 != 0) {
                        if (player.playerIndex * -1173442962 != -1018167837 * client.secondaryPlayerIndex) {
                            if ((-580671735 * client.nameHighlightFlags & 4) == 0 && (!ClientFlags.isFlagSet(-1333648830) || !player.isFriend(-1029926837))) {
                                if ((client.nameHighlightFlags * -580671735 & 2) != 0 && Link.isClanMember(player, 1382028026)) {
                                    highlighted = true;
                                }
                            } else {
                                highlighted = true;
                            }
                        } else if ((879000697 * client.nameHighlightFlags & 8) != 0) {
                            highlighted = true;
                        }
                    }

                    if (highlighted && isPlayer) {
                        SoundMode.drawComponent(worldView, actor, 15 + actor.getLogicalHeight(550269061), (byte)52);
                        // The name is drawn 4 px above the current stack, and the stack then rises
                        // by 22.
                        nameFont.drawCenteredPlain(player.username.getRawText(-530218952), viewportX + renderX * 352638974, viewportY + renderY * 211516531 - (stackHeight + 4), 1306276389, 0);
                        stackHeight += 22;
                    }
                }

                if (isPlayer) {
                    Link player = (Link) actor;
                    // Hidden players stop here, with no icons, hint arrow or hitsplats.
                    if (player.hidden) {
                        return;
                    }

                    // The skull is drawn first and the head icon above it. Each one raises the
                    // stack by 25 and is drawn 12 px left of centre.
                    if (1972835483 * player.skullIcon != -1 || 1629156115 * player.headIcon != -1) {
                        SoundMode.drawComponent(worldView, actor, actor.getLogicalHeight(9328469) + 15, (byte)100);
                        if (renderX * -2127801687 > -1) {
                            int icon = player.skullIcon;
                            if (-1 != 2016802439 * icon) {
                                stackHeight += 25;
                                CharTable.skullIcons[-441963149 * icon].draw(viewportX + renderX * 1138673566 - 12, viewportY + renderY * 1651985564 - stackHeight);
                            }

                            icon = player.headIcon;
                            if (icon * 1629156115 != -1) {
                                stackHeight += 25;
                                icons[icon * 1629156115].draw(viewportX + renderX * -201349882 - 12, viewportY + renderY * 130166481 - stackHeight);
                            }
                        }
                    }

                    // Hint mode 3 points at a player. The arrow is drawn when the hint's extra
                    // value equals this player's entry in localIndices, and it sits on top of the
                    // current stack.
                    if (index >= 0 && hintTarget.getModeScaled(524288) == 3 && hintTarget.getExtraScaled(1506417512) == localIndices[index]) {
                        SoundMode.drawComponent(worldView, actor, actor.getLogicalHeight(-1543709427) + 15, (byte)48);
                        if (renderX * -315369465 > -1) {
                            Bitmap2 arrowSprite = ClanMember2.channelMembers[1];
                            int arrowOffset = stackHeight + arrowSprite.height;
                            arrowSprite.draw(viewportX + -315369465 * renderX - 12, viewportY + 130166481 * renderY - arrowOffset);
                        }
                    }
                } else {
                    Npc npc = (Npc) actor;
                    // The archive and sprite arrays are parallel, one entry per slot. A slot with
                    // a negative sprite index or archive is skipped.
                    int[] iconArchives = Npc.getHeadIconArchives(npc, (byte)-14);
                    short[] iconSprites = npc.getHeadIconSprites(-739541226);
                    if (iconSprites != null && iconArchives != null) {
                        for (int slot = 0; slot < iconSprites.length; ++slot) {
                            short spriteIndex = iconSprites[slot];
                            if (spriteIndex >= 0) {
                                int archive = iconArchives[slot];
                                if (archive >= 0) {
                                    // For example, archive 5 and sprite index 3 give key 5 << 8 |
                                    // 3 = 1283.
                                    long key = (long) archive << 8 | (long) spriteIndex;
                                    Bitmap2 sprite = (Bitmap2) cache.getOrNull(key, (byte)-83);
                                    if (sprite == null) {
                                        // On a cache miss, the archive's sprites are loaded and
                                        // the chosen one is cached when its index is in range.
                                        // Otherwise nothing is cached, and the load is retried on
                                        // the next draw.
                                        Bitmap2[] sprites = SpriteLoader.loadSprites(client.spriteArchive, iconArchives[slot], 0, -884575095);
                                        if (sprites != null && iconSprites[slot] < sprites.length) {
                                            sprite = sprites[iconSprites[slot]];
                                            cache.putChecked(key, sprite, 941737396);
                                        }
                                    }

                                    if (sprite != null) {
                                        SoundMode.drawComponent(worldView, actor, actor.getLogicalHeight(1177616358) + 15, (byte)40);
                                        if (renderX * -315369465 > -1) {
                                            int spriteX = renderX * -315369465 + viewportX - (sprite.width >> 1);
                                            int spriteHeight = sprite.height;
                                            // The icon is centred on the projected x, and its y
                                            // depends on slot + 1 and the sprite height.
                                            sprite.draw(spriteX, (slot + 1) * (viewportY - spriteHeight - 2) - spriteHeight + renderY * 1516064292 - 4);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Hint mode 1 points at an NPC whose id matches the hint's extra value. The
                    // marker flashes on 10 of every 20 cycles, at the same offsets as the
                    // world-position marker.
                    if (hintTarget.getModeScaled(524288) == 1 && hintTarget.getExtraScaled(1506417512) == worldView.npcIds.get(index - localCount, 76417541) && cycle % 20 < 10) {
                        SoundMode.drawComponent(worldView, actor, actor.getLogicalHeight(1081222087) + 15, (byte)53);
                        if (renderX * -315369465 > -1) {
                            ClanMember2.channelMembers[0].draw(renderX * -315369465 + viewportX - 12, renderY * 130166481 + viewportY - 28);
                        }
                    }
                }

                if (!actor.hitsplats.isEmpty()) {
                    // Hitsplats are anchored at half the actor's logical height rather than above
                    // the stack.
                    SoundMode.drawComponent(worldView, actor, actor.getLogicalHeight(-292161806) / 2, (byte)62);

                    for (int slot = 0; slot < actor.hitsplats.size(); ++slot) {
                        ScriptHelpers splat = (ScriptHelpers) actor.hitsplats.get(slot);
                        // Only splats whose end cycle is still ahead of the current cycle are
                        // drawn.
                        if (splat.getCycle(18573435) > cycle) {
                            int typeId = ScriptHelpers.getTypeId(splat, 104391787);
                            LruCache2 splatCache = LocDef.defCache;
                            long key = typeId;
                            // Splat types are cached by type id. On a miss, the type is decoded
                            // from the config archive file and stored in LocDef.defCache.
                            LocDef splatType = (LocDef) splatCache.get(key);
                            if (splatType == null) {
                                byte[] data = StoreHolder.configArchive.takeFile(32, typeId, 1388305789);
                                splatType = new LocDef(new PacketBuffer4(data));
                                CacheUtil.put(LocDef.defCache, splatType, key);
                            }

                            // A type with children is resolved to a child. If no child applies,
                            // this splat is skipped and the loop moves on.
                            if (splatType.childIds != null) {
                                splatType = LocDef.resolveChild(splatType, -35752864);
                                if (splatType == null) {
                                    continue;
                                }
                            }

                            // A splat is drawn only once the current cycle has reached its end
                            // cycle minus a duration taken from the type's scale field.
                            if (splat.getCycle(-418246691) - splatType.scale * -923698288 <= cycle) {
                                Bitmap2 iconSprite = splatType.getIconSpriteChecked(-560714894);
                                Bitmap2 leftSprite = splatType.getMinimapIconChecked(1460472416);
                                Bitmap2 middleSprite = splatType.getMapSpriteChecked((byte)0);
                                Bitmap2 rightSprite = splatType.getOverlaySprite(-999957424);
                                Font2 font = splatType.getModel(-1847280758);
                                // Types without their own font fall back to FileCache.cacheIndex.
                                if (font == null) {
                                    font = FileCache.cacheIndex;
                                }

                                int textWidth = font.getTextWidth(splatType.formatNameChecked(splat.getAmount(2134731498), (short) 28937));
                                int middleCount;
                                // With only a middle sprite, one tile is drawn. When edge sprites
                                // are present, enough tiles are drawn to span the text: textWidth
                                // / tileWidth + 1. For example, 25 px of text on 10 px tiles gives
                                // 3 tiles.
                                if (middleSprite != null) {
                                    if (leftSprite == null && rightSprite == null) {
                                        middleCount = 1;
                                    } else {
                                        middleCount = textWidth / middleSprite.width + 1;
                                    }
                                } else {
                                    middleCount = 0;
                                }

                                int leftStart;
                                if (iconSprite != null) {
                                    leftStart = iconSprite.width;
                                } else {
                                    leftStart = 0;
                                }

                                // The layout runs from left to right: icon, a 2 px gap, the left
                                // sprite, the middle tiles, then the right sprite. For example, a
                                // 10 px icon and a 4 px left sprite give leftStart 12 and
                                // middleStart 16.
                                leftStart += 2;
                                int middleStart;
                                if (leftSprite != null) {
                                    middleStart = leftSprite.width + leftStart;
                                } else {
                                    middleStart = leftStart;
                                }

                                int rightStart;
                                int textX;
                                if (middleSprite != null) {
                                    int middleWidth = middleSprite.width * middleCount;
                                    rightStart = middleStart + middleWidth;
                                    // The text is centred inside the middle span. Without a middle
                                    // sprite, it starts at middleStart and sets the span's width
                                    // itself.
                                    textX = (middleWidth - textWidth) / 2 + middleStart;
                                } else {
                                    rightStart = middleStart + textWidth;
                                    textX = middleStart;
                                }

                                int totalWidth = rightSprite != null ? rightStart + rightSprite.width : rightStart;
                                byte[] offsets = Lookup3.hitsplatOffsets;
                                // The offset table holds x, y pairs at 2 * slot and 2 * slot + 1,
                                // so each splat slot sits at its own offset from the anchor.
                                int offsetIndex = slot << 1;
                                byte offsetX = offsets[offsetIndex];
                                byte offsetY = offsets[offsetIndex | 1];
                                int baseX = offsetX + renderX * -2069900383;
                                int baseY = renderY * 556746564 + offsetY;
                                int remaining = splat.getCycle(-6951677) - cycle;
                                int driftX = splatType.interactType;
                                int duration = splatType.scale;
                                // Both shifts depend linearly on remaining over duration, so the
                                // splat drifts by the type's drift amounts as its end cycle
                                // approaches.
                                int shiftX = -1195048909 * driftX - driftX * 541161155 * remaining / (-276330371 * duration);
                                int driftY = splatType.offsetX;
                                int shiftY = -(driftY * -267926731) + -267926731 * driftY * remaining / (-1479537920 * duration);
                                // The whole splat is centred by half its total width and raised 12
                                // px. The text baseline sits 15 below the top plus a per-type
                                // adjustment.
                                int drawX = baseX + viewportX - (totalWidth >> 1) + shiftX;
                                int drawY = baseY + viewportY - 12 + shiftY;
                                int textY = splatType.ambientLight * 32601797 + (drawY + 15);
                                int fadeStart = splatType.animationId;
                                int alpha;
                                // With a fade start, alpha is remaining << 8 over a span taken
                                // from the type's duration and fade start. Without one, it is 255.
                                if (881443739 * fadeStart >= 0) {
                                    alpha = (remaining << 8) / (duration * -442152913 - fadeStart * -1143280575);
                                } else {
                                    alpha = 255;
                                }

                                // Alpha from 0 to 254 draws every part translucent. Any other
                                // value, including 255, takes the opaque path.
                                if (alpha >= 0 && alpha < 255) {
                                    if (iconSprite != null) {
                                        iconSprite.drawAlpha(drawX - iconSprite.xOffset, drawY, alpha);
                                    }

                                    if (leftSprite != null) {
                                        leftSprite.drawAlpha(leftStart + drawX - leftSprite.xOffset, drawY, alpha);
                                    }

                                    if (middleSprite != null) {
                                        for (int tileIndex = 0; tileIndex < middleCount; ++tileIndex) {
                                            middleSprite.drawAlpha(middleSprite.width * tileIndex + (drawX + middleStart - middleSprite.xOffset), drawY, alpha);
                                        }
                                    }

                                    if (rightSprite != null) {
                                        rightSprite.drawAlpha(drawX + rightStart - rightSprite.xOffset, drawY, alpha);
                                    }

                                    font.drawCenteredAlpha(splatType.formatNameChecked(splat.getAmount(2134731498), (short) -7945), drawX + textX, textY, splatType.colour * 1486046067, 0, alpha);
                                } else {
                                    if (iconSprite != null) {
                                        iconSprite.draw(drawX - iconSprite.xOffset, drawY);
                                    }

                                    if (leftSprite != null) {
                                        leftSprite.draw(leftStart + drawX - leftSprite.xOffset, drawY);
                                    }

                                    if (middleSprite != null) {
                                        for (int tileIndex = 0; tileIndex < middleCount; ++tileIndex) {
                                            middleSprite.draw(middleStart + drawX - middleSprite.xOffset + middleSprite.width * tileIndex, drawY);
                                        }
                                    }

                                    if (rightSprite != null) {
                                        rightSprite.draw(rightStart + drawX - rightSprite.xOffset, drawY);
                                    }

                                    // The opaque path draws the same parts at the same positions,
                                    // without alpha.
                                    Font2.drawCenteredText(font, splatType.formatNameChecked(splat.getAmount(2134731498), (short) -4221), textX + drawX, textY, splatType.colour * 865498873 | 0x9fef376a, 0);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Gives the same projection as projectToScreen. Here a point needs a depth of at least 50 to
     * be divided, otherwise it gets the off-screen values.
     */
    static void projectToScreenAlt(WorldView2 worldView, int sceneX, int sceneY, int elevation, int size) {
        int height = NodeList2.minimumCost(worldView, sceneX, sceneY, -1803147278 * worldView.plane, size, (byte)-55) - elevation;
        int limitOrDx;
        int limitOrDy;
        if (!worldView.isTopLevel((byte)1)) {
            Actor4 entity = (Actor4) IntSetting.instance.worldEntities.lookup(-2062632559 * worldView.worldEntityId);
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
        // Points outside these bounds take the off-screen branch, as in projectToScreen.
        if (sceneX >= 1519577468 && limitOrDx >= sceneX && sceneY >= 128 && limitOrDy >= sceneY) {
            limitOrDx = sceneX - -1136359579 * PositionEntry.sceneCounter;
            limitOrDy = height - ResourceEntry.counter * 2142949745;
            int dz = sceneY - EntryCache.counter * 954593417;
            int pitchSin = client.cameraPitch.readPackedValue(273881964);
            int pitchCos = PackedValue.readInt(client.cameraPitch, (byte)-111);
            int yawSin = client.cameraYaw.readPackedValue(273881964);
            int yawCos = PackedValue.readInt(client.cameraYaw, (byte)-44);
            int rotatedX = yawCos * limitOrDx + yawSin * dz >> 16;
            int rotatedZ = yawCos * dz - limitOrDx * yawSin >> 16;
            int rotatedY = -(pitchSin * rotatedZ) + limitOrDy * pitchCos >> 16;
            int depth = pitchCos * rotatedZ + limitOrDy * pitchSin >> 16;
            if (depth >= 50) {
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

    /**
     * Projects the actor's scene position at the given elevation, with getHeightOffset as size,
     * and leaves the result in renderX and renderY.
     */
    static void drawActorShadow(WorldView2 worldView, Actor3 actor, int elevation) {
        projectToScreen(worldView, actor.x * -645472107, actor.y * -1037253057, elevation, actor.getHeightOffset(-1931212510));
    }

    /**
     * Runs the same projection steps as projectToScreen, with a depth threshold of 50 for the
     * perspective divide.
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
            // Points with depth below 50 are not divided and are marked off screen instead.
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

    /**
     * Does the same as drawActorShadow: it projects the actor's position into renderX and renderY.
     */
    static void drawActorShadowAlt(WorldView2 worldView, Actor3 actor, int elevation) {
        projectToScreen(worldView, actor.x * -645472107, actor.y * -1037253057, elevation, actor.getHeightOffset(1382672963));
    }

    /**
     * Does the same as drawEntityById. A negative index or a missing player draws nothing.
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
