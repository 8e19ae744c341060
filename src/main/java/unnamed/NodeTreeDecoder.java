/*
 * Decodes a stream of name records from a PacketBuffer4 into this NamedNodeList of SortableKey
 * nodes, which is capped at MAX_LEVEL entries. Each decode loop reads records until the buffer's
 * scaled position reaches limit. An OPCODE_END record carries one name, which goes to
 * ChatLineStore.sharedFactory.addName; any other opcode carries three strings, the first two being
 * node names. The instance readers and the static variants taking the list as a parameter share
 * one rule: rename the node found for the first name, optionally absorb the second name's node, or
 * create a node while room remains.
 */
package unnamed;

public class NodeTreeDecoder extends NamedNodeList {
    /**
     * An opcode equal to 4 marks a record with a single name, which is forwarded to the shared
     * factory instead of the list.
     */
    static final int OPCODE_END = 4;

    /**
     * Bit 0 of any other opcode asks the decoder to also look up the second name and merge that
     * node with the first name's node.
     */
    static final int FLAG_PAIR = 1;

    public static final int DEFAULT_SIZE = 100;

    /**
     * Capacity passed to the parent list, and also the count at which the decoders stop creating
     * nodes. Past it, records with new names are read and dropped.
     */
    static final int MAX_LEVEL = 400;


    /**
     * Passed to every TaggedString built from the buffer, so all names decoded into this list
     * share it.
     */
    final Kind source;

    public NodeTreeDecoder(Kind source) {
        super(MAX_LEVEL);
        this.source = source;
    }

    /**
     * Resets WaitingRoom's release cookie to an empty string and its expiry field to a fixed
     * constant. Any RuntimeException is rethrown through MapRegion3.wrapException tagged
     * "ra.ap()".
     */
    public static void clearStaticState(int i) {
        try {
            WaitingRoom.releaseCookie = "";
            WaitingRoom.releaseCookieExpiry = 3503962029660940833L;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ra.ap()");
        }
    }

    /**
     * Static form of the record loop. It runs on the given tree, reads the opcode and all strings
     * through the raw readers, and applies the same per-record steps as readLinksScaled.
     */
    public static void decodeLinks(NodeTreeDecoder tree, PacketBuffer4 buffer, int limit) {
        if (tree == null) {
            tree.readLinks(buffer, limit);
            return;
        }

        // The test multiplies buffer.position by a fixed factor, so limit is compared against that
        // scaled value rather than the raw field.
        while (buffer.position * -2108739579 < limit) {
            int opcode = buffer.readUnsignedByteRaw(1742018781);

            if (opcode == OPCODE_END) {
                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                if (name1.hasText(-1517072989)) {
                    ChatLineStore.sharedFactory.addName(name1.getRawText(-922684000), false, -1858998243);
                } else {
                    // A single-name record whose name has no text ends decoding: after
                    // Unreachable.fail() the break leaves the loop, so any bytes up to limit stay
                    // unread.
                    Unreachable.fail();
                    break;
                }
            } else {
                boolean flag1 = (opcode & FLAG_PAIR) != 0;

                // Three strings follow every opcode other than 4. The third is read only to move
                // the buffer past it.
                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                TaggedString name2 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                buffer.readCStringRaw((byte) 0);

                if (name1.hasText(-2037459750)) {
                    // Trace with the pair bit set: if name1 finds node A and name2 finds a
                    // different node B, B is removed and A goes to reassign with both names. If
                    // name1 finds nothing but name2 finds B, B is reused and passed to reassign.
                    // With the bit clear, name2 is never looked up.
                    SortableKey e1 = (SortableKey) tree.getNodeByKey(name1, 103978630);

                    if (flag1) {
                        SortableKey e2 = (SortableKey) tree.getNodeByKey(name2, 103978630);
                        if (e2 != null && e2 != e1) {
                            if (e1 != null) {
                                NamedNodeList.removeNode(tree, e2, 1094954970);
                            } else {
                                e1 = e2;
                            }
                        }
                    }

                    if (e1 != null) {
                        NamedNodeList.reassign(tree, e1, name1, name2, -52665203);
                    } else if (tree.countWith(-1910004235) < MAX_LEVEL) {
                        // The count is taken before createNode and then stored scaled into offset;
                        // the first node created in an empty list therefore gets offset 0.
                        int offset = tree.countWith(-1910004235);
                        SortableKey e3 = (SortableKey) tree.createNode(name1, name2, (byte) 1);
                        e3.offset = offset * 1545097983;
                    }

                } else {
                    Unreachable.fail();
                    break;
                }
            }
        }

    }

    /**
     * Stricter static variant. An empty name throws IllegalStateException instead of ending the
     * loop, and any change to the list needs checkLevel above 1802108485. With a lower checkLevel,
     * end records are still forwarded and a pair record makes the method return. A plain record
     * throws once it reaches reassign or createNode: checkLevel 0 with a first record of opcode 0
     * naming an existing node throws. Every RuntimeException is rethrown through
     * MapRegion3.wrapException tagged "ra.ai()".
     */
    public static void decodeLinksChecked(NodeTreeDecoder tree, PacketBuffer4 buffer, int limit, int checkLevel) {
        if (tree == null) {
            tree.readLinksChecked(buffer, limit, limit);
        }

        try {
            while (buffer.position * -2108739579 < limit) {
                int opcode = buffer.readUnsignedByteRaw(2069346914);

                if (opcode == OPCODE_END) {
                    TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                    if (!name1.hasText(-2019613383)) {
                        throw new IllegalStateException();
                    }
                    ChatLineStore.sharedFactory.addName(name1.getRawText(-2070307919), false, -1755312469);
                    continue;
                }

                boolean flag1;
                // The early return here happens before the record's three strings are read, so the
                // buffer is left partway through that record.
                if ((opcode & FLAG_PAIR) != 0) {
                    if (checkLevel > 1802108485) {
                        flag1 = true;
                    } else {
                        return;
                    }
                } else {
                    flag1 = false;
                }

                // Same three-string layout as the other variants; only the first string must have
                // text.
                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                TaggedString name2 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                buffer.readCStringRaw((byte) 0);

                if (!name1.hasText(-2111679156)) {
                    if (checkLevel > 1802108485) {
                        throw new IllegalStateException();
                    }
                    throw new IllegalStateException();
                }

                SortableKey e1 = (SortableKey) tree.getNodeByKey(name1, 103978630);

                if (!flag1) {
                    // nothing
                } else if (checkLevel > 1802108485) {
                    SortableKey e2 = (SortableKey) tree.getNodeByKey(name2, 103978630);

                    if (e2 != null) {
                        if (checkLevel <= 1802108485) {
                            return;
                        }
                        if (e2 != e1) {
                            if (checkLevel > 1802108485) {
                                if (e1 != null) {
                                    if (checkLevel <= 1802108485) {
                                        throw new IllegalStateException();
                                    }
                                    NamedNodeList.removeNode(tree, e2, 1094954970);
                                } else {
                                    e1 = e2;
                                }
                            } else {
                                throw new IllegalStateException();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException();
                }

                if (e1 != null) {
                    if (checkLevel > 1802108485) {
                        NamedNodeList.reassign(tree, e1, name1, name2, -52665203);
                    } else {
                        throw new IllegalStateException();
                    }
                } else if (tree.countWith(-1910004235) < MAX_LEVEL) {
                    if (checkLevel > 1802108485) {
                        int offset = tree.countWith(-1910004235);
                        SortableKey e3 = (SortableKey) tree.createNode(name1, name2, (byte) 1);
                        e3.offset = offset * 1545097983;
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ra.ai()");
        }
    }

    /**
     * Applies the same per-record steps as decodeLinks to the given tree, reading the opcode and
     * every string through the raw readers.
     */
    public static void decodeLinksPlain(NodeTreeDecoder tree, PacketBuffer4 buffer, int limit) {
        if (tree == null) {
            tree.newNodeAlt();
        }

        while (buffer.position * -2108739579 < limit) {
            int opcode = buffer.readUnsignedByteRaw(1578693712);

            if (opcode == OPCODE_END) {
                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                if (name1.hasText(-1670960102)) {
                    ChatLineStore.sharedFactory.addName(name1.getRawText(-1768304903), false, -2051376312);
                } else {
                    Unreachable.fail();
                    break;
                }
            } else {
                boolean flag1 = (opcode & FLAG_PAIR) != 0;

                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                TaggedString name2 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                buffer.readCStringRaw((byte) 0);

                if (name1.hasText(-1807546793)) {
                    SortableKey e1 = (SortableKey) tree.getNodeByKey(name1, 103978630);

                    if (flag1) {
                        SortableKey e2 = (SortableKey) tree.getNodeByKey(name2, 103978630);
                        if (e2 != null && e2 != e1) {
                            if (e1 != null) {
                                NamedNodeList.removeNode(tree, e2, 1094954970);
                            } else {
                                e1 = e2;
                            }
                        }
                    }

                    if (e1 != null) {
                        NamedNodeList.reassign(tree, e1, name1, name2, -52665203);
                    } else if (tree.countWith(-1910004235) < MAX_LEVEL) {
                        int offset = tree.countWith(-1910004235);
                        SortableKey e3 = (SortableKey) tree.createNode(name1, name2, (byte) 1);
                        e3.offset = offset * 1545097983;
                    }

                } else {
                    Unreachable.fail();
                    break;
                }
            }
        }

    }

    /**
     * Runs the same record loop as decodeLinks over the given tree, with identical merge, create
     * and stop rules.
     */
    public static void decodeLinksNullable(NodeTreeDecoder tree, PacketBuffer4 buffer, int limit) {
        if (tree == null) {
            tree.readLinks(buffer, limit);
        }

        while (buffer.position * -2108739579 < limit) {
            int opcode = buffer.readUnsignedByteRaw(1564748853);

            if (opcode == OPCODE_END) {
                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                if (name1.hasText(-1779535944)) {
                    ChatLineStore.sharedFactory.addName(name1.getRawText(-233009823), false, -1984416378);
                } else {
                    Unreachable.fail();
                    break;
                }
            } else {
                boolean flag1 = (opcode & FLAG_PAIR) != 0;

                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                TaggedString name2 = new TaggedString(buffer.readCStringRaw((byte) 0), tree.source);
                buffer.readCStringRaw((byte) 0);

                if (name1.hasText(-1435134173)) {
                    SortableKey e1 = (SortableKey) tree.getNodeByKey(name1, 103978630);

                    if (flag1) {
                        SortableKey e2 = (SortableKey) tree.getNodeByKey(name2, 103978630);
                        if (e2 != null && e2 != e1) {
                            if (e1 != null) {
                                NamedNodeList.removeNode(tree, e2, 1094954970);
                            } else {
                                e1 = e2;
                            }
                        }
                    }

                    if (e1 != null) {
                        NamedNodeList.reassign(tree, e1, name1, name2, -52665203);
                    } else if (tree.countWith(-1910004235) < MAX_LEVEL) {
                        int offset = tree.countWith(-1910004235);
                        SortableKey e3 = (SortableKey) tree.createNode(name1, name2, (byte) 1);
                        e3.offset = offset * 1545097983;
                    }

                } else {
                    Unreachable.fail();
                    break;
                }
            }
        }

    }

    /**
     * Like the other factory overrides below, this keeps the nodes and arrays this list makes of
     * type SortableKey, which the decoders' casts of found and created nodes expect.
     */
    @Override
    Entity2[] newArray(int size) {
        return new SortableKey[size];
    }

    /**
     * Returns a fresh SortableKey node.
     */
    @Override
    Entity2 newNode() {
        return new SortableKey();
    }

    /**
     * Instance form of decodeLinksChecked, with the same checkLevel rules and error tag. It reads
     * opcodes through crc32Tail and the first and third strings through readCStringChecked, while
     * the second name still uses readCStringRaw.
     */
    public void readLinksChecked(PacketBuffer4 buffer, int limit, int checkLevel) {
        try {
            while (buffer.position * -2108739579 < limit) {
                int opcode = buffer.crc32Tail(2069346914);

                if (opcode == OPCODE_END) {
                    TaggedString name1 = new TaggedString(buffer.readCStringChecked((byte) 0), source);
                    if (!name1.hasText(-2019613383)) {
                        throw new IllegalStateException();
                    }
                    ChatLineStore.sharedFactory.addName(name1.getRawText(-2070307919), false, -1755312469);
                    continue;
                }

                boolean flag1;
                if ((opcode & FLAG_PAIR) != 0) {
                    if (checkLevel > 1802108485) {
                        flag1 = true;
                    } else {
                        return;
                    }
                } else {
                    flag1 = false;
                }

                TaggedString name1 = new TaggedString(buffer.readCStringChecked((byte) 0), source);
                TaggedString name2 = new TaggedString(buffer.readCStringRaw((byte) 0), source);
                buffer.readCStringChecked((byte) 0);

                if (!name1.hasText(-2111679156)) {
                    if (checkLevel > 1802108485) {
                        throw new IllegalStateException();
                    }
                    throw new IllegalStateException();
                }

                // The lookup runs for every non-end record, even when the pair bit is clear.
                SortableKey e1 = (SortableKey) getNodeByKey(name1, 103978630);

                if (!flag1) {
                    // Nothing
                } else if (checkLevel > 1802108485) {
                    SortableKey e2 = (SortableKey) getNodeByKey(name2, 103978630);

                    if (e2 != null) {
                        if (checkLevel <= 1802108485) {
                            return;
                        }
                        if (e2 != e1) {
                            if (checkLevel > 1802108485) {
                                if (e1 != null) {
                                    if (checkLevel <= 1802108485) {
                                        throw new IllegalStateException();
                                    }
                                    NamedNodeList.removeNode(this, e2, 1094954970);
                                } else {
                                    e1 = e2;
                                }
                            } else {
                                throw new IllegalStateException();
                            }
                        }
                    }
                } else {
                    throw new IllegalStateException();
                }

                if (e1 != null) {
                    if (checkLevel > 1802108485) {
                        NamedNodeList.reassign(this, e1, name1, name2, -52665203);
                    } else {
                        throw new IllegalStateException();
                    }
                } else if (countWith(-1910004235) < MAX_LEVEL) {
                    if (checkLevel > 1802108485) {
                        int offset = countWith(-1910004235);
                        SortableKey e3 = (SortableKey) createNode(name1, name2, (byte) 1);
                        e3.offset = offset * 1545097983;
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ra.ai()");
        }
    }

    /**
     * Alternate node factory; it also returns a fresh SortableKey.
     */
    @Override
    Entity2 newNodeAlt() {
        return new SortableKey();
    }

    /**
     * Rethrows any RuntimeException through MapRegion3.wrapException tagged "ra.ao()". For
     * example, a negative size surfaces as a wrapped NegativeArraySizeException.
     */
    @Override
    Entity2[] newArrayOfSize(int size, byte filler) {
        try {
            return new SortableKey[size];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ra.ao()");
        }
    }

    /**
     * Returns SortableKey storage of the requested length, like the other array factories.
     */
    @Override
    Entity2[] newArrayAlt(int size) {
        return new SortableKey[size];
    }

    /**
     * Same as the other array factories: a SortableKey array of the given size.
     */
    @Override
    Entity2[] newArrayOrdered(int size) {
        return new SortableKey[size];
    }

    /**
     * Instance record loop that reads opcodes with readUnsignedByteOffset and end-record names
     * with readCStringChecked, and passes getKeyValue rather than getRawText to addName. Other
     * records use the raw string reader and follow the same merge and create rule as the static
     * decoders.
     */
    public void readLinks(PacketBuffer4 buffer, int limit) {
        while (buffer.position * -2108739579 < limit) {
            int opcode = buffer.readUnsignedByteOffset(1742018781);

            if (opcode == OPCODE_END) {
                TaggedString name1 = new TaggedString(buffer.readCStringChecked((byte) 0), source);
                if (name1.hasText(-1517072989)) {
                    ChatLineStore.sharedFactory.addName(name1.getKeyValue(-922684000), false, -1858998243);
                } else {
                    Unreachable.fail();
                    break;
                }
            } else {
                boolean flag1 = (opcode & FLAG_PAIR) != 0;

                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), source);
                TaggedString name2 = new TaggedString(buffer.readCStringRaw((byte) 0), source);
                buffer.readCStringRaw((byte) 0);

                if (name1.hasText(-2037459750)) {
                    SortableKey e1 = (SortableKey) getNodeByKey(name1, 103978630);

                    if (flag1) {
                        SortableKey e2 = (SortableKey) getNodeByKey(name2, 103978630);
                        if (e2 != null && e2 != e1) {
                            if (e1 != null) {
                                NamedNodeList.removeNode(this, e2, 1094954970);
                            } else {
                                e1 = e2;
                            }
                        }
                    }

                    // Reusing a found node keeps the count unchanged; only the branch below grows
                    // the list.
                    if (e1 != null) {
                        NamedNodeList.reassign(this, e1, name1, name2, -52665203);
                    } else if (countWith(-1910004235) < MAX_LEVEL) {
                        int offset = countWith(-1910004235);
                        SortableKey e3 = (SortableKey) createNode(name1, name2, (byte) 1);
                        e3.offset = offset * 1545097983;
                    }

                } else {
                    Unreachable.fail();
                    break;
                }
            }
        }

    }

    /**
     * Ignores size and returns a single fresh SortableKey, wrapping any RuntimeException with tag
     * "ra.ax()".
     */
    @Override
    Entity2 createEntry(int size) {
        try {
            return new SortableKey();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ra.ax()");
        }
    }

    /**
     * Same as readLinks, but reads the opcode and single names through the raw readers.
     */
    public void readLinksScaled(PacketBuffer4 buffer, int limit) {
        while (buffer.position * -2108739579 < limit) {
            int opcode = buffer.readUnsignedByteRaw(2094185621);

            if (opcode == OPCODE_END) {
                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), source);
                if (name1.hasText(-2070331820)) {
                    ChatLineStore.sharedFactory.addName(name1.getRawText(-529394299), false, -2021840093);
                } else {
                    Unreachable.fail();
                    break;
                }
            } else {
                // As in the other loops without a checkLevel, any opcode other than 4 is read as a
                // three-string record; only bit 0 changes how it is applied.
                boolean flag1 = (opcode & FLAG_PAIR) != 0;

                TaggedString name1 = new TaggedString(buffer.readCStringRaw((byte) 0), source);
                TaggedString name2 = new TaggedString(buffer.readCStringRaw((byte) 0), source);
                buffer.readCStringRaw((byte) 0);

                if (name1.hasText(-1918974436)) {
                    SortableKey e1 = (SortableKey) getNodeByKey(name1, 103978630);

                    if (flag1) {
                        SortableKey e2 = (SortableKey) getNodeByKey(name2, 103978630);
                        if (e2 != null && e2 != e1) {
                            if (e1 != null) {
                                NamedNodeList.removeNode(this, e2, 1094954970);
                            } else {
                                e1 = e2;
                            }
                        }
                    }

                    // A matched node is reassigned both names whether it came from name1 or,
                    // through the pair bit, from name2.
                    if (e1 != null) {
                        NamedNodeList.reassign(this, e1, name1, name2, -52665203);
                    } else if (countWith(-1910004235) < MAX_LEVEL) {
                        int offset = countWith(-1910004235);
                        SortableKey e3 = (SortableKey) createNode(name1, name2, (byte) 1);
                        e3.offset = offset * 1545097983;
                    }

                } else {
                    Unreachable.fail();
                    break;
                }
            }
        }

    }

}
