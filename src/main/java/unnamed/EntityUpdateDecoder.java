/*
 * Reads a bit-packed NPC update into a WorldView2 in three phases. First it walks the NPCs already
 * tracked, keeping, moving or marking each one for removal. Next it reads newly seen NPCs and
 * places them. Last it decodes the trailing actor data and unlinks the NPCs still marked for
 * removal. decodeUpdates fills the shared lists client.removedNpcIndices and
 * client.pendingUpdateIndices, rebuilds view.stack from the NPCs kept this pass, and calls
 * client.onNpcUpdateStart and onNpcUpdateEnd around the work. The class also implements Layout by
 * returning a new SoundLine for every side and child.
 */
package unnamed;

public class EntityUpdateDecoder implements Layout {
    public static final String dobUpdateMessage = "Updating date of birth...";
    static final int hashSalt = -3407872;
    static Rect sharedRect;

    EntityUpdateDecoder() {
    }

    /**
     * Picks one of two transitions from client.sessionMode: a session refresh when set, otherwise
     * TileComparator.setCycle with 40.
     */
    static void enterState(int flag) {
        try {
            if (client.sessionMode) {
                ClientState2.refreshSession(true, (byte) -8);
            } else {
                TileComparator.setCycle(40, (byte) 0);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ug.ar(" + ')');
        }
    }

    /**
     * Bits come in a fixed order: an 8-bit count, one record per tracked NPC, new-NPC records
     * until a 65535 index or fewer than 28 bits remain, then byte-aligned actor data. A guard of 8
     * or more aborts at the checks below, by exception or by leaving the loop early.
     */
    static final void decodeUpdates(WorldView2 view, boolean largeView, PacketBitBuffer reader, byte guard) {
        client.onNpcUpdateStart(view, largeView, reader, guard);
        int next = 0;
        try {
            // Both counters are cleared so each call fills the removal and update lists from their
            // first slot.
            client.removedNpcCount = 0;
            client.pendingUpdateCount = 0;
            reader.markPosition(2012661028);
            // The packet covers only the first count entries of the tracked stack. For example,
            // with 10 tracked and count 7, entries 7 to 9 are marked for removal below.
            int count = reader.readBitsChecked(8, 532414700);
            int index;
            if (count < view.stack.size(871311613)) {
                if (guard >= 8) throw new IllegalStateException();
                index = count;

                while (index < view.stack.size(871311613)) {
                    if (guard >= 8) throw new IllegalStateException();
                    int removedIndex = view.stack.get(index, -1433845940);
                    client.removedNpcIndices[(client.removedNpcCount += 1967061079) * -1310887065 - 1] = removedIndex;
                    ((Npc) view.npcs.get(removedIndex)).pendingRemoval = true;
                    ++index;
                }
            }

            // A count above the tracked size has no stack entries to read, so the packet is
            // rejected.
            if (count > view.stack.size(871311613)) {
                throw new RuntimeException("");
            } else {
                // The stack is rebuilt by the loop below: only NPCs pushed again stay tracked for
                // the next update.
                IntStack2.resetChecked(view.stack, -149764140);

                for (index = 0; index < count; ++index) {
                    if (guard >= 8) throw new IllegalStateException();
                    int npcIndex = view.stack.get(index, -553437334);
                    Npc npc = (Npc) view.npcs.get(npcIndex);
                    // A 0 bit means the NPC is kept with no movement and no update block.
                    if (reader.readBitsChecked(1, -534962076) == 0) {
                        if (guard >= 8) throw new IllegalStateException();
                        view.stack.pushChecked(npcIndex, (byte) 86);
                    } else {
                        int movement = reader.readBitsChecked(2, 1320710993);
                        int value;
                        // Movement 0 keeps the NPC and queues it for an update without moving it.
                        if (movement == 0) {
                            if (guard >= 8) throw new IllegalStateException();
                            view.stack.pushChecked(npcIndex, (byte) 57);
                            client.pendingUpdateIndices[(client.pendingUpdateCount -= 247775873) * -1231125889 - 1] = npcIndex;
                        } else if (1 == movement) {
                            if (guard >= 8) throw new IllegalStateException();
                            view.stack.pushChecked(npcIndex, (byte) -15);
                            // A 3-bit direction gives one step, then a single bit tells whether an
                            // update block follows.
                            value = reader.readBitsChecked(3, 881599500);
                            Npc.moveInDirection(npc, value, CacheType.ONE, -750107145);
                            value = reader.readBitsChecked(1, 1844037608);
                            if (1 == value) {
                                if (guard >= 8) throw new IllegalStateException();
                                client.pendingUpdateIndices[(client.pendingUpdateCount -= 247775873) * -1231125889 - 1] = npcIndex;
                            }
                        } else if (movement == 2) {
                            if (guard >= 8) throw new IllegalStateException();
                            view.stack.pushChecked(npcIndex, (byte) -40);

                            // One bit chooses between two 3-bit directions applied with
                            // CacheType.TWO or one direction applied with CacheType.ZERO.
                            value = reader.readBitsChecked(1, -1922715432);
                            if (value == 1) {
                                if (guard >= 8) throw new IllegalStateException();

                                int direction = reader.readBitsChecked(3, 2136976703);
                                Npc.moveInDirection(npc, direction, CacheType.TWO, -1089145563);
                                direction = reader.readBitsChecked(3, 1313342233);
                                Npc.moveInDirection(npc, direction, CacheType.TWO, -1455579537);
                            } else {
                                value = reader.readBitsChecked(3, -34994021);
                                Npc.moveInDirection(npc, value, CacheType.ZERO, 103085471);
                            }

                            value = reader.readBitsChecked(1, -1414866594);
                            if (value == 1) {
                                if (guard >= 8) throw new IllegalStateException();
                                client.pendingUpdateIndices[(client.pendingUpdateCount -= 247775873) * -1231125889 - 1] = npcIndex;
                            }
                        } else if (3 == movement) {
                            if (guard >= 8) throw new IllegalStateException();
                            client.removedNpcIndices[(client.removedNpcCount += 1967061079) * -1310887065 - 1] = npcIndex;
                            npc.pendingRemoval = true;
                        }
                    }
                }

                while (true) {
                    // The loop ends when fewer than 28 bits remain before the limit taken from
                    // connection.idleTicks, or when the index read is 65535. Either way control
                    // falls through to the finishing steps below.
                    if (reader.bitsLeft(client.connection.idleTicks * -2059386119, 1583206047) < 28) {
                        if (guard >= 8) {
                            break;
                        }
                    } else {
                        int npcIndex = reader.readBitsChecked(16, 1199934536);
                        if (65535 != npcIndex) {
                            Npc npc = (Npc) view.npcs.get(npcIndex);
                            boolean added;
                            // An index with no NPC in view.npcs creates one. The added flag later
                            // sets its initial facing, forces a teleport and registers it with the
                            // view.
                            if (npc == null) {
                                npc = new Npc(npcIndex);
                                NodeList4.insert(view.npcs, npc, npcIndex);
                                added = true;
                            } else {
                                added = false;
                            }

                            view.stack.pushChecked(npcIndex, (byte) -91);
                            // Clearing the flag saves an NPC that the first phase marked for
                            // removal from being unlinked at the end.
                            npc.pendingRemoval = false;
                            npc.lastUpdateCycle = client.cycle * -1024941709;

                            int dx;
                            if (largeView) {
                                if (guard >= 8) {
                                    break;
                                }

                                dx = reader.readBitsChecked(8, 759708481);
                                // The offset is signed: 8-bit values above 127 wrap negative, so
                                // 200 becomes -56. In the 6-bit form, 40 becomes -24.
                                if (dx > 127) {
                                    if (guard >= 8) throw new IllegalStateException();

                                    dx -= 256;
                                }
                            } else {
                                dx = reader.readBitsChecked(6, 1663717);
                                if (dx > 31) {
                                    if (guard >= 8) {
                                        break;
                                    }

                                    dx -= 64;
                                }
                            }

                            // The 3-bit value indexes client.directions. The result seeds the
                            // facing fields only for a newly created NPC.
                            int orientation = client.directions[reader.readBitsChecked(3, 345562428)];
                            if (added) {
                                if (guard >= 8) throw new IllegalStateException();
                                npc.animationId = orientation * -907261949;
                                npc.colorSeed = 1044163417 * orientation;
                                npc.applyDirection(orientation, 430760227);
                            }

                            if (1 == reader.readBitsChecked(1, -1537065035)) {
                                if (guard >= 8) throw new IllegalStateException();
                                client.pendingUpdateIndices[(client.pendingUpdateCount -= 247775873) * -1231125889 - 1] = npcIndex;
                            }

                            // The 2-bit size index picks from CurveUtil.sizes how many bits the
                            // definition id takes.
                            int sizeIndex = reader.readBitsChecked(2, 736162160);
                            NpcDefinition definition = SceneHelper.loadDefinition(reader.readBitsChecked(CurveUtil.sizes[sizeIndex], -2074336269), -1672341714);
                            npc.updateDefinition(definition);
                            npc.definition = definition;
                            // An optional 2-bit index into CurveUtil.levels gives a bit width
                            // whose value is read and discarded, which keeps the reader aligned
                            // with the fields that follow.
                            if (reader.readBitsChecked(1, -616090239) == 1) {
                                if (guard >= 8) {
                                    break;
                                }

                                if (guard >= 8) throw new IllegalStateException();
                                int levelIndex = reader.readBitsChecked(2, -1103025892);
                                reader.readBitsChecked(CurveUtil.levels[levelIndex], 758975837);
                            }

                            // The teleport bit sits before the dy offset in the stream, so it must
                            // be read here even though it is used only after syncing.
                            int teleportBit = reader.readBitsChecked(1, 1816698948);
                            int dy;
                            if (largeView) {
                                if (guard >= 8) {
                                    throw new IllegalStateException();
                                }

                                dy = reader.readBitsChecked(8, 119241490);
                                if (dy > 127) {
                                    if (guard >= 8) throw new IllegalStateException();

                                    dy -= 256;
                                }
                            } else {
                                dy = reader.readBitsChecked(6, 750179940);
                                if (dy > 31) {
                                    if (guard >= 8) {
                                        break;
                                    }

                                    dy -= 64;
                                }
                            }

                            ActorSync.syncNpc(npc, 112001035);
                            // When the rotation value is zero, the animation id set from the
                            // orientation is cleared again.
                            if (npc.rotation * 377322299 == 0) {
                                npc.animationId = 0;
                            }

                            boolean teleport;
                            // A newly added NPC is always placed by teleport even when the bit is
                            // 0, so it has no earlier position to walk from.
                            if (1 != teleportBit) {
                                if (guard >= 8) throw new IllegalStateException();
                                if (added == false) {
                                    teleport = false;
                                } else {
                                    if (guard >= 8) throw new IllegalStateException();
                                    teleport = true;
                                }
                            } else {
                                teleport = true;
                            }


                            // dx and dy are relative offsets added to bases taken from
                            // StateKind.lastIndex and PairEntry.counter.
                            Npc.setPosition(npc, dx + StateKind.lastIndex * -1857106571, dy + PairEntry.counter * -2063726455, teleport, 1069688913);
                            if (added) {
                                if (guard >= 8) {
                                    throw new IllegalStateException();
                                }

                                // Registration comes after positioning, so the view receives the
                                // NPC at its decoded location.
                                view.addNpc(npc, 1527909127);
                            }
                            continue;
                        }
                    }

                    // The actor data that follows is read after aligning the reader to a byte
                    // boundary.
                    PacketBitBuffer.alignToByte(reader, -422016234);
                    HttpFetcher.decodeActorUpdate(view, reader, 2145355170);

                    // NPCs queued for removal but re-added in the new-NPC phase no longer carry
                    // pendingRemoval, so only the rest lose their definition and are unlinked.
                    for (; next < client.removedNpcCount * -1310887065; ++next) {
                        if (guard >= 8) throw new IllegalStateException();
                        int removedIndex = client.removedNpcIndices[next];
                        Npc removedNpc = (Npc) view.npcs.get(removedIndex);
                        if (removedNpc.pendingRemoval) {
                            if (guard >= 8) throw new IllegalStateException();

                            removedNpc.updateDefinition(null);
                            removedNpc.definition = null;
                            ListNode2.unlinkNode(removedNpc);
                        }
                    }

                    OutgoingConnection connection = client.connection;
                    // The reader must stop exactly at the connection's expected end. Any mismatch
                    // throws with both positions joined by LogoState.comma.
                    if (connection.idleTicks * -2059386119 != reader.position * -2108739579) {
                        if (guard >= 8) {
                            throw new IllegalStateException();
                        }

                        throw new RuntimeException(reader.position * -2108739579 + LogoState.comma + connection.idleTicks * -2059386119);
                    }
                    break;
                }

                client.onNpcUpdateEnd(view, largeView, reader, guard);
            }
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown wrapped with this method's tag for context.
            throw MapRegion3.wrapException(e, "ug.ej(" + ')');
        }
    }

    @Override
    public SoundMixer getTop() {
        return new SoundLine();
    }

    @Override
    public SoundMixer getLeft() {
        return new SoundLine();
    }

    @Override
    public SoundMixer getRight() {
        return new SoundLine();
    }

    @Override
    public SoundMixer getBottom() {
        return new SoundLine();
    }

    @Override
    public SoundMixer getChild(int index) {
        try {
            return new SoundLine();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ug.ax(" + ')');
        }
    }
}
