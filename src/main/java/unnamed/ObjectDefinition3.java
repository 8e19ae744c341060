/*
 * Parses typed definition records (a type code, an int, long or string value, and an enabled flag)
 * from group 11 of archive, and caches each parsed object by id. It also runs the string and
 * number script opcodes in the 4100 range against the shared ScriptStack. The constructor's opcode
 * loop builds a record; each static lookup checks instanceCache first, and on a miss fetches the
 * bytes, parses them and caches the result. getValue and the isMode methods pass the stored type
 * through CurveUtil.getEntry to decide which value field counts. executeScriptOpcode shares state
 * only through ScriptStack's static stacks and pointers, and expects callers to pass guard 3.
 */
package unnamed;

import java.util.Date;
import java.util.List;

public class ObjectDefinition3 extends ListNode {

    /**
     * Source of the raw record bytes; it must be assigned before the first cache miss in any
     * lookup method, or that call fails on a null reference.
     */
    public static Archive archive;

    static CacheEntry2[] cacheArray;

    static final int STATE_CODE_A = 5;

    static final int STATE_CODE_B = 2;

    static final int STATE_CODE_C = 8;

    @Deprecated
    static final int STATE_CODE_D = 1;

    /**
     * Shared by all three lookup methods and keyed by the id widened to long; the static block
     * creates it with 64.
     */
    public static LruCache2 instanceCache;

    /**
     * Stored multiplied by a constant; the isMode methods multiply it by another constant before
     * the lookup, so set it only through the constructor.
     */
    final int typeId;

    /**
     * Holds the scaled form written by the constructor; read it through getIntValue, which applies
     * the reading multiplier, not through this raw field.
     */
    public final int intValue;

    /**
     * Scaled like intValue; getLongValue applies the matching reading multiplier.
     */
    public final long longValue;

    public final String stringValue;

    /**
     * True unless the record contains opcode 4.
     */
    final boolean enabled;

    static {
        instanceCache = new LruCache2(64);
    }

    /**
     * Reads opcode-tagged fields until a zero opcode. With a null buffer or null data, every field
     * keeps its default: type 0, values 0, a null string and enabled. A later opcode overwrites an
     * earlier one, and opcodes 1 and 8 both set the type, so whichever comes last wins. Opcodes
     * other than 1, 2, 4, 5, 7 and 8 read nothing more, and the loop moves on to the next byte.
     */
    ObjectDefinition3(PacketBuffer4 buffer, int id) {
        int type = 0;
        long longValue = 0L;
        String stringValue = null;
        boolean enabled = true;
        int intValue;

        if (buffer != null && buffer.data != null) {
            intValue = 0;
            while (true) {
                int opcode = buffer.readUnsignedByteRaw(1690896854);
                if (opcode == 0) {
                    break;
                }

                if (opcode == 1) {
                    // Opcode 1 carries one byte that names the type by character; masking with 255
                    // gives 0..255.
                    int character = buffer.readByteRaw(-1583193327) & 255;
                    if (character == 0) {
                        // A zero byte is rejected: ArgChecker.fail is called, then throw null
                        // raises a NullPointerException.
                        ArgChecker.fail("", Integer.toString(character, 16));
                        throw null;
                    }

                    // bytes 128..159 are looked up in the extended character table
                    if (character >= 128 && character < 160) {
                        character = CharTable.characters[character - 128];
                        if (character == 0) {
                            // An empty table slot becomes 63, the '?' character.
                            character = 63;
                        }
                    }

                    // Only 's' selects type 36; any other character, such as 'i', leaves type 0.
                    type = (char) character == 's' ? 36 : 0;
                } else if (opcode == 2) {
                    intValue = PacketBuffer4.readIntBE(buffer, -751974458);
                } else if (opcode == 4) {
                    enabled = false;
                } else if (opcode == 5) {
                    stringValue = buffer.readCStringRaw((byte) 0);
                } else if (opcode == 7) {
                    longValue = PacketBuffer4.readLongUnsigned(buffer, 612717963);
                } else if (opcode == 8) {
                    // Opcode 8 sets the type code directly from an unsigned byte, 0..255, rather
                    // than by character.
                    type = buffer.readUnsignedByteRaw(1782925289);
                }
            }
        } else {
            intValue = 0;
        }

        // Each value is stored as a product with a fixed multiplier; the accessors multiply by
        // their own constants when reading, so keep each constant paired with its reader.
        this.typeId = type * -533362597;
        this.intValue = intValue * 1732076947;
        this.longValue = longValue * -4994657384383513333L;
        this.stringValue = stringValue;
        this.enabled = enabled;
    }

    /**
     * Returns the cached definition for id; otherwise reads file id of archive group 11, parses
     * it, caches it and returns the new object.
     */
    public static ObjectDefinition3 getDefinition(int id) {
        ObjectDefinition3 objectDefinition = (ObjectDefinition3) instanceCache.get((long) id);

        if (objectDefinition != null) {
            return objectDefinition;
        } else {
            byte[] data = archive.getFile(11, id, 1366811885);
            objectDefinition = new ObjectDefinition3(new PacketBuffer4(data), id);
            CacheUtil.put(instanceCache, objectDefinition, (long) id);
            return objectDefinition;
        }
    }

    /**
     * Adds a line such as "42 name" to list: the id, a space, then labelPair.selectLabel(entryId).
     * An id of zero or below, or a param of 1539092025 or more, adds nothing. Runtime failures,
     * such as a null labelPair, are rethrown wrapped with the tag "pm.ao()".
     */
    static void appendEntry(List list, long entryId, LabelPair labelPair, int param) {
        if (entryId > 0L && param < 1539092025) {
            try {
                String label = entryId + " " + labelPair.selectLabel(entryId);
                list.add(label);
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "pm.ao()");
            }
        }
    }

    /**
     * Same lookup as getDefinition: cache by id, otherwise archive group 11, parse and cache.
     */
    public static ObjectDefinition3 getDefinitionFromArchive(int id) {
        ObjectDefinition3 objectDefinition = (ObjectDefinition3) instanceCache.get((long) id);
        if (objectDefinition != null) {
            return objectDefinition;
        } else {
            byte[] data = archive.getFile(11, id, 2063828290);
            objectDefinition = new ObjectDefinition3(new PacketBuffer4(data), id);
            CacheUtil.put(instanceCache, objectDefinition, (long) id);
            return objectDefinition;
        }
    }

    /**
     * Same cache-then-archive lookup as getDefinition.
     */
    public static ObjectDefinition3 getDefinitionCached(int id) {
        ObjectDefinition3 objectDefinition = (ObjectDefinition3) instanceCache.get((long) id);
        if (objectDefinition != null) {
            return objectDefinition;
        } else {
            byte[] data = archive.getFile(11, id, 1201035741);
            objectDefinition = new ObjectDefinition3(new PacketBuffer4(data), id);
            CacheUtil.put(instanceCache, objectDefinition, (long) id);
            return objectDefinition;
        }
    }

    /**
     * Runs one string or number script instruction against ScriptStack. Returns 1 when the opcode
     * is handled, or 2 for 4105 and anything outside 4100..4127, so the caller can try another
     * handler. Most branches throw IllegalStateException unless guard is 3; 4103, 4107, 4115, 4121
     * and 4127 never check it. Every RuntimeException, including stack index and string errors, is
     * rethrown wrapped with the tag "pm.bt()".
     */
    static int executeScriptOpcode(int opcode, ClientScript context, boolean flag, byte guard) {
        try {
            if (opcode == 4100) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                // Operands are read after moving a pointer by a fixed step, and the result is
                // written one slot below the pointer after moving it the opposite way, with the
                // same multiplier each time; keep these pairs unchanged when copying a branch.
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                // Concatenates the string with the int in decimal, so "Level " and 5 give "Level
                // 5".
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text + value;
                return 1;
            } else if (4101 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                // A double step, so the two operands sit in adjacent slots, read as index and
                // index + 1.
                ScriptStack.stringSp -= 62439490;
                String text = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249];
                String other = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 1];
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text + other;
                return 1;
            } else if (opcode == 4102) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                // Formats the int through Numbers.formatSigned with true before appending it.
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text + Numbers.formatSigned(value, true, -982433780);
                return 1;
            } else if (4103 == opcode) {
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                // toLowerCase with no argument uses the default locale.
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text.toLowerCase();
                return 1;
            } else if (4104 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                // Multiplies the day count by 86400000 ms per day; Calendar fields 5, 2 and 1 are
                // DAY_OF_MONTH, the zero-based MONTH that indexes monthNames, and YEAR.
                int days = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                // day number counted from day 11745 after the Unix epoch
                long time = 86400000L * ((long) days + 11745L);
                ScriptStack.calendar.setTime(new Date(time));
                int day = ScriptStack.calendar.get(5);
                int month = ScriptStack.calendar.get(2);
                int year = ScriptStack.calendar.get(1);
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = day + "-" + ScriptStack.monthNames[month] + "-" + year;
                return 1;
            } else if (4106 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                // Plain decimal without grouping, unlike 4126.
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = Integer.toString(value);
                return 1;
            } else if (4107 == opcode) {
                ScriptStack.stringSp -= 62439490;
                String text = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249];
                String other = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 1];
                // Compares using client.clientLocale, then pushes the comparison passed through
                // VorbisDecoder.signum onto the int stack.
                int comparison = SpriteLoader2.compareStrings(text, other, client.clientLocale, (byte) 8);
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = VorbisDecoder.signum(comparison, (byte) 36);
                return 1;
            } else if (4108 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                // Takes one string and two ints: the first int goes to readIntOption, and the
                // second is the first getFile argument (with 0 as the second) for the bytes that
                // build the Font2.
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                ScriptStack.intSp -= -105330406;
                int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                int fileId = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
                byte[] modeInter3 = MonotonicClock.timeSource.getFile(fileId, 0, 1999800470);
                Font2 holder = new Font2(modeInter3);
                // The text is first expanded by TextFormatter2.format with the current level, the
                // client name and the script's local ints.
                String formatted = TextFormatter2.format(text, ScriptState.currentLevel((byte) 115), RenderUtils.getClientName(-888447437), ScriptStack.localInts, GeometryUtil2.sharedBuffer, -1301305658);
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ReadWriteState.readIntOption(holder, formatted, value);
                return 1;
            } else if (4109 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                // Same operands and steps as 4108, but the result comes from
                // ConfigStore.readOption.
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                ScriptStack.intSp -= -105330406;
                int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                int fileId = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
                byte[] modeInter2 = MonotonicClock.timeSource.getFile(fileId, 0, 1821950425);
                Font2 holder = new Font2(modeInter2);
                String formatted = TextFormatter2.format(text, ScriptState.currentLevel((byte) 17), RenderUtils.getClientName(114497362), ScriptStack.localInts, GeometryUtil2.sharedBuffer, -1459952095);
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ConfigStore.readOption(holder, formatted, value);
                return 1;
            } else if (opcode == 4110) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                ScriptStack.stringSp -= 62439490;
                String text = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249];
                String other = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 1];
                // An int operand of exactly 1 picks the first string; any other value, such as 0
                // or 2, picks the second.
                if (ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text;
                } else {
                    ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = other;
                }

                return 1;
            } else if (opcode == 4111) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                String option = ConfigStore.getOption(text);
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = option;
                return 1;
            } else if (4112 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                // The int is cast to char, so only its low 16 bits count; 65 appends 'A'.
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text + (char) value;
                return 1;
            } else if (4113 == opcode) {
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                int[] stack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result;
                // Pushes 1 or 0 depending on whether the int, cast to char, passes
                // ReadWriteState.isWindows1252Char; 4114 to 4116 follow the same pattern with
                // other character tests.
                if (ReadWriteState.isWindows1252Char((char) value, 576106677)) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }

                stack[index] = result;
                return 1;
            } else if (4114 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                int[] stack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result;
                if (LevelSetting.isAlphanumeric((char) value, -1707245439)) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }

                stack[index] = result;
                return 1;
            } else if (4115 == opcode) {
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                int[] stack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result;
                if (Actor2.isLetter((char) value, 1651481882)) {
                    result = 1;
                } else {
                    result = 0;
                }

                stack[index] = result;
                return 1;
            } else if (4116 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                int[] stack = ScriptStack.intStack;
                int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                int result;
                if (SceneUtil.isDigit((char) value, -1430865302)) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }

                stack[index] = result;
                return 1;
            } else if (4117 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                // A null string pushes length 0 instead of failing.
                if (text != null) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = text.length();
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                }

                return 1;
            } else if (4118 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                ScriptStack.intSp -= -105330406;
                int start = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                int end = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
                // Follows String.substring: start and end are zero-based with end exclusive, so
                // "hello", 1, 3 give "el"; out-of-range indices throw and are wrapped.
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text.substring(start, end);
                return 1;
            } else if (opcode == 4119) {
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                // Formats the text as in 4108, then keeps only the characters that lie outside
                // <...> tags and outside @...@ spans.
                String formatted = TextFormatter2.format(text, ScriptState.currentLevel((byte) 119), RenderUtils.getClientName(-911454177), ScriptStack.localInts, GeometryUtil2.sharedBuffer, -2045487259);
                StringBuilder builder = new StringBuilder(formatted.length());
                // Set to 1 by '<' and back to 0 by '>'; a '>' with no open tag just leaves it at
                // 0.
                int insideTag = 0;

                // drops <...> tags and skips ahead to a closing '@' when one follows
                for (int position = 0; position < formatted.length(); ++position) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    char current = formatted.charAt(position);
                    if (current == '<') {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        insideTag = 1;
                    } else if (current == '>') {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        insideTag = 0;
                    } else if (current == '@') {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        // 64 is '@'. Moving position onto the closing '@' lets the loop increment
                        // step past it, so "a<b>c</b>@d@e" gives "ace". A lone '@' is dropped and
                        // what follows it is kept.
                        int closing = formatted.indexOf(64, position + 1);
                        if (closing != -1) {
                            if (guard != 3) {
                                throw new IllegalStateException();
                            }
                            position = closing;
                        }
                    } else if (0 == insideTag) {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        builder.append(current);
                    }
                }

                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = builder.toString();
                return 1;
            } else if (4120 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                // Searches for the int as a char code, so 97 finds 'a'; pushes -1 when absent.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = text.indexOf(value);
                return 1;
            } else if (4121 == opcode) {
                ScriptStack.stringSp -= 62439490;
                String text = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249];
                String other = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 1];
                int from = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                // Searches for other in text starting at the int position; per String.indexOf, a
                // negative start acts like 0 and a start past the end gives -1.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = text.indexOf(other, from);
                return 1;
            } else if (opcode == 4122) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text.toUpperCase();
                return 1;
            } else if (4123 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                // A triple step, so three adjacent strings are read: text, other and fallback.
                ScriptStack.stringSp -= -2053824413;
                String text = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249];
                String other = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 1];
                String fallback = (String) ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 + 2];
                // The kind comes from the caches of WidgetRegistry.getLink, scaled by a multiplier
                // before the switch: kind 0 pushes text and kind 1 pushes other.
                Link listener = WidgetRegistry.getLink(1900908641);
                if (listener != null) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    Caches error = listener.caches;
                    if (error != null) {
                        // Kinds other than 0 and 1 fall through to the fallback, as does having no
                        // local player or no caches (the same kind ScriptState.currentLevel reads).
                        switch (error.size * 616199543) {
                            case 0 -> ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = text;
                            case 1 -> ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = other;
                            default -> ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = fallback;
                        }

                        return 1;
                    }
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                }

                // Reached when getLink returns null, or when its caches are null.
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = fallback;
                return 1;
            } else if (4124 == opcode) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                Link listener = WidgetRegistry.getLink(1123784710);
                if (listener != null) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    Caches error = listener.caches;
                    if (error != null) {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        // Pushes the caches kind, or -1 when there is no local player or no caches.
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = error.size * 616199543;
                        return 1;
                    }
                }

                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
                return 1;
            } else if (opcode == 4125) {
                if (guard != 3) {
                    throw new IllegalStateException();
                }
                // The long operand comes from ScriptStack.longStack, with Collider.lastFrame used
                // as that stack's pointer.
                long number = ScriptStack.longStack[(Collider.lastFrame -= -2139045219) * 370922421];
                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = Long.toString(number);
                return 1;
            } else if (4126 == opcode) {
                // A zero number gives "0" whatever the separator, and an empty separator gives
                // plain Long.toString, so -1500 gives "-1500".
                long number = ScriptStack.longStack[(Collider.lastFrame -= -2139045219) * 370922421];
                String separator = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                String result;
                if (0L == number) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    result = "0";
                } else if (!separator.isEmpty()) {
                    if (guard != 3) {
                        throw new IllegalStateException();
                    }
                    boolean negative = number < 0L;
                    if (negative) {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        number = -number;
                    }

                    StringBuilder builder = new StringBuilder();

                    // inserts the separator between every group of three digits
                    for (int digits = 1; number > 0L; ++digits) {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        // Digits are prepended from right to left, and the separator goes in after
                        // every third digit only while digits remain. So 1234567 with "," gives
                        // "1,234,567", and 123456 gives "123,456" with no leading separator.
                        builder.insert(0, number % 10L);
                        number /= 10L;
                        if (number > 0L) {
                            if (guard != 3) {
                                throw new IllegalStateException();
                            }
                            if (0 == digits % 3) {
                                builder.insert(0, separator);
                            }
                        }
                    }

                    if (negative) {
                        if (guard != 3) {
                            throw new IllegalStateException();
                        }
                        // The sign goes in front of the grouped digits, so -1234567 gives
                        // "-1,234,567".
                        builder.insert(0, '-');
                    }

                    result = builder.toString();
                } else {
                    result = Long.toString(number);
                }

                ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = result;
                return 1;
            } else if (4127 == opcode) {
                String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];

                try {
                    // Pushes two ints: the parsed value then 1 on success, or 0 then 0 on failure.
                    // So "12" gives 12, 1, while "x" or a null string, both of which make parseInt
                    // throw NumberFormatException, give 0, 0.
                    int parsed = Integer.parseInt(text);
                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = parsed;
                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 1;
                } catch (NumberFormatException e) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                }

                return 1;
            } else {
                // Unhandled opcodes move no stack pointer before returning 2.
                return 2;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pm.bt()");
        }
    }

    /**
     * Returns the string when the type maps to FieldType2.STRING, the long when it maps to
     * FieldType2.LONG, and the int otherwise, boxed as Long or Integer; the numbers are read
     * through the same multipliers as the accessors.
     */
    public Object getValue() {
        if (this.isModeAChecked(-1888101697)) {
            return this.stringValue;
        }
        if (this.isModeBChecked((byte) -1)) {
            return this.longValue * 6619693384269620899L;
        }
        return this.intValue * -284262245;
    }
    /**
     * Makes the same choice as getValue, except that the long case throws IllegalStateException,
     * wrapped with "pm.ag()", when code is 1436 or below; the string and int cases ignore code.
     */
    public Object getValueChecked(short code) {
        try {
            if (this.isModeAChecked(1220806309)) {
                return this.stringValue;
            } else {
                if (this.isModeBChecked((byte) -1)) {
                    if (code <= 1436) {
                        throw new IllegalStateException();
                    }

                    return this.longValue * 6619693384269620899L;
                } else {
                    return this.intValue * -284262245;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pm.ag()");
        }
    }

    /**
     * Same test as isModeA, with runtime failures rethrown wrapped with "pm.ao()".
     */
    public boolean isModeAChecked(int code) {
        try {
            return CurveUtil.getEntry(this.typeId * -1119066157, (byte) 14) == FieldType2.STRING;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pm.ao()");
        }
    }

    /**
     * Same test as isModeB, with runtime failures rethrown wrapped with "pm.ai()".
     */
    public boolean isModeBChecked(byte guard) {
        try {
            return CurveUtil.getEntry(this.typeId * -1119066157, (byte) 14) == FieldType2.LONG;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pm.ai()");
        }
    }

    /**
     * Scales typeId back with its reading multiplier and compares CurveUtil.getEntry's result to
     * FieldType2.STRING by reference.
     */
    public boolean isModeA() {
        return CurveUtil.getEntry(this.typeId * -1119066157, (byte) 14) == FieldType2.STRING;
    }

    /**
     * Same lookup as isModeA, compared against FieldType2.LONG instead.
     */
    public boolean isModeB() {
        return CurveUtil.getEntry(this.typeId * -1119066157, (byte) 14) == FieldType2.LONG;
    }

    /**
     * Identical test to isModeB.
     */
    public boolean isModeBDirect() {
        return CurveUtil.getEntry(this.typeId * -1119066157, (byte) 14) == FieldType2.LONG;
    }

    public String getStringValue() {
        return this.stringValue;
    }

    public int getIntValue() {
        // Applies the reading multiplier to the stored intValue.
        return this.intValue * -284262245;
    }

    public long getLongValue() {
        // Applies the reading multiplier to the stored longValue.
        return this.longValue * 6619693384269620899L;
    }

}
