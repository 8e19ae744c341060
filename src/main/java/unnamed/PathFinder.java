/*
 * Finds walking routes on a square tile grid and also drives a per-tick camera update. Each fill
 * method floods breadth-first outward from a start tile through a PathGrid's cost, direction and
 * queue arrays. For a footprint of one, two or n tiles, it tests CollisionMap2 flags on the tiles
 * a move would newly cover, and it stops at the first tile that CollisionBase.checkObject accepts.
 * On success that tile is left as the grid's origin; otherwise the last tile dequeued is. The
 * route methods reset the grid, pick a fill by footprint size, can fall back to the reached tile
 * nearest a goal rectangle, and walk the stored directions back to the start to emit turn-point
 * waypoints into outX and outY. Instance searches read buffers[0], so an init method must run
 * first, while processTick touches only camera and input fields held outside this class.
 */
package unnamed;

/**
 * Owns the PathGrid used by the instance route methods and hosts the flood-fill variants they
 * dispatch to. Every fill writes into whatever PathGrid it is handed. Two searches sharing one
 * grid at the same time would therefore overwrite each other's costs, directions, queue and
 * origin.
 */
public class PathFinder {
    public static final int MAX_PATH_LENGTH = 46;
    public static final int STEP_SIZE = 1;
    /**
     * Holds a single PathGrid once initBuffers, resetBuffers, initBuffersChecked or
     * initBuffersInstance has run. findRouteSimple, findRouteSafe and findRouteDefault read
     * element 0 of this array, so one of those initialisers must come first or the search fails on
     * the null array.
     */
    PathGrid[] buffers;

    /**
     * Stores the given HuffmanCodec in the static TextCodec.codec field, replacing the codec seen
     * by every later reader of that field; nothing else in this class reads it.
     */
    public static void setSharedBuffer(HuffmanCodec dictionary, int dummy) {
        try {
            TextCodec.codec = dictionary;
        } catch (RuntimeException exception) {
            // A RuntimeException raised inside the try block is rethrown as whatever
            // MapRegion3.wrapException returns for it and a fixed tag string; the same wrapping
            // pattern closes every try block in this class, each with its own tag.
            throw MapRegion3.wrapException(exception, "ge.ax()");
        }
    }

    /**
     * Replaces buffers with a new one-element array holding a grid sized from the
     * ChunkSize.SIZE_32 descriptor, so any grid and search state built earlier is dropped rather
     * than cleared in place.
     */
    public void initBuffers() {
        this.buffers = new PathGrid[1];
        ChunkSize sizeDesc = ChunkSize.SIZE_32;
        this.buffers[0] = new PathGrid(sizeDesc.width * 995421935, sizeDesc.height * -1797971945);
    }

    /**
     * Static counterpart of findRouteSearch that searches in the caller's PathGrid instead of
     * buffers[0]. It returns -1 when nothing usable is reached, 0 when the best tile is the start
     * itself, and otherwise the number of waypoints written. The waypoints run from the first turn
     * after the start to the destination. The maxSearch argument is the footprint size handed to
     * the fill.
     */
    public static int findRoute(
            PathFinder searcher,
            int startX,
            int startY,
            int maxSearch,
            CollisionBase config,
            CollisionMap2 collisionGrid,
            boolean allowApproximate,
            int[] outX,
            int[] outY,
            PathGrid buf
    ) {
        if (searcher == null) {
            searcher.fillReachableBasic(startX, startX, config, collisionGrid, buf);
        }
        // Must run before the fill, because the fill treats a zero direction entry as unvisited
        // and writes costs only for tiles it reaches. Entries left over from an earlier search
        // would block tiles that are really free and would feed the fallback scan below costs from
        // another start.
        buf.resetCostsChecked(316377566);
        int gridWidth = buf.getRowCount((byte) 22);
        int gridHeight = buf.getColumnCount((byte) 62);
        // costs holds each reached tile's breadth-first step count from the start, and dirs holds
        // the way back toward the start. Both are indexed [x][y] in grid-local coordinates, with
        // getRowCount as the x extent and getColumnCount as the y extent.
        int[][] costs = buf.getCosts((short) 20683);
        int[][] dirs = buf.getVisited(-1313777614);
        // The fill's queue arrays are fetched here because, once the fill has finished with them,
        // the backtrack below reuses the same arrays to collect waypoints.
        int[] openX = buf.getPathX((byte) -3);
        int[] openY = buf.getPathY(-2107330398);
        boolean found;
        // The value selects the footprint size. 1 and 2 use fills with fixed one- and two-tile
        // neighbour tests, and any other value goes to the n-tile fill. For example, 3 makes
        // fillReachableSizedDiagonal scan three-tile edges for every move.
        if (maxSearch == 1) {
            found = searcher.fillReachableChecked(startX, startY, config, collisionGrid, buf, -1583130456);
        } else if (maxSearch == 2) {
            found = searcher.fillReachableDiagonal(startX, startY, config, collisionGrid, buf, (byte) 17);
        } else {
            found = searcher.fillReachableSizedDiagonal(startX, startY, maxSearch, config, collisionGrid, buf, (byte) -55);
        }

        // The grid is centred on the start tile, so a world tile maps to local index world minus
        // (start minus centre); depth holds that x offset and tileX the y offset. Example: a width
        // of 104 gives centreX 52, and startX 3200 gives depth 3148, so world x 3201 sits at local
        // index 53.
        int centerX = gridWidth >> 1;
        int centerY = gridHeight >> 1;
        int depth = startX - centerX;
        int tileX = startY - centerY;
        // The fill leaves either the accepted tile or, failing that, the last tile it dequeued as
        // the grid origin. Those coordinates become the route's destination unless the fallback
        // scan below replaces them.
        int bestX = PathGrid.getOriginXOf(buf, (byte) 39);
        int bestY = buf.getOriginYChecked(-837771004);
        if (!found) {
            // Without the approximate option an unreached goal ends the search with -1 at once,
            // and outX and outY are left untouched.
            if (!allowApproximate) {
                return -1;
            }

            // The goal rectangle is built from four config fields: its corner from maxY and maxX,
            // its x extent from minY and its y extent from minX. The scan below measures every
            // candidate tile against this rectangle.
            int goalX = config.maxY * 1443974895;
            int goalY = config.maxX * 538742593;
            int goalWidth = config.minY * 2016370593;
            int goalHeight = config.minX * -1235983931;
            int bestCost = Integer.MAX_VALUE;
            int bestHeuristic = Integer.MAX_VALUE;

            // The scan covers a 21 by 21 window of world tiles, from goalX-10 to goalX+10 and
            // goalY-10 to goalY+10 inclusive, whatever the size of the goal rectangle itself.
            for (int tx = goalX - 10; tx <= goalX + 10; ++tx) {
                for (int ty = goalY - 10; ty <= 10 + goalY; ++ty) {
                    int lx = tx - depth;
                    int ly = ty - tileX;
                    // The bounds test comes before the array read. Window tiles that fall outside
                    // the grid, which happens when the goal lies near or beyond the grid's edge,
                    // are skipped instead of indexing past the arrays.
                    if (lx >= 0 && ly >= 0 && lx < gridWidth && ly < gridHeight) {
                        int cost = costs[lx][ly];
                        // Costs are breadth-first step counts for reached tiles, so only tiles
                        // that the fill's recorded cost puts under 100 can become the fallback
                        // destination.
                        if (cost < 100) {
                            int distanceX;
                            // The x gap is zero when the tile lies within goalX to goalX +
                            // goalWidth - 1, and otherwise the distance to the nearer edge.
                            // Example: with goalX 50 and goalWidth 2 the right edge is 51, so tx
                            // 53 gives a gap of 2, tx 48 gives 2, and tx 51 gives 0.
                            if (tx < goalX) {
                                distanceX = goalX - tx;
                            } else {
                                int right = goalX + goalWidth - 1;
                                if (tx > right) {
                                    distanceX = tx - right;
                                } else {
                                    distanceX = 0;
                                }
                            }

                            int distanceY;
                            // The y gap follows the same rule against goalY and goalY + goalHeight
                            // - 1. For example, with a height of 1 the rectangle's single row is
                            // goalY, and any row above or below it counts its distance from that
                            // row.
                            if (ty < goalY) {
                                distanceY = goalY - ty;
                            } else {
                                int top = goalY + goalHeight - 1;
                                if (ty > top) {
                                    distanceY = ty - top;
                                } else {
                                    distanceY = 0;
                                }
                            }

                            // The squared Euclidean gap decides the winner, and on equal gaps the
                            // tile with the lower step count wins. Example: for a goal at (50,50)
                            // of size 2 by 1, tile (53,49) scores 2*2 + 1*1 = 5 and beats tile
                            // (47,52), which scores 3*3 + 2*2 = 13.
                            int distance = distanceX * distanceX + distanceY * distanceY;
                            if (distance < bestCost || distance == bestCost && cost < bestHeuristic) {
                                bestCost = distance;
                                bestX = tx;
                                bestHeuristic = cost;
                                bestY = ty;
                            }
                        }
                    }
                }
            }

            // If bestCost is still Integer.MAX_VALUE, no window tile was both inside the grid and
            // under a cost of 100, so there is no destination to offer.
            if (Integer.MAX_VALUE == bestCost) {
                return -1;
            }
        }

        // When the chosen tile is the start there is nothing to walk. The start is written to slot
        // 0 of both outputs, but the return value 0 reports that no waypoints were produced.
        if (bestX == startX && startY == bestY) {
            outX[0] = bestX;
            outY[0] = bestY;
            return 0;
        } else {
            // Slot 0 of the queue arrays now holds the destination. Further slots collect turn
            // points, overwriting queue entries the finished fill no longer needs.
            openX[0] = bestX;
            openY[0] = bestY;
            int direction = dirs[bestX - depth][bestY - tileX];
            int lastDirection = direction;

            // Walk back along the stored directions, recording each turn
            int pathLength;
            // Each dirs entry stores the way back toward the start: bit 2 means step +x, 8 means
            // -x, 1 means +y and 4 means -y, and a diagonal combines one bit per axis, such as 3
            // for +x and +y. A tile is recorded only where its code differs from the previous one,
            // so a straight run adds no waypoints.
            for (pathLength = 1; startX != bestX || bestY != startY; direction = dirs[bestX - depth][bestY - tileX]) {
                if (lastDirection != direction) {
                    openX[pathLength] = bestX;
                    openY[pathLength] = bestY;
                    ++pathLength;
                    lastDirection = direction;
                }

                // Example: from start (10,10), destination (12,12) is reached by two +x moves and
                // then two +y moves. (12,12) and (12,11) hold 4, and (12,10) and (11,10) hold 8.
                // Walking back, the code first changes at (12,10), so the waypoints become (12,12)
                // then (12,10). The start itself is never recorded.
                if ((direction & 2) != 0) {
                    ++bestX;
                } else if ((direction & 8) != 0) {
                    --bestX;
                }

                // x and y are stepped independently, so a diagonal code moves both coordinates in
                // one pass. Each axis takes at most one step, with +x checked before -x and +y
                // before -y.
                if ((direction & 1) != 0) {
                    ++bestY;
                } else if ((direction & 4) != 0) {
                    --bestY;
                }
            }

            // Copies the waypoints out in reverse, so outX[0] holds the turn nearest the start and
            // the last entry holds the destination. With the example above, the output becomes
            // (12,10), (12,12) and the method returns 2.
            int resultLength = 0;

            while (true) {
                int index = pathLength - 1;
                if (pathLength <= 0) {
                    return resultLength;
                }

                // outY is written before the length check, and that check is made on outX alone,
                // so outY needs at least as many slots as outX.
                outX[resultLength] = openX[index];
                ++resultLength;
                outY[resultLength - 1] = openY[index];
                // When outX is full, the copy stops and the remaining waypoints nearer the
                // destination are dropped; the return value then equals outX.length rather than
                // the full waypoint count.
                if (resultLength >= outX.length) {
                    return resultLength;
                }
                pathLength = index;
            }
        }
    }

    /**
     * Per-tick camera update. Mode 0 follows a selected target: it eases ScriptOp.counter and
     * ShortTextRecord.sequence toward the target's position, derives a pitch from the surrounding
     * terrain heights and sets a height offset. Mode 1 moves those same values from held keys,
     * with speed ramping up and down. Afterwards, pitch and yaw speeds come from a mouse drag or
     * from four keys and are applied to the camera tilt and yaw.
     */
    static final void processTick(int direction) {
        try {
            // The value read from client.cameraState picks the branch: 0 runs the follow step and
            // 1 the key-driven step, and any other value goes straight to the rotation step at the
            // end.
            int actionState = client.cameraState * -1195900943;
            if (actionState == 0) {
                // Every guard of this form in the method requires the argument to equal
                // 1126411857. Any other value makes the method return, or throw
                // IllegalStateException, at the first guard reached.
                if (direction != 1126411857) {
                    return;
                }

                // With no scene returned by Config4.findScene, the whole tick is abandoned,
                // including the rotation step at the end.
                WorldView2 collisionData = Config4.findScene((byte) 2);
                if (collisionData == null) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                ChannelSource target;
                // The shared mode picks which of the scene's three entity maps is looked up with
                // the focus id. Mode 3 instead treats the id as a packed tile location. An unknown
                // mode or a missing map entry leaves no target and ends the tick.
                switch (FriendsChatMemberEntry.sharedRef.mode * -699039913) {
                    case 0:
                        target = (ChannelSource) collisionData.primaryEntities.get(client.focusTargetId * -596606993);
                        break;
                    case 1:
                        target = (ChannelSource) collisionData.secondaryEntities.get(client.focusTargetId * -596606993);
                        break;
                    case 2:
                        target = (ChannelSource) collisionData.extraEntities.get(client.focusTargetId * -596606993);
                        break;
                    case 3:
                        // In mode 3 the focus id is split into a level and two coordinates by the
                        // Location helpers. The coordinates are made scene-relative by subtracting
                        // the scene's base. The single client.focusPoint object is then reused as
                        // the target, so its previous focus is overwritten.
                        int lastLevel = Location.topBits4Pair(client.focusTargetId * -596606993, 1400175629);
                        int lastX = Location.midBits14Short(client.focusTargetId * -596606993, (short) -4381);
                        int lastY = Location.lowBits14(client.focusTargetId * -596606993, -1623555229);
                        lastX -= collisionData.baseX * 1765402079;
                        lastY -= collisionData.baseY * -520787235;
                        CameraFocus focusPoint = client.focusPoint;
                        focusPoint.setFocus(lastLevel, lastX, lastY, 1885770524);
                        target = focusPoint;
                        break;
                    default:
                        target = null;
                }

                if (target == null) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                // The target's own coordinates are stored first. If the scene is not
                // IntSetting.instance, they are replaced by the x and z of the position that
                // LocationCache.getSpriteAt returns for the target's tile, and that Vector3 is
                // released once both values have been read.
                client.focusX = target.getX(73937751) * 2003880817;
                client.focusY = target.getY(1787280610) * -1641415669;
                if (collisionData != IntSetting.instance) {
                    Vector3 position = LocationCache.getSpriteAt(collisionData, target.getX(921782613), target.getY(1454767500), 1913015964);
                    client.focusX = (int) position.x * 2003880817;
                    client.focusY = (int) position.z * -1641415669;
                    position.release(-2131202844);
                }

                // The focus plane is taken from the target. Both the terrain height lookup and the
                // focus height query below use it.
                client.focusPlane = target.getPlane(-666351583) * -541357095;

                // Ease the camera towards the focus, or jump there when it is too far away
                if (ScriptOp.counter * 759432601 - client.focusX * -67857007 >= -500) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    // Easing applies only when both axes are within 500 of the focus. A larger gap
                    // on either axis lands in one of the four snap branches, and each of those
                    // writes both values at once.
                    if (ScriptOp.counter * 759432601 - client.focusX * -67857007 <= 500) {
                        int currentY = ShortTextRecord.sequence * -177132105;
                        int focusY = client.focusY;
                        if (currentY - focusY * -91508829 >= -500) {
                            if (direction != 1126411857) {
                                throw new IllegalStateException();
                            }

                            if (ShortTextRecord.sequence * -177132105 - focusY * -91508829 <= 500) {
                                if (ScriptOp.counter * 759432601 != client.focusX * -67857007) {
                                    // The step added is built from the gap divided by 16,
                                    // truncating toward zero. So a gap of 320 contributes 20 this
                                    // tick, and any gap smaller than 16 contributes nothing. Each
                                    // write is followed by the matching client change call.
                                    ScriptOp.counter += (client.focusX * -67857007 - ScriptOp.counter * 759432601) / 16 * -1502642519;
                                    client.counterChanged(-1);
                                }

                                int newFocusY = client.focusY;
                                int sequence = ShortTextRecord.sequence;
                                if (newFocusY * -91508829 != sequence * -177132105) {
                                    if (direction != 1126411857) {
                                        throw new IllegalStateException();
                                    }

                                    // The second axis eases in the same way:
                                    // ShortTextRecord.sequence receives a sixteenth of its gap to
                                    // client.focusY, and only when that gap is nonzero.
                                    ShortTextRecord.sequence = sequence + (newFocusY * -91508829 - sequence * -177132105) / 16 * 1968586759;
                                    client.sequenceChanged(-1);
                                }
                            } else {
                                if (direction != 1126411857) {
                                    throw new IllegalStateException();
                                }

                                // Snapping sets both ScriptOp.counter and ShortTextRecord.sequence
                                // straight from the focus, even when only one axis was out of
                                // range, and each write gets its own change call.
                                ScriptOp.counter = client.focusX * -1779230023;
                                client.counterChanged(-1);
                                ShortTextRecord.sequence = client.focusY * 1165790581;
                                client.sequenceChanged(-1);
                            }
                        } else {
                            ScriptOp.counter = client.focusX * -1779230023;
                            client.counterChanged(-1);
                            ShortTextRecord.sequence = client.focusY * 1165790581;
                            client.sequenceChanged(-1);
                        }
                    } else {
                        ScriptOp.counter = client.focusX * -1779230023;
                        client.counterChanged(-1);
                        ShortTextRecord.sequence = client.focusY * 1165790581;
                        client.sequenceChanged(-1);
                    }
                } else {
                    ScriptOp.counter = client.focusX * -1779230023;
                    client.counterChanged(-1);
                    ShortTextRecord.sequence = client.focusY * 1165790581;
                    client.sequenceChanged(-1);
                }

                // Shifting right by 7 turns each position into a tile index at 128 units per tile.
                // For example, 6500 >> 7 gives 50.
                int cameraX = ScriptOp.counter;
                int tileX = cameraX * 759432601 >> 7;
                int cameraY = ShortTextRecord.sequence;
                int tileY = cameraY * -177132105 >> 7;
                // Terrain.lookupRegion supplies the height at the exact position on the focus
                // plane. The tile scan below compares this reference height against the heights of
                // nearby tiles.
                int height = Terrain.lookupRegion(IntSetting.instance, cameraX * 759432601, cameraY * -177132105, client.focusPlane * 329139305, -1629523956);
                int maxDifference;
                // The scan runs only when both tile indices lie between 4 and 99, which keeps the
                // ±4 window inside indices 0 to 103 of tileFlags and tileHeights. Otherwise
                // maxDifference stays 0 and the pitch is 0 before clamping.
                if (tileX > 3) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    if (tileY > 3) {
                        if (direction != 1126411857) {
                            return;
                        }

                        if (tileX < 100) {
                            if (direction != 1126411857) {
                                throw new IllegalStateException();
                            }

                            if (tileY < 100) {
                                if (direction != 1126411857) {
                                    return;
                                }

                                maxDifference = 0;
                                // The scan finds the largest amount by which the reference height
                                // exceeds any tile height in the 9 by 9 window centred on the
                                // tile. Tiles higher than the reference give negative differences
                                // and leave the result at 0 or above.
                                for (int x = tileX - 4; x <= tileX + 4; x++) {
                                    if (direction != 1126411857) {
                                        throw new IllegalStateException();
                                    }

                                    for (int y = tileY - 4; y <= tileY + 4; y++) {
                                        int plane = client.focusPlane * 329139305;
                                        // When a tile's level-1 flags have bit 2 set and the plane
                                        // is below 3, that one tile is read from the next plane
                                        // up. plane is re-read from client.focusPlane for every
                                        // tile, so the bump never carries over to the next tile.
                                        if (plane < 3 && 2 == (IntSetting.instance.tileFlags[1][x][y] & 2)) {
                                            if (direction != 1126411857) {
                                                throw new IllegalStateException();
                                            }

                                            plane++;
                                        }

                                        int difference = height - IntSetting.instance.tileHeights[plane][x][y];
                                        if (difference > maxDifference) {
                                            maxDifference = difference;
                                        }
                                    }
                                }
                            } else {
                                maxDifference = 0;
                            }
                        } else {
                            maxDifference = 0;
                        }
                    } else {
                        maxDifference = 0;
                    }
                } else {
                    maxDifference = 0;
                }

                // The height gap becomes a target pitch: (maxDifference * 192) << 3 is 1536 per
                // unit of difference, so a difference of 2 gives 3072. This value is then clamped
                // by the limits' bounds, each multiplied by 256.
                int pitch = maxDifference * 192 << 3;
                // The upper clamp is applied before the lower one. If the two limits ever cross,
                // the lower bound therefore decides the result.
                if (pitch > EventCodec.getUpperBound(client.cameraLimits) * 256) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    pitch = EventCodec.getUpperBound(client.cameraLimits) * 256;
                }

                if (pitch < EventCodec.getLowerBound(client.cameraLimits) * 256) {
                    pitch = EventCodec.getLowerBound(client.cameraLimits) * 256;
                }

                // Pitch moves toward the target by a 24th of the gap when rising and by an 80th
                // when falling, so it climbs faster than it drops. Example: target 2048 from 1000
                // gives a step of 1048 / 24 = 43, reaching 1043. Target 1000 from 2048 gives -1048
                // / 80 = -13, reaching 2035.
                int cameraPitch = PackedValue.readRaw(client.cameraPitch, 0);
                if (pitch > cameraPitch) {
                    int step = (pitch - cameraPitch) / 24;
                    client.cameraPitch.setMasked(cameraPitch + step, (byte) 0);
                    client.cameraPitchChanged(-1);
                } else if (pitch < cameraPitch) {
                    int step = (pitch - cameraPitch) / 80;
                    client.cameraPitch.setMasked(cameraPitch + step, (byte) 0);
                    client.cameraPitchChanged(-1);
                }

                // The focus height comes from HeightQuery.getTotalCount at the target's tile and
                // plane. StateComparator.cameraOffset is then set from that height less
                // client.focusHeightOffset, replacing whatever offset the previous tick left.
                int focusHeight = HeightQuery.getTotalCount(collisionData, target.getX(-1057700111), target.getY(1961647696), client.focusPlane * 329139305, (short) 7983);
                client.focusHeight = -230980337 * focusHeight;
                StateComparator.cameraOffset = focusHeight * 1156291693 - client.focusHeightOffset * 174653879;
                client.cameraOffsetChanged(-1);
            } else if (actionState == 1) {
                if (direction != 1126411857) {
                    throw new IllegalStateException();
                }

                // TemplateExpander.walkToTarget runs before any key is read in this mode.
                TemplateExpander.walkToTarget(-2021258415);
                Input keyState = client.keyState;
                int moveAngle;
                // Two key groups combine into one heading. Key 33 gives 0 and key 49 gives the
                // scaled 1024, with key 33 winning when both are held. Key 48 or key 50 then turns
                // that into one of the other headings. All eight raw values are multiples of 256,
                // and -1 means that no heading key is held.
                if (keyState.isDown(33, (byte) -17)) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    moveAngle = 0;
                } else if (keyState.isDown(49, (byte) 9)) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    // Every heading constant passes through SoundMode.scaleValue. The equality
                    // tests against the scaled 1024 further down therefore compare scaled values
                    // with scaled values.
                    moveAngle = SoundMode.scaleValue(1024, (byte) 19);
                } else {
                    moveAngle = -1;
                }

                if (keyState.isDown(48, (byte) 30)) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    // Example: keys 33 and 48 together give the scaled 1792, 49 with 48 gives
                    // 1280, and 48 alone gives 1536. The key 50 branch mirrors this with 256, 768
                    // and 512, and key 48 wins when both 48 and 50 are held.
                    if (moveAngle == 0) {
                        if (direction != 1126411857) {
                            return;
                        }

                        moveAngle = SoundMode.scaleValue(1792, (byte) -42);
                    } else if (moveAngle == SoundMode.scaleValue(1024, (byte) -26)) {
                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }

                        moveAngle = SoundMode.scaleValue(1280, (byte) 38);
                    } else {
                        moveAngle = SoundMode.scaleValue(1536, (byte) 58);
                    }
                } else if (keyState.isDown(50, (byte) 84)) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    if (moveAngle == 0) {
                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }

                        moveAngle = SoundMode.scaleValue(256, (byte) -50);
                    } else if (moveAngle == SoundMode.scaleValue(1024, (byte) 7)) {
                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }

                        moveAngle = SoundMode.scaleValue(768, (byte) -105);
                    } else {
                        moveAngle = SoundMode.scaleValue(512, (byte) 82);
                    }
                }

                int moveVertical;
                // Key 35 gives a vertical input of -1 and key 51 gives +1. When both are held, 35
                // wins because it is tested first.
                if (keyState.isDown(35, (byte) -6)) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    moveVertical = -1;
                } else if (keyState.isDown(51, (byte) 23)) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    moveVertical = 1;
                } else {
                    moveVertical = 0;
                }

                // The labelled block sets the speed to aim for. With neither a heading nor a
                // vertical input active, the target is 0 and the stored heading and vertical are
                // left unchanged. Otherwise the target comes from client.fastMoveSpeed while key
                // 81 is held, or from client.normalMoveSpeed, multiplied by 16, and the new
                // heading and vertical are stored.
                int targetSpeed;
                speedSelection:
                {
                    if (moveAngle < 0) {
                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }

                        if (moveVertical == 0) {
                            targetSpeed = 0;
                            break speedSelection;
                        }

                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }
                    }

                    int speed;
                    int multiplier;
                    if (keyState.isDown(81, (byte) 32)) {
                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }

                        speed = client.fastMoveSpeed;
                        multiplier = -1995353601;
                    } else {
                        speed = client.normalMoveSpeed;
                        multiplier = 1074613797;
                    }

                    targetSpeed = speed * multiplier * 16;
                    client.moveAngle = moveAngle * 81430477;
                    client.moveVertical = moveVertical * -760098033;
                }

                int moveSpeed = client.moveSpeed;
                // Below the target, the speed rises each tick by an amount built from an eighth of
                // the target and is capped at the target on overshoot; for example, a target of
                // 160 from 0 climbs 20 per tick. Above the target, the speed is recomputed through
                // a division by 10 instead.
                if (moveSpeed * -1491040577 < targetSpeed) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    if ((client.moveSpeed = moveSpeed + targetSpeed / 8 * -1520047809) * -1491040577 > targetSpeed) {
                        if (direction != 1126411857) {
                            return;
                        }

                        client.moveSpeed = targetSpeed * -1520047809;
                    }
                } else if (moveSpeed * -1491040577 > targetSpeed) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    client.moveSpeed = moveSpeed * -534463305 / 10 * -1520047809;
                }

                int currentSpeed = client.moveSpeed;
                // Movement happens only while the speed is above zero. The distance per tick is a
                // sixteenth of the speed, so a speed of 160 gives a distance of 10.
                if (currentSpeed * -1491040577 > 0) {
                    if (direction != 1126411857) {
                        return;
                    }

                    int distance = currentSpeed * -1491040577 / 16;
                    int angle = client.moveAngle;
                    // A negative stored heading skips the horizontal move. This is how a
                    // vertical-only input, stored with heading -1, moves the offset without moving
                    // across the ground.
                    if (angle * 744340741 >= 0) {
                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }

                        // The heading is made relative to the camera angle and masked with
                        // ControlRecord.getDefaultBufferSize. The two lookup helpers then give a
                        // per-axis factor for that angle.
                        int yaw = angle * 744340741 - PackedValue.readRaw(client.cameraAngle, -420192975) & ControlRecord.getDefaultBufferSize(-21285393);
                        int deltaX = UrlResource.getPvValue(yaw, 1688825785);
                        int deltaY = IntUtils.tableValue(yaw, 608441935);
                        // Each axis moves by its factor times the distance divided by 65536. For
                        // example, a factor of 32768 with distance 64 gives 32768 * 64 / 65536 =
                        // 32.
                        ScriptOp.counter += deltaX * distance / 65536 * -1502642519;
                        client.counterChanged(-1);
                        ShortTextRecord.sequence += deltaY * distance / 65536 * 1968586759;
                        client.sequenceChanged(-1);
                    }

                    int vertical = client.moveVertical;
                    if (vertical * -332350481 != 0) {
                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }

                        // Vertical input shifts StateComparator.cameraOffset by the distance in
                        // the chosen direction. A result above zero is reset to 0, so this step
                        // never leaves the offset positive.
                        StateComparator.cameraOffset += vertical * -332350481 * distance * 1156291693;
                        client.cameraOffsetChanged(-1);
                        if (StateComparator.cameraOffset * -521613979 > 0) {
                            if (direction != 1126411857) {
                                throw new IllegalStateException();
                            }

                            StateComparator.cameraOffset = 0;
                            client.cameraOffsetChanged(-1);
                        }
                    }
                } else {
                    // With the speed at or below zero, fixed values are written back to
                    // client.moveAngle and client.moveVertical instead of moving.
                    client.moveAngle = -81430477;
                    client.moveVertical = 760098033;
                }

                // Unlike the follow mode, this mode aims the pitch at the lower bound of the
                // limits, using the same 24th-up and 80th-down steps.
                int minPitch = EventCodec.getLowerBound(client.cameraLimits) * 256;
                int cameraPitch = PackedValue.readRaw(client.cameraPitch, 0);
                if (minPitch > cameraPitch) {
                    int step = (minPitch - cameraPitch) / 24;
                    client.cameraPitch.setMasked(cameraPitch + step, (byte) 0);
                    client.cameraPitchChanged(-1);
                } else if (minPitch < cameraPitch) {
                    if (direction != 1126411857) {
                        return;
                    }

                    int step = (minPitch - cameraPitch) / 80;
                    client.cameraPitch.setMasked(cameraPitch + step, (byte) 0);
                    client.cameraPitchChanged(-1);
                }

                // Key 13 hands control to ButtonHandler.handleKey after this tick's movement and
                // pitch have been applied.
                if (keyState.isDown(13, (byte) -87)) {
                    if (direction != 1126411857) {
                        return;
                    }

                    ButtonHandler.handleKey(-2000266863);
                }
            }

            // A drag is read from the mouse when MouseInputHandler's event count is 4 and
            // Sentinel.initialized is set. Otherwise keys 96 to 99 steer pitch and yaw.
            if (MouseInputHandler.eventCount * -1852300261 == 4 && Sentinel.initialized) {
                if (direction != 1126411857) {
                    throw new IllegalStateException();
                }

                // Yaw speed comes from twice the horizontal mouse delta passed through
                // SoundMode.scaleValue. The vertical delta below is last minus current, so its
                // sign runs opposite to the horizontal one for the same direction of motion.
                int deltaX = MouseInputHandler.mouseX * -136891291 - client.lastMouseX * -679134881;
                client.yawSpeed = SoundMode.scaleValue(deltaX * 2, (byte) 38) * -654759;
                client.yawSpeedChanged(-1);
                int newMouseX;
                // The remembered mouse x moves halfway toward the current x, but jumps straight to
                // it when the delta is ±1, where halving could round back to the old value.
                // Example: last 10 and current 11 give (10 + 11) / 2 = 10, which would never catch
                // up.
                if (deltaX != -1) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    if (1 != deltaX) {
                        newMouseX = (client.lastMouseX * -679134881 + MouseInputHandler.mouseX * -136891291) / 2;
                    } else {
                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }

                        newMouseX = MouseInputHandler.mouseX * -136891291;
                    }
                } else {
                    newMouseX = MouseInputHandler.mouseX * -136891291;
                }

                client.lastMouseX = 1083531935 * newMouseX;
                int deltaY = client.lastMouseY * -570960301 - MouseInputHandler.mouseY * 522692469;
                // Pitch speed is set from twice the vertical delta through SoundMode.scaleValue.
                // The remembered y then follows the same halfway rule, with a direct jump when the
                // delta is ±1.
                client.pitchSpeed = SoundMode.scaleValue(deltaY * 2, (byte) 105) * 1777004639;
                int newMouseY;
                if (deltaY != -1) {
                    if (direction != 1126411857) {
                        return;
                    }

                    if (deltaY != 1) {
                        newMouseY = (client.lastMouseY * -570960301 + MouseInputHandler.mouseY * 522692469) / 2;
                    } else {
                        if (direction != 1126411857) {
                            throw new IllegalStateException();
                        }

                        newMouseY = MouseInputHandler.mouseY * 522692469;
                    }
                } else {
                    newMouseY = MouseInputHandler.mouseY * 522692469;
                }

                client.lastMouseY = 1752358363 * newMouseY;
            } else {
                // Without a drag, each held key moves the matching speed halfway toward plus or
                // minus its step, and with neither key of a pair held the speed halves toward 0.
                // Keys 96 and 97 control pitch, and keys 98 and 99 control yaw. Example with a
                // step of 12: 0 goes to 6, then 9, 10 and 11, then stays at 11 because (12 - 11) /
                // 2 is 0.
                int pitchStep = SoundMode.scaleValue(24, (byte) -51);
                int yawStep = SoundMode.scaleValue(12, (byte) -3);
                Input keyState = client.keyState;
                if (keyState.isDown(96, (byte) -12)) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    int pitchSpeed = client.pitchSpeed;
                    int change = (-pitchStep - pitchSpeed * 2088987551) / 2;
                    client.pitchSpeed = pitchSpeed + change * 1777004639;
                } else if (!keyState.isDown(97, (byte) 8)) {
                    client.pitchSpeed = client.pitchSpeed * 2088987551 / 2 * 1777004639;
                } else {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    int pitchSpeed = client.pitchSpeed;
                    int change = (pitchStep - pitchSpeed * 2088987551) / 2;
                    client.pitchSpeed = pitchSpeed + change * 1777004639;
                }

                if (keyState.isDown(98, (byte) -55)) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    int yawSpeed = client.yawSpeed;
                    client.yawSpeed = yawSpeed + (yawStep - yawSpeed * -1633081879) / 2 * -654759;
                } else if (keyState.isDown(99, (byte) 90)) {
                    if (direction != 1126411857) {
                        throw new IllegalStateException();
                    }

                    int yawSpeed = client.yawSpeed;
                    client.yawSpeed = yawSpeed + (-yawStep - yawSpeed * -1633081879) / 2 * -654759;
                } else {
                    client.yawSpeed = client.yawSpeed * -1633081879 / 2 * -654759;
                }

                client.yawSpeedChanged(-1);
                // The remembered mouse position is refreshed on every key-driven tick. A drag that
                // begins later therefore measures its first delta from the current position
                // instead of an old one.
                client.lastMouseX = MouseInputHandler.mouseX * 260125883;
                client.lastMouseY = MouseInputHandler.mouseY * -57261545;
            }

            // Half of each speed is applied per tick: the tilt goes through addMasked, and the yaw
            // goes through ScriptOp.clampToRange before being stored, so the yaw stays within
            // whatever range that helper enforces.
            client.cameraTilt.addMasked(client.pitchSpeed * 2088987551 / 2, (short) 12009);
            int yaw = PackedValue.readRaw(client.cameraYaw, -1183331536) + client.yawSpeed * -1633081879 / 2;
            client.cameraYaw.setMasked(ScriptOp.clampToRange(yaw, -624816978), (byte) 15);
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "ge.bi()");
        }
    }

    /**
     * Static one-tile flood fill with the same neighbour layout as fillReachableSmall. It returns
     * true with the accepted tile as the grid origin, or false with the last tile expanded as the
     * origin. It does not reset the grid itself, so the caller must hand it one whose direction
     * entries are zero for unvisited tiles.
     */
    public static boolean floodFillReachable(
            PathFinder searcher,
            int startX,
            int startY,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf
    ) {
        if (searcher == null) {
            return searcher.fillReachableSmall(startX, startX, config, collisionData, buf);
        }

        int gridWidth = buf.getRowCount((byte) -44);
        int gridHeight = buf.getColumnCount((byte) 31);
        int[][] costs = buf.getCosts((short) 25498);
        int[][] dirs = buf.getVisited(-1323240142);
        int[] openX = buf.getPathX((byte) -50);
        int[] openY = buf.getPathY(375180634);
        int mask = buf.getPathEnd(-1912555710);
        int centerX = gridWidth >> 1;
        int centerY = gridHeight >> 1;
        int depth = startX - centerX;
        int tileX = startY - centerY;
        // The start is marked visited with a nonzero direction and cost 0, then placed in the
        // queue. The mark keeps the start from ever being enqueued again.
        dirs[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;
        openX[0] = startX;
        openY[0] = startY;
        // count is the queue head, the next tile to expand, and read is the tail, the next free
        // slot. Both wrap by AND with mask, and the loop ends when the head catches up with the
        // tail, meaning every tile reached inside the grid has been expanded.
        int count = 0;

        for (int read = 1; read != count; count = count + 1 & mask) {
            startX = openX[count];
            startY = openY[count];
            int localX = startX - collisionData.getOriginX((byte) 2);
            int localY = startY - collisionData.getOriginY((short) 8439);
            int lx = startX - depth;
            int ly = startY - tileX;
            // The goal test runs when a tile is dequeued rather than when it is enqueued. Because
            // tiles leave the queue in order of step count, the first accepted tile has the fewest
            // steps, with a diagonal counting as one.
            if (config.checkObject(1, startX, startY, collisionData, -1918533830)) {
                buf.setOriginChecked(startX, startY, (byte) 106);
                return true;
            }

            // A neighbour is marked in dirs as soon as it is enqueued. Each tile therefore enters
            // the queue at most once and keeps the cost of its first, shortest discovery.
            int nextCost = costs[lx][ly] + 1;
            int maxColumn;
            int maxRow;
            // A west neighbour must lie inside the grid, be unvisited, and lack the blocking flags
            // tested for that tile. The stored 2 tells the backtrack to step +x to get back.
            if (lx > 0 && dirs[lx - 1][ly] == 0 && !collisionData.hasFlags(localX - 1, localY, 1076101384, 309487607)) {
                openX[read] = startX - 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx - 1][ly] = 2;
                costs[lx - 1][ly] = nextCost;
            }

            // The east and south limits are width - 1 and height - 1 because a one-tile footprint
            // needs only the neighbour itself to be inside the grid.
            maxColumn = gridWidth - 1;
            if (lx < maxColumn && dirs[lx + 1][ly] == 0 && !collisionData.hasFlags(localX + 1, localY, 1076101504, -112234452)) {
                openX[read] = startX + 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx + 1][ly] = 8;
                costs[lx + 1][ly] = nextCost;
            }

            if (ly > 0 && dirs[lx][ly - 1] == 0 && !collisionData.hasFlags(localX, localY - 1, 1076101378, -328971476)) {
                openX[read] = startX;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx][ly - 1] = 1;
                costs[lx][ly - 1] = nextCost;
            }

            maxRow = gridHeight - 1;
            if (ly < maxRow && dirs[lx][ly + 1] == 0 && !collisionData.hasFlags(localX, localY + 1, 1076101408, -989926168)) {
                openX[read] = startX;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx][ly + 1] = 4;
                costs[lx][ly + 1] = nextCost;
            }

            // A diagonal move needs the diagonal tile and both orthogonal tiles beside it to be
            // free. The fill therefore never passes between two flagged tiles that meet at a
            // corner.
            if (lx > 0 && ly > 0 && dirs[lx - 1][ly - 1] == 0 && !collisionData.hasFlags(localX - 1, localY - 1, 1076101390, 259376804) && !collisionData.hasFlags(localX - 1, localY, 1076101384, 1117222160) && !collisionData.hasFlags(localX, localY - 1, 1076101378, 701898496)) {
                openX[read] = startX - 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly - 1] = 3;
                costs[lx - 1][ly - 1] = nextCost;
            }

            if (lx < maxColumn && ly > 0 && dirs[lx + 1][ly - 1] == 0 && !collisionData.hasFlags(localX + 1, localY - 1, 1076101507, -1235545297) && !collisionData.hasFlags(localX + 1, localY, 1076101504, -2062354954) && !collisionData.hasFlags(localX, localY - 1, 1076101378, -119489577)) {
                openX[read] = startX + 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx + 1][ly - 1] = 9;
                costs[lx + 1][ly - 1] = nextCost;
            }

            if (lx > 0 && ly < maxRow && dirs[lx - 1][ly + 1] == 0 && !collisionData.hasFlags(localX - 1, localY + 1, 1076101432, 1394036523) && !collisionData.hasFlags(localX - 1, localY, 1076101384, -722107853) && !collisionData.hasFlags(localX, localY + 1, 1076101408, -1364095660)) {
                openX[read] = startX - 1;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly + 1] = 6;
                costs[lx - 1][ly + 1] = nextCost;
            }

            if (lx < maxColumn && ly < maxRow && dirs[lx + 1][ly + 1] == 0 && !collisionData.hasFlags(localX + 1, localY + 1, 1076101600, -1035941016) && !collisionData.hasFlags(localX + 1, localY, 1076101504, 558526491) && !collisionData.hasFlags(localX, localY + 1, 1076101408, -1830011324)) {
                openX[read] = startX + 1;
                openY[read] = startY + 1;
                // In this last branch the tail is advanced and masked in two statements, which
                // gives the same index as the combined form used in the other branches.
                ++read;
                read &= mask;
                dirs[lx + 1][ly + 1] = 12;
                costs[lx + 1][ly + 1] = nextCost;
            }
        }

        // Reached only when the queue empties without an accepted tile. startX and startY then
        // hold the last tile expanded, which the route methods read back as the origin.
        buf.setOriginChecked(startX, startY, (byte) 91);
        return false;
    }

    /**
     * Static form of initBuffers for a given searcher: it builds a one-element buffers array
     * around a SIZE_32 grid and wraps any RuntimeException like the other try blocks.
     */
    public static void initBuffersChecked(PathFinder searcher, int mode) {
        if (searcher == null) {
            searcher.initBuffersInstance(mode);
            return;
        }

        try {
            searcher.buffers = new PathGrid[1];
            ChunkSize sizeDesc = ChunkSize.SIZE_32;
            searcher.buffers[0] = new PathGrid(sizeDesc.width * 995421935, sizeDesc.height * -1797971945);
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "ge.ax()");
        }
    }

    /**
     * Static form of initBuffers: it gives the searcher a fresh SIZE_32 grid, which drops any
     * search state its previous grid held.
     */
    public static void resetBuffers(PathFinder searcher) {
        if (searcher == null) {
            searcher.initBuffers();
        }

        searcher.buffers = new PathGrid[1];
        ChunkSize sizeDesc = ChunkSize.SIZE_32;
        searcher.buffers[0] = new PathGrid(sizeDesc.width * 995421935, sizeDesc.height * -1797971945);
    }

    /**
     * Static entry point that routes through findRouteSearch using the searcher's own buffers[0],
     * so that grid must already exist. It returns whatever findRouteSearch returns.
     */
    public static int findRouteDefault(
            PathFinder searcher,
            int startX,
            int startY,
            int maxSearchDepth,
            CollisionBase config,
            CollisionMap2 collisionData,
            boolean allowApproximate,
            int[] outX,
            int[] outY
    ) {
        // Mode 44 is above 1, so none of findRouteSearch's mode guards throw on this call.
        return searcher.findRouteSearch(
                startX,
                startY,
                maxSearchDepth,
                config,
                collisionData,
                allowApproximate,
                outX,
                outY,
                searcher.buffers[0],
                (byte) 44
        );
    }

    /**
     * Flood fill for a two-by-two footprint anchored at its minimum x and y. Each move tests only
     * the tiles the footprint would newly cover: two tiles for a straight move and three for a
     * diagonal. It returns true with the accepted tile as origin, or false with the last tile
     * expanded.
     */
    final boolean fillReachableBasic(
            int startX,
            int startY,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf
    ) {
        int gridWidth = buf.getRowCount((byte) 41);
        int gridHeight = buf.getColumnCount((byte) 40);
        int[][] costs = buf.getCosts((short) 25315);
        int[][] dirs = buf.getVisited(-1865959068);
        int[] openX = buf.getPathX((byte) -56);
        int[] openY = buf.getPathY(-912118263);
        int mask = buf.getPathEnd(-1833734391);
        int centerX = gridWidth >> 1;
        int centerY = gridHeight >> 1;
        int depth = startX - centerX;
        int tileX = startY - centerY;
        // The start mark here is a different nonzero value from the 99 used by most fills. Any
        // nonzero value works, because every neighbour test only asks whether an entry is zero.
        dirs[centerX][centerY] = -475900798;
        costs[centerX][centerY] = 0;
        openX[0] = startX;
        openY[0] = startY;
        int count = 0;

        for (int read = 1; count != read; count = count + 1 & mask) {
            startX = openX[count];
            startY = openY[count];
            int localX = startX - collisionData.getOriginX((byte) 2);
            int localY = startY - collisionData.getOriginY((short) 16278);
            int lx = startX - depth;
            int ly = startY - tileX;
            // checkObject receives 2 here, the footprint size, whereas the one-tile fills pass 1.
            if (config.checkObject(2, startX, startY, collisionData, -1918533830)) {
                buf.setOriginChecked(startX, startY, (byte) 127);
                return true;
            }

            int nextCost = costs[lx][ly] + 1;
            int maxColumn;
            int maxRow;
            // Moving west, the footprint newly covers column x-1 at rows y and y+1, so both of
            // those tiles are tested.
            if (lx > 0 && dirs[lx - 1][ly] == 0 && !collisionData.hasFlags(localX - 1, localY, 1115314125, -750044217) && !collisionData.hasFlags(localX - 1, localY + 1, -1729328693, -1780253765)) {
                openX[read] = startX - 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx - 1][ly] = 2;
                costs[lx - 1][ly] = nextCost;
            }

            // The limits shrink to width - 2 and height - 2 so that the footprint's far column and
            // row stay inside the grid. East and south moves test column x+2 and row y+2, the
            // first column and row beyond the current footprint.
            maxColumn = gridWidth - 2;
            if (lx < maxColumn && dirs[lx + 1][ly] == 0 && !collisionData.hasFlags(localX + 2, localY, 590058832, -1716506979) && !collisionData.hasFlags(localX + 2, localY + 1, -1144920770, -708683900)) {
                openX[read] = startX + 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx + 1][ly] = 8;
                costs[lx + 1][ly] = nextCost;
            }

            if (ly > 0 && dirs[lx][ly - 1] == 0 && !collisionData.hasFlags(localX, localY - 1, 1076101390, -46095497) && !collisionData.hasFlags(localX + 1, localY - 1, 1076101507, -114802249)) {
                openX[read] = startX;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx][ly - 1] = 1;
                costs[lx][ly - 1] = nextCost;
            }

            maxRow = gridHeight - 2;
            if (ly < maxRow && dirs[lx][ly + 1] == 0 && !collisionData.hasFlags(localX, localY + 2, -414384326, -916217772) && !collisionData.hasFlags(localX + 1, localY + 2, 751703526, -2146346057)) {
                openX[read] = startX;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx][ly + 1] = 4;
                costs[lx][ly + 1] = nextCost;
            }

            // A -x,-y move adds (x-1,y), (x-1,y-1) and (x,y-1) to the footprint, and all three
            // must be free before the neighbour is enqueued.
            if (lx > 0 && ly > 0 && dirs[lx - 1][ly - 1] == 0 && !collisionData.hasFlags(localX - 1, localY, 1380923351, -655655457) && !collisionData.hasFlags(localX - 1, localY - 1, -2082604647, -1467776387) && !collisionData.hasFlags(localX, localY - 1, 1076101519, 791025925)) {
                openX[read] = startX - 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly - 1] = 3;
                costs[lx - 1][ly - 1] = nextCost;
            }

            if (lx < maxColumn && ly > 0 && dirs[lx + 1][ly - 1] == 0 && !collisionData.hasFlags(localX + 1, localY - 1, -1801214574, -1374339501) && !collisionData.hasFlags(localX + 2, localY - 1, 683299186, 1174526276) && !collisionData.hasFlags(localX + 2, localY, 1372392075, -1328217759)) {
                openX[read] = startX + 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx + 1][ly - 1] = 9;
                costs[lx + 1][ly - 1] = nextCost;
            }

            if (lx > 0 && ly < maxRow && dirs[lx - 1][ly + 1] == 0 && !collisionData.hasFlags(localX - 1, localY + 1, 1912004100, -172217634) && !collisionData.hasFlags(localX - 1, localY + 2, 1076101432, -1096163376) && !collisionData.hasFlags(localX, localY + 2, -18116073, -249811032)) {
                openX[read] = startX - 1;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly + 1] = 6;
                costs[lx - 1][ly + 1] = nextCost;
            }

            // A +x,+y move adds (x+1,y+2), (x+2,y+2) and (x+2,y+1). Here the tail is masked after
            // the writes, which works because the writes used the index from before the increment,
            // already wrapped by the previous step.
            if (lx < maxColumn && ly < maxRow && dirs[lx + 1][ly + 1] == 0 && !collisionData.hasFlags(localX + 1, localY + 2, 1076101624, 46797929) && !collisionData.hasFlags(localX + 2, localY + 2, 1076101600, -1747238741) && !collisionData.hasFlags(localX + 2, localY + 1, 1076101603, 190179452)) {
                openX[read] = startX + 1;
                openY[read] = startY + 1;
                ++read;
                dirs[lx + 1][ly + 1] = 12;
                costs[lx + 1][ly + 1] = nextCost;
                read &= mask;
            }
        }

        buf.setOriginChecked(startX, startY, (byte) 62);
        return false;
    }

    /**
     * Two-by-two flood fill whose tiles, bounds and acceptance rule match fillReachableBasic. It
     * differs only in its start mark and in some of the flag masks, and it returns the same
     * true/false result and origin.
     */
    final boolean fillReachableWide(
            int startX,
            int startY,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf
    ) {
        int gridWidth = buf.getRowCount((byte) 50);
        int gridHeight = buf.getColumnCount((byte) -54);
        int[][] costs = buf.getCosts((short) 8967);
        int[][] dirs = buf.getVisited(-1364682679);
        int[] openX = buf.getPathX((byte) -2);
        int[] openY = buf.getPathY(-663877087);
        int mask = buf.getPathEnd(-1130533866);
        int centerX = gridWidth >> 1;
        int centerY = gridHeight >> 1;
        int depth = startX - centerX;
        int tileX = startY - centerY;
        dirs[centerX][centerY] = -1501745126;
        costs[centerX][centerY] = 0;
        openX[0] = startX;
        openY[0] = startY;
        int count = 0;

        for (int read = 1; count != read; count = count + 1 & mask) {
            startX = openX[count];
            startY = openY[count];
            int localX = startX - collisionData.getOriginX((byte) 2);
            int localY = startY - collisionData.getOriginY((short) 9536);
            int lx = startX - depth;
            int ly = startY - tileX;
            if (config.checkObject(2, startX, startY, collisionData, -1918533830)) {
                buf.setOriginChecked(startX, startY, (byte) 39);
                return true;
            }

            int nextCost = costs[lx][ly] + 1;
            int maxColumn;
            int maxRow;
            if (lx > 0 && dirs[lx - 1][ly] == 0 && !collisionData.hasFlags(localX - 1, localY, 1076101390, -1571680057) && !collisionData.hasFlags(localX - 1, localY + 1, 1076101432, 175055219)) {
                openX[read] = startX - 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx - 1][ly] = 2;
                costs[lx - 1][ly] = nextCost;
            }

            maxColumn = gridWidth - 2;
            if (lx < maxColumn && dirs[lx + 1][ly] == 0 && !collisionData.hasFlags(localX + 2, localY, -23146223, -1341988636) && !collisionData.hasFlags(localX + 2, localY + 1, -1597297461, -714501107)) {
                openX[read] = startX + 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx + 1][ly] = 8;
                costs[lx + 1][ly] = nextCost;
            }

            if (ly > 0 && dirs[lx][ly - 1] == 0 && !collisionData.hasFlags(localX, localY - 1, 1076101390, -590159739) && !collisionData.hasFlags(localX + 1, localY - 1, 1076101507, -443976543)) {
                openX[read] = startX;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx][ly - 1] = 1;
                costs[lx][ly - 1] = nextCost;
            }

            maxRow = gridHeight - 2;
            if (ly < maxRow && dirs[lx][ly + 1] == 0 && !collisionData.hasFlags(localX, localY + 2, 1076101432, -1135428411) && !collisionData.hasFlags(localX + 1, localY + 2, -458838153, -1088289589)) {
                openX[read] = startX;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx][ly + 1] = 4;
                costs[lx][ly + 1] = nextCost;
            }

            if (lx > 0 && ly > 0 && dirs[lx - 1][ly - 1] == 0 && !collisionData.hasFlags(localX - 1, localY, 1076101438, -1993667830) && !collisionData.hasFlags(localX - 1, localY - 1, 775853920, 515965521) && !collisionData.hasFlags(localX, localY - 1, 1076101519, -1615725506)) {
                openX[read] = startX - 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly - 1] = 3;
                costs[lx - 1][ly - 1] = nextCost;
            }

            if (lx < maxColumn && ly > 0 && dirs[lx + 1][ly - 1] == 0 && !collisionData.hasFlags(localX + 1, localY - 1, 1076101519, -268908449) && !collisionData.hasFlags(localX + 2, localY - 1, 1076101507, 598408855) && !collisionData.hasFlags(localX + 2, localY, 2099102530, 404204452)) {
                openX[read] = startX + 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx + 1][ly - 1] = 9;
                costs[lx + 1][ly - 1] = nextCost;
            }

            if (lx > 0 && ly < maxRow && dirs[lx - 1][ly + 1] == 0 && !collisionData.hasFlags(localX - 1, localY + 1, -1299705087, -45453724) && !collisionData.hasFlags(localX - 1, localY + 2, 1076101432, -1130999153) && !collisionData.hasFlags(localX, localY + 2, 1686795848, -1849617651)) {
                openX[read] = startX - 1;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly + 1] = 6;
                costs[lx - 1][ly + 1] = nextCost;
            }

            if (lx < maxColumn && ly < maxRow && dirs[lx + 1][ly + 1] == 0 && !collisionData.hasFlags(localX + 1, localY + 2, 1076101624, -1799903719) && !collisionData.hasFlags(localX + 2, localY + 2, -1049714070, -1015000088) && !collisionData.hasFlags(localX + 2, localY + 1, 1322538117, -1209096752)) {
                openX[read] = startX + 1;
                openY[read] = startY + 1;
                ++read;
                dirs[lx + 1][ly + 1] = 12;
                costs[lx + 1][ly + 1] = nextCost;
                read &= mask;
            }
        }

        buf.setOriginChecked(startX, startY, (byte) 20);
        return false;
    }

    /**
     * One-tile flood fill with the same neighbour tests as floodFillReachable, run inside a try
     * block. Each step is guarded by the validation argument, which must stay below -857987289.
     * The route methods here pass -1583130456, -1452226208 and -990701873, all of which pass.
     */
    final boolean fillReachableChecked(
            int startX,
            int startY,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf,
            int validation
    ) {
        try {
            int gridWidth = buf.getRowCount((byte) 72);
            int gridHeight = buf.getColumnCount((byte) 60);
            int[][] costs = buf.getCosts((short) 17350);
            int[][] dirs = buf.getVisited(-1794592143);
            int[] openX = buf.getPathX((byte) -102);
            int[] openY = buf.getPathY(-413123210);
            int mask = buf.getPathEnd(-1165255248);
            int centerX = gridWidth >> 1;
            int centerY = gridHeight >> 1;
            int depth = startX - centerX;
            int tileX = startY - centerY;
            dirs[centerX][centerY] = 99;
            costs[centerX][centerY] = 0;
            openX[0] = startX;
            openY[0] = startY;
            int count = 0;

            for (int read = 1; count != read; count = count + 1 & mask) {
                // This guard runs at the top of every iteration, and the validation value is fixed
                // for the whole call. A failing value therefore throws on the first iteration,
                // before any tile is expanded.
                if (validation >= -857987289) {
                    throw new IllegalStateException();
                }

                startX = openX[count];
                startY = openY[count];
                int localX = startX - collisionData.getOriginX((byte) 2);
                int localY = startY - collisionData.getOriginY((short) 6333);
                int lx = startX - depth;
                int ly = startY - tileX;
                if (config.checkObject(1, startX, startY, collisionData, -1918533830)) {
                    if (validation >= -857987289) {
                        throw new IllegalStateException();
                    }

                    buf.setOriginChecked(startX, startY, (byte) 87);
                    return true;
                }

                int nextCost = costs[lx][ly] + 1;
                int maxColumn;
                int maxRow;
                // The nested ifs apply the same conditions as the single-line tests in
                // floodFillReachable, in the same order: bounds, then unvisited, then flags. A
                // failing bound still prevents any array read outside the grid.
                if (lx > 0) {
                    if (validation >= -857987289) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx - 1][ly] == 0) {
                        if (validation >= -857987289) {
                            throw new IllegalStateException();
                        }

                        if (!collisionData.hasFlags(localX - 1, localY, 1076101384, 1001086107)) {
                            if (validation >= -857987289) {
                                throw new IllegalStateException();
                            }

                            openX[read] = startX - 1;
                            openY[read] = startY;
                            read = read + 1 & mask;
                            dirs[lx - 1][ly] = 2;
                            costs[lx - 1][ly] = nextCost;
                        }
                    }
                }

                maxColumn = gridWidth - 1;
                if (lx < maxColumn) {
                    if (validation >= -857987289) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx + 1][ly] == 0) {
                        if (validation >= -857987289) {
                            throw new IllegalStateException();
                        }

                        if (!collisionData.hasFlags(localX + 1, localY, 1076101504, -1148986069)) {
                            if (validation >= -857987289) {
                                throw new IllegalStateException();
                            }

                            openX[read] = startX + 1;
                            openY[read] = startY;
                            read = read + 1 & mask;
                            dirs[lx + 1][ly] = 8;
                            costs[lx + 1][ly] = nextCost;
                        }
                    }
                }

                if (ly > 0) {
                    if (validation >= -857987289) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx][ly - 1] == 0) {
                        if (validation >= -857987289) {
                            throw new IllegalStateException();
                        }

                        if (!collisionData.hasFlags(localX, localY - 1, 1076101378, 1039449262)) {
                            if (validation >= -857987289) {
                                throw new IllegalStateException();
                            }

                            openX[read] = startX;
                            openY[read] = startY - 1;
                            read = read + 1 & mask;
                            dirs[lx][ly - 1] = 1;
                            costs[lx][ly - 1] = nextCost;
                        }
                    }
                }

                maxRow = gridHeight - 1;
                if (ly < maxRow) {
                    if (validation >= -857987289) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx][ly + 1] == 0) {
                        if (validation >= -857987289) {
                            throw new IllegalStateException();
                        }

                        if (!collisionData.hasFlags(localX, localY + 1, 1076101408, -1658078896)) {
                            if (validation >= -857987289) {
                                throw new IllegalStateException();
                            }

                            openX[read] = startX;
                            openY[read] = startY + 1;
                            read = read + 1 & mask;
                            dirs[lx][ly + 1] = 4;
                            costs[lx][ly + 1] = nextCost;
                        }
                    }
                }

                // Diagonal moves nest one level deeper than straight moves. The diagonal tile is
                // tested first, then the two orthogonal tiles, and only when all three lack
                // blocking flags is the neighbour enqueued.
                if (lx > 0) {
                    if (validation >= -857987289) {
                        throw new IllegalStateException();
                    }

                    if (ly > 0) {
                        if (validation >= -857987289) {
                            throw new IllegalStateException();
                        }

                        if (dirs[lx - 1][ly - 1] == 0) {
                            if (!collisionData.hasFlags(localX - 1, localY - 1, 1076101390, -188726456)) {
                                if (validation >= -857987289) {
                                    throw new IllegalStateException();
                                }

                                if (!collisionData.hasFlags(localX - 1, localY, 1076101384, 351236239)) {
                                    if (validation >= -857987289) {
                                        throw new IllegalStateException();
                                    }

                                    if (!collisionData.hasFlags(localX, localY - 1, 1076101378, -691728882)) {
                                        if (validation >= -857987289) {
                                            throw new IllegalStateException();
                                        }

                                        openX[read] = startX - 1;
                                        openY[read] = startY - 1;
                                        read = read + 1 & mask;
                                        dirs[lx - 1][ly - 1] = 3;
                                        costs[lx - 1][ly - 1] = nextCost;
                                    }
                                }
                            }
                        }
                    }
                }

                if (lx < maxColumn) {
                    if (validation >= -857987289) {
                        throw new IllegalStateException();
                    }

                    if (ly > 0) {
                        if (validation >= -857987289) {
                            throw new IllegalStateException();
                        }

                        if (dirs[lx + 1][ly - 1] == 0) {
                            if (validation >= -857987289) {
                                throw new IllegalStateException();
                            }

                            if (!collisionData.hasFlags(localX + 1, localY - 1, 1076101507, -336684370)) {
                                if (validation >= -857987289) {
                                    throw new IllegalStateException();
                                }

                                if (!collisionData.hasFlags(localX + 1, localY, 1076101504, -52404320)) {
                                    if (validation >= -857987289) {
                                        throw new IllegalStateException();
                                    }

                                    if (!collisionData.hasFlags(localX, localY - 1, 1076101378, -54878175)) {
                                        if (validation >= -857987289) {
                                            throw new IllegalStateException();
                                        }

                                        openX[read] = startX + 1;
                                        openY[read] = startY - 1;
                                        read = read + 1 & mask;
                                        dirs[lx + 1][ly - 1] = 9;
                                        costs[lx + 1][ly - 1] = nextCost;
                                    }
                                }
                            }
                        }
                    }
                }

                if (lx > 0 && ly < maxRow) {
                    if (validation >= -857987289) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx - 1][ly + 1] == 0) {
                        if (validation >= -857987289) {
                            throw new IllegalStateException();
                        }

                        if (!collisionData.hasFlags(localX - 1, localY + 1, 1076101432, 894006659)) {
                            if (validation >= -857987289) {
                                throw new IllegalStateException();
                            }

                            if (!collisionData.hasFlags(localX - 1, localY, 1076101384, -1129423314)) {
                                if (validation >= -857987289) {
                                    throw new IllegalStateException();
                                }

                                if (!collisionData.hasFlags(localX, localY + 1, 1076101408, -1421600498)) {
                                    if (validation >= -857987289) {
                                        throw new IllegalStateException();
                                    }

                                    openX[read] = startX - 1;
                                    openY[read] = startY + 1;
                                    read = read + 1 & mask;
                                    dirs[lx - 1][ly + 1] = 6;
                                    costs[lx - 1][ly + 1] = nextCost;
                                }
                            }
                        }
                    }
                }

                if (lx < maxColumn) {
                    if (validation >= -857987289) {
                        throw new IllegalStateException();
                    }

                    if (ly < maxRow) {
                        if (dirs[lx + 1][ly + 1] == 0) {
                            if (validation >= -857987289) {
                                throw new IllegalStateException();
                            }

                            if (!collisionData.hasFlags(localX + 1, localY + 1, 1076101600, 698964498)) {
                                if (validation >= -857987289) {
                                    throw new IllegalStateException();
                                }

                                if (!collisionData.hasFlags(localX + 1, localY, 1076101504, -661693221)
                                        && !collisionData.hasFlags(localX, localY + 1, 1076101408, -1781001375)) {
                                    if (validation >= -857987289) {
                                        throw new IllegalStateException();
                                    }

                                    openX[read] = startX + 1;
                                    openY[read] = startY + 1;
                                    ++read;
                                    read &= mask;
                                    dirs[lx + 1][ly + 1] = 12;
                                    costs[lx + 1][ly + 1] = nextCost;
                                }
                            }
                        }
                    }
                }
            }

            // Reached when the queue empties, so the origin becomes the last tile expanded. The
            // route methods then treat that as unreached and decide whether to use the fallback
            // scan.
            buf.setOriginChecked(startX, startY, (byte) 65);
            return false;
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "ge.ag()");
        }
    }

    /**
     * Instance route search used by findRouteSimple, findRouteSafe and findRouteDefault, following
     * the same steps as the static findRoute on the grid passed in. mode must be greater than 1; a
     * smaller value throws IllegalStateException at the first guard the run reaches. Any
     * RuntimeException is wrapped before it leaves.
     */
    int findRouteSearch(
            int startX,
            int startY,
            int maxSearchDepth,
            CollisionBase config,
            CollisionMap2 collisionData,
            boolean allowApproximate,
            int[] outX,
            int[] outY,
            PathGrid buf,
            byte mode
    ) {
        try {
            buf.resetCostsChecked(316377566);
            int gridWidth = buf.getRowCount((byte) -76);
            int gridHeight = buf.getColumnCount((byte) 50);
            int[][] costs = buf.getCosts((short) 26897);
            int[][] dirs = buf.getVisited(-530903080);
            int[] openX = buf.getPathX((byte) -63);
            int[] openY = buf.getPathY(-1821117922);
            boolean found;
            if (maxSearchDepth == 1) {
                // Size 1 uses fillReachableChecked with a validation value below that method's
                // threshold, and size 2 uses fillReachableDiagonal with a value other than 12, so
                // neither fill's guards throw.
                found = this.fillReachableChecked(startX, startY, config, collisionData, buf, -1452226208);
            } else if (maxSearchDepth == 2) {
                if (mode <= 1) {
                    throw new IllegalStateException();
                }

                found = this.fillReachableDiagonal(startX, startY, config, collisionData, buf, (byte) 30);
            } else {
                found = this.fillReachableSizedDiagonal(startX, startY, maxSearchDepth, config, collisionData, buf, (byte) -40);
            }

            int centerX = gridWidth >> 1;
            int centerY = gridHeight >> 1;
            int depth = startX - centerX;
            int tileX = startY - centerY;
            int bestX = PathGrid.getOriginXOf(buf, (byte) 108);
            int bestY = buf.getOriginYChecked(-837771004);
            if (!found) {
                if (mode <= 1) {
                    throw new IllegalStateException();
                }

                if (!allowApproximate) {
                    return -1;
                }

                if (mode <= 1) {
                    throw new IllegalStateException();
                }

                // The goal rectangle comes from the same four config fields as in findRoute, and
                // the same 21 by 21 window around it is scanned.
                int goalX = config.maxY * 1443974895;
                int goalY = config.maxX * 538742593;
                int goalWidth = config.minY * 2016370593;
                int goalHeight = config.minX * -1235983931;
                int bestCost = Integer.MAX_VALUE;
                int bestHeuristic = Integer.MAX_VALUE;

                for (int tx = goalX - 10; tx <= goalX + 10; ++tx) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    for (int ty = goalY - 10; ty <= 10 + goalY; ++ty) {
                        if (mode <= 1) {
                            throw new IllegalStateException();
                        }

                        int lx = tx - depth;
                        int ly = ty - tileX;
                        if (lx >= 0) {
                            if (mode <= 1) {
                                throw new IllegalStateException();
                            }

                            if (ly >= 0) {
                                if (mode <= 1) {
                                    throw new IllegalStateException();
                                }

                                if (lx < gridWidth) {
                                    if (mode <= 1) {
                                        throw new IllegalStateException();
                                    }

                                    if (ly < gridHeight) {
                                        if (mode <= 1) {
                                            throw new IllegalStateException();
                                        }

                                        int cost = costs[lx][ly];
                                        if (cost < 100) {
                                            if (mode <= 1) {
                                                throw new IllegalStateException();
                                            }

                                            int distanceX;
                                            if (tx < goalX) {
                                                if (mode <= 1) {
                                                    throw new IllegalStateException();
                                                }

                                                distanceX = goalX - tx;
                                            } else {
                                                int right = goalX + goalWidth - 1;
                                                if (tx > right) {
                                                    if (mode <= 1) {
                                                        throw new IllegalStateException();
                                                    }

                                                    distanceX = tx - right;
                                                } else {
                                                    distanceX = 0;
                                                }
                                            }

                                            int distanceY;
                                            if (ty < goalY) {
                                                if (mode <= 1) {
                                                    throw new IllegalStateException();
                                                }

                                                distanceY = goalY - ty;
                                            } else {
                                                int top = goalY + goalHeight - 1;
                                                if (ty > top) {
                                                    if (mode <= 1) {
                                                        throw new IllegalStateException();
                                                    }

                                                    distanceY = ty - top;
                                                } else {
                                                    distanceY = 0;
                                                }
                                            }

                                            int distance = distanceY * distanceY + distanceX * distanceX;
                                            // The test is written the other way round from
                                            // findRoute: a candidate is skipped unless its gap is
                                            // smaller, or equal with a lower step count. The
                                            // winner is the same tile findRoute would choose.
                                            if (distance >= bestCost) {
                                                if (mode <= 1) {
                                                    throw new IllegalStateException();
                                                }

                                                if (distance != bestCost || cost >= bestHeuristic) {
                                                    continue;
                                                }

                                                if (mode <= 1) {
                                                    throw new IllegalStateException();
                                                }
                                            }

                                            bestX = tx;
                                            bestHeuristic = cost;
                                            bestCost = distance;
                                            bestY = ty;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // An untouched bestCost means no reached tile with a cost under 100 lies in the
                // window, so the search reports -1.
                if (Integer.MAX_VALUE == bestCost) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    return -1;
                }
            }

            if (bestX == startX) {
                if (mode <= 1) {
                    throw new IllegalStateException();
                }

                if (startY == bestY) {
                    outX[0] = bestX;
                    outY[0] = bestY;
                    return 0;
                }
            }

            openX[0] = bestX;
            openY[0] = bestY;
            // The backtrack starts at the destination, whose direction code tells the first step
            // back toward the start.
            int direction = dirs[bestX - depth][bestY - tileX];
            int lastDirection = direction;
            int pathLength = 1;

            // Walk back along the stored directions, recording each turn
            while (true) {
                // Each pass first checks whether the walk has reached the start, then records a
                // turn if the code changed, then steps back. The copy into outX and outY happens
                // inside this check once the start is reached.
                if (startX == bestX) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    if (bestY == startY) {
                        int resultLength = 0;

                        while (true) {
                            int index = pathLength - 1;
                            if (pathLength <= 0) {
                                return resultLength;
                            }

                            if (mode <= 1) {
                                throw new IllegalStateException();
                            }

                            // The copy is the same reversed copy as in findRoute: nearest turn
                            // first, destination last, cut off at outX.length.
                            outX[resultLength] = openX[index];
                            ++resultLength;
                            outY[resultLength - 1] = openY[index];
                            if (resultLength >= outX.length) {
                                if (mode <= 1) {
                                    throw new IllegalStateException();
                                }

                                return resultLength;
                            }
                            pathLength = index;
                        }
                    }
                }

                if (lastDirection != direction) {
                    openX[pathLength] = bestX;
                    openY[pathLength] = bestY;
                    ++pathLength;
                    lastDirection = direction;
                }

                if ((direction & 2) != 0) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    ++bestX;
                } else if ((direction & 8) != 0) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    --bestX;
                }

                if ((direction & 1) != 0) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    ++bestY;
                } else if ((direction & 4) != 0) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    --bestY;
                }

                // The direction is re-read after stepping, so the next pass compares the new
                // tile's code against lastDirection.
                direction = dirs[bestX - depth][bestY - tileX];
            }
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "ge.ai()");
        }
    }

    /**
     * Instance route search with the same size dispatch, fallback window and backtrack as
     * findRoute, on the grid passed in. It has no guards and no exception wrapping.
     */
    int findRouteFallback(
            int startX,
            int startY,
            int maxSearchDepth,
            CollisionBase config,
            CollisionMap2 collisionData,
            boolean allowApproximate,
            int[] outX,
            int[] outY,
            PathGrid buf
    ) {
        buf.resetCostsChecked(316377566);
        int gridWidth = buf.getRowCount((byte) -11);
        int gridHeight = buf.getColumnCount((byte) -54);
        int[][] costs = buf.getCosts((short) 6414);
        int[][] dirs = buf.getVisited(-1290634662);
        int[] openX = buf.getPathX((byte) -87);
        int[] openY = buf.getPathY(-989377468);
        boolean found;
        if (maxSearchDepth == 1) {
            found = this.fillReachableChecked(startX, startY, config, collisionData, buf, -990701873);
        } else if (maxSearchDepth == 2) {
            found = this.fillReachableDiagonal(startX, startY, config, collisionData, buf, (byte) -5);
        } else {
            found = this.fillReachableSizedDiagonal(startX, startY, maxSearchDepth, config, collisionData, buf, (byte) -112);
        }

        int centerX = gridWidth >> 1;
        int centerY = gridHeight >> 1;
        int depth = startX - centerX;
        int tileX = startY - centerY;
        int bestX = PathGrid.getOriginXOf(buf, (byte) 92);
        int bestY = buf.getOriginYChecked(-837771004);
        // Returns -1 without touching outX and outY when the goal is unreached and approximation
        // is off, or when no reached tile lies in the window around the goal.
        if (!found) {
            if (!allowApproximate) {
                return -1;
            }

            int goalX = config.maxY * 1443974895;
            int goalY = config.maxX * 538742593;
            int goalWidth = config.minY * 2016370593;
            int goalHeight = config.minX * -1235983931;
            int bestHeuristic = -1182186279;
            int bestCost = Integer.MAX_VALUE;

            for (int tx = goalX - 10; tx <= goalX + 10; ++tx) {
                for (int ty = goalY - 10; ty <= 10 + goalY; ++ty) {
                    int lx = tx - depth;
                    int ly = ty - tileX;
                    if (lx >= 0 && ly >= 0 && lx < gridWidth && ly < gridHeight) {
                        int cost = costs[lx][ly];
                        if (cost < 100) {
                            int distanceX;
                            if (tx < goalX) {
                                distanceX = goalX - tx;
                            } else {
                                int right = goalX + goalWidth - 1;
                                if (tx > right) {
                                    distanceX = tx - right;
                                } else {
                                    distanceX = 0;
                                }
                            }

                            int distanceY;
                            if (ty < goalY) {
                                distanceY = goalY - ty;
                            } else {
                                int top = goalY + goalHeight - 1;
                                if (ty > top) {
                                    distanceY = ty - top;
                                } else {
                                    distanceY = 0;
                                }
                            }

                            int distance = distanceY * distanceY + distanceX * distanceX;
                            if (distance < bestCost || distance == bestCost && cost < bestHeuristic) {
                                bestCost = distance;
                                bestY = ty;
                                bestHeuristic = cost;
                                bestX = tx;
                            }
                        }
                    }
                }
            }

            if (Integer.MAX_VALUE == bestCost) {
                return -1;
            }
        }

        // Returns 0 when the destination is the start; otherwise it returns the number of
        // waypoints copied, which is at most outX.length.
        if (bestX == startX && startY == bestY) {
            outX[0] = bestX;
            outY[0] = bestY;
            return 0;
        } else {
            openX[0] = bestX;
            openY[0] = bestY;
            int direction = dirs[bestX - depth][bestY - tileX];
            int lastDirection = direction;

            // Walk back along the stored directions, recording each turn
            int pathLength;
            for (pathLength = 1; startX != bestX || bestY != startY; direction = dirs[bestX - depth][bestY - tileX]) {
                if (lastDirection != direction) {
                    openX[pathLength] = bestX;
                    openY[pathLength] = bestY;
                    ++pathLength;
                    lastDirection = direction;
                }

                if ((direction & 2) != 0) {
                    ++bestX;
                } else if ((direction & 8) != 0) {
                    --bestX;
                }

                if ((direction & 1) != 0) {
                    ++bestY;
                } else if ((direction & 4) != 0) {
                    --bestY;
                }
            }

            int resultLength = 0;

            while (true) {
                int index = pathLength - 1;
                if (pathLength <= 0) {
                    return resultLength;
                }

                outX[resultLength] = openX[index];
                ++resultLength;
                outY[resultLength - 1] = openY[index];
                if (resultLength >= outX.length) {
                    return resultLength;
                }
                pathLength = index;
            }
        }
    }

    /**
     * Two-by-two flood fill used for footprint size 2 by every route method. Its tile tests match
     * fillReachableBasic but are written as if-else chains, guarded by longRegion, which must not
     * be 12; the callers pass 17, 30 and -5.
     */
    final boolean fillReachableDiagonal(
            int startX,
            int startY,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf,
            byte longRegion
    ) {
        try {
            int gridWidth = buf.getRowCount((byte) 54);
            int gridHeight = buf.getColumnCount((byte) 54);
            int[][] costs = buf.getCosts((short) 29418);
            int[][] dirs = buf.getVisited(-2011174083);
            int[] openX = buf.getPathX((byte) -68);
            int[] openY = buf.getPathY(-1821771360);
            int mask = buf.getPathEnd(-1732179293);
            int centerX = gridWidth >> 1;
            int centerY = gridHeight >> 1;
            int depth = startX - centerX;
            int tileX = startY - centerY;
            dirs[centerX][centerY] = 99;
            costs[centerX][centerY] = 0;
            openX[0] = startX;
            openY[0] = startY;
            int count = 0;

            for (int read = 1; count != read; count = count + 1 & mask) {
                if (longRegion == 12) {
                    throw new IllegalStateException();
                }

                startX = openX[count];
                startY = openY[count];
                int localX = startX - collisionData.getOriginX((byte) 2);
                int localY = startY - collisionData.getOriginY((short) 6648);
                int lx = startX - depth;
                int ly = startY - tileX;
                // checkObject receives 2 here, matching the footprint these edge tests assume.
                if (config.checkObject(2, startX, startY, collisionData, -1918533830)) {
                    if (longRegion == 12) {
                        throw new IllegalStateException();
                    }

                    buf.setOriginChecked(startX, startY, (byte) 11);
                    return true;
                }

                int nextCost = costs[lx][ly] + 1;
                int maxColumn;
                int maxRow;
                if (lx > 0) {
                    if (longRegion == 12) {
                        throw new IllegalStateException();
                    }

                    // Each chain stops at its first failing condition: visited, then the first new
                    // tile, then the second. Only the final else enqueues the neighbour.
                    if (dirs[lx - 1][ly] != 0) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX - 1, localY, 1076101390, -1140757842)) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX - 1, localY + 1, 1076101432, 1328740891)) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else {
                        openX[read] = startX - 1;
                        openY[read] = startY;
                        read = read + 1 & mask;
                        dirs[lx - 1][ly] = 2;
                        costs[lx - 1][ly] = nextCost;
                    }
                }

                maxColumn = gridWidth - 2;
                if (lx < maxColumn) {
                    if (longRegion == 12) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx + 1][ly] != 0) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX + 2, localY, 1076101507, 203132949)) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX + 2, localY + 1, 1076101600, -1658119646)) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else {
                        openX[read] = startX + 1;
                        openY[read] = startY;
                        read = read + 1 & mask;
                        dirs[lx + 1][ly] = 8;
                        costs[lx + 1][ly] = nextCost;
                    }
                }

                if (ly > 0) {
                    if (longRegion == 12) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx][ly - 1] != 0) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX, localY - 1, 1076101390, -526186229)) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX + 1, localY - 1, 1076101507, -333074348)) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else {
                        openX[read] = startX;
                        openY[read] = startY - 1;
                        read = read + 1 & mask;
                        dirs[lx][ly - 1] = 1;
                        costs[lx][ly - 1] = nextCost;
                    }
                }

                maxRow = gridHeight - 2;
                if (ly < maxRow) {
                    if (dirs[lx][ly + 1] != 0) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }
                    } else if (!collisionData.hasFlags(localX, localY + 2, 1076101432, 113549141)) {
                        if (collisionData.hasFlags(localX + 1, localY + 2, 1076101600, 838340865)) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else {
                            openX[read] = startX;
                            openY[read] = startY + 1;
                            read = read + 1 & mask;
                            dirs[lx][ly + 1] = 4;
                            costs[lx][ly + 1] = nextCost;
                        }
                    }
                }

                if (lx > 0) {
                    if (longRegion == 12) {
                        throw new IllegalStateException();
                    }

                    if (ly > 0) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }

                        if (dirs[lx - 1][ly - 1] != 0) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else if (collisionData.hasFlags(localX - 1, localY, 1076101438, -1934316558)) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else if (collisionData.hasFlags(localX - 1, localY - 1, 1076101390, 854827574)) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else if (collisionData.hasFlags(localX, localY - 1, 1076101519, -322234690)) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else {
                            openX[read] = startX - 1;
                            openY[read] = startY - 1;
                            read = read + 1 & mask;
                            dirs[lx - 1][ly - 1] = 3;
                            costs[lx - 1][ly - 1] = nextCost;
                        }
                    }
                }

                if (lx < maxColumn) {
                    if (longRegion == 12) {
                        throw new IllegalStateException();
                    }

                    if (ly > 0) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }

                        // For +x,-y the tiles (x+1,y-1) and (x+2,y-1) are combined in one
                        // condition. The third tile, (x+2,y), is tested separately before the
                        // neighbour is enqueued.
                        if (dirs[lx + 1][ly - 1] == 0
                                && !collisionData.hasFlags(localX + 1, localY - 1, 1076101519, -1295171931)
                                && !collisionData.hasFlags(localX + 2, localY - 1, 1076101507, -585482264)) {
                            if (collisionData.hasFlags(localX + 2, localY, 1076101603, -250341304)) {
                                if (longRegion == 12) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                openX[read] = startX + 1;
                                openY[read] = startY - 1;
                                read = read + 1 & mask;
                                dirs[lx + 1][ly - 1] = 9;
                                costs[lx + 1][ly - 1] = nextCost;
                            }
                        }
                    }
                }

                if (lx > 0) {
                    if (longRegion == 12) {
                        throw new IllegalStateException();
                    }

                    if (ly < maxRow) {
                        if (dirs[lx - 1][ly + 1] != 0) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else if (collisionData.hasFlags(localX - 1, localY + 1, 1076101438, -56767646)) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else if (collisionData.hasFlags(localX - 1, localY + 2, 1076101432, -689798409)) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else if (!collisionData.hasFlags(localX, localY + 2, 1076101624, 486281165)) {
                            openX[read] = startX - 1;
                            openY[read] = startY + 1;
                            read = read + 1 & mask;
                            dirs[lx - 1][ly + 1] = 6;
                            costs[lx - 1][ly + 1] = nextCost;
                        }
                    }
                }

                if (lx < maxColumn) {
                    if (longRegion == 12) {
                        throw new IllegalStateException();
                    }

                    if (ly < maxRow) {
                        if (longRegion == 12) {
                            throw new IllegalStateException();
                        }

                        if (dirs[lx + 1][ly + 1] != 0) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else if (collisionData.hasFlags(localX + 1, localY + 2, 1076101624, 510497264)) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else if (collisionData.hasFlags(localX + 2, localY + 2, 1076101600, 228458883)) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else if (collisionData.hasFlags(localX + 2, localY + 1, 1076101603, -200627493)) {
                            if (longRegion == 12) {
                                throw new IllegalStateException();
                            }
                        } else {
                            openX[read] = startX + 1;
                            openY[read] = startY + 1;
                            ++read;
                            read &= mask;
                            dirs[lx + 1][ly + 1] = 12;
                            costs[lx + 1][ly + 1] = nextCost;
                        }
                    }
                }
            }

            // An empty queue leaves the last tile expanded as the origin, and false tells the
            // route methods to consider the fallback scan.
            buf.setOriginChecked(startX, startY, (byte) 32);
            return false;
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "ge.al()");
        }
    }

    /**
     * Searches with buffers[0] and passes mode 14, which keeps findRouteSearch's guards from
     * throwing. One of the init methods must have set up buffers first.
     */
    public int findRouteSimple(
            int startX,
            int startY,
            int maxSearchDepth,
            CollisionBase config,
            CollisionMap2 collisionData,
            boolean allowApproximate,
            int[] outX,
            int[] outY
    ) {
        return this.findRouteSearch(
                startX,
                startY,
                maxSearchDepth,
                config,
                collisionData,
                allowApproximate,
                outX,
                outY,
                this.buffers[0],
                (byte) 14
        );
    }

    /**
     * Makes the same call as findRouteSimple with mode 63 and wraps any RuntimeException once more
     * with its own tag.
     */
    public int findRouteSafe(
            int startX,
            int startY,
            int maxSearchDepth,
            CollisionBase config,
            CollisionMap2 collisionData,
            boolean allowApproximate,
            int[] outX,
            int[] outY,
            int dummy
    ) {
        try {
            return this.findRouteSearch(
                    startX,
                    startY,
                    maxSearchDepth,
                    config,
                    collisionData,
                    allowApproximate,
                    outX,
                    outY,
                    this.buffers[0],
                    (byte) 63
            );
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "ge.ao()");
        }
    }

    /**
     * Flood fill for an n by n footprint anchored at its minimum corner, where n is size. Each
     * straight move tests the two corners of the newly covered edge and then every tile between
     * them. Each diagonal move tests the new corner and both new edges. It keeps the true/false
     * and origin rules of the other fills.
     */
    final boolean fillReachableSized(
            int startX,
            int startY,
            int size,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf
    ) {
        int gridWidth = buf.getRowCount((byte) -6);
        int gridHeight = buf.getColumnCount((byte) 20);
        int[][] costs = buf.getCosts((short) 29874);
        int[][] dirs = buf.getVisited(-1444611697);
        int[] openX = buf.getPathX((byte) -116);
        int[] openY = buf.getPathY(381556922);
        int mask = buf.getPathEnd(-1553888459);
        int centerX = gridWidth >> 1;
        int centerY = gridHeight >> 1;
        int depth = startX - centerX;
        int tileX = startY - centerY;
        dirs[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;
        openX[0] = startX;
        openY[0] = startY;
        int count = 0;

        for (int read = 1; count != read; count = count + 1 & mask) {
            startX = openX[count];
            startY = openY[count];
            int localX = startX - collisionData.getOriginX((byte) 2);
            int localY = startY - collisionData.getOriginY((short) -2538);
            int lx = startX - depth;
            int ly = startY - tileX;
            // checkObject receives the footprint size, so the goal test uses the same n the edge
            // tests assume.
            if (config.checkObject(size, startX, startY, collisionData, -1918533830)) {
                buf.setOriginChecked(startX, startY, (byte) 101);
                return true;
            }

            int nextCost = costs[lx][ly] + 1;
            int step;
            // The two corners of the new west edge, rows y and y+size-1, are tested in the
            // condition. The loop then walks rows y+1 to y+size-2 and stops at the first flagged
            // tile.
            if (lx > 0 && dirs[lx - 1][ly] == 0 && !collisionData.hasFlags(localX - 1, localY, 1076101390, 209239228) && !collisionData.hasFlags(localX - 1, localY + size - 1, 1076101432, -2058536701)) {
                for (step = 1; step < size - 1 && !collisionData.hasFlags(localX - 1, localY + step, 1076101438, -2015836190); ++step) {
                }

                // step reaches size-1 only if no middle tile was flagged. Example with size 3: the
                // single middle row y+1 is tested at step 1; if free, step becomes 2, equal to
                // size-1, and the move is taken; if flagged, step stays 1 and the neighbour is
                // skipped. For sizes 1 and 2 the loop never runs and the corner tests decide
                // alone.
                if (step >= size - 1) {
                    openX[read] = startX - 1;
                    openY[read] = startY;
                    read = read + 1 & mask;
                    dirs[lx - 1][ly] = 2;
                    costs[lx - 1][ly] = nextCost;
                }
            }

            // With an n-tile footprint the anchor may go no further than width - size, which keeps
            // the footprint's last column inside the grid. The new east edge to test is column
            // x+size.
            int maxColumn = gridWidth - size;
            if (lx < maxColumn && dirs[lx + 1][ly] == 0 && !collisionData.hasFlags(localX + size, localY, 1076101507, -1809596806) && !collisionData.hasFlags(localX + size, localY + size - 1, 1076101600, -1416335509)) {
                for (step = 1; step < size - 1 && !collisionData.hasFlags(localX + size, localY + step, 1076101603, 730891713); ++step) {
                }

                if (step >= size - 1) {
                    openX[read] = startX + 1;
                    openY[read] = startY;
                    read = read + 1 & mask;
                    dirs[lx + 1][ly] = 8;
                    costs[lx + 1][ly] = nextCost;
                }
            }

            // Moving -y tests row y-1, with the corners at columns x and x+size-1 tested first and
            // the middle columns in the loop.
            if (ly > 0 && dirs[lx][ly - 1] == 0 && !collisionData.hasFlags(localX, localY - 1, 1076101390, -1266052095) && !collisionData.hasFlags(localX + size - 1, localY - 1, 1076101507, 236527998)) {
                for (step = 1; step < size - 1 && !collisionData.hasFlags(localX + step, localY - 1, 1076101519, 58298238); ++step) {
                }

                if (step >= size - 1) {
                    openX[read] = startX;
                    openY[read] = startY - 1;
                    read = read + 1 & mask;
                    dirs[lx][ly - 1] = 1;
                    costs[lx][ly - 1] = nextCost;
                }
            }

            int maxRow = gridHeight - size;
            // Moving +y tests row y+size, the first row beyond the footprint. Its anchor limit is
            // height - size, for the same reason as the x limit.
            if (ly < maxRow && dirs[lx][ly + 1] == 0 && !collisionData.hasFlags(localX, localY + size, 1076101432, 248635336) && !collisionData.hasFlags(localX + size - 1, localY + size, 1076101600, 1166763695)) {
                for (step = 1; step < size - 1 && !collisionData.hasFlags(localX + step, localY + size, 1076101624, -541017929); ++step) {
                }

                if (step >= size - 1) {
                    openX[read] = startX;
                    openY[read] = startY + 1;
                    read = read + 1 & mask;
                    dirs[lx][ly + 1] = 4;
                    costs[lx][ly + 1] = nextCost;
                }
            }

            // For -x,-y the corner (x-1,y-1) is tested first. The loop then checks column x-1 at
            // rows y to y+size-2 and row y-1 at columns x to x+size-2. step reaching size means
            // both new edges are clear; with size 2, step 1 checks (x-1,y) and (x,y-1).
            if (lx > 0 && ly > 0 && dirs[lx - 1][ly - 1] == 0 && !collisionData.hasFlags(localX - 1, localY - 1, 1076101390, 622378605)) {
                for (step = 1; step < size; ++step) {
                    if (collisionData.hasFlags(localX - 1, localY + step - 1, 1076101438, 101127089) || collisionData.hasFlags(localX + step - 1, localY - 1, 1076101519, -1538127139)) {
                        break;
                    }
                }

                if (step >= size) {
                    openX[read] = startX - 1;
                    openY[read] = startY - 1;
                    read = read + 1 & mask;
                    dirs[lx - 1][ly - 1] = 3;
                    costs[lx - 1][ly - 1] = nextCost;
                }
            }

            // For +x,-y the new corner is (x+size,y-1). The loop covers column x+size at rows y-1
            // to y+size-2 and row y-1 at columns x+1 to x+size-1.
            if (lx < maxColumn && ly > 0 && dirs[lx + 1][ly - 1] == 0 && !collisionData.hasFlags(localX + size, localY - 1, 1076101507, 1308611441)) {
                for (step = 1; step < size; ++step) {
                    if (collisionData.hasFlags(localX + size, localY + step - 1, 1076101603, -376258809) || collisionData.hasFlags(localX + step, localY - 1, 1076101519, 1335473633)) {
                        break;
                    }
                }

                if (step >= size) {
                    openX[read] = startX + 1;
                    openY[read] = startY - 1;
                    read = read + 1 & mask;
                    dirs[lx + 1][ly - 1] = 9;
                    costs[lx + 1][ly - 1] = nextCost;
                }
            }

            // For -x,+y the new corner is (x-1,y+size). The loop covers column x-1 at rows y+1 to
            // y+size-1 and row y+size at columns x to x+size-2.
            if (lx > 0 && ly < maxRow && dirs[lx - 1][ly + 1] == 0 && !collisionData.hasFlags(localX - 1, localY + size, 1076101432, -1913986239)) {
                for (step = 1; step < size; ++step) {
                    if (collisionData.hasFlags(localX - 1, localY + step, 1076101438, -2085070341) || collisionData.hasFlags(localX + step - 1, localY + size, 1076101624, 1274738800)) {
                        break;
                    }
                }

                if (step >= size) {
                    openX[read] = startX - 1;
                    openY[read] = startY + 1;
                    read = read + 1 & mask;
                    dirs[lx - 1][ly + 1] = 6;
                    costs[lx - 1][ly + 1] = nextCost;
                }
            }

            // The last diagonal folds both edge tests into the loop condition: row y+size and
            // column x+size are checked at offsets 1 to size-1, after the corner (x+size,y+size).
            if (lx < maxColumn && ly < maxRow && dirs[lx + 1][ly + 1] == 0 && !collisionData.hasFlags(localX + size, localY + size, 1076101600, -463566986)) {
                for (step = 1; step < size && !collisionData.hasFlags(localX + step, localY + size, 1076101624, -1150053668) && !collisionData.hasFlags(localX + size, localY + step, 1076101603, 1131026212); ++step) {
                }

                if (step >= size) {
                    openX[read] = startX + 1;
                    openY[read] = startY + 1;
                    ++read;
                    dirs[lx + 1][ly + 1] = 12;
                    costs[lx + 1][ly + 1] = nextCost;
                    read &= mask;
                }
            }
        }

        buf.setOriginChecked(startX, startY, (byte) 60);
        return false;
    }

    /**
     * One-tile flood fill with the neighbour layout of floodFillReachable, as an instance method
     * with several different flag masks. Like the other fills, it relies on the caller to have
     * reset the grid.
     */
    final boolean fillReachableSmall(
            int startX,
            int startY,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf
    ) {
        int gridWidth = buf.getRowCount((byte) 5);
        int gridHeight = buf.getColumnCount((byte) -86);
        int[][] costs = buf.getCosts((short) 12746);
        int[][] dirs = buf.getVisited(-1806149547);
        int[] openX = buf.getPathX((byte) -122);
        int[] openY = buf.getPathY(-1188866141);
        int mask = buf.getPathEnd(-2133443622);
        int centerX = gridWidth >> 1;
        int centerY = gridHeight >> 1;
        int depth = startX - centerX;
        int tileX = startY - centerY;
        dirs[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;
        openX[0] = startX;
        openY[0] = startY;
        int count = 0;

        for (int read = 1; count != read; count = count + 1 & mask) {
            startX = openX[count];
            startY = openY[count];
            int localX = startX - collisionData.getOriginX((byte) 2);
            int localY = startY - collisionData.getOriginY((short) 7176);
            int lx = startX - depth;
            int ly = startY - tileX;
            // The goal test passes 1 as the footprint size. Tiles are accepted in step order, so
            // the origin on success is a nearest accepted tile.
            if (config.checkObject(1, startX, startY, collisionData, -1918533830)) {
                buf.setOriginChecked(startX, startY, (byte) 125);
                return true;
            }

            int nextCost = costs[lx][ly] + 1;
            int maxColumn;
            int maxRow;
            if (lx > 0 && dirs[lx - 1][ly] == 0 && !collisionData.hasFlags(localX - 1, localY, 1076101384, -871040658)) {
                openX[read] = startX - 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx - 1][ly] = 2;
                costs[lx - 1][ly] = nextCost;
            }

            maxColumn = gridWidth - 1;
            if (lx < maxColumn && dirs[lx + 1][ly] == 0 && !collisionData.hasFlags(localX + 1, localY, -2134492490, 57216401)) {
                openX[read] = startX + 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx + 1][ly] = 8;
                costs[lx + 1][ly] = nextCost;
            }

            if (ly > 0 && dirs[lx][ly - 1] == 0 && !collisionData.hasFlags(localX, localY - 1, 1319733508, -1379024972)) {
                openX[read] = startX;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx][ly - 1] = 1;
                costs[lx][ly - 1] = nextCost;
            }

            maxRow = gridHeight - 1;
            if (ly < maxRow && dirs[lx][ly + 1] == 0 && !collisionData.hasFlags(localX, localY + 1, 859609908, -1239261416)) {
                openX[read] = startX;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx][ly + 1] = 4;
                costs[lx][ly + 1] = nextCost;
            }

            if (lx > 0 && ly > 0 && dirs[lx - 1][ly - 1] == 0 && !collisionData.hasFlags(localX - 1, localY - 1, -435580583, 286815096) && !collisionData.hasFlags(localX - 1, localY, -810424473, 1338634511) && !collisionData.hasFlags(localX, localY - 1, 1076101378, -476158754)) {
                openX[read] = startX - 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly - 1] = 3;
                costs[lx - 1][ly - 1] = nextCost;
            }

            if (lx < maxColumn && ly > 0 && dirs[lx + 1][ly - 1] == 0 && !collisionData.hasFlags(localX + 1, localY - 1, 1076101507, 974716520) && !collisionData.hasFlags(localX + 1, localY, -1841917446, -924741048) && !collisionData.hasFlags(localX, localY - 1, 1076101378, -1091312264)) {
                openX[read] = startX + 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx + 1][ly - 1] = 9;
                costs[lx + 1][ly - 1] = nextCost;
            }

            if (lx > 0 && ly < maxRow && dirs[lx - 1][ly + 1] == 0 && !collisionData.hasFlags(localX - 1, localY + 1, -2118567227, -1471018619) && !collisionData.hasFlags(localX - 1, localY, 1076101384, -738857375) && !collisionData.hasFlags(localX, localY + 1, 1076101408, -1656933270)) {
                openX[read] = startX - 1;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly + 1] = 6;
                costs[lx - 1][ly + 1] = nextCost;
            }

            // For +x,+y, the diagonal tile and the two tiles it touches orthogonally, (x+1,y) and
            // (x,y+1), must all be free before the neighbour is enqueued.
            if (lx < maxColumn && ly < maxRow && dirs[lx + 1][ly + 1] == 0 && !collisionData.hasFlags(localX + 1, localY + 1, -588432341, 1299526423) && !collisionData.hasFlags(localX + 1, localY, 542023229, 379941763) && !collisionData.hasFlags(localX, localY + 1, -1396144090, -2049882085)) {
                openX[read] = startX + 1;
                openY[read] = startY + 1;
                ++read;
                read &= mask;
                dirs[lx + 1][ly + 1] = 12;
                costs[lx + 1][ly + 1] = nextCost;
            }
        }

        buf.setOriginChecked(startX, startY, (byte) 96);
        return false;
    }

    /**
     * Flood fill for an n by n footprint. Its tile tests, bounds, loops and acceptance counts
     * match fillReachableSized test for test, and it likewise works on a grid the caller has
     * already reset.
     */
    final boolean fillReachableSizedChecked(
            int startX,
            int startY,
            int size,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf
    ) {
        int gridWidth = buf.getRowCount((byte) -106);
        int gridHeight = buf.getColumnCount((byte) -77);
        int[][] costs = buf.getCosts((short) 9129);
        int[][] dirs = buf.getVisited(-688121892);
        int[] openX = buf.getPathX((byte) -93);
        int[] openY = buf.getPathY(36552010);
        int mask = buf.getPathEnd(-1610582325);
        int centerX = gridWidth >> 1;
        int centerY = gridHeight >> 1;
        int depth = startX - centerX;
        int tileX = startY - centerY;
        dirs[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;
        openX[0] = startX;
        openY[0] = startY;
        int count = 0;

        for (int read = 1; count != read; count = count + 1 & mask) {
            startX = openX[count];
            startY = openY[count];
            int localX = startX - collisionData.getOriginX((byte) 2);
            int localY = startY - collisionData.getOriginY((short) 20819);
            int lx = startX - depth;
            int ly = startY - tileX;
            if (config.checkObject(size, startX, startY, collisionData, -1918533830)) {
                buf.setOriginChecked(startX, startY, (byte) 64);
                return true;
            }

            int nextCost = costs[lx][ly] + 1;
            int maxColumn;
            int maxRow;
            int step;
            // The west move checks corner rows y and y+size-1 in the condition and the rows
            // between them in the loop. An early break leaves step below size-1 and rejects the
            // move.
            if (lx > 0 && dirs[lx - 1][ly] == 0 && !collisionData.hasFlags(localX - 1, localY, 1076101390, -34806496) && !collisionData.hasFlags(localX - 1, localY + size - 1, 1076101432, 966851941)) {
                for (step = 1; step < size - 1 && !collisionData.hasFlags(localX - 1, localY + step, 1076101438, 464183880); ++step) {
                }

                if (step >= size - 1) {
                    openX[read] = startX - 1;
                    openY[read] = startY;
                    read = read + 1 & mask;
                    dirs[lx - 1][ly] = 2;
                    costs[lx - 1][ly] = nextCost;
                }
            }

            maxColumn = gridWidth - size;
            if (lx < maxColumn && dirs[lx + 1][ly] == 0 && !collisionData.hasFlags(localX + size, localY, 1076101507, -1866131895) && !collisionData.hasFlags(localX + size, localY + size - 1, 1076101600, -631074564)) {
                for (step = 1; step < size - 1 && !collisionData.hasFlags(localX + size, localY + step, 1076101603, -975588507); ++step) {
                }

                if (step >= size - 1) {
                    openX[read] = startX + 1;
                    openY[read] = startY;
                    read = read + 1 & mask;
                    dirs[lx + 1][ly] = 8;
                    costs[lx + 1][ly] = nextCost;
                }
            }

            if (ly > 0 && dirs[lx][ly - 1] == 0 && !collisionData.hasFlags(localX, localY - 1, 1076101390, 76912605) && !collisionData.hasFlags(localX + size - 1, localY - 1, 1076101507, 548969128)) {
                for (step = 1; step < size - 1 && !collisionData.hasFlags(localX + step, localY - 1, 1076101519, 427673097); ++step) {
                }

                if (step >= size - 1) {
                    openX[read] = startX;
                    openY[read] = startY - 1;
                    read = read + 1 & mask;
                    dirs[lx][ly - 1] = 1;
                    costs[lx][ly - 1] = nextCost;
                }
            }

            maxRow = gridHeight - size;
            if (ly < maxRow && dirs[lx][ly + 1] == 0 && !collisionData.hasFlags(localX, localY + size, 1076101432, 626473191) && !collisionData.hasFlags(localX + size - 1, localY + size, 1076101600, -1764152291)) {
                for (step = 1; step < size - 1 && !collisionData.hasFlags(localX + step, localY + size, 1076101624, 248118111); ++step) {
                }

                if (step >= size - 1) {
                    openX[read] = startX;
                    openY[read] = startY + 1;
                    read = read + 1 & mask;
                    dirs[lx][ly + 1] = 4;
                    costs[lx][ly + 1] = nextCost;
                }
            }

            // The diagonal loops run to size, not size-1, because each new edge of a diagonal move
            // has size tiles besides the shared corner tested up front.
            if (lx > 0 && ly > 0 && dirs[lx - 1][ly - 1] == 0 && !collisionData.hasFlags(localX - 1, localY - 1, 1076101390, -706732019)) {
                for (step = 1; step < size; ++step) {
                    if (collisionData.hasFlags(localX - 1, localY + step - 1, 1076101438, 739022744) || collisionData.hasFlags(localX + step - 1, localY - 1, 1076101519, 388507517)) {
                        break;
                    }
                }

                if (step >= size) {
                    openX[read] = startX - 1;
                    openY[read] = startY - 1;
                    read = read + 1 & mask;
                    dirs[lx - 1][ly - 1] = 3;
                    costs[lx - 1][ly - 1] = nextCost;
                }
            }

            if (lx < maxColumn && ly > 0 && dirs[lx + 1][ly - 1] == 0 && !collisionData.hasFlags(localX + size, localY - 1, 1076101507, 1157937594)) {
                for (step = 1; step < size; ++step) {
                    if (collisionData.hasFlags(localX + size, localY + step - 1, 1076101603, 703551187) || collisionData.hasFlags(localX + step, localY - 1, 1076101519, 693487496)) {
                        break;
                    }
                }

                if (step >= size) {
                    openX[read] = startX + 1;
                    openY[read] = startY - 1;
                    read = read + 1 & mask;
                    dirs[lx + 1][ly - 1] = 9;
                    costs[lx + 1][ly - 1] = nextCost;
                }
            }

            if (lx > 0 && ly < maxRow && dirs[lx - 1][ly + 1] == 0 && !collisionData.hasFlags(localX - 1, localY + size, 1076101432, -1974116675)) {
                for (step = 1; step < size; ++step) {
                    if (collisionData.hasFlags(localX - 1, localY + step, 1076101438, -1652574435) || collisionData.hasFlags(localX + step - 1, localY + size, 1076101624, -552263242)) {
                        break;
                    }
                }

                if (step >= size) {
                    openX[read] = startX - 1;
                    openY[read] = startY + 1;
                    read = read + 1 & mask;
                    dirs[lx - 1][ly + 1] = 6;
                    costs[lx - 1][ly + 1] = nextCost;
                }
            }

            if (lx < maxColumn && ly < maxRow && dirs[lx + 1][ly + 1] == 0 && !collisionData.hasFlags(localX + size, localY + size, 1076101600, -1249352360)) {
                for (step = 1; step < size && !collisionData.hasFlags(localX + step, localY + size, 1076101624, -808117087) && !collisionData.hasFlags(localX + size, localY + step, 1076101603, -310540615); ++step) {
                }

                if (step >= size) {
                    openX[read] = startX + 1;
                    openY[read] = startY + 1;
                    ++read;
                    dirs[lx + 1][ly + 1] = 12;
                    costs[lx + 1][ly + 1] = nextCost;
                    read &= mask;
                }
            }
        }

        buf.setOriginChecked(startX, startY, (byte) 59);
        return false;
    }

    /**
     * Flood fill for an n by n footprint, used by every route method when the footprint size is
     * neither 1 nor 2. Its tests match fillReachableSized but are split into if-else chains inside
     * a try block and guarded by val, which must not be 14; the callers pass -55, -40 and -112.
     */
    final boolean fillReachableSizedDiagonal(
            int startX,
            int startY,
            int size,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf,
            byte val
    ) {
        try {
            int gridWidth = buf.getRowCount((byte) -88);
            int gridHeight = buf.getColumnCount((byte) 79);
            int[][] costs = buf.getCosts((short) 26070);
            int[][] dirs = buf.getVisited(-989929630);
            int[] openX = buf.getPathX((byte) -104);
            int[] openY = buf.getPathY(-1629436388);
            int mask = buf.getPathEnd(-1844938125);
            int centerX = gridWidth >> 1;
            int centerY = gridHeight >> 1;
            int depth = startX - centerX;
            int tileX = startY - centerY;
            dirs[centerX][centerY] = 99;
            costs[centerX][centerY] = 0;
            openX[0] = startX;
            openY[0] = startY;
            int count = 0;

            for (int read = 1; count != read; count = count + 1 & mask) {
                startX = openX[count];
                startY = openY[count];
                int localX = startX - collisionData.getOriginX((byte) 2);
                int localY = startY - collisionData.getOriginY((short) -15883);
                int lx = startX - depth;
                int ly = startY - tileX;
                // The goal test receives the footprint size, the same value that drives every edge
                // loop below.
                if (config.checkObject(size, startX, startY, collisionData, -1918533830)) {
                    buf.setOriginChecked(startX, startY, (byte) 28);
                    return true;
                }

                int nextCost = costs[lx][ly] + 1;
                int maxColumn;
                int maxRow;
                int flag;
                if (lx > 0) {
                    if (val == 14) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx - 1][ly] != 0) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX - 1, localY, 1076101390, -1279396366)) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }
                    } else if (!collisionData.hasFlags(localX - 1, localY + size - 1, 1076101432, 239748403)) {
                        // This loop scans the middle rows of the new west edge. flag stops at the
                        // first flagged row, and the move is taken only if flag reaches size-1, as
                        // in fillReachableSized.
                        for (flag = 1; flag < size - 1; ++flag) {
                            if (collisionData.hasFlags(localX - 1, localY + flag, 1076101438, 388732958)) {
                                if (val == 14) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                        }

                        if (flag >= size - 1) {
                            openX[read] = startX - 1;
                            openY[read] = startY;
                            read = read + 1 & mask;
                            dirs[lx - 1][ly] = 2;
                            costs[lx - 1][ly] = nextCost;
                        }
                    } else if (val == 14) {
                        throw new IllegalStateException();
                    }
                }

                // The anchor limit width - size keeps the whole footprint inside the grid after an
                // east move, and column x+size is the edge the footprint would enter.
                maxColumn = gridWidth - size;
                if (lx < maxColumn) {
                    if (val == 14) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx + 1][ly] != 0) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX + size, localY, 1076101507, 1085733392)) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }
                    } else if (!collisionData.hasFlags(localX + size, localY + size - 1, 1076101600, -1004178233)) {
                        for (flag = 1; flag < size - 1; ++flag) {
                            if (val == 14) {
                                throw new IllegalStateException();
                            }

                            if (collisionData.hasFlags(localX + size, localY + flag, 1076101603, -987395152)) {
                                if (val == 14) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                        }

                        if (flag >= size - 1) {
                            openX[read] = startX + 1;
                            openY[read] = startY;
                            read = read + 1 & mask;
                            dirs[lx + 1][ly] = 8;
                            costs[lx + 1][ly] = nextCost;
                        }
                    } else if (val == 14) {
                        throw new IllegalStateException();
                    }
                }

                if (ly > 0) {
                    if (val == 14) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx][ly - 1] != 0) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX, localY - 1, 1076101390, -1875281790)) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }
                    } else if (!collisionData.hasFlags(localX + size - 1, localY - 1, 1076101507, -212305035)) {
                        for (flag = 1; flag < size - 1; ++flag) {
                            if (val == 14) {
                                throw new IllegalStateException();
                            }

                            if (collisionData.hasFlags(localX + flag, localY - 1, 1076101519, -1022376189)) {
                                break;
                            }
                        }

                        if (flag >= size - 1) {
                            openX[read] = startX;
                            openY[read] = startY - 1;
                            read = read + 1 & mask;
                            dirs[lx][ly - 1] = 1;
                            costs[lx][ly - 1] = nextCost;
                        }
                    } else if (val == 14) {
                        throw new IllegalStateException();
                    }
                }

                maxRow = gridHeight - size;
                if (ly < maxRow) {
                    if (val == 14) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx][ly + 1] != 0) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }
                    } else if (collisionData.hasFlags(localX, localY + size, 1076101432, 966461953)) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }
                    } else if (!collisionData.hasFlags(localX + size - 1, localY + size, 1076101600, 919331672)) {
                        for (flag = 1; flag < size - 1; ++flag) {
                            if (collisionData.hasFlags(localX + flag, localY + size, 1076101624, -897443464)) {
                                break;
                            }
                        }

                        if (flag >= size - 1) {
                            openX[read] = startX;
                            openY[read] = startY + 1;
                            read = read + 1 & mask;
                            dirs[lx][ly + 1] = 4;
                            costs[lx][ly + 1] = nextCost;
                        }
                    } else if (val == 14) {
                        throw new IllegalStateException();
                    }
                }

                if (lx > 0) {
                    if (val == 14) {
                        throw new IllegalStateException();
                    }

                    if (ly > 0) {
                        if (dirs[lx - 1][ly - 1] != 0) {
                            if (val == 14) {
                                throw new IllegalStateException();
                            }
                        } else if (!collisionData.hasFlags(localX - 1, localY - 1, 1076101390, 1348934322)) {
                            // Both new edges are checked within one pass of the loop. The column
                            // test runs before the row test, and either one breaking out leaves
                            // flag below size, so the neighbour is skipped.
                            for (flag = 1; flag < size; ++flag) {
                                if (val == 14) {
                                    throw new IllegalStateException();
                                }

                                if (collisionData.hasFlags(localX - 1, localY + flag - 1, 1076101438, -706512650)) {
                                    if (val == 14) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                if (collisionData.hasFlags(localX + flag - 1, localY - 1, 1076101519, 432670977)) {
                                    if (val == 14) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }

                            if (flag >= size) {
                                openX[read] = startX - 1;
                                openY[read] = startY - 1;
                                read = read + 1 & mask;
                                dirs[lx - 1][ly - 1] = 3;
                                costs[lx - 1][ly - 1] = nextCost;
                            }
                        } else if (val == 14) {
                            throw new IllegalStateException();
                        }
                    }
                }

                if (lx < maxColumn) {
                    if (val == 14) {
                        throw new IllegalStateException();
                    }

                    if (ly > 0) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }

                        if (dirs[lx + 1][ly - 1] != 0) {
                            if (val == 14) {
                                throw new IllegalStateException();
                            }
                        } else if (!collisionData.hasFlags(localX + size, localY - 1, 1076101507, -335427316)) {
                            for (flag = 1; flag < size; ++flag) {
                                if (val == 14) {
                                    throw new IllegalStateException();
                                }

                                if (collisionData.hasFlags(localX + size, localY + flag - 1, 1076101603, 176414616)) {
                                    break;
                                }

                                if (collisionData.hasFlags(localX + flag, localY - 1, 1076101519, -419934816)) {
                                    if (val == 14) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }

                            if (flag >= size) {
                                openX[read] = startX + 1;
                                openY[read] = startY - 1;
                                read = read + 1 & mask;
                                dirs[lx + 1][ly - 1] = 9;
                                costs[lx + 1][ly - 1] = nextCost;
                            }
                        } else if (val == 14) {
                            throw new IllegalStateException();
                        }
                    }
                }

                if (lx > 0 && ly < maxRow) {
                    if (val == 14) {
                        throw new IllegalStateException();
                    }

                    if (dirs[lx - 1][ly + 1] == 0) {
                        // In this chain the corner (x-1,y+size) is tested first. The loop then
                        // takes column x-1 at rows y+1 to y+size-1 and row y+size at columns x to
                        // x+size-2.
                        if (!collisionData.hasFlags(localX - 1, localY + size, 1076101432, 997981519)) {
                            for (flag = 1; flag < size; ++flag) {
                                if (collisionData.hasFlags(localX - 1, localY + flag, 1076101438, 420139169)) {
                                    if (val == 14) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                if (collisionData.hasFlags(localX + flag - 1, localY + size, 1076101624, 1218584363)) {
                                    break;
                                }
                            }

                            if (flag >= size) {
                                openX[read] = startX - 1;
                                openY[read] = startY + 1;
                                read = read + 1 & mask;
                                dirs[lx - 1][ly + 1] = 6;
                                costs[lx - 1][ly + 1] = nextCost;
                            }
                        } else if (val == 14) {
                            throw new IllegalStateException();
                        }
                    }
                }

                if (lx < maxColumn) {
                    if (val == 14) {
                        throw new IllegalStateException();
                    }

                    if (ly < maxRow) {
                        if (val == 14) {
                            throw new IllegalStateException();
                        }

                        if (dirs[lx + 1][ly + 1] != 0) {
                            if (val == 14) {
                                throw new IllegalStateException();
                            }
                        } else if (!collisionData.hasFlags(localX + size, localY + size, 1076101600, -39658984)) {
                            for (flag = 1; flag < size; ++flag) {
                                if (val == 14) {
                                    throw new IllegalStateException();
                                }

                                if (collisionData.hasFlags(localX + flag, localY + size, 1076101624, -1171383908)) {
                                    if (val == 14) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }

                                if (collisionData.hasFlags(localX + size, localY + flag, 1076101603, -1966335357)) {
                                    if (val == 14) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }

                            if (flag >= size) {
                                openX[read] = startX + 1;
                                openY[read] = startY + 1;
                                ++read;
                                dirs[lx + 1][ly + 1] = 12;
                                costs[lx + 1][ly + 1] = nextCost;
                                read &= mask;
                            }
                        }
                    }
                }
            }

            // Reaching this line means the queue ran dry. The last tile expanded becomes the
            // origin and false is returned, as in the other fills.
            buf.setOriginChecked(startX, startY, (byte) 66);
            return false;
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "ge.au()");
        }
    }

    /**
     * Flood fill for a two-by-two footprint: it passes 2 to checkObject, limits the anchor to
     * width - 2 and height - 2, and tests the same new tiles as fillReachableBasic.
     */
    final boolean fillReachableSmallChecked(
            int startX,
            int startY,
            CollisionBase config,
            CollisionMap2 collisionData,
            PathGrid buf
    ) {
        int gridWidth = buf.getRowCount((byte) -27);
        int gridHeight = buf.getColumnCount((byte) -63);
        int[][] costs = buf.getCosts((short) 22053);
        int[][] dirs = buf.getVisited(-211325701);
        int[] openX = buf.getPathX((byte) -86);
        int[] openY = buf.getPathY(-449306836);
        int mask = buf.getPathEnd(-1550764456);
        int centerX = gridWidth >> 1;
        int centerY = gridHeight >> 1;
        int depth = startX - centerX;
        int tileX = startY - centerY;
        dirs[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;
        openX[0] = startX;
        openY[0] = startY;
        int count = 0;

        for (int read = 1; count != read; count = count + 1 & mask) {
            startX = openX[count];
            startY = openY[count];
            int localX = startX - collisionData.getOriginX((byte) 2);
            int localY = startY - collisionData.getOriginY((short) 21479);
            int lx = startX - depth;
            int ly = startY - tileX;
            // checkObject receives 2, matching the two-tile edges tested for each move.
            if (config.checkObject(2, startX, startY, collisionData, -1918533830)) {
                buf.setOriginChecked(startX, startY, (byte) 112);
                return true;
            }

            int nextCost = costs[lx][ly] + 1;
            int maxColumn;
            int maxRow;
            if (lx > 0 && dirs[lx - 1][ly] == 0 && !collisionData.hasFlags(localX - 1, localY, 1076101390, 1118062925) && !collisionData.hasFlags(localX - 1, localY + 1, 1076101432, -880632896)) {
                openX[read] = startX - 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx - 1][ly] = 2;
                costs[lx - 1][ly] = nextCost;
            }

            maxColumn = gridWidth - 2;
            if (lx < maxColumn && dirs[lx + 1][ly] == 0 && !collisionData.hasFlags(localX + 2, localY, 1076101507, -103290256) && !collisionData.hasFlags(localX + 2, localY + 1, 1076101600, 1230495473)) {
                openX[read] = startX + 1;
                openY[read] = startY;
                read = read + 1 & mask;
                dirs[lx + 1][ly] = 8;
                costs[lx + 1][ly] = nextCost;
            }

            if (ly > 0 && dirs[lx][ly - 1] == 0 && !collisionData.hasFlags(localX, localY - 1, 1076101390, -2086304907) && !collisionData.hasFlags(localX + 1, localY - 1, 1076101507, 338083652)) {
                openX[read] = startX;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx][ly - 1] = 1;
                costs[lx][ly - 1] = nextCost;
            }

            maxRow = gridHeight - 2;
            if (ly < maxRow && dirs[lx][ly + 1] == 0 && !collisionData.hasFlags(localX, localY + 2, 1076101432, -750288213) && !collisionData.hasFlags(localX + 1, localY + 2, 1076101600, -864812457)) {
                openX[read] = startX;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx][ly + 1] = 4;
                costs[lx][ly + 1] = nextCost;
            }

            // For -x,-y the three newly covered tiles, (x-1,y), (x-1,y-1) and (x,y-1), must all be
            // free.
            if (lx > 0 && ly > 0 && dirs[lx - 1][ly - 1] == 0 && !collisionData.hasFlags(localX - 1, localY, 1076101438, -369211356) && !collisionData.hasFlags(localX - 1, localY - 1, 1076101390, 967140065) && !collisionData.hasFlags(localX, localY - 1, 1076101519, 25900177)) {
                openX[read] = startX - 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly - 1] = 3;
                costs[lx - 1][ly - 1] = nextCost;
            }

            if (lx < maxColumn && ly > 0 && dirs[lx + 1][ly - 1] == 0 && !collisionData.hasFlags(localX + 1, localY - 1, 1076101519, -1044041021) && !collisionData.hasFlags(localX + 2, localY - 1, 1076101507, 816688646) && !collisionData.hasFlags(localX + 2, localY, 1076101603, -36450758)) {
                openX[read] = startX + 1;
                openY[read] = startY - 1;
                read = read + 1 & mask;
                dirs[lx + 1][ly - 1] = 9;
                costs[lx + 1][ly - 1] = nextCost;
            }

            if (lx > 0 && ly < maxRow && dirs[lx - 1][ly + 1] == 0 && !collisionData.hasFlags(localX - 1, localY + 1, 1076101438, -1964381794) && !collisionData.hasFlags(localX - 1, localY + 2, 1076101432, -1991870867) && !collisionData.hasFlags(localX, localY + 2, 1076101624, 538742379)) {
                openX[read] = startX - 1;
                openY[read] = startY + 1;
                read = read + 1 & mask;
                dirs[lx - 1][ly + 1] = 6;
                costs[lx - 1][ly + 1] = nextCost;
            }

            if (lx < maxColumn && ly < maxRow && dirs[lx + 1][ly + 1] == 0 && !collisionData.hasFlags(localX + 1, localY + 2, 1076101624, -842079834) && !collisionData.hasFlags(localX + 2, localY + 2, 1076101600, -1536170450) && !collisionData.hasFlags(localX + 2, localY + 1, 1076101603, 241636000)) {
                openX[read] = startX + 1;
                openY[read] = startY + 1;
                ++read;
                dirs[lx + 1][ly + 1] = 12;
                costs[lx + 1][ly + 1] = nextCost;
                read &= mask;
            }
        }

        buf.setOriginChecked(startX, startY, (byte) 93);
        return false;
    }

    /**
     * Allocates the single grid from ChunkSize.SIZE_64 instead of SIZE_32, so searches through
     * buffers[0] work on a grid sized by that descriptor. Any earlier grid is dropped, and a
     * RuntimeException is wrapped like the other try blocks.
     */
    public void initBuffersInstance(int mode) {
        try {
            this.buffers = new PathGrid[1];
            ChunkSize sizeDesc = ChunkSize.SIZE_64;
            this.buffers[0] = new PathGrid(sizeDesc.width * 995421935, sizeDesc.height * -1797971945);
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "ge.ax()");
        }
    }
}
