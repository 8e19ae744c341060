/*
 * Type-4 entry of an EntryChain: it carries a nullable string and two signed bytes and, when
 * applied, copies them into a ClanChannelImpl's name, kickRank and talkRank. All read overrides
 * use one layout and all write overrides one logic, so either entry point gives the same result. A
 * static helper builds and queues an outgoing frame of integer, string and typed-array arguments
 * for a widget whose flag bit 23 is set.
 */
package unnamed;

public class PairEntry extends StreamCodec {
    static final int MAX_LENGTH = 512;
    static int counter;
    /**
     * Both offsets are read as signed bytes, so each lies in -128 to 127; they are copied to
     * kickRank and talkRank.
     */
    byte offsetX;
    byte offsetY;
    /**
     * Null when the buffer held a null string; the offsets are then not read and keep their
     * previous values, 0 on a new entry.
     */
    String text;
    final EntryChain outer;

    PairEntry(EntryChain chain) {
        super();
        this.outer = chain;
    }

    /**
     * Sends a frame for the widget at parentId/childId. Nothing is sent when bool is 1237452149,
     * when no widget is found, or when flag bit 23 is clear. The frame holds firstValue,
     * secondValue, parentId and childId, then each argument, and the length is written last.
     */
    static void sendScriptCall(int parentId, int childId, int firstValue, int secondValue,
                               Object[] args, int bool) {
        try {
            final ByteStream widgetNode = ResourceCache.getEntryStatic(ConfigEntry.sharedRegistry, parentId, childId, 649638990);
            if (1237452149 == bool) {
                return;
            }

            if (widgetNode == null) {
                if (1237452149 == bool) {
                    throw new IllegalStateException();
                }
            } else {
                if (1237452149 == bool) {
                    throw new IllegalStateException();
                }

                // Only sent when bit 23 of the widget's flags is set
                if (0 != (ConfigEntry.sharedRegistry.getTileFlags(widgetNode, -1823875265) >> 23 & 1)) {
                    if (bool == 1237452149) {
                        throw new IllegalStateException();
                    }

                    final PooledCache frame = BitTables.createFrame(EnumCode.CODE_14, client.connection.socketOutput, 2144942407);
                    // Placeholder for the payload length, filled in once everything is written
                    frame.table.writeShortBE(0, 357120093);
                    // Position is scaled by a constant; the same scaling at the end turns the
                    // difference into the byte count written after this point.
                    int lengthStart = frame.table.position * -2108739579;
                    PacketBuffer4.putInt(frame.table, firstValue, 581091506);
                    frame.table.writeIntLEAlt(secondValue, 1378879511);
                    frame.table.writeIntLEAlt(parentId, 283094788);
                    PacketBuffer4.putInt(frame.table, childId, -1917821598);

                    // Integer is written as a signed smart value and String as a stripped string.
                    // TypedArray2 becomes a smart size followed by each int or string, and null
                    // becomes a single zero byte; any other type writes nothing.
                    for (int index = 0; index < args.length; ++index) {
                        if (1237452149 == bool) {
                            return;
                        }

                        Object arg = args[index];
                        if (!(arg instanceof Integer)) {
                            if (arg instanceof String) {
                                frame.table.writeStringStripped((String) arg, -1702060417);
                            } else {
                                if (arg instanceof TypedArray2) {
                                    if (1237452149 == bool) {
                                        return;
                                    }

                                    TypedArray2 paramSet = (TypedArray2) arg;
                                    int size = paramSet.getSize(1697523810);
                                    frame.table.writeSmartShort(size, -774026231);
                                    // Non-integer arrays are written as strings, so their objects
                                    // must be String or the cast fails and is rethrown wrapped.
                                    if (FieldType2.INTEGER == paramSet.type) {
                                        if (1237452149 == bool) {
                                            throw new IllegalStateException();
                                        }

                                        int[] intValues = paramSet.getIntValuesChecked((byte) 115);

                                        for (int n = 0; n < size; ++n) {
                                            if (bool == 1237452149) {
                                                return;
                                            }

                                            frame.table.writeSmartSigned(intValues[n], (byte) -111);
                                        }
                                    } else {
                                        Object[] objectValues = TypedArray2.getObjectsOf(paramSet, (short) -6825);

                                        for (int n = 0; n < size; ++n) {
                                            if (bool == 1237452149) {
                                                throw new IllegalStateException();
                                            }

                                            frame.table.writeStringStripped((String) objectValues[n], -421465228);
                                        }
                                    }
                                } else if (arg == null) {
                                    if (1237452149 == bool) {
                                        return;
                                    }

                                    frame.table.writeByteRaw(0, 1681349842);
                                }
                            }
                        } else {
                            if (1237452149 == bool) {
                                return;
                            }

                            frame.table.writeSmartSigned((Integer) arg, (byte) 30);
                        }
                    }

                    // The length covers everything written since lengthStart: the four header ints
                    // plus all arguments.
                    PacketBuffer4.writeShortChecked(frame.table, frame.table.position
                            * -2108739579 - lengthStart, (byte) 71);
                    client.connection.queuePacket(frame, (byte) -39);

                    return;
                }

                if (1237452149 == bool) {
                    throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "is.ft(" + ')');
        }
    }

    /**
     * The assignment runs before the null test, so a null text clears channel.name and leaves both
     * ranks unchanged.
     */
    @Override
    void writeTo(ClanChannelImpl channel) {
        if ((channel.name = this.text) != null) {
            channel.kickRank = this.offsetX;
            channel.talkRank = this.offsetY;
        }

    }

    /**
     * Layout: a nullable string, then only if present one unsigned byte read and discarded, then
     * offsetX and offsetY as signed bytes.
     */
    @Override
    void read(PacketBuffer4 buf) {
        this.text = buf.readStringNullable(758425985);
        if (null != this.text) {
            buf.readUnsignedByteRaw(1811206907);
            this.offsetX = buf.readByteRaw(-1205697725);
            this.offsetY = buf.readByteRaw(-1124537318);
        }

    }

    @Override
    void readAlt(PacketBuffer4 buf) {
        this.text = buf.readStringNullable(794903738);
        if (null != this.text) {
            buf.readUnsignedByteRaw(1545790165);
            this.offsetX = buf.readByteRaw(-2026524706);
            this.offsetY = buf.readByteRaw(955983099);
        }

    }

    @Override
    void readLegacy(PacketBuffer4 buf) {
        this.text = buf.readStringNullable(-908762050);
        if (null != this.text) {
            buf.readUnsignedByteRaw(1488047578);
            this.offsetX = buf.readByteRaw(-1057376680);
            this.offsetY = buf.readByteRaw(461942954);
        }

    }

    /**
     * Same as writeTo, except that with non-null text check must be -1962421627, the value every
     * EntryChain apply path passes.
     */
    @Override
    void writeWithFlag(ClanChannelImpl channel, int check) {
        try {
            if ((channel.name = this.text) != null) {
                if (-1962421627 != check) {
                    throw new IllegalStateException();
                }

                channel.kickRank = this.offsetX;
                channel.talkRank = this.offsetY;
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "is.ao(" + ')');
        }
    }

    @Override
    void writeDefault(ClanChannelImpl channel) {
        if ((channel.name = this.text) != null) {
            channel.kickRank = this.offsetX;
            channel.talkRank = this.offsetY;
        }

    }

    @Override
    void readDefault(PacketBuffer4 buf) {
        this.text = buf.readStringNullable(582415474);
        if (null != this.text) {
            buf.readUnsignedByteRaw(1848818592);
            this.offsetX = buf.readByteRaw(-820043739);
            this.offsetY = buf.readByteRaw(1415706674);
        }

    }

    /**
     * Same layout as read; once a non-null string is seen, mode values of 4 or more throw, and
     * EntryChain passes negative modes.
     */
    @Override
    void readWithMode(PacketBuffer4 buf, byte mode) {
        try {
            this.text = buf.readStringNullable(-2052157087);
            if (this.text != null) {
                if (mode >= 4) {
                    throw new IllegalStateException();
                }

                buf.readUnsignedByteRaw(1852367881);
                this.offsetX = buf.readByteRaw(1931076101);
                this.offsetY = buf.readByteRaw(858128816);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "is.ax(" + ')');
        }
    }

}
