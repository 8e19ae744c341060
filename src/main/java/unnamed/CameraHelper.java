/*
 * Keeps two name lists for the local player: nameList, a FriendListStore, and friendList, a
 * NodeTreeDecoder. It turns add and remove requests into chat notices or queued outgoing packets.
 * Add flows wrap the name in a TaggedString with the shared kind and drop blank names. They then
 * check a size limit, the local player's own name and both lists before sending a command or a
 * packet. Remove flows take the name out of a list and send a packet only when that removal
 * succeeded; some first post a RemovedFriend event through the client callbacks. The prune methods
 * walk nameList's pendingLogins queue, logging and unlinking entries that are more than five units
 * behind server time divided by 1000.
 */
package unnamed;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

/**
 * Each instance owns both stores, built from the same Kind that every TaggedString in the add and
 * remove methods is built with.
 */
public class CameraHelper {
    /**
     * Named state values; the methods below assign and compare literal numbers rather than these
     * constants.
     */
    static final int STATE_LOADED = 2;
    static final int STATE_LOADING = 1;
    static final int STATE_EMPTY = 0;
    static final String MAX_KEY = "max";
    /**
     * Set to 0 by clearLists, clearStates and resetLists, and to fixed literals by readFriends and
     * setState. hasEntries, isState2b and isState2c test whether state times -233279593 equals 2.
     * The product wraps in 32-bit int arithmetic, so the stored value need not be 2 itself.
     */
    int state = 0;
    /**
     * Shared by both stores and every TaggedString created here, so new entries and lookups are
     * built the same way.
     */
    final Kind kind;
    /**
     * Queried by containsAny, containsFriend, isFriend and isFriendE, and capped at 200 by
     * canChatNoRank and canChatSimple. Its pendingLogins queue is what every prune method walks.
     * getFriends returns it.
     */
    public final FriendListStore nameList;
    /**
     * Queried by containsName and the hasIgnore methods, and capped at 100 by canChatInstance,
     * canChat and canChatE. getIgnores returns it.
     */
    public final NodeTreeDecoder friendList;

    /**
     * Finds the name in the second list and, when an entry exists, posts a RemovedFriend event
     * carrying it. The entry is not removed here. addName(String, boolean, int) calls this before
     * its own removal, so listeners see the entry while it is still listed.
     */
    public void removeIgnore(String name, boolean sendPacket) {
        // The found node is cast to Ignore, so anything else stored in this list would throw
        // ClassCastException here.
        Ignore ignore = (Ignore) getIgnores().findByName(name);
        if (ignore != null) {
            WidgetState.clientRef.getCallbacks().post(new RemovedFriend(ignore));
        }
    }

    /**
     * Static add flow. A null or blank name does nothing. After that, exactly one outcome happens:
     * the limit notice, the self notice, the already-listed notice, the prefix/suffix notice for a
     * name in nameList, or ClientUtil2.sendCommand.
     */
    public static void addIgnoreChecked(CameraHelper ctx, String name) {
        if (ctx == null) {
            ctx.pruneExpiredD();
            return;
        }
        if (name != null) {
            TaggedString taggedName = new TaggedString(name, ctx.kind);
            if (taggedName.hasText(-2014061011)) {
                // The limit check comes before every name comparison, so a full list reports the
                // limit even for the player's own name.
                if (ctx.canChatInstance(-515040638)) {
                    SceneUtils2.sendChat(Config2.MSG_LIMIT, -350530077);
                    return;
                }
                TaggedString local = WidgetState.clientRef.getLocalName((byte) 121);
                // A null local name skips the self check instead of failing, and the flow goes
                // straight to the list checks.
                if (local == null || !local.equals(taggedName)) {
                    // The second list is checked before nameList, so a name on both gets the
                    // already-listed notice.
                    if (ctx.containsName(taggedName, -1629174292)) {
                        SceneUtils2.sendChat(name + Config2.MSG_ALREADY_FRIEND_SUFFIX, -1446536326);
                        return;
                    } else if (ctx.containsAny(taggedName, false, -2076449018)) {
                        SceneUtils2.sendChat(Config2.MSG_PREFIX + name + Config2.MSG_SUFFIX, -1728883599);
                        return;
                    } else {
                        ClientUtil2.sendCommand(name, 2068287658);
                        return;
                    }
                } else {
                    SceneUtils2.sendChat(Config2.MSG_SELF, -993066486);
                }
            }
        }
    }

    /**
     * Both stores receive the same Kind, which also tags every name looked up in them.
     */
    CameraHelper(Kind d) {
        this.kind = d;
        this.nameList = new FriendListStore(d);
        this.friendList = new NodeTreeDecoder(d);
    }

    /**
     * Appends Config2.MSG_SUFFIX_B to the text and shows it through SceneUtils2.sendChat.
     * sendNoticeB, sendNoticeD and sendNoticeE build the same message.
     */
    static final void sendNoticeA(String msg) {
        SceneUtils2.sendChat(msg + Config2.MSG_SUFFIX_B, -984011201);
    }

    static final void sendNoticeB(String str) {
        SceneUtils2.sendChat(str + Config2.MSG_SUFFIX_B, -2113983915);
    }

    /**
     * Shows the fixed Config2.MSG_NONE notice with no name attached.
     */
    static final void sendNoticeC() {
        SceneUtils2.sendChat(Config2.MSG_NONE, -711268824);
    }

    /**
     * Forwards the text to Footprint.logForward with type 30 and an empty sender. sendMessageB
     * does the same.
     */
    static final void sendMessageA(String msg) {
        Footprint.logForward(30, "", msg, 2036508234);
    }

    static final void sendMessageB(String msg) {
        Footprint.logForward(30, "", msg, 2093914099);
    }

    static final void sendNoticeD(String str) {
        SceneUtils2.sendChat(str + Config2.MSG_SUFFIX_B, -1323851083);
    }

    static final void sendNoticeE(String str) {
        SceneUtils2.sendChat(str + Config2.MSG_SUFFIX_B, -2095480162);
    }

    /**
     * Queues a CODE_96 frame made of a length byte, the stripped name and a trailing index byte.
     * The order of the three writes is the wire layout.
     */
    static final void sendPacketIndexed(String name, int index) {
        EnumCode code = EnumCode.CODE_96;
        OutgoingConnection stream = client.connection;
        PooledCache frame = BitTables.createFrame(code, stream.socketOutput, 2088467611);
        // The CODE_48 senders write lengthPlusOne alone, because only the string follows. Here the
        // extra 1 matches the index byte that writeNegByteStatic appends after the string.
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -37) + 1, -909821942);
        frame.table.writeStringStripped(name, -372808768);
        PacketBuffer4.writeNegByteStatic(frame.table, index, 2122826220);
        // Nothing is sent at this point; the frame is handed to the connection's queue.
        stream.queuePacket(frame, (byte) -1);
    }

    /**
     * Queues a CODE_48 frame holding a length byte and the stripped name. sendNameB through
     * sendNameE build the same frame.
     */
    static final void sendNameA(String name) {
        EnumCode code = EnumCode.CODE_48;
        OutgoingConnection stream = client.connection;
        PooledCache frame = BitTables.createFrame(code, stream.socketOutput, 1917345091);
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -116), -1250319273);
        frame.table.writeStringStripped(name, 1388073763);
        stream.queuePacket(frame, (byte) -83);
    }

    static final void sendNameB(String name) {
        EnumCode code = EnumCode.CODE_48;
        OutgoingConnection stream = client.connection;
        PooledCache frame = BitTables.createFrame(code, stream.socketOutput, 1953694755);
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -78), 506808392);
        frame.table.writeStringStripped(name, 1022718522);
        stream.queuePacket(frame, (byte) -84);
    }

    static final void sendNameC(String name) {
        EnumCode code = EnumCode.CODE_48;
        OutgoingConnection stream = client.connection;
        PooledCache frame = BitTables.createFrame(code, stream.socketOutput, 1864903722);
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -62), -1646621886);
        frame.table.writeStringStripped(name, 214139734);
        stream.queuePacket(frame, (byte) -77);
    }

    static final void sendNameD(String name) {
        EnumCode code = EnumCode.CODE_48;
        OutgoingConnection stream = client.connection;
        PooledCache frame = BitTables.createFrame(code, stream.socketOutput, 2099173750);
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -97), -1355012687);
        frame.table.writeStringStripped(name, -1916400796);
        stream.queuePacket(frame, (byte) -100);
    }

    /**
     * Same CODE_96 layout as sendPacketIndexed: length byte plus one, name, then the index byte.
     */
    static final void sendIndexedB(String name, int index) {
        EnumCode code = EnumCode.CODE_96;
        OutgoingConnection stream = client.connection;
        PooledCache frame = BitTables.createFrame(code, stream.socketOutput, 2087554705);
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -67) + 1, -866205029);
        frame.table.writeStringStripped(name, 1244423992);
        PacketBuffer4.writeNegByteStatic(frame.table, index, 2122826220);
        stream.queuePacket(frame, (byte) -9);
    }

    /**
     * Another copy of the CODE_96 sender. Any layout change must be made in all three copies to
     * keep them consistent.
     */
    static final void sendIndexedC(String name, int index) {
        EnumCode code = EnumCode.CODE_96;
        OutgoingConnection stream = client.connection;
        PooledCache frame = BitTables.createFrame(code, stream.socketOutput, 1969684662);
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -34) + 1, -506823886);
        frame.table.writeStringStripped(name, 225857342);
        PacketBuffer4.writeNegByteStatic(frame.table, index, 2122826220);
        stream.queuePacket(frame, (byte) -95);
    }

    /**
     * Last of the CODE_48 name senders, with the same two fields as sendNameA.
     */
    static final void sendNameE(String name) {
        EnumCode code = EnumCode.CODE_48;
        OutgoingConnection stream = client.connection;
        PooledCache frame = BitTables.createFrame(code, stream.socketOutput, 1883073927);
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -107), -2036293514);
        frame.table.writeStringStripped(name, 913327363);
        stream.queuePacket(frame, (byte) -41);
    }

    /**
     * A null killer returns false before guard is checked. A null me returns false once guard has
     * passed.
     */
    static boolean isInsideBounds(Actor4 killer, Actor3 me, byte guard) {
        if (killer != null) {
            try {
                // The guard argument must be above 125. Any lower value throws IllegalStateException,
                // which is then wrapped like every other RuntimeException here.
                if (guard > 125) {
                    boolean inside;
                    if (me == null) {
                        if (guard <= 125) {
                            throw new IllegalStateException();
                        }
                        inside = false;
                    } else {
                        // The box tested runs from px - margin to px + margin - 1 on each axis
                        // (both scaled by their constants), so its side is 2*margin. For example,
                        // a scaled px of 1000 and a margin of 64 give x from 936 to 1063.
                        int margin = me.baseX * 412730304;
                        int px = me.x;
                        int py = me.y;
                        // A pooled Footprint is filled from the killer's layer, altitude, yaw and
                        // level, then tested against the box.
                        Footprint scratch = SceneBuilder.acquirePooled(1424379050);
                        scratch.setFrom(Overlay2.lookupLayer(killer.id, -2051420205), killer.getAltitude(-819762068), killer.getYaw(1460946290), Actor4.getLevel(killer, 935002607), 1765402079);
                        inside = WidgetConfig.checkFlags(scratch, (px * -645472107) - margin, (py * -1037253057) - margin, ((px * -645472107) + margin) - 1, ((py * -1037253057) + margin) - 1, (byte) 122);
                        // The pooled Footprint is handed back only after checkFlags has produced
                        // the result.
                        scratch.releaseChecked(-2139019010);
                    }
                    return inside;
                } else if (guard <= 125) {
                    throw new IllegalStateException();
                }
            } catch (RuntimeException e) {
                // Every RuntimeException leaves through MapRegion3.wrapException tagged "af.ch()".
                // The other wrapped methods here follow the same pattern, each with its own tag.
                throw MapRegion3.wrapException(e, "af.ch()");
            }
        }
        return false;
    }

    /**
     * With no cached target, the click goes straight to the client's handleClick. With a cached
     * target, the outcome depends on whether the component named by its height and offset is
     * active and on the menu count.
     */
    static void handleClick(int x, int y, byte guard) {
        try {
            if (MapRegion5.cache != null) {
                // guard must be 3 on every path that reaches the cached target; any other value
                // throws.
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                client clientRef = WidgetState.clientRef;
                WidgetConfig pending = MapRegion5.cache;
                // The cached target's height and offset are scaled by constants before being
                // passed as the component identifiers.
                if (!clientRef.isComponentActive(pending.height * 1462548685, pending.offset * -1373910739, 748612739)) {
                    // With the click queue empty, the click is forwarded to the client instead.
                    if (client.menu.count * -1418998637 > 0) {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        // A positive menu count consumes the cached target: processTargetClick
                        // runs, the cache is cleared and the client target is reset, and the click
                        // is not forwarded.
                        Actor3.processTargetClick(MapRegion5.cache, x, y, 1071044076);
                        // Clearing the cache here means the next click sees no target and takes
                        // the direct path.
                        MapRegion5.cache = null;
                        client.resetTarget(-1);
                        return;
                    }
                    WidgetState.clientRef.handleClick(x, y, (byte) -128);
                    return;
                }
                // An active component leaves the cached target in place, and the click is
                // forwarded exactly as in the no-target case.
                if (guard != 3) {
                    throw new IllegalStateException();
                }
            }
            WidgetState.clientRef.handleClick(x, y, (byte) -128);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.fx()");
        }
    }

    /**
     * Looks the tagged name up in nameList. It returns true only when an entry exists and
     * Position3.hasWorldAndFlag accepts it.
     */
    public static boolean isFriend(CameraHelper b, TaggedString str) {
        FriendEntry friend = (FriendEntry) NamedNodeList.lookup(b.nameList, str, (byte) 0);
        return friend != null && Position3.hasWorldAndFlag(friend, -212101168);
    }

    /**
     * A null token gives false, and the local player's own name gives true. Any other name defers
     * to nameList.containsEntry, passing excludeOffline unchanged. This is the static form of
     * containsFriend.
     */
    public static boolean isFriendOrSelf(CameraHelper b, TaggedString token, boolean excludeOffline) {
        if (b == null) {
            b.isState2c();
        }
        if (token == null) {
            return false;
        }
        if (token.equals(WidgetState.clientRef.getLocalName((byte) 25))) {
            return true;
        }
        if (b.nameList.containsEntry(token, excludeOffline, -1952898414)) {
            return true;
        }
        return false;
    }

    /**
     * Expiry walk over pendingLogins that runs only while passMinuend is below 1023120925. Any
     * larger value leaves the queue untouched.
     */
    public static void pruneExpiredWithLimit(CameraHelper outer, int passMinuend) {
        if (outer == null) {
            outer.pruneExpiredInstance(passMinuend);
        }
        try {
            Entity3 e = (Entity3) outer.nameList.pendingLogins.previousNode();
            // Starts from previousNode. The next node always comes from NodeDeque2.pollFirst on
            // the same queue, whether or not the current one was unlinked, and the loop stops when
            // that returns null.
            while (e != null && 1023120925 > passMinuend) {
                // Example: a server time of 100000 gives a threshold of 100000/1000 - 5 = 95. An
                // entry whose scaled timestamp is 94 is logged and unlinked; one at 95 stays.
                if (e.timestamp * -569547821 < (Clock.getServerTime(1854685730) / 1000) - 5) {
                    // A positive kind logs MSG_GONE and a kind of 0 logs MSG_GONE_B. A negative
                    // kind is unlinked without a message.
                    if (e.kind > 0) {
                        Footprint.logForward(5, "", e.name + Config2.MSG_GONE, 2041199974);
                    }
                    if (e.kind == 0 && 1023120925 > passMinuend) {
                        Footprint.logForward(5, "", e.name + Config2.MSG_GONE_B, 1952318106);
                    }
                    LinkedNode2.unlinkNode(e);
                }
                e = (Entity3) NodeDeque2.pollFirst(outer.nameList.pendingLogins);
            }
        } catch (RuntimeException e2) {
            throw MapRegion3.wrapException(e2, "af.am()");
        }
    }

    /**
     * Same expiry walk with no limit argument. It reads the server time again on every pass, so
     * the threshold can move during a long walk.
     */
    public static void pruneExpired(CameraHelper b) {
        Entity3 node = (Entity3) b.nameList.pendingLogins.previousNode();
        while (node != null) {
            if (node.timestamp * -569547821 < (Clock.getServerTime(1375916004) / 1000) - 5) {
                if (node.kind > 0) {
                    Footprint.logForward(5, "", node.name + Config2.MSG_GONE, 2101322502);
                }
                if (node.kind == 0) {
                    Footprint.logForward(5, "", node.name + Config2.MSG_GONE_B, 2020299584);
                }
                LinkedNode2.unlinkNode(node);
            }
            node = (Entity3) NodeDeque2.pollFirst(b.nameList.pendingLogins);
        }
    }

    /**
     * Returns true when the second list's limit is reached. The && binds tighter than ||, so this
     * is isFull OR (count >= 100 AND flag product != 1). For example, a count of 150 with a flag
     * product of 1 gives false unless isFull is true.
     */
    public static boolean canChat(CameraHelper b) {
        if (b == null) {
            b.getIgnores();
        }
        return b.friendList.isFull((byte) -83) || b.friendList.countWith(-1910004235) >= 100 && client.flags * -1013614091 != 1;
    }

    /**
     * Static add flow with the same order of checks and notices as addIgnoreChecked.
     */
    public static void addFriend(CameraHelper ctx, String name) {
        if (ctx == null) {
            ctx.addFriendOrIgnore(name);
        }
        if (name != null) {
            TaggedString taggedName = new TaggedString(name, ctx.kind);
            if (taggedName.hasText(-1836670894)) {
                if (ctx.canChatInstance(95967576)) {
                    SceneUtils2.sendChat(Config2.MSG_LIMIT, -1104667555);
                    return;
                }
                TaggedString local = WidgetState.clientRef.getLocalName((byte) 36);
                if (local == null || !local.equals(taggedName)) {
                    if (ctx.containsName(taggedName, -693953775)) {
                        SceneUtils2.sendChat(name + Config2.MSG_ALREADY_FRIEND_SUFFIX, -1625751871);
                        return;
                    } else if (ctx.containsAny(taggedName, false, -241409855)) {
                        SceneUtils2.sendChat(Config2.MSG_PREFIX + name + Config2.MSG_SUFFIX, -318954624);
                        return;
                    } else {
                        ClientUtil2.sendCommand(name, -1591732059);
                        return;
                    }
                } else {
                    SceneUtils2.sendChat(Config2.MSG_SELF, -1911337745);
                }
            }
        }
    }

    /**
     * Resets state to 0 and empties both lists. Afterwards 0 times any constant is 0, so the state
     * tests return false.
     */
    public static void resetLists(CameraHelper ctx) {
        if (ctx == null) {
            ctx.canChatE();
        }
        ctx.state = 0;
        NamedNodeList.clearAll(ctx.nameList, -579907709);
        NamedNodeList.clearAll(ctx.friendList, -99398681);
    }

    /**
     * Same expiry walk as the other prune methods.
     */
    public static void pruneExpiredB(CameraHelper b) {
        Entity3 node = (Entity3) b.nameList.pendingLogins.previousNode();
        while (node != null) {
            if (node.timestamp * -569547821 < (Clock.getServerTime(1561213210) / 1000) - 5) {
                if (node.kind > 0) {
                    Footprint.logForward(5, "", node.name + Config2.MSG_GONE, 1927180418);
                }
                if (node.kind == 0) {
                    Footprint.logForward(5, "", node.name + Config2.MSG_GONE_B, 2029129200);
                }
                LinkedNode2.unlinkNode(node);
            }
            node = (Entity3) NodeDeque2.pollFirst(b.nameList.pendingLogins);
        }
    }

    /**
     * Add flow aimed at nameList. Unlike the other add flows, it checks nameList (and self) before
     * the second list, and it ends by queuing a CODE_26 packet rather than sending a command.
     */
    final void addName(String friendName, int padding) {
        try {
            if (friendName == null) {
                return;
            }
            TaggedString l = new TaggedString(friendName, this.kind);
            // A blank name throws when padding is at or below 1888830505, and otherwise returns
            // silently.
            if (!l.hasText(-1628476505)) {
                if (padding <= 1888830505) {
                    throw new IllegalStateException();
                }
            } else if (canChatNoRank(1585726156)) {
                if (padding > 1888830505) {
                    IntStack.flushDisplay(2055921269);
                }
            } else {
                TaggedString local = WidgetState.clientRef.getLocalName((byte) 64);
                if (local == null || !local.equals(l)) {
                    // A name already in nameList goes to AbstractRecordReader.checkName instead of
                    // producing a chat notice.
                    if (containsAny(l, false, 1408796909)) {
                        AbstractRecordReader.checkName(friendName, -1277200685);
                    } else if (containsName(l, -1117557350)) {
                        SceneUtils2.sendChat(Config2.MSG_PREFIX_B + friendName + Config2.MSG_SUFFIX_C, -1482318112);
                    } else {
                        EnumCode code = EnumCode.CODE_26;
                        OutgoingConnection connection = client.connection;
                        PooledCache packet = BitTables.createFrame(code, connection.socketOutput, 2043799757);
                        // The length byte is lengthPlusOne of the name with nothing after the
                        // string, the same layout as the CODE_48 senders.
                        packet.table.writeByteRaw(Category2.lengthPlusOne(friendName, (byte) -102), -483370328);
                        packet.table.writeStringStripped(friendName, -198966280);
                        connection.queuePacket(packet, (byte) -74);
                    }
                } else {
                    SceneUtils2.sendChat(Config2.MSG_SELF_B, -1463234615);
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.aa()");
        }
    }

    /**
     * The RemovedFriend event is posted before any checks, so it fires even when the name later
     * turns out to be blank or absent.
     */
    final void removeName(String name, int padding) {
        removeFriendFromNodes(name);
        try {
            if (name == null) {
                // A null name returns quietly only with padding 693528621; any other padding
                // throws.
                if (padding != 693528621) {
                    throw new IllegalStateException();
                }
                return;
            }
            TaggedString niceName = new TaggedString(name, this.kind);
            if (niceName.hasText(-1816946762)) {
                // On a successful removal, a padding other than 693528621 returns at once,
                // skipping the chat clear, the CODE_51 packet and the refresh.
                if (NamedNodeList.removeByName(this.nameList, niceName, -1248219694)) {
                    if (padding != 693528621) {
                        return;
                    }
                    // The chat is cleared before the CODE_51 removal packet is queued.
                    client.chat.clearChat(239887030);
                    EnumCode code = EnumCode.CODE_51;
                    OutgoingConnection connection = client.connection;
                    PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1862578094);
                    frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -106), -473727710);
                    frame.table.writeStringStripped(name, 667852715);
                    connection.queuePacket(frame, (byte) -72);
                }
                // The refresh runs for any non-blank name when padding is 693528621, including
                // names that were not in the list.
                IntUtils.refresh((byte) 63);
            } else if (padding != 693528621) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.ab()");
        }
    }

    /**
     * Fills nameList from the buffer for listId, then stores a fixed literal in state and
     * refreshes. A failure while reading leaves state unchanged, because the assignment comes
     * after the read.
     */
    final void readFriends(PacketBuffer4 buf, int listId, int padding) {
        try {
            FriendListStore.readEntriesStatic(this.nameList, buf, listId, -1459350220);
            this.state = 966918222;
            IntUtils.refresh((byte) 72);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.ad()");
        }
    }

    /**
     * Instance add flow. With padding 369348072, most branches throw, and a full list returns
     * without a notice. With any other padding it matches the static flow. For example, with
     * padding 0 and a name found in the second list, the already-listed notice is sent.
     */
    final void addFriend(String targetName, int padding) {
        try {
            if (targetName == null) {
                if (padding != 369348072) {
                    return;
                }
                throw new IllegalStateException();
            }
            TaggedString formatted = new TaggedString(targetName, this.kind);
            if (!formatted.hasText(-1465950715)) {
                if (padding != 369348072) {
                    return;
                }
                throw new IllegalStateException();
            } else if (canChatInstance(-1539392666)) {
                if (padding != 369348072) {
                    SceneUtils2.sendChat(Config2.MSG_LIMIT, -1392470787);
                }
            } else {
                TaggedString local = WidgetState.clientRef.getLocalName((byte) 54);
                // Unlike the static flow, a non-null local name with padding 369348072 throws
                // before any comparison.
                if (local != null) {
                    if (padding != 369348072) {
                        if (local.equals(formatted)) {
                            SceneUtils2.sendChat(Config2.MSG_SELF, -1629133436);
                            return;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                }
                if (containsName(formatted, -1169560667)) {
                    if (padding != 369348072) {
                        SceneUtils2.sendChat(targetName + Config2.MSG_ALREADY_FRIEND_SUFFIX, -1084054989);
                        return;
                    }
                    throw new IllegalStateException();
                } else if (containsAny(formatted, false, 634475743)) {
                    if (padding != 369348072) {
                        SceneUtils2.sendChat(Config2.MSG_PREFIX + targetName + Config2.MSG_SUFFIX, -294092764);
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    ClientUtil2.sendCommand(targetName, 270241645);
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.af()");
        }
    }

    /**
     * Membership test on the second list. The null-token path and the found path require padding
     * below -559491171. A non-null name that is not found returns false without checking padding.
     * Every caller here passes a value below that bound.
     */
    final boolean containsName(TaggedString l, int padding) {
        try {
            if (l == null) {
                if (padding >= -559491171) {
                    throw new IllegalStateException();
                }
            } else if (NamedNodeList.hasName(this.friendList, l, (byte) -24)) {
                if (padding >= -559491171) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.aj()");
        }
    }

    /**
     * Expiry walk that begins with pollNode instead of previousNode and logs MSG_GONE_C and
     * MSG_GONE_D. It runs only while limit is below 1023120925.
     */
    final void pruneExpiredInstance(int limit) {
        try {
            Entity3 node = (Entity3) this.nameList.pendingLogins.pollNode();
            while (node != null && limit < 1023120925) {
                if (node.timestamp * -569547821 < (Clock.getServerTime(1854685730) / 1000) - 5) {
                    if (node.kind > 0) {
                        Footprint.logForward(5, "", node.name + Config2.MSG_GONE_C, 2041199974);
                    }
                    if (node.kind == 0 && limit < 1023120925) {
                        Footprint.logForward(5, "", node.name + Config2.MSG_GONE_D, 1952318106);
                    }
                    LinkedNode2.unlinkNode(node);
                }
                node = (Entity3) NodeDeque2.pollFirst(this.nameList.pendingLogins);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.am()");
        }
    }

    /**
     * Returns true when the second list is full. Otherwise padding must be below 1270964435, and
     * the result is true only when the count is at least 100 and the flag product is not 1. All
     * callers here pass values under that bound.
     */
    final boolean canChatInstance(int padding) {
        try {
            if (!this.friendList.isFull((byte) 8)) {
                if (1270964435 <= padding) {
                    throw new IllegalStateException();
                } else if (this.friendList.countWith(-1910004235) < 100 || client.flags * -1013614091 == 1) {
                    return false;
                } else {
                    if (1270964435 <= padding) {
                        throw new IllegalStateException();
                    }
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.aw()");
        }
    }

    /**
     * Passes a padding that satisfies containsName's bound, so callers never meet its exceptions.
     */
    public boolean containsNameSimple(TaggedString l) {
        return containsName(l, -1474410064);
    }

    /**
     * Like isFriendE, but when an entry is found, padding must equal -1089102303 or the call
     * throws. A missing entry returns false whatever the padding.
     */
    final boolean isFriendChecked(TaggedString l, int padding) {
        try {
            FriendEntry friend = (FriendEntry) NamedNodeList.lookup(this.nameList, l, (byte) 0);
            if (friend != null) {
                if (-1089102303 != padding) {
                    throw new IllegalStateException();
                } else if (Position3.hasWorldAndFlag(friend, -710145285)) {
                    if (-1089102303 != padding) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.ap()");
        }
    }

    /**
     * Posts the RemovedFriend event for the second-list entry first, then removes the name from
     * the second list. The null path and the success path require padding below -1656996607.
     */
    public final void addName(String name, boolean removeFriendPacket, int padding) {
        removeIgnore(name, removeFriendPacket);
        try {
            if (name == null) {
                if (padding >= -1656996607) {
                    throw new IllegalStateException();
                }
                return;
            }
            TaggedString tagged = new TaggedString(name, this.kind);
            if (tagged.hasText(-2143435643)) {
                if (NamedNodeList.removeByName(this.friendList, tagged, -1248219694)) {
                    if (padding >= -1656996607) {
                        throw new IllegalStateException();
                    }
                    // The client is refreshed after a successful removal, whether or not the
                    // CODE_67 packet is sent.
                    GameUtil.refreshClient(2021776035);
                    if (removeFriendPacket) {
                        if (padding >= -1656996607) {
                            throw new IllegalStateException();
                        }
                        EnumCode code = EnumCode.CODE_67;
                        OutgoingConnection connection = client.connection;
                        PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1986496889);
                        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -123), 1331126355);
                        frame.table.writeStringStripped(name, 519921725);
                        connection.queuePacket(frame, (byte) -112);
                    }
                }
                // LogoState.reset runs for every non-blank name, removed or not.
                LogoState.reset((byte) -73);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.aq()");
        }
    }

    /**
     * Stores a fixed literal in state, different from the one readFriends stores. The result does
     * not depend on targetState.
     */
    final void setState(int targetState) {
        try {
            this.state = -1664024537;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.as()");
        }
    }

    /**
     * Same test as isState2b and isState2c, with the exception wrapping added.
     */
    boolean hasEntries(byte unused) {
        boolean isLoaded;
        try {
            isLoaded = this.state * -233279593 == 2;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.au()");
        }
        return isLoaded;
    }

    /**
     * Same reset as resetLists and clearStates: state to 0 first, then both lists emptied.
     */
    final void clearLists(byte unused) {
        try {
            this.state = 0;
            NamedNodeList.clearAll(this.nameList, -502315331);
            NamedNodeList.clearAll(this.friendList, -1574642999);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.av()");
        }
    }

    /**
     * nameList counterpart of canChatInstance with a 200-entry bound. A full list returns true
     * before padding is checked. Otherwise padding must exceed 252641295.
     */
    final boolean canChatNoRank(int padding) {
        try {
            if (!this.nameList.isFull((byte) -90)) {
                if (padding <= 252641295) {
                    throw new IllegalStateException();
                }
                if (this.nameList.countWith(-1910004235) >= 200) {
                    if (padding <= 252641295) {
                        throw new IllegalStateException();
                    }
                    if (1 != client.flags * -1013614091) {
                        if (padding <= 252641295) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.an()");
        }
    }

    /**
     * True for the local player's own name or any name nameList.containsEntry accepts under
     * excludeOffline. Padding 1482809366 throws on both true paths and on the null path.
     */
    final boolean containsAny(TaggedString token, boolean excludeOffline, int padding) {
        try {
            if (token != null) {
                if (token.equals(WidgetState.clientRef.getLocalName((byte) 123))) {
                    if (1482809366 == padding) {
                        throw new IllegalStateException();
                    }
                    return true;
                } else if (this.nameList.containsEntry(token, excludeOffline, -1879438294)) {
                    if (1482809366 == padding) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            } else if (1482809366 == padding) {
                throw new IllegalStateException();
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "af.ay()");
        }
    }

    /**
     * Instance copy of the static add flow, with the same checks and notices in the same order.
     */
    final void addIgnoreSimple(String name) {
        if (name != null) {
            TaggedString taggedName = new TaggedString(name, this.kind);
            if (taggedName.hasText(-2048690423)) {
                if (canChatInstance(271103464)) {
                    SceneUtils2.sendChat(Config2.MSG_LIMIT, -780349191);
                    return;
                }
                TaggedString local = WidgetState.clientRef.getLocalName((byte) 123);
                if (local == null || !local.equals(taggedName)) {
                    if (containsName(taggedName, -1040127764)) {
                        SceneUtils2.sendChat(name + Config2.MSG_ALREADY_FRIEND_SUFFIX, -1306601723);
                        return;
                    } else if (containsAny(taggedName, false, -582130354)) {
                        SceneUtils2.sendChat(Config2.MSG_PREFIX + name + Config2.MSG_SUFFIX, -1781849942);
                        return;
                    } else {
                        ClientUtil2.sendCommand(name, -733457784);
                        return;
                    }
                } else {
                    SceneUtils2.sendChat(Config2.MSG_SELF, -1663763826);
                }
            }
        }
    }

    /**
     * Null-safe membership test on the second list with no padding rule. hasIgnoreAlt and
     * hasIgnoreB give the same answer.
     */
    final boolean hasIgnore(TaggedString name) {
        if (name == null) {
            return false;
        }
        if (NamedNodeList.hasName(this.friendList, name, (byte) -70)) {
            return true;
        }
        return false;
    }

    /**
     * Same test as canChatNoRank without the padding checks: full, or at least 200 entries with a
     * flag product other than 1.
     */
    final boolean canChatSimple() {
        return this.nameList.isFull((byte) -42) || this.nameList.countWith(-1910004235) >= 200 && 1 != client.flags * -1013614091;
    }

    final boolean hasIgnoreAlt(TaggedString l) {
        if (l == null || !NamedNodeList.hasName(this.friendList, l, (byte) -6)) {
            return false;
        }
        return true;
    }

    /**
     * Padding-free form of containsAny. The local name counts as listed even though it is never
     * stored.
     */
    final boolean containsFriend(TaggedString token, boolean excludeOffline) {
        if (token == null) {
            return false;
        }
        if (token.equals(WidgetState.clientRef.getLocalName((byte) 8))) {
            return true;
        }
        if (this.nameList.containsEntry(token, excludeOffline, -2107334562)) {
            return true;
        }
        return false;
    }

    /**
     * Another instance copy of the static add flow. Its limit check uses canChatInstance on the
     * second list.
     */
    final void addFriendSimple(String friendName) {
        if (friendName != null) {
            TaggedString l = new TaggedString(friendName, this.kind);
            if (l.hasText(-1606091975)) {
                if (canChatInstance(-796617330)) {
                    SceneUtils2.sendChat(Config2.MSG_LIMIT, -693425453);
                    return;
                }
                TaggedString local = WidgetState.clientRef.getLocalName((byte) 56);
                if (local == null || !local.equals(l)) {
                    if (containsName(l, -570291877)) {
                        SceneUtils2.sendChat(friendName + Config2.MSG_ALREADY_FRIEND_SUFFIX, -142586723);
                        return;
                    } else if (containsAny(l, false, -203325819)) {
                        SceneUtils2.sendChat(Config2.MSG_PREFIX + friendName + Config2.MSG_SUFFIX, -261742622);
                        return;
                    } else {
                        ClientUtil2.sendCommand(friendName, 1074937493);
                        return;
                    }
                } else {
                    SceneUtils2.sendChat(Config2.MSG_SELF, -1552717178);
                }
            }
        }
    }

    boolean isState2b() {
        return this.state * -233279593 == 2;
    }

    /**
     * Expiry walk from previousNode that re-reads the server time on each pass, so a long walk
     * uses a moving threshold.
     */
    final void pruneExpiredC() {
        Entity3 node = (Entity3) this.nameList.pendingLogins.previousNode();
        while (node != null) {
            long serverTime = Clock.getServerTime(-256018143);
            if (-569547821 * node.timestamp < (serverTime / 1000) - 5) {
                if (node.kind > 0) {
                    Footprint.logForward(5, "", node.name + Config2.MSG_GONE, 2001281471);
                }
                if (node.kind == 0) {
                    Footprint.logForward(5, "", node.name + Config2.MSG_GONE_B, 2114449263);
                }
                LinkedNode2.unlinkNode(node);
            }
            node = (Entity3) NodeDeque2.pollFirst(this.nameList.pendingLogins);
        }
    }

    /**
     * Identical walk to pruneExpiredC, with the same messages and the same unlink rule.
     */
    final void pruneExpiredD() {
        Entity3 node = (Entity3) this.nameList.pendingLogins.previousNode();
        while (node != null) {
            long serverTime = Clock.getServerTime(214717817);
            if (-569547821 * node.timestamp < (serverTime / 1000) - 5) {
                if (node.kind > 0) {
                    Footprint.logForward(5, "", node.name + Config2.MSG_GONE, 1900323837);
                }
                if (node.kind == 0) {
                    Footprint.logForward(5, "", node.name + Config2.MSG_GONE_B, 2138122131);
                }
                LinkedNode2.unlinkNode(node);
            }
            node = (Entity3) NodeDeque2.pollFirst(this.nameList.pendingLogins);
        }
    }

    boolean isState2c() {
        return this.state * -233279593 == 2;
    }

    /**
     * Friend-add flow like addName, but the refusal messages differ.
     */
    final void addFriendOrIgnore(String friendName) {
        // A null or blank name does nothing, just as in addName.
        if (friendName != null) {
            TaggedString l = new TaggedString(friendName, this.kind);
            if (l.hasText(-1991415503)) {
                if (canChatNoRank(1366962273)) {
                    IntStack.flushDisplay(1983287219);
                    return;
                }
                TaggedString local = WidgetState.clientRef.getLocalName((byte) 12);
                if (local == null || !local.equals(l)) {
                    if (containsAny(l, false, 1520132176)) {
                        AbstractRecordReader.checkName(friendName, -680803169);
                    } else if (containsName(l, -902218753)) {
                        // A name already on the second list gets the MSG_PREFIX_C/MSG_SUFFIX_D
                        // notice, where addName uses the B pair.
                        SceneUtils2.sendChat(Config2.MSG_PREFIX_C + friendName + Config2.MSG_SUFFIX_D, -652613041);
                    } else {
                        EnumCode code = EnumCode.CODE_26;
                        OutgoingConnection connection = client.connection;
                        PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2046023744);
                        frame.table.writeByteRaw(Category2.lengthPlusOne(friendName, (byte) -97), -521083845);
                        frame.table.writeStringStripped(friendName, 894240826);
                        connection.queuePacket(frame, (byte) -72);
                    }
                } else {
                    // The self notice is MSG_SELF_C, where addName and addIgnoreB use MSG_SELF_B.
                    SceneUtils2.sendChat(Config2.MSG_SELF_C, -1003040062);
                }
            }
        }
    }

    /**
     * Clears state and both lists in the same order as clearLists, with no exception wrapping.
     */
    final void clearStates() {
        this.state = 0;
        NamedNodeList.clearAll(this.nameList, -791106407);
        NamedNodeList.clearAll(this.friendList, -950971398);
    }

    final boolean hasIgnoreB(TaggedString l) {
        if (l == null || !NamedNodeList.hasName(this.friendList, l, (byte) -10)) {
            return false;
        }
        return true;
    }

    /**
     * Removal from nameList without the RemovedFriend event or padding rules. The chat clear and
     * the CODE_51 packet happen only on success, and the refresh happens for any non-blank name.
     */
    final void removeFriendNamedC(String niceName) {
        if (niceName != null) {
            TaggedString formatted = new TaggedString(niceName, this.kind);
            if (formatted.hasText(-2000095019)) {
                if (NamedNodeList.removeByName(this.nameList, formatted, -1248219694)) {
                    client.chat.clearChat(574380035);
                    EnumCode code = EnumCode.CODE_51;
                    OutgoingConnection connection = client.connection;
                    PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1976832183);
                    frame.table.writeByteRaw(Category2.lengthPlusOne(niceName, (byte) -123), 664455873);
                    frame.table.writeStringStripped(niceName, 713744484);
                    connection.queuePacket(frame, (byte) -95);
                }
                IntUtils.refresh((byte) -5);
            }
        }
    }

    /**
     * Identical to removeFriendNamedC.
     */
    final void removeFriendNamedD(String niceName) {
        if (niceName != null) {
            TaggedString formatted = new TaggedString(niceName, this.kind);
            if (formatted.hasText(-1667108644)) {
                if (NamedNodeList.removeByName(this.nameList, formatted, -1248219694)) {
                    client.chat.clearChat(-505500332);
                    EnumCode code = EnumCode.CODE_51;
                    OutgoingConnection connection = client.connection;
                    PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1972016896);
                    frame.table.writeByteRaw(Category2.lengthPlusOne(niceName, (byte) -97), -997068501);
                    frame.table.writeStringStripped(niceName, 982857509);
                    connection.queuePacket(frame, (byte) -26);
                }
                IntUtils.refresh((byte) -3);
            }
        }
    }

    /**
     * Ignore-side limit check, using the same count bound and flag factor as canChat.
     */
    final boolean canChatE() {
        return this.friendList.isFull((byte) -3) || this.friendList.countWith(-1910004235) >= 100 && client.flags * -1013614091 != 1;
    }

    /**
     * Same test as the static isFriend: the entry must exist and pass Position3.hasWorldAndFlag.
     */
    final boolean isFriendE(TaggedString l) {
        FriendEntry friend = (FriendEntry) NamedNodeList.lookup(this.nameList, l, (byte) 0);
        return friend != null && Position3.hasWorldAndFlag(friend, 995802499);
    }

    /**
     * Same flow and messages as addName, without its padding branches. A full nameList flushes the
     * display instead of showing a notice.
     */
    final void addIgnoreB(String friendName) {
        if (friendName != null) {
            TaggedString l = new TaggedString(friendName, this.kind);
            if (l.hasText(-1991415503)) {
                if (canChatNoRank(1366962273)) {
                    IntStack.flushDisplay(1983287219);
                    return;
                }
                TaggedString local = WidgetState.clientRef.getLocalName((byte) 12);
                if (local == null || !local.equals(l)) {
                    if (containsAny(l, false, 1520132176)) {
                        AbstractRecordReader.checkName(friendName, -680803169);
                    } else if (containsName(l, -902218753)) {
                        SceneUtils2.sendChat(Config2.MSG_PREFIX_B + friendName + Config2.MSG_SUFFIX_C, -652613041);
                    } else {
                        EnumCode code = EnumCode.CODE_26;
                        OutgoingConnection connection = client.connection;
                        PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2046023744);
                        frame.table.writeByteRaw(Category2.lengthPlusOne(friendName, (byte) -97), -521083845);
                        frame.table.writeStringStripped(friendName, 894240826);
                        connection.queuePacket(frame, (byte) -72);
                    }
                } else {
                    SceneUtils2.sendChat(Config2.MSG_SELF_B, -1003040062);
                }
            }
        }
    }

    /**
     * Removal from the second list without the event or padding checks. The client is refreshed
     * and the optional CODE_67 packet is sent only when the removal succeeded. LogoState.reset
     * runs for every non-blank name.
     */
    public final void removeIgnoreNamed(String name, boolean removeFriendPacket) {
        if (name != null) {
            TaggedString tagged = new TaggedString(name, this.kind);
            if (tagged.hasText(-2133785784)) {
                if (NamedNodeList.removeByName(this.friendList, tagged, -1248219694)) {
                    GameUtil.refreshClient(2075177933);
                    if (removeFriendPacket) {
                        EnumCode code = EnumCode.CODE_67;
                        OutgoingConnection connection = client.connection;
                        PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1911522746);
                        frame.table.writeByteRaw(Category2.lengthPlusOne(name, (byte) -125), 445942016);
                        frame.table.writeStringStripped(name, -472131365);
                        connection.queuePacket(frame, (byte) -32);
                    }
                }
                LogoState.reset((byte) -52);
            }
        }
    }

    /**
     * Another copy of the nameList add flow, ending in the CODE_26 packet when every check passes.
     */
    final void addIgnoreC(String friendName) {
        if (friendName != null) {
            TaggedString l = new TaggedString(friendName, this.kind);
            if (l.hasText(-2056811861)) {
                if (canChatNoRank(923347336)) {
                    IntStack.flushDisplay(1675143591);
                    return;
                }
                TaggedString local = WidgetState.clientRef.getLocalName((byte) 101);
                if (local == null || !local.equals(l)) {
                    if (containsAny(l, false, 29029699)) {
                        AbstractRecordReader.checkName(friendName, -1160354564);
                    } else if (containsName(l, -1336518886)) {
                        SceneUtils2.sendChat(Config2.MSG_PREFIX_B + friendName + Config2.MSG_SUFFIX_C, -1757648408);
                    } else {
                        EnumCode code = EnumCode.CODE_26;
                        OutgoingConnection connection = client.connection;
                        PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2004656636);
                        frame.table.writeByteRaw(Category2.lengthPlusOne(friendName, (byte) -84), 994337712);
                        frame.table.writeStringStripped(friendName, -767953846);
                        connection.queuePacket(frame, (byte) -53);
                    }
                } else {
                    SceneUtils2.sendChat(Config2.MSG_SELF_B, -973719974);
                }
            }
        }
    }

    /**
     * Looks the name up in nameList and posts RemovedFriend when an entry exists. The node is cast
     * to Friend, so any other node type throws ClassCastException.
     */
    public void removeFriendFromNodes(String targetName) {
        Friend friend = (Friend) getFriends().findByName(targetName);
        if (friend != null) {
            WidgetState.clientRef.getCallbacks().post(new RemovedFriend(friend));
        }
    }

    /**
     * Passes a padding other than 1482809366, so containsAny cannot throw for padding here.
     */
    public boolean containsAnyAlt(TaggedString token, boolean excludeOffline) {
        return containsAny(token, excludeOffline, -221292896);
    }

    public FriendListStore getFriends() {
        return nameList;
    }

    public NodeTreeDecoder getIgnores() {
        return friendList;
    }

    /**
     * Whether the actor's footprint (size tiles square, centred on its fine x and y) overlaps the
     * footprint of the world entity, edges included. Both rectangles go back to the pool.
     */
    static boolean intersects(Actor4 entity, Actor3 actor, byte guard) {
        if (actor == null) {
            return false;
        }
        // The entity's square has side entity.size * 128, taken around entity.position.
        Rect bounds = BitUtil.boundsAt(entity.position, entity.size * 128, guard);
        // Half of the actor's side, so the actor square also has side size * 128. For example, a
        // size of 2 gives half = 128 and a 256-wide box starting at x - 128.
        int half = actor.size * 64;
        Rect actorBounds = Rect.obtain(actor.x - half, actor.y - half, half * 2, half * 2);
        // The overlap is computed before either rectangle is recycled, because the pooled objects
        // may be reused after that.
        boolean overlap = bounds.overlaps(actorBounds, -1826138009);
        Rect.recycleInto(bounds, -1234707233);
        Rect.recycleInto(actorBounds, -1234707233);
        return overlap;
    }
}
