/*
 * Holds sixteen shared ScriptOp instances, a few numeric helpers and the interpreter branch for
 * world-map and map-related script opcodes 6600 to 6640 and 6693 to 6699. executeCommand fetches
 * the active scene once. Each opcode then reads its operands from ScriptStack's shared int stack,
 * calls into that map object, area lookups or NameHasher configs, and writes its results back to
 * the int or string stack. Both ScriptStack pointers are static and held in an encoded form, so
 * any new branch must move them with the same constants the existing ones use. Failures in
 * executeCommand and clampToRange surface as RuntimeExceptions passed through
 * MapRegion3.wrapException.
 */
package unnamed;

public class ScriptOp {
    static final int SHIFT_LIMIT = 25;



    public static final int FOUR = 4;

    public static final int NINE = 9;

    /**
     * The shift is arithmetic, so the sign carries into the result: 512 gives 2, 255 gives 0 and
     * -256 gives -1.
     */
    public static int shiftRight8(int value, byte guard) {
        return value >> 8;
    }

    static CacheEntry2 cacheEntry;

    /** The "options_radio_buttons,2" sprite, loaded with the title screen. */
    static CacheEntry2 cachedResources;

    static int storedValue;

    /**
     * The camera x, stored multiplied; read times 759432601. PathFinder eases it towards client.focusX.
     */
    static int counter;

    /**
     * ScriptOp declares no instance fields, so these sixteen constants differ from one another
     * only by identity.
     */
    public static final ScriptOp OP_FIRST;

    public static final ScriptOp OP_SECOND;

    public static final ScriptOp OP_THIRD;

    public static final ScriptOp OP_FOURTH;

    public static final ScriptOp OP_FIFTH;

    public static final ScriptOp OP_SIXTH;

    public static final ScriptOp OP_SEVENTH;

    public static final ScriptOp OP_EIGHTH;

    public static final ScriptOp OP_NINTH;

    public static final ScriptOp OP_TENTH;

    public static final ScriptOp OP_ELEVENTH;

    public static final ScriptOp OP_TWELFTH;

    public static final ScriptOp OP_THIRTEENTH;

    public static final ScriptOp OP_FOURTEENTH;

    public static final ScriptOp OP_FIFTEENTH;

    public static final ScriptOp OP_SIXTEENTH;

    ScriptOp(int value) {
    }

    /**
     * Builds a fresh array on each call, listing the constants in declaration order. A caller may
     * change the returned array without affecting the constants or the arrays from later calls.
     */
    public static ScriptOp[] values() {
        return new ScriptOp[]{OP_FIRST, OP_SECOND, OP_THIRD, OP_FOURTH, OP_FIFTH, OP_SIXTH, OP_SEVENTH, OP_EIGHTH,
                              OP_NINTH, OP_TENTH, OP_ELEVENTH, OP_TWELFTH, OP_THIRTEENTH, OP_FOURTEENTH, OP_FIFTEENTH,
                              OP_SIXTEENTH};
    }

    /**
     * Returns the same sixteen constants in the same order as values(), also in a new array on
     * every call.
     */
    public static ScriptOp[] valuesCopy() {
        return new ScriptOp[]{OP_FIRST, OP_SECOND, OP_THIRD, OP_FOURTH, OP_FIFTH, OP_SIXTH, OP_SEVENTH, OP_EIGHTH,
                              OP_NINTH, OP_TENTH, OP_ELEVENTH, OP_TWELFTH, OP_THIRTEENTH, OP_FOURTEENTH, OP_FIFTEENTH,
                              OP_SIXTEENTH};
    }

    static {
        // Each final constant is assigned exactly once here, at class initialization, in the order
        // that values() and valuesCopy() list them.
        OP_FIRST = new ScriptOp(7);
        OP_SECOND = new ScriptOp(6);
        OP_THIRD = new ScriptOp(14);
        OP_FOURTH = new ScriptOp(4);
        OP_FIFTH = new ScriptOp(-2);
        OP_SIXTH = new ScriptOp(24);
        OP_SEVENTH = new ScriptOp(7);
        OP_EIGHTH = new ScriptOp(14);
        OP_NINTH = new ScriptOp(11);
        OP_TENTH = new ScriptOp(2);
        OP_ELEVENTH = new ScriptOp(17);
        OP_TWELFTH = new ScriptOp(4);
        OP_THIRTEENTH = new ScriptOp(7);
        OP_FOURTEENTH = new ScriptOp(37);
        OP_FIFTEENTH = new ScriptOp(18);
        OP_SIXTEENTH = new ScriptOp(-2);
    }

    /**
     * Bounds value to the current camera's range as reported by Camera.getMin and Camera.getMax on
     * client.camera.
     */
    static final int clampToRange(int value, int guard) {
        try {
            // Math.max first raises value to the minimum, then Math.min lowers it to the maximum.
            // With min 128 and max 383, 500 becomes 383, 50 becomes 128 and 200 stays 200. If the
            // minimum ever exceeded the maximum, the maximum would always be returned.
            return Math.min(Math.max(value, Camera.getMin(client.camera)), Camera.getMax(client.camera));
        } catch (RuntimeException e) {
            // Any RuntimeException from the camera calls is handed to MapRegion3.wrapException
            // with a short label, and the exception it returns is thrown in its place.
            throw MapRegion3.wrapException(e, "jb.bn(" + ')');
        }
    }

    // Handles script opcodes 6600-6699 using the shared int and string stacks; returns 2 if the opcode is not handled here.
    static int executeCommand(int opcode, ClientScript script, boolean flag, int guard) {
        // Each handled opcode returns 1 after adjusting the stacks, and only the final else
        // returns 2. Any RuntimeException raised inside is rethrown through the catch at the end,
        // including an array index failure from a stack slot.
        try {
            // The active scene is fetched once before dispatch and serves as the world map for
            // every map opcode. Opcodes 6693 to 6699 also cause this fetch, though their branches
            // do not use it.
            MouseState worldMap = Bounds.getActiveScene((byte) -118);
            // 6600 takes no stack operands; its position comes from AnimThreadFactory.readPosition
            // instead.
            if (opcode == 6600) {
                // In each branch that tests it, a guard equal to -1297226977 raises
                // IllegalStateException, so callers must pass any other value for such an opcode
                // to complete.
                if (guard == -1297226977) {
                    throw new IllegalStateException();
                } else {
                    Location location = AnimThreadFactory.readPosition((byte) 1);
                    // The move happens only when Location.isValidWith accepts the position. An
                    // invalid position is skipped, yet the opcode still counts as handled and
                    // returns 1.
                    if (Location.isValidWith(location, 1909846084)) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        }

                        // Plane, x and y are each read by multiplying the stored field by a fixed
                        // constant, the same three constants used for every Location in this
                        // method. The literal true is passed straight to moveTo.
                        worldMap.moveTo(-792300737 * location.plane, location.x * -1474767161, location.y * -130746461, true, -1589151878);
                    }

                    return 1;
                }
            } else {
                // Defaults to the empty string so that 6601 still writes exactly one string when
                // the area id matches nothing.
                String areaName = "";
                // Declared here and zeroed below before the later opcode tests, result serves the
                // 0-or-1 branches from 6605 onward, which only ever set it to 1.
                int result;
                if (6601 == opcode) {
                    // Reads the area id from the int stack. The read form subtracts -52665203 from
                    // the encoded pointer and indexes at the product with 1802108485. Writes
                    // instead subtract 52665203 and index one slot below the product.
                    WorldMapArea area = worldMap.getArea(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -746129794);
                    if (area != null) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        }

                        areaName = WorldMapArea.getName(area, (byte) 1);
                    }

                    // The string stack has its own encoded pointer and constants but uses the same
                    // write form, indexing one below the product.
                    ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = areaName;
                    return 1;
                } else if (6602 == opcode) {
                    if (guard == -1297226977) {
                        throw new IllegalStateException();
                    } else {
                        // Reads one area id and hands it to selectArea; nothing is written back.
                        worldMap.selectArea(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], (byte) -63);
                        return 1;
                    }
                } else if (opcode == 6603) {
                    if (guard == -1297226977) {
                        throw new IllegalStateException();
                    } else {
                        // Writes the value from MouseState.getSelectedAreaId as a single int.
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = MouseState.getSelectedAreaId(worldMap, (byte) -8);
                        return 1;
                    }
                } else if (6604 == opcode) {
                    if (guard == -1297226977) {
                        throw new IllegalStateException();
                    } else {
                        // Reads one value and passes it to MouseState.setZoom; nothing is written
                        // back.
                        MouseState.setZoom(worldMap, ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -1376252782);
                        return 1;
                    }
                } else {
                    result = 0;
                    if (opcode == 6605) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // The stack array and output index are captured first and filled after
                            // isActive is checked, so exactly one 0 or 1 is written either way.
                            int[] stack = ScriptStack.intStack;
                            int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                            if (MouseState.isActive(worldMap, (byte) -42)) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                result = 1;
                            }

                            stack[index] = result;
                            return 1;
                        }
                    } else if (opcode == 6606) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // Rebuilds a Location from one packed int read from the stack. 6606
                            // passes only x and y to MouseState.setView, so the plane carried in
                            // the packed value has no effect here.
                            Location location = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                            MouseState.setView(worldMap, location.x * -1474767161, location.y * -130746461, (byte) 79);
                            return 1;
                        }
                    } else if (6607 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            Location location = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                            // Takes the same input as 6606, but passes it to setViewImmediate
                            // rather than MouseState.setView.
                            worldMap.setViewImmediate(location.x * -1474767161, location.y * -130746461, 1594102607);
                            return 1;
                        }
                    } else if (opcode == 6608) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            Location location = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                            // Unlike 6606 and 6607, the centring calls also receive the plane.
                            // 6609 does the same through setCenterInstantly and does not test
                            // guard.
                            worldMap.setCenter(location.plane * -792300737, location.x * -1474767161, location.y * -130746461, (byte) 16);
                            return 1;
                        }
                    } else if (opcode == 6609) {
                        Location location = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                        worldMap.setCenterInstantly(location.plane * -792300737, location.x * -1474767161, location.y * -130746461, (byte) -28);
                        return 1;
                    } else if (opcode == 6610) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // Writes two values in order: display x first, then display y in the
                            // next slot.
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = worldMap.getDisplayX((byte) 116);
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = worldMap.getDisplayY(2078391156);
                            return 1;
                        }
                    } else if (6611 == opcode) {
                        // 6611 writes one int. It is 0 when the id matches no area; otherwise it
                        // is the packed form, via hashPacked, of the position returned by
                        // WorldMapArea.copyPosition.
                        WorldMapArea area = worldMap.getArea(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 1086253063);
                        if (area == null) {
                            if (guard == -1297226977) {
                                throw new IllegalStateException();
                            }

                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                        } else {
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = WorldMapArea.copyPosition(area, -1769824161).hashPacked(1632036442);
                        }

                        return 1;
                    } else if (opcode == 6612) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            WorldMapArea area = worldMap.getArea(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 1396133068);
                            if (area == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                            } else {
                                // Width and height are the inclusive bound spans times 64. A min x
                                // of 50 and max x of 52 give (52 - 50 + 1) * 64 = 192. A missing
                                // area yields 0 and 0, so the script always receives two values.
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (area.getBoundsMaxXValue((byte) 5) - WorldMapArea.getBoundsMinX(area, -1861649781) + 1) * 64;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (area.getBoundsMaxY((byte) -42) - area.getBoundsMinY(16777215) + 1) * 64;
                            }

                            return 1;
                        }
                    } else if (6613 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            WorldMapArea area = worldMap.getArea(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 2055172928);
                            if (area == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                            } else {
                                // Writes min x, min y, max x and max y, each scaled by 64, with 63
                                // added to the maxima so that the end is inclusive. Bounds of 50
                                // to 52 give 3200 and 3391, a span of 192 that matches the width
                                // 6612 reports.
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = WorldMapArea.getBoundsMinX(area, -1652378530) * 64;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = area.getBoundsMinY(16777215) * 64;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = area.getBoundsMaxXValue((byte) -78) * 64 + 63;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = area.getBoundsMaxY((byte) 79) * 64 + 63;
                            }

                            return 1;
                        }
                    } else if (6614 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            WorldMapArea area = worldMap.getArea(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 553439617);
                            if (area == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                // 6614 writes -1 rather than 0 when the area is missing; otherwise
                                // it writes the value of getFlagsValue.
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                            } else {
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = area.getFlagsValue(-1523357205);
                            }

                            return 1;
                        }
                    } else if (opcode == 6615) {
                        // getCenterLocation may return null, and in that case x and y are both
                        // written as -1.
                        Location location = worldMap.getCenterLocation(935706605);
                        if (location == null) {
                            if (guard == -1297226977) {
                                throw new IllegalStateException();
                            }

                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                        } else {
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = location.x * -1474767161;
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = location.y * -130746461;
                        }

                        return 1;
                    } else if (opcode == 6616) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // Writes the value of getZoom as one int.
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = worldMap.getZoom(1676527016);
                            return 1;
                        }
                    } else if (opcode == 6617) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // Reads one packed location, then takes the area from
                            // MouseState.getCurrentArea rather than looking it up by id.
                            Location location = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                            WorldMapArea area = MouseState.getCurrentArea(worldMap, (byte) -72);
                            if (area == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                // The no-area path and the no-data path below both write -1 twice,
                                // so 6617 always leaves two values.
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                                return 1;
                            } else {
                                // getLayerData takes plane, x and y and returns an array whose
                                // first two entries are written in order. A null array also
                                // produces -1 twice.
                                int[] coords = area.getLayerData(location.plane * -792300737, location.x * -1474767161, location.y * -130746461, (byte) 14);
                                if (coords == null) {
                                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                                } else {
                                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = coords[0];
                                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = coords[1];
                                }

                                return 1;
                            }
                        }
                    } else if (6618 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            Location location = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                            WorldMapArea area = MouseState.getCurrentArea(worldMap, (byte) -33);
                            if (area == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                                return 1;
                            } else {
                                // Passes only x and y to getPositionAt. A found position is
                                // written packed through hashPacked, and a null one is written as
                                // -1.
                                Location target = area.getPositionAt(location.x * -1474767161, location.y * -130746461, 259269827);
                                if (target == null) {
                                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                                } else {
                                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = target.hashPacked(-1285863748);
                                }

                                return 1;
                            }
                        }
                    } else if (opcode == 6619) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // -105330406 is twice -52665203, so this moves the encoded pointer by
                            // two reads at once. The first operand then sits at the product and
                            // the second at the product plus 1.
                            ScriptStack.intSp -= -105330406;
                            // 6619 and 6620 differ only in the boolean passed to
                            // ScriptHelpers.setMapTarget, which is false here and true in 6620;
                            // 6620 also skips the guard test.
                            ScriptHelpers.setMapTarget(ScriptStack.intStack[ScriptStack.intSp * 1802108485], new Location(ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]), false, -2022045803);
                            return 1;
                        }
                    } else if (6620 == opcode) {
                        ScriptStack.intSp -= -105330406;
                        ScriptHelpers.setMapTarget(ScriptStack.intStack[ScriptStack.intSp * 1802108485], new Location(ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]), true, -1833683097);
                        return 1;
                    } else if (opcode == 6621) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            ScriptStack.intSp -= -105330406;
                            // Takes two operands: an area id from the lower slot and a packed
                            // location from the slot above it.
                            int areaId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                            Location location = new Location(ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]);
                            WorldMapArea area = worldMap.getArea(areaId, 551536851);
                            if (area == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                // An unknown area id writes 0, the same value written for a
                                // position outside the area.
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                                return 1;
                            } else {
                                int[] stack = ScriptStack.intStack;
                                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                                // isInsideLayer checks plane, x and y. result, still 0 from above,
                                // becomes 1 only when that check returns true.
                                if (area.isInsideLayer(location.plane * -792300737, location.x * -1474767161, location.y * -130746461, -13598666)) {
                                    if (guard == -1297226977) {
                                        throw new IllegalStateException();
                                    }

                                    result = 1;
                                }

                                stack[index] = result;
                                return 1;
                            }
                        }
                    } else if (6622 == opcode) {
                        // Writes the map's width units and then its height units, from
                        // getWidthUnits and getHeightUnits, and does not test guard.
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = worldMap.getWidthUnits(1287883222);
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = worldMap.getHeightUnits(-97247457);
                        return 1;
                    } else if (6623 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            Location location = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
                            // findAreaAt searches by plane, x and y rather than by id. The found
                            // area's getRevision value is written, or -1 when none is found.
                            WorldMapArea area = worldMap.findAreaAt(location.plane * -792300737, location.x * -1474767161, location.y * -130746461, -2146448866);
                            if (area == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                            } else {
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = area.getRevision((byte) 116);
                            }

                            return 1;
                        }
                    } else if (opcode == 6624) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // Reads an element id and passes it to flashElement. 6625 undoes it
                            // through clearFlash and takes no operands.
                            worldMap.flashElement(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -1606009731);
                            return 1;
                        }
                    } else if (6625 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            worldMap.clearFlash(1683838268);
                            return 1;
                        }
                    } else if (opcode == 6626) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // The category counterpart of 6624 reads a category id. 6627 calls
                            // clearCategoryFlash with no operands.
                            MouseState.flashCategory(worldMap, ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 1471176928);
                            return 1;
                        }
                    } else if (opcode == 6627) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            worldMap.clearCategoryFlash(-1399760840);
                            return 1;
                        }
                    } else if (6628 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // Only a stored value of exactly 1 sets result. Values of 0, 2 or -1
                            // all pass false to setElementsVisible.
                            if (ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                result = 1;
                            }

                            worldMap.setElementsVisible(result != 0, 1637609939);
                            return 1;
                        }
                    } else if (opcode == 6629) {
                        // 6629 to 6631 take an element id, a category id or nothing respectively,
                        // and change toggle state without writing anything back.
                        worldMap.toggleElement(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -1851022927);
                        return 1;
                    } else if (opcode == 6630) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            worldMap.toggleCategory(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], (byte) 76);
                            return 1;
                        }
                    } else if (opcode == 6631) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            worldMap.resetToggles(-1794946365);
                            return 1;
                        }
                    } else if (opcode == 6632) {
                        // Applies the same 1-means-true rule as 6628, this time to
                        // setCategoriesVisible; this branch does not test guard.
                        if (ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                            if (guard == -1297226977) {
                                throw new IllegalStateException();
                            }

                            result = 1;
                        }

                        worldMap.setCategoriesVisible(result != 0, 1566891126);
                        return 1;
                    } else if (6633 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // Reads the element id from the lower slot and the visibility flag
                            // from the slot above it. The flag counts as true only when it equals
                            // 1.
                            ScriptStack.intSp -= -105330406;
                            int elementId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                            if (ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1] == 1) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                result = 1;
                            }

                            MouseState.setElementVisible(worldMap, elementId, result != 0, (byte) 102);
                            return 1;
                        }
                    } else if (6634 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // The category form of 6633 uses the same two-slot layout and the same
                            // flag rule, then calls setCategoryVisible.
                            ScriptStack.intSp -= -105330406;
                            int categoryId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                            if (1 == ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                result = 1;
                            }

                            worldMap.setCategoryVisible(categoryId, result != 0, 1570926813);
                            return 1;
                        }
                    } else if (6635 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // Writes 1 when areElementsVisible reports true; otherwise it writes
                            // the 0 already held in result.
                            int[] stack = ScriptStack.intStack;
                            int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                            if (worldMap.areElementsVisible(2001332613)) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                result = 1;
                            }

                            stack[index] = result;
                            return 1;
                        }
                    } else if (opcode == 6636) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // Reads the element id first, then reserves the output slot, so one
                            // value goes in and one 0-or-1 answer from MouseState.isElementVisible
                            // comes out.
                            int elementId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                            int[] stack = ScriptStack.intStack;
                            int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                            if (MouseState.isElementVisible(worldMap, elementId, (byte) 39)) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                result = 1;
                            }

                            stack[index] = result;
                            return 1;
                        }
                    } else if (6637 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // The category counterpart of 6636 checks the id through
                            // worldMap.isCategoryVisible.
                            int categoryId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                            int[] stack = ScriptStack.intStack;
                            int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                            if (worldMap.isCategoryVisible(categoryId, (byte) 1)) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                result = 1;
                            }

                            stack[index] = result;
                            return 1;
                        }
                    } else if (6638 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            ScriptStack.intSp -= -105330406;
                            // Reads an element id and a packed starting location from two adjacent
                            // slots. The result of findNearestElement is written packed, or -1
                            // when it returns null.
                            Location location = worldMap.findNearestElement(ScriptStack.intStack[ScriptStack.intSp * 1802108485], new Location(ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]), (byte) 93);
                            if (location == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                            } else {
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = location.hashPacked(-1830411090);
                            }

                            return 1;
                        }
                    } else if (opcode == 6639) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            // 6639 and 6640 write the same pair: the kind index first, then the
                            // icon's packed location, or -1 twice when no icon comes back. 6639
                            // asks MouseState.getFirstIcon, and 6640 asks worldMap.getNextIcon
                            // without testing guard.
                            WorldMapIconBase icon = MouseState.getFirstIcon(worldMap, (byte) 123);
                            if (icon == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                            } else {
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = icon.getKindIndex(2089892557);
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = icon.location.hashPacked(-1080837328);
                            }

                            return 1;
                        }
                    } else if (opcode == 6640) {
                        WorldMapIconBase icon = worldMap.getNextIcon(-1925801835);
                        if (icon == null) {
                            if (guard == -1297226977) {
                                throw new IllegalStateException();
                            }

                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                        } else {
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = icon.getKindIndex(1871623564);
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = icon.location.hashPacked(-1830029361);
                        }

                        return 1;
                    } else if (opcode == 6693) {
                        // Loads a config by id through NameHasher.load and reads its name. A null
                        // name is written as the empty string, so exactly one string is always
                        // written.
                        String name = NameHasher.load(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], -1880745197).name;
                        if (name == null) {
                            if (guard == -1297226977) {
                                throw new IllegalStateException();
                            }

                            ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
                        } else {
                            ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = name;
                        }

                        return 1;
                    } else if (6694 == opcode) {
                        ConfigLoader config = NameHasher.load(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 2016160427);
                        // Writes the loaded config's category, read through its multiplier just as
                        // the Location fields are.
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = config.category * 990687799;
                        return 1;
                    } else if (opcode == 6695) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            ConfigLoader config = NameHasher.load(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 1016883397);
                            // A null config gives -1; otherwise its iconId, read through a
                            // multiplier, is written.
                            if (config == null) {
                                if (guard == -1297226977) {
                                    throw new IllegalStateException();
                                }

                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                            } else {
                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = config.iconId * 1196485983;
                            }

                            return 1;
                        }
                    } else if (opcode == 6696) {
                        ConfigLoader config = NameHasher.load(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 1158692795);
                        // Follows the same null rule as 6695 but writes the config's color
                        // instead.
                        if (config == null) {
                            if (guard == -1297226977) {
                                throw new IllegalStateException();
                            }

                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                        } else {
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = config.color * -1802211375;
                        }

                        return 1;
                    } else if (6697 == opcode) {
                        // 6697 to 6699 read ClientState.activeMap rather than the stack: its id
                        // here, then its start and end positions packed with hashPacked.
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ClientState.activeMap.id * -1344370549;
                        return 1;
                    } else if (6698 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ClientState.activeMap.start.hashPacked(-1797092409);
                            return 1;
                        }
                    } else if (6699 == opcode) {
                        if (guard == -1297226977) {
                            throw new IllegalStateException();
                        } else {
                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ClientState.activeMap.end.hashPacked(-1165407188);
                            return 1;
                        }
                    } else {
                        return 2;
                    }
                }
            }
        } catch (RuntimeException e) {
            // The label passed here differs from the one in clampToRange, so a wrapped failure
            // carries the method it came from.
            throw MapRegion3.wrapException(e, "jb.cj(" + ')');
        }
    }

    /**
     * Returns the grid's data field itself, not a copy, so writes to the returned array change the
     * grid.
     */
    public static int[] getInts(PathGrid pathGrid) {
	    {
	        // a null grid fails here with a NullPointerException
	        if (pathGrid == null) {
                    pathGrid.getOriginY();
                }

                return pathGrid.data;
	    }
    }
}
