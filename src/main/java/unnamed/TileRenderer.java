/*
 * Places or replaces one object on a scene tile. renderTile first looks up what sits at (plane, x,
 * y) in the layer chosen by type, takes it out of the camera's scene, clears its collision flags
 * and calls WorldView2.onObjectRemoved. When objectId is non-negative it then builds the new
 * object's model, adds it to the scene in the form chosen by shape, sets collision on the plane's
 * map and may call WorldView2.onObjectAdded. client.updateFlag reads false for the whole call and
 * is restored afterwards. clearCaches empties three AnimationSequence caches.
 */
package unnamed;

public class TileRenderer {
    public static final int WALL_KIND = 5;
    public static final int FLOOR_KIND = 0;
    static final int ROOF_KIND = 11;
    static final int SIDE_KIND = 5;
    static final int BRIGHT_SHIFT = 9;
    static final int SHADE_COUNT = 3;

    /**
     * Any attempt to instantiate throws an Error, so only the static members are usable.
     */
    TileRenderer() throws Throwable {
        throw new Error();
    }

    public static void clearCaches(final int ignored) {
        // A RuntimeException from one clear stops the remaining clears and is rethrown wrapped
        // with a location tag.
        try {
            AnimationSequence.sequenceCache.clear();
            AnimationSequence.mayaCache.clear();
            AnimationSequence.frameCache.clear();
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "mx.au()");
        }
    }

    /**
     * type selects which existing layer is cleared, while shape and rotation decide how the new
     * object is placed, so the two may refer to different layers.
     */
    static final void renderTile(final WorldView2 scene, final int plane, final int type, final int x, final int y, final int objectId, final int rotation, final int shape, final int color, final byte guard) {
        // The caller's value is saved here and restored in the finally block, so it reads false
        // only during this call, even on an early return or a throw.
        final boolean updateFlag = client.updateFlag;
        try {
            client.updateFlag = false;
            try {
                final Camera scene_world = scene.camera;
                // Border tiles are ignored: x and y must lie in 1 to size - 2 of the scaled scene
                // size; e.g. with a scaled width of 10 only x from 1 to 8 is handled.
                if (x >= 1 && y >= 1 && x <= 1914949187 * scene.sizeX - 2 && y <= -184666743 * scene.sizeY - 2) {
                    long tag = 0L;
                    // Type 0 reads the wall tag, 1 the wall decoration, 2 the object and 3 the
                    // ground decoration; any other type leaves tag 0, so nothing is removed.
                    if (type == 0) {
                        tag = scene_world.getWallTag(plane, x, y);
                    }
                    if (1 == type) {
                        tag = Camera.getWallDecorationTag(scene_world, plane, x, y);
                    }
                    if (type == 2) {
                        tag = scene_world.getObjectTag(plane, x, y);
                    }
                    if (type == 3) {
                        tag = scene_world.getGroundDecorationTag(plane, x, y);
                    }
                    Renderable renderable = null;
                    Renderable secondaryRenderable = null;
                    Renderable reusedRenderable = null;
                    int existingId = -1;
                    if (tag != 0L) {
                        // key is the low five bits of the tile's tag flags and align is bits 6 and
                        // 7; e.g. flags 138 give key 10 and align 2. Both feed the collision
                        // removals below.
                        final int tagFlags = scene_world.getTagFlags(plane, x, y, tag);
                        existingId = BitUtil.extractId(tag);
                        final int key = tagFlags & 0x1F;
                        final int align = tagFlags >> 6 & 0x3;
                        final NamedObject located = CharTable.getDefinition(existingId, 1304058065);
                        WorldView2.onObjectRemoved(scene, plane, x, y, located, align, -1912328719);
                        if (type == 0) {
                            // The primary and secondary renderables are saved before removal so
                            // that placing the same id again can reuse them; wall collision flags
                            // are cleared only when solidType scales to non-zero.
                            final WallObject wall = TileQuery.getWall(scene_world, plane, x, y);
                            renderable = wall.primary;
                            secondaryRenderable = wall.secondary;
                            Camera.removeWall(scene_world, plane, x, y);
                            if (-52112847 * located.solidType != 0) {
                                scene.collisionMaps[plane].removeWallFlags(x, y, key, align, located.blocksProjectiles, 1786458298);
                            }
                        }
                        if (type == 1) {
                            final Shading decoration = Camera.getWallDecoration(scene_world, plane, x, y);
                            renderable = decoration.primary;
                            secondaryRenderable = decoration.secondary;
                            scene_world.removeWallDecoration(plane, x, y);
                        }
                        if (2 == type) {
                            renderable = scene_world.getObject(plane, x, y).renderable;
                            scene_world.removeObject(plane, x, y);
                            // Once the object is out of the scene, the method returns with no
                            // collision change and no new placement whenever either scaled size
                            // added to either coordinate exceeds the scaled scene size minus 1.
                            if (located.sizeX * 1636921277 + x > scene.sizeX * 1914949187 - 1) {
                                return;
                            }
                            if (located.sizeX * 1636921277 + y > scene.sizeY * -184666743 - 1) {
                                return;
                            }
                            if (located.sizeY * -1989618469 + x > scene.sizeX * 1914949187 - 1) {
                                return;
                            }
                            if (located.sizeY * -1989618469 + y > scene.sizeY * -184666743 - 1) {
                                return;
                            }
                            if (-52112847 * located.solidType != 0) {
                                scene.collisionMaps[plane].removeFlagsRotated(x, y, located.sizeX * 1636921277, located.sizeY * -1989618469, align, located.blocksProjectiles, (byte)43);
                            }
                        }
                        if (type == 3) {
                            renderable = scene_world.getGroundDecoration(plane, x, y).renderable;
                            scene_world.removeGroundDecoration(plane, x, y);
                            // Ground decorations clear collision only when solidType scales to
                            // exactly 1, not for any other non-zero value.
                            if (1 == -52112847 * located.solidType) {
                                scene.collisionMaps[plane].removeGroundDecoration(x, y, (byte)-5);
                            }
                        }
                    }
                    // A negative objectId only removes; nothing is placed or reported as added.
                    if (objectId >= 0) {
                        int heightPlane = plane;
                        // Heights and models use the plane above when Collision.usesUpperPlane
                        // reports it, while scene entries and collision still use plane.
                        if (Collision.usesUpperPlane(scene, plane, x, y, -1990886772)) {
                            heightPlane = plane + 1;
                        }
                        // the removed models are only reused when the same object is placed again
                        if (existingId != objectId) {
                            secondaryRenderable = null;
                        } else {
                            reusedRenderable = renderable;
                        }
                        final CollisionMap2 collisionMap = scene.collisionMaps[plane];
                        final NamedObject located2 = CharTable.getDefinition(objectId, 1304058065);
                        int colorValue = located2.defaultColor * 289384497;
                        // A non-negative color argument overrides the definition's default; a
                        // colorValue of -1 later lets the plain definition model be used.
                        if (color >= 0) {
                            colorValue = color;
                        }
                        final int defSizeX = located2.sizeX * 1636921277;
                        final int defSizeY = located2.sizeY * -1989618469;
                        int width;
                        int length;
                        // Rotations 1 and 3 swap the footprint's sizes; e.g. a 2 by 3 definition
                        // at rotation 1 gets width 3 and length 2.
                        if (1 != rotation && 3 != rotation) {
                            width = defSizeX;
                            length = defSizeY;
                        }
                        else {
                            width = defSizeY;
                            length = defSizeX;
                        }
                        int lowX;
                        int highX;
                        // lowX and highX are the columns around the footprint's center used to
                        // sample heights; e.g. x 10 with width 3 gives 11 and 12, with width 2
                        // gives 11 and 11. A footprint running past the scene edge uses x and x +
                        // 1.
                        if (x + width <= scene.sizeX * 1914949187) {
                            lowX = (width >> 1) + x;
                            highX = (width + 1 >> 1) + x;
                        }
                        else {
                            highX = x + 1;
                            lowX = x;
                        }
                        // Same for y, except that lowY stays at y when the footprint overruns the
                        // edge.
                        int lowY = y;
                        int highY;
                        if (y + length <= scene.sizeY * -184666743) {
                            lowY = y + (length >> 1);
                            highY = (length + 1 >> 1) + y;
                        }
                        else {
                            highY = y + 1;
                        }
                        final int[][] array = scene.tileHeights[heightPlane];
                        // The four corner samples are summed and shifted right by 2, an integer
                        // average; e.g. 100, 104, 96 and 100 give 400 >> 2 = 100.
                        final int height = array[lowX][highY] + array[lowX][lowY] + array[highX][lowY] + array[highX][highY] >> 2;
                        // A tile spans 128 units (x << 7) and half the footprint adds width << 6;
                        // e.g. x 10 with width 3 gives 1280 + 192 = 1472.
                        final int centerX = (x << 7) + (width << 6);
                        final int centerY = (y << 7) + (length << 6);
                        final Camera scene_world2 = scene.camera;
                        // Built by ConfigHolder.packKey from the location, a fixed 2, whether
                        // interactType scales to 0, the id and the scene's key offset; every
                        // placement branch stores it with the added entry.
                        final long objectKey = ConfigHolder.packKey(plane, x, y, 2, -1781661307 * located2.interactType == 0, objectId, 210542743 * scene.keyOffset, 554976519);
                        // Shape fills the low six bits and rotation starts at bit 6, with 256
                        // added when renderFlag scales to 1; e.g. shape 10 at rotation 2 gives 10
                        // + 128 = 138, or 394 with the extra flag.
                        int flags = shape + (rotation << 6);
                        if (1 == 1998518487 * located2.renderFlag) {
                            flags += 256;
                        }
                        // Shape 22 becomes a ground decoration; collision is set only when
                        // solidType scales to exactly 1 and the plane has a collision map.
                        if (22 == shape) {
                            Renderable model;
                            // Every branch builds its model this way: with no color override and
                            // no variants the definition builds it from the heights and center;
                            // otherwise a StringConstants is created with the tile position and
                            // the renderable kept for reuse.
                            if (-1 == colorValue && located2.variantIds == null) {
                                model = located2.getModel(22, rotation, array, centerX, height, centerY, (byte)32);
                            }
                            else {
                                model = new StringConstants(scene, objectId, 22, rotation, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                            }
                            scene_world2.addGroundDecoration(plane, x, y, height, model, objectKey, flags);
                            if (-52112847 * located2.solidType == 1 && collisionMap != null) {
                                collisionMap.setSolidTile(x, y, -1962020095);
                            }
                        }
                        else if (shape == 10 || shape == 11) {
                            // Shapes 10 and 11 are added over the full footprint, 11 passing 256
                            // to addObject; a null model adds no scene entry, yet collision is
                            // still set.
                            Renderable model;
                            if (-1 == colorValue && located2.variantIds == null) {
                                model = located2.getModel(10, rotation, array, centerX, height, centerY, (byte)32);
                            }
                            else {
                                model = new StringConstants(scene, objectId, 10, rotation, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                            }
                            if (model != null) {
                                final int rotationFlag = (shape == 11) ? 256 : 0;
                                scene_world2.addObject(plane, x, y, height, width, length, model, rotationFlag, objectKey, flags);
                            }
                            if (-52112847 * located2.solidType != 0 && collisionMap != null) {
                                collisionMap.addFlagsAreaAll(x, y, width, length, located2.blocksProjectiles, 2129713701);
                            }
                        }
                        else if (shape >= 12) {
                            // Shapes 12 and up enter the scene with a 1 by 1 footprint, while
                            // collision still covers the full width by length.
                            Renderable model;
                            if (colorValue == -1 && located2.variantIds == null) {
                                model = located2.getModel(shape, rotation, array, centerX, height, centerY, (byte)32);
                            }
                            else {
                                model = new StringConstants(scene, objectId, shape, rotation, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                            }
                            scene_world2.addObject(plane, x, y, height, 1, 1, model, 0, objectKey, flags);
                            if (-52112847 * located2.solidType != 0 && collisionMap != null) {
                                collisionMap.addFlagsAreaAll(x, y, width, length, located2.blocksProjectiles, 1170518958);
                            }
                        }
                        else if (shape == 0) {
                            // Shapes 0 to 3 are walls: 0 and 2 use directionBits for the rotation,
                            // 1 and 3 use cornerBits, and each sets wall collision for its shape
                            // and rotation.
                            Renderable model;
                            if (-1 == colorValue && located2.variantIds == null) {
                                model = located2.getModel(0, rotation, array, centerX, height, centerY, (byte)32);
                            }
                            else {
                                model = new StringConstants(scene, objectId, 0, rotation, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                            }
                            Camera.addWall(scene_world2, plane, x, y, height, model, (Renderable)null, SceneBuilder.directionBits[rotation], 0, objectKey, flags);
                            if (-52112847 * located2.solidType != 0 && collisionMap != null) {
                                collisionMap.addWallFlagsAt(x, y, shape, rotation, located2.blocksProjectiles, 1070123369);
                            }
                        }
                        else if (shape == 1) {
                            Renderable model;
                            if (-1 == colorValue && located2.variantIds == null) {
                                model = located2.getModel(1, rotation, array, centerX, height, centerY, (byte)32);
                            }
                            else {
                                model = new StringConstants(scene, objectId, 1, rotation, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                            }
                            Camera.addWall(scene_world2, plane, x, y, height, model, (Renderable)null, SceneBuilder.cornerBits[rotation], 0, objectKey, flags);
                            if (-52112847 * located2.solidType != 0 && collisionMap != null) {
                                collisionMap.addWallFlagsAt(x, y, shape, rotation, located2.blocksProjectiles, -2057358655);
                            }
                        }
                        else if (shape == 2) {
                            // A two-sided wall: the second side uses the next rotation clockwise,
                            // so 3 wraps to 0. It receives secondaryRenderable, which is kept only when
                            // the same id is re-placed.
                            final int nextRotation = rotation + 1 & 0x3;
                            Renderable model;
                            Renderable secondModel;
                            if (-1 == colorValue && located2.variantIds == null) {
                                // The first side passes rotation + 4 as the model rotation, the
                                // second passes nextRotation unchanged.
                                model = located2.getModel(2, rotation + 4, array, centerX, height, centerY, (byte)32);
                                secondModel = located2.getModel(2, nextRotation, array, centerX, height, centerY, (byte)32);
                            }
                            else {
                                model = new StringConstants(scene, objectId, 2, rotation + 4, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                                secondModel = new StringConstants(scene, objectId, 2, nextRotation, heightPlane, x, y, colorValue, located2.modelOverrides, secondaryRenderable);
                            }
                            // Each side is registered with its own direction bits, while collision
                            // below uses only the original rotation.
                            Camera.addWall(scene_world2, plane, x, y, height, model, secondModel, SceneBuilder.directionBits[rotation], SceneBuilder.directionBits[nextRotation], objectKey, flags);
                            if (-52112847 * located2.solidType != 0 && collisionMap != null) {
                                collisionMap.addWallFlagsAt(x, y, shape, rotation, located2.blocksProjectiles, -1270264543);
                            }
                        }
                        else if (shape == 3) {
                            Renderable model;
                            if (-1 == colorValue && located2.variantIds == null) {
                                model = located2.getModel(3, rotation, array, centerX, height, centerY, (byte)32);
                            }
                            else {
                                model = new StringConstants(scene, objectId, 3, rotation, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                            }
                            Camera.addWall(scene_world2, plane, x, y, height, model, (Renderable)null, SceneBuilder.cornerBits[rotation], 0, objectKey, flags);
                            if (-52112847 * located2.solidType != 0 && collisionMap != null) {
                                collisionMap.addWallFlagsAt(x, y, shape, rotation, located2.blocksProjectiles, -1195197384);
                            }
                        }
                        else if (shape != 9) {
                            // Remaining shapes, 4 to 8 and negatives, are compared with ValueKind
                            // codes; one matching none adds nothing and still reaches the
                            // onObjectAdded check below.
                            if (shape == ValueKind.FLOAT.getCode((byte) -96)) {
                                Renderable model;
                                if (-1 == colorValue && located2.variantIds == null) {
                                    model = located2.getModel(shape, rotation, array, centerX, height, centerY, (byte)32);
                                }
                                else {
                                    model = new StringConstants(scene, objectId, shape, rotation, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                                }
                                // A single decoration shifted by the rotation's dirDeltaX and
                                // dirDeltaY, with no second model.
                                scene_world2.addWallDecoration(plane, x, y, height, model, (Renderable)null, SceneBuilder.directionBits[rotation], 0, SceneBuilder.dirDeltaX[rotation], SceneBuilder.dirDeltaY[rotation], 0, 0, objectKey, flags);
                            }
                            else if (shape == ValueKind.DOUBLE.getCode((byte) 9)) {
                                // The shift depends on the wall already on the tile: its
                                // definition's scaled decorationSize, or 16 when there is none,
                                // plus 1, times the direction deltas; e.g. 16 gives a factor of
                                // 17. The model is built with the FLOAT code as its shape.
                                final long wallTag = scene_world2.getWallTag(plane, x, y);
                                int decorationSize = 16;
                                if (0L != wallTag) {
                                    decorationSize = CharTable.getDefinition(BitUtil.extractId(wallTag), 1304058065).decorationSize * 326543395;
                                }
                                final int offset = decorationSize + 1;
                                Renderable model;
                                if (-1 == colorValue && located2.variantIds == null) {
                                    model = located2.getModel(ValueKind.FLOAT.getCode((byte) -25), rotation, array, centerX, height, centerY, (byte)32);
                                }
                                else {
                                    model = new StringConstants(scene, objectId, ValueKind.FLOAT.getCode((byte) -113), rotation, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                                }
                                scene_world2.addWallDecoration(plane, x, y, height, model, (Renderable)null, SceneBuilder.directionBits[rotation], 0, offset * SceneBuilder.dirDeltaX[rotation], offset * SceneBuilder.dirDeltaY[rotation], 0, 0, objectKey, flags);
                            }
                            else if (shape == ValueKind.CHAR.getCode((byte) -25)) {
                                // Uses the object on the tile instead: half its scaled
                                // decorationSize, or 8 without one, plus 1; e.g. 16 gives 9. The
                                // decoration passes 256 and the rotation in place of direction
                                // bits, with diagonal deltas.
                                final long objectTag = scene_world2.getObjectTag(plane, x, y);
                                int decorationSize = 8;
                                if (0L != objectTag) {
                                    decorationSize = CharTable.getDefinition(BitUtil.extractId(objectTag), 1304058065).decorationSize * 326543395 / 2;
                                }
                                final int offset = decorationSize + 1;
                                Renderable model;
                                if (colorValue == -1 && located2.variantIds == null) {
                                    model = located2.getModel(ValueKind.FLOAT.getCode((byte) -57), rotation + 4, array, centerX, height, centerY, (byte)32);
                                }
                                else {
                                    model = new StringConstants(scene, objectId, ValueKind.FLOAT.getCode((byte) -7), rotation + 4, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                                }
                                scene_world2.addWallDecoration(plane, x, y, height, model, (Renderable)null, 256, rotation, SceneBuilder.diagDeltaX[rotation] * offset, SceneBuilder.diagDeltaY[rotation] * offset, 0, 0, objectKey, flags);
                            }
                            else if (shape == ValueKind.BOOL.getCode((byte) -120)) {
                                // Faces the opposite diagonal, (rotation + 2) & 3, so 3 becomes 1,
                                // shifted only by the unit diagonal deltas.
                                final int oppositeRotation = rotation + 2 & 0x3;
                                Renderable model;
                                if (-1 == colorValue && located2.variantIds == null) {
                                    model = located2.getModel(ValueKind.FLOAT.getCode((byte) -58), oppositeRotation + 4, array, centerX, height, centerY, (byte)32);
                                }
                                else {
                                    model = new StringConstants(scene, objectId, ValueKind.FLOAT.getCode((byte) -35), oppositeRotation + 4, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                                }
                                scene_world2.addWallDecoration(plane, x, y, height, model, (Renderable)null, 256, oppositeRotation, SceneBuilder.diagDeltaX[oppositeRotation], SceneBuilder.diagDeltaY[oppositeRotation], 0, 0, objectKey, flags);
                            }
                            else if (shape == ValueKind.OBJECT.getCode((byte) -12)) {
                                // Combines the two cases above: the first model at rotation with
                                // the object-based shift, the second at the opposite rotation with
                                // unit deltas and the kept secondaryRenderable.
                                final long objectTag = scene_world2.getObjectTag(plane, x, y);
                                int decorationSize = 8;
                                if (objectTag != 0L) {
                                    decorationSize = CharTable.getDefinition(BitUtil.extractId(objectTag), 1304058065).decorationSize * 326543395 / 2;
                                }
                                final int offset = decorationSize + 1;
                                final int oppositeRotation = rotation + 2 & 0x3;
                                Renderable model;
                                Renderable secondModel;
                                if (-1 == colorValue && located2.variantIds == null) {
                                    model = located2.getModel(ValueKind.FLOAT.getCode((byte) -56), rotation + 4, array, centerX, height, centerY, (byte)32);
                                    secondModel = located2.getModel(ValueKind.FLOAT.getCode((byte) -15), oppositeRotation + 4, array, centerX, height, centerY, (byte)32);
                                }
                                else {
                                    model = new StringConstants(scene, objectId, ValueKind.FLOAT.getCode((byte) 8), rotation + 4, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                                    secondModel = new StringConstants(scene, objectId, ValueKind.FLOAT.getCode((byte) -48), oppositeRotation + 4, heightPlane, x, y, colorValue, located2.modelOverrides, secondaryRenderable);
                                }
                                scene_world2.addWallDecoration(plane, x, y, height, model, secondModel, 256, rotation, offset * SceneBuilder.diagDeltaX[rotation], offset * SceneBuilder.diagDeltaY[rotation], SceneBuilder.diagDeltaX[oppositeRotation], SceneBuilder.diagDeltaY[oppositeRotation], objectKey, flags);
                            }
                        }
                        else {
                            // Shape 9 is added like shapes 12 and up: a 1 by 1 scene entry with
                            // collision over the full footprint.
                            Renderable model;
                            if (-1 == colorValue && located2.variantIds == null) {
                                model = located2.getModel(shape, rotation, array, centerX, height, centerY, (byte)32);
                            }
                            else {
                                model = new StringConstants(scene, objectId, shape, rotation, heightPlane, x, y, colorValue, located2.modelOverrides, reusedRenderable);
                            }
                            scene_world2.addObject(plane, x, y, height, 1, 1, model, 0, objectKey, flags);
                            if (-52112847 * located2.solidType != 0 && collisionMap != null) {
                                collisionMap.addFlagsAreaAll(x, y, width, length, located2.blocksProjectiles, 1279027685);
                            }
                        }
                        // Added objects are reported on plane, the same plane used for removal.
                        final NamedObject definition = CharTable.getDefinition(objectId, 1304058065);
                        // Runs after every placement branch, including shapes that added nothing;
                        // only a non-null definition passing isTracked is reported.
                        if (definition != null && definition.isTracked(-198128448)) {
                            WorldView2.onObjectAdded(scene, plane, x, y, definition, rotation, (byte)-64);
                        }
                    }
                }
            } catch (RuntimeException ex) {
                // Any RuntimeException above is rethrown wrapped with a location tag; the finally
                // block still restores updateFlag.
                throw MapRegion3.wrapException(ex, "mx.di()");
            }
        }
        finally {
            client.updateFlag = updateFlag;
        }
    }

    public static int computeTileIndex(final PackedValue packedValue) {
        // Scales the stored value and passes it with a fixed argument to IntUtils.toIndex.
        return IntUtils.toIndex(-495569069 * packedValue.value, 608441935);
    }
}
