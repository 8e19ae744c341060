/*
 * Defines 153 fixed FieldType constants, slot0 to slot152, each built once in the static
 * initializer from an index and a small delta, and returns them in index order through values().
 * The class also carries two static client routines. updateOverlay either resets an object cache
 * or flushes and resets the outgoing connection, depending on the session state. refreshWorld runs
 * the update sequence for the current world view, from camera and hover state through actors and
 * players to graphics objects. Both routines pass any RuntimeException to MapRegion3.wrapException
 * with a short tag and throw the result.
 */
package unnamed;

public class FieldType {

    /**
     * The constants are declared out of numeric order, but the static initializer assigns each one
     * exactly once, and values() lists them from slot0 to slot152.
     */
    public static final FieldType slot0;
    public static final FieldType slot15;
    public static final FieldType slot23;
    public static final FieldType slot30;
    public static final FieldType slot52;
    public static final FieldType slot53;
    public static final FieldType slot57;
    public static final FieldType slot58;
    public static final FieldType slot60;
    /**
     * slot63, like slot116 and slot137, has package access only, so code outside the package
     * cannot name it directly, though values() still returns it.
     */
    static final FieldType slot63;
    public static final FieldType slot67;
    public static final FieldType slot71;
    public static final FieldType slot73;
    public static final FieldType slot76;
    public static final FieldType slot78;
    public static final FieldType slot80;
    public static final FieldType slot81;
    public static final FieldType slot83;
    public static final FieldType slot84;
    public static final FieldType slot86;
    public static final FieldType slot87;
    public static final FieldType slot88;
    public static final FieldType slot89;
    public static final FieldType slot90;
    public static final FieldType slot91;
    public static final FieldType slot92;
    public static final FieldType slot93;
    public static final FieldType slot94;
    public static final FieldType slot95;
    public static final FieldType slot96;
    public static final FieldType slot98;
    public static final FieldType slot99;
    public static final FieldType slot100;
    public static final FieldType slot101;
    public static final FieldType slot102;
    public static final FieldType slot104;
    public static final FieldType slot105;
    public static final FieldType slot106;
    public static final FieldType slot107;
    public static final FieldType slot109;
    public static final FieldType slot111;
    public static final FieldType slot112;
    public static final FieldType slot114;
    public static final FieldType slot121;
    public static final FieldType slot124;
    public static final FieldType slot125;
    public static final FieldType slot128;
    public static final FieldType slot131;
    public static final FieldType slot134;
    public static final FieldType slot141;
    public static final FieldType slot150;
    public static final FieldType slot12;
    public static final FieldType slot13;
    public static final FieldType slot14;
    public static final FieldType slot16;
    public static final FieldType slot17;
    public static final FieldType slot18;
    public static final FieldType slot19;
    public static final FieldType slot20;
    public static final FieldType slot21;
    public static final FieldType slot22;
    public static final FieldType slot24;
    public static final FieldType slot41;
    public static final FieldType slot45;
    public static final FieldType slot47;
    public static final FieldType slot51;
    public static final FieldType slot1;
    public static final FieldType slot56;
    public static final FieldType slot59;
    public static final FieldType slot65;
    public static final FieldType slot66;
    public static final FieldType slot68;
    public static final FieldType slot69;
    public static final FieldType slot70;
    public static final FieldType slot72;
    public static final FieldType slot74;
    public static final FieldType slot77;
    public static final FieldType slot79;
    public static final FieldType slot82;
    public static final FieldType slot2;
    public static final FieldType slot3;
    public static final FieldType slot4;
    public static final FieldType slot5;
    public static final FieldType slot6;
    public static final FieldType slot7;
    public static final FieldType slot8;
    public static final FieldType slot9;
    public static final FieldType slot10;
    public static final FieldType slot11;
    public static final FieldType slot25;
    public static final FieldType slot26;
    public static final FieldType slot27;
    public static final FieldType slot28;
    public static final FieldType slot29;
    public static final FieldType slot31;
    public static final FieldType slot32;
    public static final FieldType slot33;
    public static final FieldType slot34;
    public static final FieldType slot35;
    public static final FieldType slot36;
    public static final FieldType slot37;
    public static final FieldType slot38;
    public static final FieldType slot39;
    public static final FieldType slot40;
    public static final FieldType slot42;
    public static final FieldType slot43;
    public static final FieldType slot44;
    public static final FieldType slot46;
    public static final FieldType slot48;
    public static final FieldType slot49;
    public static final FieldType slot50;
    public static final FieldType slot54;
    public static final FieldType slot55;
    public static final FieldType slot61;
    public static final FieldType slot62;
    public static final FieldType slot64;
    public static final FieldType slot75;
    public static final FieldType slot85;
    public static final FieldType slot97;
    public static final FieldType slot103;
    public static final FieldType slot108;
    public static final FieldType slot113;
    public static final FieldType slot127;
    public static final FieldType slot133;
    static final FieldType slot137;
    public static final FieldType slot142;
    public static final FieldType slot144;
    public static final FieldType slot146;
    public static final FieldType slot148;
    public static final FieldType slot151;
    public static final FieldType slot110;
    public static final FieldType slot115;
    static final FieldType slot116;
    public static final FieldType slot117;
    public static final FieldType slot118;
    public static final FieldType slot119;
    public static final FieldType slot120;
    public static final FieldType slot122;
    public static final FieldType slot123;
    public static final FieldType slot126;
    public static final FieldType slot129;
    public static final FieldType slot130;
    public static final FieldType slot132;
    public static final FieldType slot135;
    public static final FieldType slot136;
    public static final FieldType slot138;
    public static final FieldType slot139;
    public static final FieldType slot140;
    public static final FieldType slot143;
    public static final FieldType slot145;
    public static final FieldType slot147;
    public static final FieldType slot149;
    public static final FieldType slot152;

    /**
     * Holds the index argument multiplied by 1623321765 in wrapping int arithmetic: index 0 gives
     * 0, index 1 gives 1623321765, and index 2 gives 3246643530 minus 2^32, that is -1048323766.
     */
    public final int scaledIndex;

    /**
     * Holds the delta argument multiplied by 1456406701, also wrapping: delta 0 gives 0, -1 gives
     * -1456406701, and -2 gives -2912813402 plus 2^32, that is 1382153894.
     */
    public final int scaledDelta;

    static {
        // Runs once when the class is initialized. Each constant gets the number in its own name
        // as its first argument, so slotN always stores N times the index multiplier; deltas range
        // from -2 to 34, with -2 by far the most frequent.
        slot0 = new FieldType(0, -2);
        slot1 = new FieldType(1, 1);
        slot2 = new FieldType(2, 3);
        slot3 = new FieldType(3, -2);
        slot4 = new FieldType(4, -1);
        slot5 = new FieldType(5, -2);
        slot6 = new FieldType(6, 2);
        slot7 = new FieldType(7, -2);
        slot8 = new FieldType(8, 8);
        slot9 = new FieldType(9, 6);
        slot10 = new FieldType(10, 8);
        slot11 = new FieldType(11, 6);
        slot12 = new FieldType(12, -2);
        slot13 = new FieldType(13, -2);
        slot14 = new FieldType(14, 8);
        slot15 = new FieldType(15, -2);
        slot16 = new FieldType(16, 16);
        slot17 = new FieldType(17, -2);
        slot18 = new FieldType(18, -2);
        slot19 = new FieldType(19, 0);
        slot20 = new FieldType(20, 2);
        slot21 = new FieldType(21, -1);
        slot22 = new FieldType(22, 14);
        slot23 = new FieldType(23, -1);
        slot24 = new FieldType(24, 3);
        slot25 = new FieldType(25, -2);
        slot26 = new FieldType(26, -1);
        slot27 = new FieldType(27, 1);
        slot28 = new FieldType(28, 6);
        slot29 = new FieldType(29, -1);
        slot30 = new FieldType(30, 5);
        slot31 = new FieldType(31, 2);
        slot32 = new FieldType(32, 8);
        slot33 = new FieldType(33, 4);
        slot34 = new FieldType(34, 2);
        slot35 = new FieldType(35, 4);
        slot36 = new FieldType(36, 5);
        slot37 = new FieldType(37, 20);
        slot38 = new FieldType(38, 1);
        slot39 = new FieldType(39, -2);
        slot40 = new FieldType(40, -1);
        slot41 = new FieldType(41, 6);
        slot42 = new FieldType(42, 7);
        slot43 = new FieldType(43, -2);
        slot44 = new FieldType(44, 10);
        slot45 = new FieldType(45, 10);
        slot46 = new FieldType(46, 4);
        slot47 = new FieldType(47, 7);
        slot48 = new FieldType(48, 4);
        slot49 = new FieldType(49, 8);
        slot50 = new FieldType(50, -2);
        slot51 = new FieldType(51, 10);
        slot52 = new FieldType(52, -2);
        slot53 = new FieldType(53, 9);
        slot54 = new FieldType(54, 3);
        slot55 = new FieldType(55, 0);
        slot56 = new FieldType(56, 14);
        slot57 = new FieldType(57, 0);
        slot58 = new FieldType(58, 0);
        slot59 = new FieldType(59, 3);
        slot60 = new FieldType(60, 10);
        slot61 = new FieldType(61, 0);
        slot62 = new FieldType(62, 1);
        slot63 = new FieldType(63, 7);
        slot64 = new FieldType(64, -2);
        slot65 = new FieldType(65, 28);
        slot66 = new FieldType(66, 6);
        slot67 = new FieldType(67, 0);
        slot68 = new FieldType(68, 5);
        slot69 = new FieldType(69, 34);
        slot70 = new FieldType(70, 5);
        slot71 = new FieldType(71, -2);
        slot72 = new FieldType(72, 0);
        slot73 = new FieldType(73, 1);
        slot74 = new FieldType(74, -2);
        slot75 = new FieldType(75, -1);
        slot76 = new FieldType(76, -2);
        slot77 = new FieldType(77, 4);
        slot78 = new FieldType(78, 4);
        slot79 = new FieldType(79, 4);
        slot80 = new FieldType(80, 2);
        slot81 = new FieldType(81, 3);
        slot82 = new FieldType(82, 7);
        slot83 = new FieldType(83, 5);
        slot84 = new FieldType(84, -2);
        slot85 = new FieldType(85, -1);
        slot86 = new FieldType(86, 9);
        slot87 = new FieldType(87, -1);
        slot88 = new FieldType(88, -1);
        slot89 = new FieldType(89, -2);
        slot90 = new FieldType(90, -2);
        slot91 = new FieldType(91, -1);
        slot92 = new FieldType(92, 5);
        slot93 = new FieldType(93, 6);
        slot94 = new FieldType(94, 6);
        slot95 = new FieldType(95, 6);
        slot96 = new FieldType(96, 7);
        slot97 = new FieldType(97, 0);
        slot98 = new FieldType(98, 17);
        slot99 = new FieldType(99, 8);
        slot100 = new FieldType(100, 7);
        slot101 = new FieldType(101, 6);
        slot102 = new FieldType(102, 9);
        slot103 = new FieldType(103, -2);
        slot104 = new FieldType(104, 1);
        slot105 = new FieldType(105, 2);
        slot106 = new FieldType(106, 10);
        slot107 = new FieldType(107, 6);
        slot108 = new FieldType(108, -2);
        slot109 = new FieldType(109, 4);
        slot110 = new FieldType(110, 12);
        slot111 = new FieldType(111, 1);
        slot112 = new FieldType(112, 8);
        slot113 = new FieldType(113, 2);
        slot114 = new FieldType(114, -2);
        slot115 = new FieldType(115, 1);
        slot116 = new FieldType(116, -2);
        slot117 = new FieldType(117, 20);
        slot118 = new FieldType(118, 4);
        slot119 = new FieldType(119, 2);
        slot120 = new FieldType(120, -2);
        slot121 = new FieldType(121, 0);
        slot122 = new FieldType(122, 27);
        slot123 = new FieldType(123, 2);
        slot124 = new FieldType(124, 0);
        slot125 = new FieldType(125, 8);
        slot126 = new FieldType(126, 5);
        slot127 = new FieldType(127, 5);
        slot128 = new FieldType(128, 8);
        slot129 = new FieldType(129, 13);
        slot130 = new FieldType(130, 4);
        slot131 = new FieldType(131, 10);
        slot132 = new FieldType(132, 4);
        slot133 = new FieldType(133, -2);
        slot134 = new FieldType(134, -2);
        slot135 = new FieldType(135, 9);
        slot136 = new FieldType(136, -2);
        slot137 = new FieldType(137, -2);
        slot138 = new FieldType(138, 11);
        slot139 = new FieldType(139, -2);
        slot140 = new FieldType(140, 3);
        slot141 = new FieldType(141, 1);
        slot142 = new FieldType(142, 9);
        slot143 = new FieldType(143, 1);
        slot144 = new FieldType(144, 11);
        slot145 = new FieldType(145, 10);
        slot146 = new FieldType(146, -2);
        slot147 = new FieldType(147, 9);
        slot148 = new FieldType(148, 15);
        slot149 = new FieldType(149, -2);
        slot150 = new FieldType(150, 0);
        slot151 = new FieldType(151, -2);
        slot152 = new FieldType(152, -2);
    }

    /**
     * Performs no range check: any int index or delta is accepted, and overflow wraps silently
     * rather than raising an exception.
     */
    FieldType(int index, int delta) {
        this.scaledIndex = 1623321765 * index;
        this.scaledDelta = 1456406701 * delta;
    }

    /**
     * Builds a new array on each call, so a caller can change its contents without affecting other
     * callers; element n is slotN for n from 0 to 152.
     */
    public static FieldType[] values() {
        return new FieldType[]{slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11, slot12, slot13, slot14, slot15, slot16, slot17, slot18, slot19, slot20, slot21, slot22, slot23, slot24, slot25, slot26, slot27, slot28, slot29, slot30, slot31, slot32, slot33, slot34, slot35, slot36, slot37, slot38, slot39, slot40, slot41, slot42, slot43, slot44, slot45, slot46, slot47, slot48, slot49, slot50, slot51, slot52, slot53, slot54, slot55, slot56, slot57, slot58, slot59, slot60, slot61, slot62, slot63, slot64, slot65, slot66, slot67, slot68, slot69, slot70, slot71, slot72, slot73, slot74, slot75, slot76, slot77, slot78, slot79, slot80, slot81, slot82, slot83, slot84, slot85, slot86, slot87, slot88, slot89, slot90, slot91, slot92, slot93, slot94, slot95, slot96, slot97, slot98, slot99, slot100, slot101, slot102, slot103, slot104, slot105, slot106, slot107, slot108, slot109, slot110, slot111, slot112, slot113, slot114, slot115, slot116, slot117, slot118, slot119, slot120, slot121, slot122, slot123, slot124, slot125, slot126, slot127, slot128, slot129, slot130, slot131, slot132, slot133, slot134, slot135, slot136, slot137, slot138, slot139, slot140, slot141, slot142, slot143, slot144, slot145, slot146, slot147, slot148, slot149, slot150, slot151, slot152};
    }

    /**
     * Picks one of two paths from the session state multiplied by a constant. A positive product
     * resets the object cache; zero or negative flushes the socket writer and resets the
     * connection's writer. On the first path guard must exceed 334364804, or an
     * IllegalStateException is thrown before the reset.
     */
    static final void updateOverlay(int guard) {
        try {

            if (Client2.sessionState * 2118350541 > 0) {
                if (guard <= 334364804) {
                    throw new IllegalStateException();
                }

                ObjectCache.resetState(818416317);
            } else {
                // Flushes buffered output first and calls advanceClientState with 40. Only then
                // does it read the connection's current writer into StateComparator.sharedCache,
                // before resetWriter runs on that same connection, so sharedCache receives the
                // writer returned before the reset.
                Client2.socketWriter.flush();
                CurveMath.advanceClientState(40, (byte) 6);

                OutgoingConnection outgoingConnection = client.connection;
                StateComparator.sharedCache = outgoingConnection.getCurrentWriter(470443981);
                OutgoingConnection.resetWriter(outgoingConnection, (short) 418);
            }
        } catch (RuntimeException runtimeexception) {
            // Throws whatever wrapException returns for the caught exception, tagged with the
            // string jp.az().
            throw MapRegion3.wrapException(runtimeexception, "jp.az(" + ')');
        }
    }

    /**
     * Every guard check fires when guard is zero or positive, either throwing
     * IllegalStateException or returning early depending on where it is reached, so the full
     * sequence runs only for a negative byte. The steps keep a fixed order: draw counter and
     * camera, hover keys, highlights, interaction and target actors, mode passes around the
     * local-player loop, then graphics objects, ending with the MODE_1 pass.
     */
    static final void refreshWorld(byte guard) {
        try {
            // Subtracts a fixed constant from the stored counter; int arithmetic wraps on
            // overflow, and no bound is checked.
            client.drawCycle -= 611553421;

            Camera.updateCamera(IntSetting.instance.sceneGraph,
                client.cycleClient * 918470751);
            ActorGroup.syncActiveSlot(-1559080666);

            // The hover keys are cleared when there is no linked actor. They are also cleared when
            // the actor's x and y, each multiplied by its constant and then shifted right by 7
            // (floor division by 128, e.g. 300 >> 7 is 2 and -1 >> 7 is -1), match both stored
            // keys. Otherwise they keep their values.
            Actor3 pointOfInterest = WidgetRegistry.getLink(1169089357);
            if (pointOfInterest != null) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                if (Client2.hoverKeyA * 1388387417 == pointOfInterest.x * -645472107 >> 7) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (pointOfInterest.y * -1037253057 >> 7 == Client2.hoverKeyB * 329144091) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        Client2.hoverKeyA = 0;
                        Client2.hoverKeyB = 0;
                    }
                }
            } else {
                Client2.hoverKeyA = 0;
                Client2.hoverKeyB = 0;
            }

            // A highlight for the scaled click key is drawn only when LabelPair.sharedLookup is
            // present and the scaled click flags are positive; if either check fails, nothing is
            // drawn at this step.
            WorldView2 world2d = IntSetting.instance;

            if (LabelPair.sharedLookup != null) {
                if (guard >= 0) {
                    return;
                }
                if (Client2.clickFlags * -827405719 > 0) {
                    if (guard >= 0) {
                        return;
                    }
                    IntUtils.drawHighlight(world2d,
                        Client2.clickKey * -2082294912, LabelPair.sharedLookup, 1564184137);
                }
            }

            // The view is read before getSequence is called and compared afterwards, so the menu
            // highlight is drawn only when IntSetting.instance still refers to that same view and
            // the returned slot is not negative.
            WorldView2 world2d1 = IntSetting.instance;
            int selectedSlot = EntryCache.getSequence(-1196023776);
            if (InterpolationMode.sharedCache != null) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                if (world2d1 == IntSetting.instance && selectedSlot >= 0) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    // Only menu entries of type 60 are highlighted, with their identifier
                    // multiplied by 128 before drawing, e.g. identifier 5 becomes 640. When clicks
                    // are flagged and the scaled click key already equals the identifier, nothing
                    // is drawn here.
                    if (client.menuEntries.types[selectedSlot] == 60) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        if (Client2.clickFlags * -827405719 > 0) {
                            if (guard >= 0) {
                                throw new IllegalStateException();
                            }
                            if (Client2.clickKey * 1158137191 == client.menuEntries.identifiers[selectedSlot]) {
                                if (guard >= 0) {
                                    return;
                                }
                            } else {
                                IntUtils.drawHighlight(world2d1,
                                    client.menuEntries.identifiers[selectedSlot] * 128,
                                    InterpolationMode.sharedCache,
                                    -751005831);
                            }
                        } else {
                            IntUtils.drawHighlight(world2d1,
                                client.menuEntries.identifiers[selectedSlot] * 128,
                                InterpolationMode.sharedCache,
                                -751005831);
                        }
                    }
                }
            }

            WorldMap2.drawWidgetIfEnabled(IntSetting.instance, 1817961091);

            // The actor at the interaction index is updated with false only when the scaled index
            // is not negative and the view's node table has an entry for it; a missing entry is
            // skipped without error.
            WorldView2 world2d2 = IntSetting.instance;
            int interactIndex = Client2.interactIndex;
            if (interactIndex * -1063483621 >= 0) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                if (world2d2.nodeTable.getNode(interactIndex * -1063483621) != null) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    Orientation.updateActor(world2d2, Client2.interactIndex * -1063483621,
                        false, (byte) -59);
                }
            }

            // The entry is cast to Actor4, so an entry of another type raises ClassCastException,
            // a RuntimeException that the handler below wraps.
            WorldView2 world2d3 = IntSetting.instance;
            Actor4 npc = (Actor4)world2d3.actorMap.getEntry(Client2.targetIndex * -1948359803);
            if (npc == null) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
            } else {
                NodeComparator2.processTargetAction(world2d3, npc, false, -1371609453);
            }

            // The MODE_2 and MODE_0 passes and the LINEAR refresh run before the player loop; the
            // SMOOTH and STEP refreshes run after it.
            ObjectCodec.applyMode(IntSetting.instance, ModeOption.MODE_2, 1306009330);
            ObjectCodec.applyMode(IntSetting.instance, ModeOption.MODE_0, 970795683);
            ObjectCoords.refreshNearbyEntities(IntSetting.instance, InterpolationMode.LINEAR, (byte) -63);

            WorldView2 pendingWorld = IntSetting.instance;
            PlayerList pendingWorld2 = client.playerList;
            // The count is read once before the loop, so only the first localCount entries of
            // localIndices are visited, even if the array is longer.
            int localCount = pendingWorld2.localCount * 1277709427;
            int[] localIndices = pendingWorld2.localIndices;

            // Each local player is updated with true, except the interact target and the local
            // player (drawWidgetIfEnabled adds him), which get no update in this loop.
            for (int index = 0; index < localCount; ++index) {
                if (guard >= 0) {
                    return;
                }
                // The interaction index is re-read on every iteration, so any change to
                // Client2.interactIndex during the loop applies to the players that come after it.
                int currentInteract = Client2.interactIndex * -1063483621;
                int playerIndex = localIndices[index];
                if (currentInteract != playerIndex) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }
                    if (playerIndex == client.localPlayerIndex * -1018167837) {
                        if (guard >= 0) {
                            return;
                        }
                    } else {
                        Orientation.updateActor(
                            pendingWorld, playerIndex,
                            true, (byte) 36
                        );
                    }
                }
            }

            ObjectCoords.refreshNearbyEntities(IntSetting.instance, InterpolationMode.SMOOTH, (byte) -7);
            ObjectCoords.refreshNearbyEntities(IntSetting.instance, InterpolationMode.STEP, (byte) -87);

            FaceRasterizer.flushFrame();
            ScriptOpcodes2.tickEntities(1352416368);

            WorldView2 world2d4 = IntSetting.instance;

            // An object on a different plane from the view falls through to remove(), as does one
            // that is done, either before or after being positioned. An object still waiting for
            // its start cycle is kept by continue, and so is one still running after setPosition,
            // which is also added to the scene graph.
            for (ClientGraphicsObject graphicsObject = (ClientGraphicsObject)NodeDeque.popPreviousStatic(
                world2d4.entityQueue
            ); graphicsObject != null; graphicsObject = (ClientGraphicsObject)NodeDeque.advanceCursorStatic(
                world2d4.entityQueue
            )) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }
                if (world2d4.plane * -1817284065 == graphicsObject.level * -2028823047) {
                    if (guard >= 0) {
                        return;
                    }
                    if (ClientGraphicsObject.isDone(graphicsObject, 1397376135)) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                    } else {
                        // The scaled cycles are compared, e.g. with a current cycle of 100 and a
                        // start cycle of 105 the object is left queued and untouched on this pass.
                        if (client.cycleClient * 918470751 < graphicsObject.startCycle *
                            1175794125) {
                            continue;
                        }

                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                        // isDone is checked again after setPosition, and only an object that is
                        // still not done is added to the scene graph at its level, local x, local
                        // y and z.
                        graphicsObject.setPosition(Client2.clickTime * -390213345,
                            -1678939726);
                        if (!ClientGraphicsObject.isDone(graphicsObject, 924519336)) {
                            world2d4.sceneGraph.addEntity(
                                -2028823047 * graphicsObject.level, 861716589 * graphicsObject.localX,
                                2014192485 * graphicsObject.localY,
                                -688459933 * graphicsObject.z, graphicsObject, 0, -1L
                            );
                            continue;
                        }
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }
                    }
                }
                graphicsObject.remove();
            }

            // The MODE_1 pass runs last, after the graphics-object walk.
            ObjectCodec.applyMode(IntSetting.instance, ModeOption.MODE_1, 1568188440);
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "jp.bz(" + ')');
        }
    }

    /**
     * Reads the visible flag from the actor's state; a null actor or null state raises
     * NullPointerException.
     */
    public static boolean hasFlag(Actor3 actor) {
        return actor.state.visible;
    }
}
