/*
 * Moves an actor along a scripted curve from a source to a target, and supplies its model tilted
 * to the direction of travel. The source and target are resolved from an actor index or from tile
 * coordinates. The file also holds static helpers: ASCII name checks, removing a ground item,
 * painting bitmap edges and building the lit terrain scene. Each movement step reads the start and
 * end cycles from the MotionState and turns the current cycle into a progress fraction, remapped
 * once a queued target has taken over. It samples three curves through script 86 and places the
 * actor in a frame that runs from the anchor point (prev) toward the target; yaw, pitch and the
 * PathState animator follow. A queued BlockRenderer becomes the new target only at the end of a
 * moving step, after that step's position is set. Several methods repeat the same bodies under
 * other names, and most rethrow any RuntimeException through MapRegion3.wrapException with a short
 * tag.
 */
package unnamed;

/**
 * A Renderable whose overridden getModel returns the current animation frame tilted by the pitch
 * of the last move.
 */
public class Actor2 extends Renderable {
    public static final int MAX_LEVEL = 68;

    /**
     * Source, target, cycle span and curve ids of the flight; the step, snap, queue and translate
     * methods all read or write it, each int field through the multiplier shown where it is used.
     */
    final MotionState motion;

    /**
     * Target waiting to replace the current one; set by queueSequence or setSequence, then applied
     * and cleared by applyPendingSequence or a startBlend method.
     */
    BlockRenderer pendingSequence = null;

    /**
     * Current world position, rewritten on every moving step and read by the int getters and by
     * the heading calculation.
     */
    float posX = 0.0F;
    float posY = 0.0F;
    float posZ = 0.0F;

    /**
     * Anchor the current leg starts from. The snap methods set it equal to the position, and a
     * queued target moves it to the current position so the new leg begins where the actor is.
     */
    float prevX = 0.0F;
    float prevY = 0.0F;
    float prevZ = 0.0F;

    /**
     * Angles are stored through multipliers; the steps compute them in units where 2048 is a full
     * turn.
     */
    int yaw = 0;
    int pitch = 0;

    /**
     * Cycle that holds movement: while the value read here is above the current cycle, each step
     * pushes the start and end cycles forward by the delta instead of moving the actor.
     */
    int moveDelay = 0;
    /**
     * When a hold ends, true makes the step set the motion's endCycle to zero.
     */
    boolean resetOnDelay = false;
    /**
     * Frame state for the route; each moving step advances it through ChunkSize.processPath and
     * the model getters read its index.
     */
    final PathState animator = new PathState();
    /**
     * Two-slot argument array that sampleHeight fills again on every call, so each script call
     * overwrites the previous arguments.
     */
    final Object[] argBuffer = new Object[2];

    /**
     * Set once a queued target has been applied; from then on clampBlend remaps progress so that
     * it starts at blendStart.
     */
    boolean blending = false;
    /**
     * Raw progress at which the current leg began; -1 until a queued target is applied.
     */
    float blendStart = -1.0F;

    static final int FIXED_ONE = 65536;


    /**
     * Truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
     */
    int getX() {
        return (int) this.posX;
    }

    /**
     * Returns true only for ASCII A to Z and a to z, so accented letters, digits and '_' give
     * false. A check value at or below the threshold throws instead of answering, and the wrapper
     * adds the tag shown.
     */
    public static boolean isLetter(char c, int check) {
        try {
            // Characters below 'A' skip to the lowercase test and fail it, since they are also
            // below 'a'.
            if (c >= 'A') {
                if (check <= -13956559) {
                    throw new IllegalStateException();
                }
                if (c <= 'Z') {
                    return true;
                }

                if (check <= -13956559) {
                    throw new IllegalStateException();
                }
            }

            // Reached for characters above 'Z' or below 'A'; those between 'Z' and 'a', such as
            // '[' or '_', return false here.
            if (c < 'a') {
                return false;
            } else if (check <= -13956559) {
                throw new IllegalStateException();
            } else if (c > 'z') {
                return false;
            } else if (check <= -13956559) {
                throw new IllegalStateException();
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.av(" + ')');
        }
    }

    /**
     * True when the animator has a route whose frame at the current index is ready. Otherwise it
     * is true only when the type's base model exists and has vertex labels. Example: no route and
     * a base model with null vertexLabels gives false; a check equal to the special value throws
     * on either true path.
     */
    protected boolean isAnimating(int check) {
        try {
            if (PathState.hasRoute(this.animator, 235038097) && PathState.getRouteOf(this.animator, 1200631928).isFrameReady(this.animator.getIndex(221152009), (byte) 0)) {
                if (check == 263988626) {
                    throw new IllegalStateException();
                } else {
                    return true;
                }
            } else {
                // The motion's typeId, read through its multiplier, selects the cached definition
                // whose base model is tested.
                Model2 model = GameUtils.getCachedObject(this.motion.typeId * 1425297553, -458892478).getBaseModel(-2144023268);
                if (model != null) {
                    if (check == 263988626) {
                        throw new IllegalStateException();
                    }

                    if (model.vertexLabels != null) {
                        return true;
                    }
                }

                return false;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ag(" + ')');
        }
    }

    @Override
    protected Model2 getModel() {
        if (this.animator.isWithinLimit(30, (byte) 64)) {
            return null;
        } else {
            Model2 model = GameUtils.getCachedObject(this.motion.typeId * 1425297553, 38701497).getFrameModel(this.animator.getIndex(-272928839), (byte) 110);
            if (model == null) {
                return null;
            } else {
                // The tilt is applied on every call, so the returned model follows the pitch from
                // the latest moving step.
                model.rotatePitch(this.pitch * 1936194727);
                return model;
            }
        }
    }

    /**
     * The motion must be stored first because snapToTarget reads it. The route is set from the
     * definition's textureId, then the actor is placed at its source with position and anchor
     * equal, so the first step starts from rest.
     */
    Actor2(MotionState motion, WorldViewManager manager) {
        this.motion = motion;
        PathState.setRoute(this.animator, GameUtils.getCachedObject(motion.typeId * 1425297553, 963526342).textureId * 1854182517, 1865788415);
        this.snapToTarget(manager, 2136482115);
    }

    /**
     * Accepts a non-empty string made only of ASCII letters, digits and underscore. Example:
     * "ab_9" passes a test for every character and returns true, while "a b" reaches the space,
     * which is below '0' and not '_', and returns false. An empty string returns false at once,
     * and a null name fails inside the try and is rethrown wrapped.
     */
    public static boolean isValidName(String name, int check) {
        try {
            if (name.isEmpty()) {
                if (check != 1492108080) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                for (int index = 0; index < name.length(); ++index) {
                    if (check != 1492108080) {
                        throw new IllegalStateException();
                    }

                    char c = name.charAt(index);
                    // Each range either continues to the next character or falls through to the
                    // next range, so a character is rejected only after lowercase, uppercase,
                    // digit and underscore all fail.
                    if (c < 'a') {
                        if (check != 1492108080) {
                            throw new IllegalStateException();
                        }
                    } else if (c <= 'z') {
                        continue;
                    }

                    if (c < 'A') {
                        if (check != 1492108080) {
                            throw new IllegalStateException();
                        }
                    } else if (c <= 'Z') {
                        continue;
                    }

                    if (c < '0') {
                        if (check != 1492108080) {
                            throw new IllegalStateException();
                        }
                    } else if (c <= '9') {
                        continue;
                    }

                    // Underscore is the only character outside the three ranges that is accepted.
                    if (c != '_') {
                        if (check != 1492108080) {
                            throw new IllegalStateException();
                        }

                        return false;
                    }
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ag(" + ')');
        }
    }

    /**
     * Turns the loaded tile data of a WorldView2 into scene tiles for four levels. It marks
     * blocked tiles, nudges the global colour jitter, and then for each level computes vertex
     * light, averages underlay colours over a moving window, adds every tile, finishes them and
     * drops that level's source arrays. Afterwards it lights the scene, marks bridge tiles and
     * finishes the world once it reports ready. The per-level arrays are set to null on the way,
     * so they must be loaded again before another build.
     */
    static final void buildLighting(WorldView2 world, int check) {
        try {
            // The sizes are read through multipliers and bound every loop below over heights,
            // settings and the light map.
            int sizeX = world.sizeX * 1914949187;
            int sizeY = world.sizeY * -184666743;
            int[][][] heights = world.tileHeights;
            byte[][][] settings = world.tileSettings;
            Camera scene = world.scene;
            CollisionMap2[] collisionMaps = world.collisionMaps;

            int level;
            int x;
            int y;
            // flag tiles in the collision maps, one level lower under bridges
            for (level = 0; level < 4; ++level) {
                for (x = 0; x < sizeX; ++x) {
                    if (check != -1751059241) {
                        throw new IllegalStateException();
                    }

                    for (y = 0; y < sizeY; ++y) {
                        // Bit 1 of the settings marks a blocked tile. When the level-1 tile at the
                        // same x and y has bit 2, the block is recorded one level lower; at level
                        // 0 that gives -1, which the next test skips, so nothing is marked.
                        if (1 == (world.tileSettings[level][x][y] & 1)) {
                            if (check != -1751059241) {
                                throw new IllegalStateException();
                            }

                            int collisionLevel = level;
                            if (2 == (world.tileSettings[1][x][y] & 2)) {
                                if (check != -1751059241) {
                                    return;
                                }

                                collisionLevel = level - 1;
                            }

                            if (collisionLevel >= 0) {
                                if (check != -1751059241) {
                                    throw new IllegalStateException();
                                }

                                // Without collision maps the levels are still worked out, but no
                                // flag is stored.
                                if (collisionMaps != null) {
                                    collisionMaps[collisionLevel].setNoWalkTile(x, y, 1797115536);
                                }
                            }
                        }
                    }
                }
            }

            // Adds a random step from -2 to 2 to the hue jitter on each build ((int) of a value in
            // 0..4.999 is 0..4, minus 2). When the value read leaves -8..8 it is reset to a fixed
            // value.
            SceneBuilder.jitterX += 248285413 * ((int) (Math.random() * 5.0D) - 2);
            if (SceneBuilder.jitterX * 1976562925 < -8) {
                if (check != -1751059241) {
                    return;
                }

                SceneBuilder.jitterX = -1986283304;
            }

            if (SceneBuilder.jitterX * 1976562925 > 8) {
                if (check != -1751059241) {
                    throw new IllegalStateException();
                }

                SceneBuilder.jitterX = 1986283304;
            }

            // The lightness jitter takes the same random step but is held within -16..16.
            SceneBuilder.jitterY += -1966876719 * ((int) (Math.random() * 5.0D) - 2);
            if (SceneBuilder.jitterY * 2093343025 < -16) {
                if (check != -1751059241) {
                    throw new IllegalStateException();
                }

                SceneBuilder.jitterY = 1405256432;
            }

            if (SceneBuilder.jitterY * 2093343025 > 16) {
                if (check != -1751059241) {
                    return;
                }

                SceneBuilder.jitterY = -1405256432;
            }

            for (level = 0; level < 4; ++level) {
                if (check != -1751059241) {
                    throw new IllegalStateException();
                }

                // Shadow strengths for this level, read around each vertex below and dropped when
                // the level is done.
                byte[][] shadows = ClientSettings.shadowLevels[level];
                // Works out to 213: sqrt(5100) truncates to 71, 71 * 768 is 54528, and 54528 >> 8
                // is 213.
                int lightDivisor = ((int) Math.sqrt(5100.0D) * 768) >> 8;

                // vertex light from the terrain slope, darkened by the shadow map
                for (y = 1; y < sizeY - 1; ++y) {
                    if (check != -1751059241) {
                        return;
                    }

                    for (x = 1; x < sizeX - 1; ++x) {
                        if (check != -1751059241) {
                            throw new IllegalStateException();
                        }

                        // Central differences need both neighbours, so this loop skips the outer
                        // row and column. The normal is (slopeX, 256, slopeY) scaled to a length
                        // of 256, because length is the magnitude of that same vector.
                        int slopeX = heights[level][x + 1][y] - heights[level][x - 1][y];
                        int slopeY = heights[level][x][y + 1] - heights[level][x][y - 1];
                        int length = (int) Math.sqrt(slopeY * slopeY + (slopeX * slopeX + 65536));
                        int normalX = (slopeX << 8) / length;
                        int normalY = 65536 / length;
                        int normalZ = (slopeY << 8) / length;
                        // Light is the dot product of the normal with (-50, -10, -50), divided by
                        // 213, plus 96. Flat ground: both slopes are 0, length is 256 and the
                        // normal is (0, 256, 0), so light = -2560 / 213 + 96 = -12 + 96 = 84.
                        int light = (normalZ * -50 + (normalY * -10 + normalX * -50)) / lightDivisor + 96;
                        // The shadow takes half from the vertex itself, a quarter each from the
                        // x-1 and y-1 neighbours and an eighth each from the x+1 and y+1
                        // neighbours; it is then subtracted from the light.
                        int shadow = (shadows[x][y] >> 1) + ((shadows[x - 1][y] >> 2) + (shadows[x + 1][y] >> 3) + (shadows[x][y - 1] >> 2) + (shadows[x][y + 1] >> 3));
                        SceneBuilder.lightMap[x][y] = light - shadow;
                    }
                }

                for (y = 0; y < sizeY; ++y) {
                    if (check != -1751059241) {
                        throw new IllegalStateException();
                    }

                    // The per-row running sums are cleared for each level, because the sweep below
                    // only adds and removes and never resets them.
                    SceneBuilder.tileSums[y] = 0;
                    IntList.sumSat[y] = 0;
                    StructDefinition.cachedIntIds[y] = 0;
                    SceneIntCache.sumChroma[y] = 0;
                    MapRegion4.tileFlags[y] = 0;
                }

                // underlay colours are averaged over a sliding 11x11 window of tiles
                for (x = -5; x < sizeX + 5; ++x) {
                    if (check != -1751059241) {
                        throw new IllegalStateException();
                    }

                    for (y = 0; y < sizeY; ++y) {
                        if (check != -1751059241) {
                            throw new IllegalStateException();
                        }

                        // The column five ahead enters the per-row sums here, and the column five
                        // behind leaves them below, so after step x the sums hold columns x-4
                        // through x+5. Ids are 1-based, so 0 means no underlay.
                        int aheadX = x + 5;
                        if (aheadX >= 0 && aheadX < sizeX) {
                            // The id is masked with whatever MaxHelper.maxUnsignedValue returns
                            // for these arguments; removal and tile emission use the same call, so
                            // all three agree.
                            int underlayId = (int) MaxHelper.maxUnsignedValue(15, (short) 150) & Logo.underlayIds[level][aheadX][y];
                            if (underlayId > 0) {
                                if (check != -1751059241) {
                                    return;
                                }

                                --underlayId;
                                // A cache miss decodes the definition from
                                // ConfigArchiveHolder.archive and stores it in the LRU cache under
                                // the same key; the removal side goes through BitUtil.loadTileMap
                                // instead.
                                LruCache2 underlayCache = TileMap.cache;
                                long key = underlayId;
                                TileMap underlay = (TileMap) underlayCache.get(key);
                                if (underlay != null) {
                                    if (check != -1751059241) {
                                        throw new IllegalStateException();
                                    }
                                } else {
                                    byte[] data = ConfigArchiveHolder.archive.getFile(1, underlayId, 1080442463);
                                    underlay = new TileMap(new PacketBuffer4(data));
                                    CacheUtil.put(TileMap.cache, underlay, key);
                                }

                                // Each row holds the sums of hue, saturation, lightness and hue
                                // weight over the window, plus a count of tiles that have an
                                // underlay.
                                SceneBuilder.tileSums[y] += underlay.hue * -138474483;
                                IntList.sumSat[y] += underlay.saturation * -1186657145;
                                StructDefinition.cachedIntIds[y] += underlay.lightness * 509823039;
                                SceneIntCache.sumChroma[y] += underlay.hueWeight * 1560609151;
                                ++MapRegion4.tileFlags[y];
                            }
                        }

                        // Subtracting exactly what was added ten steps earlier keeps the sums
                        // equal to the window. Both sides must read the same id and the same
                        // definition values, or the totals drift for the rest of the level.
                        int behindX = x - 5;
                        if (behindX >= 0 && behindX < sizeX) {
                            if (check != -1751059241) {
                                throw new IllegalStateException();
                            }

                            int mask = (int) MaxHelper.maxUnsignedValue(15, (short) 150);
                            int underlayId = Logo.underlayIds[level][behindX][y] & mask;
                            if (underlayId > 0) {
                                if (check != -1751059241) {
                                    throw new IllegalStateException();
                                }

                                underlayId -= 1;
                                TileMap underlay = BitUtil.loadTileMap(underlayId, -1008475184);
                                SceneBuilder.tileSums[y] -= underlay.hue * -138474483;
                                IntList.sumSat[y] -= underlay.saturation * -1186657145;
                                StructDefinition.cachedIntIds[y] -= underlay.lightness * 509823039;
                                SceneIntCache.sumChroma[y] -= underlay.hueWeight * 1560609151;
                                --MapRegion4.tileFlags[y];
                            }
                        }
                    }

                    // Tiles are only added for interior columns 1 to sizeX-2, since their corners
                    // read x+1 and their light uses both neighbours.
                    if (x >= 1) {
                        if (check != -1751059241) {
                            throw new IllegalStateException();
                        }

                        if (x < sizeX - 1) {
                            int hueSum = 0;
                            int saturationSum = 0;
                            int lightnessSum = 0;
                            int weightSum = 0;
                            int count = 0;

                            // The same sliding window runs along y over the column sums: after
                            // step y the totals cover rows y-4 through y+5. Example with sizeY 10
                            // at y = 0: rows 0 to 5 have been added and none removed.
                            for (y = -5; y < sizeY + 5; ++y) {
                                int aheadY = y + 5;
                                if (aheadY >= 0) {
                                    if (check != -1751059241) {
                                        throw new IllegalStateException();
                                    }

                                    if (aheadY < sizeY) {
                                        if (check != -1751059241) {
                                            throw new IllegalStateException();
                                        }

                                        hueSum += SceneBuilder.tileSums[aheadY];
                                        saturationSum += IntList.sumSat[aheadY];
                                        lightnessSum += StructDefinition.cachedIntIds[aheadY];
                                        weightSum += SceneIntCache.sumChroma[aheadY];
                                        count += MapRegion4.tileFlags[aheadY];
                                    }
                                }

                                int behindY = y - 5;
                                if (behindY >= 0) {
                                    if (check != -1751059241) {
                                        throw new IllegalStateException();
                                    }

                                    if (behindY < sizeY) {
                                        if (check != -1751059241) {
                                            throw new IllegalStateException();
                                        }

                                        hueSum -= SceneBuilder.tileSums[behindY];
                                        saturationSum -= IntList.sumSat[behindY];
                                        lightnessSum -= StructDefinition.cachedIntIds[behindY];
                                        weightSum -= SceneIntCache.sumChroma[behindY];
                                        count -= MapRegion4.tileFlags[behindY];
                                    }
                                }

                                if (y >= 1) {
                                    if (check != -1751059241) {
                                        return;
                                    }

                                    if (y < sizeY - 1) {
                                        if (check != -1751059241) {
                                            throw new IllegalStateException();
                                        }

                                        // With hideFlaggedTiles set, a tile is skipped when its
                                        // level-0 settings lack bit 2 and its own settings have
                                        // bit 16.
                                        if (client.hideFlaggedTiles) {
                                            if (check != -1751059241) {
                                                return;
                                            }

                                            if ((settings[0][x][y] & 2) == 0) {
                                                if (check != -1751059241) {
                                                    return;
                                                }

                                                if ((settings[level][x][y] & 16) != 0) {
                                                    if (check != -1751059241) {
                                                        throw new IllegalStateException();
                                                    }

                                                    continue;
                                                }
                                            }
                                        }

                                        // Records the lowest level that produced a tile, comparing
                                        // and storing through multipliers.
                                        if (level < SceneBuilder.lowestPlane * 908921901) {
                                            if (check != -1751059241) {
                                                throw new IllegalStateException();
                                            }

                                            SceneBuilder.lowestPlane = -727637083 * level;
                                        }

                                        int mask = (int) MaxHelper.maxUnsignedValue(15, (short) 150);
                                        int underlayId = Logo.underlayIds[level][x][y] & mask;
                                        int overlayId = SceneBuilder.overlayIds[level][x][y] & mask;
                                        // A tile needs an underlay or an overlay; with neither it
                                        // is skipped and no tile is added at this position.
                                        if (underlayId <= 0) {
                                            if (check != -1751059241) {
                                                throw new IllegalStateException();
                                            }

                                            if (overlayId <= 0) {
                                                continue;
                                            }

                                            if (check != -1751059241) {
                                                return;
                                            }
                                        }

                                        // The corner heights and lights come from x, x+1, y and
                                        // y+1, so x and y must be below size-1, which the loop
                                        // bounds ensure.
                                        int heightSW = heights[level][x][y];
                                        int heightSE = heights[level][x + 1][y];
                                        int heightNE = heights[level][x + 1][y + 1];
                                        int heightNW = heights[level][x][y + 1];
                                        int lightSW = SceneBuilder.lightMap[x][y];
                                        int lightSE = SceneBuilder.lightMap[x + 1][y];
                                        int lightNE = SceneBuilder.lightMap[x + 1][y + 1];
                                        int lightNW = SceneBuilder.lightMap[x][y + 1];
                                        int minimapColor;
                                        int underlayColor;
                                        if (underlayId > 0) {
                                            if (check != -1751059241) {
                                                throw new IllegalStateException();
                                            }

                                            // Hue is a weighted average scaled by 256, while
                                            // saturation and lightness are averaged over the tile
                                            // count. This tile has an underlay and lies inside its
                                            // own window, so count is at least 1 here.
                                            int hue = hueSum * 256 / weightSum;
                                            int saturation = saturationSum / count;
                                            int lightness = lightnessSum / count;
                                            underlayColor = CurveLoadRange.packHsl(hue, saturation, lightness, (byte) 69);
                                            // The minimap colour adds the global jitter: hue wraps
                                            // with & 255 and lightness is clamped to 0..255.
                                            // Example: lightness 250 with a jitter of 10 gives
                                            // 260, clamped to 255.
                                            int jitteredHue = hue + SceneBuilder.jitterX * 1976562925 & 255;
                                            int jitteredLightness = lightness + SceneBuilder.jitterY * 2093343025;
                                            if (jitteredLightness < 0) {
                                                if (check != -1751059241) {
                                                    throw new IllegalStateException();
                                                }

                                                jitteredLightness = 0;
                                            } else if (jitteredLightness > 255) {
                                                if (check != -1751059241) {
                                                    return;
                                                }

                                                jitteredLightness = 255;
                                            }

                                            minimapColor = CurveLoadRange.packHsl(jitteredHue, saturation, jitteredLightness, (byte) 20);
                                        } else {
                                            // -1 marks no underlay; it leaves minimapRgb at 0
                                            // below.
                                            minimapColor = -1;
                                            underlayColor = -1;
                                        }

                                        // Only levels above 0 can gain these flag bits.
                                        if (level > 0) {
                                            if (check != -1751059241) {
                                                throw new IllegalStateException();
                                            }

                                            boolean flat;
                                            if (underlayId == 0) {
                                                if (check != -1751059241) {
                                                    throw new IllegalStateException();
                                                }

                                                // Without an underlay, a tile counts as flat only
                                                // when its shape value is 0. With an underlay it
                                                // starts flat, and an overlay whose enabled flag is
                                                // false makes it not flat.
                                                flat = GeometryUtil.tileData[level][x][y] == 0;
                                            } else {
                                                flat = true;
                                            }

                                            if (overlayId > 0) {
                                                if (check != -1751059241) {
                                                    throw new IllegalStateException();
                                                }

                                                int overlayIndex = overlayId - 1;
                                                LruCache2 overlayCache = ColorScheme2.colorCache;
                                                long key = overlayIndex;
                                                ColorScheme2 overlay = (ColorScheme2) overlayCache.get(key);
                                                if (overlay != null) {
                                                    if (check != -1751059241) {
                                                        throw new IllegalStateException();
                                                    }
                                                } else {
                                                    byte[] data = SceneUtil.sceneCache.getFile(4, overlayIndex, 1569253778);
                                                    overlay = new ColorScheme2(new PacketBuffer4(data), overlayIndex);
                                                    CacheUtil.put(ColorScheme2.colorCache, overlay, key);
                                                }

                                                if (!overlay.enabled) {
                                                    if (check != -1751059241) {
                                                        throw new IllegalStateException();
                                                    }

                                                    flat = false;
                                                }
                                            }

                                            // A flat tile whose four corners are all at the same
                                            // height gets the bits 0x924 added to its clip flags;
                                            // other tiles keep their flags.
                                            if (flat && heightSE == heightSW) {
                                                if (check != -1751059241) {
                                                    return;
                                                }

                                                if (heightNE == heightSW && heightSW == heightNW) {
                                                    if (check != -1751059241) {
                                                        throw new IllegalStateException();
                                                    }

                                                    TileFlagSet.clipFlags[level][x][y] |= 0x924;
                                                }
                                            }
                                        }

                                        int minimapRgb;
                                        if (-1 != minimapColor) {
                                            if (check != -1751059241) {
                                                return;
                                            }

                                            // The minimap colour is scaled by 96 through
                                            // CellGrid.scaleValue and turned into RGB through the
                                            // HSL palette.
                                            minimapRgb = Rasterizer2.hslPalette[CellGrid.scaleValue(minimapColor, 96, (byte) -71)];
                                        } else {
                                            minimapRgb = 0;
                                        }

                                        // An underlay-only tile is added with shape 0, rotation 0
                                        // and texture -1; each corner colour is the underlay
                                        // scaled by that corner's light, and the overlay colours
                                        // are 0.
                                        if (overlayId == 0) {
                                            if (check != -1751059241) {
                                                return;
                                            }

                                            scene.addTile(level, x, y, 0, 0, -1, heightSW, heightSE, heightNE, heightNW, CellGrid.scaleValue(underlayColor, lightSW, (byte) 97), CellGrid.scaleValue(underlayColor, lightSE, (byte) -13), CellGrid.scaleValue(underlayColor, lightNE, (byte) -76), CellGrid.scaleValue(underlayColor, lightNW, (byte) -20), 0, 0, 0, 0, minimapRgb, 0);
                                        } else {
                                            // Shape is the tile data plus one, so a stored 0
                                            // becomes shape 1; rotation is passed as stored.
                                            int shape = GeometryUtil.tileData[level][x][y] + 1;
                                            byte rotation = ColourTables.regionTiles[level][x][y];
                                            int overlayIndex = overlayId - 1;
                                            LruCache2 overlayCache = ColorScheme2.colorCache;
                                            long key = overlayIndex;
                                            ColorScheme2 overlay = (ColorScheme2) overlayCache.get(key);
                                            if (overlay == null) {
                                                byte[] data = SceneUtil.sceneCache.getFile(4, overlayIndex, 1256832103);
                                                overlay = new ColorScheme2(new PacketBuffer4(data), overlayIndex);
                                                CacheUtil.put(ColorScheme2.colorCache, overlay, key);
                                            }

                                            // Three overlay cases. A texture index of 0 or more
                                            // gives the texture's offset for the minimap and
                                            // colour -1. A primary value equal to the special
                                            // constant gives -2 for both colours and drops the
                                            // texture. Otherwise the HSL colour is packed, and a
                                            // jittered copy is used for the minimap.
                                            int texture = overlay.auxIndex * 1754500907;
                                            int overlayMinimapColor;
                                            int overlayColor;
                                            if (texture >= 0) {
                                                if (check != -1751059241) {
                                                    throw new IllegalStateException();
                                                }

                                                overlayMinimapColor = Rasterizer2.renderTarget.textures.getOffset(texture, -1110155653);
                                                overlayColor = -1;
                                            } else if (overlay.primaryIndex * 1580766277 == 16711935) {
                                                if (check != -1751059241) {
                                                    throw new IllegalStateException();
                                                }

                                                overlayColor = -2;
                                                overlayMinimapColor = -2;
                                                texture = -1;
                                            } else {
                                                overlayColor = CurveLoadRange.packHsl(overlay.baseHue * -1528023393, overlay.baseSaturation * -366200207, overlay.baseLightness * 589968627, (byte) -23);
                                                int hue = SceneBuilder.jitterX * 1976562925 + overlay.baseHue * -1528023393 & 255;
                                                int lightness = SceneBuilder.jitterY * 2093343025 + overlay.baseLightness * 589968627;
                                                if (lightness < 0) {
                                                    if (check != -1751059241) {
                                                        throw new IllegalStateException();
                                                    }

                                                    lightness = 0;
                                                } else if (lightness > 255) {
                                                    lightness = 255;
                                                }

                                                overlayMinimapColor = CurveLoadRange.packHsl(hue, overlay.baseSaturation * -366200207, lightness, (byte) -2);
                                            }

                                            int overlayRgb;
                                            // A minimap value of -2 gives an RGB of 0.
                                            if (-2 != overlayMinimapColor) {
                                                if (check != -1751059241) {
                                                    throw new IllegalStateException();
                                                }

                                                overlayRgb = Rasterizer2.hslPalette[GameUtils.clampRange(overlayMinimapColor, 96, -134247934)];
                                            } else {
                                                overlayRgb = 0;
                                            }

                                            // A secondary colour, when present, replaces the
                                            // overlay's minimap RGB; it is jittered and clamped
                                            // the same way as the primary colour.
                                            if (-1 != overlay.secondaryIndex * 1487524755) {
                                                int hue = overlay.secondaryHue * -1780243001 + SceneBuilder.jitterX * 1976562925 & 255;
                                                int lightness = SceneBuilder.jitterY * 2093343025 + overlay.secondaryLightness * 618788019;
                                                if (lightness < 0) {
                                                    if (check != -1751059241) {
                                                        throw new IllegalStateException();
                                                    }

                                                    lightness = 0;
                                                } else if (lightness > 255) {
                                                    if (check != -1751059241) {
                                                        throw new IllegalStateException();
                                                    }

                                                    lightness = 255;
                                                }

                                                int secondaryColor = CurveLoadRange.packHsl(hue, overlay.secondarySaturation * -1682817187, lightness, (byte) -34);
                                                overlayRgb = Rasterizer2.hslPalette[GameUtils.clampRange(secondaryColor, 96, 1551455644)];
                                            }

                                            // Underlay corner colours go through
                                            // CellGrid.scaleValue and overlay corner colours
                                            // through GameUtils.clampRange, each with that
                                            // corner's light.
                                            scene.addTile(level, x, y, shape, rotation, texture, heightSW, heightSE, heightNE, heightNW, CellGrid.scaleValue(underlayColor, lightSW, (byte) -41), CellGrid.scaleValue(underlayColor, lightSE, (byte) 95), CellGrid.scaleValue(underlayColor, lightNE, (byte) 39), CellGrid.scaleValue(underlayColor, lightNW, (byte) -16), GameUtils.clampRange(overlayColor, lightSW, 1886367654), GameUtils.clampRange(overlayColor, lightSE, 534207566), GameUtils.clampRange(overlayColor, lightNE, 341649164), GameUtils.clampRange(overlayColor, lightNW, 1030220191), minimapRgb, overlayRgb);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Once every tile of the level has been added, each interior tile is finished with
                // the value FloatEntryComparator.adjustLevel returns for it.
                for (y = 1; y < sizeY - 1; ++y) {
                    if (check != -1751059241) {
                        return;
                    }

                    for (x = 1; x < sizeX - 1; ++x) {
                        if (check != -1751059241) {
                            throw new IllegalStateException();
                        }

                        scene.finishTile(level, x, y, FloatEntryComparator.adjustLevel(world, level, x, y, -795187704));
                    }
                }

                // Frees this level's source arrays; another build reads them again, so they must
                // be loaded first.
                Logo.underlayIds[level] = null;
                SceneBuilder.overlayIds[level] = null;
                GeometryUtil.tileData[level] = null;
                ColourTables.regionTiles[level] = null;
                ClientSettings.shadowLevels[level] = null;
            }

            // Lights the whole scene once, with the same (-50, -10, -50) direction used for the
            // vertex light above.
            Camera.applyLighting(scene, -50, -10, -50);

            for (x = 0; x < sizeX; ++x) {
                if (check != -1751059241) {
                    return;
                }

                for (y = 0; y < sizeY; ++y) {
                    if (check != -1751059241) {
                        throw new IllegalStateException();
                    }

                    // Tiles whose level-1 settings have bit 2, the bit that moved collision down a
                    // level, are marked as bridges in the scene.
                    if (2 == (settings[1][x][y] & 2)) {
                        if (check != -1751059241) {
                            throw new IllegalStateException();
                        }

                        Camera.markBridge(scene, x, y);
                    }
                }
            }

            // The world is finished only when it reports ready and the check matches.
            if (world.isReady((byte) -23) && check == -1751059241) {
                client.finishWorld(world, (byte) -64);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.an(" + ')');
        }
    }

    /**
     * Returns the current height posY, truncated toward zero.
     */
    public static int getYOf(Actor2 actor, byte check) {
        if (actor == null) {
            return actor.getIntY(check);
        } else {
            try {
                return (int) actor.posY;
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "ba.ae(" + ')');
            }
        }
    }

    /**
     * Removes the first item in the tile's pile whose type id and quantity both match, so a second
     * identical item stays. It then clears the slot if the pile is empty and repaints the tile.
     * Nothing happens when there is no pile or the check is not above the threshold.
     */
    static void removeLocObject(WorldView2 world, int level, int x, int y, int id, int quantity, int check) {
        try {
            NodeDeque pile = world.objectPiles[level][x][y];
            if (pile != null && check > 918470751) {
                for (LinkedNode3 node = NodeDeque.popPreviousStatic(pile); node != null; node = NodeDeque.advanceCursorStatic(pile)) {
                    if (check <= 918470751) {
                        return;
                    }

                    SpriteMask item = (SpriteMask) node;
                    // Both the type id and the quantity must match, and each is read through its
                    // own multiplier.
                    if (item.typeId * -1602264927 == id) {
                        if (check <= 918470751) {
                            throw new IllegalStateException();
                        }

                        if (quantity == item.quantity * -686941827) {
                            if (check <= 918470751) {
                                throw new IllegalStateException();
                            }

                            item.unlink();
                            break;
                        }
                    }
                }

                // When popPreviousStatic finds no node the pile counts as empty, and the slot is
                // cleared so later lookups see no pile.
                if (NodeDeque.popPreviousStatic(pile) == null) {
                    if (check <= 918470751) {
                        throw new IllegalStateException();
                    }

                    world.objectPiles[level][x][y] = null;
                }

                // The tile is repainted even when no item matched.
                TileBlender.paintTile(world, level, x, y, (byte) -25);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.dz(" + ')');
        }
    }

    /**
     * Each value is multiplied by its own constant before it is stored into the bounds.
     */
    public static void setBounds(Bounds bounds, int x, int y, int width, int height) {
        if (bounds == null) {
            bounds.getWidth();
        }

        bounds.x = x * -991529159;
        bounds.y = y * -287902283;
        bounds.width = width * 787954433;
        bounds.height = height * -375076853;
    }

    /**
     * Static form of resolveWorldPosition, with the same index rules and fallback; it returns a
     * pooled vector.
     */
    public static Vector3 resolveTarget(Actor2 actor, int index, int x, int height, int z, WorldViewManager manager) {
        if (actor == null) {
            actor.translateBy(index, index);
        }

        Vector3 position = SpotAnimEntity.acquire(-320677305);
        WorldView2 world = null;
        if (index != 0) {
            Actor3 target;
            if (index > 0) {
                // A positive index names an entry of world.npcs at index-1. Example: index 5 looks
                // up npcs.get(4).
                int npcIndex = index - 1;
                world = NamedRecord.findMatch(npcIndex, manager, -1556539154);
                target = (Actor3) world.npcs.get(npcIndex);
            } else {
                // A negative index names an actor at -index-1. Example: index -3 calls
                // getActor(2).
                int playerIndex = -index - 1;
                world = LevelSetting.findFirstMatch(playerIndex, manager, 523743382);
                target = world.getActor(playerIndex, 1806643731);
            }

            if (target != null) {
                Location location = target.getLocation(world, (short) 28160);
                position.x = location.x * -1474767161;
                position.z = location.y * -130746461;
            }
        }

        // When isZero reports the point unset, because there was no index, no actor or an actor at
        // the origin, the tile coordinates x and z are used instead.
        if (position.isZero((byte) 2)) {
            world = manager.getViewAt(x, z, (byte) 121);
            int localX = x - world.baseX * 1765402079;
            int localZ = z - world.baseY * -520787235;
            Actor4 view = (Actor4) manager.getRoot((byte) -113).views.get(world.id * 210542743);
            if (view != null) {
                position = view.toWorld(Location.shiftLeft7Plus64(localX, -1508285235), Location.shiftLeft7Plus64(localZ, -1353659844), 79238065);
            } else {
                position = TileComparator.obtainPoint(Location.shiftLeft7Plus64(localX, -1424962657), 0.0F, Location.shiftLeft7Plus64(localZ, -1976823640), -762470472);
            }
        }

        // The height comes last, from the target's view when the actor supplied the point, or from
        // the view at x,z otherwise.
        position.y = GameOption.getTotalCount(world, (int) position.x, (int) position.z, height, (short) -11884);
        return position;
    }

    /**
     * Static copy of the movement step. A held step only shifts or clears the delay. A moving step
     * samples the curves at the current progress, places the actor, updates its heading and the
     * animator, and then applies any queued target.
     */
    public static void stepMovement(Actor2 actor, WorldViewManager manager, int cycle, int delta) {
        // While the cycle is before moveDelay, the start and end cycles both move forward by
        // delta, so progress stays put. Once the cycle reaches moveDelay, the hold clears and, if
        // resetOnDelay is set, endCycle is zeroed. No position changes in a held step.
        if (actor.moveDelay * 46503745 > 0) {
            if (actor.moveDelay * 46503745 - cycle > 0) {
                MotionState delayed = actor.motion;
                delayed.startCycle += -462275743 * delta;
                MotionState shifted = actor.motion;
                shifted.endCycle += -255325481 * delta;
            } else {
                actor.moveDelay = 0;
                if (actor.resetOnDelay) {
                    actor.motion.endCycle = 0;
                }
            }

        } else {
            MotionState motion = actor.motion;
            // The target point is resolved from the target index or tile and then shifted by the
            // target offsets, with Y subtracted.
            Vector3 target = actor.resolveWorldPosition(motion.targetIndex * -2055479267, motion.targetX * -1950244967, motion.targetHeight * -110342251, motion.targetZ * -850018749, manager, -1702160992);
            target.x += motion.targetOffsetX * 1663534577;
            target.y -= (float) (motion.targetOffsetY * 1873286017);
            target.z += (float) (motion.targetOffsetZ * 237577231);
            int endCycle = motion.endCycle * 480544999;
            int startCycle = motion.startCycle;
            // Progress is the elapsed share of the start-to-end cycle span. Example: start 100,
            // end 200 and cycle 150 give 0.5; a cycle past the end gives more than 1, since only
            // the blend remap clamps. Equal start and end divide by zero in float arithmetic.
            float progress = (float) (cycle - -1009669983 * startCycle) / (float) (endCycle - startCycle * -1009669983);
            // When blending, progress is remapped onto 0..1 from blendStart. Example: blendStart
            // 0.5 and progress 0.75 give 0.25 / 0.5 = 0.5, which times 65536 rounds to 32768.
            float blended = clampBlend(actor, progress, -1508552981);
            int fixedProgress = Math.round(blended * 65536.0F);
            // Each curve is sampled through script 86 at that fixed progress. The x and y values
            // are offsets along side and up in units of 128, and z is the share of the
            // anchor-to-target distance covered.
            float curveX = actor.sampleHeight(actor.motion.curveX * 1551441263, fixedProgress, (short) 7897);
            float curveY = actor.sampleHeight(actor.motion.curveY * 1790814707, fixedProgress, (short) -18721);
            float curveZ = actor.sampleHeight(actor.motion.curveZ * -1126571779, fixedProgress, (short) 21770);
            // The frame starts at the anchor, not at the current position, so the curve spans the
            // whole leg even though the position moves every step.
            Vector3 start = TileComparator.obtainPoint(actor.prevX, actor.prevY, actor.prevZ, 120866807);
            Vector3 direction = TextCodec.obtainPooled(target, -237976200);
            direction.subtract(start, (short) 17639);
            float distance = direction.length(-1879864038);
            Vector3.normalize(direction, -377965044);
            // If the side axis built from the Y axis and the direction is shorter than 1e-6, it is
            // rebuilt from the X axis, so normalising it never divides by almost zero.
            Vector3 side = SlotTable.merge(Vector3.UNIT_Y, direction, 1009861210);
            if (side.length(-1644119295) < 1.0E-6F) {
                side = SlotTable.merge(Vector3.UNIT_X, direction, -1224917260);
            }

            Vector3.normalize(side, 775334289);
            // up is built from direction and side, completing a frame of three normalised axes.
            Vector3 up = SlotTable.merge(direction, side, 323833138);
            Vector3.normalize(up, -1694020958);
            Vector3 offset = TileComparator.obtainPoint(0.0F, 0.0F, 0.0F, 1992406202);
            offset.addScaled(side, curveX * 128.0F, -1795689393);
            offset.addScaled(up, curveY * 128.0F, -1206328911);
            // Example: curve values 0, 0 and 0.5 put the actor halfway along the straight line
            // from the anchor to the target.
            offset.addScaled(direction, curveZ * distance, -2108589928);
            offset.add(start, 519463527);
            // The old position is kept so the heading can come from this step's movement.
            Vector3 previous = TileComparator.obtainPoint(actor.posX, actor.posY, actor.posZ, 1397046992);
            float x = actor.posX = offset.x;
            float y = actor.posY = offset.y;
            float z = actor.posZ = offset.z;
            float deltaX = x - previous.x;
            float deltaY = y - previous.y;
            float deltaZ = z - previous.z;
            // Angles use 2048 units per turn, since the factor is about 2048/(2π). Yaw adds half a
            // turn and wraps with & 2047, so moving only along +z gives yaw 1024 and pitch 0. A
            // descent at 45 degrees gives -255, which & 2047 turns into 1793. With no horizontal
            // movement both angles keep their old values.
            double horizontal = (float) Math.sqrt(deltaZ * deltaZ + deltaX * deltaX);
            if (horizontal > 0.0D) {
                actor.yaw = ((int) (Math.atan2(deltaX, deltaZ) * 325.9493103027344D) + 1024 & 2047) * 1483599691;
                actor.pitch = ((int) (Math.atan2(deltaY, horizontal) * 325.9493103027344D) & 2047) * -1379013865;
            }

            // ownerRef is pointed at the actor's truncated x and z for the animator update and
            // cleared straight after, so that state lasts only for this call.
            ItemComparator.ownerRef.configure(IntSetting.instance, (int) actor.posX, (int) actor.posZ, false, -1149219736);
            ChunkSize.processPath(actor.animator, delta, ItemComparator.ownerRef, (byte) 56);
            ItemComparator.ownerRef.clearWorld(487788751);
            // Any queued target is applied only after this step's position is set, with this
            // step's raw, unremapped progress as its blend start.
            actor.applyPendingSequence(progress, -1565474149);
            // The pooled vectors obtained in this step are released once nothing reads them.
            side.release(1208669006);
            up.release(-1730804279);
            offset.release(-409752916);
            previous.release(173634303);
            direction.release(1039586696);
            start.release(534222234);
            target.release(-191102595);
        }
    }

    /**
     * The same movement step as stepMovement, passing other check values on.
     */
    public static void stepMovementAlt(Actor2 actor, WorldViewManager manager, int cycle, int delta) {
        if (actor == null) {
            actor.hasWalkModel();
        }

        if (actor.moveDelay * 46503745 > 0) {
            if (actor.moveDelay * 46503745 - cycle > 0) {
                MotionState delayed = actor.motion;
                delayed.startCycle += -462275743 * delta;
                MotionState shifted = actor.motion;
                shifted.endCycle += -255325481 * delta;
            } else {
                actor.moveDelay = 0;
                if (actor.resetOnDelay) {
                    actor.motion.endCycle = 0;
                }
            }

        } else {
            MotionState motion = actor.motion;
            Vector3 target = actor.resolveWorldPosition(motion.targetIndex * -2055479267, motion.targetX * -1950244967, motion.targetHeight * -110342251, motion.targetZ * -850018749, manager, -1063376945);
            target.x += motion.targetOffsetX * 1663534577;
            target.y -= (float) (motion.targetOffsetY * 1873286017);
            target.z += (float) (motion.targetOffsetZ * 237577231);
            int endCycle = motion.endCycle * 480544999;
            int startCycle = motion.startCycle;
            float progress = (float) (cycle - -1009669983 * startCycle) / (float) (endCycle - startCycle * -1009669983);
            float blended = clampBlend(actor, progress, -813578043);
            int fixedProgress = Math.round(blended * 65536.0F);
            float curveX = actor.sampleHeight(actor.motion.curveX * 1551441263, fixedProgress, (short) 27123);
            float curveY = actor.sampleHeight(actor.motion.curveY * 1790814707, fixedProgress, (short) 4679);
            float curveZ = actor.sampleHeight(actor.motion.curveZ * -1126571779, fixedProgress, (short) 25537);
            Vector3 start = TileComparator.obtainPoint(actor.prevX, actor.prevY, actor.prevZ, 1474699705);
            Vector3 direction = TextCodec.obtainPooled(target, -2094042195);
            direction.subtract(start, (short) 9193);
            float distance = direction.length(-897371711);
            Vector3.normalize(direction, -1381064111);
            Vector3 side = SlotTable.merge(Vector3.UNIT_Y, direction, -1023559432);
            if (side.length(-311511694) < 1.0E-6F) {
                side = SlotTable.merge(Vector3.UNIT_X, direction, -243574978);
            }

            Vector3.normalize(side, 1072897034);
            Vector3 up = SlotTable.merge(direction, side, 1781782473);
            Vector3.normalize(up, -354806012);
            Vector3 offset = TileComparator.obtainPoint(0.0F, 0.0F, 0.0F, -1619490659);
            offset.addScaled(side, curveX * 128.0F, -1821558069);
            offset.addScaled(up, curveY * 128.0F, -1580506562);
            offset.addScaled(direction, curveZ * distance, -1378575117);
            offset.add(start, 1630344617);
            Vector3 previous = TileComparator.obtainPoint(actor.posX, actor.posY, actor.posZ, -1466859415);
            float x = actor.posX = offset.x;
            float y = actor.posY = offset.y;
            float z = actor.posZ = offset.z;
            float deltaX = x - previous.x;
            float deltaY = y - previous.y;
            float deltaZ = z - previous.z;
            double horizontal = (float) Math.sqrt(deltaZ * deltaZ + deltaX * deltaX);
            if (horizontal > 0.0D) {
                actor.yaw = ((int) (Math.atan2(deltaX, deltaZ) * 325.9493103027344D) + 1024 & 2047) * 1483599691;
                actor.pitch = ((int) (Math.atan2(deltaY, horizontal) * 325.9493103027344D) & 2047) * -1379013865;
            }

            ItemComparator.ownerRef.configure(IntSetting.instance, (int) actor.posX, (int) actor.posZ, false, -1149219736);
            ChunkSize.processPath(actor.animator, delta, ItemComparator.ownerRef, (byte) 96);
            ItemComparator.ownerRef.clearWorld(153603054);
            actor.applyPendingSequence(progress, -1224661891);
            side.release(-4542748);
            up.release(-1081388226);
            offset.release(-589225634);
            previous.release(-1351620485);
            direction.release(-77890422);
            start.release(466892233);
            target.release(-320603738);
        }
    }

    /**
     * Paints each zero pixel whose up-left diagonal neighbour (x-1, y-1) is non-zero, giving a
     * one-pixel offset edge. Rows run from the bottom up and columns right to left, so row y-1 is
     * still unchanged when row y reads it and painted pixels never spread further. Row 0 and
     * column 0 are never changed.
     */
    public static void fillEmptyTiles(Bitmap2 bitmap, int color) {
        if (bitmap == null) {
            bitmap.getMaxWidth();
        }

        int offset = bitmap.height - 1;

        for (int y = offset; y > 0; --y) {
            offset = bitmap.width * y;

            for (int x = bitmap.width - 1; x > 0; --x) {
                // x + offset - 1 - width is the index of (x-1, y-1) in the row-major pixel array.
                if (bitmap.pixels[x + offset] == 0 && bitmap.pixels[x + offset - 1 - bitmap.width] != 0) {
                    bitmap.pixels[x + offset] = color;
                }
            }
        }

    }

    /**
     * Moves the source and target tile coordinates by the deltas, and the current position by what
     * Location.shiftLeft7Pair returns for each delta; prevX and prevZ are left as they are.
     */
    public static void shiftPosition(Actor2 actor, int deltaX, int deltaZ) {
        MotionState motion = actor.motion;
        motion.sourceX += -550688047 * deltaX;
        motion = actor.motion;
        motion.sourceZ += -2093241841 * deltaZ;
        motion = actor.motion;
        motion.targetX += -584017221 * deltaX;
        motion = actor.motion;
        motion.targetZ += -428691441 * deltaZ;
        actor.posX += (float) Location.shiftLeft7Pair(deltaX, -1819439882);
        actor.posZ += (float) Location.shiftLeft7Pair(deltaZ, -1361743331);
    }

    /**
     * Truncates the current x position toward zero.
     */
    public static int getXOf(Actor2 actor) {
        return (int) actor.posX;
    }

    /**
     * Returns the yaw as read through its multiplier.
     */
    public static int getYawOf(Actor2 actor, int check) {
        if (actor == null) {
            actor.getYawValueAlt(check);
        }

        try {
            return -1211260317 * actor.yaw;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.bf(" + ')');
        }
    }

    /**
     * Without blending, progress comes back unchanged and unclamped. With blending, it is remapped
     * from blendStart..1 onto 0..1 and clamped. Example: blendStart 0.2 and progress 0.1 give (0.1
     * - 0.2) / 0.8 = -0.125, so 0 is returned.
     */
    public static float clampBlend(Actor2 actor, float progress, int check) {
        if (actor == null) {
            actor.clampProgress(progress, check);
        }

        try {
            if (!actor.blending) {
                return progress;
            } else {
                float remaining = 1.0F - actor.blendStart;
                // A blendStart within 1e-6 of 1 leaves no span to divide by, so the leg counts as
                // finished and 1 is returned.
                if (remaining <= 1.0E-6F) {
                    if (check == -2093123356) {
                        throw new IllegalStateException();
                    }

                    return 1.0F;
                } else {
                    float scaled = (progress - actor.blendStart) / remaining;
                    if (scaled < 0.0F) {
                        if (check == -2093123356) {
                            throw new IllegalStateException();
                        }

                        return 0.0F;
                    } else if (scaled > 1.0F) {
                        if (check == -2093123356) {
                            throw new IllegalStateException();
                        }

                        return 1.0F;
                    } else {
                        return scaled;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.am(" + ')');
        }
    }

    /**
     * Returns the motion's endCycle, read the way the movement step reads it.
     */
    public static int getSpeedOf(Actor2 actor, int check) {
        if (actor == null) {
            return actor.getSpeedAlt(check);
        }

        int endCycle;
        try {
            endCycle = actor.motion.endCycle;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.aa(" + ')');
        }

        return endCycle * 480544999;
    }

    /**
     * Returns the motion's targetOffsetX times a constant.
     */
    int getSpeedAlt(int check) {
        int offsetX;
        try {
            offsetX = this.motion.targetOffsetX;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.aa(" + ')');
        }

        return offsetX * 480544999;
    }

    /**
     * Same test as isAnimating: a ready frame on the route, or a base model with vertex labels.
     */
    protected boolean hasModelSequence() {
        if (PathState.hasRoute(this.animator, -339542754) && PathState.getRouteOf(this.animator, 379164456).isFrameReady(this.animator.getIndex(-1428720294), (byte) 0)) {
            return true;
        } else {
            Model2 model = GameUtils.getCachedObject(this.motion.typeId * 1425297553, 1244208131).getBaseModel(-2143360947);
            return model != null && model.vertexLabels != null;
        }
    }

    /**
     * Truncates the current x position toward zero.
     */
    int getIntX(byte check) {
        try {
            return (int) this.posX;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ac(" + ')');
        }
    }

    /**
     * Puts the curve id and the fixed progress into the reused argument buffer and runs script 86
     * with them through Rect.applyLimits. The first int stack slot is then read and divided by
     * 65536. Example: a result of 32768 returns 0.5.
     */
    float sampleHeight(int curveId, int progress, short check) {
        try {
            this.argBuffer[0] = curveId;
            this.argBuffer[1] = progress;
            Rect.applyLimits(ScriptCall.forId(86, -863851037).withArgs(this.argBuffer, (byte) 2).build(-153551400), -1376769388);
            return (float) ScriptStack.intStack[0] / 65536.0F;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ad(" + ')');
        }
    }

    /**
     * Returns the anchor height prevY truncated, not the current posY.
     */
    int getIntY(byte check) {
        try {
            return (int) this.prevY;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ae(" + ')');
        }
    }

    /**
     * Same path as getModel: null within the animator limit or without a frame model, otherwise
     * the frame model tilted by pitch; typeId is read through a different multiplier here.
     */
    protected Model2 getIdleModel() {
        if (this.animator.isWithinLimit(30, (byte) -26)) {
            return null;
        } else {
            Model2 model = GameUtils.getCachedObject(this.motion.typeId * -752478956, -810216822).getFrameModel(this.animator.getIndex(-979437032), (byte) 66);
            if (model == null) {
                return null;
            } else {
                model.rotatePitch(this.pitch * 1936194727);
                return model;
            }
        }
    }

    /**
     * Returns the source height, read as the snap method reads it.
     */
    int getRawSpeed(byte check) {
        try {
            return this.motion.sourceHeight * -269046449;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ah(" + ')');
        }
    }

    /**
     * Same as getModel, except that a check other than the expected value throws on the
     * within-limit path instead of returning null.
     */
    protected Model2 getSequenceModel(int check) {
        try {
            if (this.animator.isWithinLimit(30, (byte) 57)) {
                if (check != -1834809803) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                Model2 model = GameUtils.getCachedObject(this.motion.typeId * 1425297553, 84881213).getFrameModel(this.animator.getIndex(-773122975), (byte) 3);
                if (model == null) {
                    return null;
                } else {
                    model.rotatePitch(this.pitch * 1936194727);
                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ai(" + ')');
        }
    }

    /**
     * Returns the start cycle, read the way the movement step reads it.
     */
    int getRawX(int check) {
        try {
            return -1009669983 * this.motion.startCycle;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.aj(" + ')');
        }
    }

    /**
     * The current route's frameRestartOffset times a constant, or 0 when there is no route.
     */
    protected int getFrameCount() {
        return PathState.hasRoute(this.animator, 964112418) ? 1437812491 * PathState.getRouteOf(this.animator, -759846516).frameRestartOffset : 0;
    }

    /**
     * Same value as getFrameCount, but when a route exists a check at or above the threshold
     * throws.
     */
    protected int getFrameCountAt(int check) {
        try {
            if (PathState.hasRoute(this.animator, -621772977)) {
                if (check >= -181261982) {
                    throw new IllegalStateException();
                }

                return 1437812491 * PathState.getRouteOf(this.animator, 1885403494).frameRestartOffset;
            }

            return 0;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.al(" + ')');
        }
    }

    float clampProgress(float progress, int check) {
        try {
            if (!this.blending) {
                return progress;
            } else {
                float remaining = 1.0F - this.posY;
                if (remaining <= 1.0E-6F) {
                    if (check == -2093123356) {
                        throw new IllegalStateException();
                    } else {
                        return 1.0F;
                    }
                } else {
                    float scaled = (progress - this.posX) / remaining;
                    if (scaled < 0.0F) {
                        if (check == -2093123356) {
                            throw new IllegalStateException();
                        } else {
                            return 0.0F;
                        }
                    } else if (scaled > 1.0F) {
                        if (check == -2093123356) {
                            throw new IllegalStateException();
                        } else {
                            return 1.0F;
                        }
                    } else {
                        return scaled;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.am(" + ')');
        }
    }

    /**
     * Places the actor at its source. The source index or tile is resolved and the source offsets
     * are applied, with Y subtracted. Position and anchor are then set to the same point, so the
     * first leg starts there and the heading stays unchanged until the actor moves.
     */
    void snapToTarget(WorldViewManager manager, int check) {
        try {
            MotionState motion = this.motion;
            Vector3 source = this.resolveWorldPosition(motion.sourceIndex * 1897073233, motion.sourceX * 1693770353, motion.sourceHeight * -269046449, -31274017 * motion.sourceZ, manager, -2133573819);
            float x = source.x += -1661890369 * motion.sourceOffsetX;
            // The chained assignments write the offset into the pooled vector and keep the result
            // for the fields below.
            float y = source.y -= motion.sourceOffsetY * 1855380129;
            float z = source.z += -519183239 * motion.sourceOffsetZ;
            // Setting prev and pos together means the first step's old-to-new delta is measured
            // from the source.
            this.prevX = this.posX = x;
            this.posY = y;
            this.prevY = y;
            this.posZ = z;
            this.prevZ = z;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ao(" + ')');
        }
    }

    /**
     * Same test as isAnimating.
     */
    protected boolean hasBlendModel() {
        if (PathState.hasRoute(this.animator, -278773211) && PathState.getRouteOf(this.animator, -1383044906).isFrameReady(this.animator.getIndex(1828085404), (byte) 0)) {
            return true;
        } else {
            Model2 model = GameUtils.getCachedObject(this.motion.typeId * 1425297553, 16603065).getBaseModel(-2145525502);
            return model != null && model.vertexLabels != null;
        }
    }

    /**
     * Same test as isAnimating.
     */
    protected boolean hasWalkModel() {
        if (PathState.hasRoute(this.animator, 1992190210) && PathState.getRouteOf(this.animator, 1057794716).isFrameReady(this.animator.getIndex(1077242901), (byte) 0)) {
            return true;
        } else {
            Model2 model = GameUtils.getCachedObject(this.motion.typeId * 1425297553, 960918447).getBaseModel(-2143830444);
            return model != null && model.vertexLabels != null;
        }
    }

    /**
     * Like getFrameCount, but with a different multiplier on frameRestartOffset.
     */
    protected int getDurationFrames() {
        return PathState.hasRoute(this.animator, -957473293) ? 551767550 * PathState.getRouteOf(this.animator, 1043870487).frameRestartOffset : 0;
    }

    /**
     * Instance form of the movement step, rethrowing through the tag shown. During a hold it
     * shifts or clears the delay and returns. A check not below the threshold makes a held step
     * return without touching anything.
     */
    void moveTowards(WorldViewManager manager, int cycle, int delta, int check) {
        try {
            if (this.moveDelay * 46503745 > 0) {
                if (check < -330743870) {
                    if (this.moveDelay * 46503745 - cycle > 0) {
                        if (check >= -330743870) {
                            throw new IllegalStateException();
                        }

                        MotionState delayed = this.motion;
                        delayed.startCycle += -462275743 * delta;
                        MotionState shifted = this.motion;
                        shifted.endCycle += -255325481 * delta;
                        return;
                    }

                    this.moveDelay = 0;
                    if (this.resetOnDelay) {
                        if (check >= -330743870) {
                            throw new IllegalStateException();
                        }

                        this.motion.endCycle = 0;
                        return;
                    }
                }

                return;
            }

            // From here the body matches stepMovement: resolve the target, remap progress, sample
            // the curves, place the actor, set the heading, advance the animator and apply any
            // queued target.
            MotionState motion = this.motion;
            Vector3 target = this.resolveWorldPosition(motion.targetIndex * -2055479267, motion.targetX * -1950244967, motion.targetHeight * -110342251, motion.targetZ * -850018749, manager, -374544683);
            target.x += motion.targetOffsetX * 1663534577;
            target.y -= (float) (motion.targetOffsetY * 1873286017);
            target.z += (float) (motion.targetOffsetZ * 237577231);
            int endCycle = motion.endCycle * 480544999;
            int startCycle = motion.startCycle;
            float progress = (float) (cycle - -1009669983 * startCycle) / (float) (endCycle - startCycle * -1009669983);
            float blended = clampBlend(this, progress, 954277987);
            int fixedProgress = Math.round(blended * 65536.0F);
            float curveX = this.sampleHeight(this.motion.curveX * 1551441263, fixedProgress, (short) -22699);
            float curveY = this.sampleHeight(this.motion.curveY * 1790814707, fixedProgress, (short) 4537);
            float curveZ = this.sampleHeight(this.motion.curveZ * -1126571779, fixedProgress, (short) 3385);
            Vector3 start = TileComparator.obtainPoint(this.prevX, this.prevY, this.prevZ, -1502345043);
            Vector3 direction = TextCodec.obtainPooled(target, -1895390956);
            direction.subtract(start, (short) 28022);
            float distance = direction.length(-413315069);
            Vector3.normalize(direction, -1704618703);
            Vector3 side = SlotTable.merge(Vector3.UNIT_Y, direction, -1640018740);
            if (side.length(-937523617) < 1.0E-6F) {
                if (check >= -330743870) {
                    throw new IllegalStateException();
                }

                side = SlotTable.merge(Vector3.UNIT_X, direction, 880047033);
            }

            Vector3.normalize(side, 823822791);
            Vector3 up = SlotTable.merge(direction, side, -834374173);
            Vector3.normalize(up, -1575855339);
            Vector3 offset = TileComparator.obtainPoint(0.0F, 0.0F, 0.0F, -33451715);
            offset.addScaled(side, curveX * 128.0F, -1246140229);
            offset.addScaled(up, curveY * 128.0F, -1063448818);
            offset.addScaled(direction, curveZ * distance, -927384148);
            offset.add(start, 577581560);
            Vector3 previous = TileComparator.obtainPoint(this.posX, this.posY, this.posZ, 977774703);
            float x = this.posX = offset.x;
            float y = this.posY = offset.y;
            float z = this.posZ = offset.z;
            float deltaX = x - previous.x;
            float deltaY = y - previous.y;
            float deltaZ = z - previous.z;
            double horizontal = (float) Math.sqrt(deltaZ * deltaZ + deltaX * deltaX);
            if (horizontal > 0.0D) {
                this.yaw = ((int) (Math.atan2(deltaX, deltaZ) * 325.9493103027344D) + 1024 & 2047) * 1483599691;
                this.pitch = ((int) (Math.atan2(deltaY, horizontal) * 325.9493103027344D) & 2047) * -1379013865;
            }

            ItemComparator.ownerRef.configure(IntSetting.instance, (int) this.posX, (int) this.posZ, false, -1149219736);
            ChunkSize.processPath(this.animator, delta, ItemComparator.ownerRef, (byte) 92);
            ItemComparator.ownerRef.clearWorld(-2138977214);
            this.applyPendingSequence(progress, -1097164171);
            side.release(-1625338213);
            up.release(902132001);
            offset.release(819209976);
            previous.release(-1263327816);
            direction.release(-1771726838);
            start.release(-1417966373);
            target.release(1159135088);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.as(" + ')');
        }
    }

    /**
     * Returns the current posZ truncated toward zero.
     */
    int getYawValue(short check) {
        try {
            return (int) this.posZ;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.at(" + ')');
        }
    }

    /**
     * Resolves a point in world space and returns a pooled vector. A positive index names
     * world.npcs entry index-1 and a negative one the actor at -index-1; a found actor's location
     * x and y become x and z. Example: index -1 looks up getActor(0). If the point is still unset,
     * x and z are made local to the view containing them, then converted through that view, or
     * directly when the root has no view for it. Y comes last, from GameOption.getTotalCount with
     * the height.
     */
    Vector3 resolveWorldPosition(int index, int x, int height, int z, WorldViewManager manager, int check) {
        try {
            Vector3 position = SpotAnimEntity.acquire(-16745824);
            WorldView2 world = null;
            if (index != 0) {
                if (check >= 691214183) {
                    throw new IllegalStateException();
                }

                Actor3 target;
                if (index > 0) {
                    if (check >= 691214183) {
                        throw new IllegalStateException();
                    }

                    int npcIndex = index - 1;
                    world = NamedRecord.findMatch(npcIndex, manager, -864894918);
                    target = (Actor3) world.npcs.get(npcIndex);
                } else {
                    int playerIndex = -index - 1;
                    world = LevelSetting.findFirstMatch(playerIndex, manager, -802713341);
                    target = world.getActor(playerIndex, 1806643731);
                }

                if (target != null) {
                    if (check >= 691214183) {
                        throw new IllegalStateException();
                    }

                    Location location = target.getLocation(world, (short) 16104);
                    position.x = location.x * -1474767161;
                    position.z = location.y * -130746461;
                }
            }

            // Also reached with a non-zero index when the actor is absent, so a missing actor
            // falls back to the tile coordinates.
            if (position.isZero((byte) -57)) {
                if (check >= 691214183) {
                    throw new IllegalStateException();
                }

                world = manager.getViewAt(x, z, (byte) 101);
                int localX = x - world.baseX * 1765402079;
                int localZ = z - world.baseY * -520787235;
                Actor4 view = (Actor4) manager.getRoot((byte) -58).views.get(world.id * 210542743);
                if (view != null) {
                    position = view.toWorld(Location.shiftLeft7Plus64(localX, -1090663068), Location.shiftLeft7Plus64(localZ, -1233828418), -1073249128);
                } else {
                    position = TileComparator.obtainPoint(Location.shiftLeft7Plus64(localX, -1032924474), 0.0F, Location.shiftLeft7Plus64(localZ, -1969489875), 644869638);
                }
            }

            // world is the actor's view when the actor supplied the point, otherwise the view at
            // x,z.
            position.y = GameOption.getTotalCount(world, (int) position.x, (int) position.z, height, (short) -3704);
            return position;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.au(" + ')');
        }
    }

    /**
     * Switches to a queued target mid-flight. The current position becomes the anchor, blendStart
     * records the raw progress at the switch, and the target fields are copied from the queued
     * BlockRenderer, which is then cleared. Example: switching at 0.6 makes a later step with
     * progress 0.8 sample the curves at (0.8 - 0.6) / 0.4 = 0.5. With nothing queued it does
     * nothing, though one check value throws instead.
     */
    void applyPendingSequence(float start, int check) {
        try {
            BlockRenderer pending = this.pendingSequence;
            if (pending == null) {
                if (check == -21867674) {
                    throw new IllegalStateException();
                }

                return;
            }

            // The anchor must move to the current point so that the new leg's curve starts where
            // the actor already is, with no jump.
            this.prevX = this.posX;
            this.prevY = this.posY;
            this.prevZ = this.posZ;
            this.blendStart = start;
            this.blending = true;
            MotionState motion = this.motion;
            motion.targetX = -2069591441 * pending.x;
            motion.targetHeight = -1954634381 * pending.height;
            motion.targetZ = 601188605 * pending.z;
            motion.targetOffsetX = 117422967 * pending.offsetX;
            motion.targetOffsetY = 843559725 * pending.offsetY;
            motion.targetOffsetZ = pending.offsetZ * 223117141;
            motion.targetIndex = pending.index * -1515297247;
            // Clearing the queue means a target is applied once, even though every later step
            // calls this method again.
            this.pendingSequence = null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.av(" + ')');
        }
    }

    /**
     * Same path as getModel: null within the limit or without a frame model, otherwise the frame
     * model tilted by pitch.
     */
    protected Model2 getTurnModel() {
        if (this.animator.isWithinLimit(30, (byte) 7)) {
            return null;
        } else {
            Model2 model = GameUtils.getCachedObject(this.motion.typeId * 1425297553, -987250163).getFrameModel(this.animator.getIndex(1873632818), (byte) 89);
            if (model == null) {
                return null;
            } else {
                model.rotatePitch(this.pitch * 1936194727);
                return model;
            }
        }
    }

    /**
     * Queues the target only when its x, read through its multiplier, is not -1, and sets the hold
     * cycle only when delay is not -1, so either can change without the other. The queued target
     * is applied at the end of a moving step, or by a startBlend call.
     */
    void queueSequence(BlockRenderer sequence, int delay, boolean resetOnDelay, int check) {
        try {
            if (sequence.x * 453029207 != -1) {
                this.pendingSequence = sequence;
            }

            if (delay != -1) {
                this.moveDelay = delay * 1342372033;
                this.resetOnDelay = resetOnDelay;
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ax(" + ')');
        }
    }

    /**
     * Shifts the source and target tile coordinates by the deltas, and posX and posZ by what
     * Location.shiftLeft7Pair returns for each delta; the anchor and the height are left as they
     * are.
     */
    void translate(int deltaX, int deltaZ, byte check) {
        try {
            MotionState motion = this.motion;
            motion.sourceX += deltaX * 1999281809;
            motion = this.motion;
            motion.sourceZ += deltaZ * 1717612575;
            motion = this.motion;
            motion.targetX += deltaX * 1722893481;
            motion = this.motion;
            motion.targetZ += deltaZ * 1096941163;
            this.posX += (float) Location.shiftLeft7Pair(deltaX, -1323744152);
            this.posZ += (float) Location.shiftLeft7Pair(deltaZ, -1574974585);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.ay(" + ')');
        }
    }

    /**
     * Returns startCycle times a constant.
     */
    int getSpeedA() {
        return 596744027 * this.motion.startCycle;
    }

    int getSpeedB() {
        return 1143286476 * this.motion.startCycle;
    }

    /**
     * Same as queueSequence, without the exception wrapping.
     */
    void setSequence(BlockRenderer sequence, int delay, boolean resetOnDelay) {
        if (sequence.x * 453029207 != -1) {
            this.pendingSequence = sequence;
        }

        if (delay != -1) {
            this.moveDelay = delay * 1342372033;
            this.resetOnDelay = resetOnDelay;
        }

    }

    int getSpeedC() {
        return 1767611727 * this.motion.endCycle;
    }

    int getYawValueAlt(int check) {
        try {
            return -1211260317 * this.yaw;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ba.bf(" + ')');
        }
    }

    int getSpeedD() {
        return 903937363 * this.motion.startCycle;
    }

    /**
     * Same shift as translate, without the exception wrapping.
     */
    void offsetPosition(int deltaX, int deltaZ) {
        MotionState motion = this.motion;
        motion.sourceX += deltaX * 1999281809;
        motion = this.motion;
        motion.sourceZ += deltaZ * 1717612575;
        motion = this.motion;
        motion.targetX += deltaX * 1722893481;
        motion = this.motion;
        motion.targetZ += deltaZ * 1096941163;
        this.posX += (float) Location.shiftLeft7Pair(deltaX, -1730953031);
        this.posZ += (float) Location.shiftLeft7Pair(deltaZ, -2058854688);
    }

    /**
     * Same remap as clampBlend: unchanged when not blending, otherwise mapped from blendStart..1
     * onto 0..1 and clamped, or 1 when the span is under 1e-6.
     */
    float blendProgress(float progress) {
        if (!this.blending) {
            return progress;
        } else {
            float remaining = 1.0F - this.blendStart;
            if (remaining <= 1.0E-6F) {
                return 1.0F;
            } else {
                float scaled = (progress - this.blendStart) / remaining;
                if (scaled < 0.0F) {
                    return 0.0F;
                } else {
                    return scaled > 1.0F ? 1.0F : scaled;
                }
            }
        }
    }

    /**
     * Same placement as snapToTarget: position and anchor both set to the resolved source; some
     * source fields are read through other multipliers.
     */
    void snapToTargetAlt(WorldViewManager manager) {
        MotionState motion = this.motion;
        Vector3 source = this.resolveWorldPosition(motion.sourceIndex * 1617355615, motion.sourceX * 1693770353, motion.sourceHeight * -643356016, -31274017 * motion.sourceZ, manager, -1804110873);
        float x = source.x += -2004805409 * motion.sourceOffsetX;
        float y = source.y -= motion.sourceOffsetY * 1855380129;
        float z = source.z += -519183239 * motion.sourceOffsetZ;
        this.prevX = this.posX = x;
        this.posY = y;
        this.prevY = y;
        this.posZ = z;
        this.prevZ = z;
    }

    /**
     * Returns startCycle, read the way the movement step reads it.
     */
    int getSpeedE() {
        return -1009669983 * this.motion.startCycle;
    }

    /**
     * Same placement as snapToTarget, with other multipliers on some source fields.
     */
    void snapToTargetB(WorldViewManager manager) {
        MotionState motion = this.motion;
        Vector3 source = this.resolveWorldPosition(motion.sourceIndex * -1439286175, motion.sourceX * 1693770353, motion.sourceHeight * -1247753066, -31274017 * motion.sourceZ, manager, -898904594);
        float x = source.x += -1661890369 * motion.sourceOffsetX;
        float y = source.y -= motion.sourceOffsetY * -1937979621;
        float z = source.z += -1330026126 * motion.sourceOffsetZ;
        this.prevX = this.posX = x;
        this.posY = y;
        this.prevY = y;
        this.posZ = z;
        this.prevZ = z;
    }

    /**
     * Same as sampleHeight: script 86 is called with the curve id and the fixed progress, and the
     * first int stack slot is divided by 65536.
     */
    float sampleHeightAt(int curveId, int progress) {
        this.argBuffer[0] = curveId;
        this.argBuffer[1] = progress;
        Rect.applyLimits(ScriptCall.forId(86, -1272402560).withArgs(this.argBuffer, (byte) 2).build(-153551400), -1376769388);
        return (float) ScriptStack.intStack[0] / 65536.0F;
    }

    /**
     * Same remap as clampBlend.
     */
    float clampBlendAlt(float progress) {
        if (!this.blending) {
            return progress;
        } else {
            float remaining = 1.0F - this.blendStart;
            if (remaining <= 1.0E-6F) {
                return 1.0F;
            } else {
                float scaled = (progress - this.blendStart) / remaining;
                if (scaled < 0.0F) {
                    return 0.0F;
                } else {
                    return scaled > 1.0F ? 1.0F : scaled;
                }
            }
        }
    }

    /**
     * Applies a queued target the way applyPendingSequence does, and does nothing when none is
     * queued.
     */
    void startBlend(float start) {
        BlockRenderer pending = this.pendingSequence;
        if (pending != null) {
            this.prevX = this.posX;
            this.prevY = this.posY;
            this.prevZ = this.posZ;
            this.blendStart = start;
            this.blending = true;
            MotionState motion = this.motion;
            motion.targetX = -2069591441 * pending.x;
            motion.targetHeight = -1954634381 * pending.height;
            motion.targetZ = 601188605 * pending.z;
            motion.targetOffsetX = 117422967 * pending.offsetX;
            motion.targetOffsetY = 843559725 * pending.offsetY;
            motion.targetOffsetZ = pending.offsetZ * 223117141;
            motion.targetIndex = pending.index * -1515297247;
            this.pendingSequence = null;
        }
    }

    /**
     * Same as startBlend.
     */
    void startBlendAlt(float start) {
        BlockRenderer pending = this.pendingSequence;
        if (pending != null) {
            this.prevX = this.posX;
            this.prevY = this.posY;
            this.prevZ = this.posZ;
            this.blendStart = start;
            this.blending = true;
            MotionState motion = this.motion;
            motion.targetX = -2069591441 * pending.x;
            motion.targetHeight = -1954634381 * pending.height;
            motion.targetZ = 601188605 * pending.z;
            motion.targetOffsetX = 117422967 * pending.offsetX;
            motion.targetOffsetY = 843559725 * pending.offsetY;
            motion.targetOffsetZ = pending.offsetZ * 223117141;
            motion.targetIndex = pending.index * -1515297247;
            this.pendingSequence = null;
        }
    }

    /**
     * Instance copy of the movement step in stepMovement, with a held step and a moving step.
     */
    void stepWithDelay(WorldViewManager manager, int cycle, int delta) {
        if (this.moveDelay * 46503745 > 0) {
            if (this.moveDelay * 46503745 - cycle > 0) {
                MotionState delayed = this.motion;
                delayed.startCycle += -462275743 * delta;
                MotionState shifted = this.motion;
                shifted.endCycle += -255325481 * delta;
            } else {
                this.moveDelay = 0;
                if (this.resetOnDelay) {
                    this.motion.endCycle = 0;
                }
            }

        } else {
            MotionState motion = this.motion;
            Vector3 target = this.resolveWorldPosition(motion.targetIndex * -2055479267, motion.targetX * -1950244967, motion.targetHeight * -110342251, motion.targetZ * -850018749, manager, -680488651);
            target.x += motion.targetOffsetX * 1663534577;
            target.y -= (float) (motion.targetOffsetY * 1873286017);
            target.z += (float) (motion.targetOffsetZ * 237577231);
            int endCycle = motion.endCycle * 480544999;
            int startCycle = motion.startCycle;
            float progress = (float) (cycle - -1009669983 * startCycle) / (float) (endCycle - startCycle * -1009669983);
            float blended = clampBlend(this, progress, -1526353690);
            int fixedProgress = Math.round(blended * 65536.0F);
            float curveX = this.sampleHeight(this.motion.curveX * 1551441263, fixedProgress, (short) -3544);
            float curveY = this.sampleHeight(this.motion.curveY * 1790814707, fixedProgress, (short) 7936);
            float curveZ = this.sampleHeight(this.motion.curveZ * -1126571779, fixedProgress, (short) 18447);
            Vector3 start = TileComparator.obtainPoint(this.prevX, this.prevY, this.prevZ, 890916267);
            Vector3 direction = TextCodec.obtainPooled(target, 456600098);
            direction.subtract(start, (short) 4868);
            float distance = direction.length(-406775024);
            Vector3.normalize(direction, 516155293);
            Vector3 side = SlotTable.merge(Vector3.UNIT_Y, direction, -2113351130);
            if (side.length(-1497232140) < 1.0E-6F) {
                side = SlotTable.merge(Vector3.UNIT_X, direction, 464626412);
            }

            Vector3.normalize(side, -730439567);
            Vector3 up = SlotTable.merge(direction, side, 1001653120);
            Vector3.normalize(up, 151511749);
            Vector3 offset = TileComparator.obtainPoint(0.0F, 0.0F, 0.0F, 1686722003);
            offset.addScaled(side, curveX * 128.0F, -1441717871);
            offset.addScaled(up, curveY * 128.0F, -2080426640);
            offset.addScaled(direction, curveZ * distance, -1738044843);
            offset.add(start, -1855135137);
            Vector3 previous = TileComparator.obtainPoint(this.posX, this.posY, this.posZ, -381262721);
            float x = this.posX = offset.x;
            float y = this.posY = offset.y;
            float z = this.posZ = offset.z;
            float deltaX = x - previous.x;
            float deltaY = y - previous.y;
            float deltaZ = z - previous.z;
            double horizontal = (float) Math.sqrt(deltaZ * deltaZ + deltaX * deltaX);
            if (horizontal > 0.0D) {
                this.yaw = ((int) (Math.atan2(deltaX, deltaZ) * 325.9493103027344D) + 1024 & 2047) * 1483599691;
                this.pitch = ((int) (Math.atan2(deltaY, horizontal) * 325.9493103027344D) & 2047) * -1379013865;
            }

            ItemComparator.ownerRef.configure(IntSetting.instance, (int) this.posX, (int) this.posZ, false, -1149219736);
            ChunkSize.processPath(this.animator, delta, ItemComparator.ownerRef, (byte) 27);
            ItemComparator.ownerRef.clearWorld(-1246693782);
            this.applyPendingSequence(progress, -102475390);
            side.release(-1436309753);
            up.release(-1715895175);
            offset.release(1149651799);
            previous.release(-1994022468);
            direction.release(1140874677);
            start.release(-1490662286);
            target.release(-1128354956);
        }
    }

    /**
     * Applies a queued target like startBlend, with other multipliers on some of the target
     * fields.
     */
    void startBlendB(float start) {
        BlockRenderer pending = this.pendingSequence;
        if (pending != null) {
            this.prevX = this.posX;
            this.prevY = this.posY;
            this.prevZ = this.posZ;
            this.blendStart = start;
            this.blending = true;
            MotionState motion = this.motion;
            motion.targetX = 105334199 * pending.x;
            motion.targetHeight = -1954634381 * pending.height;
            motion.targetZ = 1901632012 * pending.z;
            motion.targetOffsetX = 328762072 * pending.offsetX;
            motion.targetOffsetY = -1403571919 * pending.offsetY;
            motion.targetOffsetZ = pending.offsetZ * 589698488;
            motion.targetIndex = pending.index * -1515297247;
            this.pendingSequence = null;
        }
    }

    /**
     * Same as startBlend.
     */
    void startBlendC(float start) {
        BlockRenderer pending = this.pendingSequence;
        if (pending != null) {
            this.prevX = this.posX;
            this.prevY = this.posY;
            this.prevZ = this.posZ;
            this.blendStart = start;
            this.blending = true;
            MotionState motion = this.motion;
            motion.targetX = -2069591441 * pending.x;
            motion.targetHeight = -1954634381 * pending.height;
            motion.targetZ = 601188605 * pending.z;
            motion.targetOffsetX = 117422967 * pending.offsetX;
            motion.targetOffsetY = 843559725 * pending.offsetY;
            motion.targetOffsetZ = pending.offsetZ * 223117141;
            motion.targetIndex = pending.index * -1515297247;
            this.pendingSequence = null;
        }
    }

    /**
     * Same placement as snapToTarget, with other multipliers on some source fields.
     */
    void snapToTargetC(WorldViewManager manager) {
        MotionState motion = this.motion;
        Vector3 source = this.resolveWorldPosition(motion.sourceIndex * -1263690738, motion.sourceX * 1693770353, motion.sourceHeight * -269046449, -31274017 * motion.sourceZ, manager, 33562326);
        float x = source.x += -1661890369 * motion.sourceOffsetX;
        float y = source.y -= motion.sourceOffsetY * 610257997;
        float z = source.z += -302801290 * motion.sourceOffsetZ;
        this.prevX = this.posX = x;
        this.posY = y;
        this.prevY = y;
        this.posZ = z;
        this.prevZ = z;
    }

    /**
     * Same shift as translate, without the exception wrapping.
     */
    void translateBy(int deltaX, int deltaZ) {
        MotionState motion = this.motion;
        motion.sourceX += deltaX * 1999281809;
        motion = this.motion;
        motion.sourceZ += deltaZ * 1717612575;
        motion = this.motion;
        motion.targetX += deltaX * 1722893481;
        motion = this.motion;
        motion.targetZ += deltaZ * 1096941163;
        this.posX += (float) Location.shiftLeft7Pair(deltaX, -1859205159);
        this.posZ += (float) Location.shiftLeft7Pair(deltaZ, -1543129839);
    }

    int getSpeedF() {
        return -674282716 * this.motion.endCycle;
    }

    /**
     * Returns the yaw as read in getYawOf.
     */
    int getYawRaw() {
        return -1211260317 * this.yaw;
    }

    /**
     * Returns the current posZ truncated toward zero.
     */
    int getIntZAlt() {
        return (int) this.posZ;
    }

    /**
     * Returns endCycle, read the way the movement step reads it.
     */
    int getSpeedG() {
        return 480544999 * this.motion.endCycle;
    }

    /**
     * Returns the source height, read as snapToTarget reads it.
     */
    int getCountA() {
        return this.motion.sourceHeight * -269046449;
    }

    int getCountB() {
        return this.motion.sourceHeight * -269046449;
    }

    /**
     * Returns the current posY truncated, unlike getIntY, which reads the anchor.
     */
    int getIntYAlt() {
        return (int) this.posY;
    }

    int getIntXAlt() {
        return (int) this.posX;
    }

    /**
     * Returns the yaw as read in getYawOf.
     */
    int getYawAlt() {
        return -1211260317 * this.yaw;
    }

    int getCountC() {
        return this.motion.sourceHeight * -269046449;
    }

    /**
     * Truncates the current x position toward zero.
     */
    int getIntXBoth() {
        return (int) this.posX;
    }

    /**
     * Passes the deltas to translate with check 0, so the tile coordinates and posX and posZ shift
     * together.
     */
    public void translateAt(int deltaX, int deltaZ) {
        this.translate(deltaX, deltaZ, (byte) 0);
    }
}
