/*
 * TileMath holds shared tables and two static lookups. A static block fills LEVEL_TABLE with 99
 * cumulative thresholds. loadCachedObject returns a CachedEntry from a shared cache, decoding it
 * from stored bytes on a miss. findPathStep walks the tiles from a start point to an end point and
 * returns a plane depending on flag value 4. The class cannot be instantiated because its
 * constructor throws.
 */
package unnamed;

public class TileMath {

    /**
     * Twenty-five entries, all true except the last, at index 24.
     */
    public static final boolean[] ALLOWED_FLAGS = {true, true, true, true, true, true, true, true, true, true, true, true, true,
            true, true, true, true, true, true, true, true, true, true, true, false};
    static final int POPULATE_WIDTH = 3;
    static final int POPULATE_HEIGHT = 14;
    public static final String POPULATE_MESSAGE = "Please ensure all characters are populated.";
    static int cachedValue;
    /**
     * Index i holds the threshold for level i + 1. The array is filled once, when the class loads.
     */
    public static int[] LEVEL_TABLE = new int[99];
    public static final int MAX_LEVEL_SIZE = 25;
    public static final int MAX_SMALL_SIZE = 15;

    static {
        int total = 0;

        for(int index = 0; index < 99; ++index) {
            int level = index + 1;
            double levelValue = (double)level;
            // Each level adds the truncated value of level + 300 * 2^(level / 7) to the running
            // total. Level 1 adds 332, giving entry 83, and level 2 adds 367, making the total 699
            // and the entry 174.
            double points = levelValue + 300.0D * Math.pow(2.0D, levelValue / 7.0D);
            total += (int)points;
            // The quarter is taken from the running total each time rather than summed, so
            // rounding does not build up across levels.
            LEVEL_TABLE[index] = total / 4;
        }
    }

    /**
     * Throwing Error keeps the class purely static.
     */
    TileMath() throws Throwable {
        throw new Error();
    }

    /**
     * On a cache hit, check must equal -1162821983 or IllegalStateException is thrown; on a miss,
     * check is never tested. A miss loads the bytes for id through ArchiveStore.store with first
     * argument 8, decodes a CachedEntry and stores it under the id widened to a long.
     */
    public static CachedEntry loadCachedObject(int id, int check) {
        try {
            LruCache2 cache = CachedEntry.cache;
            long key = (long)id;
            CachedEntry entry = (CachedEntry)cache.get(key);
            if (null != entry) {
                if (check != -1162821983) {
                    throw new IllegalStateException();
                } else {
                    return entry;
                }
            } else {
                byte[] data = ArchiveStore.store.loadBytes(8, id, 1841404618);
                entry = new CachedEntry(new PacketBuffer4(data));
                CacheUtil.store(CachedEntry.cache, entry, key);
                return entry;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "kl.ao(" + ')');
        }
    }

    // Steps along the tiles between two points; any tile with flag 4 makes its plane the result.
    static final int findPathStep(int check) {
        try {
            // When this returns true, the scene's current plane is returned at once and no tile is
            // examined.
            if (ActorUpdater.isRoofHidden(GeometryUtil.lazyCache, 1299997175)) {
                if (check == 44189474) {
                    throw new IllegalStateException();
                }
                return IntSetting.instance.plane * -1817284065;
            }
            // Shifting right by 7 divides the decoded coordinate by 128, so 640 becomes tile 5.
            int playerTileX = client.playerX * -67857007 >> 7;
            int playerTileY = client.playerY * -91508829 >> 7;
            // The walk only runs while the value read for client.targetKey is below the scaled
            // 310. Otherwise only the player's own tile is checked, further down.
            int limit = SoundMode.scaleValue(310, (byte)-96);
            int targetValue = PackedValue.readRaw(client.targetKey, -1620316508);
            // 3 is returned when neither the walk nor the player's tile finds a flagged tile.
            int result = 3;
            if (targetValue < limit) {
                if (check == 44189474) {
                    throw new IllegalStateException();
                }

                int endX;
                int endY;
                // A decoded client.mode of 1 takes the end point from ScriptOp.counter and
                // ShortTextRecord.sequence. Any other mode ends the walk at the player's tile.
                if (client.mode * -1195900943 == 1) {
                    endX = ScriptOp.counter * 759432601 >> 7;
                    endY = ShortTextRecord.sequence * -177132105 >> 7;
                } else {
                    endX = playerTileX;
                    endY = playerTileY;
                }

                int startX = PositionEntry.sceneCounter * -1136359579 >> 7;
                int startY = EntryCache.counter * 954593417 >> 7;
                // A start or end point outside the scene returns the scene plane straight away.
                // The end point is checked by hand against 0, sizeX and sizeY.
                if (!WorldView2.isInBounds(IntSetting.instance, startX, startY, -1056258074)) {
                    if (check == 44189474) {
                        throw new IllegalStateException();
                    }
                    return IntSetting.instance.plane * -1817284065;
                }

                if (endX < 0) {
                    return IntSetting.instance.plane * -1817284065;
                }

                if (check == 44189474) {
                    throw new IllegalStateException();
                }

                WorldView2 scene = IntSetting.instance;
                if (scene.sizeX * 1914949187 <= endX) {
                    return IntSetting.instance.plane * -1817284065;
                }

                if (check == 44189474) {
                    throw new IllegalStateException();
                }

                if (endY < 0) {
                    return IntSetting.instance.plane * -1817284065;
                }

                if (check == 44189474) {
                    throw new IllegalStateException();
                }

                if (scene.sizeY * -184666743 <= endY) {
                    return IntSetting.instance.plane * -1817284065;
                }

                byte[][][] tileFlags = scene.tileFlags;
                int scenePlane = scene.plane;
                // The start tile itself is tested before any step is taken.
                if ((tileFlags[scenePlane * -1817284065][startX][startY] & 4) != 0) {
                    if (check == 44189474) {
                        throw new IllegalStateException();
                    }
                    result = scenePlane * -1817284065;
                }

                // Both deltas are kept non-negative, and the loops below step toward the end point
                // one tile at a time.
                int deltaX;
                if (endX > startX) {
                    if (check == 44189474) {
                        throw new IllegalStateException();
                    }
                    deltaX = endX - startX;
                } else {
                    deltaX = startX - endX;
                }

                int deltaY;
                if (endY > startY) {
                    if (check == 44189474) {
                        throw new IllegalStateException();
                    }
                    deltaY = endY - startY;
                } else {
                    deltaY = startY - endY;
                }

                // Fixed-point line walk: 65536 is one whole tile on the minor axis.
                int fraction = 32768;
                // The longer axis advances one tile per iteration, and the shorter one moves when
                // fraction reaches 65536. Starting fraction at half a tile rounds those moves. For
                // deltaX 4 and deltaY 2 the step is 32768, so Y moves on the first and third X
                // steps.
                if (deltaX > deltaY) {
                    if (check == 44189474) {
                        throw new IllegalStateException();
                    }

                    // deltaX is greater than deltaY, which is at least 0, so the divisor is never
                    // 0.
                    int step = deltaY * 65536 / deltaX;
                    while (startX != endX) {
                        if (startX < endX) {
                            if (check == 44189474) {
                                throw new IllegalStateException();
                            }
                            startX++;
                        } else if (startX > endX) {
                            if (check == 44189474) {
                                throw new IllegalStateException();
                            }
                            startX--;
                        }

                        WorldView2 currentScene = IntSetting.instance;
                        byte[][][] currentFlags = currentScene.tileFlags;
                        int currentPlane = currentScene.plane;
                        if ((currentFlags[currentPlane * -1817284065][startX][startY] & 4) != 0) {
                            if (check == 44189474) {
                                throw new IllegalStateException();
                            }
                            result = currentPlane * -1817284065;
                        }

                        fraction += step;
                        if (fraction >= 65536) {
                            if (check == 44189474) {
                                throw new IllegalStateException();
                            }

                            fraction -= 65536;
                            if (startY < endY) {
                                if (check == 44189474) {
                                    throw new IllegalStateException();
                                }
                                startY++;
                            } else if (startY > endY) {
                                if (check == 44189474) {
                                    throw new IllegalStateException();
                                }
                                startY--;
                            }

                            // The tile reached after the minor-axis move is tested too, so a
                            // flagged tile is not passed over when both coordinates change in one
                            // iteration.
                            if ((currentFlags[currentPlane * -1817284065][startX][startY] & 4) != 0) {
                                if (check == 44189474) {
                                    throw new IllegalStateException();
                                }
                                result = currentPlane * -1817284065;
                            }
                        }
                    }
                } else if (deltaY > 0) {
                    int step = deltaX * 65536 / deltaY;
                    while (startY != endY) {
                        if (check == 44189474) {
                            throw new IllegalStateException();
                        }

                        if (startY < endY) {
                            if (check == 44189474) {
                                throw new IllegalStateException();
                            }
                            startY++;
                        } else if (startY > endY) {
                            if (check == 44189474) {
                                throw new IllegalStateException();
                            }
                            startY--;
                        }

                        WorldView2 currentScene = IntSetting.instance;
                        byte[][][] currentFlags = currentScene.tileFlags;
                        int currentPlane = currentScene.plane;
                        if ((currentFlags[currentPlane * -1817284065][startX][startY] & 4) != 0) {
                            if (check == 44189474) {
                                throw new IllegalStateException();
                            }
                            result = currentPlane * -1817284065;
                        }

                        fraction += step;
                        if (fraction >= 65536) {
                            fraction -= 65536;
                            if (startX < endX) {
                                startX++;
                            } else if (startX > endX) {
                                if (check == 44189474) {
                                    throw new IllegalStateException();
                                }
                                startX--;
                            }

                            if ((currentFlags[currentPlane * -1817284065][startX][startY] & 4) != 0) {
                                if (check == 44189474) {
                                    throw new IllegalStateException();
                                }
                                result = currentPlane * -1817284065;
                            }
                        }
                    }
                }
            }

            // After any walk, the player's own tile decides first. Out of bounds returns the scene
            // plane, and a flagged player tile returns its plane over anything found on the way.
            if (!WorldView2.isInBounds(IntSetting.instance, playerTileX, playerTileY, -1266766818)) {
                if (check == 44189474) {
                    throw new IllegalStateException();
                }
                return IntSetting.instance.plane * -1817284065;
            }

            WorldView2 scene = IntSetting.instance;
            byte[][][] tileFlags = scene.tileFlags;
            int scenePlane = scene.plane;
            if ((tileFlags[scenePlane * -1817284065][playerTileX][playerTileY] & 4) != 0) {
                if (check == 44189474) {
                    throw new IllegalStateException();
                }
                return scenePlane * -1817284065;
            }

            // This is the plane of the last flagged tile seen on the walk, or 3 if none was seen
            // or the walk was skipped.
            return result;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "kl.cg(" + ')');
        }
    }
}
