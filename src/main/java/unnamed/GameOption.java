/*
 * Defines the five game-option constants and, in runScriptOp, script ops that read, report the
 * range of, or change client options, plus ops that forward popped values to other helpers.
 * runScriptOp pops operands from the shared ScriptStack and resolves a popped option id through
 * Link.lookupEntry to either a PacketType device option or a GameOption. It then reads or writes
 * that option, mostly on GeometryUtil.lazyCache, and pushes any result. Because the stack pointers
 * are shared, each op must pop exactly what the script pushed and push its results last. The other
 * helpers read a long param, sum region counts, and store or read scaled fields.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.api.ScriptEventBuilder;

/**
 * runScriptOp compares instances by identity against NONE, so any lookup that yields a GameOption
 * must return one of these same constant objects for the device-or-game choice to work.
 */
public class GameOption implements Describable {
    public static final int DEFAULT_LIMIT = 10;

    /**
     * NONE is the sentinel: runScriptOp starts its option ops with game set to NONE and takes the
     * device-option branch while game still equals it, and op 3218 reports 0 for it.
     */
    static final GameOption NONE       = new GameOption(0, -1);
    /**
     * The first argument is the id that the option switches in runScriptOp dispatch on; the second
     * is the value that id, getId and getWeight scale on the way out.
     */
    static final GameOption WINDOWED   = new GameOption(1, 1);
    static final GameOption FIXED      = new GameOption(2, 7);
    static final GameOption RESIZABLE  = new GameOption(3, 8);
    static final GameOption FULLSCREEN = new GameOption(4, 9);

    /**
     * The shown code reads this field only in runScriptOp's range, get and set switches, each time
     * through the same multiplier, so every case label there is compared against the read-back id.
     */
    final int optionId;

    /**
     * Read by id, getId and getWeight, which do not all use the same multiplier, so they can
     * return different numbers for the same option.
     */
    final int optionValue;

    /**
     * Builds a new array on every call, in FULLSCREEN-to-NONE order, so a caller that changes it
     * affects no other lookup; runScriptOp passes it to Link.lookupEntry to turn a popped id into
     * a constant.
     */
    static GameOption[] allOptions() {
        return new GameOption[]{FULLSCREEN, RESIZABLE, FIXED, WINDOWED, NONE};
    }

    /**
     * Both fields keep the constructor arguments only as products. Read them back through
     * id, getId or optionId * 404695881 as runScriptOp does, not through the raw
     * fields.
     */
    GameOption(int id, int value) {
        this.optionId = id * -392055047;
        this.optionValue = value * 778427491;
    }

    /**
     * Reads param id from nodes as a long. A null table or a missing entry yields defaultValue. An
     * IntValue entry yields its int widened to long, a KeyedNode yields its key, and any other
     * node type is rejected.
     */
    static long getLongArg(NodeHashTable nodes, int id, long defaultValue) {
        try {
            if (nodes != null) {
                LinkedNode3 node = nodes.findNode(id);
                if (node != null) {
                    // IntValue is tested before KeyedNode, so a node that is an instance of both
                    // is read as an int value, not as a key.
                    if (node instanceof IntValue) return ((IntValue) node).value;
                    if (!(node instanceof KeyedNode)) {
                        // This exception is caught below like any other RuntimeException, so
                        // callers see what wrapException returns, not this exception itself.
                        throw new IllegalArgumentException("Unable to return long for param " + id + " not of type INT or LONG");
                    }
                    return ((KeyedNode) node).key;
                }
            }
            return defaultValue;
        } catch (RuntimeException e) {
            // Every RuntimeException from the lookup is passed to wrapException with this method's
            // tag, and the returned throwable is thrown.
            throw MapRegion3.wrapException(e, "bw.ai()");
        }
    }

    // Returns 1 when the opcode was handled, 2 when it is not one of these options ops.
    static int runScriptOp(int opcode, ClientScript script, boolean flag, int guard) {
        // Operands live on ScriptStack. A single pop moves intSp one step and reads at its new
        // position. A push moves it the opposite way and writes one slot below. Multi-operand ops
        // move intSp once and read consecutive slots upward, so the first-pushed operand is the
        // first argument. Many branches throw IllegalStateException when guard is at or below
        // -1913007469, so callers must pass a larger guard.
        try {
            // 3200 takes three ints and hands them, in push order, to Node3.cachedSprite.apply; it
            // checks no guard.
            if (3200 == opcode) {
                ScriptStack.intSp -= -157995609;
                Node3.cachedSprite.apply(ScriptStack.intStack[ScriptStack.intSp * 1802108485], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], 
                        ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2], 1344553295);
                return 1;
            }
            // 3201 takes five ints: the first becomes a one-entry list and the other four go to
            // dispatchMenuItems as separate arguments; 3221 below is the same call with a
            // two-entry list.
            if (3201 == opcode) {
                if (guard <= -1913007469) throw new IllegalStateException();
                ScriptStack.intSp -= -263326015;
                int first = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                int second = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
                int third = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
                int fourth = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 3];
                int fifth = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 4];
                ArrayList<Integer> entries = new ArrayList<Integer>();
                entries.add(first);
                BitUtils.dispatchMenuItems(entries, second, third, fourth, fifth, (byte) 84);
                return 1;
            }
            // 3202 takes two ints and passes them, in push order, to ConfigEntry.openNotice.
            if (3202 == opcode) {
                if (guard <= -1913007469) throw new IllegalStateException();
                ScriptStack.intSp -= -105330406;
                ConfigEntry.openNotice(ScriptStack.intStack[ScriptStack.intSp * 1802108485], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], (byte) 16);
                return 1;
            }
            // result stays 0 unless a branch sets it, so query ops push 0 for false or unknown,
            // and the range op pushes 0 as the minimum unless the option gives another.
            int result = 0;
            // These nested tests route the set ops (3212, 3213, 3209, 3181, 3203, 3205, 3207) past
            // every inner block to the set code at the end. The get ops (3214, 3215, 3210, 3182,
            // 3204, 3206, 3208) reach the get code, and 3217 and 3219 reach the range code. Every
            // other opcode is tested one at a time in the innermost block.
            if (3212 != opcode) {
                if (guard <= -1913007469) throw new IllegalStateException();
                if (3213 != opcode && 3209 != opcode) {
                    if (guard <= -1913007469) throw new IllegalStateException();
                    if (opcode != 3181) {
                        if (guard <= -1913007469) throw new IllegalStateException();
                        if (opcode != 3203) {
                            if (guard <= -1913007469) throw new IllegalStateException();
                            if (opcode != 3205) {
                                if (3207 != opcode) {
                                    if (opcode != 3214) {
                                        if (guard <= -1913007469) throw new IllegalStateException();
                                        if (opcode != 3215) {
                                            if (guard <= -1913007469) throw new IllegalStateException();
                                            if (3210 != opcode && opcode != 3182) {
                                                if (guard <= -1913007469) throw new IllegalStateException();
                                                if (3204 != opcode) {
                                                    if (guard <= -1913007469) throw new IllegalStateException();
                                                    if (3206 != opcode) {
                                                        if (guard <= -1913007469) throw new IllegalStateException();
                                                        if (3208 != opcode) {
                                                            // 3211 pops nothing and changes nothing; it only
                                                            // reports the opcode as handled.
                                                            if (opcode == 3211) {
                                                                if (guard <= -1913007469) throw new IllegalStateException();
                                                                return 1;
                                                            }
                                                            // 3216 pops an id and pushes 1 only when it resolves
                                                            // to a PacketType other than NONE; a null lookup and
                                                            // NONE both push 0.
                                                            if (3216 == opcode) {
                                                                if (guard <= -1913007469) throw new IllegalStateException();
                                                                int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                                                                PacketType packet = (PacketType) Link.lookupEntry(BitFields2.allKinds((byte) -102), id, (byte) 32);
                                                                if (packet != null) {
                                                                    if (guard <= -1913007469) throw new IllegalStateException();
                                                                    if (packet != PacketType.NONE) {
                                                                        if (guard <= -1913007469) throw new IllegalStateException();
                                                                        result = 1;
                                                                    }
                                                                }
                                                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = result;
                                                                return 1;
                                                            }
                                                            // 3218 is the GameOption counterpart of 3216: it
                                                            // pushes 1 only for a known option other than NONE,
                                                            // and 0 for an unknown id or NONE.
                                                            if (opcode == 3218) {
                                                                if (guard <= -1913007469) throw new IllegalStateException();
                                                                int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                                                                GameOption option = (GameOption) Link.lookupEntry(GameOption.allOptions(), id, (byte) 32);
                                                                if (option != null && option != GameOption.NONE) {
                                                                    if (guard <= -1913007469) throw new IllegalStateException();
                                                                    result = 1;
                                                                }
                                                                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = result;
                                                                return 1;
                                                            }
                                                            // Opcodes other than 3217 and 3219 are matched here
                                                            // one by one; 3217 and 3219 skip this block and fall
                                                            // through to the range code after it.
                                                            if (opcode != 3217) {
                                                                if (guard <= -1913007469) throw new IllegalStateException();
                                                                if (3219 != opcode) {
                                                                    // 3220 takes two ints and passes them, in push
                                                                    // order, to Tier2.refreshState.
                                                                    if (opcode == 3220) {
                                                                        if (guard <= -1913007469) throw new IllegalStateException();
                                                                        ScriptStack.intSp -= -105330406;
                                                                        Tier2.refreshState(ScriptStack.intStack[ScriptStack.intSp * 1802108485], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], -1326156595);
                                                                        return 1;
                                                                    }
                                                                    // 3221 takes six ints: the first two, in push order,
                                                                    // form the list and the last four are passed on
                                                                    // separately; unlike 3201, it checks no guard.
                                                                    if (opcode == 3221) {
                                                                        ScriptStack.intSp -= -315991218;
                                                                        int first = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
                                                                        int second = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
                                                                        int third = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
                                                                        int fourth = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 3];
                                                                        int fifth = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 4];
                                                                        int sixth = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 5];
                                                                        ArrayList<Integer> entries = new ArrayList<Integer>();
                                                                        entries.add(first);
                                                                        entries.add(second);
                                                                        BitUtils.dispatchMenuItems(entries, third, fourth, fifth, sixth, (byte) 18);
                                                                        return 1;
                                                                    }
                                                                    // 3222 takes four ints and passes them, in push
                                                                    // order, to UiHelper.swapLeadingEntries.
                                                                    if (opcode == 3222) {
                                                                        if (guard <= -1913007469) throw new IllegalStateException();
                                                                        ScriptStack.intSp -= -210660812;
                                                                        UiHelper.swapLeadingEntries(ScriptStack.intStack[ScriptStack.intSp * 1802108485], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], 
                                                                                ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 3], 
                                                                                1076387708);
                                                                        return 1;
                                                                    }
                                                                    // 3228 pops two strings. The top one becomes
                                                                    // putName's second argument and the one beneath it
                                                                    // becomes the first, so a script pushes the
                                                                    // arguments in call order.
                                                                    if (3228 == opcode) {
                                                                        String string = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
                                                                        NameRegistry.putName((String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], string);
                                                                        return 1;
                                                                    }
                                                                    // 3229 pops nothing and only calls Npc.clearNpcs.
                                                                    if (3229 == opcode) {
                                                                        if (guard <= -1913007469) throw new IllegalStateException();
                                                                        Npc.clearNpcs(1058447152);
                                                                        return 1;
                                                                    }
                                                                    // 2 tells the caller this method does not handle the
                                                                    // opcode; no operand has been popped on this path,
                                                                    // so the stack is left as the script built it.
                                                                    return 2;
                                                                }
                                                                if (guard <= -1913007469) throw new IllegalStateException();
                                                            }
                                                            // Pushes the minimum and maximum for the requested option.
                                                            PacketType device = PacketType.NONE;
                                                            // Both start as NONE. 3217 pops an id into device
                                                            // and 3219 pops one into game, and game staying NONE
                                                            // is what selects the device switch below.
                                                            GameOption noGame = GameOption.NONE;
                                                            if (3217 == opcode) {
                                                                int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                                                                device = (PacketType) Link.lookupEntry(BitFields2.allKinds((byte) -33), id, (byte) 32);
                                                                // An unknown device id aborts the op with the id in
                                                                // the message; the id has already been popped and
                                                                // stays popped.
                                                                if (device == null) {
                                                                    if (guard <= -1913007469) throw new IllegalStateException();
                                                                    throw new RuntimeException(String.format("Unrecognized device option %d", id));
                                                                }
                                                            }
                                                            GameOption game;
                                                            if (3219 == opcode) {
                                                                if (guard <= -1913007469) throw new IllegalStateException();
                                                                int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                                                                game = (GameOption) Link.lookupEntry(GameOption.allOptions(), id, (byte) 32);
                                                                if (game == null) {
                                                                    if (guard <= -1913007469) throw new IllegalStateException();
                                                                    throw new RuntimeException(String.format("Unrecognized game option %d", id));
                                                                }
                                                            } else {
                                                                game = noGame;
                                                            }
                                                            // Example: a 3217 device whose code reads back as 6
                                                            // pushes 25, then 90. Codes 1 to 3 push 0 and 1,
                                                            // code 4 pushes 0 and Integer.MAX_VALUE, code 5
                                                            // pushes 0 and 100, and any other code throws.
                                                            int maximum;
                                                            if (game == noGame) {
                                                                if (guard <= -1913007469) throw new IllegalStateException();
                                                                // The device's code field is read back through its
                                                                // multiplier, the same way the get and set switches
                                                                // read it, so the three switches agree on case
                                                                // numbers.
                                                                switch (device.code * 1504756357) {
                                                                    case 5:
                                                                        maximum = 100;
                                                                        break;
                                                                    case 4:
                                                                        maximum = Integer.MAX_VALUE;
                                                                        break;
                                                                    case 1:
                                                                    case 2:
                                                                    case 3:
                                                                        maximum = 1;
                                                                        break;
                                                                    case 6:
                                                                        // The only option whose minimum is not the default
                                                                        // 0.
                                                                        result = 25;
                                                                        maximum = 90;
                                                                        break;
                                                                    default:
                                                                        throw new RuntimeException(String.format("Unkown device option: %s.", device));
                                                                }
                                                            } else {
                                                                // For 3219, game ids 2 to 4 range from 0 to 100 and
                                                                // id 1 from 0 to 1; any other id throws with the
                                                                // option in the message.
                                                                switch (game.optionId * 404695881) {
                                                                    case 4:
                                                                    case 3:
                                                                    case 2:
                                                                        maximum = 100;
                                                                        break;
                                                                    case 1:
                                                                        maximum = 1;
                                                                        break;
                                                                    default:
                                                                        throw new RuntimeException(String.format("Unkown game option: %s.", game));
                                                                }
                                                            }
                                                            // The minimum is pushed first and the maximum last,
                                                            // so a script popping the pair gets the maximum
                                                            // first.
                                                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = result;
                                                            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = maximum;
                                                            return 1;
                                                        }
                                                        if (guard <= -1913007469) throw new IllegalStateException();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Pushes the current value of the requested option.
                                    PacketType device = PacketType.NONE;
                                    // device and game start as NONE. 3214 and 3210 may set device,
                                    // and 3215 and 3210 may set game. The fixed opcodes below pick
                                    // a constant option without popping an id.
                                    GameOption noGame = GameOption.NONE;
                                    if (opcode == 3214) {
                                        if (guard <= -1913007469) throw new IllegalStateException();
                                        int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                                        device = (PacketType) Link.lookupEntry(BitFields2.allKinds((byte) -19), id, (byte) 32);
                                        if (device == null) throw new RuntimeException(String.format("Unrecognized device option %d", id));
                                    }
                                    GameOption game;
                                    if (opcode == 3215) {
                                        if (guard <= -1913007469) throw new IllegalStateException();
                                        int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                                        game = (GameOption) Link.lookupEntry(GameOption.allOptions(), id, (byte) 32);
                                        if (game == null) {
                                            if (guard <= -1913007469) throw new IllegalStateException();
                                            throw new RuntimeException(String.format("Unrecognized game option %d", id));
                                        }
                                    } else {
                                        game = noGame;
                                    }
                                    // 3210 accepts either kind of id: it tries the device options
                                    // first and looks among the game options only when that lookup
                                    // returns null, failing if neither matches.
                                    if (opcode == 3210) {
                                        if (guard <= -1913007469) throw new IllegalStateException();
                                        int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                                        device = (PacketType) Link.lookupEntry(BitFields2.allKinds((byte) -102), id, (byte) 32);
                                        if (device == null) {
                                            game = (GameOption) Link.lookupEntry(GameOption.allOptions(), id, (byte) 32);
                                            if (game == null) {
                                                if (guard <= -1913007469) throw new IllegalStateException();
                                                throw new RuntimeException(String.format("Unrecognized client option %d", id));
                                            }
                                        }
                                    } else if (3182 == opcode) {
                                        // 3182 always reads the SIZE_6 device option, and 3204,
                                        // 3206 and 3208 read FIXED, RESIZABLE and FULLSCREEN, so
                                        // these ops take no operand at all.
                                        if (guard <= -1913007469) throw new IllegalStateException();
                                        device = PacketType.SIZE_6;
                                    } else if (3204 == opcode) game = FIXED;
                                    else if (3206 == opcode) {
                                        if (guard <= -1913007469) throw new IllegalStateException();
                                        game = RESIZABLE;
                                    } else if (3208 == opcode) {
                                        if (guard <= -1913007469) throw new IllegalStateException();
                                        game = FULLSCREEN;
                                    }
                                    // Device options are read mostly from GeometryUtil.lazyCache,
                                    // with SceneUtil for case 5. Boolean options push 1 or 0, and
                                    // the others push the stored number.
                                    if (noGame == game) {
                                        switch (device.code * 1504756357) {
                                            case 1:
                                                result = GeometryUtil.lazyCache.isOptionActive(-580419166) ? 1 : 0;
                                                break;
                                            case 2:
                                                // Cases 2 and 8 only ever set result to 1 and rely
                                                // on its starting value of 0 for the off state.
                                                if (ActorUpdater.hasFlag(GeometryUtil.lazyCache, 377664813)) {
                                                    if (guard <= -1913007469) throw new IllegalStateException();
                                                    result = 1;
                                                }
                                                break;
                                            case 3:
                                                result = GeometryUtil.lazyCache.isOptionSet(-99271179) ? 1 : 0;
                                                break;
                                            case 4:
                                                result = (GeometryUtil.lazyCache.getOptionLevel(531123918));
                                                break;
                                            case 5:
                                                result = (SceneUtil.getBrightness((byte) -1));
                                                break;
                                            case 6:
                                                result = (ActorUpdater.resolveSource(GeometryUtil.lazyCache, 1247414129));
                                                break;
                                            case 7:
                                                // Scale is pushed as a whole percent, truncated
                                                // toward zero by the int cast: 1.25F pushes 125 and
                                                // 0.333F pushes 33.
                                                result = (int) (GeometryUtil.lazyCache.getOptionScale(392014315) * 100.0F);
                                                break;
                                            case 8:
                                                if (GeometryUtil.lazyCache.isOptionEnabled(-1859610400)) {
                                                    if (guard <= -1913007469) throw new IllegalStateException();
                                                    result = 1;
                                                }
                                                break;
                                            default:
                                                throw new RuntimeException(String.format("Unkown device option: %s.", device));
                                        }
                                    } else {
                                        // Each game id from 1 to 4 reads a different source
                                        // (ActorUpdater, Job, WorldView2, TaskRunner); any other
                                        // id throws with the option in the message.
                                        switch (game.optionId * 404695881) {
                                            case 2:
                                                result = Job.getValue(-1797007854);
                                                break;
                                            case 1:
                                                if (ActorUpdater.hasOption(GeometryUtil.lazyCache, 1952041082)) {
                                                    if (guard <= -1913007469) throw new IllegalStateException();
                                                    result = 1;
                                                }
                                                break;
                                            case 3:
                                                result = (WorldView2.getWorldCount((short) 1000));
                                                break;
                                            case 4:
                                                result = (TaskRunner.getRegistryValue(1723863400));
                                                break;
                                            default:
                                                throw new RuntimeException(String.format("Unkown game option: %s.", game));
                                        }
                                    }
                                    // Exactly one value is pushed, whichever branch produced it.
                                    ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = result;
                                    return 1;
                                }
                                if (guard <= -1913007469) throw new IllegalStateException();
                            }
                        }
                    }
                }
            }
            // Sets the requested option to the popped value.
            PacketType device = PacketType.NONE;
            // device and game start as NONE and are chosen as in the get code, but through the set
            // opcodes: 3212 pops a device id, 3213 a game id, and 3209 either; 3181, 3203, 3205
            // and 3207 pick fixed options.
            GameOption noGame = GameOption.NONE;
            // The new value is popped before any id, so a script pushes the option id first and
            // the value last; fixed-option opcodes pop only the value.
            int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
            if (opcode == 3212) {
                if (guard <= -1913007469) throw new IllegalStateException();
                int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                device = (PacketType) Link.lookupEntry(BitFields2.allKinds((byte) -46), id, (byte) 32);
                if (device == null) {
                    if (guard <= -1913007469) throw new IllegalStateException();
                    throw new RuntimeException(String.format("Unrecognized device option %d", id));
                }
            }
            GameOption game;
            if (3213 == opcode) {
                if (guard <= -1913007469) throw new IllegalStateException();
                int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                game = (GameOption) Link.lookupEntry(GameOption.allOptions(), id, (byte) 32);
                if (game == null) {
                    if (guard <= -1913007469) throw new IllegalStateException();
                    throw new RuntimeException(String.format("Unrecognized game option %d", id));
                }
            } else {
                game = noGame;
            }
            // Like 3210, 3209 tries the device options first and falls back to the game options
            // only when that lookup returns null.
            if (3209 == opcode) {
                int id = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
                device = (PacketType) Link.lookupEntry(BitFields2.allKinds((byte) -97), id, (byte) 32);
                if (device == null) {
                    if (guard <= -1913007469) throw new IllegalStateException();
                    game = (GameOption) Link.lookupEntry(GameOption.allOptions(), id, (byte) 32);
                    if (game == null) {
                        if (guard <= -1913007469) throw new IllegalStateException();
                        throw new RuntimeException(String.format("Unrecognized client option %d", id));
                    }
                }
            } else if (opcode == 3181) {
                if (guard <= -1913007469) throw new IllegalStateException();
                device = PacketType.SIZE_6;
            } else if (3203 == opcode) game = FIXED;
            else if (3205 == opcode) {
                if (guard <= -1913007469) throw new IllegalStateException();
                game = RESIZABLE;
            } else if (opcode == 3207) {
                if (guard <= -1913007469) throw new IllegalStateException();
                game = FULLSCREEN;
            }
            // Boolean options treat only exactly 1 as true; any other value, such as 2, 0 or -1,
            // stores false.
            if (game == noGame) {
                if (guard <= -1913007469) throw new IllegalStateException();
                switch (device.code * 1504756357) {
                    case 1:
                        GeometryUtil.lazyCache.setOptionActive(value == 1, -1484939718);
                        break;
                    case 2: {
                        ActorUpdater cache = GeometryUtil.lazyCache;
                        boolean enabled;
                        if (1 == value) {
                            if (guard <= -1913007469) throw new IllegalStateException();
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        cache.setOptionFlag(enabled, -750071389);
                        break;
                    }
                    case 3: {
                        ActorUpdater cache = GeometryUtil.lazyCache;
                        boolean enabled;
                        if (value == 1) {
                            if (guard <= -1913007469) throw new IllegalStateException();
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        cache.setOptionSet(enabled, -1784268421);
                        break;
                    }
                    case 4:
                        // Negative levels are raised to 0 before being stored: -3 stores 0, while
                        // 5 passes unchanged; no upper bound is applied here.
                        if (value < 0) {
                            if (guard <= -1913007469) throw new IllegalStateException();
                            value = 0;
                        }
                        ActorUpdater.setLevel(GeometryUtil.lazyCache, value, (byte) 1);
                        break;
                    case 5:
                        PositionEntry.setBrightness(value, (byte) 26);
                        break;
                    case 6:
                        GeometryUtil.lazyCache.setDrawDistance(value, (byte) 10);
                        break;
                    case 7:
                        // QueueDrainTask.initialize is called only after the new scale has been
                        // stored, so it runs against the updated value.
                        GeometryUtil.lazyCache.setOptionScale(value, 55349520);
                        QueueDrainTask.initialize(192971230);
                        break;
                    case 8:
                        GeometryUtil.lazyCache.setOptionEnabled(1 == value, (byte) 36);
                        break;
                    default:
                        throw new RuntimeException(String.format("Unkown device option: %s.", device));
                }
            } else {
                // Game ids 2 to 4 each store the value and then make one follow-up call
                // (processQueue, resetCollision or flushChannel), always after the store; id 1
                // stores a boolean only.
                switch (game.optionId * 404695881) {
                    case 1: {
                        ActorUpdater cache = GeometryUtil.lazyCache;
                        boolean enabled;
                        if (1 == value) {
                            if (guard <= -1913007469) throw new IllegalStateException();
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                        cache.setOptionA(enabled, 1752611535);
                        break;
                    }
                    case 2:
                        ActorUpdater.applyGroup(GeometryUtil.lazyCache, value, (byte) 80);
                        Point2.processQueue((byte) 90);
                        break;
                    case 3:
                        ActorUpdater.applySize(GeometryUtil.lazyCache, value, 1919318546);
                        Collision.resetCollision(1068531438);
                        break;
                    case 4:
                        GeometryUtil.lazyCache.clearRange(value, 1668904248);
                        SceneUtil.flushChannel(-1442901991);
                        break;
                    default:
                        throw new RuntimeException(String.format("Unkown game option: %s.", game));
                }
            }
            // Set ops push nothing; the script's stack only shrinks by the operands popped above.
            return 1;
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException from an op, including the unknown-option ones, is wrapped with
            // this method's tag. Pops made before the failure are not undone.
            throw MapRegion3.wrapException(runtimeexception, "bw.bu()");
        }
    }

    /**
     * Returns the region count for (a, b, c) in view. When IntSetting.instance.worldEntities holds
     * an entity for this view's pos, it adds the count at that entity's x, y and level in
     * IntSetting.instance. Passing tag 1339 throws when that entity exists.
     */
    static int getTotalCount(WorldView2 view, int a, int b, int c, short tag) {
        try {
            int baseCount = HttpFetcher.lookupRegion(view, a, b, c, -1629523956);
            // The view's pos field is read back through its multiplier before being used as the
            // lookup key.
            Actor4 actor = (Actor4) IntSetting.instance.worldEntities.lookup(view.pos * 210542743);
            if (actor != null) {
                if (tag == 1339) throw new IllegalStateException();
                return baseCount + HttpFetcher.lookupRegion(IntSetting.instance, actor.getX(-1941907081), actor.getY(1829104776), actor.getLevel(-1598411447), -1629523956);
            }
            return baseCount;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bw.ck()");
        }
    }

    /**
     * Stores slot into updater.id in multiplied form, then calls CollisionBase.flushPreferences,
     * so the flush always sees the new id.
     */
    public static void setSlot(ActorUpdater updater, int slot) {
        if (updater == null) updater.setRaw(slot, slot);
        updater.id = slot * 97069467;
        CollisionBase.flushPreferences(-1735565954);
    }

    /**
     * Sets eventName on builder and returns the same builder so calls can be chained.
     */
    public static ScriptEventBuilderImpl setLabel(ScriptEventBuilderImpl builder, String label, byte guard) {
        if (builder == null) ((ScriptEventBuilder) builder).getTarget();
        builder.eventName = label;
        return builder;
    }

    /**
     * Returns slot.itemId read back through its multiplier; a null slot throws
     * NullPointerException.
     */
    public static int getCount(InventorySlot slot) {
        return slot.itemId * 1912612011;
    }

    @Override
    public int getId(byte guard) {
        // Returns the same product as id; the wrapper only tags a failure with this method's
        // name.
        try {
            return 1384351051 * this.optionValue;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bw.ao()");
        }
    }

    @Override
    public int id() {
        // Same product as getId, but without the exception wrapping.
        return this.optionValue * 1384351051;
    }

    @Override
    public int getWeight() {
        // The multiplier is even, so every weight this returns is even, whatever the stored value.
        return this.optionValue * -2019245834;
    }
}
