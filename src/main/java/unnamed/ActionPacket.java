/*
 * Sends the client's scene actions as outgoing packets, and defines a queued packet node that
 * holds coordinates and a byte stream. For actions 18 through 22, sendAction first records the
 * mouse-cross position and the destination on the client. It then splits targetPacked with two
 * helpers into a pair of target values and gets a frame from BitTables bound to the connection's
 * socket output. It writes five fields in an order and encoding specific to that action, then
 * passes the frame to queuePacket. Any RuntimeException is rewrapped through MapRegion3 with the
 * tag fy.ea().
 */
package unnamed;

public class ActionPacket extends LinkedNode3 {

    public static final int ACTION_ZERO = 0;
    public static final int ACTION_ONE = 1;
    static final int ACTION_SIX = 6;
    public static final int ACTION_TWELVE = 12;
    static final String TAG_DT = "dt";
    public int encodedX;
    public int encodedY;
    public int encodedPlane;
    /**
     * Kept by reference exactly as passed to the constructor.
     */
    public ByteStream buffer;

    public ActionPacket(int x, int y, int plane, ByteStream buffer) {
        // Each argument is stored as its product with a fixed int constant, which wraps in 32-bit
        // arithmetic, so the fields do not hold the plain values except for zero; for example x =
        // 1 is stored as 1752186155.
        this.encodedX = x * 1752186155;
        this.encodedY = y * -1042457871;
        this.encodedPlane = plane * -1967278717;
        this.buffer = buffer;
    }

    // Records the click state and queues the packet for scene actions 18 to 22.
    static void sendAction(
            int sourceX,
            int sourceY,
            int action,
            int targetPacked,
            int offsetX,
            int offsetY,
            int baseX,
            int baseY,
            int key
    ) {
        try {
            // The branches are separate if statements but test distinct action values, so at most
            // one runs per call; any other action returns without touching client state or sending
            // anything.
            if (action == 18) {
                // The six client fields are set before the frame is created, so they stay changed
                // even if a later write throws; the offsets feed the mouse cross and the source
                // coordinates feed the destination, each multiplied by its own constant.
                client.mouseCrossX = offsetX * 2098247911;
                client.mouseCrossY = offsetY * 417409841;
                client.mouseCrossColor = 1405056222;
                client.mouseCrossState = 0;
                client.destinationX = sourceX * -167482391;
                client.destinationY = sourceY * -1950733549;
                int targetX = NodeComparator.maskTo24Bits(targetPacked, 2071931653);
                int targetY = MonotonicClock.getTopByte(targetPacked, 1817345205);
                EnumCode op = EnumCode.CODE_98;
                OutgoingConnection conn = client.connection;
                PooledCache frame = BitTables.createFrame(op, conn.socketOutput, 1875483883);
                PacketBuffer4 stream = frame.table;
                int flag;
                // Key code 82 held down makes the flag byte 1, otherwise 0; every branch sends
                // this flag, each at a different position and with a different writer.
                if (client.keyHandler.isKeyDown(82, (byte) 49)) {
                    if (key >= -431347228) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                // Action 18 field order is flag, baseX + sourceX, targetY, targetX, then sourceY +
                // baseY; with baseX 3200 and sourceX 22 the second field is 3222. Each writer
                // applies its own byte transform, so swapping a call or changing the order changes
                // the bytes the receiver reads.
                stream.writeNegOffsetByte(flag, -832719340);
                frame.table.writeShortBE(baseX + sourceX, -1012816170);
                frame.table.writeOffsetByte(targetY, 1327132939);
                frame.table.writeShortLEAlt2(targetX, -218098503);
                frame.table.writeShortBE(sourceY + baseY, -286862633);
                conn.queuePacket(frame, (byte) -54);
            }

            if (action == 19) {
                // Actions 19 and 20 reject a key argument of -431347228 or more before any client
                // state is changed.
                if (key >= -431347228) {
                    throw new IllegalStateException();
                }
                client.mouseCrossX = offsetX * 2098247911;
                client.mouseCrossY = offsetY * 417409841;
                client.mouseCrossColor = 1405056222;
                client.mouseCrossState = 0;
                client.destinationX = sourceX * -167482391;
                client.destinationY = sourceY * -1950733549;
                int tx = NodeComparator.maskTo24Bits(targetPacked, 2077427068);
                int ty = MonotonicClock.getTopByte(targetPacked, 518068893);
                EnumCode op = EnumCode.CODE_3;
                OutgoingConnection conn = client.connection;
                PooledCache frame = BitTables.createFrame(op, conn.socketOutput, 1844380244);

                // Action 19 writes sourceY + baseY and tx as shorts, then the flag and ty as raw
                // bytes, then baseX + sourceX.
                PacketBuffer4.writeShortStatic(frame.table, baseY + sourceY, 1677544276);
                PacketBuffer4.writeShortStatic(frame.table, tx, 411356794);
                PacketBuffer4 stream = frame.table;
                int flag;
                if (client.keyHandler.isKeyDown(82, (byte) -13)) {
                    if (key >= -431347228) {
                        return;
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                stream.writeByteRaw(flag, 506474431);
                frame.table.writeByteRaw(ty, 509956327);
                PacketBuffer4.writeShortStatic(frame.table, baseX + sourceX, -1499677127);
                conn.queuePacket(frame, (byte) -90);
            }

            if (action == 20) {
                if (key >= -431347228) {
                    throw new IllegalStateException();
                }
                client.mouseCrossX = offsetX * 2098247911;
                client.mouseCrossY = offsetY * 417409841;
                client.mouseCrossColor = 1405056222;
                client.mouseCrossState = 0;
                client.destinationX = sourceX * -167482391;
                client.destinationY = sourceY * -1950733549;
                int tx = NodeComparator.maskTo24Bits(targetPacked, 2087829758);
                int ty = MonotonicClock.getTopByte(targetPacked, 874287891);
                EnumCode op = EnumCode.CODE_76;
                OutgoingConnection conn = client.connection;
                PooledCache frame = BitTables.createFrame(op, conn.socketOutput, 1886998317);
                // Action 20 order is the y sum, ty through writeNegByteStatic, tx, the flag
                // through writeOffsetByte, and the x sum through writeShortMixed.
                PacketBuffer4.writeShortStatic(frame.table, sourceY + baseY, -1705332908);
                PacketBuffer4.writeNegByteStatic(frame.table, ty, 2122826220);
                frame.table.writeShortLEAlt2(tx, 1626717319);
                PacketBuffer4 stream = frame.table;
                int flag;
                if (client.keyHandler.isKeyDown(82, (byte) 56)) {
                    if (key >= -431347228) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                stream.writeOffsetByte(flag, 1930085056);
                PacketBuffer4.writeShortMixed(frame.table, sourceX + baseX, (byte) 0);
                conn.queuePacket(frame, (byte) -10);
            }

            if (action == 21) {
                client.mouseCrossX = offsetX * 2098247911;
                client.mouseCrossY = offsetY * 417409841;
                client.mouseCrossColor = 1405056222;
                client.mouseCrossState = 0;
                client.destinationX = sourceX * -167482391;
                client.destinationY = sourceY * -1950733549;
                int tx = NodeComparator.maskTo24Bits(targetPacked, 2058625999);
                int ty = MonotonicClock.getTopByte(targetPacked, -28349248);
                EnumCode op = EnumCode.CODE_32;
                OutgoingConnection conn = client.connection;
                PooledCache frame = BitTables.createFrame(op, conn.socketOutput, 1882653695);
                // Action 21 order is tx, ty, flag, x sum, y sum; its only key-argument check is
                // the one inside the key 82 test.
                PacketBuffer4.writeShortStatic(frame.table, tx, 213974694);
                frame.table.writeByteRaw(ty, -650271175);
                PacketBuffer4 stream = frame.table;
                int flag;
                if (client.keyHandler.isKeyDown(82, (byte) 12)) {
                    if (key >= -431347228) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                stream.writeOffsetByte(flag, 2077135942);
                PacketBuffer4.writeShortStatic(frame.table, sourceX + baseX, -1622207655);
                PacketBuffer4.writeShortStatic(frame.table, baseY + sourceY, 175281002);
                conn.queuePacket(frame, (byte) -66);
            }

            // For action 22 the key check is part of the condition, so a key argument of
            // -431347228 or more skips this branch without throwing.
            if (action == 22 && key < -431347228) {
                client.mouseCrossX = offsetX * 2098247911;
                client.mouseCrossY = offsetY * 417409841;
                client.mouseCrossColor = 1405056222;
                client.mouseCrossState = 0;
                client.destinationX = sourceX * -167482391;
                client.destinationY = sourceY * -1950733549;
                int tx = NodeComparator.maskTo24Bits(targetPacked, 2070493654);
                int ty = MonotonicClock.getTopByte(targetPacked, -1462482252);
                EnumCode op = EnumCode.CODE_101;
                OutgoingConnection conn = client.connection;
                PooledCache frame = BitTables.createFrame(op, conn.socketOutput, 1941342072);
                frame.table.writeShortBE(tx, 493809486);
                frame.table.writeShortBE(baseX + sourceX, 1802181797);
                frame.table.writeByteRaw(ty, -1962183692);
                PacketBuffer4.writeShortMixed(frame.table, sourceY + baseY, (byte) 0);
                // Action 22 writes the flag last, computed inline, after tx, the x sum, ty and the
                // y sum.
                frame.table.writeByteRaw(
                    client.keyHandler.isKeyDown(82, (byte) 12) ? 1 : 0, 852704178
                );
                conn.queuePacket(frame, (byte) -90);
                return;
            }
            return;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "fy.ea()");
        }
    }
}
