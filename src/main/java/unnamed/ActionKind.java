/*
 * Defines two constant kinds, ZERO and ONE, each holding its index in a scaled form, and a static
 * routine that turns a chosen menu action into an outgoing packet. The three getters all return
 * the stored value multiplied by the same read constant. sendMenuPacket tests the opcode against
 * each handled value (1, 2, 3, 4, 5, 6, 1001, 1002). A matching branch records the click in shared
 * client fields, creates a frame on the connection's output, writes that packet's fields in a
 * fixed order and queues it. Any other opcode sends nothing, and any RuntimeException is rethrown
 * through MapRegion3.wrapException with a tag string.
 */
package unnamed;

public class ActionKind implements Flagged {

    /**
     * ZERO stores 0, because 0 times any constant is 0, so all of its getters return 0.
     */
    public static final ActionKind ZERO = new ActionKind(0);
    /**
     * ONE stores the constructor constant itself, since its index is 1.
     */
    public static final ActionKind ONE = new ActionKind(1);
    /**
     * Holds index times -1362258497 with int overflow wrapping, never the raw index; code outside
     * should read it only through the getters.
     */
    int value;

    /**
     * Package-private, so code outside this package cannot create further kinds.
     */
    ActionKind(int index) {
        this.value = index * -1362258497;
    }

    /**
     * Each call builds a fresh two-element array in index order, so a caller can change it without
     * touching the constants; the two methods below build the same array.
     */
    public static ActionKind[] valuesCopy() {
        return new ActionKind[]{ZERO, ONE};
    }

    public static ActionKind[] valuesCopyAlt() {
        return new ActionKind[]{ZERO, ONE};
    }

    public static ActionKind[] valuesCopyTwo() {
        return new ActionKind[]{ZERO, ONE};
    }

    @Override
    public int getCode(byte guard) {
        try {
            return this.value * 167598655;
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "lb.ao()");
        }
    }

    @Override
    public int getIntValue() {
        return this.value * 167598655;
    }

    @Override
    public int getValueAlt() {
        return value * 167598655;
    }

    /**
     * localX/localY are added to baseX/baseY to form absolute tile coordinates, mouseX/mouseY give
     * the click position, and id identifies the target. Opcodes 1, 2, 3, 4 and 1001 throw
     * IllegalStateException when check is not 0, opcode 6 returns without sending, and opcodes 5
     * and 1002 never test check. The opcode values are distinct, so at most one branch runs per
     * call.
     */
    static void sendMenuPacket(int localX, int localY, int opcode, int id, int mouseX, int mouseY, int baseX, int baseY, byte check) {
        // Declared at method scope but read only by the 1001 branch, where it stays 0 unless key
        // 82 is down.
        int ctrlFlag = 0;
        try {
            // This branch sends only id with no tile coordinates, and it leaves targetX and
            // targetY unchanged.
            if (opcode == 1002) {
                client.clickX = mouseX * 2098247911;
                client.clickY = mouseY * 417409841;
                // Every branch writes the same marker-state constant and zeroes the cycle, so each
                // handled click resets these shared fields in the same way.
                client.clickMarkerState = 1405056222;
                client.clickMarkerCycle = 0;
                EnumCode enumCode = EnumCode.CODE_12;
                OutgoingConnection outgoingConnection = client.connection;
                // The frame pairs the packet code with the connection's socketOutput, and
                // frame.table is the buffer that every following write goes into.
                PooledCache frame = BitTables.createFrame(enumCode, outgoingConnection.socketOutput, 2136270914);
                frame.table.writeShortLEAlt2(id, 120972752);
                outgoingConnection.queuePacket(frame, (byte) -51);
            }
            if (1 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                client.clickX = mouseX * 2098247911;
                client.clickY = mouseY * 417409841;
                client.clickMarkerState = 1405056222;
                client.clickMarkerCycle = 0;
                // The target fields store the local coordinates, not the base-added absolute ones,
                // each scaled by its own constant.
                client.targetX = localX * -167482391;
                client.targetY = localY * -1950733549;
                EnumCode enumCode = EnumCode.CODE_37;
                OutgoingConnection outgoingConnection = client.connection;
                PooledCache frame = BitTables.createFrame(enumCode, outgoingConnection.socketOutput, 1968892480);
                // The state of key 82 goes into the packet as a one-byte flag, 1 when down and 0
                // otherwise.
                frame.table.writeByteRaw(client.keyboard.isKeyDown(82, (byte) 16) ? 1 : 0, -619920801);
                frame.table.writeShortLEAlt2(TextFormatter2.selectedSpellChild * -1169145445, 1229793253);
                // The order of writes and the writer chosen for each field make up this packet's
                // byte layout, so moving or swapping either one changes the bytes sent.
                frame.table.writeShortBE(id, -1317712657);
                // Absolute Y is baseY + localY; for example, baseY 3200 and localY 12 give 3212.
                frame.table.writeShortBE(baseY + localY, -1353998628);
                // Several other client fields are read back through their own constants before
                // they are written.
                PacketBuffer4.writeIntBE(frame.table, ScriptOps.pendingCount * 1190801761, -1556921175);
                PacketBuffer4.writeIntBE(frame.table, baseX + localX, -835964596);
                frame.table.writeIntMixed2(ArchiveIndex.loadCount * 870629187, -2146330028);
                outgoingConnection.queuePacket(frame, (byte) -120);
            }

            if (2 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                client.clickX = mouseX * 2098247911;
                client.clickY = mouseY * 417409841;
                client.clickMarkerState = 1405056222;
                client.clickMarkerCycle = 0;
                client.targetX = localX * -167482391;
                client.targetY = localY * -1950733549;
                EnumCode enumCode = EnumCode.CODE_63;
                OutgoingConnection outgoingConnection = client.connection;
                PooledCache frame = BitTables.createFrame(enumCode, outgoingConnection.socketOutput, 1987726848);
                frame.table.writeShortBE(baseX + localX, 531277348);
                // Opcode 2 also carries the selected item's widget and slot, each read back
                // through its own constant.
                PacketBuffer4.writeIntBE(frame.table, client.selectedItemWidget * 1271132991, 861490220);
                PacketBuffer4.writeShortMixed(frame.table, localY + baseY, (byte) 0);
                PacketBuffer4.writeShortMixed(frame.table, client.selectedItemSlot * -602829781, (byte) 0);
                PacketBuffer4 buffer = frame.table;
                int flag;
                if (client.keyboard.isKeyDown(82, (byte) 55)) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                // Here the key flag is written with writeOffsetByte, while opcodes 1 and 5 use
                // writeByteRaw and opcode 3 uses writeNegOffsetByte for the same kind of flag.
                buffer.writeOffsetByte(flag, 1315269023);
                PacketBuffer4.writeIntStatic(frame.table, SoundEmitter.counter * 904262553, -1635139311);
                frame.table.writeShortBE(id, -1454283094);
                outgoingConnection.queuePacket(frame, (byte) -118);
            }

            if (opcode == 3) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                client.clickX = mouseX * 2098247911;
                client.clickY = mouseY * 417409841;
                client.clickMarkerState = 1405056222;
                client.clickMarkerCycle = 0;
                client.targetX = localX * -167482391;
                client.targetY = localY * -1950733549;
                // id is split by two helpers into a masked part and a top-byte part, and the
                // packet writes them as separate fields.
                int maskedId = NodeComparator.maskTo24Bits(id, 2101010439);
                int topByte = MonotonicClock.getTopByte(id, -369399123);
                EnumCode enumCode = EnumCode.CODE_50;
                OutgoingConnection outgoingConnection = client.connection;
                PooledCache frame = BitTables.createFrame(enumCode, outgoingConnection.socketOutput, 1853989697);
                PacketBuffer4.writeShortMixed(frame.table, baseY + localY, (byte) 0);
                frame.table.writeNegOffsetByte(client.keyboard.isKeyDown(82, (byte) 94) ? 1 : 0, -832719340);
                PacketBuffer4.writeNegByteStatic(frame.table, topByte, 2122826220);
                // In this packet the masked part is written as a 4-byte int; opcodes 4 and 6 write
                // it with writeShortBE, and opcode 1001 with writeShortLEAlt2.
                PacketBuffer4.writeIntBE(frame.table, maskedId, -913670683);
                PacketBuffer4.writeIntBE(frame.table, localX + baseX, 709294300);
                outgoingConnection.queuePacket(frame, (byte) -122);
            }

            if (opcode == 4) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                client.clickX = mouseX * 2098247911;
                client.clickY = mouseY * 417409841;
                client.clickMarkerState = 1405056222;
                client.clickMarkerCycle = 0;
                client.targetX = localX * -167482391;
                client.targetY = localY * -1950733549;
                int maskedId = NodeComparator.maskTo24Bits(id, 2106326701);
                int topByte = MonotonicClock.getTopByte(id, 1179272659);
                EnumCode enumCode = EnumCode.CODE_87;
                OutgoingConnection outgoingConnection = client.connection;
                PooledCache frame = BitTables.createFrame(enumCode, outgoingConnection.socketOutput, 2124624898);
                frame.table.writeShortBE(maskedId, 639673623);
                frame.table.writeShortBE(localY + baseY, -631546490);
                PacketBuffer4.writeIntBE(frame.table, baseX + localX, 704851815);
                frame.table.writeByteRaw(topByte, -849265782);
                PacketBuffer4 buffer = frame.table;
                int flag;
                if (client.keyboard.isKeyDown(82, (byte) -30)) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                buffer.writeOffsetByte(flag, 1507592449);
                outgoingConnection.queuePacket(frame, (byte) -29);
            }

            // Opcode 5 has no check test, so it sends whatever check is.
            if (opcode == 5) {
                client.clickX = mouseX * 2098247911;
                client.clickY = mouseY * 417409841;
                client.clickMarkerState = 1405056222;
                client.clickMarkerCycle = 0;
                client.targetX = localX * -167482391;
                client.targetY = localY * -1950733549;
                int maskedId = NodeComparator.maskTo24Bits(id, 2011247780);
                int topByte = MonotonicClock.getTopByte(id, -225715449);
                EnumCode enumCode = EnumCode.CODE_97;
                OutgoingConnection outgoingConnection = client.connection;
                PooledCache frame = BitTables.createFrame(enumCode, outgoingConnection.socketOutput, 1946467527);
                frame.table.writeShortBE(maskedId, -770559864);
                frame.table.writeByteRaw(client.keyboard.isKeyDown(82, (byte) 14) ? 1 : 0, -1113675980);
                frame.table.writeShortLEAlt2(localY + baseY, 759007268);
                frame.table.writeShortBE(baseX + localX, 1294634951);
                frame.table.writeNegOffsetByte(topByte, -832719340);
                outgoingConnection.queuePacket(frame, (byte) -78);
            }

            if (6 == opcode) {
                if (check != 0) {
                    // Unlike the other guarded branches, opcode 6 returns silently when check is
                    // not 0, so no click fields change and nothing is queued.
                    return;
                }

                client.clickX = mouseX * 2098247911;
                client.clickY = mouseY * 417409841;
                client.clickMarkerState = 1405056222;
                client.clickMarkerCycle = 0;
                client.targetX = localX * -167482391;
                client.targetY = localY * -1950733549;
                int maskedId = NodeComparator.maskTo24Bits(id, 2052399743);
                int topByte = MonotonicClock.getTopByte(id, -1483321619);
                EnumCode enumCode = EnumCode.CODE_64;
                OutgoingConnection outgoingConnection = client.connection;
                PooledCache frame = BitTables.createFrame(enumCode, outgoingConnection.socketOutput, 2109375777);
                PacketBuffer4 buffer = frame.table;
                int flag;
                if (client.keyboard.isKeyDown(82, (byte) 78)) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                buffer.writeOffsetByte(flag, 1425910080);
                frame.table.writeShortLEAlt2(localX + baseX, 704487342);
                frame.table.writeShortLEAlt2(baseY + localY, -1337439981);
                frame.table.writeNegOffsetByte(topByte, -832719340);
                frame.table.writeShortBE(maskedId, 934092377);
                outgoingConnection.queuePacket(frame, (byte) -118);
            }

            if (opcode == 1001) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                client.clickX = mouseX * 2098247911;
                client.clickY = mouseY * 417409841;
                client.clickMarkerState = 1405056222;
                client.clickMarkerCycle = 0;
                client.targetX = -167482391 * localX;
                client.targetY = -1950733549 * localY;
                int maskedId = NodeComparator.maskTo24Bits(id, 2063493835);
                int topByte = MonotonicClock.getTopByte(id, 1648999102);
                EnumCode enumCode = EnumCode.CODE_68;
                OutgoingConnection outgoingConnection = client.connection;
                PooledCache frame = BitTables.createFrame(enumCode, outgoingConnection.socketOutput, 2041562797);
                frame.table.writeShortLEAlt2(maskedId, -817653480);
                PacketBuffer4 buffer = frame.table;
                if (client.keyboard.isKeyDown(82, (byte) -45)) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    // This branch sets the method-level ctrlFlag instead of a local flag.
                    ctrlFlag = 1;
                }

                buffer.writeNegOffsetByte(ctrlFlag, -832719340);
                frame.table.writeShortBE(baseY + localY, -862380661);
                frame.table.writeByteRaw(topByte, -214631620);
                frame.table.writeShortBE(localX + baseX, 428770449);
                outgoingConnection.queuePacket(frame, (byte) -92);
            }
        } catch (RuntimeException exception) {
            // Rethrows any RuntimeException from a branch wrapped with this tag, so a failure
            // partway through a frame still surfaces to the caller.
            throw MapRegion3.wrapException(exception, "lb.el()");
        }
    }
}
